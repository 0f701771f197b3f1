/*
 * Screen for entering or amending one land owner's PM-KISAN record, keyed by an owner code and a
 * Srno passed in the intent. On start it looks for a stored row in the local T_FarmerDetail table.
 * If one is found, the form is filled from it and the screen is in update mode; otherwise owner
 * details come from a web service and the screen is in insert mode. District, bank and branch
 * spinners are filled by a chain of service calls, each choice starting the next. Saving validates
 * the form, writes the local row, sends the same data to the service, and keeps or removes the row
 * depending on the family id returned. The field MethodCalled tells the single AsyncCallWS task
 * class which call to make and how to handle its reply, so it must be set before each execute.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.github.pinball83.maskededittext.MaskedEditText;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

/**
 * Form state lives in fields shared by the spinner callbacks, the save listener and the background
 * task. AsyncTask runs onPreExecute and onPostExecute on the main thread; doInBackground runs off
 * it and reads Sel_Dist, Sel_bank, Sel_OID, Sel_Gram and PMKISANArr.
 */
public class PmKisanEntry extends AppCompatActivity {

    /**
     * Supplies the snackbars, the entry date and the SOAP call GetServiceResult used below.
     */
    BhuiyanHelper Help;
    /**
     * Local database helper; it also supplies the WSDL namespace and SOAP address passed to every
     * service call.
     */
    DBHelper DBhelp;

