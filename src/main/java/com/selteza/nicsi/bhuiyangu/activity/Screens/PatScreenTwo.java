/*
 * Screen for entering or editing one land owner's details for a village and khasra passed in as
 * intent extras, either saving them to the local T_Owner table or handing them on to
 * PatScreenTwoPalak. onCreate builds the gender and category spinners first. Then, for an OID
 * other than "0", it fills the form from the local row, or from a web-service call run in
 * AsyncCallWS when no row exists and the device is online. The chosen gender, category and caste
 * codes live in string fields shared by the spinner listeners, the restore code, the validator and
 * ReturnBhuswamiArray. Both the save and palak paths pass VerifyEmptyBhuswami first and then use
 * the same 29 column/value pairs.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Administrator.AadharScanner;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatScreenTwo extends AppCompatActivity {

    EditText txtOname,txtOsurname ,txtFname,txtFsurname,txtOmobile,txtAddress,txtOadhar,txtOkisanKitabNo, txtGenCast;
    TextView lblVillKhasra;
    Spinner spnGender,spnCategory,spnCast;
    CheckBox chkpalak;
    Button btnSave,btn_GoTOPalak;
    /**
     * Codes of the current spinner choices kept as strings, where "0" means nothing chosen;
     * VerifyEmptyBhuswami rejects "0", and restored values may also be "-" or blank, which
     * FillPreviousDataToSpinner skips.
     */
    String SelectedGender="0";
    String SelectedCategory="0",SelectedCast="0";
    /**
     * SRNO, KhasraNo, TotArea, VillageName and UserId come from the launching intent. OID picks
     * the T_Owner row. OwnerResult carries owner data on to the palak screen, and ServiceResult
     * holds the raw web-service reply between background and UI threads.
     */
    String SRNO, KhasraNo, VillageName,OwnerResult, UserId, OID,TotArea,MethodCalled,ServiceResult;
    DBHelper dbhelp;
    BhuiyanHelper help;
    /**
     * Progress dialog created in AsyncCallWS.onPreExecute and dismissed in onPostExecute.
     */
    TransparentProgressDialog Pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_screen_two);
        help= new BhuiyanHelper();
        dbhelp=new DBHelper(this );

        btnSave=findViewById(R.id.btn_Save_OwnerDetail);
        btn_GoTOPalak=findViewById(R.id.btn_Go_TO_Palak);
        txtOname=findViewById(R.id. txt_OName);
        txtOsurname=findViewById(R.id.txt_OSurName);
        txtFname=findViewById(R.id.txt_FName);
        txtFsurname=findViewById(R.id.txt_FSurName);
        txtOmobile=findViewById(R.id. txt_OMobile);
        txtOadhar=findViewById(R.id.txt_OwnerAadhar);
        txtOkisanKitabNo=findViewById(R.id.txt_OKisanKitab);
        txtGenCast=findViewById(R.id.txt_GenCast);
        txtAddress=findViewById(R.id.txt_OAddress);
        spnCast=findViewById(R.id.spn_Cast);

        spnGender=findViewById(R.id.spn_Gender);
         // The gender and category adapters must be set before any restore below, because
         // FillPreviousDataToSpinner casts and reads the adapters of these spinners.
         FillGender();
        spnCategory=findViewById(R.id.spn_Category);
        FillCategory();
        chkpalak=findViewById(R.id.chk_palak);
        chkpalak.setChecked(false);
        // Without extras the screen has no village or khasra to work on, so it closes right away.
        if ((getIntent().getExtras()!= null)) {
            // getting Khasra Detail From Last Screen Through intent
            UserId=getIntent().getStringExtra("UserId");
            SRNO =getIntent().getStringExtra("Village");
            KhasraNo =getIntent().getStringExtra("Khasra");
            TotArea= getIntent().getStringExtra("TotArea");
            VillageName=getIntent().getStringExtra("VillName");

            if(getIntent().hasExtra("OID"))
            {
                OID= getIntent().getStringExtra("OID");
                // An OID of "0" means a new owner, so no lookup is made and the form stays empty.
                if(!OID.equals("0")) {
                    // sqlEscapeString wraps OID in quotes so it is compared as a literal value in
                    // the id condition.
                    Cursor cur = dbhelp.getDataByQuery("Select * from T_Owner where id=" + DatabaseUtils.sqlEscapeString(OID));
                    if (cur.getCount() > 0)
                    {
                        // This runs before the checkbox listener is attached further down, so
                        // FillOwnerDetailFromLocal sets button visibility itself when PHF_Flag is
                        // "Y".
                        FillOwnerDetailFromLocal(cur);
                    }
                    else
                    {
                        cur.close();
                        // The local table has no row for this OID, so the owner is fetched from
                        // the web service; MethodCalled must be set before execute because
                        // doInBackground and onPostExecute branch on it.
                        if(help.isOnline(getApplicationContext())) {
                            MethodCalled="GetOwnerDetail";
                            try{new AsyncCallWS().execute();}catch (Exception ex){}
                        }
                        else
                        {
                            String AlertMsgData="कृपया इंटरनेट से कनैक्ट करिए";
                            help.ErrorSnackBar(btnSave,AlertMsgData);
                        }
                    }
                }
            }

            lblVillKhasra=findViewById(R.id.lblVillKhasraDetail);
            lblVillKhasra.setText("ग्राम : "+VillageName+" , \u0959\u0938\u0930\u093e \u0928\u0902\u0970 : "+KhasraNo+"\n--------------------------");

        }
        else
        {
            finish();
        }

        // Exactly one of the two buttons is visible at a time. A checked box routes the user to
        // the palak screen instead of saving here.
        chkpalak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(chkpalak.isChecked())
                {
                    btn_GoTOPalak.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.INVISIBLE);
                }
                else
                {
                    btn_GoTOPalak.setVisibility(View.INVISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                }
            }
        });


        btnSave.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick(View v) {

                if(VerifyEmptyBhuswami())
                {
                    String[][] arr = ReturnBhuswamiArray();
                    // A missing, empty or "0" OID means a new owner, so a row is inserted.
                    if (OID == null || OID.equals("") || OID.equals("0")) {
                        dbhelp.InsertRecord("T_Owner", arr);
                        help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                        finish();

                    } else {
                        // The row may have been absent even with a non-zero OID, for example when
                        // the form was filled from the web service, so the existing row is checked
                        // before choosing update or insert.
                        Cursor cur = dbhelp.getDataByQuery("Select * from T_Owner where id=" + DatabaseUtils.sqlEscapeString(OID));
                        if (cur.getCount() > 0) {
                            dbhelp.UpdateRecord("T_Owner", arr, "id", OID);
                            help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी अपडेट किया गया");
                            cur.close();
                        } else {
                            dbhelp.InsertRecord("T_Owner", arr);
                            help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                            cur.close();
                        }
                        finish();
                    }
                }

            }
        });


        btn_GoTOPalak.setOnClickListener((View view) ->
        {
            if(VerifyEmptyBhuswami()) {


                String[][] arrOwnerColumn = ReturnBhuswamiArray();
                // The two flat arrays are sized 29 to match the 29 rows built by
                // ReturnBhuswamiArray. Index i of the column array names the value at index i of
                // the value array.
                String[] Arr_OwnerColMns = new String[29];
                String[] Arr_OwnerValue = new String[29];
                for (int i = 0; i < arrOwnerColumn.length; i++) {
                    Arr_OwnerColMns[i] = arrOwnerColumn[i][0];
                    Arr_OwnerValue[i] = arrOwnerColumn[i][1];
                }

                Intent intpalak = new Intent(PatScreenTwo.this, PatScreenTwoPalak.class);
                intpalak.putExtra("ARRCOL", Arr_OwnerColMns);
                intpalak.putExtra("ARRVAL", Arr_OwnerValue);
                // OwnerResult is the JSON reply when the form came from the web service, or the
                // tag-wrapped string built in FillOwnerDetailFromLocal when it came from the local
                // row.
                intpalak.putExtra("ServiceResult", OwnerResult);
                startActivity(intpalak);

                // Finishing here means back from the palak screen does not return to this form.
                finish();

            }

        });
    }

    /*------------------------ Aadhar Data Returned From Scanner -----------------*/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the AadharScanner launch in onOptionsItemSelected. The scanned
        // value is only shown in a toast, and no field is filled from it.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 ) {
            if(resultCode == RESULT_OK){
                String AadharQR= data.getStringExtra("AadharValue");
                Toast.makeText(this, "Aadhar Value : " +AadharQR, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*-----------------Fill Owner Data from Web Service ---------*/
    private  void FillOwnerDetail(String xmlResPonse)
    { if(!xmlResPonse.equals("Error")) {
        try
        {
            // Only the first object of the returned JSON array is read. A missing key throws
            // JSONException, leaving the fields set so far filled and the spinners unrestored.
            JSONArray jsr=new JSONArray(xmlResPonse);
            JSONObject jobj= jsr.getJSONObject(0);
            String OwnerName= jobj.getString("OCDNAME");
            txtOname.setText(OwnerName);
            String OwnerSurname= jobj.getString("OCDNAME1");
            txtOsurname.setText(OwnerSurname);
            String FName= jobj.getString("OFATHER");
            txtFname.setText(FName);
            String FSurName= jobj.getString("OFATHER1");
            txtFsurname.setText(FSurName);
            String Ophone= jobj.getString("MobileNo");
            txtOmobile.setText(Ophone);
            String Address= jobj.getString("OADDR1");
            txtAddress.setText(Address);
            String Oaadhar= jobj.getString("AadharNo");
            txtOadhar.setText(Oaadhar);
            String LoanBook= jobj.getString("LoanBook");
            txtOkisanKitabNo.setText(LoanBook);
            String PHF_Flag= jobj.getString("PHF_Flag");
            if(PHF_Flag.equals("Y"))
            {
                // This call comes after onCreate has attached the checkbox listener, so checking
                // the box also swaps the visible buttons.
                chkpalak.setChecked(true);
            }
            OwnerResult=xmlResPonse;
            // The category code is read from OCASTE here, while the local path reads the category
            // column; ReturnBhuswamiArray writes the same code to both.
            SelectedCategory= jobj.getString("OCASTE");
            SelectedCast= jobj.getString("subcaste_code");
            SelectedGender= jobj.getString("Gender");
            FillPreviousDataToSpinner();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    }

    /**
     * Expects a cursor with at least one T_Owner row. It reads the first row and closes the cursor
     * when done.
     */
    private  void FillOwnerDetailFromLocal(Cursor cur)
    {
        cur.moveToFirst();
        txtOname.setText( cur.getString(cur.getColumnIndex("OCDNAME")));
        txtOsurname.setText(cur.getString(cur.getColumnIndex("OCDNAME1")));
        txtFname.setText(cur.getString(cur.getColumnIndex("OFATHER")));
        txtFsurname.setText(cur.getString(cur.getColumnIndex("OFATHER1")));
        txtOmobile.setText(cur.getString(cur.getColumnIndex("MobileNo")));
        txtAddress.setText(cur.getString(cur.getColumnIndex("OADDR1")));
        txtOadhar.setText(cur.getString(cur.getColumnIndex("AadharNo")));
        txtOkisanKitabNo.setText(cur.getString(cur.getColumnIndex("LoanBook")));
        if("Y".equals(cur.getString(cur.getColumnIndex("PHF_Flag"))))
        {
            chkpalak.setChecked(true);
            btn_GoTOPalak.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.INVISIBLE);
        }

        // Builds OwnerResult from the four OP* columns as tag-wrapped text, e.g. a row with OPNAME
        // "A" starts the string with <OPNAME>A</OPNAME>. This is the value passed to the palak
        // screen as ServiceResult.
        OwnerResult="";
        OwnerResult=OwnerResult+ "<OPNAME>" + cur.getString(cur.getColumnIndex("OPNAME")) + "</OPNAME>";
        OwnerResult=OwnerResult+ "<OPNAME1>" + cur.getString(cur.getColumnIndex("OPNAME1")) + "</OPNAME1>";
        OwnerResult=OwnerResult+ "<OPFNAME>" + cur.getString(cur.getColumnIndex("OPFNAME")) + "</OPFNAME>";
        OwnerResult=OwnerResult+ "<OPFANME1>" + cur.getString(cur.getColumnIndex("OPFANME1")) + "</OPFANME1>";

        SelectedCategory= cur.getString(cur.getColumnIndex("category"));
        SelectedCast= cur.getString(cur.getColumnIndex("subcaste_code"));
        SelectedGender= cur.getString(cur.getColumnIndex("Gender"));

        FillPreviousDataToSpinner();
        cur.close();
    }

    private  void FillPreviousDataToSpinner()
    {

        // The caste table is queried only when both codes are usable. A "-" or blank category or
        // caste leaves both spinners at their current selection.
        if(!(SelectedCategory.trim().equals("-") || SelectedCategory.trim().equals("")) &&
                !(SelectedCast.trim().equals("-") || SelectedCast.trim().equals("")))
        {
            Cursor CatCastCursor= dbhelp.getDataByQuery("Select CasteName,subCasteName from T_Caste_SubCaste where CasteCode="+DatabaseUtils.sqlEscapeString(SelectedCategory)+" and SubCastCode="+DatabaseUtils.sqlEscapeString(SelectedCast) );
            if(CatCastCursor.getCount()>0)
            {
                CatCastCursor.moveToFirst();
                String CatName=CatCastCursor.getString(CatCastCursor.getColumnIndex("CasteName")).trim();
                String CastName=CatCastCursor.getString(CatCastCursor.getColumnIndex("subCasteName")).trim();

                ArrayAdapter<String> ArrayAdap = (ArrayAdapter<String>) spnCategory.getAdapter();
                // The category is selected by its display name, because the category adapter holds
                // names only and its codes are not in list order.
                spnCategory.setSelection(ArrayAdap.getPosition(CatName));

                //For  Select the Casate Name on the page Start..-----------
                FillCastOfCategoryFromLocal(SelectedCategory);
                ArrayAdapter<String> castArrayAdapter  = (ArrayAdapter<String>)spnCast.getAdapter();
                spnCast.setSelection(castArrayAdapter.getPosition(CastName));
                //For  Select the Casate Name on the page End..-----------
            }
            CatCastCursor.close();
        }

        if(!(SelectedGender.trim().equals("-") || SelectedGender.trim().equals("")))
        {
            // Works because gender codes equal list positions in FillGender, e.g. a stored "2"
            // selects position 2, the third entry.
            spnGender.setSelection(Integer.parseInt(SelectedGender));
        }

    }

    //---- Verify required owner fields -----
    private boolean VerifyEmptyBhuswami()
    {

        // Checks run in a fixed order and the first failure wins: owner name, father name, gender,
        // category, then caste. Each failure shows a warning snackbar, focuses the offending field
        // and returns false.
        if (txtOname.getText().toString().length() > 0)
        {
            if (txtFname.getText().toString().length() > 0) {
                if (!(SelectedGender.equals("0") || SelectedGender==null)) {
                    if (!(SelectedCategory.equals("0") || SelectedCategory == null)) {
                        // Category code "3" uses the free-text caste field txtGenCast, which
                        // FillCategory shows for that code. Every other category needs a caste
                        // code other than "0" chosen from spnCast.
                        if (SelectedCategory.equals("3")) {
                            if (txtGenCast.getText().toString().length() > 0) {
                                return  true;
                            } else {
                                String AlertMsgData="जाति प्रविष्ट करें";
                                help.WarnSnackBar(btnSave,AlertMsgData );
                                txtGenCast.requestFocus();
                                return  false;
                            }
                        }
                        else
                        {
                            if (!SelectedCast.equals("0")) {
                                return  true;
                            } else {
                                String AlertMsgData="कृपया जाति चुनें";
                                help.WarnSnackBar(btnSave,AlertMsgData );
                                spnCast.requestFocus();
                                return  false;
                            }

                        }
                    }
                    else {
                        String AlertMsgData="कृपया वर्ग चुनें";
                        help.WarnSnackBar(btnSave,AlertMsgData );
                        spnCategory.requestFocus();
                        return  false;
                    }

                } else {
                    String AlertMsgData="कृपया लिंग चुनें";
                    help.WarnSnackBar(btnSave,AlertMsgData );
                    spnGender.requestFocus();
                    return  false;
                }
            }
            else
            {
                String AlertMsgData="कृपया भूस्वामी के पिता का नाम प्रविष्ट करें";
                help.WarnSnackBar(btnSave,AlertMsgData );
                txtFname.requestFocus();
                return  false;

            }
        }
        else
        {
            String AlertMsgData="कृपया भूस्वामी का नाम प्रविष्ट करें..";
            help.WarnSnackBar(btnSave,AlertMsgData );
            txtOname.requestFocus();
            return false;

        }

    }

    private String[][] ReturnBhuswamiArray()
    {
        // The device's Wi-Fi connection info is read so the entry can be stamped with MAC and IP
        // values along with the user id and entry date.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        String formattedDate = help.GetEntryDate();
        // A null MAC address is stored as an empty string.
        String MacAddress=wi.getMacAddress()!=null?wi.getMacAddress():"";
        String IpAddress=""+wi.getIpAddress()!=""? ""+ wm.getConnectionInfo().getIpAddress():"";
        // Builds 29 rows of column name and value, in a fixed order that the palak button copies
        // index by index. Blank placeholders are a single space, and PHF_Flag and isSynch always
        // start as "N".
        String[][] Arr = new String[29][2];


        Arr[0][0] = "OCDNAME";
        Arr[0][1] = txtOname.getText().toString();

        Arr[1][0] = "OCDNAME1";
        Arr[1][1] = txtOsurname.getText().toString();

        Arr[2][0] = "OFATHER";
        Arr[2][1] = txtFname.getText().toString();

        Arr[3][0] = "OFATHER1";
        Arr[3][1] = txtFsurname.getText().toString();

        Arr[4][0] = "OADDR1"; // Line One
        Arr[4][1] = txtAddress.getText().toString();

        Arr[5][0] = "OOWNERCOD";
        Arr[5][1] = " ";

        Arr[6][0] = "OCASTE";// Category Code
        Arr[6][1] = SelectedCategory;

        Arr[7][0] = "OCASTNM"; // Other Caste
        Arr[7][1] = txtGenCast.getText().toString();


        Arr[8][0] = "category";
        Arr[8][1] = SelectedCategory;

        Arr[9][0] = "subcaste_code";
        Arr[9][1] = SelectedCast;

        Arr[10][0] = "OSRNO";
        Arr[10][1] = SRNO;

        Arr[11][0] = "KhasraNo";
        Arr[11][1] = KhasraNo;

        Arr[12][0] = "BasraNo"; // Basra No
        Arr[12][1] = " ";

        Arr[13][0] = "MobileNo";
        Arr[13][1] = txtOmobile.getText().toString();

        Arr[14][0] = "LoanBook"; // Loan Book No or kisan Kitab No
        Arr[14][1] = txtOkisanKitabNo.getText().toString();

        Arr[15][0] = "Gender";
        Arr[15][1] = SelectedGender;

        Arr[16][0] = "AadharNo";
        Arr[16][1] = txtOadhar.getText().toString();

        Arr[17][0] = "userid";
        Arr[17][1] = UserId;

        Arr[18][0] = "entrydate";
        Arr[18][1] = formattedDate;

        Arr[19][0] = "MacAdds_DataEntryOP";
        Arr[19][1] = MacAddress;

        Arr[20][0] = "IPAddressOP";
        Arr[20][1] = IpAddress;

        Arr[21][0] = "HF_Flag"; // Y when the father's name is given, otherwise N
        if(!txtFname.getText().equals("")){Arr[21][1] ="Y"; } else{Arr[21][1] ="N";}

        Arr[22][0] = "OPNAME";
        Arr[22][1] =" ";

        Arr[23][0] = "id";/*Primary key in SQLite*/
        // OID may be null or "0" for a new owner, and the save handler chooses insert in that
        // case.
        Arr[23][1] = OID;

        Arr[24][0] = "OPFNAME";
        Arr[24][1] = " ";

        Arr[25][0] = "OPNAME1";
        Arr[25][1] =" ";

        Arr[26][0] = "PHF_Flag";
        Arr[26][1] = "N";

        Arr[27][0] = "OPFANME1";
        Arr[27][1] = " ";

        Arr[28][0] = "isSynch";
        Arr[28][1] = "N";
        return Arr;
    }

    private void FillCastOfCategory(String xmlResPonse)
    {
        // Parses a tag-based reply by splitting on the opening tags and keeping the text before
        // each closing tag. For example, "<CasteCode>5</CasteCode><SubCasteName>X</SubCasteName>"
        // gives caste code "5" for name "X" at index 1.
        String SplitedString[] = xmlResPonse.split("<SubCasteName>");
        String SplitedString1[] = xmlResPonse.split("<CasteCode>");
        if(SplitedString1.length>1) {

            for (int i = 0; i < SplitedString1.length; i++) {
                // Index 0 holds the text before the first tag, so it is overwritten with the
                // prompt row and code "0"; the code array and name array stay aligned by index.
                if (i == 0) {
                    //First one is the prompt
                    SplitedString[i] = "- कृपया जाति चुनें -";
                    SplitedString1[i] = "0";
                } else {
                    SplitedString[i] = SplitedString[i].split("</SubCasteName>")[0];
                    SplitedString1[i] = SplitedString1[i].split("</CasteCode>")[0];
                }
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, SplitedString);
            // Set The Adapter
            spnCast.setAdapter(adapter);
            spnCast.setVisibility(View.VISIBLE);

            // register onClickListener to handle click events on each item
            spnCast.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // argument position gives the index of item which is clicked
                public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                    // Choosing the prompt row leaves SelectedCast as it was, so a restored code is
                    // not wiped by the spinner's initial prompt selection.
                    if (!spnCast.getSelectedItem().equals("- कृपया जाति चुनें -")) {
                        SelectedCast = SplitedString1[position];
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }


            });
        } else {
            Toast.makeText(PatScreenTwo.this, "डाटा नहीं मिला.. पुनः कोशिश करें..", Toast.LENGTH_SHORT).show();
        }



    }

    private void FillGender()
    {
        // Codes equal list positions here, with the prompt at position 0 and code "0".
        String SplitedString[] ={"- लिंग चुनें -","पुरुष","स्त्री","ट्रांस जेंडर","लागू नहीं"};
        String SplitedString1[] = {"0","1","2","3","4"};

        ArrayAdapter adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout , R.id.txtListItem , SplitedString  );
        // Set The Adapter
        spnGender.setAdapter(adapter);
        // register onClickListener to handle click events on each item
        spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // argument position gives the index of item which is clicked
            public void onItemSelected(AdapterView<?> arg0, View v,int position, long id) {
                // As with the caste spinner, picking the prompt does not reset SelectedGender.
                if(!spnGender.getSelectedItem().equals("- लिंग चुनें -"))
                {
                    SelectedGender=SplitedString1[position];
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void FillCategory()
    {

        String SplitedString[] ={"- वर्ग चुनें -","अनुसुचित जाति","अनुसुचित जनजाति","\u0905\u0928\u094d\u092f \u092a\u093f\u091b\u0921\u093c\u093e \u0935\u0930\u094d\u0917","सामान्य"};
        // Codes do not follow list order: position 3 maps to code "4" and position 4 to code "3".
        // This is why restore selects the category by name rather than by code.
        String SplitedString1[] = {"0","1","2","4","3"};

        ArrayAdapter adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout , R.id.txtListItem , SplitedString  );
        // Set The Adapter
        spnCategory.setAdapter(adapter);
        // register onClickListener to handle click events on each item
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // argument position gives the index of item which is clicked
            public void onItemSelected(AdapterView<?> arg0, View v,int position, long id) {
                if(!spnCategory.getSelectedItem().equals("- वर्ग चुनें -"))
                {
                    // Switching to a different category clears the caste code, because caste codes
                    // belong to one category. Reselecting the same category keeps the code.
                    if (!SplitedString1[position].equals(SelectedCategory)) { SelectedCast = "0"; }
                    SelectedCategory=SplitedString1[position];

                    if(!SelectedCategory.equals("3"))
                    {
                        txtGenCast.setVisibility(View.INVISIBLE);
                        // A caste code that survived the check above means the category was just
                        // restored, so the saved category and caste are reselected. Otherwise the
                        // caste list for the new category is loaded with the prompt selected.
                        if (!(SelectedCast.equals("0") || (SelectedCast.equals("") || SelectedCast.equals("")) || SelectedCast.equals("0")))
                        {
                            FillPreviousDataToSpinner();

                        }
                        else
                        {
                            FillCastOfCategoryFromLocal(SelectedCategory);
                        }

                    }
                    else
                    {
                        // For category code "3" the caste is typed into txtGenCast and the caste
                        // spinner is hidden.
                        txtGenCast.setVisibility(View.VISIBLE);
                        spnCast.setVisibility(View.INVISIBLE);
                        txtGenCast.requestFocus();
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void FillCastOfCategoryFromLocal(String CatCode)
    {
        // Loads the subcastes of one category from the local T_Caste_SubCaste table. When no rows
        // match, the cursor is closed and the caste spinner is left as it was.
        Cursor cur=dbhelp.getDataByQuery("Select SubCastCode,subCasteName from T_Caste_SubCaste where CasteCode="+CatCode );
        if(cur.getCount()>0)
        {
            cur.moveToFirst();
            // Arrays are one longer than the row count so index 0 can hold the prompt. With 3
            // rows, for example, indexes 1 to 3 get the rows in cursor order.
            String[] CastArr=new String[cur.getCount()+1];
            String[] CastCodeArr=new String[cur.getCount()+1];
            if(CastCodeArr.length>1) {

                for (int i = 0; i < CastArr.length; i++) {
                    if (i == 0) {
                        //First one is the prompt
                        CastArr[i] = "- कृपया जाति चुनें -";
                        CastCodeArr[i] = "0";
                    } else {
                        CastArr[i] = cur.getString(1);
                        // SubCastCode is read as an int and stored as text, so the code compares
                        // with SelectedCast as a string.
                        CastCodeArr[i] = "" + cur.getInt(0);
                        cur.moveToNext();
                    }
                }
                cur.close();

                ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, CastArr);
                // Set The Adapter
                spnCast.setAdapter(adapter);
                spnCast.setVisibility(View.VISIBLE);

                // register onClickListener to handle click events on each item
                spnCast.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // argument position gives the index of item which is clicked
                    public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                        if (!spnCast.getSelectedItem().equals("- कृपया जाति चुनें -")) {
                            SelectedCast = CastCodeArr[position];
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
            else
            {
                help.ErrorSnackBar(btnSave,"डाटा नहीं मिला.. पुनः कोशिश करें..");
            }

        }
        else
        {
            cur.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_Logout) {
            LogoutDialog();
        }else if (id==R.id.action_AadharScanner) {

            // Scanning is offered only when the helper reports a back camera of at least 4
            // megapixels. Below that, a dialog points the user to typing the Aadhar number
            // instead.
            if(help.getBackCameraResolutionInMp()>=4)
            {
                Intent forAadhar=new Intent(PatScreenTwo.this,  AadharScanner.class);
                forAadhar.putExtra("SRNO", SRNO);
                forAadhar.putExtra("KhasraNo", KhasraNo);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(forAadhar, 1);
            }
            else
            {
                ErroAadharDialog();
            }

        }
        return super.onOptionsItemSelected(item);

    }

    private void LogoutDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Leaves this screen, then starts Home in a fresh task; NEW_TASK together with
                    // CLEAR_TASK removes the earlier screens from the back stack.
                    PatScreenTwo.super.onBackPressed();
                    Intent i = new Intent(getApplicationContext(), Home.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }).create().show();
    }

    // Fetches owner detail from the web service
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process",  "onPreExecute "+ MethodCalled);

            Pbar= new TransparentProgressDialog (PatScreenTwo.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            // Builds the Srno, KhasraNo and OID parameters for the owner lookup. The reply is
            // stored in the shared ServiceResult field for onPostExecute to read on the UI thread.
            if (MethodCalled == "GetOwnerDetail")
            {
                //-------------   Web Service Code To get Owner Data----
                String[][] ArrCol = new String[3][2];
                ArrCol[0][0] = "Srno";
                ArrCol[0][1] = SRNO;
                ArrCol[1][0] = "KhasraNo";
                ArrCol[1][1] = KhasraNo;
                ArrCol[2][0] = "OID";
                ArrCol[2][1] = OID;
                ServiceResult = help.GetServiceResult("Get_OwenerAllDetail_With_srno_Khasra_JS", ArrCol, dbhelp.Get_WSDL_NAMESPACE() , dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB " + MethodCalled);
            // A null or empty reply leaves the form untouched. FillOwnerDetail also ignores a
            // reply of "Error", and in every case the progress dialog is dismissed.
            if (ServiceResult != null && ServiceResult != "") {
                if (MethodCalled == "GetOwnerDetail") {
                    FillOwnerDetail(ServiceResult);
                }
            }
            Pbar.dismiss();
        }
    }



    private void ErroAadharDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(PatScreenTwo.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage("कैमरे की गुणवत्ता कम है, कृपया 5.0 मेगा पिक्सेल या उससे अधिक गुणवत्ता वाले कैमरे से आधार स्कैन करें" );
        // The dialog cannot be dismissed by tapping outside, so its only button, which focuses the
        // Aadhar field for manual entry, closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(  "Aadhar No. Entry" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                txtOadhar.requestFocus();
            }
        });
        builder.show();
    }


}
