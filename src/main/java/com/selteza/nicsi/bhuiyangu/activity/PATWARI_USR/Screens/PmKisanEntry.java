/*
 * Screen for entering or revising one land owner's farmer beneficiary record, keyed by owner code
 * and village serial, kept in the local T_FarmerDetail table and sent to a SOAP service through
 * BhuiyanHelper.GetServiceResult. On start it reads the owner and village from the intent and
 * fills the fixed choice lists. It then either loads an existing local row and fetches districts,
 * or asks the service for owner details and fetches districts afterwards. Choosing a district
 * fetches its banks and choosing a bank fetches its branches, each through AsyncCallWS, which
 * picks its call from the shared MethodCalled field and hands the reply to a Fill method. Saving
 * validates the form, writes the row locally and sends the same values to the service;
 * AFTER_SAVE_PMKISAN then keeps or removes the local row depending on the reply.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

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
 * Form state lives in plain fields shared by the click handler, the spinner listeners and
 * AsyncCallWS. All of these run on the main thread except AsyncCallWS.doInBackground, which reads
 * the Sel_ fields and PMKISANArr and writes ServiceResult.
 */
public class PmKisanEntry extends AppCompatActivity {
    /**
     * Opens the local database, creates T_FarmerDetail on demand through CreatePMkisanTable, and
     * supplies the namespace and address passed with each service call.
     */
    DBHelper DBhelp;
    /**
     * Shows the error and success snackbars, supplies the entry date for the local insert and
     * performs the service calls.
     */
    BhuiyanHelper Help;
    /**
     * Created in onPreExecute for the save and owner-detail calls, and dismissed in onPostExecute
     * for the same two calls.
     */
    TransparentProgressDialog Pbar;
    //<editor-fold desc="variables declaration">
    Spinner spn_pmk_sex, spn_pmk_category, spn_pmk_IdType, spn_pmk_Dist, spn_pmk_BankName, spn_pmk_BranchName,spn_pmk_SwamitvaPrakar;
    String UserId = "";
    /**
     * Village serial from the intent extra Village. It is sent as Srno and stored in the Srno
     * column, and together with Sel_OID it keys the local row.
     */
    String Sel_Gram = "";
    String Sel_VillageName = "";
    String Sel_Basra = "";
    /**
     * Owner code. The 1234 default is replaced by the intent extra OID in onCreate whenever the
     * screen goes on past the extras check.
     */
    String Sel_OID = "1234";
    String TotArea = "";
    /**
     * These hold codes, not display text, chosen in the spinners. Each stays empty until a
     * non-prompt item is picked, and the save handler stops while any of them is empty.
     */
    String Sel_Sex = "", Sel_Cat = "", Sel_Swamitva = "", Sel_Dist = "", Sel_idType = "";
    /**
     * Selects which service call the next AsyncCallWS runs and which Fill method handles the
     * reply. It is only ever assigned string literals in this class, so the == tests against the
     * same literals in AsyncCallWS compare interned strings.
     */
    String MethodCalled = "";
    /**
     * Raw reply of the last service call, written in doInBackground and parsed in onPostExecute.
     */
    String ServiceResult = "";
    /**
     * Sel_bank is the bank code used for the branch request; Sel_ifsc and Sel_bankId come from the
     * chosen branch. Choosing another district clears Sel_bank and Sel_ifsc, and choosing another
     * bank clears Sel_ifsc.
     */
    String Sel_bank = "", Sel_ifsc = "", Sel_bankId = "";
    //for Insert Updates
    String FamilyID = "01", IUFLAG = "I", Sel_Mobile = "", Sel_Dob = "01/01/2001", Sel_Area = "0.0000", Sel_TotArea = "0.0000", Sel_NameH = "", Sel_NameE = "", Sel_IDNo = "", Sel_AccNo = "", Sel_FName = "", Sel_FnameE = "", Sel_Add = "", Sel_TotFamilyCount = "0", Sel_Khasra = "";
    /**
     * Name and value pairs built by the save handler: [k][0] is the service parameter name and
     * [k][1] its value. The whole 24-row array is passed to I_U_PMKISAN.
     */
    String[][] PMKISANArr = null; //This is use to set the Data in Service var arr

    EditText txt_pmk_HindiName, txt_pmk_EngName, txt_pmk_IdNo, txt_pmk_Father, txt_pmk_FatherEng, txt_pmk_Address, txt_pmk_IFSC, txt_pmk_Accno, txt_pmk_KhasraNo;
    /**
     * The text of these masked fields carries a colon, and the save handler reads only the part
     * after the first colon.
     */
    MaskedEditText txt_pmk_Mobile, txt_pmk_DOB, txt_pmk_TotArea, txt_pmk_Area;
    /**
     * The label switches between the save and revise wording to follow IUFLAG.
     */
    Button btnSavePmKisan;
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated views use it.
        BhuiyanHelper bhuiyanHelper = new BhuiyanHelper();
        bhuiyanHelper.SetCurrentTheme(PmKisanEntry.this);
        setContentView(R.layout.activity_pm_kisan_entry);

