/*
 * Registers a citizen user, edits a saved registration, or adds a khasra to the local dashboard,
 * depending on the intent's "For" extra. Districts come from the local T_Districts table, and each
 * pick cascades through web-service calls: district to tahsil to village to khasra, then to owner
 * names. Each pick stores its id in a Selected* field, and a text watcher clears that id again
 * whenever the field is typed over. A registration sends an OTP and checks it in a popup, then
 * writes the details to the "REGISTRATION" preferences and local tables, and finally posts the
 * profile to the server. The AsyncTask inner classes share the ServiceResult and PDialog fields
 * and hand their results back to the Fill* methods.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One screen serves three modes, chosen by the "For" extra: ADD_NEW_KHASRA shows the khasra
 * section and hides the registration section, REG_USER shows the registration form, and EDIT_USER
 * shows the same form pre-filled from preferences with a tappable profile photo.
 */
public class PeopleRegistration extends AppCompatActivity {

    EditText Fname, Dob, Mobile, Email,Aadhar;
    AutoCompleteTextView Dist,Tehsil,Village,Khasra;
    Button btnRegOTP,btnRegKhasra;
    DBHelper DBhelp;
    BhuiyanHelper Help;
    DatePickerDialog picker;
    ImageView ProfilePicUpload;
    SharedPreferences REGISTRATION_SF;
    LinearLayout LayoutRegDetails,LayoutKhasraDetails,LayoutDistDetails;
    TransparentProgressDialog PDialog;
    ArrayList<String> OwnerNames;
    /**
     * The Selected* fields hold ids, not display text. SelectedVillage uses "0" to mean no village
     * is picked, and the submit checks test for that value. ServiceResult is written by every
     * background task and read in its onPostExecute. SentOTP holds the code the server returned,
     * so the popup can compare against it.
     */
    String SelectedDist,SelectedTahsil, SelectedVillage="0",SelectedVillage_old="0",SelectedKhasra,ServiceResult,SentOTP;

