/*
 * Drives a citizen's land-record mutation request in two stages: first the mutation basis and
 * reason, a district → tehsil → village → khasra chain, a registration number and date, and one or
 * more PDF documents; then one or more new owners, after which everything is sent to a SOAP
 * service. Each step in the chain runs an AsyncTask whose doInBackground stores the reply in the
 * shared ServiceResult field. Its onPostExecute passes that reply to a Fill or Show method, which
 * installs a dropdown or dialog whose click starts the next task. All selections, the Owners and
 * EFiles lists and FileBytes live in activity fields, and the final save reads them all at once.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.EpanjiyanFile;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.OwnerDetail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two LinearLayouts act as the two stages: EpanjiyanDetails holds the first stage and OwnerDetails
 * the second, and only one is visible at a time.
 */
public class PropertyRegistration extends AppCompatActivity {
    // maximum upload size in bytes
    private static final long MiB = 2097152L;
    /**
     * Each of these AutoCompleteTextViews serves as a dropdown with threshold 1; its Fill method
     * maps the visible text back to a code through two parallel lists.
     */
    AutoCompleteTextView spn_Dist, spn_Tehsil, spn_Village, spn_Khasra, spn_Gender, spn_Category, spn_Caste, spn_MutReason;
    /**
     * An empty string means nothing has been chosen, which the save-details validation tests for.
     * SMutBase starts at "0" and SHF_Flag at "1", matching the radio buttons checked in
     * Initialcontent. SKhasra holds the khasra text itself rather than a code, and ExistOwner
     * holds the comma-joined owner names from the latest owner lookup.
     */
    String SCategory = "", SGender = "", SCaste = "", SMutBase = "0", SMutReason = "", SDist = "", Stehsil = "", SVillage = "", SKhasra = "",ServiceResult="", SHF_Flag = "1", SAllKhasra = "",ExistOwner="";
    /**
     * Recreated on each tap of the date field, so it always refers to the most recently opened
     * picker.
     */
    DatePickerDialog picker;
    EditText txtEpanjiyanNo, txtDOP, txtMobile, txtName, txtFname, txtAdhar, txtAddress;
    RadioButton RBF, RBH, RBPDOC, RBOTHE;
    Button btnPrevious, btnSaveEPanjiyan, btnAddOwner, btnUploadEPanjiyan, btnSaveToServer;
    LinearLayout EpanjiyanDetails, OwnerDetails;
    TextView lblAllKhasra, lblFileName;
    TextInputLayout TIL_Caste;
    /**
     * The "REGISTRATION" preferences; RegName, RegMobile and RegAadhar prefill the owner form, and
     * RegMobile is also sent as the Mobile parameter on save.
     */
    SharedPreferences SF;
    DBHelper DBhelp;
    BhuiyanHelper Help;
    /**
     * Every AsyncTask below puts a new dialog here in onPreExecute and dismisses whichever one the
     * field holds in onPostExecute.
     */
    TransparentProgressDialog PDialog;
    /**
     * Request code passed with the document picker intent and checked again in onActivityResult.
     */
    final int UPLOAD_REQUEST = 100;
    /**
     * Request code for the storage-permission request, matched in onRequestPermissionsResult.
     */
    final int REQUEST_ID_MULTIPLE_PERMISSIONS = 200;
    /**
     * Bytes of the most recently read PDF; it stays null until the first successful pick, and the
     * save-details button refuses to advance while it is null.
     */
    byte[] FileBytes = null;
    /**
     * Filled by the add-owner button and sent whole with the save request; nothing in this class
     * removes entries.
     */
    ArrayList<OwnerDetail> Owners = new ArrayList<>();
    /**
     * Each successfully read PDF is appended here as its file name plus its Base64 content, and
     * lblFileName lists every name in the list.
     */
    ArrayList<EpanjiyanFile> EFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_registration);
        // Initialcontent must run before any listener below is attached, because it is what
        // assigns the view fields those listeners are set on.
        Initialcontent();

        // DatePickerDialog reports months from zero, so one is added before the month name is
        // looked up: picking 5 March 2021 passes monthOfYear 2, calls Help.GetMonthName(3) and
        // writes "5-" + that name + "-2021".
        txtDOP.setOnClickListener(v -> {
            // The picker opens on today's date each time.
            final Calendar cldr = Calendar.getInstance();
            int day = cldr.get(Calendar.DAY_OF_MONTH);
            int month = cldr.get(Calendar.MONTH);
            int year = cldr.get(Calendar.YEAR);

            // date picker dialog
            picker = new DatePickerDialog(PropertyRegistration.this,
                    (view, year1, monthOfYear, dayOfMonth) -> txtDOP.setText(dayOfMonth + "-" + Help.GetMonthName((monthOfYear + 1)) + "-" + year1), year, month, day);
            picker.show();
        });

        //======================= NAMANTRAN VIVARAN KA AALEKH ==========================//
        btnSaveEPanjiyan.setOnClickListener(v -> {
            // Checks run in a fixed order, and the first missing item shows a toast and takes
            // focus; only when every check passes does the final else run.
            if (SMutReason.equals("")) {
                Toast.makeText(PropertyRegistration.this, "नामांतरण कारण चुनें", Toast.LENGTH_SHORT).show();
                spn_MutReason.requestFocus();
            }
            else if (SMutBase.equals("0") && txtEpanjiyanNo.getText().length() == 0) {
                Toast.makeText(PropertyRegistration.this, "नामांतरण पंजीयन क्रं प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                txtEpanjiyanNo.requestFocus();
            }
            else if (SDist.equals("")) {
                Toast.makeText(PropertyRegistration.this, "जिला चुनें", Toast.LENGTH_SHORT).show();
                spn_Dist.requestFocus();
            }
            else if (Stehsil.equals("")) {
                Toast.makeText(PropertyRegistration.this, "तहसील चुनें", Toast.LENGTH_SHORT).show();
                spn_Tehsil.requestFocus();
            }
            else if (SVillage.equals("")) {
                Toast.makeText(PropertyRegistration.this, "ग्राम चुनें", Toast.LENGTH_SHORT).show();
                spn_Village.requestFocus();
            }
            else if (SKhasra.equals("")) {
                Toast.makeText(PropertyRegistration.this, "खसरा चुनें", Toast.LENGTH_SHORT).show();
                spn_Khasra.requestFocus();
            }
            else if (txtDOP.getText().length() == 0) {
                Toast.makeText(PropertyRegistration.this, "पंजीयन तिथि प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                txtDOP.requestFocus();
            }
            else if (FileBytes == null) {
                Toast.makeText(PropertyRegistration.this, "दस्तावेज अपलोड करें!", Toast.LENGTH_SHORT).show();
                btnUploadEPanjiyan.requestFocus();
            }
            else {
                // "-", "" and "," all count as having no current owner. For example, ExistOwner is
                // still "" if no owner lookup has run, and TextUtils.join gives "," for a reply of
                // two empty names, so both cases block the move to the owner stage.
                if(!ExistOwner.trim().equals("-") && !ExistOwner.trim().equals("") && !ExistOwner.trim().equals(","))
                {
                    // Clearing here empties the owner fields, including the name, mobile and
                    // Aadhaar prefilled from preferences in Initialcontent.
                    clearControls();
                    EpanjiyanDetails.setVisibility(View.GONE);
                    OwnerDetails.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Shown instead of advancing when the chosen khasra has no recorded current
                    // owner.
                    Help.WarnSnackBar(btnAddOwner,"चुने हुए खसरे में वर्तमान भूमिस्वामी का रिकॉर्ड मौजूद नहीं है, उक्त खसरे हेतु आवेदन नहीं किया जा सकता।");
                }

            }
        });

        //============================ ADD NEW OWNERS =========================//
        btnAddOwner.setOnClickListener(v -> {
            // Only the name, the father's or husband's name, gender and category are required;
            // caste, mobile, Aadhaar and address may be empty.
            if (txtName.getText().length() == 0) {
                Toast.makeText(PropertyRegistration.this, "नाम प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                txtName.requestFocus();
            }
            else if (txtFname.getText().length() == 0) {
                Toast.makeText(PropertyRegistration.this, "पिता का नाम प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                txtFname.requestFocus();
            }
            else if (SGender.equals("")) {
                Toast.makeText(PropertyRegistration.this, "लिंग चुनें", Toast.LENGTH_SHORT).show();
                spn_Gender.requestFocus();
            }
            else if (SCategory.equals("")) {
                Toast.makeText(PropertyRegistration.this, "वर्ग चुनें", Toast.LENGTH_SHORT).show();
                spn_Category.requestFocus();
            }
            else {
                // The owner is built from the fields' current values in this argument order;
                // SCaste is "" when category "3" was chosen, because FillCategory resets it and
                // never fills it for that code.
                Owners.add(new OwnerDetail(
                        txtName.getText().toString(),
                        txtFname.getText().toString(),
                        SHF_Flag,
                        SGender,
                        txtAddress.getText().toString(),
                        SCategory,
                        SCaste,
                        txtMobile.getText().toString(),
                        txtAdhar.getText().toString()));
                // Only the text fields are reset, so SGender, SCategory, SCaste and SHF_Flag carry
                // over to the next owner unless they are picked again.
                clearControls();
                // An owner was just added, so this test always holds here; it shows the running
                // list and reveals the send button.
                if (Owners.size() > 0) {
                    ShowRequestedOwnerDetails();
                    btnSaveToServer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Going back keeps both the Owners list and the first-stage entries, so the user can edit
        // details and return.
        btnPrevious.setOnClickListener(v -> {
            OwnerDetails.setVisibility(View.GONE);
            EpanjiyanDetails.setVisibility(View.VISIBLE);
        });

        // The picker is limited to the PDF MIME type, and its result comes back to
        // onActivityResult under UPLOAD_REQUEST.
        btnUploadEPanjiyan.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            startActivityIfNeeded(intent, UPLOAD_REQUEST);
        });

        // RBF and RBH set SHF_Flag to "1" or "0" and relabel the relative-name field accordingly.
        RBF.setOnClickListener(v -> {
            SHF_Flag = "1";
            txtFname.setHint("पिता का नाम");
        });
        RBH.setOnClickListener(v -> {
            SHF_Flag = "0";
            txtFname.setHint("पति का नाम");
        });

        // Changing the basis clears the chosen reason and rebuilds the list, since the two bases
        // offer different reason codes; codes 5, 6 and 7 exist under both bases but are cleared
        // all the same.
        RBPDOC.setOnClickListener(v -> {
            SMutBase = "0";
            spn_MutReason.setText("");
            SMutReason = "";
            FillMutReason();
        });
        RBOTHE.setOnClickListener(v -> {
            SMutBase = "1";
            spn_MutReason.setText("");
            SMutReason = "";
            FillMutReason();
        });
        //======================================================#### MAIN CALLING METHOD #####==========================================================//
        btnSaveToServer.setOnClickListener(v -> new AsyncCallWS_SavePanjiyan().execute());
    }

    /**
     * Error markers are cleared on every input, but text is cleared only in the five owner fields,
     * so first-stage choices survive for btnPrevious.
     */
    void clearControls() {
        lblFileName.setError(null);
        btnAddOwner.setError(null);
        btnSaveEPanjiyan.setError(null);
        btnUploadEPanjiyan.setError(null);
        btnPrevious.setError(null);
        spn_Dist.setError(null);
        spn_Tehsil.setError(null);
        spn_Village.setError(null);
        spn_Khasra.setError(null);
        spn_Gender.setError(null);
        spn_Category.setError(null);
        spn_Caste.setError(null);
        spn_MutReason.setError(null);
        //---- Plain Text ------//
        txtEpanjiyanNo.setError(null);
        txtDOP.setError(null);
        txtName.setError(null);
        txtFname.setError(null);
        txtMobile.setError(null);
        txtAdhar.setError(null);
        txtAddress.setError(null);

        // These five fields are the only inputs whose text this method resets.
        txtFname.setText("");
        txtName.setText("");
        txtMobile.setText("");
        txtAddress.setText("");
        txtAdhar.setText("");
    }

    /**
     * Binds every view, sets the default radio choices and fills the lists that need no server
     * call.
     */
    void Initialcontent() {
        DBhelp = new DBHelper(this);
        Help = new BhuiyanHelper();
        SF = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        TIL_Caste = findViewById(R.id.TIL_spn_Caste);
        EpanjiyanDetails = findViewById(R.id.EPanjiyanDetails);
        OwnerDetails = findViewById(R.id.OwnerDetails);
        lblFileName = findViewById(R.id.lblEpanjiyan);
        lblAllKhasra = findViewById(R.id.lblAllKhasra);
        btnAddOwner = findViewById(R.id.btnAddOwner);
        btnSaveEPanjiyan = findViewById(R.id.btnSaveEPanjiyan);
        btnUploadEPanjiyan = findViewById(R.id.btnUploadEPanjiyan);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnSaveToServer = findViewById(R.id.btnSaveToServer);
        spn_Dist = findViewById(R.id.spn_dist);
        spn_Tehsil = findViewById(R.id.spn_tehsil);
        spn_Village = findViewById(R.id.spn_Town);
        spn_Khasra = findViewById(R.id.spn_khasraKramank);
        spn_Gender = findViewById(R.id.spn_Gender);
        spn_Category = findViewById(R.id.spn_Category);
        spn_Caste = findViewById(R.id.spn_Caste);
        spn_MutReason = findViewById(R.id.spn_MutReason);
        txtEpanjiyanNo = findViewById(R.id.txtEpanjiyanNo);
        txtDOP = findViewById(R.id.txtDOP);
        txtName = findViewById(R.id.txtName);
        txtFname = findViewById(R.id.txtFname);
        txtMobile = findViewById(R.id.txtMobile);
        txtAdhar = findViewById(R.id.txtAdhar);
        txtAddress = findViewById(R.id.txtAddress);

        RBF = findViewById(R.id.RB_F);
        RBH = findViewById(R.id.RB_H);
        RBPDOC = findViewById(R.id.RB_PDOC);
        RBOTHE = findViewById(R.id.RB_OTHE);
        // setChecked does not fire the click listeners (and they are not attached yet), which is
        // why the field defaults SMutBase "0" and SHF_Flag "1" are set separately to match these
        // two buttons.
        RBPDOC.setChecked(true);
        RBF.setChecked(true);
        // Districts come from the local database, and the reason list is built for the initial
        // basis "0"; tehsils and later levels are fetched only after a district is picked.
        FillDistric();
        FillGender();
        FillCategory();
        FillMutReason();

        // On a fresh create Owners is empty, so the owner form is prefilled from preferences; a
        // missing key yields null, which leaves the field blank.
        if (Owners.size() == 0) {
            SharedPreferences SF = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            txtName.setText(SF.getString("RegName", null));
            txtMobile.setText(SF.getString("RegMobile", null));
            txtAdhar.setText(SF.getString("RegAadhar", null));
        }
    }

    /**
     * Loads districts from the local table sorted by name into parallel name and id lists, so a
     * position in DistName is also the position of its id in DistCode.
     */
    private void FillDistric() {
        final ArrayList<String> DistName = new ArrayList<>();
        final ArrayList<String> DistCode = new ArrayList<>();
        // An empty table gives an empty dropdown, and no tehsil fetch can then start.
        Cursor cursor = DBhelp.getDataByQuery("Select DistName,DistId from T_Districts order by DistName");
        if (cursor.moveToFirst()) {
            do {
                DistName.add(cursor.getString(cursor.getColumnIndex("DistName")));
                DistCode.add(cursor.getInt(cursor.getColumnIndex("DistId")) + "");
            } while (cursor.moveToNext());
        }
        cursor.close();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, DistName);
        spn_Dist.setAdapter(adapter);
        spn_Dist.setThreshold(1);
        // Picking a district clears the text, adapter and code of tehsil, village and khasra, so a
        // lower-level choice from the previous district cannot stay selected, and then fetches the
        // new tehsils.
        spn_Dist.setOnItemClickListener((adapterView, view, position, l) -> {
            spn_Tehsil.setText("");
            spn_Tehsil.setAdapter(null);
            spn_Village.setText("");
            spn_Village.setAdapter(null);
            spn_Khasra.setText("");
            spn_Khasra.setAdapter(null);
            Stehsil = "";
            SVillage = "";
            SKhasra = "";
            // The chosen text is looked up by position: with names ["A","B"] and ids ["5","9"],
            // picking "B" gives index 1 and SDist "9"; if two names were equal, indexOf would
            // return the first of them.
            SDist = DistCode.get(DistName.indexOf(spn_Dist.getText().toString().trim()));
            new AsyncCallWS_FillTahsil().execute();//--- FILL TAHSIL ----/
        });
    }

    /**
     * Builds the reason list for the current basis, keeping each label at the same position as its
     * numeric code.
     */
    private void FillMutReason() {
        final ArrayList<String> MutName = new ArrayList<>();
        final ArrayList<String> MutCode = new ArrayList<>();
        // Basis "0" offers codes 1, 2, 5, 6 and 7; any other basis offers 3, 4, 5, 6, 7, 8 and 17.
        if (SMutBase.equals("0"))
        {
            MutName.add("विक्रय");//1
            MutCode.add("1");
            MutName.add("दान");//2
            MutCode.add("2");
            MutName.add("खाता विभाजन(बंटवारा)");//5
            MutCode.add("5");
            MutName.add("वसीयतनामा");//6
            MutCode.add("6");
            MutName.add("तबादलानामा");//7
            MutCode.add("7");
        }
        else
        {
            MutName.add("उत्तराधिकार");//3
            MutCode.add("3");
            MutName.add("सह खातेदार जो\u095cना / हटाना");//4
            MutCode.add("4");
            MutName.add("खाता विभाजन(बंटवारा)");//5
            MutCode.add("5");
            MutName.add("वसीयतनामा");//6
            MutCode.add("6");
            MutName.add("तबादलानामा");//7
            MutCode.add("7");
            MutName.add("बालिग होना");//8
            MutCode.add("8");
            MutName.add("सामान्य त्रुटि सुधार");//17
            MutCode.add("17");
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, MutName);
        spn_MutReason.setAdapter(adapter);
        spn_MutReason.setThreshold(1);
        // Unlike the district lookup, this one does not trim the text before matching.
        spn_MutReason.setOnItemClickListener((adapterView, view, position, l) -> SMutReason = MutCode.get(MutName.indexOf(spn_MutReason.getText().toString())));
    }

    /**
     * Fixed list mapping four gender labels to codes "1" to "4", resolved on click the same way as
     * the other dropdowns.
     */
    private void FillGender() {
        final ArrayList<String> GTxt = new ArrayList<>();
        final ArrayList<String> GCode = new ArrayList<>();
        GTxt.add("पुरुष");
        GCode.add("1");
        GTxt.add("स्त्री");
        GCode.add("2");
        GTxt.add("ट्रांस जेंडर");
        GCode.add("3");
        GTxt.add("लागु नहीं");
        GCode.add("4");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, GTxt);
        spn_Gender.setAdapter(adapter);
        spn_Gender.setThreshold(1);
        spn_Gender.setOnItemClickListener((adapterView, view, position, l) -> SGender = GCode.get(GTxt.indexOf(spn_Gender.getText().toString())));
    }

    /**
     * Fixed list of four categories with codes "1" to "4"; the chosen code also decides whether
     * the caste field is used.
     */
    private void FillCategory() {
        final ArrayList<String> CatName = new ArrayList<>();
        final ArrayList<String> CatCode = new ArrayList<>();
        CatName.add("अनुसुचित जाति");
        CatCode.add("1");
        CatName.add("अनुसुचित जनजाति");
        CatCode.add("2");
        CatName.add("सामान्य");
        CatCode.add("3");
        CatName.add("अन्य पिछ\u0921\u093cा वर्ग");
        CatCode.add("4");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, CatName);
        spn_Category.setAdapter(adapter);
        spn_Category.setThreshold(1);
        spn_Category.setOnItemClickListener((adapterView, view, position, l) -> {
            SCategory = CatCode.get(CatName.indexOf(spn_Category.getText().toString()));
            // Any earlier caste code is dropped, so a caste picked under one category is never
            // sent with another.
            SCaste = "";
            // Every category except "3" enables the caste field and fills it from the local table;
            // for "3" the field is disabled and SCaste stays "".
            if (!SCategory.equals("3")) {
                TIL_Caste.setEnabled(true);
                FillCastOfCategoryFromLocal(SCategory); //--- METHOD FOR  FILL ALL caste LISTBOX
            } else {
                TIL_Caste.setEnabled(false);
            }
        });
    }

    /**
     * Reads the sub-castes of one category from the local table into parallel name and code lists
     * and installs them in spn_Caste.
     */
    private void FillCastOfCategoryFromLocal(String Catcode) {
        final ArrayList<String> CasteName = new ArrayList<>();
        final ArrayList<String> CasteCode = new ArrayList<>();
        // The category code is placed into the query text directly, and it is always one of "1",
        // "2" or "4" when this runs from FillCategory.
        Cursor cursor = DBhelp.getDataByQuery("Select SubCastCode,subCasteName from T_Caste_SubCaste where CasteCode=" + Catcode);
        if (cursor.moveToFirst()) {
            do {
                CasteName.add(cursor.getString(cursor.getColumnIndex("subCasteName")));
                CasteCode.add(cursor.getString(cursor.getColumnIndex("SubCastCode")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, CasteName);
        spn_Caste.setAdapter(adapter);
        spn_Caste.setThreshold(1);
        spn_Caste.setVisibility(View.VISIBLE);
        // Resolves the picked caste name to its code through the shared position in the two lists.
        spn_Caste.setOnItemClickListener((adapterView, view, i, l) -> SCaste = CasteCode.get(CasteName.indexOf(spn_Caste.getText().toString())));
    }

    /**
     * Installs the tehsil list from a service reply, with names under key "A" and codes under key
     * "B" as returned by Help.getJsonOBjValues.
     */
    private void FillTahsilSpinner(String Result) {
        // An "Error" reply returns without feedback and leaves the tehsil dropdown empty, because
        // the district pick already cleared it.
        if (Result.equals("Error")) {
            return;
        }
        final ArrayList<String> TehsillName = Help.getJsonOBjValues(Result, "A");
        final ArrayList<String> TehsilCode = Help.getJsonOBjValues(Result, "B");
        // An empty code list shows a try-again snackbar instead of installing an empty dropdown.
        if (TehsilCode.size() == 0) {
            Help.TryAgainSnackBar(btnAddOwner);
            return;
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(PropertyRegistration.this, R.layout.support_simple_spinner_dropdown_item, TehsillName);
        spn_Tehsil.setAdapter(adapter);
        spn_Tehsil.setThreshold(1);
        // Picking a tehsil stores its code and starts the village fetch, which sends Stehsil as
        // its parameter.
        spn_Tehsil.setOnItemClickListener((adapterView, view, i, l) -> {
            Stehsil = TehsilCode.get(TehsillName.indexOf(spn_Tehsil.getText().toString().trim()));
            new AsyncCallWS_GetGram().execute();//------ FILL GRAM BY WEBSERVICE ------//
        });
    }

    /**
     * Installs the village list from keys "A" and "B"; unlike the tehsil list, an empty reply
     * still installs an empty dropdown.
     */
    private void FillGramSpinner(String Result) {
        if (Result.equals("Error")) {
            return;
        }
        final ArrayList<String> VillName = Help.getJsonOBjValues(Result, "A");
        final ArrayList<String> VillCode = Help.getJsonOBjValues(Result, "B");
        // The khasra dropdown is cleared here, before the villages are shown, so khasras from an
        // earlier village cannot still be offered.
        spn_Khasra.setText("");
        spn_Khasra.setAdapter(null);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, VillName);
        spn_Village.setAdapter(adapter);
        spn_Village.setThreshold(1);
        spn_Village.setOnItemClickListener((adapterView, view, position, l) -> {
            SVillage = VillCode.get(VillName.indexOf(spn_Village.getText().toString().trim()));
            new AsyncCallWSKhasra().execute();//----- FILL KHASRA -------//

        });
    }

    /**
     * Installs the khasra list from key "A" only; khasras have no separate code, and the dropdown
     * keeps its previous contents when the list is empty.
     */
    private void FillKhasra(String Result) {
        if (Result.equals("Error")) {
            return;
        }
        final ArrayList<String> KhasraName = Help.getJsonOBjValues(Result, "A");
        // The dropdown is replaced only when the reply holds at least one entry.
        if (KhasraName.size() > 0) {
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(PropertyRegistration.this, R.layout.support_simple_spinner_dropdown_item, KhasraName);
            spn_Khasra.setAdapter(adapter);
            spn_Khasra.setThreshold(1);
            spn_Khasra.setOnItemClickListener((adapterView, view, i, l) -> {
                // Looking the text up and reading it back at that index gives the text itself, so
                // SKhasra holds the khasra label (for example "12/3"), and this label is what
                // later requests send.
                SKhasra = KhasraName.get(KhasraName.indexOf(spn_Khasra.getText().toString()));
                new AsyncCallWSOwner().execute();
            });
        }
    }

    /**
     * Offers every khasra of the same holding in a multi-choice list and builds SAllKhasra, the
     * comma-terminated string that the save request sends as AllkhasraNo.
     */
    private void ShowKhataDetails(String Result) {
        if (Result.equals("Error")) {
            Toast.makeText(PropertyRegistration.this,"पुनः प्रयास करे",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty list, like an "Error" reply, shows a retry toast and leaves SAllKhasra as it
        // was.
        final ArrayList<String> KhasraList = Help.getJsonOBjValues(Result, "A");
        if(KhasraList.size()>0)
        {
            LayoutInflater li = LayoutInflater.from(PropertyRegistration.this);
            View layout = li.inflate(R.layout.popup_list, null);
            /////////// SET Data To List View ///////
            ListView lv = layout.findViewById(R.id.popuplist);
            final ArrayAdapter<String> ln = new ArrayAdapter<>(PropertyRegistration.this, R.layout.contactlist, R.id.txtContact, KhasraList);
            lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lv.setAdapter(ln);
            // Each tap rebuilds SAllKhasra from scratch out of the list's recorded positions, so
            // the label always shows the whole current selection.
            lv.setOnItemClickListener((adapterView, view, i, l) -> {
                SparseBooleanArray checked = lv.getCheckedItemPositions();
                SAllKhasra="";
                // keyAt gives positions in ascending order: with ["10","11","12"], tapping rows 0
                // and 2 once each produces "10,12,".
                for(int j=0;j<checked.size();j++)
                {
                    SAllKhasra+=KhasraList.get(checked.keyAt(j))+",";
                }
                lblAllKhasra.setText("चयनित खसरे : " + SAllKhasra);
            });
            ////////////// END ///////////////////
            new AlertDialog.Builder(PropertyRegistration.this)
                    .setTitle("सभी खसरों जानकारी")
                    .setIcon(R.drawable.bhuiyan)
                    .setView(layout)
                    .setCancelable(true)
                    .setPositiveButton("[ चुनें ]", (dialog, which) -> dialog.dismiss())
                    .setNeutralButton("[ सभी चुनें ]", (dialog, which) -> {
                        // "Select all" joins every entry, for example "10,11,12,", whatever rows
                        // were tapped; the positive button only closes the dialog and keeps the
                        // last built string.
                        SAllKhasra="";
                        for(String data: KhasraList)
                        {
                            SAllKhasra+=data+",";
                        }
                        lblAllKhasra.setText("चयनित खसरे : " + SAllKhasra);
                        dialog.dismiss();
                    })
                    .show();
        }
        else
        {
            Toast.makeText(PropertyRegistration.this,"पुनः प्रयास करे",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the current owners of the chosen khasra and records them in ExistOwner, which later
     * decides whether the owner stage may open.
     */
    private void FillOwnerDetails(String Result) {
        // Any reply containing "Error", not only one equal to it, is treated as a failure here.
        if (Result.contains( "Error")) {
            Toast.makeText(PropertyRegistration.this,"पुनः प्रयास करे",Toast.LENGTH_SHORT).show();
            return;
        }
        final ArrayList<String> OwName = Help.getJsonOBjValues(Result, "OwnerDetails");
        // This is set before the size check, so an empty reply resets ExistOwner to "" and blocks
        // the save-details button even if an earlier khasra had owners.
        ExistOwner = TextUtils.join(",", OwName);
        // When owners exist they are listed in a dialog, and pressing OK in it starts the
        // holding-khasra lookup.
        if(OwName.size()>0)
        {
            LayoutInflater li = LayoutInflater.from(PropertyRegistration.this);
            View layout = li.inflate(R.layout.popup_list, null);
            /////////// SET Data To List View ///////
            ListView lv = layout.findViewById(R.id.popuplist);
            final ArrayAdapter<String> ln = new ArrayAdapter<>(PropertyRegistration.this, R.layout.contactlist, R.id.txtContact, OwName);
            lv.setAdapter(ln);
            ////////////// END ///////////////////
            new AlertDialog.Builder(PropertyRegistration.this)
                    .setTitle("मौजूदा भूस्वामी जानकारी")
                    .setIcon(R.drawable.bhuiyan)
                    .setView(layout)
                    .setCancelable(true)
                    .setPositiveButton("[ ठीक है ]", (dialog, which) -> {
                        dialog.dismiss();
                        // The same "-", "" and "," test as the save-details button, so the holding
                        // list is fetched only for a khasra with a recorded owner.
                        if(!ExistOwner.trim().equals("-") && !ExistOwner.trim().equals("") && !ExistOwner.trim().equals(","))
                        {
                            new AsyncCallWS_KhasraofKhata().execute();
                        }
                    })
                    .show();
        }
        else
        {
            Toast.makeText(PropertyRegistration.this,"भूस्वामी मौजूद नहीं",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Lists every owner added so far, taking the text from OwnerDetail.getProperty indexes 1, 3,
     * 14 and 22.
     */
    private void ShowRequestedOwnerDetails() {
        if (Owners.size() > 0) {
            LayoutInflater li = LayoutInflater.from(PropertyRegistration.this);
            View layout = li.inflate(R.layout.popup_list, null);
            /////////// SET Data To List View ///////
            ListView lv = layout.findViewById(R.id.popuplist);
            final ArrayList<String> DList = new ArrayList<>();
            for (OwnerDetail od : Owners) {
                String NaPhRl = "नाम : " + od.getProperty(1);
                // The relation label with property 3 is added only when property 22 equals "F" or
                // "H"; for any other value only the name and mobile are shown.
                if (od.getProperty(22).equals("F"))
                    NaPhRl += ", पिता : " + od.getProperty(3);
                else if (od.getProperty(22).equals("H"))
                    NaPhRl += ", पति : " + od.getProperty(3);
                NaPhRl += ", मोबाईल : " + od.getProperty(14);
                DList.add(NaPhRl);
            }
            lv.setAdapter(new ArrayAdapter<>(PropertyRegistration.this, R.layout.contactlist, R.id.txtContact, DList));
            ////////////// END ///////////////////
            new AlertDialog.Builder(PropertyRegistration.this)
                    .setTitle("अनुरोध किये गए भूस्वामी जानकारी")
                    .setIcon(R.drawable.bhuiyan)
                    .setView(layout)
                    .setCancelable(true)
                    .setPositiveButton("[ ठीक है ]", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Accepts a picked PDF of at most MiB bytes, reads it into FileBytes and appends it to EFiles;
     * every failed check ends in a warning snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPLOAD_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            File file = new File(String.valueOf(uri.getPath()));
            String fileName = null;
            // If the provider returns no row, fileSize stays 0 and fileName stays null, so the
            // name check below rejects the file.
            double  fileSize = 0;
            if (uri.toString().startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        fileSize = cursor.getDouble(cursor.getColumnIndex(OpenableColumns.SIZE));
                    }
                } finally {
                    cursor.close();
                }
            } else if (uri.toString().startsWith("file://")) {
                fileName = file.getName();
                fileSize = file.length();
            }
            // The name only needs to contain one of three spellings of ".pdf": "scan.PDF" passes,
            // while "scan.pDf" is rejected as not a PDF.
            if(fileName != null && (fileName.contains(".pdf") || fileName.contains(".PDF") || fileName.contains(".Pdf"))) {
                // MiB is 2 × 1024 × 1024 = 2097152, so a 2,097,152-byte file is accepted and one
                // of 2,097,153 bytes is refused.
                if(fileSize<=MiB)
                {
                    if (fileName.length() > 0) {
                        try {
                            FileBytes = ReturnByteFromURI(uri);
                            // Base64.DEFAULT inserts a line break every 76 output characters, so
                            // the encoded text sent to the server spans several lines.
                            String finalData = Base64.encodeToString(FileBytes,Base64.DEFAULT);
                            // Files add up rather than replace one another, while FileBytes is
                            // overwritten by each new file.
                            EFiles.add(new EpanjiyanFile(fileName,finalData));

                            // Rebuilt from the whole list each time, so the label shows every
                            // uploaded name, each followed by a comma.
                            String FNames = "";
                            for(EpanjiyanFile ef:EFiles)
                                FNames+=ef.getProperty(0).toString()+",";

                            lblFileName.setText(FNames);
                            Help.InfoSnackBar(btnAddOwner, EFiles.size() + " \u095eाइल अपलोड किया गया!");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Help.WarnSnackBar(btnAddOwner, "\u095eाइल उपलब्ध नहीं है, कृपया अन्य \u095eाइल का चुनाव करें..");
                            lblFileName.setText("[नोट : केवल 50(KB) से 2(MB) size तक की \u095eाइल का चुनाव करें]");
                        }
                    }
                }
                else
                    Help.WarnSnackBar(btnAddOwner, "\u095eाइल size कम करें, अधिकतम size 2(MB)");
            }
            else
                Help.WarnSnackBar(btnAddOwner, "केवल PDF \u095eाइल अपलोड करें..");
        }
        // Called for every request code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the URI through the content resolver and reads it fully; the stream is closed even
     * when reading throws, and errors from close are ignored.
     */
    private byte[] ReturnByteFromURI(Uri uri) throws IOException {
        InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
        byte[] bytes = null;
        try {
            bytes = getBytes(inputStream);
        } finally {
            // An exception from openInputStream, such as FileNotFoundException, is thrown before
            // this try block starts and reaches the caller's IOException handler.
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return bytes;
    }
    /**
     * Copies the whole stream into memory in chunks of up to 1024 bytes, so a 2500-byte file
     * usually arrives as 1024 + 1024 + 452.
     */
    protected byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        try {
            // read returns -1 only at end of stream; a short read simply writes fewer bytes and
            // the loop continues.
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            try {
                byteBuffer.close();
            } catch (IOException ignored) {
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so its contents can still be copied out
        // after the finally block.
        return byteBuffer.toByteArray();
    }

    /**
     * Requests whichever of the read and write storage permissions are missing in one call under
     * code 200. It returns true only when both are already granted; otherwise it returns false and
     * the answer arrives later in onRequestPermissionsResult.
     */
    private boolean CheckAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    /**
     * Handles the answer to the storage request: both granted re-clicks the upload button, a
     * denial that may be explained shows showDialogOK, and a permanent denial opens the app's
     * settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

            // Both entries start as granted, so a permission absent from the returned arrays
            // counts as granted; actual answers then overwrite them.
            Map<String, Integer> perms = new HashMap<>(); // Initialize the map with both permissions
            perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults array means the request was interrupted, and nothing further
            // happens.
            if (grantResults.length > 0) { // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);// Check for both permissions

                // performClick replays the upload tap, so the picker opens without the user
                // tapping again.
                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    btnUploadEPanjiyan.performClick();
                }
                else {
                    // shouldShowRequestPermissionRationale is true after a plain denial, so the
                    // user is asked again through the dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialogOK((dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    CheckAndRequestPermissions();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    finish();
                                    break;
                            }
                        });
                    } else {
                        //permission is denied (and never ask again is  checked)
                        new BhuiyanHelper().WarnSnackBar(btnAddOwner, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
                        // Opens this app's system details screen, identified by a package: URI
                        // built from getPackageName().
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }
        }
    }
    /**
     * One listener serves both buttons and tells them apart by `which`: the positive button
     * retries the request and the negative button finishes the activity.
     */
    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("नोट : ")
                .setIcon(R.drawable.bhuiyan)
                .setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..")
                .setPositiveButton("पुनः प्रयास करें", okListener)
                .setNegativeButton("बाहर जाएँ", okListener)
                .create()
                .show();
    }

    /**
     * Fetches the villages of the chosen tehsil: doInBackground runs on a worker thread, and
     * onPreExecute and onPostExecute run on the main thread.
     */
    private class AsyncCallWS_GetGram extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response","doInBackground : AsyncCallWS_GetGram");
            // Each row of NV is a name/value pair: Flag "VLT" with PRM1 set to the tehsil code,
            // sent to the Get_Master_JS method.
            final String[][] NV = new String[2][2];
            NV[0][0] = "Flag";
            NV[0][1] = "VLT";
            NV[1][0] = "PRM1";
            NV[1][1] = Stehsil;
            // The reply goes to the shared ServiceResult field rather than the task's return
            // value, and onPostExecute reads it from there.
            ServiceResult = Help.GetServiceResult("Get_Master_JS", NV, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response","onPostExecute : AsyncCallWS_GetGram");
            // A null or empty reply skips filling, while the progress dialog is dismissed either
            // way.
            if(ServiceResult!=null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
    /**
     * Fetches the tehsils of the chosen district the same way as the village task, with Flag "TEH"
     * and PRM1 set to SDist.
     */
    private class AsyncCallWS_FillTahsil extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncCallWS_FillTahsil");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response","doInBackground : AsyncCallWS_FillTahsil");
            // Same name/value layout as the village request; only the flag and the code differ.
            final String[][] NV = new String[2][2];
            NV[0][0] = "Flag";
            NV[0][1] = "TEH";
            NV[1][0] = "PRM1";
            NV[1][1] = SDist;
            ServiceResult = Help.GetServiceResult("Get_Master_JS", NV, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response","onPostExecute : AsyncCallWS_FillTahsil");
            // A null or empty reply leaves the tehsil dropdown empty, while the dialog still
            // closes.
            if(ServiceResult!=null && !ServiceResult.equals("")) {
                FillTahsilSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Sends the whole request: seven name/value fields plus the Owners list and the EFiles
     * documents, through Help.SendEpanjiyanToServer.
     */
    private class AsyncCallWS_SavePanjiyan extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncCallWS_SavePanjiyan");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response","doInBackground : AsyncCallWS_SavePanjiyan");
            // Srno carries the village code and khasraNo the khasra label, as in the lookup tasks.
            final String[][] NV = new String[7][2];
            NV[0][0] = "Srno";
            NV[0][1] = SVillage;
            NV[1][0] = "khasraNo";
            NV[1][1] = SKhasra;
            NV[2][0] = "AllkhasraNo";
            // SAllKhasra is "" unless a holding khasra was selected, and otherwise ends with a
            // comma, for example "10,12,".
            NV[2][1] = SAllKhasra;
            NV[3][0] = "MutReason";
            NV[3][1] = SMutReason;
            NV[4][0] = "EpanjiyanNo";
            NV[4][1] = txtEpanjiyanNo.getText().toString();
            NV[5][0] = "EpanjiyanDate";
            NV[5][1] = txtDOP.getText().toString();
            NV[6][0] = "Mobile";
            // Null if RegMobile was never saved in the preferences.
            NV[6][1] = SF.getString("RegMobile",null);

            // The documents go as the Base64 text stored in EFiles; FileBytes itself is not sent.
            ServiceResult = Help.SendEpanjiyanToServer("SaveEpanjiyan", NV, Owners ,EFiles , DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response","onPostExecute : AsyncCallWS_SavePanjiyan");
            // The dialog is dismissed first, so the server's reply toast is not hidden behind it.
            PDialog.dismiss();
            if(ServiceResult!=null && !ServiceResult.equals("")) {
                Toast.makeText(PropertyRegistration.this, ServiceResult, Toast.LENGTH_LONG).show();
                // Only a reply containing the application-number label closes the activity; any
                // other reply is shown and the entered data is kept for another attempt.
                if(ServiceResult.contains("आवेदन क्रमांक:"))
                    finish();
            }
        }
    }
    /**
     * Fetches the khasra list of the chosen village from Get_KhasraList_JS and passes a non-empty
     * reply to FillKhasra.
     */
    private class AsyncCallWSKhasra extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncCallWSKhasra");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response","doInBackground : AsyncCallWSKhasra");
            // The single parameter is the village code under the lower-case name "srno".
            final String[][] NV = new String[1][2];
            NV[0][0] = "srno";
            NV[0][1] = SVillage;
            ServiceResult = Help.GetServiceResult("Get_KhasraList_JS", NV, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response","onPostExecute :AsyncCallWSKhasra");
            if(ServiceResult!=null && !ServiceResult.equals("")) {
                FillKhasra(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
    /**
     * Looks up the current owners of the chosen village and khasra through
     * Get_Owener_with_srno_Khasra_JS.
     */
    private class AsyncCallWSOwner extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncCallWSOwner");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response","doInBackground : AsyncCallWSOwner");
            final String[][] NV = new String[2][2];
            NV[0][0] = "Srno";
            NV[0][1] = SVillage;
            NV[1][0] = "KhasraNo";
            NV[1][1] = SKhasra;
            ServiceResult = Help.GetServiceResult("Get_Owener_with_srno_Khasra_JS", NV, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response","onPostExecute : AsyncCallWSOwner");
            // Unlike the list tasks, an empty reply is passed on; only null is skipped.
            if(ServiceResult!=null) {
                FillOwnerDetails(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
    /**
     * Fetches every khasra of the holding that contains the chosen khasra and shows it through
     * ShowKhataDetails; it starts only from the OK button of the owners dialog.
     */
    private class AsyncCallWS_KhasraofKhata extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncCallWSOwner");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response","doInBackground : AsyncCallWSOwner");
            final String[][] NV = new String[2][2];
            NV[0][0] = "srno";
            NV[0][1] = SVillage;
            NV[1][0] = "KhasraNo";
            NV[1][1] = SKhasra;
            // Sends the same village code and khasra label as the owner lookup, to the
            // Get_KhasraList_of_Khata_JS method.
            ServiceResult = Help.GetServiceResult("Get_KhasraList_of_Khata_JS", NV, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response","onPostExecute : AsyncCallWSOwner");
            // An empty reply still reaches ShowKhataDetails, which shows a retry toast when it
            // finds no entries.
            if(ServiceResult!=null) {
                ShowKhataDetails(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
}
