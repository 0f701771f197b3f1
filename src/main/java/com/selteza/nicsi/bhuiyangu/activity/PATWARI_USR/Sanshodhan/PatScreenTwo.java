/*
 * A form screen for entering or editing one land-owner record for the village and khasra passed in
 * the launching intent. On start it fills the gender and category spinners. It then loads an
 * existing owner by OID, first from the local T_Owner table and otherwise from a SOAP service
 * through AsyncCallWS and FillOwnerDetail. The spinners store their chosen codes in
 * SelectedGender, SelectedCategory and SelectedCast, and a category choice refills the caste
 * spinner from T_Caste_SubCaste. On save, VerifyEmptyBhuswami checks the input and
 * ReturnBhuswamiArray builds a 29-row column/value array. That array is inserted into or updated
 * in T_Owner, or, when the checkbox is ticked, sent with OwnerResult to PatScreenTwoPalak.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan;

import android.app.Activity;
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
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.AadharScanner;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatScreenTwo extends AppCompatActivity {

    /**
     * Shared helper used for snack bars, the online check, the entry date, camera resolution and
     * the service call.
     */
    BhuiyanHelper help;
    /**
     * Filled from the launching intent's extras. SRNO comes from the "Village" extra and is sent
     * as OSRNO in the saved row and as Srno to the service.
     */
    String KhasraNo, VillageName, SRNO, UserId;
    /**
     * Raw service response, written in doInBackground and read in onPostExecute.
     */
    String ServiceResult;
    /**
     * Stays empty for a new owner. It is filled only by a successful owner load and is forwarded
     * to the guardian screen.
     */
    String OwnerResult = "";
    String TotArea;
    TextView lblVillKhasra;
    Spinner spnGender, spnCategory, spnCast;
    EditText txtOname, txtOsurname, txtFname, txtFsurname, txtOmobile, txtOadhar, txtOkisanKitabNo, txtGenCast, txtAddress;
    /**
     * Code strings that go directly into the saved row. "0" means nothing chosen;
     * VerifyEmptyBhuswami rejects "0" for gender and category, and for caste unless the category
     * is "3".
     */
    String SelectedGender = "0", SelectedCategory = "0", SelectedCast = "0";
    DBHelper dbhelp;
    Button btnSave, btn_GoTOPalak;
    CheckBox chkpalak;
    /**
     * Selects the branch that both doInBackground and onPostExecute take. "GetOwnerDetail" is the
     * only value set here.
     */
    String MethodCalled;
    /**
     * Id of the owner row. Null, empty or "0" means a new owner; any other value is looked up
     * locally and remotely.
     */
    String OID;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of each background call.
     */
    TransparentProgressDialog Pbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_pat_screen_two);
        help = new BhuiyanHelper();
        dbhelp = new DBHelper(this);
        btnSave = (Button) findViewById(R.id.btn_Save_OwnerDetail);
        btn_GoTOPalak = (Button) findViewById(R.id.btn_Go_TO_Palak);
        txtOname = (EditText) findViewById(R.id.txt_OName);
        txtOsurname = (EditText) findViewById(R.id.txt_OSurName);
        txtFname = (EditText) findViewById(R.id.txt_FName);
        txtFsurname = (EditText) findViewById(R.id.txt_FSurName);
        txtOmobile = (EditText) findViewById(R.id.txt_OMobile);
        txtOadhar = (EditText) findViewById(R.id.txt_OwnerAadhar);
        txtOkisanKitabNo = (EditText) findViewById(R.id.txt_OKisanKitab);
        txtGenCast = (EditText) findViewById(R.id.txt_GenCast);
        txtAddress = (EditText) findViewById(R.id.txt_OAddress);
        spnCast = (Spinner) findViewById(R.id.spn_Cast);
        spnGender = (Spinner) findViewById(R.id.spn_Gender);
        // The spinners are filled right after lookup and before any owner is loaded, because
        // FillPreviousDataToSpinner reads their adapters to find positions.
        FillGender();
        spnCategory = (Spinner) findViewById(R.id.spn_Category);
        FillCategory();
        chkpalak = (CheckBox) findViewById(R.id.chk_palak);
        // The change listener is registered further down, so this call does not toggle the
        // buttons.
        chkpalak.setChecked(false);
        // Without extras the activity finishes. finish() does not return early, so the listeners
        // below are still registered.
        if (getIntent().getExtras() != null) {
            UserId = getIntent().getStringExtra("UserId");
            SRNO = getIntent().getStringExtra("Village");
            KhasraNo = getIntent().getStringExtra("Khasra");
            TotArea = getIntent().getStringExtra("TotArea");
            VillageName = getIntent().getStringExtra("VillName");
            // An owner is loaded only when an OID extra is present and is not "0"; otherwise the
            // form starts empty as a new entry.
            if (getIntent().hasExtra("OID")) {
                OID = getIntent().getStringExtra("OID");
                if (!OID.equals("0")) {
                    // sqlEscapeString wraps the value in single quotes, so OID 12 becomes where
                    // id='12'.
                    Cursor ownCer = dbhelp.getDataByQuery("Select * from T_Owner where id=" + DatabaseUtils.sqlEscapeString(OID));
                    // A local row takes precedence over the service. Without a local row and
                    // without a connection, the form stays empty and an error snack bar is shown.
                    if (ownCer.getCount() > 0) {
                        FillOwnerDetailFromLocal(ownCer);
                    } else if (help.isOnline(getApplicationContext())) {
                        // This must be set before execute(), because the task's background and
                        // result steps both check it.
                        MethodCalled = "GetOwnerDetail";
                        try {
                            new AsyncCallWS().execute();
                        } catch (Exception ex) {
                        }
                    } else {
                        help.ErrorSnackBar(btnSave, "कृपया इंटरनेट से कनैक्ट करिए");
                    }
                    ownCer.close();
                }
            }
            lblVillKhasra = (TextView) findViewById(R.id.lblVillKhasraDetail);
            // Shows the village name and khasra number as a header above a dashed separator.
            lblVillKhasra.setText("ग्राम : " + VillageName + " , \u0959\u0938\u0930\u093e \u0928\u0902\u0970 : " + KhasraNo + "\n" + "--------------------------");
        } else {
            finish();
        }
        // A ticked box hides Save and shows the guardian button, so only one of the two paths is
        // available at a time.
        chkpalak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkpalak.isChecked()) {
                    btn_GoTOPalak.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.INVISIBLE);
                } else {
                    btn_GoTOPalak.setVisibility(View.INVISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure the validator has already shown a warning and focused the field, so
                // nothing else happens.
                if (VerifyEmptyBhuswami()) {
                    String[][] VillDetail = ReturnBhuswamiArray();
                    // With no usable id a new row is inserted. The row's "id" entry still carries
                    // OID as it is.
                    if (OID == null || OID.equals("") || OID.equals("0")) {
                        dbhelp.InsertRecord("T_Owner", VillDetail);
                        help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                    } else {
                        // An owner loaded from the service is not in T_Owner yet, so its first
                        // save inserts it with the service's id. Later saves find the row and
                        // update it by id.
                        final Cursor ownCer = dbhelp.getDataByQuery("Select * from T_Owner where id=" + DatabaseUtils.sqlEscapeString(OID));
                        if (ownCer.getCount() > 0) {
                            dbhelp.UpdateRecord("T_Owner", VillDetail, "id", OID);
                            help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी अपडेट किया गया");
                            ownCer.close();
                        } else {
                            dbhelp.InsertRecord("T_Owner", VillDetail);
                            help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                            ownCer.close();
                        }
                    }
                    // The screen closes after both insert and update.
                    finish();
                }
            }
        });
        // Validates and builds the same row as Save, but hands it to the guardian screen instead
        // of writing it here.
        btn_GoTOPalak.setOnClickListener(v -> {
            if (VerifyEmptyBhuswami()) {
                String[][] VillDetail = ReturnBhuswamiArray();
                // Sized 29 to match the rows of ReturnBhuswamiArray, since the copy indexes both
                // arrays by the same i. Adding rows there needs these sizes raised too. The pair
                // becomes parallel arrays, where arrCol[i] names the column for arrVal[i].
                String[] arrCol = new String[29];
                String[] arrVal = new String[29];
                for (int i = 0; i < VillDetail.length; i++) {
                    arrCol[i] = VillDetail[i][0];
                    arrVal[i] = VillDetail[i][1];
                }
                Intent i = new Intent(this, PatScreenTwoPalak.class);
                i.putExtra("ARRCOL", arrCol);
                i.putExtra("ARRVAL", arrVal);
                // OwnerResult is either the raw service JSON or the tag string built in
                // FillOwnerDetailFromLocal, depending on where the owner was loaded from, and
                // empty for a new owner.
                i.putExtra("ServiceResult", OwnerResult);
                startActivity(i);
                // This screen is closed, so going back from the guardian screen does not return to
                // this form.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the logout and Aadhaar scanner actions handled below.
        getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_Logout) {
            LogoutDialog();
        } else if (id == R.id.action_AadharScanner) {
            // The scanner opens only when the back camera reports at least 4.0 megapixels;
            // otherwise a dialog offers manual entry.
            if (help.getBackCameraResolutionInMp() >= 4.0) {
                Intent i = new Intent(this, AadharScanner.class);
                i.putExtra("SRNO", SRNO);
                i.putExtra("KhasraNo", KhasraNo);
                i.putExtra("Userid", UserId);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(i, 1);
            } else {
                ErroAadharDialog();
            }
        }
        // super is called for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation before logging out; the negative button only dismisses the dialog.
     */
    private void LogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    // This screen is closed first, then Home is started with
                    // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK.
                    PatScreenTwo.super.onBackPressed();
                    Intent i = new Intent(getApplicationContext(), Home.class);
                    // CLEAR_TASK together with NEW_TASK empties the task's back stack, so Home
                    // becomes its only activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                });
        dialog.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled, and the value arrives under the "AadharValue"
        // extra. A cancelled scan is ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String ReturnAadharValue = data.getStringExtra("AadharValue");
                Toast.makeText(this, "Aadhar Value : " + ReturnAadharValue, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Expects a JSON array and uses only its first object. The literal "Error" leaves the form
     * untouched. A missing key or an empty array throws JSONException, which is logged; fields set
     * before the throw keep their text and the spinners are not changed.
     */
    private void FillOwnerDetail(String xmlData) {
        if (!xmlData.equals("Error")) {
            JSONArray jArr;
            try {
                jArr = new JSONArray(xmlData);
                JSONObject jobj = jArr.getJSONObject(0);
                txtOname.setText(jobj.getString("OCDNAME"));
                txtOsurname.setText(jobj.getString("OCDNAME1"));
                txtFname.setText(jobj.getString("OFATHER"));
                txtFsurname.setText(jobj.getString("OFATHER1"));
                txtOmobile.setText(jobj.getString("MobileNo"));
                txtAddress.setText(jobj.getString("OADDR1"));
                txtOadhar.setText(jobj.getString("AadharNo"));
                txtOkisanKitabNo.setText(jobj.getString("LoanBook"));
                // Only "Y" ticks the box. Because this runs after onCreate, the listener is
                // already registered and swaps the buttons.
                if (jobj.getString("PHF_Flag").equals("Y")) {
                    chkpalak.setChecked(true);
                }
                // Set only after every text field has parsed, so a failed parse leaves OwnerResult
                // empty.
                OwnerResult = xmlData;
                // The service supplies the category as OCASTE, while the local path reads the
                // "category" column. ReturnBhuswamiArray writes the same code to both.
                SelectedCategory = jobj.getString("OCASTE");
                SelectedCast = jobj.getString("subcaste_code");
                SelectedGender = jobj.getString("Gender");
                // Turns the three codes just read into spinner selections.
                FillPreviousDataToSpinner();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the first row of the cursor. The column names match the keys that ReturnBhuswamiArray
     * writes, so a saved row loads back into the same fields.
     */
    private void FillOwnerDetailFromLocal(Cursor ownDet) {
        ownDet.moveToFirst();
        txtOname.setText(ownDet.getString(ownDet.getColumnIndex("OCDNAME")));
        txtOsurname.setText(ownDet.getString(ownDet.getColumnIndex("OCDNAME1")));
        txtFname.setText(ownDet.getString(ownDet.getColumnIndex("OFATHER")));
        txtFsurname.setText(ownDet.getString(ownDet.getColumnIndex("OFATHER1")));
        txtOmobile.setText(ownDet.getString(ownDet.getColumnIndex("MobileNo")));
        txtAddress.setText(ownDet.getString(ownDet.getColumnIndex("OADDR1")));
        txtOadhar.setText(ownDet.getString(ownDet.getColumnIndex("AadharNo")));
        txtOkisanKitabNo.setText(ownDet.getString(ownDet.getColumnIndex("LoanBook")));
        // Comparing from the literal keeps a null PHF_Flag column from throwing.
        // The checkbox listener is not yet registered here, so the buttons are switched as it would.
        if ("Y".equals(ownDet.getString(ownDet.getColumnIndex("PHF_Flag")))) {
            chkpalak.setChecked(true);
            btn_GoTOPalak.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.INVISIBLE);
        }
        // Rebuilt as a tag string of the four guardian-name columns, for example
        // "<OPNAME>x</OPNAME><OPNAME1>y</OPNAME1>…", and forwarded to the guardian screen.
        OwnerResult = "";
        OwnerResult += "<OPNAME>" + ownDet.getString(ownDet.getColumnIndex("OPNAME")) + "</OPNAME>";
        OwnerResult += "<OPNAME1>" + ownDet.getString(ownDet.getColumnIndex("OPNAME1")) + "</OPNAME1>";
        OwnerResult += "<OPFNAME>" + ownDet.getString(ownDet.getColumnIndex("OPFNAME")) + "</OPFNAME>";
        OwnerResult += "<OPFANME1>" + ownDet.getString(ownDet.getColumnIndex("OPFANME1")) + "</OPFANME1>";
        // Restores the codes into the same fields that the spinners write, before they are mapped
        // back to spinner positions.
        SelectedCategory = ownDet.getString(ownDet.getColumnIndex("category"));
        SelectedCast = ownDet.getString(ownDet.getColumnIndex("subcaste_code"));
        SelectedGender = ownDet.getString(ownDet.getColumnIndex("Gender"));
        FillPreviousDataToSpinner();
        // This method closes the cursor its caller passed in.
        ownDet.close();
    }

    /**
     * Maps the stored codes back to spinner positions. "-" or blank means no value. The adapters
     * are searched by display text, so the category and caste codes are first looked up in
     * T_Caste_SubCaste to get their names.
     */
    private void FillPreviousDataToSpinner() {
        if (!SelectedCategory.trim().equals("-") && !SelectedCategory.trim().equals("")) {
            if (!SelectedCast.trim().equals("-") && !SelectedCast.trim().equals("")) {
                // Runs only when both codes are set, so an owner with category "3" and no caste
                // code restores only the gender here.
                Cursor ownCer = dbhelp.getDataByQuery("Select CasteName,subCasteName from T_Caste_SubCaste where CasteCode=" + DatabaseUtils.sqlEscapeString(SelectedCategory) + " and SubCastCode=" + DatabaseUtils.sqlEscapeString(SelectedCast));
                if (ownCer.getCount() > 0) {
                    ownCer.moveToFirst();
                    String strCat = ownCer.getString(ownCer.getColumnIndex("CasteName")).trim();
                    String strCast = ownCer.getString(ownCer.getColumnIndex("subCasteName")).trim();
                    //SELECT SPINNER CATEGORY CASTE
                    ArrayAdapter catAdp = (ArrayAdapter) spnCategory.getAdapter();
                    // A changed position later fires the category listener. If that listener sees
                    // the same code as SelectedCategory, it keeps SelectedCast, and a non-"0"
                    // caste sends it back here to reselect the same items.
                    spnCategory.setSelection(catAdp.getPosition(strCat));
                    // The caste spinner is refilled for this category before the caste is
                    // searched, because its adapter may still hold another category's list.
                    FillCastOfCategoryFromLocal(SelectedCategory);
                    ArrayAdapter cstAdp = (ArrayAdapter) spnCast.getAdapter();
                    spnCast.setSelection(cstAdp.getPosition(strCast));
                }
                ownCer.close();
            }
        }
        //SELECT SPINNER GENDER
        if (!SelectedGender.trim().equals("-") && !SelectedGender.trim().equals("")) {
            // Gender codes equal their spinner positions in FillGender, so "2" selects position 2.
            // A non-numeric value would throw NumberFormatException.
            spnGender.setSelection(Integer.parseInt(SelectedGender));
        }
    }

    /**
     * Checks the fields in this order: owner name, father name, gender, category, then caste. The
     * first missing one gets a warning and focus, and the method returns false. For example, names
     * filled, gender "1", category "4" and SelectedCast "0" give the caste warning. Surnames,
     * mobile, address and Aadhaar are not required.
     */
    private boolean VerifyEmptyBhuswami() {
        boolean ReturnValue = false;
        if (txtOname.getText().toString().length() > 0) {
            if (txtFname.getText().toString().length() > 0) {
                if (!SelectedGender.equals("0") && SelectedGender != null) {
                    if (!SelectedCategory.equals("0") && SelectedCategory != null) {
                        // Category "3" is checked with the free-text caste field instead of the
                        // caste spinner.
                        if (SelectedCategory.equals("3")) {
                            if (txtGenCast.getText().toString().length() > 0) {
                                ReturnValue = true;
                            } else {
                                help.WarnSnackBar(btnSave, "जाति प्रविष्ट करें");
                                txtGenCast.requestFocus();
                            }
                        } else {
                            if (!SelectedCast.equals("0")) {
                                ReturnValue = true;
                            } else {
                                help.WarnSnackBar(btnSave, "कृपया जाति चुनें");
                                spnCast.requestFocus();
                            }
                        }
                    } else {
                        help.WarnSnackBar(btnSave, "कृपया वर्ग चुनें");
                        spnCategory.requestFocus();
                    }
                } else {
                    help.WarnSnackBar(btnSave, "कृपया लिंग चुनें");
                    spnGender.requestFocus();
                }
            } else {
                help.WarnSnackBar(btnSave, "कृपया भूस्वामी के पिता का नाम प्रविष्ट करें");
                txtFname.requestFocus();
            }
        } else {
            help.WarnSnackBar(btnSave, "कृपया भूस्वामी का नाम प्रविष्ट करें..");
            txtOname.requestFocus();
        }
        return ReturnValue;
    }

    /**
     * Returns 29 column/value pairs in a fixed order, which the guardian path copies by index. The
     * guardian-name columns, owner code and basra number are written as a single space, and
     * PHF_Flag and isSynch as "N", on every call.
     */
    private String[][] ReturnBhuswamiArray() {
        String EntryDate, MacAddress;
        // The device's Wi-Fi connection info supplies the MAC and IP address recorded with the
        // entry.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        EntryDate = help.GetEntryDate();
        MacAddress = wInfo.getMacAddress() != null ? wInfo.getMacAddress() : "";
        // The IP is stored as the decimal text of the int that WifiInfo returns, not in dotted
        // form.
        String IPAddress = "" + wInfo.getIpAddress() != "" ? "" + wifiManager.getConnectionInfo().getIpAddress() : "";
        String[][] BhuswamiValues = new String[29][2];
        BhuswamiValues[0][0] = "OCDNAME";
        BhuswamiValues[0][1] = txtOname.getText().toString();
        BhuswamiValues[1][0] = "OCDNAME1";
        BhuswamiValues[1][1] = txtOsurname.getText().toString();
        BhuswamiValues[2][0] = "OFATHER";
        BhuswamiValues[2][1] = txtFname.getText().toString();
        BhuswamiValues[3][0] = "OFATHER1";
        BhuswamiValues[3][1] = txtFsurname.getText().toString();
        BhuswamiValues[4][0] = "OADDR1";
        BhuswamiValues[4][1] = txtAddress.getText().toString();
        BhuswamiValues[5][0] = "OOWNERCOD";
        BhuswamiValues[5][1] = " ";
        BhuswamiValues[6][0] = "OCASTE";
        // The category code goes in both OCASTE and category, since the service loader and the
        // local loader each read a different one of them.
        BhuswamiValues[6][1] = SelectedCategory;
        BhuswamiValues[7][0] = "OCASTNM";
        // Holds the free-text caste, which is required when the category is "3"; for other
        // categories it is whatever the hidden field contains.
        BhuswamiValues[7][1] = txtGenCast.getText().toString();
        BhuswamiValues[8][0] = "category";
        BhuswamiValues[8][1] = SelectedCategory;
        BhuswamiValues[9][0] = "subcaste_code";
        BhuswamiValues[9][1] = SelectedCast;
        BhuswamiValues[10][0] = "OSRNO";
        BhuswamiValues[10][1] = SRNO;
        BhuswamiValues[11][0] = "KhasraNo";
        BhuswamiValues[11][1] = KhasraNo;
        BhuswamiValues[12][0] = "BasraNo";
        BhuswamiValues[12][1] = " ";
        BhuswamiValues[13][0] = "MobileNo";
        BhuswamiValues[13][1] = txtOmobile.getText().toString();
        BhuswamiValues[14][0] = "LoanBook";
        BhuswamiValues[14][1] = txtOkisanKitabNo.getText().toString();
        BhuswamiValues[15][0] = "Gender";
        BhuswamiValues[15][1] = SelectedGender;
        BhuswamiValues[16][0] = "AadharNo";
        BhuswamiValues[16][1] = txtOadhar.getText().toString();
        BhuswamiValues[17][0] = "userid";
        BhuswamiValues[17][1] = UserId;
        BhuswamiValues[18][0] = "entrydate";
        BhuswamiValues[18][1] = EntryDate;
        BhuswamiValues[19][0] = "MacAdds_DataEntryOP";
        BhuswamiValues[19][1] = MacAddress;
        BhuswamiValues[20][0] = "IPAddressOP";
        BhuswamiValues[20][1] = IPAddress;
        BhuswamiValues[21][0] = "HF_Flag";
        // Both callers validate first, which requires a father name, so this branch writes "Y" for
        // every saved row.
        if (!txtFname.getText().toString().equals("")) {
            BhuswamiValues[21][1] = "Y";
        } else {
            BhuswamiValues[21][1] = "N";
        }
        BhuswamiValues[22][0] = "OPNAME";
        BhuswamiValues[22][1] = " ";
        BhuswamiValues[23][0] = "id";
        // Carries OID, so an update by id and an insert of a service-loaded owner use the same
        // value.
        BhuswamiValues[23][1] = OID;
        BhuswamiValues[24][0] = "OPFNAME";
        BhuswamiValues[24][1] = " ";
        BhuswamiValues[25][0] = "OPNAME1";
        BhuswamiValues[25][1] = " ";
        BhuswamiValues[26][0] = "PHF_Flag";
        BhuswamiValues[26][1] = "N";
        BhuswamiValues[27][0] = "OPFANME1";
        BhuswamiValues[27][1] = " ";
        BhuswamiValues[28][0] = "isSynch";
        BhuswamiValues[28][1] = "N";
        return BhuswamiValues;
    }

    /**
     * Parses a tag-delimited string. Splitting on each opening tag and cutting at the closing tag
     * yields the values; piece 0 becomes the placeholder with code "0". For example,
     * "<CasteCode>5</CasteCode><SubCasteName>A</SubCasteName>" gives codes {"0","5"} and names
     * {placeholder,"A"}. One index covers both arrays, so both tags must occur equally often.
     */
    private void FillCastOfCategory(String ResultString) {
        String arrCaste[] = ResultString.split("<SubCasteName>");
        final String arrCode[] = ResultString.split("<CasteCode>");
        // A string without a CasteCode tag splits into one piece, so only a "no data" toast is
        // shown.
        if (arrCode.length > 1) {
            for (int i = 0; i < arrCode.length; i++) {
                if (i == 0) {
                    arrCaste[i] = "- कृपया जाति चुनें -";
                    arrCode[i] = "0";
                } else {
                    arrCaste[i] = arrCaste[i].split("</SubCasteName>")[0];
                    arrCode[i] = arrCode[i].split("</CasteCode>")[0];
                }
            }
            ArrayAdapter<String> adp = new ArrayAdapter<>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, arrCaste);
            spnCast.setAdapter(adp);
            spnCast.setVisibility(View.VISIBLE);
            spnCast.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int i,
                                           long arg3) {
                    // Choosing the placeholder leaves SelectedCast unchanged instead of resetting
                    // it to "0".
                    if (!spnCast.getSelectedItem().equals("- कृपया जाति चुनें -")) {
                        SelectedCast = arrCode[i];
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } else {
            Toast.makeText(this, "डाटा नहीं मिला.. पुनः कोशिश करें..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each code equals its position, which FillPreviousDataToSpinner relies on when it calls
     * setSelection(Integer.parseInt(...)). Choosing the placeholder again keeps the previous
     * gender code.
     */
    private void FillGender() {
        String[] GenderCode = new String[]{"0", "1", "2", "3", "4"};
        String[] Gender = new String[]{"- लिंग चुनें -", "पुरुष", "स्त्री", "ट्रांस जेंडर", "लागु नहीं"};
        ArrayAdapter<String> catadpO = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, Gender);
        spnGender.setAdapter(catadpO);
        spnGender.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int i,
                                       long arg3) {
                if (!spnGender.getSelectedItem().equals("- लिंग चुनें -")) {
                    SelectedGender = GenderCode[i];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void FillCategory() {
        final String[] Category = new String[]{"- वर्ग चुनें -", "अनुसुचित जाति", "अनुसुचित जनजाति", "\u0905\u0928\u094d\u092f \u092a\u093f\u091b\u0921\u093c\u093e \u0935\u0930\u094d\u0917", "सामान्य"};
        // These codes are not positions: position 3 maps to "4" and position 4 to "3". Picking
        // position 4 therefore shows the free-text caste field.
        final String[] CategoryCode = new String[]{"0", "1", "2", "4", "3"};
        ArrayAdapter<String> catadpO = new ArrayAdapter<>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, Category);
        spnCategory.setAdapter(catadpO);
        spnCategory.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int i,
                                       long arg3) {
                if (!spnCategory.getSelectedItem().equals("- वर्ग चुनें -")) {
                    // A change to a different category resets the caste to "0", so a caste from
                    // the previous category is not saved with the new one.
                    if (!CategoryCode[i].equals(SelectedCategory)) {
                        SelectedCast = "0";
                    }
                    SelectedCategory = CategoryCode[i];
                    if (!SelectedCategory.equals("3")) {
                        txtGenCast.setVisibility(View.INVISIBLE);
                        // An empty caste loads the list for the chosen category. A caste already
                        // set, as after loading an owner, goes through FillPreviousDataToSpinner
                        // to reselect it.
                        if (SelectedCast.equals("0") || SelectedCast.equals("") || SelectedCast.equals("") || SelectedCast.equals("0")) {
                            FillCastOfCategoryFromLocal(SelectedCategory);
                        } else {
                            FillPreviousDataToSpinner();
                        }
                    } else {
                        // For category "3" the caste spinner is hidden and the text field is
                        // shown; SelectedCast stays "0" in the saved row.
                        txtGenCast.setVisibility(View.VISIBLE);
                        spnCast.setVisibility(View.INVISIBLE);
                        txtGenCast.requestFocus();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Builds the caste list for one category from T_Caste_SubCaste. The arrays are one longer than
     * the row count so the placeholder with code "0" can sit at index 0. With no rows, the caste
     * spinner keeps its current list and selection.
     */
    private void FillCastOfCategoryFromLocal(String categoryCode) {
        Cursor ownCer = dbhelp.getDataByQuery("Select SubCastCode,subCasteName from T_Caste_SubCaste where CasteCode=" + DatabaseUtils.sqlEscapeString(categoryCode));
        if (ownCer.getCount() > 0) {
            ownCer.moveToFirst();
            String[] arrCaste = new String[ownCer.getCount() + 1];
            String[] arrCode = new String[ownCer.getCount() + 1];
            if (arrCode.length > 1) {
                for (int i = 0; i < arrCaste.length; i++) {
                    if (i == 0) {
                        arrCaste[i] = "- कृपया जाति चुनें -";
                        arrCode[i] = "0";
                    } else {
                        // Each step from index 1 reads the current row and then advances, so index
                        // i holds row i-1.
                        arrCaste[i] = ownCer.getString(1);
                        // The code is read as an int and stored as its decimal text, so 7 becomes
                        // "7", matching the string codes compared elsewhere.
                        arrCode[i] = "" + ownCer.getInt(0);
                        ownCer.moveToNext();
                    }
                }
                ownCer.close();
                ArrayAdapter<String> adp = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, arrCaste);
                spnCast.setAdapter(adp);
                spnCast.setVisibility(View.VISIBLE);
                spnCast.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int i,
                                               long arg3) {
                        if (!spnCast.getSelectedItem().equals("- कृपया जाति चुनें -")) {
                            SelectedCast = arrCode[i];
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else {
                help.ErrorSnackBar(btnSave, "डाटा नहीं मिला.. पुनः कोशिश करें..");
            }
        }
        ownCer.close();
    }

    /**
     * The dialog cannot be cancelled. Its only button focuses the Aadhaar field for manual entry.
     */
    private void ErroAadharDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("कैमरे की गुणवत्ता कम है, कृपया 5.0 मेगा पिक्सेल या उससे अधिक गुणवत्ता वाले कैमरे से आधार स्कैन करें");
        dialog.setCancelable(false);
        dialog.setPositiveButton("Aadhar No. Entry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                txtOadhar.requestFocus();
            }
        });
        dialog.show();
    }

    /**
     * Runs one service call off the main thread. onPreExecute shows the progress dialog,
     * doInBackground stores the response in ServiceResult, and onPostExecute fills the form and
     * dismisses the dialog. The three steps communicate only through the activity's MethodCalled,
     * ServiceResult and Pbar fields.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            Pbar = new TransparentProgressDialog(PatScreenTwo.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            if (MethodCalled == "GetOwnerDetail") {
                // The service is asked for one owner by village serial number, khasra number and
                // owner id.
                String[][] OwnerDetail = new String[3][2];
                OwnerDetail[0][0] = "Srno";
                OwnerDetail[0][1] = SRNO;
                OwnerDetail[1][0] = "KhasraNo";
                OwnerDetail[1][1] = KhasraNo;
                OwnerDetail[2][0] = "OID";
                OwnerDetail[2][1] = OID;
                // The namespace and address come from the local database helper. The result is
                // later parsed by FillOwnerDetail as JSON.
                ServiceResult = help.GetServiceResult("Get_OwenerAllDetail_With_srno_Khasra_JS", OwnerDetail, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB " + MethodCalled);
            // A null or empty response skips the fill; the progress dialog is dismissed in either
            // case.
            if ((ServiceResult != null && ServiceResult != "")) {
                if (MethodCalled == "GetOwnerDetail") {
                    FillOwnerDetail(ServiceResult);
                }
            }
            Pbar.dismiss();
        }
    }
}
