/*
 * Drives a two-panel form that records a land ownership change and submits it over SOAP. The first
 * panel gathers the change basis and reason, a registration number and date, a district, tehsil,
 * village and khasra chosen step by step, and one or more PDF documents. The second panel gathers
 * the requested owners. Districts and castes come from the local database, while tehsils,
 * villages, khasras and current owners arrive through AsyncTask calls whose replies pass through
 * the shared ServiceResult field into the matching fill method. Selections are kept as code
 * strings, each choice at one level clears the levels below it, and picking a khasra fetches its
 * current owner into ExistOwner, which the first panel's save requires.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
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
 * All form state lives in instance fields for the life of this activity instance, and the two
 * LinearLayout panels are switched by visibility rather than by separate screens.
 */
public class PropertyRegistration extends AppCompatActivity {

    private static final String TAG = "Response";

    DBHelper DBhelp;
    BhuiyanHelper Help;
    SharedPreferences SF;
    /**
     * Each task's onPreExecute builds and shows a new dialog here, and its onPostExecute dismisses
     * whichever dialog this field refers to at that moment.
     */
    TransparentProgressDialog PDialog;
    DatePickerDialog picker;

    TextInputLayout TIL_Caste;

    LinearLayout EpanjiyanDetails, OwnerDetails;
    TextView lblFileName, lblAllKhasra;
    RadioButton RBF, RBH, RBPDOC, RBOTHE;

    Button btnAddOwner, btnSaveEPanjiyan, btnUploadEPanjiyan, btnPrevious, btnSaveToServer;
    AutoCompleteTextView spn_Dist, spn_Tehsil, spn_Village, spn_Khasra, spn_Gender, spn_Category, spn_Caste, spn_MutReason;
    EditText txtDOP, txtEpanjiyanNo, txtName, txtFname, txtMobile, txtAdhar, txtAddress;


    /**
     * Selections are kept as codes, not labels, and an empty string means nothing is chosen yet.
     * SMutBase is "0" for the document-based radio and "1" for the other one. SHF_Flag is "1" for
     * father and "0" for husband. ServiceResult is written by every task's background step and
     * read in that task's onPostExecute. SAllKhasra and ExistOwner are filled from server replies
     * after a khasra is picked.
     */
    String SCategory = "", SGender = "", SCaste = "", SMutBase = "0", SMutReason = "", SDist = "",
            Stehsil = "", SVillage = "", SKhasra = "", ServiceResult = "", SHF_Flag = "1",
            SAllKhasra = "", ExistOwner = "";

    /**
     * Holds the bytes of the most recently read document. The first panel only checks it for null;
     * the files actually sent come from EFiles.
     */
    byte[] FileBytes;
    /**
     * UPLOAD_REQUEST tags the document picker result, and REQUEST_ID_MULTIPLE_PERMISSIONS tags the
     * storage permission request.
     */
    final int UPLOAD_REQUEST = 100, REQUEST_ID_MULTIPLE_PERMISSIONS = 200;
    /**
     * The size limit in bytes: 1024 * 1024 * 2 = 2,097,152.
     */
    private static final long MiB = 1024 * 1024 * 2;//2 MB

    /**
     * Both lists only grow in this activity. Owners gets one entry per accepted add and EFiles one
     * per accepted document, and the save task sends both whole.
     */
    ArrayList<OwnerDetail> Owners = new ArrayList<>();
    ArrayList<EpanjiyanFile> EFiles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView so that the inflated layout uses it.
        super.onCreate(savedInstanceState);
        BhuiyanHelper help = new BhuiyanHelper();
        help.SetCurrentTheme(this);
        setContentView(R.layout.activity_property_registration);

