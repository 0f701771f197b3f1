/*
 * Runs one field-check entry: the user picks a district, tahsil, village and khasra through
 * cascaded dropdowns, and each pick calls a SOAP method whose JSON reply fills the next dropdown.
 * Picking a khasra starts two tasks, one listing the owners from the server and one fetching the
 * latest girdawari crops, which Save_Crops stores locally and FillCropList then reads back into
 * the crop list. The user takes or picks a photo, marks the check true or false and writes a
 * remark. Online, the save button uploads the captioned photo with the selections and coordinates;
 * offline, it writes the photo to app storage. Network location fixes keep SetLAT/SetLONG current,
 * and the Sel_* fields, PhasalName, BhusamiName, FLAG and PhotoBMP carry state from one step to
 * the next.
 */
package com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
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
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ImageUtils;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFiveCol;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFourCol;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements LocationListener, so the activity itself receives the network-provider fixes that
 * InitializeControls registers and onDestroy removes.
 */
public class GirdawariJaanchPravishti extends AppCompatActivity implements LocationListener {
    /**
     * The owner task and the girdawari task are started together, so they use separate dialog
     * fields: PDialog for the owner task and every other task, Pbar only for the girdawari task.
     * Each onPostExecute then dismisses its own dialog.
     */
    TransparentProgressDialog Pbar, PDialog;
    BhuiyanHelper help;
    DBHelper dbhelp;
    //For Location
    protected LocationManager locationManager;

    /**
     * Wrappers of the tahsil, village and khasra dropdowns. They are shown and hidden to step the
     * user through the cascade.
     */
    TextInputLayout TIL_Teh, TIL_Village, TIL_Khasra;
    Button btnStartCamera, btnuseGallery,btnSaveGIRJaanch;
    TextInputEditText txtRemark;
    AutoCompleteTextView spn_dist, spn_tahsil, spn_gram, spn_khasraKramank, spn_Season;
    RadioButton radio_TRUE,radio_FALSE;
    TextView txt_crpdtl_Year;
    ListView Crop_List, BhuSwammiList;
    LinearLayout layout_Details;
    ImageView MyImage;
    File PhotoFile;
    /**
     * URI of the last gallery pick. Its display name is the key that links a T_GIR_JAANCH row to
     * its coordinates.
     */
    Uri ExstFileUri;
    /**
     * The photo currently shown. While it is null, the save handler refuses to validate or upload.
     */
    Bitmap PhotoBMP;
    /**
     * The Sel_* codes are empty until picked, and the save checks test for that. FillYearSpinner
     * replaces the year default. PhasalName and BhusamiName build up comma-joined crop and owner
     * texts. FLAG is "CAM" or "GAL" and tells the permission callback which picker to reopen.
     * ServiceResult is the reply shared by most tasks. TotArea is the first owner row's Area.
     * GirdawariJaanchType is "0" for true and "1" for false, and its "0" default matches the
     * checked radio_TRUE.
     */
    String Sel_Gram = "", Sel_GramName = "", Sel_Khasra = "", Sel_Basra = "", Sel_Year = "2022-2023", BhusamiName = "", PhasalName = "", FLAG = "", ServiceResult = "", TotArea = "0.0", Sel_Dist = "", Sel_DistName = "", Sel_Tahsil = "", Sel_TahsilName = "", Sel_Season = "",GirdawariJaanchType="0";
    /**
     * Request codes that tell onActivityResult and startActivityIfNeeded whether a result came
     * from the camera or from the gallery picker.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int RESULT_LOAD_IMAGE = 2;
    /**
     * Owner ids from the owner reply, rebuilt on every reply, in the same order as the owner rows.
     */
    ArrayList<String> OID;
    /**
     * Code matched in onRequestPermissionsResult to recognise the batch request made by
     * CheckAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;
    /**
     * Latest coordinates, 0.0 until the first fix. For gallery photos the upload may replace them
     * with the values stored in T_GIR_JAANCH.
     */
    Double SetLAT = 0.0, SetLONG = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView, so the inflated views take its styles.
        new BhuiyanHelper().SetCurrentTheme(this);

        setContentView(R.layout.activity_girdawari_jaanch_pravishti);

        // Must run before the listeners below: it looks up btnSaveGIRJaanch, which the save
        // listener uses without a findViewById of its own.
        InitializeControls();

        btnStartCamera = (Button) findViewById(R.id.btnStartCamera);
        // FLAG is set before the permission check, so when permissions are still missing,
        // onRequestPermissionsResult can reopen the camera once they are granted.
        btnStartCamera.setOnClickListener(view -> {
            FLAG = "CAM";
            if (CheckAndRequestPermissions()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // With FLAG "CAM" this only creates a fresh GIR_PIC file, writing any photo
                    // already loaded into it. The T_GIR_JAANCH insert is skipped.
                    createDirectoryAndSaveFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (PhotoFile != null) {
                    // The camera needs a content URI for a private file, and FileProvider builds
                    // one under the authority package name plus ".provider". That authority must
                    // match the provider the app declares.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", PhotoFile));
                    // The camera writes the full image into PhotoFile instead of returning it in
                    // the intent, so onActivityResult decodes the bitmap from that path.
                    startActivityIfNeeded(intent, CAMERA_REQUEST);
                }
            }
        });