    /**
     * These request codes let onActivityResult and onRequestPermissionsResult tell the permission
     * prompt, the gallery pick and the camera capture apart.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;
    private static final int IMAGE_PICK_GALLERY_REQUEST = 300;
    private static final int IMAGE_PICK_CAMERA_REQUEST = 400;
    /**
     * Before the camera starts, pickFromCamera sets this to the FileProvider URI of the temp file.
     * The camera result relies on that value, because the photo's location comes from here and not
     * from the result intent.
     */
    Uri imageuri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_registration);

        // The views must be bound before the listeners below are attached, because the lambdas
        // read fields that InitializeControl assigns.
        InitializeControl();

        //ON DATE CLICK
        Dob.setOnClickListener(view -> {
            // The picker opens on today's date. The month it reports is zero-based, so one is
            // added before the name lookup. Picking 5 March 2000 gives monthOfYear 2 and the text
            // "5-" + GetMonthName(3) + "-2000".
            final Calendar cldr = Calendar.getInstance();
            int day = cldr.get(Calendar.DAY_OF_MONTH);
            int month = cldr.get(Calendar.MONTH);
            int year = cldr.get(Calendar.YEAR);
            // date picker dialog
            picker = new DatePickerDialog(PeopleRegistration.this,
                    (view1, year1, monthOfYear, dayOfMonth) -> Dob.setText((dayOfMonth)+"-"+Help.GetMonthName(monthOfYear+1) + "-" + year1), year, month, day);
            picker.show();
        });

        //ON SUBMIT CLICK
        btnRegOTP.setOnClickListener(view -> {
            // The checks run in form order, and only the first failing field gets an error and
            // focus. A district, tahsil or village must be picked from its list: text alone fails,
            // because its Selected id is null or "0". The mobile number needs exactly 10
            // characters and must also pass isValidMobileNo. The Aadhar field needs exactly 12
            // characters. Email is not checked.
            if(Fname.getText().length()==0) { Fname.setError("पूरा नाम प्रविष्ट करें"); Fname.requestFocus();}
            else if(Dob.getText().length()==0) { Dob.setError("जन्म तिथि प्रविष्ट करें");Dob.requestFocus();}
            else if(Dist.getText().length()==0 || SelectedDist==null) { Dist.setError("जिला चयन करें");Dist.requestFocus();}
            else if(Tehsil.getText().length()==0 || SelectedTahsil==null) { Tehsil.setError("तहसील चयन करें");Tehsil.requestFocus();}
            else if(Village.getText().length()==0 || "0".equals(SelectedVillage)) { Village.setError("ग्राम चयन करें");Village.requestFocus();}
            else if(Mobile.getText().length()!=10) { Mobile.setError("मोबाईल नम्बर (10 DIGIT) प्रविष्ट करें");Mobile.requestFocus();}
            else if(Aadhar.getText().length()!=12) { Aadhar.setError("आधार नम्बर (12 DIGIT) प्रविष्ट करें");Aadhar.requestFocus();}
            else if (Help.isValidMobileNo(Mobile.getText().toString().trim())) {

                //CALL SEND OTP FUNCTION RETURN OTP
                new AsyncCallWS_GetRegistrationOTP().execute();
            } else { Mobile.setError("वैध मोबाईल नम्बर प्रविष्ट करें"); Mobile.requestFocus();}
        });
        // In add-khasra mode, the location and khasra are checked before the name; a failure only
        // sets an error, and focus does not move.
        btnRegKhasra.setOnClickListener(view -> {
            if(Dist.getText().length()==0 || SelectedDist==null) Dist.setError("जिला चयन करें");
            else if(Tehsil.getText().length()==0 || SelectedTahsil==null)  Tehsil.setError("तहसील चयन करें");
            else if(Village.getText().length()==0 || "0".equals(SelectedVillage)) Village.setError("ग्राम चयन करें");
            else if(Khasra.getText().length()==0) Khasra.setError("\u0959\u0938\u0930\u093e \u091a\u092f\u0928 \u0915\u0930\u0947\u0902");
            else if(Fname.getText().length()==0) Fname.setError("पूरा नाम प्रविष्ट करें");
            else AddKhasra();
        });
    }

    /**
     * Binding ends by loading districts and applying the mode layout. In EDIT_USER mode it also
     * pre-fills the form from the "REGISTRATION" preferences, which needs REGISTRATION_SF, so that
     * read comes after the preference lookup.
     */
    void InitializeControl(){

        Help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);
        Fname = (EditText) findViewById(R.id.Fname);
        Dob = (EditText) findViewById(R.id.Dob);
        Mobile = (EditText) findViewById(R.id.Mobile);
        Email = (EditText) findViewById(R.id.Email);
        Aadhar = (EditText) findViewById(R.id.txtAdhar);
        Dist = (AutoCompleteTextView)findViewById(R.id.Dist);
        Tehsil = (AutoCompleteTextView)findViewById(R.id.Tehsil);
        Village = (AutoCompleteTextView)findViewById(R.id.Vilage);
        Khasra = (AutoCompleteTextView)findViewById(R.id.Khasra);
        // These watchers fire on every text change, including setText calls from code. Any code
        // that sets a field's text must therefore assign the matching id afterwards, or the id is
        // lost.
        DropIdOnEdit(Dist, () -> SelectedDist = null);
        DropIdOnEdit(Tehsil, () -> SelectedTahsil = null);
        DropIdOnEdit(Village, () -> SelectedVillage = "0");
        btnRegOTP =(Button) findViewById(R.id.btnRegOTP);
        btnRegKhasra =(Button) findViewById(R.id.btnRegKhasra);
        ProfilePicUpload = (ImageView)findViewById(R.id.ttl_logo);

        GetDistric();   //GETTING DISTRICT LIST

        // Without a "For" extra, the three layouts and REGISTRATION_SF stay unassigned and every
        // section keeps its XML visibility.
        if(getIntent().hasExtra("For")) {
            LayoutKhasraDetails = (LinearLayout) findViewById(R.id.LayoutKhasraDetails);
            LayoutRegDetails = (LinearLayout) findViewById(R.id.LayoutRegDetails);
            LayoutDistDetails = (LinearLayout) findViewById(R.id.LayoutDistDetails);
            REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            // In khasra mode, the owner name comes from the saved registration, so the name check
            // in the khasra button passes without any typing.
            if(getIntent().getStringExtra("For").equals("ADD_NEW_KHASRA")) {
                Fname.setText(REGISTRATION_SF.getString("RegName", null));
                ProfilePicUpload.setImageResource(R.drawable.addkhasra);
                LayoutKhasraDetails.setVisibility(View.VISIBLE);
                LayoutRegDetails.setVisibility(View.GONE);
                LayoutDistDetails.setVisibility(View.VISIBLE);
            }else{
                LayoutKhasraDetails.setVisibility(View.GONE);
                LayoutRegDetails.setVisibility(View.VISIBLE);
                LayoutDistDetails.setVisibility(View.VISIBLE);
            }
            if(getIntent().getStringExtra("For").equals("REG_USER")) {
                ProfilePicUpload.setImageResource(R.drawable.registration);
            }
            // Only edit mode makes the profile image clickable for a new photo. The other modes
            // just show a fixed drawable.
            if(getIntent().getStringExtra("For").equals("EDIT_USER")) {
                ProfilePicUpload.setImageResource(R.drawable.citizen);
                FillRegistrationDetails();
                ProfilePicUpload.setOnClickListener(view -> showImagePicDialog());
            }
        }
    }
    //ESCAPE SINGLE QUOTES FOR SQL STRING LITERALS
    private static String SqlValue(Object value) {
        // Doubles each single quote so that a value can sit inside a quoted SQL literal: a'b
        // becomes a''b. A null becomes the four-letter text "null", and Editables are turned into
        // their text.
        return String.valueOf(value).replace("'", "''");
    }
    void AddKhasra(){
        // Any existing row for the same village id and khasra number is deleted first. Adding the
        // same khasra twice therefore leaves a single row, holding the latest name and location
        // text.
        DBhelp.DeleteByQuery("Delete from T_REG_KHASRA where VillageID='" + SqlValue(SelectedVillage) + "' and KhasraNo='" + SqlValue(Khasra.getText()) + "'");
        // Both the ids and the display names of the district, tahsil and village are stored. The
        // screen closes only if the insert succeeds; otherwise it stays open with the form
        // unchanged.
        if(DBhelp.InsertByQuery("Insert into T_REG_KHASRA (DistID,TehsilID,VillageID,VillageID_Old,DistName,TehsilName,VillageName,KhasraNo,Name) values ('" + SqlValue(SelectedDist) + "','" + SqlValue(SelectedTahsil) + "','" + SqlValue(SelectedVillage) + "','" + SqlValue(SelectedVillage_old) + "','" + SqlValue(Dist.getText()) + "','" + SqlValue(Tehsil.getText()) + "','" + SqlValue(Village.getText()) + "','" + SqlValue(Khasra.getText()) + "','" + SqlValue(Fname.getText()) + "')")){
            Toast.makeText(getApplicationContext(), "\u0959\u0938\u0930\u093e \u0906\u092a\u0915\u0947 \u0921\u0948\u0936\u092c\u094b\u0930\u094d\u0921 \u092e\u0947\u0902 \u091c\u094b\u095c\u093e \u0917\u092f\u093e", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * It runs only after ShowOTPPopup has written the preferences. The server call it starts at
     * the end reads its values from those preferences, not from the form.
     */
    void SaveRegistrationInfo(){    //CALLED AFTER OTP VERIFICATION

        // All rows are cleared first, so T_REG_USERS holds only the latest registration.
        DBhelp.DeleteByQuery("Delete from T_REG_USERS");
        if(DBhelp.InsertByQuery("Insert into T_REG_USERS (DistID,TehsilID,VillageID,VillageID_Old,DistName,TehsilName,VillageName,Name,MobileNo,Email,DOB) values ('" + SqlValue(SelectedDist) + "','" + SqlValue(SelectedTahsil) + "','" + SqlValue(SelectedVillage) + "','" + SqlValue(SelectedVillage_old) + "','" + SqlValue(Dist.getText()) + "','" + SqlValue(Tehsil.getText()) + "','" + SqlValue(Village.getText()) + "','" + SqlValue(Fname.getText()) + "','" + SqlValue(Mobile.getText()) + "','" + SqlValue(Email.getText()) + "','" + SqlValue(Dob.getText()) + "')")){
            // A new registration also records its khasra as the first dashboard entry. An edit
            // leaves T_REG_KHASRA alone and only changes the message shown.
            if(getIntent().getStringExtra("For").equals("REG_USER")) {
                DBhelp.InsertByQuery("Insert into T_REG_KHASRA (DistID,TehsilID,VillageID,VillageID_Old,DistName,TehsilName,VillageName,KhasraNo,Name) values ('" + SqlValue(SelectedDist) + "','" + SqlValue(SelectedTahsil) + "','" + SqlValue(SelectedVillage) + "','" + SqlValue(SelectedVillage_old) + "','" + SqlValue(Dist.getText()) + "','" + SqlValue(Tehsil.getText()) + "','" + SqlValue(Village.getText()) + "','" + SqlValue(Khasra.getText()) + "','" + SqlValue(Fname.getText()) + "')");
                Toast.makeText(getApplicationContext(), "पंजीयन सफलतापूर्वक सुरक्षित किया गया", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(getApplicationContext(), "जानकारी सफलतापूर्वक सुरक्षित किया गया", Toast.LENGTH_SHORT).show();
            // The server upload starts only after the local user row is written. Its result then
            // opens the dashboard.
            new AsyncCallWS_Register_CTZN().execute();
        }

    }
    /**
     * Nothing is filled unless a name was saved before. In each pair below, the text is set before
     * the id, because the text change fires the DropIdOnEdit watcher, which clears the id.
     * Assigning the id afterwards keeps the stored value.
     */
    private void FillRegistrationDetails(){
        if(REGISTRATION_SF.contains("RegName")){
            Fname.setText(REGISTRATION_SF.getString("RegName", null));
            Dob.setText(REGISTRATION_SF.getString("RegDOB",null));
            Dist.setText(REGISTRATION_SF.getString("RegDist", null));
            SelectedDist=REGISTRATION_SF.getString("RegDistVal",null);
            // This fetches the tahsil list for the saved district id, so the tahsil field can
            // offer suggestions. The village list is not fetched here; it loads when a tahsil is
            // picked from the list.
            new AsyncCallWS_GetTahsil().execute();
            Tehsil.setText(REGISTRATION_SF.getString("RegTehsil", null));
            SelectedTahsil = REGISTRATION_SF.getString("RegTehsilVal",null);
            Village.setText(REGISTRATION_SF.getString("RegVillage", null));
            SelectedVillage = REGISTRATION_SF.getString("RegVillageVal",null);
            // The old village id falls back to "0" for registrations saved without one.
            SelectedVillage_old = REGISTRATION_SF.getString("RegVillageVal_Old","0");
            Mobile.setText(REGISTRATION_SF.getString("RegMobile", null));
            Email.setText(REGISTRATION_SF.getString("RegEmail", null));
            Aadhar.setText(REGISTRATION_SF.getString("RegAadhar", null));
            Khasra.setText(REGISTRATION_SF.getString("RegKhasra", null));
            SelectedKhasra=REGISTRATION_SF.getString("RegKhasra",null);
            // The photo is stored as Base64 JPEG text by SaveToSPF. It is decoded back into a
            // bitmap for display.
            if(REGISTRATION_SF.getString("ProfilePic", null) != null) {
                byte[] decodebyte = Base64.decode(REGISTRATION_SF.getString("ProfilePic", null).getBytes(), Base64.DEFAULT);
                Bitmap b = BitmapFactory.decodeByteArray(decodebyte, 0, decodebyte.length);
                ProfilePicUpload.setImageBitmap(b);
            }

        }

    }
    // A name typed over a picked one drops the pick's id: only a name picked from the list goes with an id
    private void DropIdOnEdit(AutoCompleteTextView field, Runnable dropId) {
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Every edit runs the reset, even one that restores the same text. Only an item-click
            // listener, which runs after the picked text is in place, sets the id again.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { dropId.run(); }
            @Override public void afterTextChanged(Editable s) { }
        });
    }
    /**
     * District names and ids are read into two parallel lists in name order, so an entry at a
     * given index in one list matches the same index in the other.
     */
    private void GetDistric() {    //GET DISTRICT

        ArrayList<String> DistMaster  = new ArrayList<>();
        ArrayList<String> DistId = new ArrayList<>();

        String Query = "Select DistName,DistId from T_Districts order by DistName";
        Cursor result = DBhelp.getDataByQuery(Query);
        if (result.moveToFirst()) {
            do {
                DistMaster.add(result.getString(result.getColumnIndex("DistName")));
                DistId.add(result.getInt(result.getColumnIndex("DistId")) + "");
            } while (result.moveToNext());
        }
        result.close();
        // With a threshold of 1, suggestions appear after one typed character.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, DistMaster);
        Dist.setAdapter(adapter);
        Dist.setThreshold(1);
        Dist.setOnItemClickListener((arg0, view, arg2, arg3) -> {
            // Clearing the lower fields fires their watchers, which drop the tahsil and village
            // ids. The khasra field and its list are also emptied, so no stale choice survives a
            // district change.
            Tehsil.setText("");Tehsil.setAdapter(null);
            Village.setText("");Village.setAdapter(null);
            Khasra.setText("");Khasra.setAdapter(null);
            // The id is found by looking up the field's trimmed text in the name list. With
            // duplicate names, indexOf returns the first match's id.
            SelectedDist = DistId.get(DistMaster.indexOf(Dist.getText().toString().trim()));  //GET DISTRICT ID ON SELECT
            new AsyncCallWS_GetTahsil().execute();
        });
    }
    /**
     * The local list named Tehsil shadows the field of the same name, so this.Tehsil and
     * PeopleRegistration.this.Tehsil refer to the view. Ids under key B and names under key A are
     * used as parallel lists.
     */
    private void FillTahsilSpinner(String Result) {     //FILL TAHSIL RESULT
        // The literal result "Error" leaves the current tahsil list unchanged.
        if(Result.equals("Error")) return;
        List<String> TahsilID,Tehsil;
        TahsilID = Help.getJsonOBjValues(Result, "B");
        Tehsil = Help.getJsonOBjValues(Result, "A");
        // An empty id list is reported with a try-again snackbar and no adapter is set, so the
        // tahsil field offers no suggestions.
        if(TahsilID.size()==0) {
            Help.TryAgainSnackBar(btnRegKhasra);
            return;
        }
        ArrayAdapter<String> adapterR = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, Tehsil);
        this.Tehsil.setAdapter(adapterR);
        this.Tehsil.setThreshold(1);
        // The nested lookups reduce to the index of the picked name within the name list. That
        // index selects the matching id, and the village list for that tahsil is then fetched.
        this.Tehsil.setOnItemClickListener((arg0, view, position, id) -> {
            SelectedTahsil = TahsilID.get(Tehsil.indexOf(Tehsil.get(Tehsil.indexOf(PeopleRegistration.this.Tehsil.getText().toString().trim()))));
            if(getIntent().getStringExtra("For").equals("ADD_NEW_KHASRA"))new AsyncCallWS_GetGram().execute();
            else new AsyncCallWS_GetGram().execute();
        });
    }
    /**
     * Three parallel lists are read: village names under key A, ids under key B, and older ids
     * under key C, all indexed by a village's position in the name list.
     */
    private void FillGramSpinner(String Result) {
        if(Result.equals("Error")) return;
        final List<String> Village = Help.getJsonOBjValues(Result, "A");
        final List<String> Serial= Help.getJsonOBjValues(Result, "B");
        final List<String> SerialOld=Help.getJsonOBjValues(Result,"C");
        // A new village list makes any khasra choice out of date, so the khasra field is emptied
        // before the new list goes in.
        Khasra.setText("");Khasra.setAdapter(null);
        ArrayAdapter<String> adapterR = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, Village);
        this.Village.setAdapter(adapterR);
        this.Village.setThreshold(1);
        // Both ids are found by the index of the picked name, and the khasra list for the new
        // village id is then fetched.
        this.Village.setOnItemClickListener((arg0, view, position, id) -> {
            SelectedVillage = Serial.get(Village.indexOf(PeopleRegistration.this.Village.getText().toString().trim()));
            SelectedVillage_old=SerialOld.get(Village.indexOf(PeopleRegistration.this.Village.getText().toString().trim()));
            new AsyncCallWS_GetKhasra().execute();
        });
    }
    /**
     * The khasra numbers under key A serve as both the shown text and the stored value. If the
     * list is empty, the field's previous adapter is left in place.
     */
    private void FillKhasra(String Result){
        if(Result.equals("Error")) return;
        final List<String> Khasra1 = Help.getJsonOBjValues(Result, "A");
        if(Khasra1.size()>0){
            ArrayAdapter<String> adapterR = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, Khasra1);
            this.Khasra.setAdapter(adapterR);
            this.Khasra.setThreshold(1);
            this.Khasra.setOnItemClickListener((arg0, view, position, id) -> {
                SelectedKhasra = Khasra1.get(Khasra1.indexOf(Khasra.getText().toString()));
                // When registering or editing, a picked khasra also fetches its owners so the name
                // can be chosen from them. Khasra mode skips this and keeps the registered name.
                if(!getIntent().getStringExtra("For").equals("ADD_NEW_KHASRA")) new AsyncCallWS_GetOwner().execute();
            });
        }
    }


    /**
     * Unlike the other Fill* methods, any result containing "Error" is treated as a failure here,
     * and the user is asked to retry.
     */
    private void FillOwnerDetails(String Result){
        if(Result.contains("Error")) { Toast.makeText(this,"पुनः प्रयास करे",Toast.LENGTH_SHORT).show(); return; }
        else {
            OwnerNames=Help.getJsonOBjValues(Result, "OwnerDetails");
            if (OwnerNames.size()>0) {
                View promptsView = LayoutInflater.from(this).inflate(R.layout.popup_list, null);
                ListView SearchList = (ListView) promptsView.findViewById(R.id.popuplist);
                SearchList.setAdapter(new ArrayAdapter<>(this, R.layout.contactlist, R.id.txtContact, OwnerNames));
                // Each owner entry is comma-separated, and only the part before the first comma
                // goes into the name field: "A,B" fills in "A". Tapping a row does not close the
                // dialog.
                SearchList.setOnItemClickListener((parent, view, position,rowID) ->   Fname.setText((OwnerNames.get(position)).split(",")[0]));
                // The dialog cannot be cancelled, so it closes only through its single button,
                // which keeps the last tapped name.
                new AlertDialog.Builder(this).setTitle("भूस्वामी चयन करे ").setIcon(R.drawable.bhuiyan).setView(promptsView).setCancelable(false)
                        .setPositiveButton("[ चुनें ]", (dialog, id1) -> dialog.dismiss()).show();
            }
            else Toast.makeText(this, "भूस्वामी मौजूद नहीं", Toast.LENGTH_SHORT).show();
        }
    }

    private void ShowOTPPopup(){    //OTP ENTER POPUP DISPLAY
        View promptsView = LayoutInflater.from(this).inflate(R.layout.popup_promp, null);
        final EditText txtpopup = (EditText) promptsView.findViewById(R.id.txt_Popup);
        // The positive button starts with a null listener and gets its own listener after show().
        // getButton returns the button only once the dialog is shown. A wrong code then sets an
        // error instead of closing the dialog, as a builder listener would.
        AlertDialog otpDialog = new AlertDialog.Builder(this)
                .setTitle("OTP प्रविष्टि")
                .setView(promptsView).setCancelable(false)
                .setPositiveButton("OTP जांच करें", null)
                .setNegativeButton("हटाये", (dialog, id1) -> dialog.cancel()).show();
        // The length test counts the untrimmed text. The comparison trims the input and ignores
        // letter case against SentOTP, so "abc123" matches "ABC123".
        otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {

                    //CHECK VALIDATION && CALL LAST WEB SERVICE SAVE USER DETAILS && FINISH
                    if (txtpopup.getText().length() != 6) txtpopup.setError("OTP (6 अंक) प्रविष्ट करें");
                    else if(!SentOTP.equalsIgnoreCase(txtpopup.getText().toString().trim())) txtpopup.setError("सही OTP प्रविष्ट करें");
                    else{
                        // The preferences are written before SaveRegistrationInfo runs, because
                        // the server upload it starts reads every field back from them. The photo
                        // key is not written here; SaveToSPF writes it.
                        REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                        SharedPreferences.Editor spedit = REGISTRATION_SF.edit();
                        spedit.putString("RegName", Fname.getText().toString());
                        spedit.putString("RegDOB", Dob.getText().toString());
                        spedit.putString("RegMobile", Mobile.getText().toString());
                        spedit.putString("RegAadhar", Aadhar.getText().toString());
                        spedit.putString("RegEmail", Email.getText().toString());
                        spedit.putString("RegDist", Dist.getText().toString());
                        spedit.putString("RegDistVal", SelectedDist);
                        spedit.putString("RegTehsil", Tehsil.getText().toString());
                        spedit.putString("RegTehsilVal", SelectedTahsil);
                        spedit.putString("RegVillage", Village.getText().toString());
                        spedit.putString("RegVillageVal", SelectedVillage);
                        spedit.putString("RegVillageVal_Old",SelectedVillage_old);
                        spedit.putString("RegKhasra", SelectedKhasra);
                        spedit.apply();
                        otpDialog.dismiss();
                        // The dialog is dismissed first, then the local save and server upload
                        // begin.
                        SaveRegistrationInfo();
                    }
                });
    }

    //CITIZEN PIC UPLOAD
    //ONCLICK SHOW SELECT DIALOG IS CALLED
    private void showImagePicDialog() {
        // The item index decides the source: 0 is the camera and 1 is the gallery. If any
        // permission is missing, it is requested and nothing opens yet. onRequestPermissionsResult
        // reopens this dialog once all three are granted.
        String[] options = {"Camera","Gallery"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u0915\u0943\u092a\u092f\u093e \u095e\u094b\u091f\u094b \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902");
        builder.setIcon(getDrawable(R.drawable.ic_menu_gallery));
        builder.setItems(options, (dialog, which) -> {
            if(which==0){
                if(CheckAndRequestPermissions()) { pickFromCamera(); }
            }
            else if(which==1) {
                if(CheckAndRequestPermissions()) { pickFromGallery();}
            }
        });
        builder.create().show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick carries its image URI in the result intent. Any result other than
        // RESULT_OK with one of the two codes, including a cancel, shows the toast.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_GALLERY_REQUEST) {
            imageuri=data.getData();
            ProfilePicUpload.setImageURI(imageuri);
            SaveToSPF(imageuri);
        } else if(resultCode == RESULT_OK && requestCode == IMAGE_PICK_CAMERA_REQUEST) {
            // The camera wrote to the file behind imageuri, which was set before the capture
            // started, so the result intent is not read.
            ProfilePicUpload.setImageURI(imageuri);
            SaveToSPF(imageuri);
        }
        else Toast.makeText(this, "\u0915\u0943\u092a\u092f\u093e \u095e\u094b\u091f\u094b \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902", Toast.LENGTH_SHORT).show();
        super.onActivityResult(requestCode, resultCode, data);
    }
    //CAPTURE IMAGE FROM CAMERA
    private void pickFromCamera() {
        // The temp file goes in the app's own pictures folder. Its URI is served through
        // FileProvider with the authority package name + ".provider", which must match a provider
        // declared with that authority. If the file cannot be created, the camera is not started.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try { photoFile = File.createTempFile("PRO_PIC", ".jpeg", getExternalFilesDir(Environment.DIRECTORY_PICTURES)); }
        catch (IOException e) {e.printStackTrace();}
        if (photoFile != null) {
            imageuri = FileProvider.getUriForFile(getApplicationContext(),getPackageName() + ".provider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
            startActivityIfNeeded(cameraIntent, IMAGE_PICK_CAMERA_REQUEST);
        }
    }
    //PICK IMAGE FROM GALLERY
    private void pickFromGallery() {
        // Any image MIME type is accepted.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityIfNeeded(galleryIntent, IMAGE_PICK_GALLERY_REQUEST);
    }
    //SAVE IMAGE IN SHARED PREF
    public void SaveToSPF(Uri imageuri){
        // If the image cannot be read, the method returns early, so the preview and stored photo
        // stay as they were.
        Bitmap  bitmap = null;
        try { bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageuri); }
        catch (IOException e) { e.printStackTrace(); }   //READ IMAGE
        if (bitmap == null) return;

        ByteArrayOutputStream baos = new ByteArrayOutputStream(); //COMPRESS,CONVERT TO BASE 64
        // JPEG quality 20 keeps the Base64 text small enough to hold in preferences and send in
        // the profile upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);    //QUALITY 0-100
        String imageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        //DECODE
        byte[] decodedString = Base64.decode(imageBase64.getBytes(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        ProfilePicUpload.setImageBitmap(decodedByte);   //SET PROFILE PIC
        // This local variable shadows the field, but both point to the same "REGISTRATION" file.
        // The upload task and FillRegistrationDetails read ProfilePic from there.
        SharedPreferences REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE); //SAVE IMAGE STRING INTO SPF
        SharedPreferences.Editor spedit = REGISTRATION_SF.edit();
        spedit.putString("ProfilePic", imageBase64);
        spedit.apply();
        Help.InfoSnackBar(btnRegKhasra,"\u092a\u094d\u0930\u094b\u092b\u093e\u0907\u0932 \u095e\u094b\u091f\u094b \u0938\u0941\u0930\u0915\u094d\u0937\u093f\u0924 \u0915\u093f\u092f\u093e \u0917\u092f\u093e!");
    }
    //CHECK APP PERMISSIONS AND RETURN MISSING IF ANY
    private  boolean CheckAndRequestPermissions() {
        // Returns true only when storage read, storage write and camera are all granted. Otherwise
        // it requests just the missing ones and returns false, and onRequestPermissionsResult
        // handles the answer.
        List<String> listPermissionsNeeded= new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE ); }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE); }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) { listPermissionsNeeded.add(Manifest.permission.CAMERA); }
        if (!listPermissionsNeeded.isEmpty()) { ActivityCompat.requestPermissions(this,listPermissionsNeeded.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS); return false; }
        return true;
    }
    //IF ANY PERMISSION MISSING , THEN THIS METHOD IS TRIGGERED
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Every permission starts as granted, because only missing ones were requested. Those
            // already held are absent from the result arrays and still count as granted.
            Map<String, Integer> perms = new HashMap<>();
            //PUT EACH PERMISSION STATUS IN ONE VARIABLE "PERMS"
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            //WHEN REQUESTED
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) perms.put(permissions[i], grantResults[i]);
                //ALL PERMISSION ALLOWED // 0==PERMISSION_GRANTED
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showImagePicDialog();
                    //PERMISSION NOT ALLOWED
                } else {
                    //DONT ASK CHECK BOX NOT SELECTED, PROMPT AGAIN
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showDialogOK((dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    CheckAndRequestPermissions();   //PERMISSION PROMPT AGAIN
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    finish(); //PERMISSION DENIED CLOSE SCREEN
                                    break;
                            }
                        });
                    } else {
                        //ALWAYS FOR DONT ASK CHECK , PERMISSION NOT ALLOWED, OPEN APP SETTINGS
                        new BhuiyanHelper().WarnSnackBar(ProfilePicUpload,"मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
                        // This opens this app's details page in system settings, where the user
                        // can grant the permissions.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }
            }
        }
    }
    /**
     * Both buttons share one listener, which tells them apart by the button constant. Retry
     * requests the permissions again, and exit closes the screen.
     */
    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("नोट : ").setIcon(R.drawable.bhuiyan)
                .setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..")
                .setPositiveButton("पुनः प्रयास करें", okListener)
                .setNegativeButton("बाहर जाएँ", okListener).create().show();
    }

    //WEBSERCVICE CALLING BACKGROUND--------------------------------------------------------
    //SEND OTP
    private class AsyncCallWS_GetRegistrationOTP extends AsyncTask<Void, Void, Void> {
        /**
         * Sends only the mobile number. A progress dialog covers the wait and is stored in the
         * shared PDialog field, which each task replaces with its own.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetRegistrationOTP");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetRegistrationOTP");
            String[][] data =new String[1][2];
            data[0][0]="MobileNo";
            data[0][1]=Mobile.getText().toString();
            ServiceResult = Help.GetServiceResult("SendOTP_USR_REG", data,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_GetRegistrationOTP");
            PDialog.dismiss();
            // A null or empty result only closes the progress dialog, with no message. A result of
            // exactly six characters is taken as the OTP and opens the entry popup. Any other text
            // shows the error snackbar telling the user to get the mobile number registered.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                if(ServiceResult.length()==6) {
                    Help.SuccessSnackBar(btnRegKhasra,"OTP Sent to Given Mobile No : " + Mobile.getText() + " Please Validate.");
                    SentOTP = ServiceResult;
                    ShowOTPPopup();
                }
                else Help.ErrorSnackBar(btnRegKhasra,"कृपया हल्का पटवारी से संपर्क कर अपना मोबाईल न. भुईयाँ में पंजीयन करवाएं!");
            }
        }
    }
    //REGISTER
    private class AsyncCallWS_Register_CTZN extends AsyncTask<Void, Void, Void> {
        /**
         * Uploads the saved profile after the local save. Any non-empty reply is shown and opens
         * the citizen dashboard.
         */
        @Override
        protected void onPreExecute() { Log.i("Response", "onPreExecute : AsyncCallWS_Register_CTZN");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this); PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_Register_CTZN");
            REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            // Seven name and value pairs are read from preferences rather than the form. The
            // village is sent as its id, and the photo as the Base64 text saved by SaveToSPF.
            String[][] data =new String[7][2];
            data[0][0]="Name";  data[0][1]=REGISTRATION_SF.getString("RegName", null);
            data[1][0]="Mobile";    data[1][1]=REGISTRATION_SF.getString("RegMobile", null);
            data[2][0]="Email"; data[2][1]=REGISTRATION_SF.getString("RegEmail", null);
            data[3][0]="Aadhar";    data[3][1]=REGISTRATION_SF.getString("RegAadhar", null);
            data[4][0]="DOB";   data[4][1]=REGISTRATION_SF.getString("RegDOB",null);
            data[5][0]="Village";   data[5][1]=REGISTRATION_SF.getString("RegVillageVal",null);
            data[6][0]="ProfilePic";   data[6][1]=REGISTRATION_SF.getString("ProfilePic",null);
            ServiceResult = Help.GetServiceResult("SaveProfile_CTZN", data,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_Register_CTZN");
            PDialog.dismiss();
            // Any non-empty reply counts as done: its text is shown, the dashboard opens and this
            // screen closes. A null or empty reply keeps the user here.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                    Help.InfoSnackBar(btnRegKhasra,ServiceResult);
                    startActivity(new Intent(PeopleRegistration.this, CitizenDashboard.class));
                    finish();
            }
        }

    }
    //TAHSIL
    private class AsyncCallWS_GetTahsil extends AsyncTask<Void, Void, Void> {
        /**
         * Asks Get_Master_JS for the tahsils of the picked district; FillTahsilSpinner fills in
         * the tahsil list.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetTahsil");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetTahsil");
            // Flag TEH selects the tahsil list, and PRM1 carries the district id from the list
            // pick or from preferences.
            String[][] data =new String[2][2];
            data[0][0]="Flag";
            data[0][1]="TEH";
            data[1][0]="PRM1";
            data[1][1]=SelectedDist;
            ServiceResult = Help.GetServiceResult("Get_Master_JS", data,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetTahsil");
            // The list is filled before the progress dialog closes. An empty reply leaves the old
            // list in place.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                  FillTahsilSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {
        /**
         * Asks Get_Master_JS for the villages of the picked tahsil; FillGramSpinner fills in the
         * village list.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            // Flag VLT with PRM1 set to the tahsil id selects the village list.
            String[][] data =new String[2][2];
            data[0][0]="Flag";
            data[0][1]="VLT";
            data[1][0]="PRM1";
            data[1][1]=SelectedTahsil;
            ServiceResult = Help. GetServiceResult("Get_Master_JS", data,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                    FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
    private class AsyncCallWS_GetKhasra extends AsyncTask<Void, Void, Void> {

        /**
         * Asks Get_Master_JS for the khasras of the picked village; FillKhasra fills in the khasra
         * list.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWSKhasra");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWSKhasra");
            // Flag KHV with PRM1 set to the village id selects the khasra numbers.
            String[][] data =new String[2][2];
            data[0][0]="Flag";
            data[0][1]="KHV";
            data[1][0]="PRM1";
            data[1][1]=SelectedVillage;
            ServiceResult = Help. GetServiceResult("Get_Master_JS",data,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWSKhasra");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasra(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
    private class AsyncCallWS_GetOwner extends AsyncTask<Void, Void, Void> {
        /**
         * Looks up the owners of the picked khasra; FillOwnerDetails shows them for choosing a
         * name.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWSOwner");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWSOwner");
            // The village id is sent as Srno, together with the khasra number picked from the
            // list.
            String[][] data = new String[2][2];
            data[0][0]="Srno";  data[0][1]=SelectedVillage;
            data[1][0]="KhasraNo";  data[1][1]=SelectedKhasra;
            ServiceResult = Help. GetServiceResult("Get_Owener_with_srno_Khasra_JS", data,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWSOwner");
            // An empty reply still reaches FillOwnerDetails here, which then reports that no owner
            // was found.
            if (ServiceResult!=null) FillOwnerDetails(ServiceResult);
            PDialog.dismiss();
        }
    }

    private class AsyncCallWS_GetFilteredKhasra extends AsyncTask<Void, Void, Void> {
        /**
         * Asks for the khasras of the selected village that are linked to the registered mobile
         * number. The reply goes to FillKhasra, the same handler as the full khasra list.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetFilteredKhasra");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetFilteredKhasra");
            // The mobile number comes from the helper's stored registration, not from the form.
            String[][] data =new String[2][2];
            data[0][0]="Mobile";    data[0][1]=Help.GetRegisteredMobile(getApplicationContext());
            data[1][0]="Srno";    data[1][1]=SelectedVillage;
            ServiceResult = Help. GetServiceResult("GetKhasraFilteredByMobile_JS", data,DBhelp.Get_WSDL_NAMESPACE(),DBhelp.Get_SOAP_ADDRESS());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_GetFilteredKhasra");
            // Only a non-empty reply replaces the khasra list, before the progress dialog closes.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasra(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
}