    /**
     * Sel_Gram holds the intent's "Village" extra and is used as the Srno key; together with
     * Sel_OID it picks the local rows this screen reads, inserts, updates and deletes. Sel_OID's
     * default is replaced by the intent value whenever extras exist. Sel_Sex, Sel_Cat and
     * Sel_Swamitva stay empty until a non-placeholder item is picked, which the save checks rely
     * on.
     */
    String UserId = "", Sel_Gram = "", Sel_VillageName = "", Sel_Basra = "", Sel_OID = "1234", TotArea = "", Sel_Sex = "", Sel_Cat = "", Sel_Swamitva = "";
    String Sel_Dist = "", Sel_idType = "";
    /**
     * MethodCalled selects the service call made by the next AsyncCallWS and the handler for its
     * reply in ServiceResult. FamilyID starts as "01" and is replaced by whatever a save returns,
     * so a second save sends the returned id.
     */
    String MethodCalled = "", ServiceResult = "", Sel_bank="", Sel_ifsc = "", Sel_bankId = "", FamilyID = "01";
    /**
     * "I" means insert and "U" means update. The value is sent with each save, and it decides
     * whether a new save first deletes the old row and whether a failed save removes the row it
     * wrote.
     */
    String IUFLAG = "I";
    /**
     * These are filled from the form at save time. Sel_Mobile and Sel_Dob are overwritten only
     * when their fields hold text. An empty mobile field therefore sends "" (or a number kept from
     * an earlier attempt), and an empty date of birth sends this default.
     */
    String Sel_Mobile="",Sel_Dob="01/01/2001",Sel_Area="0.0000",Sel_TotArea="0.0000",Sel_NameH="",Sel_NameE="",Sel_IDNo="",Sel_AccNo="",Sel_FName="",Sel_FnameE="",Sel_Add="",Sel_TotFamilyCount="0",Sel_Khasra="";
    MaskedEditText txt_pmk_DOB, txt_pmk_Mobile,txt_pmk_Area,txt_pmk_TotArea;
    /**
     * Holds 24 name/value pairs built by the save handler and read on the background thread by the
     * I_U_PMKISAN call; it stays null until the first save.
     */
    String[][] PMKISANArr = null;
    EditText txt_pmk_HindiName,txt_pmk_EngName,txt_pmk_IdNo,txt_pmk_Father,txt_pmk_FatherEng,txt_pmk_Address,txt_pmk_IFSC,txt_pmk_Accno,txt_pmk_KhasraNo;
    Spinner spn_pmk_sex,spn_pmk_category,spn_pmk_IdType,spn_pmk_Dist,spn_pmk_BankName,spn_pmk_BranchName,spn_pmk_SwamitvaPrakar;
    Button btnSavePmKisan;
    /**
     * Created in onPreExecute for the save and owner-detail calls, and dismissed in onPostExecute
     * for the same two, so both steps must see the same MethodCalled.
     */
    TransparentProgressDialog Pbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_kisan_entry);
        Help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);

        txt_pmk_HindiName = (EditText)findViewById(R.id.txt_pmk_HindiName);
        txt_pmk_EngName = (EditText)findViewById(R.id.txt_pmk_EngName);
        txt_pmk_IdNo = (EditText)findViewById(R.id.txt_pmk_IdNo);
        txt_pmk_DOB = (MaskedEditText) findViewById(R.id.txt_pmk_DOB);
        txt_pmk_Father = (EditText)findViewById(R.id.txt_pmk_Father);
        txt_pmk_FatherEng = (EditText)findViewById(R.id.txt_pmk_FatherEng);
        txt_pmk_Address = (EditText)findViewById(R.id.txt_pmk_Address);
        txt_pmk_Mobile = (MaskedEditText) findViewById(R.id.txt_pmk_Mobile);
        txt_pmk_IFSC = (EditText)findViewById(R.id.txt_pmk_IFSC);
        txt_pmk_TotArea = (MaskedEditText) findViewById(R.id.txt_pmk_TotArea);
        txt_pmk_KhasraNo = (EditText)findViewById(R.id.txt_pmk_KhasraNo);
        txt_pmk_Area = (MaskedEditText) findViewById(R.id.txt_pmk_Area);
        txt_pmk_Accno = (EditText)findViewById(R.id.txt_pmk_Accno);

        spn_pmk_sex = (Spinner)findViewById(R.id.spn_pmk_sex);
        spn_pmk_category = (Spinner)findViewById(R.id.spn_pmk_category);
        spn_pmk_IdType = (Spinner)findViewById(R.id.spn_pmk_IdType);
        spn_pmk_Dist = (Spinner)findViewById(R.id.spn_pmk_Dist);
        spn_pmk_BankName= (Spinner)findViewById(R.id.spn_pmk_BankName);
        spn_pmk_BranchName = (Spinner)findViewById(R.id.spn_pmk_BranchName);
        spn_pmk_SwamitvaPrakar = (Spinner)findViewById(R.id.spn_pmk_SwamitvaPrakar);

        btnSavePmKisan = (Button) findViewById(R.id.btn_SAVE_PMkisan);

        // Without extras there is no owner to work on, so the screen closes.
        if (getIntent().getExtras() != null)
        {
            UserId = getIntent().getStringExtra("UserId");
            Sel_Gram = getIntent().getStringExtra("Village");
            Sel_VillageName = getIntent().getStringExtra("VillageName");
            Sel_Basra = getIntent().getStringExtra("Basra");
            TotArea = getIntent().getStringExtra("TotArea");
            Sel_OID = getIntent().getStringExtra("OID");
            // A new entry counts one family member; the value is sent as TotFamilyCount and stored
            // as NoofFamily.
            Sel_TotFamilyCount = "1";
            // The four fixed spinners get their adapters before any stored or fetched data is
            // loaded, so the later setSelection calls on the ID type spinner have items to select.
            FillSex();
            FillCategory();
            FillOwnertype();
            FillIDProofType();
            // Both keys must be non-empty. Otherwise nothing is loaded and no service call starts,
            // so the district spinner stays empty.
            if(!(Sel_OID.equals(""))&& !(Sel_Gram.equals("")))
            {
                // The local row is looked up only when CreatePMkisanTable returns true.
                if(DBhelp.CreatePMkisanTable()) {
                    // Each key passes through SqlText, so a quote inside the owner code or Srno
                    // cannot end the SQL literal early.
                    Cursor C_pmkisandetail = DBhelp.getDataByQuery("Select * from T_FarmerDetail where OwnerCode='"+SqlText(Sel_OID)+"' and Srno='"+SqlText(Sel_Gram)+"'");
                    if(C_pmkisandetail !=null)
                    {
                        // A stored row means the owner was entered before. Only the district list
                        // is fetched from the service, and the form is filled from the row rather
                        // than from the owner service.
                        if(C_pmkisandetail.getCount()>0)
                        {
                            MethodCalled = "DIST";
                            try {
                                // The task's onPostExecute runs on the main thread after onCreate
                                // returns, so FillPMKISANDETAILS below fills the fields before the
                                // district list arrives.
                                new AsyncCallWS().execute();
                            } catch (Exception ex) {
                            }
                            //fill PM Kisan already entered details
                            FillPMKISANDETAILS(C_pmkisandetail);
                            IUFLAG = "U";
                            // This runs after FillPMKISANDETAILS, which blanks the button text, so
                            // this label is the one shown.
                            btnSavePmKisan.setText("PM-KISAN हितग्राही संशोधित करें");
                        }
                        else
                        {
                            // With no stored row, the owner service fills the form, and its
                            // onPostExecute then starts the district call.
                            MethodCalled = "FILLOWNERDETAIL";
                            try {
                                new AsyncCallWS().execute();
                            } catch (Exception ex) {
                            }
                            IUFLAG = "I";
                            btnSavePmKisan.setText("PM-KISAN हितग्राही सुरक्षित करें");
                        }
                    }
                    else
                    {
                        // A null cursor is handled the same way as an empty one.
                        MethodCalled = "FILLOWNERDETAIL";
                        try {
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {
                        }
                        IUFLAG = "I";
                        btnSavePmKisan.setText("PM-KISAN हितग्राही सुरक्षित करें");
                    }

                }
            }
        }
        else
        {
            finish();
        }

        // Checks run in a fixed order and stop at the first failure, which shows a snackbar and
        // moves focus to that field; nothing is saved until every check passes.
        btnSavePmKisan.setOnClickListener(v -> {
            // The English name is required; the Hindi name has no check.
            if(txt_pmk_EngName.getText().toString().length()<=0)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"बैंक खाते के नाम अनुसार अंग्रेजी मे नाम प्रविष्ट करें");
                txt_pmk_EngName.requestFocus();
            }
            else
            if(Sel_Sex.equals("") || Sel_Sex.isEmpty() || Sel_Sex == null)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"लिंग चुनें");
                spn_pmk_sex.requestFocus();
            }
            else
            if(Sel_Cat.equals("") || Sel_Cat.isEmpty() || Sel_Cat == null)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"वर्ग चुनें");
                spn_pmk_category.requestFocus();
            }
            else
            if(Sel_Swamitva.equals(""))
            {
                Help.ErrorSnackBar(btnSavePmKisan,"स्वामित्व प्रकार चुनें");
                spn_pmk_SwamitvaPrakar.requestFocus();
            }
            else
            if(Sel_idType.equals(""))
            {
                Help.ErrorSnackBar(btnSavePmKisan,"परिचय पत्र चुनें");
                spn_pmk_IdType.requestFocus();
            }
            else
            if(txt_pmk_IdNo.getText().toString().length()<=0)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"आधार / परिचय पत्र क्रमांक प्रविष्ट करें");
                txt_pmk_IdNo.requestFocus();
            }
            else
            if(Sel_Dist.equals("") || Sel_Dist.isEmpty() || Sel_Dist == null)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"जिला चयन करें");
                spn_pmk_Dist.requestFocus();
            }
            else
            if(Sel_bank.equals("") || Sel_bank.isEmpty() || Sel_bank == null)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"बैंक का नाम प्रविष्ट करें");
                spn_pmk_BankName.requestFocus();
            }
            else
            if(Sel_ifsc.equals("") || Sel_ifsc.isEmpty() || Sel_ifsc == null)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"बैंक शाखा का चयन करें");
                spn_pmk_BranchName.requestFocus();
            }
            else
            if(txt_pmk_Accno.getText().toString().length()<=0)
            {
                Help.ErrorSnackBar(btnSavePmKisan,"बैंक खाता क्रमांक प्रविष्ट करें");
                txt_pmk_Accno.requestFocus();
            }
            else
            {

                // The masked text is split on ':' and element 1 is taken, so the field's text must
                // contain a colon before the number. A blank part skips the mobile check and
                // leaves Sel_Mobile as it was. A non-blank part must be exactly ten characters:
                // "9876543210" is accepted, while a nine-digit entry stops the save.
                if (!txt_pmk_Mobile.getText().toString().split(":")[1].trim().equals("")) {
                    if (txt_pmk_Mobile.getText().toString().split(":")[1].trim().length() == 10) {
                        Sel_Mobile = txt_pmk_Mobile.getText().toString().split(":")[1].trim();
                    } else {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया मोबाईल नंबर पूर्ण नहीं है");
                        txt_pmk_Mobile.requestFocus();
                        return;
                    }

                }
                // Date of birth is optional. A ten-character value that contains "Y" is replaced
                // by 01/01/1990; otherwise its third "/"-part is read as the year. For example,
                // 15/08/1985 gives 1985 and is kept, while 15/08/2015 gives 2015, which is above
                // 2010, so the field is cleared and the save stops.
                if (!txt_pmk_DOB.getText().toString().split(":")[1].trim().equals("")) {
                    if (txt_pmk_DOB.getText().toString().split(":")[1].trim().length() == 10) {
                        Sel_Dob = txt_pmk_DOB.getText().toString().split(":")[1].trim();
                        if (!Sel_Dob.contains("Y")) {
                            int BirthYear = Integer.parseInt(Sel_Dob.split("/")[2]);
                            if (BirthYear > 2010 || BirthYear < 1900) {
                                // Without this reset, Sel_Dob would keep the rejected date set
                                // just above, and a later save with the now-empty field would send
                                // it.
                                Sel_Dob = "01/01/1990";
                                Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया जन्म तिथि पूर्ण नहीं है");
                                txt_pmk_DOB.setText("");
                                txt_pmk_DOB.requestFocus();
                                return;
                            }

                        } else {
                            Sel_Dob = "01/01/1990";
                        }
                    }  else {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया जन्म तिथि पूर्ण नहीं है");
                        txt_pmk_DOB.requestFocus();
                        return;
                    }
                }
                // The share area is required and must parse to a number above zero: "0.5000"
                // passes, while "0.0000" or a blank part stops the save.
                if (!txt_pmk_Area.getText().toString().split(":")[1].trim().equals("")) {
                    Sel_Area = txt_pmk_Area.getText().toString().split(":")[1].trim();
                    if (Double.parseDouble(Sel_Area) > 0) {

                    } else {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया हिस्से का कुल र\u0958बा पूर्ण नहीं है");
                        txt_pmk_Area.requestFocus();
                        return;
                    }

                } else {
                    Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया हिस्से का कुल र\u0958बा पूर्ण नहीं है");
                    txt_pmk_Area.requestFocus();
                    return;
                }

                // The same rule applies to the account's total area, which is checked after the
                // share.
                if (!txt_pmk_TotArea.getText().toString().split(":")[1].trim().equals("")) {
                    Sel_TotArea = txt_pmk_TotArea.getText().toString().split(":")[1].trim();
                    if (Double.parseDouble(Sel_TotArea) > 0) {

                    } else {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया हिस्से का कुल र\u0958बा पूर्ण नहीं है");
                        txt_pmk_TotArea.requestFocus();
                        return;
                    }

                } else {
                    Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया खाते का कुल र\u0958बा पूर्ण नहीं है");
                    txt_pmk_TotArea.requestFocus();
                    return;
                }


                //Save PM Kisan
                Sel_NameH = txt_pmk_HindiName.getText().toString().trim();
                Sel_NameE = txt_pmk_EngName.getText().toString().trim();
                Sel_IDNo = txt_pmk_IdNo.getText().toString().trim();
                Sel_FnameE = txt_pmk_FatherEng.getText().toString().trim();
                Sel_FName = txt_pmk_Father.getText().toString().trim();
                Sel_AccNo = txt_pmk_Accno.getText().toString().trim();
                Sel_Add = txt_pmk_Address.getText().toString().trim();
                Sel_Khasra = txt_pmk_KhasraNo.getText().toString().trim();

                // The pairs are built and the row written only when CreatePMkisanTable returns
                // true; on false the click ends with no message.
                if(DBhelp.CreatePMkisanTable()) {
                    // Each row holds a parameter name and value for I_U_PMKISAN. Unlike the local
                    // columns, the service gets the share under "Area" and the total under
                    // "TotArea".
                    PMKISANArr = new String[24][2];
                    PMKISANArr[0][0] = "srno";
                    PMKISANArr[0][1] = Sel_Gram;
                    PMKISANArr[1][0] = "MainBasraNo";
                    PMKISANArr[1][1] = Sel_Basra;
                    PMKISANArr[2][0] = "NameH";
                    PMKISANArr[2][1] = Sel_NameH;
                    PMKISANArr[3][0] = "NameE";
                    PMKISANArr[3][1] = Sel_NameE;
                    PMKISANArr[4][0] = "Gender";
                    PMKISANArr[4][1] = Sel_Sex;
                    PMKISANArr[5][0] = "Cat";
                    PMKISANArr[5][1] = Sel_Cat;
                    PMKISANArr[6][0] = "IDType";
                    PMKISANArr[6][1] = Sel_idType;
                    PMKISANArr[7][0] = "IDNo";
                    PMKISANArr[7][1] = Sel_IDNo;
                    PMKISANArr[8][0] = "Ifsc";
                    PMKISANArr[8][1] = Sel_ifsc;
                    PMKISANArr[9][0] = "AccNo";
                    PMKISANArr[9][1] = Sel_AccNo;
                    PMKISANArr[10][0] = "MobileNo";
                    PMKISANArr[10][1] = Sel_Mobile;
                    PMKISANArr[11][0] = "dob";
                    PMKISANArr[11][1] = Sel_Dob;
                    PMKISANArr[12][0] = "FMHNameH";
                    PMKISANArr[12][1] = Sel_FName;
                    PMKISANArr[13][0] = "FMHNameE";
                    PMKISANArr[13][1] = Sel_FnameE;
                    PMKISANArr[14][0] = "Address";
                    PMKISANArr[14][1] = Sel_Add;
                    PMKISANArr[15][0] = "Swamitwa";
                    PMKISANArr[15][1] = Sel_Swamitva;
                    PMKISANArr[16][0] = "Area";
                    PMKISANArr[16][1] = Sel_Area;
                    PMKISANArr[17][0] = "TotArea";
                    PMKISANArr[17][1] = Sel_TotArea;
                    PMKISANArr[18][0] = "IUFlag";
                    PMKISANArr[18][1] = IUFLAG;
                    PMKISANArr[19][0] = "FamilyId";
                    PMKISANArr[19][1] = FamilyID;
                    PMKISANArr[20][0] = "BankId";
                    PMKISANArr[20][1] = Sel_bankId;
                    PMKISANArr[21][0] = "TotFamilyCount";
                    PMKISANArr[21][1] = Sel_TotFamilyCount;
                    PMKISANArr[22][0] = "OwnerCode";
                    PMKISANArr[22][1] = Sel_OID;
                    PMKISANArr[23][0] = "KhasraNo";
                    PMKISANArr[23][1] = Sel_Khasra;

                   // The local row is written before the web service is called. AFTER_SAVE_PMKISAN
                   // deletes it again in insert mode if the service does not return a family id.
                   // The Area column takes the total area and Hisse_ka_kulrakba takes the share;
                   // FillPMKISANDETAILS reads them back into the fields the same way.
                   // In update mode the new row takes the place of the owner's earlier one.
                   if(IUFLAG.equals("U")) DBhelp.getWritableDatabase().delete("T_FarmerDetail", "OwnerCode=? and Srno=?", new String[]{Sel_OID, Sel_Gram});
                   // The row stores the helper's entry date and the same OwnerCode and Srno keys
                   // used by the lookup in onCreate and by the update and delete after the service
                   // replies. The service call starts only if the insert reports success, so a
                   // failed insert sends nothing.
                   if(DBhelp.InsertByQuery("INSERT INTO T_FarmerDetail " +
                           "(DistrictCode,Farmer_Name_hindi,Farmer_Name_English, Gender , Farmer_Category, Identity_proof_type, " +
                           "Identity_proof_No, Ifsc_code,Bank_account_number, " +
                           "Mobileno, Dob, Father_mother_husband_name, Homeaddress, ownership_single_joint, " +
                           "MainBasrano, Area, entryDate , Hisse_ka_kulrakba, Father_mother_husband_name_English, bank_id,NoofFamily,OwnerCode,Srno,KhasraNo) " +
                           " values ('"+SqlText(Sel_Dist)+"','"+SqlText(Sel_NameH)+"','"+SqlText(Sel_NameE)+"','"+SqlText(Sel_Sex)+"','"+SqlText(Sel_Cat)+"','"+SqlText(Sel_idType)+"','"+SqlText(Sel_IDNo)+"','"+SqlText(Sel_ifsc)+"','"+
                           SqlText(Sel_AccNo)+"','"+SqlText(Sel_Mobile)+"','"+SqlText(Sel_Dob)+"','"+SqlText(Sel_FName)+"','"+SqlText(Sel_Add)+"','"+SqlText(Sel_Swamitva)+"','"+
                           SqlText(Sel_Basra)+"','"+SqlText(Sel_TotArea)+"','"+Help.GetEntryDate()+"','"+SqlText(Sel_Area)+"','"+SqlText(Sel_FnameE)+"','"+SqlText(Sel_bankId)+"','"+SqlText(Sel_TotFamilyCount)+"','"+SqlText(Sel_OID)+"','"+SqlText(Sel_Gram)+"','"+SqlText(Sel_Khasra)+"');"))
                   {
                       // The reply is handled by AFTER_SAVE_PMKISAN, which decides whether this
                       // row stays.
                       MethodCalled = "SAVE_PMKISAN";
                       try {
                           new AsyncCallWS().execute();
                       } catch (Exception ex) {
                       }
                   }
                }

            }
        });
    }

    // Escapes single quotes so the value can be placed inside a SQL string literal
    private static String SqlText(String value)
    {
        // String.valueOf turns a null into the text "null" instead of throwing. Each quote is
        // doubled, so O'Neil becomes O''Neil and can sit between the single quotes of the query.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Expects a cursor with at least one row, which onCreate checks through getCount; only the
     * first row is read.
     */
    private void FillPMKISANDETAILS(Cursor C_pmdata)
    {
        C_pmdata.moveToFirst();
        IUFLAG = "U";
        txt_pmk_HindiName.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Farmer_Name_hindi")));
        txt_pmk_EngName.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Farmer_Name_English")));
        txt_pmk_Father.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Father_mother_husband_name")));
        txt_pmk_FatherEng.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Father_mother_husband_name_English")));
        txt_pmk_Accno.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Bank_account_number")));
        // The share field is filled from Hisse_ka_kulrakba and the total field from Area, the
        // reverse of the column names.
        txt_pmk_Area.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Hisse_ka_kulrakba")));
        txt_pmk_TotArea.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Area")));
        txt_pmk_Mobile.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Mobileno")));
        txt_pmk_DOB.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Dob")));
        txt_pmk_Address.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Homeaddress")));
        txt_pmk_KhasraNo.setText(C_pmdata.getString(C_pmdata.getColumnIndex("KhasraNo")));
        txt_pmk_IFSC.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Ifsc_code")));
        // An Identity_proof_type of "1" selects list position 1 and any other value selects
        // position 2, matching the codes in FillIDProofType.
        if(C_pmdata.getString(C_pmdata.getColumnIndex("Identity_proof_type")).equals("1"))
        {
            txt_pmk_IdNo.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Identity_proof_No")));
            spn_pmk_IdType.setSelection(1);
        }
        else
        {
            spn_pmk_IdType.setSelection(2);
            txt_pmk_IdNo.setText(C_pmdata.getString(C_pmdata.getColumnIndex("Identity_proof_No")));
        }
        // The label is left blank here; onCreate sets the update label right after this returns.
        btnSavePmKisan.setText("");
    }
    private void FillSex()
    {
        // The labels and SexVal are parallel arrays indexed by spinner position; position 2, for
        // example, stores "F". Picking the placeholder at position 0 leaves Sel_Sex unchanged, so
        // a chosen value stays until another real item is picked.
        String[] Sex = {"- लिंग चुने -", "पुरुष", "स्त्री", "ट्रांस जेंडर",};
        String[] SexVal = {"O", "M", "F", "T",};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, Sex);
        spn_pmk_sex.setAdapter(adapter);
        spn_pmk_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spn_pmk_sex.getSelectedItem().equals("- लिंग चुने -")) {
                    Sel_Sex = SexVal[position];
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    private void FillCategory()
    {
        // This uses the same parallel-array scheme, but the codes are not the positions: position
        // 3 stores "4" and position 4 stores "5", and no item stores "3".
        String[] Category = {"- वर्ग चुने -", "SC - अनुसूचित जाति", "ST - अनुसूचित जन-जाति", "OBC - अन्य पिछ\u095cा वर्ग", "GEN - सामान्य"};
        String[] CategoryVal = {"0", "1", "2", "4", "5"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, Category);
        spn_pmk_category.setAdapter(adapter);
        spn_pmk_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spn_pmk_category.getSelectedItem().equals("- वर्ग चुने -")) {
                    Sel_Cat = CategoryVal[position];

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
    private void FillOwnertype()
    {
        // Position 1 stores "1" and position 2 stores "2"; picking the placeholder leaves
        // Sel_Swamitva as it was.
        String[] ownertype = {"- स्वामित्व प्रकार चुने -", "अकेला", "संयुक्त"};
        String[] ownertypeVal = {"0", "1", "2"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, ownertype);
        spn_pmk_SwamitvaPrakar.setAdapter(adapter);
        spn_pmk_SwamitvaPrakar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!spn_pmk_SwamitvaPrakar.getSelectedItem().equals("- स्वामित्व प्रकार चुने -")) {
                    Sel_Swamitva = ownertypeVal[position];
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    private void FillIDProofType()
    {
        // The two real entries carry codes "1" and "2". FillPMKISANDETAILS and FillOwnerDdetail
        // select them by position, and such a selection also runs this listener.
        String[] ID_Type = {"- परिचय पत्र चुने -", "A-आधार", "o-अन्य"};
        String[] ID_TypeVal = {"0", "1", "2"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, ID_Type);
        spn_pmk_IdType.setAdapter(adapter);
        spn_pmk_IdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the ID type resets the hint. A change from one ID type to another clears
                // the number already typed; the type the screen selects for a stored number keeps it.
                if (!spn_pmk_IdType.getSelectedItem().equals("- परिचय पत्र चुने -")) {
                    if (!Sel_idType.equals("") && !Sel_idType.equals(ID_TypeVal[position])) txt_pmk_IdNo.setText("");
                    Sel_idType = ID_TypeVal[position];
                    // Code "1" gets one hint and every other code gets the other.
                    if(Sel_idType.equals("1"))
                    {
                        txt_pmk_IdNo.setHint("आधार क्रमांक प्रविष्ट करें");
                    }
                    else
                    {
                        txt_pmk_IdNo.setHint("परिचय पत्र क्रमांक प्रविष्ट करें");
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * The reply is read as text, not parsed as XML. Splitting on an opening tag makes element i
     * (for i of 1 or more) start with the i-th value, which is then cut at the closing tag, and
     * element 0 becomes the placeholder. For example,
     * "<district_code>7</district_code><district_name>X</district_name>" gives codes {"0","7"} and
     * names {placeholder,"X"}, so position 1 maps to code 7. The arrays line up only when every
     * record carries both tags.
     */
    private void FillDistric(String DataResult)
    {
        if(DataResult.contains("<district_code>"))
        {
            String[] distno = DataResult.split("<district_code>");
            String[] distname = DataResult.split("<district_name>");
            for(int d = 0;d<distno.length;d++)
            {
                if(d==0)
                {
                    distno[d] = "0";
                    distname[d] = "- कृपया जिला चुनें -";
                }
                else
                {
                    distno[d] = distno[d].split("</district_code>")[0];
                    distname[d] = distname[d].split("</district_name>")[0];
                }
            }
            // The names array feeds the adapter, and the listener indexes distno by the same
            // spinner position.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, distname);
            spn_pmk_Dist.setAdapter(adapter);
            spn_pmk_Dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a district reloads the banks for it. Picking the placeholder clears
                    // the bank and branch lists and the IFSC text, but Sel_Dist keeps its earlier
                    // value. Either way the bank and branch must be chosen again.
                    Sel_bank = "";
                    Sel_ifsc = "";
                    if (!spn_pmk_Dist.getSelectedItem().equals("- कृपया जिला चुनें -")) {
                        // Sel_Dist must be set before execute, because the bank request reads it
                        // on the background thread.
                        Sel_Dist = distno[position];
                        MethodCalled = "GETBANKS";
                        try {
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {
                        }

                    }
                    else
                    {
                        // A null adapter empties the spinner, so no stale bank or branch can be
                        // picked.
                        spn_pmk_BankName.setAdapter(null);
                        spn_pmk_BranchName.setAdapter(null);
                        txt_pmk_IFSC.setText("");
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });


        }
    }
    /**
     * Uses the split scheme from FillDistric with the bank_name and bank_code tags; position 0 is
     * the placeholder, with code "0". A reply without bank_name leaves the spinner as it was.
     */
    private void FillBank(String DataResult)
    {
        if(DataResult.contains("<bank_name>"))
        {
            String[] BankName = DataResult.split("<bank_name>");
            String[] Bankcode = DataResult.split("<bank_code>");
            for(int b = 0;b<BankName.length;b++)
            {
                if(b==0)
                {
                    BankName[b] = "- कृपया बैंक चुनें-";
                    Bankcode[b] = "0";
                }
                else
                {
                    BankName[b] = BankName[b].split("</bank_name>")[0];
                    Bankcode[b] = Bankcode[b].split("</bank_code>")[0];
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, BankName);
            spn_pmk_BankName.setAdapter(adapter);
            spn_pmk_BankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any bank pick clears the IFSC, so a branch must be chosen again even when
                    // the same bank is reselected. Picking the placeholder keeps Sel_bank but
                    // empties the branch list, which still stops a save at the branch check.
                    Sel_ifsc = "";
                    if (!spn_pmk_BankName.getSelectedItem().equals("- कृपया बैंक चुनें-")) {
                        Sel_bank = Bankcode[position];
                        // The branch request sends both Sel_Dist and Sel_bank.
                        MethodCalled = "GETBRANCH";
                        try {
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {
                        }

                    }
                    else
                    {
                        spn_pmk_BranchName.setAdapter(null);
                        txt_pmk_IFSC.setText("");
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        }
    }
    /**
     * Three parallel arrays are cut from the reply by the same split scheme, so every branch
     * record needs branch_name, ifsc_code and id tags for the positions to match.
     */
    private void FillBranches(String DataResult)
    {
        if(DataResult.contains("<branch_name>"))
        {
            String[] BranchName = DataResult.split("<branch_name>");
            String[] IFSCI_Code = DataResult.split("<ifsc_code>");
            String[] BankID = DataResult.split("<id>");
            for(int i = 0;i<BranchName.length;i++)
            {
                if(i==0)
                {
                    BranchName[i] = "- कृपया शाखा चुनें-";
                    // The listener skips position 0, so these placeholder values are never stored.
                    IFSCI_Code[i] = "N/A";
                    BankID[i] = "0";
                }
                else
                {
                    BranchName[i] = BranchName[i].split("</branch_name>")[0];
                    IFSCI_Code[i] = IFSCI_Code[i].split("</ifsc_code>")[0];
                    BankID[i] = BankID[i].split("</id>")[0];
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, BranchName);
            spn_pmk_BranchName.setAdapter(adapter);
            spn_pmk_BranchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A real branch sets Sel_ifsc, shows it in the IFSC field and stores the
                    // branch record's id in Sel_bankId, which is sent as BankId and stored as
                    // bank_id. Picking the placeholder clears the IFSC but keeps the earlier
                    // Sel_bankId.
                    if (!spn_pmk_BranchName.getSelectedItem().equals("- कृपया शाखा चुनें-")) {
                        Sel_ifsc = IFSCI_Code[position];
                        Sel_bankId =  BankID[position];
                        txt_pmk_IFSC.setText(Sel_ifsc);
                    }
                    else
                    {
                        Sel_ifsc = "";
                        txt_pmk_IFSC.setText("");
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });

        }
    }

    /**
     * Reads the first occurrence of each of seven tags; once "<Name>" is present, the other six
     * must be present too. A value of "-" leaves that field as it was. A reply without "<Name>"
     * closes the screen. The service's area goes into the share field, not the total.
     */
    private void FillOwnerDdetail(String DataResult) {
        if (DataResult.contains("<Name>"))
        {
            String Name,Father,KhasraNo,Area,Address,MobileNo,AadharNo;
            Name = DataResult.split("<Name>")[1].split("</Name>")[0];
            Father= DataResult.split("<Father>")[1].split("</Father>")[0];
            KhasraNo = DataResult.split("<KhasraNo>")[1].split("</KhasraNo>")[0];
            Area = DataResult.split("<area>")[1].split("</area>")[0];
            Address = DataResult.split("<Address>")[1].split("</Address>")[0];
            MobileNo = DataResult.split("<MobileNo>")[1].split("</MobileNo>")[0];
            AadharNo = DataResult.split("<AadharNo>")[1].split("</AadharNo>")[0];

            if(!(Name.equals("-")))
            {
                txt_pmk_HindiName.setText(Name);
            }
            if(!(Father.equals("-")))
            {
                txt_pmk_Father.setText(Father);
            }
            if(!(KhasraNo.equals("-")))
            {
                txt_pmk_KhasraNo.setText(KhasraNo);
            }
            if(!(Area.equals("-")))
            {
                txt_pmk_Area.setText(Area);
            }
            if(!(Address.equals("-")))
            {
                txt_pmk_Address.setText(Address);
            }
            if(!(MobileNo.equals("-")))
            {
                txt_pmk_Mobile.setText(MobileNo);
            }
            if(!(AadharNo.equals("-")))
            {
                // A real Aadhaar number switches the ID type to position 1, whose code is "1".
                spn_pmk_IdType.setSelection(1);
                txt_pmk_IdNo.setText(AadharNo);
            }

            IUFLAG = "I";
        }
        else
        {
            finish();
        }
    }

    /**
     * The outcome depends on the FamilyID tag. A non-empty id is written to the local row's
     * family_id and switches the screen to update mode, so the next save replaces the row. An
     * empty id counts as failure: in insert mode the row written before the call is deleted, while
     * in update mode the new row stays. FamilyID is overwritten even when empty, so the next save
     * sends that empty value.
     */
    void AFTER_SAVE_PMKISAN(String DataResult)
    {
        if (DataResult.contains("<FamilyID>"))
        {
            // Takes the text between the first pair of FamilyID tags; "<FamilyID>123</FamilyID>"
            // gives "123".
            FamilyID = DataResult.split("<FamilyID>")[1].split("</FamilyID>")[0];
            if(!(FamilyID.equals("")))
            {
                IUFLAG = "U";
                DBhelp.UpdateRecordByQuery("Update T_FarmerDetail set family_id='"+SqlText(FamilyID)+"' where OwnerCode='"+SqlText(Sel_OID)+"' and Srno='"+SqlText(Sel_Gram)+"';");
                btnSavePmKisan.setText("PM-KISAN हितग्राही संशोधित करें");
                Help.SuccessSnackBar(btnSavePmKisan,"PM-KISAN हितग्राही सुरक्षित किया गया");
            }
            else
            {
                if(IUFLAG.equals("I"))
                {
                    DBhelp.DeleteByQuery("Delete from T_FarmerDetail where OwnerCode='"+SqlText(Sel_OID)+"' and Srno='"+SqlText(Sel_Gram)+"';");
                }
                btnSavePmKisan.setText("PM-KISAN हितग्राही सुरक्षित करें");
                Help.ErrorSnackBar(btnSavePmKisan,"PM-KISAN हितग्राही सुरक्षित नहीं हुआ पुनः प्रयास करें");
            }
        }
        else
        {
            // A reply without the tag leaves FamilyID and the button label unchanged.
            if(IUFLAG.equals("I"))
            {
                DBhelp.DeleteByQuery("Delete from T_FarmerDetail where OwnerCode='"+SqlText(Sel_OID)+"' and Srno='"+SqlText(Sel_Gram)+"';");
            }
            Help.ErrorSnackBar(btnSavePmKisan,"PM-KISAN हितग्राही सुरक्षित नहीं हुआ पुनः प्रयास करें");
        }
    }

    //Ws Call
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the main thread inside execute, before the background call; only the
         * owner-detail and save calls show the progress dialog.
         */
        @Override
        protected void onPreExecute() {
            Log.i(MethodCalled + " Start Process", "onPreExecute " + MethodCalled);
            // The == tests match because every value stored in MethodCalled is a string literal,
            // and equal literals share one instance. A string with the same text built at run time
            // would fail these tests but pass the equals tests used for SAVE_PMKISAN.
            if(MethodCalled=="SAVE_PMKISAN" || MethodCalled=="FILLOWNERDETAIL")
            {
                Pbar = new TransparentProgressDialog(PmKisanEntry.this);
                Pbar.show();
            }
        }
        /**
         * Makes one SOAP call chosen by MethodCalled and keeps the reply text in ServiceResult.
         * Each request is a two-column array of parameter names and values; the district list
         * needs no parameters and passes null.
         */
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            if(MethodCalled=="DIST")
            {
                ServiceResult = Help.GetServiceResult("GetPMKISAN_DIST",null,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());

            }
            if(MethodCalled=="GETBANKS")
            {
                String[][] DistArr = new String[1][2];
                DistArr[0][0] = "Dist";
                DistArr[0][1] = Sel_Dist;
                ServiceResult = Help.GetServiceResult("GetPMKISAN_BANK", DistArr,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS()); }
            if(MethodCalled=="GETBRANCH")
            {
                String[][] DistBankArr = new String[2][2];
                DistBankArr[0][0] = "Dist";
                DistBankArr[0][1] = Sel_Dist;
                DistBankArr[1][0] = "Bank";
                DistBankArr[1][1] = Sel_bank;
                ServiceResult = Help.GetServiceResult("GetPMKISAN_BRANCH", DistBankArr,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());

            }
            if(MethodCalled=="FILLOWNERDETAIL")
            {
                String[][] OIDsrno = new String[2][2];
                OIDsrno[0][0] = "OID";
                OIDsrno[0][1] = Sel_OID;
                OIDsrno[1][0] = "Srno";
                OIDsrno[1][1] = Sel_Gram;
                ServiceResult = Help.GetServiceResult("GetPMKISAN_OWNER", OIDsrno,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());

            }
            // equals and == give the same answer here, for the reason given in onPreExecute.
            if (MethodCalled.equals("SAVE_PMKISAN"))
            {
                ServiceResult = Help.GetServiceResult("I_U_PMKISAN", PMKISANArr, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }

            return null;
        }
        /**
         * Runs on the main thread after the call. A null or empty reply skips every handler below,
         * including AFTER_SAVE_PMKISAN, but the dialog is still dismissed and the district chain
         * still starts.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Inserting", "Inserting In Local DB " + MethodCalled);
            if (ServiceResult != null && ServiceResult != "")
            {
                if(MethodCalled=="DIST")
                {
                    FillDistric(ServiceResult);
                }
                if(MethodCalled=="GETBANKS")
                {
                    FillBank(ServiceResult);
                }
                if(MethodCalled=="GETBRANCH")
                {
                    FillBranches(ServiceResult);
                }
                if(MethodCalled=="FILLOWNERDETAIL")
                {
                    FillOwnerDdetail(ServiceResult);
                }
                if(MethodCalled.equals("SAVE_PMKISAN"))
                {
                    AFTER_SAVE_PMKISAN(ServiceResult);
                }
            }
            if(MethodCalled=="SAVE_PMKISAN" || MethodCalled=="FILLOWNERDETAIL")
            {
                Pbar.dismiss();
            }
            // After the owner details, MethodCalled is switched to DIST before the new task
            // starts. This way both start-up paths end with the district list loaded, since
            // onPreExecute and doInBackground read the field once execute is called.
            if(MethodCalled=="FILLOWNERDETAIL")
            {
                MethodCalled ="DIST";
                new AsyncCallWS().execute();
            }

        }

    }
}