        btnuseGallery = (Button) findViewById(R.id.btnuseGallery);
        btnuseGallery.setOnClickListener(view -> {
            // Marks the gallery path, so a later permission grant reopens the picker and
            // createDirectoryAndSaveFile records a T_GIR_JAANCH row.
            FLAG = "GAL";
            if (CheckAndRequestPermissions()) {
                Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                pickPhoto.setType("image/*");
                startActivityIfNeeded(pickPhoto, RESULT_LOAD_IMAGE);
            }
        });

        // Checks run in a fixed order: permissions, photo, network, then year, season, district,
        // tahsil, village, khasra, crops and remark. The first failing check shows its own message
        // and stops. For example, with a photo loaded and the device online but no season picked,
        // only the season message appears and nothing is sent.
        btnSaveGIRJaanch.setOnClickListener(view -> {
            if (CheckAndRequestPermissions()) {
                if (PhotoBMP == null) {
                    help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया फोटो के लिए कैमरा का उपयोग करें");
                } else {
                    // Online state is tested at click time, so the upload path can run even when
                    // the button still shows the offline label set at startup.
                    if (help.isOnline(getApplication())) {
                        if (Sel_Year.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "गिरदावरी वर्ष का चयन करें..");
                        } else if (Sel_Season.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "गिरदावरी मौसम का चयन करें");
                        } else if (Sel_Dist.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "जिला चयन करें");
                        } else if (Sel_Tahsil.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "तहसील चयन करें");
                        } else if (Sel_Gram.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "ग्राम चयन करें");
                        } else if (Sel_Khasra.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "खसरा क्रमांक चयन करें");
                        }else if (PhasalName.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "अन्य खसरे का चयन करें इस खसरे का गिरदावरी प्रविष्ट नहीं है");
                        } else if (GirdawariJaanchType.equalsIgnoreCase("")) {
                            help.ErrorSnackBar(btnSaveGIRJaanch, "जांच की सत्यता / त्रुटी का चयन करें");
                        } else if (Objects.requireNonNull(txtRemark.getText()).toString().trim().isEmpty()) {
                            txtRemark.setError("जांच की टिप्पणी प्रविष्ट करें");
                            txtRemark.requestFocus();
                        }else if(help.isContainsSpecialChar(txtRemark.getText().toString().replaceAll("[\\u0900-\\u097F(),.!]", "")))    // Hindi and the marks of the radios' remarks pass
                        {
                            txtRemark.setError("special charecter now allowed");
                            txtRemark.requestFocus();
                        }  else {
                            // The task reads the selections, the photo and the remark on its
                            // worker thread and posts the service reply as a snackbar.
                            new AsyncCallWS_SaveNUpload().execute();
                        }
                    } else {
                        // Offline, the save button writes the photo to a new picture file. When
                        // FLAG is "GAL", a T_GIR_JAANCH row is also written holding the picked
                        // file's name and the current coordinates.
                        try {
                            createDirectoryAndSaveFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up the views, picks the button label and registers for location. It returns early when
     * neither location permission is granted; season, year and districts are then not filled in
     * this run.
     */
    void InitializeControls() {
        // Both helpers are made first, because every later step here, and the rest of the
        // activity, calls through them.
        dbhelp = new DBHelper(this); help = new BhuiyanHelper();

        radio_TRUE=(RadioButton) findViewById(R.id.radio_TRUE);
        radio_FALSE=(RadioButton) findViewById(R.id.radio_FALSE);
        // Starts on the true option to match the "0" default of GirdawariJaanchType.
        radio_TRUE.setChecked(true);

        txt_crpdtl_Year = (TextView) findViewById(R.id.txt_crpdtl_Year);
        spn_Season = (AutoCompleteTextView) findViewById(R.id.spn_crpdtl_Season);
        spn_dist = (AutoCompleteTextView) findViewById(R.id.spn_dist);
        spn_tahsil = (AutoCompleteTextView) findViewById(R.id.spn_tahsil);
        spn_gram = (AutoCompleteTextView) findViewById(R.id.spn_gram);
        spn_khasraKramank = (AutoCompleteTextView) findViewById(R.id.spn_khasraKramank);

        TIL_Teh = (TextInputLayout) findViewById(R.id.TIL_spn_tahsil);
        TIL_Village = (TextInputLayout) findViewById(R.id.TIL_spn_gram);
        TIL_Khasra = (TextInputLayout) findViewById(R.id.TIL_spn_khasraKramank);

        BhuSwammiList = (ListView) findViewById(R.id.BhuSwammi_List);
        Crop_List = (ListView) findViewById(R.id.Crop_List);

        btnSaveGIRJaanch = (Button) findViewById(R.id.btnSaveGIRJaanch);
        txtRemark = (TextInputEditText) findViewById(R.id.txtRemark);
        MyImage = (ImageView) findViewById(R.id.MyImage);
        layout_Details = (LinearLayout) findViewById(R.id.layout_Details);
        // Asks for any missing permissions at start. The true or false it returns is not used
        // here.
        CheckAndRequestPermissions();
        // The label is fixed once from the online state at startup: an offline start also shows
        // the offline notice, an online start shows the upload label.
        if (!help.isOnline(this)) {btnSaveGIRJaanch.setText("SAVE TO MOBILE");help.InfoSnackBar(btnSaveGIRJaanch, "इन्टरनेट की अनुपलब्धता में आप GPS के साथ \u095eोटो खींच कर सुरक्षित करें \n तथा बाद में अपलोड कर लेवें");
        } else {btnSaveGIRJaanch.setText("UPLOAD AND SAVE");
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The method returns only when both coarse and fine location are denied; with either one
        // granted, it goes on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time of 0 and a distance of 0 ask for every update the network provider gives,
        // and each update lands in onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        // The dropdowns are filled in order: season from a fixed list, year from the local
        // database, districts from the local table.
        FillSeason();
        FillYearSpinner();
        FillDistricSpinnerWithDatabase();
    }

    /**
     * Creates a uniquely named GIR_PIC*.jpeg in the app's own Pictures folder and writes PhotoBMP
     * into it when one is loaded. In gallery mode it also records the picked file's name with the
     * current coordinates.
     */
    private void createDirectoryAndSaveFile() throws IOException {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Each call makes a new file, so the camera and the offline saves never overwrite an
        // earlier photo.
        PhotoFile = File.createTempFile("GIR_PIC", ".jpeg", storageDir);
        // When no bitmap is loaded, the file stays empty; that is what the camera flow needs as
        // its output target. Quality 100 keeps the local copy at full JPEG quality.
        if (PhotoBMP != null) {
            try (FileOutputStream fos = new FileOutputStream(PhotoFile)) {
                PhotoBMP.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        }

        // Only gallery photos get a row, which links the picked file's display name to the current
        // coordinates. The upload task later finds that row with a LIKE match on the same name.
        if(FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null)
        {
            // sqlLiteral doubles quotes in the file name, so the literal stays closed; the
            // coordinates are Doubles and go in as their text form.
            dbhelp.InsertByQuery("Insert into T_GIR_JAANCH (ImagePath,LAT,LONG) values ('" + sqlLiteral(getFileName(ExstFileUri)) + "','" + SetLAT + "','" + SetLONG + "')");
            help.InfoSnackBar(btnSaveGIRJaanch, "Image Saved at : " + Uri.fromFile(PhotoFile));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera leaves its image in PhotoFile, so the bitmap is decoded, compressed, from
        // that path, and only when the result is OK.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            PhotoBMP = ImageUtils.getInstant().getCompressedBitmap(PhotoFile.getAbsolutePath());
        }
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            // The URI is kept even when the size check fails, so a later offline save still
            // records this name.
            ExstFileUri = data.getData();
            // Files over 1,500,000 bytes are rejected, and PhotoBMP then keeps whatever it held
            // before.
            if (IsCorrectfileSize(ExstFileUri)) {
                try {
                    PhotoBMP = MediaStore.Images.Media.getBitmap(getContentResolver(), ExstFileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                help.ErrorSnackBar(btnSaveGIRJaanch, "Photo is Too Large..");
            }
        }
        // Runs for both request codes and for a cancelled result. The image is hidden with a
        // warning only if no photo has been loaded at all, so an earlier photo stays shown after a
        // cancel.
        if (PhotoBMP != null) {
            MyImage.setImageBitmap(PhotoBMP);
            MyImage.setVisibility(View.VISIBLE);
        } else {MyImage.setVisibility(View.GONE);help.WarnSnackBar(btnSaveGIRJaanch, "please choose / click another photo");
        }
    }

    /**
     * Returns true when the picked file is at most 1,500,000 bytes. Content URIs are measured by
     * reading the stream, file URIs by File.length, and any other scheme or any exception gives
     * false.
     */
    public boolean IsCorrectfileSize(Uri selectedfileUri) {
        String scheme = selectedfileUri.getScheme();
        System.out.println("Scheme type " + scheme);
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            try (InputStream in = getApplicationContext().getContentResolver().openInputStream(selectedfileUri)) {
                long file_size = 0;
                byte[] buffer = new byte[8192];
                int read;
                // The size test comes before the read, so reading stops as soon as the count
                // passes the limit. If every read fills the 8 KB buffer, a 2 MB file is cut off
                // after 184 reads at 1,507,328 bytes, which gives false.
                while (file_size <= 1500000 && (read = in.read(buffer)) != -1) {
                    file_size += read;
                }
                System.out.println("File size in bytes" + file_size);

                // A file of exactly 1,500,000 bytes still passes, because the test is strictly
                // greater.
                if (file_size > 1500000) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            String path = selectedfileUri.getPath();
            try {
                // This replaces the PhotoFile field with the picked file, so PhotoFile no longer
                // refers to the camera target.
                PhotoFile = new File(path);
                System.out.println("File size in bytes" + PhotoFile.length());
                if (PhotoFile.length() > 1500000) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Schemes other than content and file, for example http, are treated as too large.
            return false;
        }
        return true;
    }

    /**
     * Sets GirdawariJaanchType ("0" true, "1" false) and overwrites the remark with a prefilled
     * sentence, replacing any text already typed.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_TRUE:
                if (checked) {
                    GirdawariJaanchType="0";
                    txtRemark.setText("गिरदावरी जांच में सत्य पाया गया!");
                    txtRemark.requestFocus();
                }
                break;
            case R.id.radio_FALSE:
                if (checked) {
                    GirdawariJaanchType="1";
                    // For the false case, the crop summary built by FillCropList is put in front
                    // of the sentence, so the remark names the crops found on this khasra.
                    if(!PhasalName.isEmpty())
                    {
                        txtRemark.setText(PhasalName+" यह गिरदावरी जांच में त्रुटिपूर्ण पाया गया!");
                    }else
                    {
                        txtRemark.setText("यह गिरदावरी जांच में त्रुटिपूर्ण पाया गया!");
                    }
                    txtRemark.requestFocus();
                }
                break;
        }
    }

    /**
     * Reads the crops that Save_Crops stored for the chosen khasra, village and season. It joins
     * T_Crop for the crop name and T_CropSeason for the season name, fills the five-column list,
     * and appends each crop to PhasalName. The query has no year condition.
     */
    private void FillCropList() {
        String query = "";
        // Each value is passed through sqlLiteral, so a quote inside a khasra number cannot end
        // the literal early.
        query = "select Cyear,tcs.SeasonName,tc.Cdname CropName,Area,Isirrigated from T_CropDetail tcd inner join T_Crop tc on tcd.CropCode=tc.crop inner join T_CropSeason tcs on tcd.Cseason=tcs.SeasonCode where KhasraNo='" + sqlLiteral(Sel_Khasra) + "' and Csrno='" + sqlLiteral(Sel_Gram) + "' and tcd.Cseason='" + sqlLiteral(Sel_Season) + "'";

        Cursor C = dbhelp.getDataByQuery(query);
        if (C.moveToFirst()) {
            ArrayList<HashMap<String, String>> prgmList = new ArrayList<>();
            HashMap<String, String> temp;

            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_five_col_layout, Crop_List, false);

            TextView lbl1 = header.findViewById(R.id.lbl1);
            TextView lbl2 = header.findViewById(R.id.lbl2);
            TextView lbl3 = header.findViewById(R.id.lbl3);
            TextView lbl4 = header.findViewById(R.id.lbl4);
            TextView lbl5= header.findViewById(R.id.lbl5);

            lbl1.setText("वर्ष");
            lbl2.setText("फसल प्रकार");
            lbl3.setText("नाम");
            lbl4.setText("क्षेत्र.");
            lbl5.setText("सि/असिंचित");

            do {
                String IsIrrigated;
                // Only "Y", in any case, counts as irrigated; every other value is shown as
                // non-irrigated.
                if(C.getString(C.getColumnIndex("Isirrigated")).equalsIgnoreCase("Y")){ IsIrrigated="सिंचित"; }else{ IsIrrigated="असिंचित"; }

                temp = new HashMap<>();
                temp.put("First", C.getString(C.getColumnIndex("Cyear")));
                temp.put("Second", C.getString(C.getColumnIndex("SeasonName")));
                temp.put("Third", C.getString(C.getColumnIndex("CropName")));
                temp.put("Fourth", C.getString(C.getColumnIndex("Area")));
                temp.put("Fifth",IsIrrigated);

                prgmList.add(temp);
                // Each row appends "Name( Area ),". Rows Wheat 0.40 and Gram 0.10 give "Wheat(
                // 0.40 ),Gram( 0.10 ),". The khasra click clears PhasalName first, so crops from
                // an earlier khasra do not carry over.
                PhasalName = PhasalName + C.getString(C.getColumnIndex("CropName")) + "( " + C.getString(C.getColumnIndex("Area")) + " ),";
            }while (C.moveToNext());

            ListViewAdaptersFiveCol Adapter = new ListViewAdaptersFiveCol(GirdawariJaanchPravishti.this, prgmList);
            // A ListView keeps its header views across setAdapter calls, so the header is added
            // only once; adding it again would stack another header on top.
            if (Crop_List.getHeaderViewsCount() == 0) {
                Crop_List.addHeaderView(header);
            }
            Crop_List.setAdapter(Adapter);
            Crop_List.setVisibility(View.VISIBLE);
        } else {
            // With no rows, the list is hidden and PhasalName stays empty, and that blocks the
            // save until another khasra is picked.
            Crop_List.setAdapter(null);
            Crop_List.setVisibility(View.GONE);
            Toast.makeText(this, "वर्ष " + Sel_Year + " का गिरदावरी नहीं किया गया है!", Toast.LENGTH_SHORT).show();
        }
        C.close();
    }

    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal, for example 12'A
     * becomes 12''A. Null becomes an empty string.
     */
    private static String sqlLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    //Fill Bhumi Swami with server data
    private void FillBhuSwamiList(String ServiceResult) {
        if (!ServiceResult.contains("Error")) {
            ArrayList<HashMap<String, String>> prgmList = new ArrayList<>();
            HashMap<String, String> temp;

            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_four_col_layout, BhuSwammiList, false);

            TextView lbl1 = header.findViewById(R.id.lbl1);
            TextView lbl2 = header.findViewById(R.id.lbl2);
            TextView lbl3 = header.findViewById(R.id.lbl3);
            TextView lbl4 = header.findViewById(R.id.lbl4);
            lbl1.setText("क्रमांक");
            lbl2.setText("नाम");
            lbl3.setText("पिता");
            lbl4.setText("पता");

            ArrayList<String> OWNERINFOS = help.getJsonOBjValues(ServiceResult, "OwnerDetails");
            ArrayList<String> OWNERIDS = help.getJsonOBjValues(ServiceResult, "OID");
            ArrayList<String> TAREAS = help.getJsonOBjValues(ServiceResult, "Area");
            OID = new ArrayList<>();

            if (!OWNERINFOS.isEmpty()) {
                for (int i = 0; i < OWNERINFOS.size(); i++) {
                    // TotArea always takes the first Area entry, whatever the row. OID takes the
                    // id at the same index as the owner row, so the OID array must be at least as
                    // long as OwnerDetails.
                    TotArea = TAREAS.get(0); OID.add(OWNERIDS.get(i));
                    temp = new HashMap<>();
                    temp.put("First", ("[ " + (i + 1) + " ]"));

                    // Each owner text is split on commas into name, father and address. With "A,B"
                    // the row gets A, B and an empty address; tokens after the third are dropped.
                    String[] tokens = OWNERINFOS.get(i).split(",");
                    if ((tokens.length - 1) >= 0) {
                        // Owner names gather here, each followed by a comma, for the caption that
                        // AddCaption draws on the photo.
                        temp.put("Second", tokens[0]); BhusamiName = BhusamiName + tokens[0] + ",";
                    } else {temp.put("Second", "");}
                    if ((tokens.length - 1) >= 1) {
                        temp.put("Third", tokens[1]);
                    } else {temp.put("Third", "");}
                    if ((tokens.length - 1) >= 2) {
                        temp.put("Fourth", tokens[2]);
                    } else {temp.put("Fourth", "");}

                    prgmList.add(temp);
                }
                ListViewAdaptersFourCol Adapter = new ListViewAdaptersFourCol(GirdawariJaanchPravishti.this, prgmList);
                if (BhuSwammiList.getHeaderViewsCount() == 0) {BhuSwammiList.addHeaderView(header);}
                BhuSwammiList.setAdapter(Adapter);BhuSwammiList.setVisibility(View.VISIBLE);
                // The details section, with remark, radios and photo buttons, appears only once at
                // least one owner is listed.
                layout_Details.setVisibility(View.VISIBLE);
            } else {help.WarnSnackBar(spn_dist, "भू-स्वामी मौजूद नहीं है, कृपया अन्य खसरा का चयन करे..!");}
        } else {BhuSwammiList.setAdapter(null);BhuSwammiList.setVisibility(View.GONE);layout_Details.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the current crop year from the local database after the label and stores it in
     * Sel_Year, replacing the field's initial value.
     */
    private void FillYearSpinner() {
        txt_crpdtl_Year.setText(txt_crpdtl_Year.getText().toString().trim() + " : " + dbhelp.GetCurrentCropYear());
        Sel_Year = dbhelp.GetCurrentCropYear();
    }

    /**
     * For content URIs it returns the provider's display name; if none is found, or for other
     * schemes, it returns the last path segment. For example, /storage/x/IMG_1.jpg gives
     * IMG_1.jpg.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (Objects.equals(uri.getScheme(), "content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the coordinates used by the offline save and the upload. With
        // updates requested at 0 ms and 0 m, this snackbar can appear often.
        SetLAT = location.getLatitude(); SetLONG = location.getLongitude();
        Snackbar.make(spn_dist, "Latitude : " + SetLAT + ", Longitude : " + SetLONG, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // These provider callbacks only log; they do not change the stored coordinates.
        Log.d("Latitude", "status");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Latitude", "disable");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Latitude", "enable");
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before super.onDestroy, so no fix reaches the destroyed activity.
        // locationManager is assigned before InitializeControls can return early, so it is set
        // here.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Fills the district dropdown from the local T_Districts table, sorted by name, with DistName
     * and TAG as parallel lists: names shown, ids looked up by index.
     */
    private void FillDistricSpinnerWithDatabase() {
        ArrayList<String> DistName = new ArrayList<>();
        ArrayList<String> TAG = new ArrayList<>();

        Cursor C = dbhelp.getDataByQuery("Select DistName,DistId from T_Districts order by DistName");
        if (C.moveToFirst()) {
            do {
                DistName.add(C.getString(C.getColumnIndex("DistName")));
                TAG.add(C.getInt(C.getColumnIndex("DistId")) + "");
            } while (C.moveToNext());
        }
        C.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, DistName);
        spn_dist.setAdapter(adapter);
        spn_dist.setThreshold(1);
        // A new district clears the tahsil, village and khasra dropdowns, hides the village and
        // khasra fields, and then fetches the tahsils for that district.
        spn_dist.setOnItemClickListener((parent, view, position, id) -> {
            spn_tahsil.setAdapter(null);
            spn_gram.setAdapter(null);
            spn_khasraKramank.setAdapter(null);

            spn_tahsil.setText("");
            spn_gram.setText("");
            spn_khasraKramank.setText("");

            TIL_Village.setVisibility(View.GONE);
            TIL_Khasra.setVisibility(View.GONE);

            Sel_DistName = spn_dist.getText().toString();
            // The id is found by the position of the entered name. With DistName [A, B] and TAG
            // [7, 3], picking B gives index 1 and Sel_Dist "3"; if two names are the same, the
            // first one wins.
            Sel_Dist = TAG.get(DistName.indexOf(spn_dist.getText().toString().trim()));

            TIL_Teh.setVisibility(View.VISIBLE);

            new AsyncCallWS_FillTahsil().execute();
        });
    }

    /**
     * Fetches the tahsils of Sel_Dist with Get_MasterJS, flag TEH. The reply goes through the
     * shared ServiceResult field from the worker thread to onPostExecute on the UI thread.
     */
    private class AsyncCallWS_FillTahsil extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_FillTahsil");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_FillTahsil");
            String[][] PARAMS_INFO = new String[2][2];
            PARAMS_INFO[0][0] = "Flag";
            PARAMS_INFO[0][1] = "TEH";
            PARAMS_INFO[1][0] = "PRM1";
            PARAMS_INFO[1][1] = Sel_Dist;
            ServiceResult = help.GetServiceResult("Get_Master_JS", PARAMS_INFO, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillTahsil");
            // A null or empty reply leaves the tahsil dropdown unchanged, but the dialog is still
            // dismissed.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillTahsilSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Only an exact "Error" reply is ignored. Otherwise A holds the tahsil names and B their
     * codes, both by index, and an empty code list shows a try-again snackbar.
     */
    private void FillTahsilSpinner(String ServiceResult) {
        if (ServiceResult.equals("Error")) {
        } else {
            final ArrayList<String> TEHSIL = help.getJsonOBjValues(ServiceResult, "A");
            final ArrayList<String> TAG = help.getJsonOBjValues(ServiceResult, "B");

            if (TAG.size() == 0) {help.TryAgainSnackBar(btnSaveGIRJaanch);} else {
                spn_tahsil = (AutoCompleteTextView) findViewById(R.id.spn_tahsil);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, TEHSIL);
                spn_tahsil.setAdapter(adapter);
                spn_tahsil.setThreshold(1);
                spn_tahsil.setOnItemClickListener((parent, view, position, id) -> {
                    spn_gram.setAdapter(null);
                    spn_khasraKramank.setAdapter(null);

                    TIL_Village.setVisibility(View.GONE);
                    TIL_Khasra.setVisibility(View.GONE);

                    // The code comes from the position of the chosen name in TEHSIL, the same
                    // parallel-list lookup used for districts.
                    Sel_Tahsil = TAG.get(TEHSIL.indexOf(spn_tahsil.getText().toString().trim()));
                    Sel_TahsilName = spn_tahsil.getText().toString().trim();
                    TIL_Village.setVisibility(View.VISIBLE);
                    new AsyncCallWS_GetGram().execute();
                });
            }
        }
    }

    /**
     * Fetches the villages of Sel_Tahsil with the same master method, flag VLT, and hands a
     * non-empty reply to FillGramSpinner.
     */
    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            String[][] PARAMS_INFO = new String[2][2];
            PARAMS_INFO[0][0] = "Flag";
            PARAMS_INFO[0][1] = "VLT";
            PARAMS_INFO[1][0] = "PRM1";
            PARAMS_INFO[1][1] = Sel_Tahsil;
            ServiceResult = help.GetServiceResult("Get_Master_JS", PARAMS_INFO, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Same A/B parsing as the tahsils. Choosing a village clears the khasra dropdown and starts
     * the khasra fetch.
     */
    private void FillGramSpinner(String ServiceResult) {
        if (ServiceResult.equals("Error")) {
        } else {
            final ArrayList<String> GRAM = help.getJsonOBjValues(ServiceResult, "A");
            final ArrayList<String> TAG = help.getJsonOBjValues(ServiceResult, "B");

            if (TAG.size() == 0) {
                help.TryAgainSnackBar(btnSaveGIRJaanch);
            } else {
                spn_gram = (AutoCompleteTextView) findViewById(R.id.spn_gram);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, GRAM);
                spn_gram.setAdapter(adapter);
                spn_gram.setThreshold(1);
                spn_gram.setOnItemClickListener((parent, view, position, id) -> {
                    TIL_Khasra.setVisibility(View.GONE);

                    spn_khasraKramank.setAdapter(null);
                    spn_khasraKramank.setText("");

                    Sel_GramName = spn_gram.getText().toString();
                    // This village code is the srno, Vsrno or Csrno in every later service call
                    // and crop query.
                    Sel_Gram = TAG.get(GRAM.indexOf(spn_gram.getText().toString().trim()));

                    new AsyncCallWS_FillKhasra().execute();
                });
            }
        }
    }

    /**
     * Fetches the khasra numbers of the chosen village, with Sel_Gram sent as srno.
     */
    private class AsyncCallWS_FillKhasra extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] PARAMS_INFO = new String[1][2];
            PARAMS_INFO[0][0] = "srno";
            PARAMS_INFO[0][1] = Sel_Gram;
            ServiceResult = help.GetServiceResult("Get_KhasraList_with_srno_JS", PARAMS_INFO, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasraSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * khasrano and basrano come back as parallel lists, and each khasra's basra is found at the
     * same index.
     */
    private void FillKhasraSpinner(String ServiceResult) {
        if (ServiceResult.equals("Error")) {
        } else {
            final ArrayList<String> KHASRA = help.getJsonOBjValues(ServiceResult, "khasrano");
            final ArrayList<String> BASRA = help.getJsonOBjValues(ServiceResult, "basrano");

            if (KHASRA.size() == 0) {
                help.TryAgainSnackBar(btnSaveGIRJaanch);
            } else {
                TIL_Khasra.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, KHASRA);
                spn_khasraKramank.setAdapter(adapter);
                spn_khasraKramank.setThreshold(1);
                spn_khasraKramank.setOnItemClickListener((parent, view, position, id) -> {
                    Sel_Khasra = KHASRA.get(KHASRA.indexOf(spn_khasraKramank.getText().toString().trim()));
                    // Sel_Basra is taken at the khasra's index in KHASRA, and it goes only to
                    // Save_Crops.
                    Sel_Basra = BASRA.get(KHASRA.indexOf(spn_khasraKramank.getText().toString().trim()));

                    // Both summaries are cleared before the two tasks start, so FillCropList and
                    // FillBhuSwamiList append to empty strings and no earlier khasra leaks into
                    // the caption or CropDetail.
                    PhasalName = "";BhusamiName = "";

                    BhuSwammiList.setAdapter(null);
                    // INVISIBLE rather than GONE keeps the lists' space in the layout while the
                    // replies load.
                    BhuSwammiList.setVisibility(View.INVISIBLE);
                    Crop_List.setAdapter(null);
                    Crop_List.setVisibility(View.INVISIBLE);

                    // The owner task is started first. With the default serial executor of
                    // AsyncTask.execute, its onPostExecute, which sets TotArea, is queued before
                    // the girdawari task's, so Save_Crops receives the area from this khasra's
                    // owner reply.
                    new AsyncCallWS_FillOwnerDetail().execute();
                    new AsyncCallWS_GetGirdawari().execute();
                });
            }
        }
    }

    /**
     * Fetches the owners of the chosen khasra in the chosen village and passes a non-empty reply
     * to FillBhuSwamiList.
     */
    private class AsyncCallWS_FillOwnerDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] PARAMS_INFO = new String[2][2];
            PARAMS_INFO[0][0] = "Srno";
            PARAMS_INFO[0][1] = Sel_Gram;
            PARAMS_INFO[1][0] = "KhasraNo";
            PARAMS_INFO[1][1] = Sel_Khasra;
            ServiceResult = help.GetServiceResult("Get_Owener_with_srno_Khasra_JS", PARAMS_INFO, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillBhuSwamiList(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Fetches the latest girdawari for the village, khasra and season, saves it locally, and
     * refreshes the crop list.
     */
    private class AsyncCallWS_GetGirdawari extends AsyncTask<Void, Void, Void> {
        String ServiceResult; // its own reply: AsyncCallWS_FillOwnerDetail runs alongside and uses the activity's field
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            Pbar = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] PARAMS_INFO = new String[3][2];
            PARAMS_INFO[0][0] = "Vsrno";
            PARAMS_INFO[0][1] = Sel_Gram;
            PARAMS_INFO[1][0] = "Khasrano";
            PARAMS_INFO[1][1] = Sel_Khasra;
            PARAMS_INFO[2][0] = "Season";
            PARAMS_INFO[2][1] = Sel_Season;

            ServiceResult = help.GetServiceResult("GetLatestGirdwari_JS", PARAMS_INFO, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                // A reply counts as crop data if it contains the letter A anywhere. FillCropList
                // runs in either case and reads the local table, so rows saved earlier for this
                // khasra and season still appear.
                if (ServiceResult.contains("A")) {
                    help.Save_Crops(ServiceResult, Sel_Khasra, Sel_Basra, Sel_Gram, TotArea, dbhelp);
                }
                FillCropList();
            }
            Pbar.dismiss();
        }
    }

    /**
     * Checks coarse and fine location, external storage read and write, and camera. Missing ones
     * are requested together in one batch, an indefinite snackbar offers to close the activity,
     * and false is returned. The method returns true only when all five are granted.
     */
    private boolean CheckAndRequestPermissions() {
        int GET_ACCOUNTS = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int RECEIVE_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int READ_PHONE_STATE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int SEND_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CALL_PHONE = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (GET_ACCOUNTS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (RECEIVE_SMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (SEND_SMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (CALL_PHONE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The snackbar's action finishes the activity, so the user reopens it once the
            // permissions are granted.
            Snackbar.make(btnSaveGIRJaanch, "After Allowing Permissions Please Restart The application", Snackbar.LENGTH_INDEFINITE).setAction("RESTART", view -> GirdawariJaanchPravishti.this.finish()).show();
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Season names and codes are parallel lists: the first name maps to code 2, the second to 1,
     * the third to 0. A pick is looked up by the entered text's position.
     */
    private void FillSeason() {
        ArrayList<String> seasonName = new ArrayList<>(Arrays.asList("\u0916\u0930\u0940\u095e", "रबी", "\u095b\u093e\u092f\u0926"));
        ArrayList<String> seasonValue = new ArrayList<>(Arrays.asList("2", "1", "0"));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, seasonName);
        spn_Season.setAdapter(adapter);
        spn_Season.setThreshold(1);
        spn_Season.setOnItemClickListener((parent, view, position, id) -> Sel_Season = seasonValue.get(seasonName.indexOf(spn_Season.getText().toString().trim())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<>();
                // Every tracked permission starts at 0, which equals PERMISSION_GRANTED, so a
                // permission that was not part of this request, because it was already granted,
                // counts as granted in the check below.
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(Manifest.permission.CAMERA, 0);

                // An empty result, as when the request is interrupted, does nothing.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    {
                        // FLAG holds the last photo button pressed. While FLAG is still empty, for
                        // example for a request made at startup, nothing is launched.
                        if (FLAG.equalsIgnoreCase("CAM")) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                createDirectoryAndSaveFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (PhotoFile != null) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", PhotoFile));
                                startActivityIfNeeded(intent, CAMERA_REQUEST);
                            }
                        } else if(FLAG.equalsIgnoreCase("GAL")){
                            Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                            pickPhoto.setType("image/*");
                            startActivityIfNeeded(pickPhoto, RESULT_LOAD_IMAGE);
                        }
                    }else {
                        // If the system would show a rationale for any of the permissions, the
                        // dialog offers a retry or exit. Otherwise the app's settings page opens,
                        // so the user can grant the permissions there.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            showDialogOK((dialog, which) -> {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        CheckAndRequestPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        GirdawariJaanchPravishti.this.finish();
                                        break;
                                }
                            });
                        } else {
                            help.WarnSnackBar(btnSaveGIRJaanch, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", GirdawariJaanchPravishti.this.getPackageName(), null);
                            intent.setData(uri);
                            GirdawariJaanchPravishti.this.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument: positive asks
     * again, negative closes the activity.
     */
    private void showDialogOK(DialogInterface.OnClickListener OkListener) {
        new AlertDialog.Builder(this).setTitle("नोट : ").setIcon(R.drawable.bhuiyan).setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..").setPositiveButton("पुनः प्रयास करें", OkListener).setNegativeButton("बाहर जाएँ", OkListener).create().show();
    }

    /**
     * Uploads the entry: it captions the photo, reads the stored coordinates for gallery images,
     * and sends eleven named values to SaveGirdawariJaanch.
     */
    private class AsyncCallWS_SaveNUpload extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");

            // The caption is drawn into the bitmap before it is encoded, and PhotoBMP itself is
            // replaced by the captioned copy.
            PhotoBMP = AddCaption(PhotoBMP);

            // For a gallery photo, the coordinates come from the first T_GIR_JAANCH row whose
            // ImagePath contains the file's display name. With no such row, the live coordinates
            // stay.
            if (FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null) {
                // quotes in the picked file name are doubled to keep the SQL literal intact
                Cursor C = dbhelp.getDataByQuery("Select LAT,LONG from T_GIR_JAANCH where ImagePath like '%" + getFileName(ExstFileUri).replace("'", "''") + "%'");
                if (C.moveToFirst()) {
                    SetLAT = C.getDouble(0);
                    SetLONG = C.getDouble(1);
                }
                C.close();
            }

            // FileData is the captioned bitmap as base64, CropDetail is the PhasalName summary,
            // and UID is the active user.
            String[][] PARAMS_INFO = new String[11][2];
            PARAMS_INFO[0][0] = "year";
            PARAMS_INFO[0][1] = Sel_Year;
            PARAMS_INFO[1][0] = "Season";
            PARAMS_INFO[1][1] = Sel_Season;
            PARAMS_INFO[2][0] = "Vsrno";
            PARAMS_INFO[2][1] = Sel_Gram;
            PARAMS_INFO[3][0] = "khasraNo";
            PARAMS_INFO[3][1] = Sel_Khasra;
            PARAMS_INFO[4][0] = "FileData";
            PARAMS_INFO[4][1] = (help.ConvertBmpToBase64(PhotoBMP));
            PARAMS_INFO[5][0] = "JaanchType";
            PARAMS_INFO[5][1] = GirdawariJaanchType;
            PARAMS_INFO[6][0] = "Remark";
            PARAMS_INFO[6][1] = txtRemark.getText().toString();
            PARAMS_INFO[7][0] = "UID";
            PARAMS_INFO[7][1] = help.GetActiveUser(getApplicationContext());
            PARAMS_INFO[8][0] = "CropDetail";
            PARAMS_INFO[8][1] = PhasalName;
            PARAMS_INFO[9][0] = "LAT";
            PARAMS_INFO[9][1] = SetLAT.toString();
            PARAMS_INFO[10][0] = "LONG";
            PARAMS_INFO[10][1] = SetLONG.toString();

            ServiceResult = help.GetServiceResult("SaveGirdawariJaanch", PARAMS_INFO, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The dialog is dismissed first. Any non-empty reply, success or error text, is then
            // shown as an info snackbar.
            Log.i("Response", "onPostExecute");PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {
                help.InfoSnackBar(btnSaveGIRJaanch,ServiceResult);
            }
        }
    }

    /**
     * Copies src into a new bitmap of the same size and config, then draws two white 20 px lines
     * near the bottom. The first, at h-40, holds khasra, owners, village, tahsil and district; the
     * second, at h-15, holds the coordinates and the entry date. For a 1000 px high photo the
     * baselines are at y 960 and 985.
     */
    public Bitmap AddCaption(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        Paint paint = new Paint();
        paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        // The field itself is cut to 20 characters, not just the text drawn, so it keeps the
        // shortened value afterwards.
        if(BhusamiName.length()>20)
        {
            BhusamiName=BhusamiName.substring(0,20);
        }
        canvas.drawText(Sel_Khasra+", " + BhusamiName +", "+ Sel_GramName +", "+ Sel_TahsilName +", "+ Sel_DistName, 10, h - 40, paint);
        canvas.drawText("Loc : " + SetLAT +" / "+SetLONG+ " , Dt : " + help.GetEntryDate(), 10, h - 15, paint);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, 20, out);
        return result;
    }
}
