/*
 * Collects a citizen's district, tehsil, village and khasra picks plus personal details, then
 * registers the person, saves an edited profile, or adds a khasra to the local list, depending on
 * the "For" intent extra. District names come from the local T_Districts table. Tehsil, village,
 * khasra and owner lists come from a chain of background service calls, each filling an
 * autocomplete and storing the picked id in a field that the next call reads. For REG_USER a
 * one-time password is requested and checked before details go to the "REGISTRATION" shared
 * preferences, the local tables and the SaveProfile_CTZN service. Profile photos are compressed,
 * Base64-encoded and kept in the same preferences.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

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
import android.os.CountDownTimer;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleRegistration extends AppCompatActivity {
    /**
     * Request codes passed to startActivityIfNeeded and matched in onActivityResult to tell a
     * gallery pick from a camera capture.
     */
    private static final int IMAGE_PICK_GALLERY_REQUEST = 300;
    private static final int IMAGE_PICK_CAMERA_REQUEST = 400;
    /**
     * Permission request code, matched in onRequestPermissionsResult to pick out this screen's
     * camera request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;
    /**
     * Autocomplete fields show names only; the id behind a picked name is held in the matching
     * Selected* field, which the validation checks and the service calls use.
     */
    AutoCompleteTextView Dist, Tehsil, Khasra, Village;
    LinearLayout LayoutRegDetails, LayoutDistDetails, LayoutKhasraDetails;
    Button btnRegOTP, btnRegKhasra;
    ImageView ProfilePicUpload;
    EditText Fname, Dob, Mobile, Email, Aadhar;
    DatePickerDialog picker;
    /**
     * ServiceResult holds the raw reply of the most recent background call; each task writes it in
     * doInBackground and reads it back in its own onPostExecute. SentOTP keeps the OTP reply so
     * ShowOTPPopup can compare the typed code against it.
     */
    String ServiceResult, SentOTP;
    BhuiyanHelper Help;
    DBHelper DBhelp;
    /**
     * Each background task replaces this with a new progress dialog in onPreExecute and dismisses
     * it in onPostExecute.
     */
    TransparentProgressDialog PDialog;
    /**
     * Ids of the picked district, tehsil and village. For the village, "0" means none is picked,
     * and both button handlers test for it. SelectedVillage_old holds the village's "C" value from
     * the service and is saved next to the id.
     */
    String SelectedDist, SelectedTahsil, SelectedVillage = "0", SelectedVillage_old = "0";
    /**
     * SelectedKhasra is the khasra text picked from the list. SelectedOID is the owner id picked
     * in the owner popup and stays null until a pick is made.
     */
    String SelectedKhasra, SelectedOID;
    /**
     * Parallel lists from the owner service: position i in OwnerNames belongs to position i in
     * OID.
     */
    ArrayList<String> OwnerNames, OID;
    SharedPreferences REGISTRATION_SF;
    /**
     * Set before the camera starts, so onActivityResult knows where the photo was written; the
     * camera's result intent is not read.
     */
    Uri imageuri;
    ImageButton btnCaptchaReset;
    EditText txtCaptcha;
    TextView lblCaptcha;
    TextView lblOtpTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The theme is applied before setContentView so the inflated layout picks it up.
            new BhuiyanHelper().SetCurrentTheme(PeopleRegistration.this);
            setContentView(R.layout.activity_people_registration);
            // Binds every view and helper; the listeners below use those fields, so this call must
            // come first.
            InitializeControl();
            // Listener for Dob
            Dob.setOnClickListener(v -> {
                // The picker opens on today's date.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // Date Picker Dialog
                picker = new DatePickerDialog(PeopleRegistration.this, (view, year1, monthOfYear, dayOfMonth) -> Dob.setText(dayOfMonth + "-" + Help.GetMonthName((monthOfYear + 1)) + "-" + year1), year, month, day);
                picker.show();
            });
            // Captcha Reset - Listener
            btnCaptchaReset.setOnClickListener(v -> {
                // Each reset shows a fresh six-character code and clears the typed answer.
                lblCaptcha.setText(Help.GenerateCaptcha(6));
                txtCaptcha.setText("");
            });
            // Registration Part Button Listener
            btnRegOTP.setOnClickListener(v -> {
                // Fields are checked top to bottom; the first failure gets an error and focus, and
                // nothing is sent. The id checks catch a name that was typed rather than picked,
                // because DropIdOnEdit clears the id on any edit.
                if (Dist.getText().length() == 0 || SelectedDist == null) {
                    Dist.setError("जिला चयन करें");
                    Dist.requestFocus();
                    return;
                }
                if (Tehsil.getText().length() == 0 || SelectedTahsil == null) {
                    Tehsil.setError("तहसील चयन करें");
                    Tehsil.requestFocus();
                    return;
                }
                if (Village.getText().length() == 0 || "0".equals(SelectedVillage)) {
                    Village.setError("ग्राम चयन करें");
                    Village.requestFocus();
                    return;
                }
                if (Fname.getText().length() == 0) {
                    Fname.setError("पूरा नाम प्रविष्ट करें");
                    Fname.requestFocus();
                    return;
                }
                if (Dob.getText().length() == 0) {
                    Dob.setError("जन्म तिथि प्रविष्ट करें");
                    Dob.requestFocus();
                    return;
                }
                // Only the length is checked here; the format is checked by isValidMobileNo
                // further down.
                if (Mobile.getText().length() != 10) {
                    Mobile.setError("\u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u092e\u094d\u092c\u0930 (10 DIGIT) \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902");
                    Mobile.requestFocus();
                    return;
                }
                // Aadhar is optional: an empty field skips both checks, otherwise it must be 12
                // characters and pass IsValidAadharNumber.
                if (Aadhar.getText().length() != 0) {
                    if (Aadhar.getText().length() != 12) {
                        Aadhar.setError("\u0906\u0927\u093e\u0930 \u0928\u092e\u094d\u092c\u0930 (12 DIGIT) \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902");
                        Aadhar.requestFocus();
                        return;
                    } else if (!Help.IsValidAadharNumber(Aadhar.getText().toString().trim())) {
                        Aadhar.setError("\u0935\u0948\u0927 \u0906\u0927\u093e\u0930 \u0928\u092e\u094d\u092c\u0930 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902");
                        Aadhar.requestFocus();
                        return;

                    }
                }
                // A missing answer also regenerates the code, so the next attempt faces a new one.
                if (lblCaptcha.getText().toString().isEmpty() || txtCaptcha.getText().toString().isEmpty()) {
                    lblCaptcha.setText(Help.GenerateCaptcha(6));
                    txtCaptcha.setError("Enter Captcha Code..");
                    txtCaptcha.requestFocus();
                    return;
                }
                // The comparison is trimmed and case-insensitive, so "ab12Cd" matches "AB12CD". A
                // mismatch regenerates the code.
                if (!txtCaptcha.getText().toString().trim().equalsIgnoreCase(lblCaptcha.getText().toString().trim())) {
                    lblCaptcha.setText(Help.GenerateCaptcha(6));
                    txtCaptcha.setError("Enter Correct Code..");
                    txtCaptcha.requestFocus();
                    return;
                }
                if (Help.isValidMobileNo(Mobile.getText().toString().trim())) {
                    // Clicking reset regenerates the captcha and clears the answer, so any later
                    // request needs a new code.
                    btnCaptchaReset.performClick();
                    // REG_USER goes through the OTP request and popup. Every other mode writes the
                    // details straight to preferences and saves.
                    if (getIntent().getStringExtra("For").equals("REG_USER")) {
                        new AsyncCallWS_GetRegistrationOTP().execute();
                        // A 30,000 ms countdown with 1,000 ms ticks keeps the button disabled.
                        // With 25,000 ms left, min is 0 and sec is 25, so the label reads "00:25".
                        new CountDownTimer(30000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                NumberFormat f = new DecimalFormat("00");
                                long hour = (millisUntilFinished / 3600000) % 24;
                                long min = (millisUntilFinished / 60000) % 60;
                                long sec = (millisUntilFinished / 1000) % 60;
                                lblOtpTimer.setText("OTP Re-send after : " + f.format(min) + ":"
                                        + f.format(sec));
                                lblOtpTimer.setVisibility(View.VISIBLE);
                                btnRegOTP.setEnabled(false);
                            }

                            // When the countdown ends, the label is hidden and the button is
                            // enabled again so another OTP can be requested.
                            public void onFinish() {
                                lblOtpTimer.setText("00:00:00");
                                lblOtpTimer.setVisibility(View.GONE);
                                btnRegOTP.setEnabled(true);
                            }
                        }.start();
                    } else {
                        // Writes the same keys as the OTP-confirmed path in ShowOTPPopup.
                        // AsyncCallWS_Register_CTZN reads these keys, so apply must happen before
                        // SaveRegistrationInfo starts it.
                        REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                        SharedPreferences.Editor editor = REGISTRATION_SF.edit();
                        editor.putString("RegOID", SelectedOID);
                        editor.putString("RegName", Fname.getText().toString());
                        editor.putString("RegDOB", Dob.getText().toString());
                        editor.putString("RegMobile", Mobile.getText().toString());
                        editor.putString("RegAadhar", Aadhar.getText().toString());
                        editor.putString("RegEmail", Email.getText().toString());
                        editor.putString("RegDist", Dist.getText().toString());
                        editor.putString("RegDistVal", SelectedDist);
                        editor.putString("RegTehsil", Tehsil.getText().toString());
                        editor.putString("RegTehsilVal", SelectedTahsil);
                        editor.putString("RegVillage", Village.getText().toString());
                        editor.putString("RegVillageVal", SelectedVillage);
                        editor.putString("RegVillageVal_Old", SelectedVillage_old);
                        editor.putString("RegKhasra", SelectedKhasra);
                        editor.apply();
                        SaveRegistrationInfo();
                    }
                } else {
                    Mobile.setError("\u0935\u0948\u0927 \u092e\u094b\u092c\u093e\u0908\u0932 \u0928\u092e\u094d\u092c\u0930 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902");
                    Mobile.requestFocus();
                }
            });
            // Khasra Registration Button
            btnRegKhasra.setOnClickListener(v -> {
                // Same location checks as the registration button, but without moving focus, plus
                // a required khasra and name.
                if (Dist.getText().length() == 0 || SelectedDist == null) {
                    Dist.setError("जिला चयन करें");
                    return;
                }
                if (Tehsil.getText().length() == 0 || SelectedTahsil == null) {
                    Tehsil.setError("तहसील चयन करें");
                    return;
                }
                if (Village.getText().length() == 0 || "0".equals(SelectedVillage)) {
                    Village.setError("ग्राम चयन करें");
                    return;
                }
                if (Khasra.getText().length() == 0) {
                    Khasra.setError("\u0959\u0938\u0930\u093e \u091a\u092f\u0928 \u0915\u0930\u0947\u0902");
                    return;
                }
                if (Fname.getText().length() == 0) {
                    Fname.setError("पूरा नाम प्रविष्ट करें");
                    return;
                }
                AddKhasra();
            });
    }

    void InitializeControl() {
        // Helpers are created before any view is bound, because GetDistric below and the captcha
        // seed both use them.
        Help = new BhuiyanHelper();
        DBhelp = new DBHelper(PeopleRegistration.this);
        Fname = findViewById(R.id.Fname);
        Dob = findViewById(R.id.Dob);
        Mobile = findViewById(R.id.Mobile);
        Email = findViewById(R.id.Email);
        Aadhar = findViewById(R.id.txtAdhar);
        Dist = findViewById(R.id.Dist);
        Tehsil = findViewById(R.id.Tehsil);
        Village = findViewById(R.id.Vilage);
        Khasra = findViewById(R.id.Khasra);
        // Ties each location field to its id: any text change clears the id, and only a later pick
        // from the list sets it again.
        DropIdOnEdit(Dist, () -> SelectedDist = null);
        DropIdOnEdit(Tehsil, () -> SelectedTahsil = null);
        DropIdOnEdit(Village, () -> SelectedVillage = "0");
        btnRegOTP = findViewById(R.id.btnRegOTP);
        btnRegKhasra = findViewById(R.id.btnRegKhasra);
        ProfilePicUpload = findViewById(R.id.ttl_logo);
        btnCaptchaReset = findViewById(R.id.btnCaptchaReset);
        lblCaptcha = findViewById(R.id.lblCaptcha);
        txtCaptcha = findViewById(R.id.txtCaptcha);
        // Seeds the first captcha so the label is never empty on a first submit.
        lblCaptcha.setText(Help.GenerateCaptcha(6));
        lblOtpTimer = findViewById(R.id.lblOtpTimer);
        // Loads the district list from the local table on the main thread before the mode-specific
        // setup.
        GetDistric();
        // The section layouts and the preferences handle are looked up only when "For" is present.
        // Without it, all sections keep their layout defaults.
        if (getIntent().hasExtra("For")) {
            LayoutKhasraDetails = findViewById(R.id.LayoutKhasraDetails);
            LayoutRegDetails = findViewById(R.id.LayoutRegDetails);
            LayoutDistDetails = findViewById(R.id.LayoutDistDetails);
            REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            // Adding a khasra reuses the saved registered name and shows only the location and
            // khasra sections.
            if (getIntent().getStringExtra("For").equals("ADD_NEW_KHASRA")) {
                Fname.setText(REGISTRATION_SF.getString("RegName", null));
                ProfilePicUpload.setImageResource(R.drawable.addkhasra);
                LayoutKhasraDetails.setVisibility(View.VISIBLE);
                LayoutRegDetails.setVisibility(View.GONE);
                LayoutDistDetails.setVisibility(View.VISIBLE);
            } else {
                LayoutKhasraDetails.setVisibility(View.GONE);
                LayoutRegDetails.setVisibility(View.VISIBLE);
                LayoutDistDetails.setVisibility(View.VISIBLE);
            }
            if (getIntent().getStringExtra("For").equals("REG_USER")) {
                ProfilePicUpload.setImageResource(R.drawable.registration);
                btnRegOTP.setText("पंजीयन OTP प्राप्त करें");
            }
            // Edit mode restores the saved registration and lets the profile photo be replaced by
            // tapping it.
            if (getIntent().getStringExtra("For").equals("EDIT_USER")) {
                btnRegOTP.setText("जानकारी सुरक्षित करें");
                ProfilePicUpload.setImageResource(R.drawable.citizen);
                FillRegistrationDetails();
                ProfilePicUpload.setOnClickListener(v -> showImagePicDialog());
            }
        }
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String sqlEscape(Object value) {
        // For example, O'Neil becomes O''Neil. A null value becomes the text null through
        // String.valueOf, so an unset id is stored as that word.
        return String.valueOf(value).replace("'", "''");
    }

    void AddKhasra() {
        // The existing row for the same village and khasra is removed first, so adding a khasra
        // twice leaves one row, not a duplicate.
        String query = "Delete from T_REG_KHASRA where VillageID='" + sqlEscape(SelectedVillage) + "' and KhasraNo='" + sqlEscape(Khasra.getText()) + "'";
        DBhelp.DeleteByQuery(query);
        query = "Insert into T_REG_KHASRA (DistID,TehsilID,VillageID,VillageID_Old,DistName,TehsilName,VillageName,KhasraNo,Name) values ('" + sqlEscape(SelectedDist) + "','" + sqlEscape(SelectedTahsil) + "','" + sqlEscape(SelectedVillage) + "','" + sqlEscape(SelectedVillage_old) + "','" + sqlEscape(Dist.getText()) + "','" + sqlEscape(Tehsil.getText()) + "','" + sqlEscape(Village.getText()) + "','" + sqlEscape(Khasra.getText()) + "','" + sqlEscape(Fname.getText()) + "')";
        // The toast and finish happen only when the insert succeeds; on failure the screen stays
        // open with its input.
        if (DBhelp.InsertByQuery(query)) {
            Toast.makeText(getApplicationContext(), "\u0959\u0938\u0930\u093e \u0906\u092a\u0915\u0947 \u0921\u0948\u0936\u092c\u094b\u0930\u094d\u0921 \u092e\u0947\u0902 \u091c\u094b\u095c\u093e \u0917\u092f\u093e", Toast.LENGTH_SHORT).show();
            PeopleRegistration.this.finish();
        }
    }

    void SaveRegistrationInfo() {
        // Clearing the table first keeps at most one registered user row.
        String query = "Delete from T_REG_USERS";
        DBhelp.DeleteByQuery(query);
        query = "Insert into T_REG_USERS (DistID,TehsilID,VillageID,VillageID_Old,DistName,TehsilName,VillageName,Name,MobileNo,Email,DOB) values ('" + sqlEscape(SelectedDist) + "','" + sqlEscape(SelectedTahsil) + "','" + sqlEscape(SelectedVillage) + "','" + sqlEscape(SelectedVillage_old) + "','" + sqlEscape(Dist.getText()) + "','" + sqlEscape(Tehsil.getText()) + "','" + sqlEscape(Village.getText()) + "','" + sqlEscape(Fname.getText()) + "','" + sqlEscape(Mobile.getText()) + "','" + sqlEscape(Email.getText()) + "','" + sqlEscape(Dob.getText()) + "')";
        if (DBhelp.InsertByQuery(query)) {
            // A new registration also records its khasra, taken from the Khasra field text. The
            // result of that insert is not checked before the success toast.
            if (getIntent().getStringExtra("For").equals("REG_USER")) {
                query = "Insert into T_REG_KHASRA (DistID,TehsilID,VillageID,VillageID_Old,DistName,TehsilName,VillageName,KhasraNo,Name) values ('" + sqlEscape(SelectedDist) + "','" + sqlEscape(SelectedTahsil) + "','" + sqlEscape(SelectedVillage) + "','" + sqlEscape(SelectedVillage_old) + "','" + sqlEscape(Dist.getText()) + "','" + sqlEscape(Tehsil.getText()) + "','" + sqlEscape(Village.getText()) + "','" + sqlEscape(Khasra.getText()) + "','" + sqlEscape(Fname.getText()) + "')";
                DBhelp.InsertByQuery(query);
                Toast.makeText(getApplicationContext(), "पंजीयन सफलतापूर्वक सुरक्षित किया गया", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "जानकारी सफलतापूर्वक सुरक्षित किया गया", Toast.LENGTH_SHORT).show();
            }
            // The upload reads the details from the "REGISTRATION" preferences, not from the
            // views, so both callers write them first.
            new AsyncCallWS_Register_CTZN().execute();
        }
    }

    // For EDIT case -- fill Saved Registration info
    private void FillRegistrationDetails() {
        // Runs only if a registration was saved before. Each field's text is set before its id,
        // because setText fires the DropIdOnEdit watcher, which would otherwise wipe the restored
        // id.
        if (REGISTRATION_SF.contains("RegName")) {
            Fname.setText(REGISTRATION_SF.getString("RegName", null));
            Dob.setText(REGISTRATION_SF.getString("RegDOB", null));
            Dist.setText(REGISTRATION_SF.getString("RegDist", null));
            SelectedDist = REGISTRATION_SF.getString("RegDistVal", null);
            // Starts the tehsil fetch for the restored district so the tehsil list is ready. The
            // village list is fetched only after a tehsil is picked again.
            new AsyncCallWS_GetTahsil().execute();
            Tehsil.setText(REGISTRATION_SF.getString("RegTehsil", null));
            SelectedTahsil = REGISTRATION_SF.getString("RegTehsilVal", null);
            Village.setText(REGISTRATION_SF.getString("RegVillage", null));
            SelectedVillage = REGISTRATION_SF.getString("RegVillageVal", null);
            // Defaults to "0" when no old village id was saved.
            SelectedVillage_old = REGISTRATION_SF.getString("RegVillageVal_Old", "0");
            Mobile.setText(REGISTRATION_SF.getString("RegMobile", null));
            Email.setText(REGISTRATION_SF.getString("RegEmail", null));
            Aadhar.setText(REGISTRATION_SF.getString("RegAadhar", null));
            Khasra.setText(REGISTRATION_SF.getString("RegKhasra", null));
            SelectedKhasra = REGISTRATION_SF.getString("RegKhasra", null);
            // The photo is the Base64 JPEG written by SaveToSPF, decoded back into a bitmap.
            if (REGISTRATION_SF.getString("ProfilePic", null) != null) {
                byte[] b = Base64.decode(REGISTRATION_SF.getString("ProfilePic", null).getBytes(), 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                ProfilePicUpload.setImageBitmap(bitmap);
            }
        }
    }

    // A name typed over a picked one drops the pick's id: only a name picked from the list goes with an id
    private void DropIdOnEdit(AutoCompleteTextView field, Runnable dropId) {
        // onTextChanged fires on typing and on setText alike. A list pick still ends with the id
        // set, because its item click listener runs after the picked text is placed.
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dropId.run();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // Dist Spinner Event Procedure
    private void GetDistric() {
        // Two parallel lists: position i holds a district name and its id as text.
        final ArrayList<String> lblList = new ArrayList<>();
        final ArrayList<String> lblVal = new ArrayList<>();
        String Query = "Select DistName,DistId from T_Districts order by DistName";
        Cursor c = DBhelp.getDataByQuery(Query);
        // An empty table leaves both lists empty and the field without suggestions.
        if (c.moveToFirst()) {
            do {
                lblList.add(c.getString(c.getColumnIndex("DistName")));
                lblVal.add("" + c.getInt(c.getColumnIndex("DistId")));
            } while (c.moveToNext());
        }
        c.close();
        ArrayAdapter<String> AA_Dist = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, lblList);
        Dist.setAdapter(AA_Dist);
        // Suggestions appear after the first typed character.
        Dist.setThreshold(1);
        Dist.setOnItemClickListener((p, v, i, id) -> {
            // A new district clears the dependent fields and their lists; clearing their text also
            // drops their ids through DropIdOnEdit.
            Tehsil.setText("");
            Tehsil.setAdapter(null);
            Village.setText("");
            Village.setAdapter(null);
            Khasra.setText("");
            Khasra.setAdapter(null);
            // The id is found through the position of the trimmed name, so if two districts share
            // a name, the first one's id is used.
            SelectedDist = lblVal.get(lblList.indexOf(Dist.getText().toString().trim()));
            new AsyncCallWS_GetTahsil().execute();
        });
    }

    // Fill Tahsil spinner & follow with Master Service call
    private void FillTahsilSpinner(String ServiceResult) {
        // An "Error" reply is dropped with no message, and the tehsil list keeps whatever adapter
        // it had.
        if (ServiceResult.equals("Error")) {
            return;
        }
        // "B" holds the ids and "A" the names, in matching order.
        ArrayList<String> ddlVal = Help.getJsonOBjValues(ServiceResult, "B");
        final ArrayList<String> ddlText = Help.getJsonOBjValues(ServiceResult, "A");
        // An empty id list shows a retry snackbar instead of an empty dropdown.
        if (ddlVal.isEmpty()) {
            // Got Blank ddlTehsil --> Request for Retry...
            Help.TryAgainSnackBar(btnRegKhasra);
            return;
        }
        ArrayAdapter<String> AA_Tahsil = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, ddlText);
        Tehsil.setAdapter(AA_Tahsil);
        Tehsil.setThreshold(1);
        Tehsil.setOnItemClickListener((adapterView, view, position, id) -> {
            SelectedTahsil = ddlVal.get(ddlText.indexOf(Tehsil.getText().toString().trim()));
            // Both modes go on to fetch the villages of the picked tehsil.
            if (getIntent().getStringExtra("For").equals("ADD_NEW_KHASRA")) {
                new AsyncCallWS_GetGram().execute();
            } else {
                new AsyncCallWS_GetGram().execute();
            }
        });
    }

    // Fill Gram Dropdown
    private void FillGramSpinner(String ServiceResult) {
        if (ServiceResult.equals("Error")) {
            return;
        }
        // Three parallel lists: "A" names, "B" ids and "C" old ids, matched by position.
        final ArrayList<String> ddlText = Help.getJsonOBjValues(ServiceResult, "A");
        final ArrayList<String> ddlVal = Help.getJsonOBjValues(ServiceResult, "B");
        final ArrayList<String> ddlVal_old = Help.getJsonOBjValues(ServiceResult, "C");
        // A new village list invalidates any khasra shown for the previous one.
        Khasra.setText("");
        Khasra.setAdapter(null);
        ArrayAdapter<String> AA_Gram = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, ddlText);
        Village.setAdapter(AA_Gram);
        Village.setThreshold(1);
        Village.setOnItemClickListener((adapterView, view, position, id) -> {
            // Both ids come from the position of the picked name, so a village name that appears
            // twice resolves to its first entry.
            SelectedVillage = ddlVal.get(ddlText.indexOf(Village.getText().toString().trim()));
            SelectedVillage_old = ddlVal_old.get(ddlText.indexOf(Village.getText().toString().trim()));
            // call for Get Khasra Service
            new AsyncCallWS_GetKhasra().execute();
        });
    }

    // Fill Khasra Dropdown
    private void FillKhasra(String ServiceResult) {
        // An "Error" reply or an empty list leaves the Khasra field unchanged.
        if (ServiceResult.equals("Error")) {
            return;
        }
        final ArrayList<String> ddlText = Help.getJsonOBjValues(ServiceResult, "A");
        if (ddlText.size() > 0) {
            ArrayAdapter<String> AA_Tahsil = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, ddlText);
            Khasra.setAdapter(AA_Tahsil);
            Khasra.setThreshold(1);
            Khasra.setOnItemClickListener((adapterView, view, position, id) -> {
                // The khasra text itself is the value sent on; indexOf is used here without
                // trimming.
                SelectedKhasra = ddlText.get(ddlText.indexOf(Khasra.getText().toString()));
                // for ADD New Khasra Case - OWNER Details not Required..
                if (!getIntent().getStringExtra("For").equals("ADD_NEW_KHASRA")) {
                    new AsyncCallWS_GetOwner().execute();
                }
            });
        }
    }

    // Fill Owners Details -- Popup Provide
    private void FillOwnerDetails(String ServiceResult) {
        // Any reply containing "Error" shows a retry toast. Otherwise OwnerDetails and OID are
        // read as parallel lists.
        if (!ServiceResult.contains("Error")) {
            OwnerNames = Help.getJsonOBjValues(ServiceResult, "OwnerDetails");
            OID = Help.getJsonOBjValues(ServiceResult, "OID");
            if (OwnerNames.size() > 0) {
                LayoutInflater li = LayoutInflater.from(PeopleRegistration.this);
                View popup_view = li.inflate(R.layout.popup_list, null);
                ListView lsComp = popup_view.findViewById(R.id.popuplist);
                lsComp.setAdapter(new ArrayAdapter<>(PeopleRegistration.this, R.layout.contactlist, R.id.txtContact, OwnerNames));
                lsComp.setOnItemClickListener((parent, view, position, id) -> {
                    // Only the text before the first comma becomes the full name; an entry "A, B"
                    // fills in "A".
                    Fname.setText(OwnerNames.get(position).split(",")[0]);
                    SelectedOID = OID.get(position);
                });
                // The dialog cannot be cancelled by tapping outside and is closed only by its
                // button. Closing it without tapping an entry leaves the name and SelectedOID as
                // they were.
                new AlertDialog.Builder(PeopleRegistration.this).setTitle("भूस्वामी चयन करे ").setIcon(R.drawable.bhuiyan).setView(popup_view).setCancelable(false).setPositiveButton("[ चुनें ]", (dialog, which) -> dialog.dismiss()).show();
            } else {
                Toast.makeText(PeopleRegistration.this, "भूस्वामी मौजूद नहीं", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PeopleRegistration.this, "पुनः प्रयास करे", Toast.LENGTH_SHORT).show();
        }
    }

    private void ShowOTPPopup() {
        LayoutInflater li = LayoutInflater.from(PeopleRegistration.this);
        View promptsView = li.inflate(R.layout.popup_promp, null);
        final EditText txtOTP = promptsView.findViewById(R.id.txt_Popup);
        // The positive button gets no listener here so it can be replaced after show(). The
        // replacement stops the dialog from closing on a wrong or short code.
        AlertDialog otpDialog = new AlertDialog.Builder(PeopleRegistration.this).setTitle("OTP प्रविष्टि").setView(promptsView).setCancelable(false).setPositiveButton("OTP जांच करें", null)
                .setNegativeButton("\u0939\u091f\u093e\u092f\u0947", (dialog, id) -> dialog.cancel()).show();
        otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Exactly six characters are required before any comparison.
            if (txtOTP.getText().length() != 6) {
                txtOTP.setError("OTP (6 \u0905\u0902\u0915) \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902");
                return;
            }
            // The trimmed code is run through ReturnSHA256 and compared, ignoring case, with the
            // reply kept in SentOTP; the typed code is never compared directly.
            if (!SentOTP.equalsIgnoreCase(Help.ReturnSHA256(txtOTP.getText().toString().trim()))) {
                txtOTP.setError("सही OTP प्रविष्ट करें");
                return;
            }
            // After a match, the details are saved to preferences before the dialog closes and
            // SaveRegistrationInfo starts the upload.
            REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            SharedPreferences.Editor editor = REGISTRATION_SF.edit();
            editor.putString("RegOID", SelectedOID);
            editor.putString("RegName", Fname.getText().toString());
            editor.putString("RegDOB", Dob.getText().toString());
            editor.putString("RegMobile", Mobile.getText().toString());
            editor.putString("RegAadhar", Aadhar.getText().toString());
            editor.putString("RegEmail", Email.getText().toString());
            editor.putString("RegDist", Dist.getText().toString());
            editor.putString("RegDistVal", SelectedDist);
            editor.putString("RegTehsil", Tehsil.getText().toString());
            editor.putString("RegTehsilVal", SelectedTahsil);
            editor.putString("RegVillage", Village.getText().toString());
            editor.putString("RegVillageVal", SelectedVillage);
            editor.putString("RegVillageVal_Old", SelectedVillage_old);
            editor.putString("RegKhasra", SelectedKhasra);
            editor.apply();
            otpDialog.dismiss();
            SaveRegistrationInfo();
        });
    }

    private void showImagePicDialog() {
        String[] options = {"Camera", "Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(PeopleRegistration.this);
        builder.setTitle("\u0915\u0943\u092a\u092f\u093e \u095e\u094b\u091f\u094b \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902");
        builder.setIcon(getDrawable(R.drawable.ic_menu_gallery));
        // Both choices need the camera permission. If it is missing, a request is made and nothing
        // opens now; onRequestPermissionsResult reopens this dialog once it is granted.
        builder.setItems(options, (dialog, which) -> {
            if (which == 0) {
                if (CheckAndRequestPermissions()) {
                    pickFromCamera();
                }
            } else if (which == 1) {
                if (CheckAndRequestPermissions()) {
                    pickFromGallery();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a gallery pick, the image uri comes from the result intent.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_GALLERY_REQUEST) {
            imageuri = data.getData();
            ProfilePicUpload.setImageURI(imageuri);
            SaveToSPF(imageuri);
        } else if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CAMERA_REQUEST) {
            ProfilePicUpload.setImageURI(imageuri);
            SaveToSPF(imageuri);
        } else {
            Toast.makeText(this, "\u0915\u0943\u092a\u092f\u093e \u095e\u094b\u091f\u094b \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void pickFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imagefile = null;
        try {
            // The temporary file goes in the app's own Pictures directory.
            File storageDIR = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            imagefile = File.createTempFile("PRO_PIC", ".jpeg", storageDIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file could not be created, the camera is not started.
        if (imagefile != null) {
            // The authority is the package name plus ".provider", and it must match a FileProvider
            // declared for this app.
            imageuri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imagefile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
            startActivityIfNeeded(cameraIntent, IMAGE_PICK_CAMERA_REQUEST);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityIfNeeded(intent, IMAGE_PICK_GALLERY_REQUEST);
    }

    public void SaveToSPF(Uri uri) {
        Bitmap bitmap = null;
        try {
            // A failed load leaves bitmap null, and the method returns without changing the photo
            // or the preferences.
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) return;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG quality 20 shrinks the stored copy; the image shown is decoded back from that
        // Base64 text, so it matches what will be uploaded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
        byte[] byteArray = stream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        byte[] b = Base64.decode(encoded.getBytes(), 0);
        Bitmap bitmap_shrinked = BitmapFactory.decodeByteArray(b, 0, b.length);
        ProfilePicUpload.setImageBitmap(bitmap_shrinked);
        // A local handle to the same "REGISTRATION" preferences. The ProfilePic key is read back
        // by FillRegistrationDetails and AsyncCallWS_Register_CTZN.
        SharedPreferences REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        SharedPreferences.Editor editor = REGISTRATION_SF.edit();
        editor.putString("ProfilePic", encoded);
        editor.apply();
        Help.InfoSnackBar(btnRegKhasra, "\u092a\u094d\u0930\u094b\u092b\u093e\u0907\u0932 \u095e\u094b\u091f\u094b \u0938\u0941\u0930\u0915\u094d\u0937\u093f\u0924 \u0915\u093f\u092f\u093e \u0917\u092f\u093e!");
    }

    //Permission functions
    private boolean CheckAndRequestPermissions() {
        // Returns true only if the camera permission is already granted. Otherwise it starts the
        // system request and returns false.
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // The map starts with CAMERA marked as granted and is overwritten with the real
            // results. An empty grantResults, as from an interrupted request, does nothing.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showImagePicDialog();
                } else {
                    // If a rationale should be shown, the note dialog offers to ask again or to
                    // close the screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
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
                        new BhuiyanHelper().WarnSnackBar(ProfilePicUpload, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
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

    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        // One listener serves both buttons; its which argument tells retry from exit.
        new AlertDialog.Builder(PeopleRegistration.this).setTitle("नोट : ").setIcon(R.drawable.bhuiyan).setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..").setPositiveButton("पुनः प्रयास करें", okListener).setNegativeButton("बाहर जाएँ", okListener).create().show();
    }

    /**
     * Requests an OTP for the typed mobile number. Like the other tasks below, it shows a progress
     * dialog on the UI thread, calls the service in the background with name/value pairs, and
     * handles the reply back on the UI thread.
     */
    private class AsyncCallWS_GetRegistrationOTP extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetRegistrationOTP");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetRegistrationOTP");
            // Each row of the [n][2] parameter array is a name and value pair for the service
            // call.
            String[][] Params = new String[1][2];
            Params[0][0] = "MobileNo";
            Params[0][1] = Mobile.getText().toString();
            ServiceResult = Help.GetServiceResult("SendOTP_USR_REG", Params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_GetRegistrationOTP");
            PDialog.dismiss();
            // Any non-empty reply is kept as the value to check the OTP against, and the OTP popup
            // opens. A null or empty reply only closes the progress dialog.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                Help.SuccessSnackBar(btnRegKhasra, "OTP Sent to Given Mobile No : " + Mobile.getText() + " Please Validate.");
                SentOTP = ServiceResult;
                ShowOTPPopup();
            }
        }
    }

    private class AsyncCallWS_Register_CTZN extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_Register_CTZN");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_Register_CTZN");
            REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            // All seven values come from preferences. Aadhar goes through GET_NUM_ENC_DED with
            // "ENC", and ProfilePic is null when no photo was saved.
            String[][] Params = new String[7][2];
            Params[0][0] = "Name";
            Params[0][1] = REGISTRATION_SF.getString("RegName", null);
            Params[1][0] = "Mobile";
            Params[1][1] = REGISTRATION_SF.getString("RegMobile", null);
            Params[2][0] = "Email";
            Params[2][1] = REGISTRATION_SF.getString("RegEmail", null);
            Params[3][0] = "Aadhar";
            Params[3][1] = Help.GET_NUM_ENC_DED(REGISTRATION_SF.getString("RegAadhar", null), "ENC");
            Params[4][0] = "DOB";
            Params[4][1] = REGISTRATION_SF.getString("RegDOB", null);
            Params[5][0] = "Village";
            Params[5][1] = REGISTRATION_SF.getString("RegVillageVal", null);
            Params[6][0] = "ProfilePic";
            Params[6][1] = REGISTRATION_SF.getString("ProfilePic", null);
            ServiceResult = Help.GetServiceResult("SaveProfile_CTZN", Params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_Register_CTZN");
            PDialog.dismiss();
            // A non-empty reply is shown as a snackbar, then the dashboard opens and this screen
            // closes. An empty or null reply leaves the screen open.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                Help.InfoSnackBar(btnRegKhasra, ServiceResult);
                Intent iMAINPAGE = new Intent(PeopleRegistration.this, CitizenDashboard.class);
                PeopleRegistration.this.startActivity(iMAINPAGE);
                PeopleRegistration.this.finish();
            }
        }
    }

    private class AsyncCallWS_GetTahsil extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetTahsil");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetTahsil");
            // Flag "TEH" with the picked district id asks the master service for tehsils.
            String[][] Params = new String[2][2];
            Params[0][0] = "Flag";
            Params[0][1] = "TEH";
            Params[1][0] = "PRM1";
            Params[1][1] = SelectedDist;
            ServiceResult = Help.GetServiceResult("Get_Master_JS", Params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetTahsil");
            // The filler runs before the progress dialog is dismissed, so the list is in place
            // when the screen unlocks.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillTahsilSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            // Flag "VLT" with the picked tehsil id asks for villages.
            String[][] Params = new String[2][2];
            Params[0][0] = "Flag";
            Params[0][1] = "VLT";
            Params[1][0] = "PRM1";
            Params[1][1] = SelectedTahsil;
            ServiceResult = Help.GetServiceResult("Get_Master_JS", Params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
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

    private class AsyncCallWS_GetFilteredKhasra extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetFilteredKhasra");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetFilteredKhasra");
            // Asks for khasras of the picked village, filtered by the mobile number from
            // GetRegisteredMobile, and fills the same khasra list.
            String[][] Params = new String[2][2];
            Params[0][0] = "Mobile";
            Params[0][1] = Help.GetRegisteredMobile(getApplicationContext());
            Params[1][0] = "Srno";
            Params[1][1] = SelectedVillage;
            ServiceResult = Help.GetServiceResult("GetKhasraFilteredByMobile_JS", Params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_GetFilteredKhasra");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasra(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    private class AsyncCallWS_GetKhasra extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWSKhasra");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWSKhasra");
            // Flag "KHV" with the picked village id asks for its khasras.
            String[][] Params = new String[2][2];
            Params[0][0] = "Flag";
            Params[0][1] = "KHV";
            Params[1][0] = "PRM1";
            Params[1][1] = SelectedVillage;
            ServiceResult = Help.GetServiceResult("Get_Master_JS", Params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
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
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWSOwner");
            PDialog = new TransparentProgressDialog(PeopleRegistration.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWSOwner");
            // Looks up owners by village id and khasra. Both must already be picked, because the
            // call is made from the khasra pick.
            String[][] Params = new String[2][2];
            Params[0][0] = "Srno";
            Params[0][1] = SelectedVillage;
            Params[1][0] = "KhasraNo";
            Params[1][1] = SelectedKhasra;
            ServiceResult = Help.GetServiceResult("Get_Owener_with_srno_Khasra_JS", Params, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWSOwner");
            // Only null is filtered here; an empty reply reaches FillOwnerDetails and shows the
            // no-owner toast.
            if (ServiceResult != null) {
                FillOwnerDetails(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
}