        Initialcontent();
        txtDOP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the device's current date.
                final Calendar cldr = java.util.Calendar.getInstance();
                int day = cldr.get(java.util.Calendar.DAY_OF_MONTH);
                int month = cldr.get(java.util.Calendar.MONTH);
                int year = cldr.get(java.util.Calendar.YEAR);
                // DatePickerDialog reports a zero-based month, so it is raised by one before
                // GetMonthName; a month value of 2 becomes 3. The field gets the day, the month
                // name and the year joined by hyphens, and the save task sends this text as it
                // stands.
                picker = new DatePickerDialog(PropertyRegistration.this,
                        (view1, year1, monthOfYear, dayOfMonth) ->
                                txtDOP.setText(dayOfMonth + "-" + Help.GetMonthName(monthOfYear + 1) + "-" + year1), year, month, day);
                picker.show();
            }
        });

        // The checks run in a fixed order. The first failure shows a toast, focuses its field and
        // stops, and the owner panel opens only when every check passes.
        btnSaveEPanjiyan.setOnClickListener(view -> {
            if (SMutReason.equals("")) {
                Toast.makeText(this, "नामांतरण कारण चुनें", Toast.LENGTH_SHORT).show();
                spn_MutReason.requestFocus();
                return;
            }
            // The registration number is required only for the document-based basis. With SMutBase
            // "1" it may stay empty and is then sent empty.
            if (SMutBase.equals("0")) {
                if (txtEpanjiyanNo.getText().length() == 0) {
                    Toast.makeText(this, "नामांतरण पंजीयन क्रं प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                    txtEpanjiyanNo.requestFocus();
                    return;
                }
            }


            if (SDist.equals("")) {
                Toast.makeText(this, "जिला चुनें", Toast.LENGTH_SHORT).show();
                spn_Dist.requestFocus();
                return;
            }

            if (Stehsil.equals("")) {
                Toast.makeText(this, "तहसील चुनें", Toast.LENGTH_SHORT).show();
                spn_Tehsil.requestFocus();
                return;
            }

            if (SVillage.equals("")) {
                Toast.makeText(this, "ग्राम चुनें", Toast.LENGTH_SHORT).show();
                spn_Village.requestFocus();
                return;
            }

            if (SKhasra.equals("")) {
                Toast.makeText(this, "खसरा चुनें", Toast.LENGTH_SHORT).show();
                spn_Khasra.requestFocus();
                return;
            }

            if (txtDOP.getText().length() == 0) {
                Toast.makeText(this, "पंजीयन तिथि प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                txtDOP.requestFocus();
                return;
            }

            // FileBytes stays null until onActivityResult has read at least one accepted PDF.
            if (FileBytes == null) {
                Toast.makeText(this, "दस्तावेज अपलोड करें!", Toast.LENGTH_SHORT).show();
                btnUploadEPanjiyan.requestFocus();
                return;
            }


            // FillOwnerDetails sets ExistOwner from the owner lookup. An empty value, a lone "-"
            // or a lone "," all count as no current owner, and the form cannot go on for that
            // khasra.
            if (ExistOwner.trim().equals("-") || ExistOwner.trim().equals("") || ExistOwner.trim().equals(",")) {
                Help.WarnSnackBar(btnAddOwner, "चुने हुए खसरे में वर्तमान भूमिस्वामी का रिकॉर्ड मौजूद नहीं है, उक्त खसरे हेतु आवेदन नहीं किया जा सकता।");
                return;
            }


            // This clears the name, mobile and Aadhaar that Initialcontent pre-filled from the
            // saved registration, before the owner panel appears.
            clearControls();
            EpanjiyanDetails.setVisibility(View.GONE);
            OwnerDetails.setVisibility(View.VISIBLE);


        });

        // Name, relation name, gender and category are required. Mobile, Aadhaar, address and
        // caste may stay empty.
        btnAddOwner.setOnClickListener(view -> {

            if (txtName.getText().length() == 0) {
                Toast.makeText(this, "नाम प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                txtName.requestFocus();
                return;
            }

            if (txtFname.getText().length() == 0) {
                Toast.makeText(this, "पिता का नाम प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                txtFname.requestFocus();
                return;
            }

            if (SGender.equals("")) {
                Toast.makeText(this, "लिंग चुनें", Toast.LENGTH_SHORT).show();
                spn_Gender.requestFocus();
                return;
            }

            if (SCategory.equals("")) {
                Toast.makeText(this, "वर्ग चुनें", Toast.LENGTH_SHORT).show();
                spn_Category.requestFocus();
                return;
            }


            // Each add appends a new OwnerDetail, so entering the same person twice produces two
            // entries in what is sent.
            Owners.add(new OwnerDetail(txtName.getText().toString(), txtFname.getText().toString(), SHF_Flag, SGender, txtAddress.getText().toString(), SCategory, SCaste, txtMobile.getText().toString(), txtAdhar.getText().toString()));
            // Text fields and the caste are cleared. SGender, SCategory and SHF_Flag carry over to
            // the next owner unless they are chosen again.
            clearControls();

            if (Owners.size() > 0) {
                // The dialog lists every owner added so far, and the save button becomes visible
                // only after the first add.
                ShowRequestedOwnerDetails();
                btnSaveToServer.setVisibility(View.VISIBLE);
            }


        });

        // Going back keeps all entered data, including owners already added, because only the
        // panel visibility changes.
        btnPrevious.setOnClickListener(view -> {
            OwnerDetails.setVisibility(View.GONE);
            EpanjiyanDetails.setVisibility(View.VISIBLE);
        });

        // ACTION_GET_CONTENT with the PDF type lets the user choose a document, and the chosen URI
        // comes back to onActivityResult under UPLOAD_REQUEST.
        btnUploadEPanjiyan.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            startActivityIfNeeded(intent, UPLOAD_REQUEST);

        });

        RBF.setOnClickListener(view -> {
            // "1" marks the relation as father, and the hint of the relation field changes to
            // match.
            SHF_Flag = "1";
            txtFname.setHint("पिता का नाम");
        });

        RBH.setOnClickListener(view -> {
            // "0" marks the relation as husband.
            SHF_Flag = "0";
            txtFname.setHint("पति का नाम");
        });

        RBPDOC.setOnClickListener(view -> {

            // Switching basis clears the chosen reason and rebuilds the list, because the two
            // lists offer different codes. Code 1, for example, exists only in the first list, so
            // a kept choice could send a reason the current basis does not offer.
            SMutBase = "0";
            spn_MutReason.setText("");
            SMutReason = "";
            FillMutReason();

        });

        RBOTHE.setOnClickListener(view -> {

            SMutBase = "1";
            spn_MutReason.setText("");
            SMutReason = "";
            FillMutReason();

        });

        // The save task does not repeat the first panel's checks. It sends whatever fields, owners
        // and files are current.
        btnSaveToServer.setOnClickListener(view -> new AsyncCallWS_SavePanjiyan().execute());

    }


    /**
     * Clears the error mark on every field but empties only the owner text fields and the caste.
     * Other selections and the first panel's text stay.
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

        txtEpanjiyanNo.setError(null);
        txtDOP.setError(null);
        txtName.setError(null);
        txtFname.setError(null);
        txtMobile.setError(null);
        txtAdhar.setError(null);
        txtAddress.setError(null);

        // Only these text fields and the caste are emptied.
        txtFname.setText("");
        txtName.setText("");
        txtMobile.setText("");
        txtAddress.setText("");
        txtAdhar.setText("");
        SCaste = "";
        spn_Caste.setText("");
    }


    /**
     * Binds the views and helpers, sets the radio defaults, fills the local dropdowns and
     * pre-fills the first owner from the "REGISTRATION" preferences.
     */
    void Initialcontent() {
        DBhelp = new DBHelper(this);
        Help = new BhuiyanHelper();
        SF = this.getSharedPreferences("REGISTRATION", MODE_PRIVATE);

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


        // These defaults match the initial field values SMutBase "0" and SHF_Flag "1".
        RBPDOC.setChecked(true);
        RBF.setChecked(true);

        FillDistric();
        FillGender();
        FillCategory();
        FillMutReason();

        // Owners is always empty on this call from onCreate, so the saved name, mobile and Aadhaar
        // are always copied into the owner fields.
        if (Owners.size() == 0) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            txtName.setText(sharedPreferences.getString("RegName", null));
            txtMobile.setText((sharedPreferences.getString("RegMobile", null)));
            txtAdhar.setText((sharedPreferences.getString("RegAadhar", null)));
        }
    }

    /**
     * Builds two parallel lists from T_Districts sorted by name, with each name and its code at
     * the same index. A selection is mapped back by finding its text in the name list.
     */
    private void FillDistric() {
        final ArrayList<String> Districts = new ArrayList<>();
        final ArrayList<String> DistCodes = new ArrayList<>();


        Cursor c1 = DBhelp.getDataByQuery("Select DistName,DistId from T_Districts order by DistName");
        if (c1.moveToFirst()) {
            do {
                Districts.add(c1.getString(c1.getColumnIndex("DistName")));
                DistCodes.add(c1.getInt(c1.getColumnIndex("DistId")) + "");
            } while (c1.moveToNext());
        }
        c1.close();


        ArrayAdapter<String> adapterSpn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, Districts);
        spn_Dist.setAdapter(adapterSpn);
        spn_Dist.setThreshold(1);
        // Choosing a district clears the tehsil, village and khasra boxes and their codes before
        // tehsils are fetched, so no code from an earlier district remains.
        spn_Dist.setOnItemClickListener((parent, view, position, rowId) -> {

            spn_Tehsil.setText("");
            spn_Tehsil.setAdapter(null);
            spn_Village.setText("");
            spn_Village.setAdapter(null);
            spn_Khasra.setText("");
            spn_Khasra.setAdapter(null);
            Stehsil = "";
            SVillage = "";
            SKhasra = "";
            // The code is found from the position of the chosen text. If the name at index 4 is
            // chosen, DistCodes at index 4 becomes SDist. Two districts with the same name would
            // both resolve to the first one.
            SDist = DistCodes.get(Districts.indexOf(spn_Dist.getText().toString().trim()));
            new AsyncCallWS_FillTahsil().execute();


        });
    }

    /**
     * Offers a different set of reason codes for each basis: five codes for SMutBase "0" and seven
     * for "1", with 5, 6 and 7 in both sets.
     */
    private void FillMutReason() {
        final ArrayList<String> ReasonName = new ArrayList<>();
        final ArrayList<String> ReasonValue = new ArrayList<>();
        if (SMutBase.equals("0")) {
            ReasonName.add("विक्रय");
            ReasonValue.add("1");
            ReasonName.add("दान");
            ReasonValue.add("2");
            ReasonName.add("खाता विभाजन(बंटवारा)");
            ReasonValue.add("5");
            ReasonName.add("वसीयतनामा");
            ReasonValue.add("6");
            ReasonName.add("तबादलानामा");
            ReasonValue.add("7");
        } else {
            ReasonName.add("उत्तराधिकार");
            ReasonValue.add("3");
            ReasonName.add("\u0938\u0939 \u0916\u093e\u0924\u0947\u0926\u093e\u0930 \u091c\u094b\u095c\u0928\u093e / \u0939\u091f\u093e\u0928\u093e");
            ReasonValue.add("4");
            ReasonName.add("खाता विभाजन(बंटवारा)");
            ReasonValue.add("5");
            ReasonName.add("वसीयतनामा");
            ReasonValue.add("6");
            ReasonName.add("तबादलानामा");
            ReasonValue.add("7");
            ReasonName.add("बालिग होना");
            ReasonValue.add("8");
            ReasonName.add("सामान्य त्रुटि सुधार");
            ReasonValue.add("17");
        }


        ArrayAdapter<String> adapterSpn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, ReasonName);
        spn_MutReason.setAdapter(adapterSpn);
        spn_MutReason.setThreshold(1);
        spn_MutReason.setOnItemClickListener((parent, view, position, rowId) -> {

            // Maps the chosen label back to its code through the parallel list, as the other
            // dropdowns do.
            SMutReason = ReasonValue.get(ReasonName.indexOf(spn_MutReason.getText().toString()));

        });
    }

    /**
     * Gender codes 1 to 4 line up by index with their labels.
     */
    private void FillGender() {
        final ArrayList<String> GenderName = new ArrayList<>();
        final ArrayList<String> GenderValue = new ArrayList<>();

        GenderName.add("पुरुष");
        GenderValue.add("1");
        GenderName.add("स्त्री");
        GenderValue.add("2");
        GenderName.add("ट्रांस जेंडर");
        GenderValue.add("3");
        GenderName.add("लागु नहीं");
        GenderValue.add("4");

        ArrayAdapter<String> adapterSpn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, GenderName);
        spn_Gender.setAdapter(adapterSpn);
        spn_Gender.setThreshold(1);
        spn_Gender.setOnItemClickListener((parent, view, position, rowId) -> {

            SGender = GenderValue.get(GenderName.indexOf(spn_Gender.getText().toString()));

        });
    }

    /**
     * Category codes 1 to 4 line up by index with their labels. Picking a category clears any
     * earlier caste.
     */
    private void FillCategory() {
        final ArrayList<String> CategoryName = new ArrayList<>();
        final ArrayList<String> CategoryValue = new ArrayList<>();

        CategoryName.add("अनुसुचित जाति");
        CategoryValue.add("1");
        CategoryName.add("अनुसुचित जनजाति");
        CategoryValue.add("2");
        CategoryName.add("सामान्य");
        CategoryValue.add("3");
        CategoryName.add("\u0905\u0928\u094d\u092f \u092a\u093f\u091b\u0921\u093c\u093e \u0935\u0930\u094d\u0917");
        CategoryValue.add("4");

        ArrayAdapter<String> adapterSpn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, CategoryName);
        spn_Category.setAdapter(adapterSpn);
        spn_Category.setThreshold(1);
        spn_Category.setOnItemClickListener((parent, view, position, rowId) -> {

            SCategory = CategoryValue.get(CategoryName.indexOf(spn_Category.getText().toString()));
            SCaste = "";
            spn_Caste.setText("");

            if (!SCategory.equals("3")) {
                TIL_Caste.setEnabled(true);
                // Castes are loaded for every category except code "3", which disables the caste
                // box instead.
                FillCastOfCategoryFromLocal(SCategory);

            } else {
                TIL_Caste.setEnabled(false);
            }

        });
    }

    /**
     * Reads subcaste names and codes for the given category code, which is placed directly in the
     * SQL text. The only caller passes a code from the fixed list 1 to 4.
     */
    private void FillCastOfCategoryFromLocal(String SCategory) {
        final ArrayList<String> CasteName = new ArrayList<>();
        final ArrayList<String> CasteValue = new ArrayList<>();
        Cursor c1 = DBhelp.getDataByQuery("Select SubCastCode,subCasteName from T_Caste_SubCaste where CasteCode=" + SCategory);
        if (c1.moveToFirst()) {
            do {
                CasteName.add(c1.getString(c1.getColumnIndex("subCasteName")));
                CasteValue.add(c1.getString(c1.getColumnIndex("SubCastCode")));
            } while (c1.moveToNext());
        }
        c1.close();

        ArrayAdapter<String> adapterspn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, CasteName);
        spn_Caste.setAdapter(adapterspn);
        spn_Caste.setThreshold(1);
        // Makes sure the caste box is shown once it has a list.
        spn_Caste.setVisibility(View.VISIBLE);
        spn_Caste.setOnItemClickListener((parent, view, position, rowId) -> {

            SCaste = CasteValue.get(CasteName.indexOf(spn_Caste.getText().toString()));

        });
    }

    /**
     * The reply is parsed with the helper keys "A" for names and "B" for codes into parallel
     * lists. The literal "Error" is skipped silently, while a reply with no codes shows a retry
     * bar and installs no list.
     */
    private void FillTahsilSpinner(String jsonData) {
        if (jsonData.equals("Error")) return;
        final ArrayList<String> Data = Help.getJsonOBjValues(jsonData, "A");
        final ArrayList<String> Codes = Help.getJsonOBjValues(jsonData, "B");

        if (Codes.size() == 0) {
            Help.TryAgainSnackBar(btnAddOwner);
            return;
        }
        ArrayAdapter<String> adapterSpn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, Data);
        spn_Tehsil.setAdapter(adapterSpn);
        spn_Tehsil.setThreshold(1);
        spn_Tehsil.setOnItemClickListener((parent, view, position, rowId) -> {

            // Selecting a tehsil starts the village fetch. The khasra box is cleared when that
            // list arrives.
            Stehsil = Codes.get(Data.indexOf(spn_Tehsil.getText().toString().trim()));
            new AsyncCallWS_GetGram().execute();


        });
    }

    /**
     * Uses the same "A" and "B" parsing as tehsils, but an empty list simply installs an empty
     * adapter. The khasra box is cleared because any earlier khasra belongs to another village.
     */
    private void FillGramSpinner(String jsonData) {
        if (jsonData.equals("Error")) return;
        final ArrayList<String> Data = Help.getJsonOBjValues(jsonData, "A");
        final ArrayList<String> Codes = Help.getJsonOBjValues(jsonData, "B");

        spn_Khasra.setText("");
        spn_Khasra.setAdapter(null);


        ArrayAdapter<String> adapterspn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, Data);
        spn_Village.setAdapter(adapterspn);
        spn_Village.setThreshold(1);
        spn_Village.setOnItemClickListener((parent, view, position, rowId) -> {

            // The village code comes from the parallel list, and selecting a village starts the
            // khasra fetch.
            SVillage = Codes.get(Data.indexOf(spn_Village.getText().toString().trim()));
            new AsyncCallWSKhasra().execute();


        });
    }

    /**
     * Only key "A" is read, and each khasra's text serves as both its label and its value.
     */
    private void FillKhasra(String jsonData) {
        if (jsonData.equals("Error")) return;
        final ArrayList<String> Khasras = Help.getJsonOBjValues(jsonData, "A");
        // The dropdown is filled whenever there is at least one entry. An empty result leaves
        // the khasra box without an adapter.
        if (Khasras.size() > 0) {

            ArrayAdapter<String> adapterSpn = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, Khasras);
            spn_Khasra.setAdapter(adapterSpn);
            spn_Khasra.setThreshold(1);
            spn_Khasra.setOnItemClickListener((parent, view, position, rowId) -> {

                // Looking up the text in the same list returns that text, so SKhasra becomes the
                // displayed khasra number. Selecting it starts the owner lookup.
                SKhasra = Khasras.get(Khasras.indexOf(spn_Khasra.getText().toString()));
                new AsyncCallWSOwner().execute();


            });
        }
    }

    /**
     * Shows every khasra of the khata returned for the chosen village and khasra in a multi-choice
     * list. The chosen ones are recorded in SAllKhasra, which the save task sends as AllkhasraNo.
     */
    private void ShowKhataDetails(String jsonData) {
        if (jsonData.equals("Error")) {
            Toast.makeText(this, "पुनः प्रयास करे", Toast.LENGTH_SHORT).show();
            return;
        }
        final ArrayList<String> KhasraData = Help.getJsonOBjValues(jsonData, "A");
        if (KhasraData.size() > 0) {

            LayoutInflater inflater1 = LayoutInflater.from(this);
            @SuppressLint("InflateParams")
            View layout1 = inflater1.inflate(R.layout.popup_list, null);

            ListView lstSchemes = layout1.findViewById(R.id.popuplist);
            ArrayAdapter<String> KhasraAllAdapter = new ArrayAdapter<>(this, R.layout.contactlist, R.id.txtContact, KhasraData);
            lstSchemes.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            lstSchemes.setAdapter(KhasraAllAdapter);
            lstSchemes.setOnItemClickListener((parent, view, position, id) -> {
                SparseBooleanArray checked = lstSchemes.getCheckedItemPositions();
                // The string is rebuilt from scratch on each tap from the list's checked-position
                // array, with a comma after each entry. Entries "12" and "15" at positions 0 and 2
                // give "12,15,".
                SAllKhasra = "";
                for (int i = 0; i < checked.size(); i++) {
                    SAllKhasra += KhasraData.get(checked.keyAt(i)) + ",";
                }
                lblAllKhasra.setText("चयनित खसरे : " + SAllKhasra);
            });


            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("सभी खसरों जानकारी");
            alert.setIcon(R.drawable.bhuiyan);
            alert.setView(layout1);
            alert.setCancelable(true);
            // The item taps have already stored the picks, so this button only closes the dialog.
            alert.setPositiveButton("[ चुनें ]", (dialog, id) -> {

                dialog.dismiss();
            });
            // Joins every entry in the same way, so three entries "12", "15" and "20" give
            // "12,15,20,".
            alert.setNeutralButton("[ सभी चुनें ]", (dialog, id) -> {
                String allkhasrs = "";
                for (String k : KhasraData) {
                    allkhasrs += k + ",";
                }
                SAllKhasra = allkhasrs;
                lblAllKhasra.setText("चयनित खसरे : " + SAllKhasra);
                dialog.dismiss();
            });


            alert.show();


        } else {
            Toast.makeText(this, "पुनः प्रयास करे", Toast.LENGTH_SHORT).show();
        }
    }

    private void FillOwnerDetails(String jsonData) {


        // Unlike the other handlers, this one treats any reply that contains "Error" as a failure,
        // not only an exact match.
        if (jsonData.contains("Error")) {
            Toast.makeText(this, "पुनः प्रयास करे", Toast.LENGTH_SHORT).show();
            return;
        }

        // Owner lines come under the key "OwnerDetails", and the first line alone decides whether
        // the khasra has a current owner.
        final ArrayList<String> Data = Help.getJsonOBjValues(jsonData, "OwnerDetails");
        // The current owner of the chosen khasra, which the first panel's save requires.
        ExistOwner = Data.isEmpty() ? "" : Data.get(0);

        if (Data.size() > 0) {

            LayoutInflater inflater1 = LayoutInflater.from(this);
            @SuppressLint("InflateParams")
            View layout1 = inflater1.inflate(R.layout.popup_list, null);

            ListView lstOwners = layout1.findViewById(R.id.popuplist);
            ArrayAdapter<String> OwnerAdapter = new ArrayAdapter<>(this, R.layout.contactlist, R.id.txtContact, Data);

            lstOwners.setAdapter(OwnerAdapter);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("मौजूदा भूस्वामी जानकारी");
            alert.setIcon(R.drawable.bhuiyan);
            alert.setView(layout1);
            alert.setCancelable(true);
            alert.setPositiveButton("[ ठीक है ]", (dialog, id) -> {

                dialog.dismiss();
                // The khata lookup runs only when the user closes the owner dialog with this
                // button and a real owner exists. Cancelling the dialog skips the lookup and
                // leaves SAllKhasra as it was.
                if (!ExistOwner.trim().equals("-") && !ExistOwner.trim().equals("") && !ExistOwner.trim().equals(",")) {
                    new AsyncCallWS_KhasraofKhata().execute();
                }

            });

            alert.show();


        } else {
            // ExistOwner is now empty, so the first panel's save stays blocked for this khasra.
            Toast.makeText(this, "भूस्वामी मौजूद नहीं", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Rebuilds a summary of every added owner on each call, reading the OwnerDetail properties 1,
     * 3 and 14 by index.
     */
    private void ShowRequestedOwnerDetails() {
        if (Owners.size() > 0) {
            LayoutInflater inflater1 = LayoutInflater.from(this);
            @SuppressLint("InflateParams")
            View layout1 = inflater1.inflate(R.layout.popup_list, null);

            ListView lstOwners = layout1.findViewById(R.id.popuplist);
            ArrayList<String> RequestedOwnerList = new ArrayList<>();

            for (OwnerDetail od : Owners) {
                String RO = "";
                RO = "नाम : " + od.getProperty(1);
                // The relation label is added only when property 22 is exactly "F" or "H". Any
                // other value shows just the name and the mobile.
                if (od.getProperty(22).equals("F")) {
                    RO += ", पिता : " + od.getProperty(3);
                } else if (od.getProperty(22).equals("H")) {
                    RO += ", पति : " + od.getProperty(3);

                }
                RO += ", मोबाईल : " + od.getProperty(14);
                RequestedOwnerList.add(RO);
            }

            ArrayAdapter<String> RequestedOwnerAdapter = new ArrayAdapter<>(this, R.layout.contactlist, R.id.txtContact, RequestedOwnerList);

            lstOwners.setAdapter(RequestedOwnerAdapter);


            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("अनुरोध किये गए भूस्वामी जानकारी");
            alert.setIcon(R.drawable.bhuiyan);
            alert.setView(layout1);
            alert.setCancelable(true);
            alert.setPositiveButton("[ ठीक है ]", (dialog, id) -> dialog.dismiss());

            alert.show();
        }
    }


    /**
     * Handles only a successful document pick. It finds the file's name and size, refuses a
     * non-PDF name or a file over the limit, and otherwise reads, encodes and stores the file.
     */
    @Override
    public void onActivityResult(int REQUEST_CODE, int respond_code, Intent intent) {
        if (REQUEST_CODE == UPLOAD_REQUEST && respond_code == RESULT_OK && intent != null) {
            Uri uri = intent.getData();
            // This File is built from the URI path and is used only in the file-scheme branch.
            File myFile = new File(String.valueOf(uri.getPath()));

            String displayName = null;
            // The size is in bytes, taken from OpenableColumns.SIZE or File.length. It stays 0
            // when the URI has neither scheme.
            double SizeKB = 0;
            // A content URI gets its name and size from the provider. A file URI gets them from
            // the File built from the URI path.
            if (uri.toString().startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int fileColumnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        displayName = cursor.getString(fileColumnIndex);
                        int fileSize = cursor.getColumnIndex(OpenableColumns.SIZE);
                        SizeKB = cursor.getDouble(fileSize);

                    }
                } finally {
                    cursor.close();
                }
            } else if (uri.toString().startsWith("file://")) {
                displayName = myFile.getName();
                SizeKB = myFile.length();
            }


            // Splitting on dots refuses names with more than one dot: "deed.pdf" gives 2 parts and
            // passes, while "deed.v2.pdf" gives 3 and is refused. A missing name, from an unknown
            // scheme or an empty cursor, is refused too.
            String[] FF = displayName == null ? new String[0] : displayName.split("\\.");
            if (displayName == null || FF.length > 2) {
                Help.WarnSnackBar(btnAddOwner, "\u0915\u0947\u0935\u0932 PDF \u095e\u093e\u0907\u0932 \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902..");
                return;
            }


            // Only the endings .pdf, .PDF and .Pdf are accepted; another casing such as .pDf is
            // refused.
            if (!(displayName.endsWith(".pdf") || displayName.endsWith(".PDF") || displayName.endsWith(".Pdf"))) {
                Help.WarnSnackBar(btnAddOwner, "\u0915\u0947\u0935\u0932 PDF \u095e\u093e\u0907\u0932 \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902..");
                return;
            }

            // The size is compared in bytes against 2,097,152. A 3,000,000-byte file is refused,
            // and a file of exactly 2,097,152 bytes passes.
            if (SizeKB > MiB) {
                Help.WarnSnackBar(btnAddOwner, "\u095e\u093e\u0907\u0932 size \u0915\u092e \u0915\u0930\u0947\u0902, \u0905\u0927\u093f\u0915\u0924\u092e size 2(MB)");
                return;
            }


            if (displayName.length() > 0) {
                try {
                    // The whole file is read into memory and encoded with Base64.DEFAULT, which
                    // inserts line breaks in the encoded text.
                    FileBytes = ReturnByteFromURI(uri);
                    String ImageStringbytes = Base64.encodeToString(FileBytes, Base64.DEFAULT);
                    // Each accepted pick adds a new entry, so choosing the same file twice stores
                    // it twice, while FileBytes holds only the latest file.
                    EFiles.add(new EpanjiyanFile(displayName, ImageStringbytes));
                    String multiplefiles = "";
                    // The label lists every stored name with a trailing comma, for example
                    // "a.pdf,b.pdf,".
                    for (EpanjiyanFile file : EFiles) {
                        multiplefiles += file.getProperty(0).toString() + ",";
                    }
                    lblFileName.setText(multiplefiles);

                    Help.InfoSnackBar(btnAddOwner, EFiles.size() + " \u095e\u093e\u0907\u0932 \u0905\u092a\u0932\u094b\u0921 \u0915\u093f\u092f\u093e \u0917\u092f\u093e!");

                } catch (IOException e) {
                    // On a read failure nothing is added to EFiles, and FileBytes keeps whatever
                    // value it had before.
                    e.printStackTrace();
                    Help.WarnSnackBar(btnAddOwner, "\u095e\u093e\u0907\u0932 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u0905\u0928\u094d\u092f \u095e\u093e\u0907\u0932 \u0915\u093e \u091a\u0941\u0928\u093e\u0935 \u0915\u0930\u0947\u0902..");
                    lblFileName.setText("[\u0928\u094b\u091f : \u0915\u0947\u0935\u0932 50(KB) \u0938\u0947 2(MB) size \u0924\u0915 \u0915\u0940 \u095e\u093e\u0907\u0932 \u0915\u093e \u091a\u0941\u0928\u093e\u0935 \u0915\u0930\u0947\u0902]");
                }

            }
        }
        // super is called for every result, including the ones handled above.
        super.onActivityResult(REQUEST_CODE, respond_code, intent);
    }

    /**
     * Opens the URI through the content resolver and always closes the stream afterwards. A close
     * error is ignored, so the caller sees only the read result or the read exception.
     */
    private byte[] ReturnByteFromURI(Uri uri) throws IOException {
        InputStream iStream = getApplicationContext().getContentResolver().openInputStream(uri);
        try {
            byte[] inputData = getBytes(iStream);
            return inputData;
        } finally {
            try {
                iStream.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Copies the stream into a byte array in chunks of at most 1024 bytes until read returns -1. A
     * 2,500-byte stream needs at least three reads, for example 1024, 1024 and 452 bytes.
     */
    protected byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } finally {
            try {
                byteBuffer.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns true when both storage permissions are already granted. Otherwise it requests only
     * the missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false, and the outcome
     * arrives in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean CheckAndRequestPermissions() {
        int PERMISSION_READFILE = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int PERMISSION_WRITEFILE = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissionList = new ArrayList<>();

        if (PERMISSION_READFILE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (PERMISSION_WRITEFILE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    //Permission Callback
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<>();

            // Both permissions start as granted, so one left out of the request because it was
            // already held still counts as granted after the results are merged.
            perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // An empty result array leaves the screen unchanged.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    // With both permissions granted, the upload button's click is replayed to open
                    // the document picker.
                    btnUploadEPanjiyan.performClick();

                } else {

                    // When the system allows a rationale, a dialog lets the user retry the request
                    // or close the activity. Otherwise the app's settings screen opens so the
                    // permissions can be granted there.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
                        new BhuiyanHelper().WarnSnackBar(btnAddOwner, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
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
     * Both buttons share one listener, which tells them apart by its which argument.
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
     * Fetches every khasra of the khata that holds the chosen khasra, using the village code and
     * khasra number, and hands the reply to ShowKhataDetails.
     */
    private class AsyncCallWS_KhasraofKhata extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute : AsyncCallWSOwner");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i(TAG, "doInBackground : AsyncCallWSOwner");

            String[][] params = new String[2][2];
            params[0][0] = "srno";
            params[0][1] = SVillage;
            params[1][0] = "KhasraNo";
            params[1][1] = SKhasra;

            ServiceResult = Help.GetServiceResult("Get_KhasraList_of_Khata_JS", params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute : AsyncCallWSOwner");
            // Only null is filtered here, so an empty reply is still passed on.
            if (ServiceResult != null) {

                ShowKhataDetails(ServiceResult);

            }
            PDialog.dismiss();
        }

    }

    /**
     * Looks up the current owners for the chosen village code and khasra, and FillOwnerDetails
     * then sets ExistOwner from the reply.
     */
    private class AsyncCallWSOwner extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute : AsyncCallWSOwner");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i(TAG, "doInBackground : AsyncCallWSOwner");

            String[][] params = new String[2][2];
            // The parameter names are sent exactly as written, so their case differs from the
            // khata lookup's "srno".
            params[0][0] = "Srno";
            params[0][1] = SVillage;
            params[1][0] = "KhasraNo";
            params[1][1] = SKhasra;

            ServiceResult = Help.GetServiceResult("Get_Owener_with_srno_Khasra_JS", params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute : AsyncCallWSOwner");
            if (ServiceResult != null) {

                FillOwnerDetails(ServiceResult);

            }
            PDialog.dismiss();
        }

    }

    /**
     * Fetches the khasra list for the chosen village code.
     */
    private class AsyncCallWSKhasra extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute : AsyncCallWSKhasra");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i(TAG, "doInBackground : AsyncCallWSKhasra");

            String[][] params = new String[1][2];
            params[0][0] = "srno";
            params[0][1] = SVillage;


            ServiceResult = Help.GetServiceResult("Get_KhasraList_JS", params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute :AsyncCallWSKhasra");
            // Null and empty replies are both skipped, which leaves the khasra box without an
            // adapter.
            if (ServiceResult != null && !ServiceResult.equals("")) {

                FillKhasra(ServiceResult);

            }
            PDialog.dismiss();
        }

    }

    /**
     * Asks the shared master service for the village list, using the flag "VLT" and the tehsil
     * code.
     */
    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i(TAG, "doInBackground : AsyncCallWS_GetGram");

            String[][] params = new String[2][2];
            params[0][0] = "Flag";
            params[0][1] = "VLT";
            params[1][0] = "PRM1";
            params[1][1] = Stehsil;

            ServiceResult = Help.GetServiceResult("Get_Master_JS", params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {

                FillGramSpinner(ServiceResult);

            }
            PDialog.dismiss();
        }

    }

    /**
     * Asks the same master service for the tehsil list, using the flag "TEH" and the district
     * code.
     */
    private class AsyncCallWS_FillTahsil extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute : AsyncCallWS_FillTahsil");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i(TAG, "doInBackground : AsyncCallWS_FillTahsil");

            String[][] params = new String[2][2];
            params[0][0] = "Flag";
            params[0][1] = "TEH";
            params[1][0] = "PRM1";
            params[1][1] = SDist;

            ServiceResult = Help.GetServiceResult("Get_Master_JS", params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute : AsyncCallWS_FillTahsil");
            if (ServiceResult != null && !ServiceResult.equals("")) {

                FillTahsilSpinner(ServiceResult);

            }
            PDialog.dismiss();
        }

    }

    /**
     * Sends the whole application in one call: seven named values plus the Owners and EFiles
     * lists.
     */
    private class AsyncCallWS_SavePanjiyan extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute : AsyncCallWS_SavePanjiyan");
            PDialog = new TransparentProgressDialog(PropertyRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i(TAG, "doInBackground : AsyncCallWS_SavePanjiyan");

            // Holds seven rows, each a name and value pair.
            String[][] soapParameters = new String[5 + 2][2];

            soapParameters[0][0] = "Srno";
            soapParameters[0][1] = SVillage;

            soapParameters[1][0] = "khasraNo";
            soapParameters[1][1] = SKhasra;

            soapParameters[2][0] = "AllkhasraNo";
            soapParameters[2][1] = SAllKhasra;

            soapParameters[3][0] = "MutReason";
            soapParameters[3][1] = SMutReason;

            soapParameters[4][0] = "EpanjiyanNo";
            soapParameters[4][1] = txtEpanjiyanNo.getText().toString();

            soapParameters[5][0] = "EpanjiyanDate";
            soapParameters[5][1] = txtDOP.getText().toString();

            soapParameters[6][0] = "Mobile";
            // The mobile number comes from the saved registration, not from any owner's entry.
            soapParameters[6][1] = SF.getString("RegMobile", null);


            ServiceResult = Help.SendEpanjiyanToServer("SaveEpanjiyan", soapParameters, Owners, EFiles, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute : AsyncCallWS_SavePanjiyan");
            // The dialog is closed before the reply is shown.
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {

                Toast.makeText(PropertyRegistration.this, ServiceResult, Toast.LENGTH_LONG).show();
                // The reply is shown as a toast. The activity closes only when the reply contains
                // the application-number label; otherwise the form stays filled for another try.
                if (ServiceResult.contains("आवेदन क्रमांक:")) {
                    finish();
                }
            }
        }

    }


}