        //<editor-fold desc="Var INIT">
        Help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);
        //view
        txt_pmk_HindiName = findViewById(R.id.txt_pmk_HindiName);
        txt_pmk_EngName = findViewById(R.id.txt_pmk_EngName);
        txt_pmk_IdNo = findViewById(R.id.txt_pmk_IdNo);
        txt_pmk_DOB = findViewById(R.id.txt_pmk_DOB);
        txt_pmk_Father = findViewById(R.id.txt_pmk_Father);
        txt_pmk_FatherEng = findViewById(R.id.txt_pmk_FatherEng);
        txt_pmk_Address = findViewById(R.id.txt_pmk_Address);
        txt_pmk_Mobile = findViewById(R.id.txt_pmk_Mobile);
        txt_pmk_IFSC = findViewById(R.id.txt_pmk_IFSC);
        txt_pmk_TotArea=findViewById(R.id.txt_pmk_TotArea);
        txt_pmk_KhasraNo=findViewById(R.id.txt_pmk_KhasraNo);

        txt_pmk_Area = findViewById(R.id.txt_pmk_Area);
        txt_pmk_Accno = findViewById(R.id.txt_pmk_Accno);
        spn_pmk_sex = findViewById(R.id.spn_pmk_sex);
        spn_pmk_category = (Spinner) findViewById(R.id.spn_pmk_category);
        spn_pmk_IdType = (Spinner) findViewById(R.id.spn_pmk_IdType);
        spn_pmk_Dist = findViewById(R.id.spn_pmk_Dist);
        spn_pmk_BankName = findViewById(R.id.spn_pmk_BankName);
        spn_pmk_BranchName = findViewById(R.id.spn_pmk_BranchName);
        spn_pmk_SwamitvaPrakar=findViewById(R.id.spn_pmk_SwamitvaPrakar);
        btnSavePmKisan = findViewById(R.id.btn_SAVE_PMkisan);
        //</editor-fold>

        //<editor-fold desc="VAR GETS">
        //Var get
        if (getIntent().getExtras() != null) {
            // Without extras the screen closes at once. With extras, each value is taken as given
            // by getStringExtra.
            UserId = getIntent().getStringExtra("UserId");
            Sel_Gram = getIntent().getStringExtra("Village");
            Sel_VillageName = getIntent().getStringExtra("VillageName");
            Sel_Basra = getIntent().getStringExtra("Basra");
            TotArea = getIntent().getStringExtra("TotArea");
            Sel_OID = getIntent().getStringExtra("OID");
            // The family count sent and stored with each save is fixed at 1 here.
            Sel_TotFamilyCount = "1";
            //FillData
            FillSex();
            FillCategory();
            FillOwnertype();
            FillIDProofType();
            //CheckData
            if (!Sel_OID.equals("") && !Sel_Gram.equals("") && DBhelp.CreatePMkisanTable()) {
                //CHECK LOCAL DATABASE FOR PM KISAN DETAILS
                String Query = "Select * from T_FarmerDetail where OwnerCode='" + SqlText(Sel_OID) + "' and Srno='" + SqlText(Sel_Gram) + "'";
                // Looks for a row already stored for this owner and village. SqlText doubles any
                // quote inside the values before they go into the query text.
                Cursor crs = DBhelp.getDataByQuery(Query);
                if (crs != null) {
                    // A stored row means an earlier save: its values fill the form, and later
                    // saves run in update mode.
                    if (crs.getCount() > 0) {
                        //ALREADY AVAILABLE PMKISAN DATA IN LOCAL DATABSE
                        MethodCalled = "DIST";
                        try {

                            // Only the district list is needed on this path because the form comes
                            // from the local row. execute returns at once, so FillPMKISANDETAILS
                            // below runs before the reply arrives.
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {

                        }
                        // FillPMKISANDETAILS blanks the button text, so the label must be set
                        // after this call, not before it.
                        FillPMKISANDETAILS(crs);
                        IUFLAG = "U";
                        btnSavePmKisan.setText("PM-KISAN हितग्राही संशोधित करें");
                    } else {
                        //DATA NOT AVAILABLE IN LOCAL DATABASE
                        //GO FOR WS FOR PREFILL OWNER DETAILS
                        MethodCalled = "FILLOWNERDETAIL";
                        try {
                            // The owner-detail reply prefills the form, and onPostExecute then
                            // starts the district call itself.
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {

                        }
                        IUFLAG = "I";
                        btnSavePmKisan.setText("PM-KISAN हितग्राही सुरक्षित करें");
                    }
                } else {
                    //DATA NOT AVAILABLE IN LOCAL DATABASE
                    //GO FOR WS FOR PREFILL OWNER DETAILS
                    MethodCalled = "FILLOWNERDETAIL";
                    try {
                        // A null cursor is treated the same as an empty one: the form is prefilled
                        // from the service in insert mode.
                        new AsyncCallWS().execute();
                    } catch (Exception ex) {

                    }
                    IUFLAG = "I";
                    btnSavePmKisan.setText("PM-KISAN हितग्राही सुरक्षित करें");
                }
            }

        } else {
            //Close screen
            finish();
        }
        //</editor-fold>

        //<editor-fold desc="SAVE Button">
        //Save Button
        btnSavePmKisan.setOnClickListener(view -> {
            //Validations
            if (txt_pmk_EngName.getText().toString().length() <= 0) {
                // Checks run in a fixed order and stop at the first failure, showing its message
                // and focusing that control. Spinner fields hold the codes stored by their
                // listeners, so a spinner still on its prompt leaves its field empty and fails
                // here.
                Help.ErrorSnackBar(btnSavePmKisan, "बैंक खाते के नाम अनुसार अंग्रेजी मे नाम प्रविष्ट करें");
                txt_pmk_EngName.requestFocus();
            } else if (Sel_Sex.equals("") || Sel_Sex.isEmpty() || Sel_Sex == null) {
                Help.ErrorSnackBar(btnSavePmKisan, "लिंग चुनें");
                spn_pmk_sex.requestFocus();
            } else if (Sel_Cat.equals("") || Sel_Cat.isEmpty() || Sel_Cat == null) {
                Help.ErrorSnackBar(btnSavePmKisan, "वर्ग चुनें");
                spn_pmk_category.requestFocus();
            } else if (Sel_Swamitva.equals("")) {
                Help.ErrorSnackBar(btnSavePmKisan, "स्वामित्व प्रकार चुनें");
                spn_pmk_SwamitvaPrakar.requestFocus();
            } else if (Sel_idType.equals("")) {
                Help.ErrorSnackBar(btnSavePmKisan, "परिचय पत्र चुनें");
                spn_pmk_IdType.requestFocus();
            } else if (txt_pmk_IdNo.getText().toString().length() <= 0) {
                Help.ErrorSnackBar(btnSavePmKisan, "आधार / परिचय पत्र क्रमांक प्रविष्ट करें");
                txt_pmk_IdNo.requestFocus();
            }
            else if (Sel_Dist.equals("") || Sel_Dist.isEmpty() || Sel_Dist == null) {
                // Sel_Dist, Sel_bank and Sel_ifsc are set only through the lists built from the
                // service replies, so these checks also fail while those replies have not arrived.
                Help.ErrorSnackBar(btnSavePmKisan, "जिला चयन करें");
                spn_pmk_Dist.requestFocus();
            } else if (Sel_bank.equals("") || Sel_bank.isEmpty() || Sel_bank == null) {
                Help.ErrorSnackBar(btnSavePmKisan, "बैंक का नाम प्रविष्ट करें");
                spn_pmk_BankName.requestFocus();
            } else if (Sel_ifsc.equals("") || Sel_ifsc.isEmpty() || Sel_ifsc == null) {
                Help.ErrorSnackBar(btnSavePmKisan, "बैंक शाखा का चयन करें");
                spn_pmk_BranchName.requestFocus();
            } else if (txt_pmk_Accno.getText().toString().length() <= 0) {
                Help.ErrorSnackBar(btnSavePmKisan, "बैंक खाता क्रमांक प्रविष्ट करें");
                txt_pmk_Accno.requestFocus();
            }
            //OPTIONALS
            //Mobile no
            else {
                // Phone Number
                if (!txt_pmk_Mobile.getText().toString().split(":")[1].trim().equals("")) {
                    // Mobile is optional. An empty part after the colon skips the check and leaves
                    // Sel_Mobile as it was; otherwise the trimmed part must be exactly 10
                    // characters or the save stops.
                    if (txt_pmk_Mobile.getText().toString().split(":")[1].trim().length() != 10) {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया मोबाईल नंबर पूर्ण नहीं है");
                        txt_pmk_Mobile.requestFocus();
                        return;
                    } else {
                        // The checked number is used both by the local insert and by the service
                        // array.
                        Sel_Mobile = txt_pmk_Mobile.getText().toString().split(":")[1].trim();
                    }
                }
                //DOB
                if (!txt_pmk_DOB.getText().toString().split(":")[1].trim().equals("")) {
                    // Date of birth is optional too. When it is blank, Sel_Dob keeps its current
                    // value, which starts as 01/01/2001. A filled value must be 10 characters
                    // long.
                    if (txt_pmk_DOB.getText().toString().split(":")[1].trim().length() != 10) {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया जन्म तिथि पूर्ण नहीं है");
                        txt_pmk_DOB.requestFocus();
                        return;
                    } else {
                        Sel_Dob = txt_pmk_DOB.getText().toString().split(":")[1].trim();
                        // A value that still holds a Y character is not parsed and is replaced by
                        // 01/01/1990.
                        if (!Sel_Dob.contains("Y")) {
                            //Year must be within the accepted range
                            String cct = Sel_Dob.split("/")[2];
                            int ck = Integer.parseInt(cct);
                            if (ck > 2010 || ck < 1900) {
                                Sel_Dob = "01/01/1990";
                                Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया जन्म तिथि पूर्ण नहीं है");
                                txt_pmk_DOB.setText("");
                                txt_pmk_DOB.requestFocus();
                                return;
                            }
                        } else {
                            Sel_Dob = "01/01/1990";
                        }
                    }
                }
                //RKMBA FOR REQ
                if (!txt_pmk_Area.getText().toString().split(":")[1].trim().equals("")) {
                    // Share area is required and must parse to a number above zero: 0.5000 passes
                    // and 0.0000 fails. After that, the total area must also be filled and above
                    // zero.
                    Sel_Area = txt_pmk_Area.getText().toString().split(":")[1].trim();
                    double RKBA = Double.parseDouble(Sel_Area);
                    if (RKBA <= 0) {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया हिस्से का कुल र\u0958बा पूर्ण नहीं है");
                        txt_pmk_Area.requestFocus();
                        return;
                    }
                    else if(!txt_pmk_TotArea.getText().toString().split(":")[1].trim().equals(""))
                    {
                        Sel_TotArea = txt_pmk_TotArea.getText().toString().split(":")[1].trim();
                        RKBA = Double.parseDouble(Sel_TotArea);
                        if (RKBA <= 0) {
                            Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया हिस्से का कुल र\u0958बा पूर्ण नहीं है");
                            txt_pmk_TotArea.requestFocus();
                            return;
                        }
                    }
                    else
                    {
                        Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया खाते का कुल र\u0958बा पूर्ण नहीं है");
                        txt_pmk_TotArea.requestFocus();
                        return;
                    }
                }else
                {
                    // An empty share area stops the save, so every saved row has both areas.
                    Help.ErrorSnackBar(btnSavePmKisan, "प्रविष्ट किया गया हिस्से का कुल र\u0958बा पूर्ण नहीं है");
                    txt_pmk_Area.requestFocus();
                    return;
                }
                //Other
                Sel_NameH = txt_pmk_HindiName.getText().toString().trim();
                Sel_NameE = txt_pmk_EngName.getText().toString().trim();
                Sel_IDNo = txt_pmk_IdNo.getText().toString().trim();
                Sel_FnameE = txt_pmk_FatherEng.getText().toString().trim();
                Sel_FName = txt_pmk_Father.getText().toString().trim();
                Sel_AccNo = txt_pmk_Accno.getText().toString().trim();
                Sel_Add = txt_pmk_Address.getText().toString().trim();
                Sel_Khasra=txt_pmk_KhasraNo.getText().toString().trim();
                //End Optionals
                //SAVE IN LOCAL DATABASE THEN CALL SERVICE
                if (DBhelp.CreatePMkisanTable()) {
                    // Rows 0 to 21 carry the form under the service's parameter names. IUFlag and
                    // FamilyId tell the service whether this is a first entry or a revision of the
                    // family id it returned earlier.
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

                    //EXTRA DATA TO BE SAVED IN LOCAL DATABASE
                    PMKISANArr[22][0] = "OwnerCode";
                    // The owner code and khasra number sit in the same array, so the service
                    // receives them as well as the local table.
                    PMKISANArr[22][1] = Sel_OID;
                    PMKISANArr[23][0] = "KhasraNo";
                    PMKISANArr[23][1] = Sel_Khasra;

                    //EXECUTE SQL QUERY TO INSERT DATA
                    String InsQry = "INSERT INTO T_FarmerDetail" +
                            " (DistrictCode,Farmer_Name_hindi,Farmer_Name_English, " +
                            "Gender , Farmer_Category, Identity_proof_type, " +
                            "Identity_proof_No, Ifsc_code," +
                            "Bank_account_number, Mobileno, Dob, Father_mother_husband_name, " +
                            "Homeaddress, ownership_single_joint, MainBasrano, Area, entryDate , Hisse_ka_kulrakba," +
                            " Father_mother_husband_name_English, bank_id,NoofFamily,OwnerCode,Srno,KhasraNo) " +
                            " values " +
                            "('" + SqlText(Sel_Dist) + "','" + SqlText(Sel_NameH) + "','" + SqlText(Sel_NameE) + "','" + SqlText(Sel_Sex) + "'," +
                            "'" + SqlText(Sel_Cat) + "','" + SqlText(Sel_idType) + "','" + SqlText(Sel_IDNo) + "','" + SqlText(Sel_ifsc) + "'," +
                            "'" + SqlText(Sel_AccNo) + "','" + SqlText(Sel_Mobile) + "','" + SqlText(Sel_Dob) + "','" + SqlText(Sel_FName) + "'," +
                            "'" + SqlText(Sel_Add) + "','" + SqlText(Sel_Swamitva) + "','" + SqlText(Sel_Basra) + "','" + SqlText(Sel_TotArea) + "','" + SqlText(Help.GetEntryDate()) + "','" + SqlText(Sel_Area) + "','" + SqlText(Sel_FnameE) + "','" + SqlText(Sel_bankId) + "','" + SqlText(Sel_TotFamilyCount) + "','" + SqlText(Sel_OID) + "','" + SqlText(Sel_Gram) + "','" + SqlText(Sel_Khasra) + "');";

                    // The service is called only after the local insert succeeds.
                    // AFTER_SAVE_PMKISAN later stamps this row or removes it, based on the reply.
                    // In update mode the new row takes the place of the owner's earlier one.
                    if (IUFLAG.equals("U")) DBhelp.getWritableDatabase().delete("T_FarmerDetail", "OwnerCode=? and Srno=?", new String[]{Sel_OID, Sel_Gram});
                    // The insert stores Sel_TotArea in Area and Sel_Area in Hisse_ka_kulrakba, and
                    // FillPMKISANDETAILS reads them back in the same pairing, so both places must
                    // change together. family_id is left for AFTER_SAVE_PMKISAN to fill. If the
                    // insert fails, no service call is made.
                    if (DBhelp.InsertByQuery(InsQry)) {
                        //Sucess Insertion
                        //CALL WS TO SAVE DETAILS
                        MethodCalled = "SAVE_PMKISAN";
                        try {
                            // The reply reaches AFTER_SAVE_PMKISAN through onPostExecute.
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {

                        }
                    }
                }

            }
        });
        //</editor-fold>

    }

    /**
     * Copies the cursor's first row into the text fields and sets IUFLAG to U; the cursor must
     * hold at least one row. A stored ID type of 1 selects list position 1, and any other value
     * selects position 2. Gender, category, ownership type, district, bank and branch are not read
     * from the row, so they have to be picked again before a save passes validation.
     */
    private void FillPMKISANDETAILS(Cursor crs) {
        //"Farmer_Name_hindi,Farmer_Name_English,
        // Father_mother_husband_name,Father_mother_husband_name_English,
        // Bank_account_number,Hisse_ka_kulrakba,Area,
        // Mobileno,Dob,Homeaddress,
        // Ifsc_code,Identity_proof_type,Identity_proof_No,Gender,Farmer_category,KhasraNO";
        crs.moveToFirst();
        IUFLAG = "U";
        txt_pmk_HindiName.setText(crs.getString(crs.getColumnIndex("Farmer_Name_hindi")));
        txt_pmk_EngName.setText(crs.getString(crs.getColumnIndex("Farmer_Name_English")));
        txt_pmk_Father.setText(crs.getString(crs.getColumnIndex("Father_mother_husband_name")));
        txt_pmk_FatherEng.setText(crs.getString(crs.getColumnIndex("Father_mother_husband_name_English")));
        txt_pmk_Accno.setText(crs.getString(crs.getColumnIndex("Bank_account_number")));
        txt_pmk_Area.setText(crs.getString(crs.getColumnIndex("Hisse_ka_kulrakba")));
        txt_pmk_TotArea.setText(crs.getString(crs.getColumnIndex("Area")));
        txt_pmk_Mobile.setText(crs.getString(crs.getColumnIndex("Mobileno")));
        txt_pmk_DOB.setText(crs.getString(crs.getColumnIndex("Dob")));
        txt_pmk_Address.setText(crs.getString(crs.getColumnIndex("Homeaddress")));
        txt_pmk_KhasraNo.setText(crs.getString(crs.getColumnIndex("KhasraNo")));
        txt_pmk_IFSC.setText(crs.getString(crs.getColumnIndex("Ifsc_code")));
        String IdPrfType = crs.getString(crs.getColumnIndex("Identity_proof_type"));
        // The listener reached through setSelection finds Sel_idType still empty when no type was
        // picked before, so it keeps the number set here.
        if (IdPrfType.equals("1")) {
            //Aadhar
            txt_pmk_IdNo.setText(crs.getString(crs.getColumnIndex("Identity_proof_No")));
            spn_pmk_IdType.setSelection(1);
        } else {
            spn_pmk_IdType.setSelection(2);
            txt_pmk_IdNo.setText(crs.getString(crs.getColumnIndex("Identity_proof_No")));
        }
        // The caller sets the real label right after this returns.
        btnSavePmKisan.setText("");
    }
    //<editor-fold desc="FILL Methods">
    private void FillSex() {
        // Display text and code share an index, so position i stores CODEARR[i]; for example,
        // position 2 stores F. Position 0 is the prompt, and picking it leaves Sel_Sex as it was
        // rather than clearing it.
        String[] SEXARR = {"- लिंग चुने -", "पुरुष", "स्त्री", "ट्रांस जेंडर"};
        String[] CODEARR = {"O", "M", "F", "T"};
        ArrayAdapter<String> adaptersex = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, SEXARR);
        spn_pmk_sex.setAdapter(adaptersex);

        //<editor-fold desc="Selection Changed for SEX">
        spn_pmk_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!spn_pmk_sex.getSelectedItem().equals("- लिंग चुने -")) {
                    Sel_Sex = CODEARR[i];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //</editor-fold>

    }

    /**
     * Follows the same pattern as the gender list: position i stores CODEARR[i]. The codes are not
     * the positions, so position 3 stores 4 and position 4 stores 5. Going back to the prompt
     * leaves Sel_Cat as last chosen.
     */
    private void FillCategory() {
        String[] CTYARR = {"- वर्ग चुने -", "SC - अनुसूचित जाति", "ST - अनुसूचित जन-जाति", "OBC - अन्य पिछ\u095cा वर्ग", "GEN - सामान्य"};
        String[] CODEARR = {"0", "1", "2", "4", "5"};
        ArrayAdapter<String> adaptercat = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, CTYARR);
        spn_pmk_category.setAdapter(adaptercat);

        //<editor-fold desc="Selection Changed for CATEGORY">
        spn_pmk_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!spn_pmk_category.getSelectedItem().equals("- वर्ग चुने -")) {
                    Sel_Cat = CODEARR[i];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //</editor-fold>

    }

    /**
     * Ownership list whose codes equal the positions: 1 for the first real choice and 2 for the
     * second. The prompt is ignored, so Sel_Swamitva stays empty, and the save check on it fails,
     * until a real choice is made.
     */
    private void FillOwnertype() {
        String[] CTYARR = {"- स्वामित्व प्रकार चुने -", "अकेला", "संयुक्त"};
        String[] CODEARR = {"0", "1", "2"};
        ArrayAdapter<String> adapterowntype = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, CTYARR);
        spn_pmk_SwamitvaPrakar.setAdapter(adapterowntype);

        //<editor-fold desc="Selection Changed for OWNER TYPE">
        spn_pmk_SwamitvaPrakar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!spn_pmk_SwamitvaPrakar.getSelectedItem().equals("- स्वामित्व प्रकार चुने -")) {
                    Sel_Swamitva = CODEARR[i];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //</editor-fold>

    }

    /**
     * ID type list whose codes equal the positions. Code 1 is the type that gets the Aadhaar hint,
     * and it is the one FillPMKISANDETAILS and FillOwnerDdetail select, at position 1, for a
     * stored or returned Aadhaar number.
     */
    private void FillIDProofType() {
        String[] CTYARR = {"- परिचय पत्र चुने -", "A-आधार", "o-अन्य"};
        String[] CODEARR = {"0", "1", "2"};
        ArrayAdapter<String> adapteridprooftype = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, CTYARR);
        spn_pmk_IdType.setAdapter(adapteridprooftype);

        //<editor-fold desc="Selection Changed for ID PROOF TYPE">
        spn_pmk_IdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!spn_pmk_IdType.getSelectedItem().equals("- परिचय पत्र चुने -")) {
                    // A change from one ID type to another clears the number already typed; the
                    // type the screen selects for a prefilled number keeps it.
                    if (!Sel_idType.equals("") && !Sel_idType.equals(CODEARR[i])) txt_pmk_IdNo.setText("");
                    Sel_idType = CODEARR[i];
                    //Code 1 is Aadhar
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //</editor-fold>

    }
    //</editor-fold>

    //<editor-fold desc="Service Fill Methods">
    private void FillDistric(String DIST) {
        //prepare arr a fill spinner
        if (DIST.contains("<district_code>")) {
            // The reply is split on the opening tags. Element 0 is whatever precedes the first
            // district and becomes the prompt with code 0; element k is cut at its closing tag.
            // For example, two districts with codes 5 and 7 give codes {0, 5, 7}. Each record
            // needs both tags so that the code and name arrays line up by index and have the same
            // length.
            String[] dno = DIST.split("<district_code>");
            String[] dname = DIST.split("<district_name>");
            for (int a = 0; a < dno.length; a = a + 1) {
                if (a == 0) {
                    dno[a] = "0";
                    dname[a] = "- कृपया जिला चुनें -";
                } else {
                    dno[a] = dno[a].split("</district_code>")[0];
                    dname[a] = dname[a].split("</district_name>")[0];
                }
            }

            ArrayAdapter<String> adapdist = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, dname);
            spn_pmk_Dist.setAdapter(adapdist);

            //<editor-fold desc="Selection Changed for DIST">
            String[] finalDno1 = dno;
            // The listener indexes the code array by spinner position, which matches because the
            // adapter holds the name array built in the same loop. A reply without district tags
            // leaves the list unset and Sel_Dist empty.
            spn_pmk_Dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A bank and branch of the district before must be chosen again.
                    Sel_bank = "";
                    Sel_ifsc = "";
                    // Choosing a real district fetches its banks, and FillBank then replaces the
                    // old bank list. Going back to the prompt empties both lower lists and the
                    // IFSC text; with Sel_bank and Sel_ifsc cleared above, the save cannot pass.
                    if (!spn_pmk_Dist.getSelectedItem().equals("- कृपया जिला चुनें -")) {
                        Sel_Dist = finalDno1[i];
                        MethodCalled = "GETBANKS";
                        try {
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {

                        }
                    } else {
                        spn_pmk_BankName.setAdapter(null);
                        spn_pmk_BranchName.setAdapter(null);
                        txt_pmk_IFSC.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //</editor-fold>

        }
    }

    /**
     * Parses the bank reply the same way as the district reply, pairing <bank_name> with
     * <bank_code> by index, with position 0 as the prompt and code 0. Choosing a bank clears
     * Sel_ifsc, since the branch must come from the new list, and requests that bank's branches
     * for the district in Sel_Dist. Choosing the prompt empties the branch list and the IFSC text.
     */
    private void FillBank(String BANKS) {
        if (BANKS.contains("<bank_name>")) {
            String[] bname = BANKS.split("<bank_name>");
            String[] BCODES = BANKS.split("<bank_code>");

            for (int a = 0; a < bname.length; a = a + 1) {
                if (a == 0) {
                    bname[a] = "- कृपया बैंक चुनें-";
                    BCODES[a] = "0";
                } else {
                    bname[a] = bname[a].split("</bank_name>")[0];
                    BCODES[a] = BCODES[a].split("</bank_code>")[0];
                }
            }
            ArrayAdapter<String> adapdist = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, bname);
            spn_pmk_BankName.setAdapter(adapdist);

            //<editor-fold desc="Selection Changed for BANK">
            String[] finalFEX = BCODES;
            spn_pmk_BankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Sel_ifsc = "";
                    if (!spn_pmk_BankName.getSelectedItem().equals("- कृपया बैंक चुनें-")) {
                        Sel_bank = finalFEX[i];
                        MethodCalled = "GETBRANCH";
                        try {
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {

                        }
                    } else {
                        spn_pmk_BranchName.setAdapter(null);
                        txt_pmk_IFSC.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //</editor-fold>

        }
    }

    /**
     * Builds three index-aligned arrays from the branch reply: name, IFSC and id, with position 0
     * as the prompt. Picking a branch sets Sel_ifsc and Sel_bankId and shows the IFSC. Picking the
     * prompt clears Sel_ifsc and the IFSC text but leaves Sel_bankId as it was. Sel_bankId is sent
     * as BankId and stored as bank_id.
     */
    private void FillBranches(String Branches) {
        if (Branches.contains("<branch_name>")) {
            String[] bname = Branches.split("<branch_name>");
            String[] Ifsc = Branches.split("<ifsc_code>");
            String[] ID = Branches.split("<id>");

            for (int a = 0; a < bname.length; a = a + 1) {
                if (a == 0) {
                    bname[a] = "- कृपया शाखा चुनें-";
                    // N/A and 0 fill the prompt slot only so that the three arrays keep equal
                    // length; the listener does not store them when the prompt is picked.
                    Ifsc[a] = "N/A";
                    ID[a] = "0";
                } else {
                    bname[a] = bname[a].split("</branch_name>")[0];
                    Ifsc[a] = Ifsc[a].split("</ifsc_code>")[0];
                    ID[a] = ID[a].split("</id>")[0];
                }
            }
            ArrayAdapter<String> adapdist = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, bname);
            spn_pmk_BranchName.setAdapter(adapdist);

            //<editor-fold desc="Selection Changed for BRANCH">
            String[] finalIfsc = Ifsc;
            String[] finalID = ID;
            spn_pmk_BranchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!spn_pmk_BranchName.getSelectedItem().equals("- कृपया शाखा चुनें-")) {
                        Sel_ifsc = finalIfsc[i];
                        Sel_bankId = finalID[i];
                        txt_pmk_IFSC.setText(Sel_ifsc);
                    } else {
                        Sel_ifsc = "";
                        txt_pmk_IFSC.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //</editor-fold>
        }
    }

    /**
     * Prefills the form from the owner-detail reply. Once <Name> is present, each of the seven
     * tags must also be present, and the text between the first opening and closing tag is taken.
     * A value of - means no data and leaves that field alone. A reply without <Name> closes the
     * screen. IUFLAG is set to I, so the next save is an insert.
     */
    private void FillOwnerDdetail(String OWNERD) {
        //<Name>○○○○○○○○○</Name>
        //<Father>○○○○○○○○○</Father>
        //<KhasraNo>○○○○○○○○○</KhasraNo>
        //<Address>○○○○○○○○○</Address>
        //<area>○○○○○○○○○</area>
        //<MobileNo>○○○○○○○○○</MobileNo>
        //<AadharNo>○○○○○○○○○</AadharNo>
        if (OWNERD.contains("<Name>")) {
            String OName = OWNERD.split("<Name>")[1].split("</Name>")[0];
            String Fathername = OWNERD.split("<Father>")[1].split("</Father>")[0];
            String KHASRA = OWNERD.split("<KhasraNo>")[1].split("</KhasraNo>")[0];
            String AREA = OWNERD.split("<area>")[1].split("</area>")[0];
            String ADDRESS = OWNERD.split("<Address>")[1].split("</Address>")[0];
            String MOBILE = OWNERD.split("<MobileNo>")[1].split("</MobileNo>")[0];
            String AADHAR = OWNERD.split("<AadharNo>")[1].split("</AadharNo>")[0];

            //DATA FETCHED
            if (!OName.equals("-")) {
                txt_pmk_HindiName.setText(OName);
            }
            if (!Fathername.equals("-")) {
                txt_pmk_Father.setText(Fathername);
            }
            if (!KHASRA.equals("-")) {
                txt_pmk_KhasraNo.setText(KHASRA);
            }
            if (!AREA.equals("-")) {
                // The reply's area goes into the share-area field, not the total-area field.
                txt_pmk_Area.setText(AREA);
            }
            if (!ADDRESS.equals("-")) {
                txt_pmk_Address.setText(ADDRESS);
            }
            if (!MOBILE.equals("-")) {
                txt_pmk_Mobile.setText(MOBILE);
            }
            if (!AADHAR.equals("-")) {
                spn_pmk_IdType.setSelection(1);
                txt_pmk_IdNo.setText(AADHAR);
            }
            IUFLAG = "I";
        } else {
            //CLOSE SCREEN
            finish();
        }
    }
    /**
     * Reads the save reply. A non-empty <FamilyID> value, such as <FamilyID>123</FamilyID> giving
     * 123, is kept in FamilyID for the next save, switches IUFLAG to U and is written to family_id
     * of the local row. An empty value, or a reply without the tag, counts as failure: in insert
     * mode the row written before the call is deleted, so a rejected first entry leaves no local
     * row, while in update mode the row inserted for this attempt stays. An empty value also
     * replaces the FamilyID held before.
     */
    void AFTER_SAVE_PMKISAN(String PMKDATA)
    {
        if(PMKDATA.contains("<FamilyID>"))
        {
            //SPLIT AND GET FAMILYID
            FamilyID= PMKDATA.split("<FamilyID>")[1].split("</FamilyID>")[0];
            if(!FamilyID.equals(""))
            {
                //OK NO ERROR..
                IUFLAG="U";
                //Update SAVED DATA BASE AFTER SUCCESS
                DBhelp.UpdateRecordByQuery("Update T_FarmerDetail set family_id='"+SqlText(FamilyID)+"' where OwnerCode='"+SqlText(Sel_OID)+"' and Srno='"+SqlText(Sel_Gram)+"';");
                // From here on the screen is in update mode, so the next save deletes this row and
                // inserts a new one.
                btnSavePmKisan.setText("PM-KISAN हितग्राही संशोधित करें");
                Help.SuccessSnackBar(btnSavePmKisan, "PM-KISAN हितग्राही सुरक्षित किया गया");
            }
            else
            {
                //DELETE DATA AS LOCALLY SAVED.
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
            if(IUFLAG.equals("I"))
            {
                DBhelp.DeleteByQuery("Delete from T_FarmerDetail where OwnerCode='"+SqlText(Sel_OID)+"' and Srno='"+SqlText(Sel_Gram)+"';");
            }
            Help.ErrorSnackBar(btnSavePmKisan,"PM-KISAN हितग्राही सुरक्षित नहीं हुआ पुनः प्रयास करें");
        }
    }

    //Escape single quotes for SQL text literals
    private static String SqlText(String value) {
        // Each single quote is doubled so the value stays inside one quoted SQL literal; for
        // example, a'b becomes a''b, which reads back as a'b. A null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
    //</editor-fold>

    //<editor-fold desc="ASYNC TASKS">
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread when execute is called, so the dialog appears before the
            // request starts. Only the save and owner-detail calls show it; the list lookups run
            // while the form stays usable.
            Log.i(MethodCalled + " Start Process", "onPreExecute " + MethodCalled);
            if (MethodCalled == "SAVE_PMKISAN" || MethodCalled == "FILLOWNERDETAIL") {
                Pbar = new TransparentProgressDialog(PmKisanEntry.this);
                Pbar.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread and reads MethodCalled at that moment. Each branch passes
            // its parameters as name and value pairs, and the district call takes none. A
            // MethodCalled value that matches no branch leaves ServiceResult as it was.
            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            if (MethodCalled == "DIST") {
                ServiceResult = Help.GetServiceResult("GetPMKISAN_DIST", null, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }

            if (MethodCalled == "GETBANKS") {
                // Banks are requested for the district code chosen in FillDistric.
                String[][] Distargs = new String[1][2];
                Distargs[0][0] = "Dist";
                Distargs[0][1] = Sel_Dist;
                ServiceResult = Help.GetServiceResult("GetPMKISAN_BANK", Distargs, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }

            if (MethodCalled == "GETBRANCH") {
                // Branches need both the district code and the bank code.
                String[][] Distargs = new String[2][2];
                Distargs[0][0] = "Dist";
                Distargs[0][1] = Sel_Dist;
                Distargs[1][0] = "Bank";
                Distargs[1][1] = Sel_bank;
                ServiceResult = Help.GetServiceResult("GetPMKISAN_BRANCH", Distargs, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }

            if (MethodCalled == "FILLOWNERDETAIL") {
                // The owner is identified by owner code and village serial, the same pair that
                // keys the local row.
                String[][] Distargs = new String[2][2];
                Distargs[0][0] = "OID";
                Distargs[0][1] = Sel_OID;
                Distargs[1][0] = "Srno";
                Distargs[1][1] = Sel_Gram;
                ServiceResult = Help.GetServiceResult("GetPMKISAN_OWNER", Distargs, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }

            if (MethodCalled.equals("SAVE_PMKISAN")) {
                // Sends the whole PMKISANArr built by the save handler.
                ServiceResult = Help.GetServiceResult("I_U_PMKISAN", PMKISANArr, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB " + MethodCalled);
            // A null reply skips every handler. For a save this means AFTER_SAVE_PMKISAN does not
            // run and the local row written before the call stays; for the owner lookup the form
            // is left unfilled.
            if (ServiceResult != null && ServiceResult != "") {
                //If Call For Districts
                if (MethodCalled == "DIST") {
                    FillDistric(ServiceResult);
                }
                if (MethodCalled == "GETBANKS") {
                    FillBank(ServiceResult);
                }
                if (MethodCalled == "GETBRANCH") {
                    FillBranches(ServiceResult);
                }
                if (MethodCalled == "FILLOWNERDETAIL") {
                    FillOwnerDdetail(ServiceResult);
                }
                if (MethodCalled.equals("SAVE_PMKISAN")) {
                    AFTER_SAVE_PMKISAN(ServiceResult);
                }
            }

            // Dismisses the dialog that onPreExecute showed for the same two calls.
            if (MethodCalled == "SAVE_PMKISAN" || MethodCalled == "FILLOWNERDETAIL") {
                Pbar.dismiss();
            }

            // The owner-detail call chains the district call here, after the prefill, so the
            // district list loads on both start paths. It is started even when the reply was null
            // or FillOwnerDdetail closed the screen.
            if (MethodCalled == "FILLOWNERDETAIL") {
                MethodCalled = "DIST";
                new AsyncCallWS().execute();
            }
        }
    }
    //</editor-fold>

}
