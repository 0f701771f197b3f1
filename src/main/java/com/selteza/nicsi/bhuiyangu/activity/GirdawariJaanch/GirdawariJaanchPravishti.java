/*
 * Records a field check of a crop entry for one khasra and uploads it with a captioned photo and
 * GPS coordinates. The user picks a season and then a district, tahsil, gram and khasra in
 * cascading autocomplete fields. Each choice starts an AsyncTask that calls a SOAP service through
 * BhuiyanHelper, and its onPostExecute fills the next field. Choosing a khasra starts two tasks:
 * one fills the owner list, the other stores crop rows locally, and FillCropList reads them back
 * to build PhasalName. Location callbacks keep SetLAT/SetLONG current. Saving checks the Sel_*
 * fields, PhasalName, the remark and the photo before AsyncCallWS_SaveNUpload sends everything.
 */
package com.selteza.nicsi.bhuiyangu.activity.GirdawariJaanch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Activity that is also its own LocationListener, so network location fixes arrive in
 * onLocationChanged for as long as the registration made in InitializeControls lasts; onDestroy
 * removes it.
 */
public class GirdawariJaanchPravishti extends AppCompatActivity implements LocationListener {
    /**
     * Request code for the single batched permission request; onRequestPermissionsResult acts only
     * when this value comes back.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;
    /**
     * Request codes passed to startActivityIfNeeded, which let onActivityResult tell a camera
     * capture apart from a gallery pick.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int RESULT_LOAD_IMAGE = 2;
    Button btnStartCamera, btnuseGallery, btnSaveGIRJaanch;
    ImageView MyImage;
    RadioButton radio_TRUE, radio_FALSE;
    DBHelper dbhelp;
    AutoCompleteTextView spn_dist, spn_tahsil, spn_gram, spn_khasraKramank, spn_Season;
    TextView txt_crpdtl_Year;

    TextInputLayout TIL_Teh, TIL_Village, TIL_Khasra;
    /**
     * Sel_Gram and Sel_Khasra are the keys sent to every khasra-level service call and SQL query;
     * Sel_Basra is the code paired with the chosen khasra and is passed to Save_Crops.
     */
    String Sel_Gram = "", Sel_GramName = "", Sel_Khasra = "", Sel_Basra = "", MethodCalled = "";
    TransparentProgressDialog Pbar, PDialog;
    /**
     * Sel_Year is replaced by FillYearSpinner at startup. PhasalName must be non-empty before a
     * save is allowed. FLAG holds "CAM" or "GAL" for the last photo button pressed. ServiceResult
     * is written by several tasks. TotArea is taken from the owner reply.
     */
    String Sel_Year = "2021-2022", BhusamiName = "", PhasalName = "", FLAG = "", ServiceResult = "", TotArea = "0.0";
    /**
     * Owner ids from the owner reply, in the same order as the rows shown in BhuSwammiList.
     */
    ArrayList<String> OID;
    String Sel_Dist = "", Sel_DistName = "", Sel_Tahsil = "", Sel_TahsilName = "", Sel_Season = "";
    /**
     * Both stay at 0.0 until the first location fix. In gallery mode they can be replaced by
     * coordinates stored in T_GIR_JAANCH.
     */
    Double SetLAT = 0.0, SetLONG = 0.0;
    String GirdawariJaanchType = "0";//0-true, 1-false
    TextInputEditText txtRemark;
    /**
     * Current photo. A null value blocks saving, and the save task replaces it with a captioned
     * copy before encoding.
     */
    Bitmap PhotoBMP;
    ListView BhuSwammiList, Crop_List;
    BhuiyanHelper help;
    File PhotoFile;
    protected LocationManager locationManager;
    /**
     * URI of the last image picked from the gallery. Its display name is the key used to store and
     * look up coordinates.
     */
    Uri ExstFileUri;
    LinearLayout layout_Details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girdawari_jaanch_pravishti);
        // Must run first, because btnSaveGIRJaanch is looked up there and its click listener is
        // attached further down without another findViewById.
        InitializeControls();

        btnStartCamera = findViewById(R.id.btnStartCamera);
        btnStartCamera.setOnClickListener(v -> {
            // FLAG is set before the permission check so that, if permissions still have to be
            // granted, onRequestPermissionsResult can resume this same camera action.
            FLAG = "CAM";
            if (CheckAndRequestPermissions()) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // Creates a fresh empty target file. If this throws, PhotoFile keeps its
                    // previous value, and on the first attempt it stays null so the camera is not
                    // launched.
                    createDirectoryAndSaveFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (PhotoFile != null) {
                    // The camera app writes the full image to this FileProvider content URI
                    // (authority is the package name plus ".provider"). onActivityResult then
                    // reads it back from PhotoFile's path, because the result intent carries no
                    // bitmap.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(getApplicationContext(),
                                    getPackageName() + ".provider", PhotoFile));
                    startActivityIfNeeded(cameraIntent, CAMERA_REQUEST);
                }
            }
        });
        btnuseGallery = findViewById(R.id.btnuseGallery);
        btnuseGallery.setOnClickListener(v -> {
            FLAG = "GAL";
            if (CheckAndRequestPermissions()) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityIfNeeded(i, RESULT_LOAD_IMAGE);
            }
        });
        btnSaveGIRJaanch.setOnClickListener(v -> {
            if (CheckAndRequestPermissions()) {
                // The photo is checked before connectivity, so the offline branch also needs a
                // loaded photo.
                if (PhotoBMP == null) {
                    help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया फोटो के लिए कैमरा का उपयोग करें");
                    return;
                }
                // Online: the checks run in the order shown and the first empty value stops the
                // save with its own message. For example, with no season picked, Sel_Season is ""
                // and the season message appears without any upload.
                if (help.isOnline(getApplication())) {
                    if (Sel_Year.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "गिरदावरी वर्ष का चयन करें..");
                        return;
                    }
                    if (Sel_Season.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "गिरदावरी मौसम का चयन करें");
                        return;
                    }
                    if (Sel_Dist.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "जिला चयन करें");
                        return;
                    }
                    if (Sel_Tahsil.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "तहसील चयन करें");
                        return;
                    }
                    if (Sel_Gram.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "ग्राम चयन करें");
                        return;
                    }
                    if (Sel_Khasra.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "खसरा क्रमांक चयन करें");
                        return;
                    }
                    // PhasalName stays empty when FillCropList found no crop rows for the chosen
                    // khasra, gram and season, or when it has not run yet for this khasra.
                    if (PhasalName.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "अन्य खसरे का चयन करें इस खसरे का गिरदावरी प्रविष्ट नहीं है");
                        return;
                    }
                    if (GirdawariJaanchType.equalsIgnoreCase("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "जांच की सत्यता / त्रुटी का चयन करें");
                        return;
                    }
                    // The remark is required; clicking a radio button prefills it with a standard
                    // text.
                    if (txtRemark.getText().toString().trim().length() == 0) {
                        txtRemark.setError("जांच की टिप्पणी प्रविष्ट करें");
                        txtRemark.requestFocus();
                        return;
                    }
                    // Validation passed, so the upload, captioning and Base64 encoding run off the
                    // UI thread.
                    new AsyncCallWS_SaveNUpload().execute();
                } else {
                    // Offline, this branch only writes the photo to a new image file; nothing is
                    // uploaded or queued here.
                    try {
                        createDirectoryAndSaveFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from the LocationManager so location fixes stop arriving after
        // it is destroyed.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Binds the views, sets the save button label by connectivity, registers for location updates
     * and fills the season, year and district fields, in that order.
     */
    void InitializeControls() {
        dbhelp = new DBHelper(this);//--initializing  database class
        help = new BhuiyanHelper();
        radio_TRUE = findViewById(R.id.radio_TRUE);
        radio_FALSE = findViewById(R.id.radio_FALSE);
        // Starts on the first radio option, matching the initial GirdawariJaanchType of "0".
        radio_TRUE.setChecked(true);
        txt_crpdtl_Year = findViewById(R.id.txt_crpdtl_Year);
        spn_Season = findViewById(R.id.spn_crpdtl_Season);
        spn_dist = findViewById(R.id.spn_dist);
        spn_tahsil = findViewById(R.id.spn_tahsil);
        spn_gram = findViewById(R.id.spn_gram);
        spn_khasraKramank = findViewById(R.id.spn_khasraKramank);
        TIL_Teh = findViewById(R.id.TIL_spn_tahsil);
        TIL_Village = findViewById(R.id.TIL_spn_gram);
        TIL_Khasra = findViewById(R.id.TIL_spn_khasraKramank);
        BhuSwammiList = findViewById(R.id.BhuSwammi_List);
        Crop_List = findViewById(R.id.Crop_List);
        btnSaveGIRJaanch = findViewById(R.id.btnSaveGIRJaanch);
        txtRemark = findViewById(R.id.txtRemark);
        MyImage = findViewById(R.id.MyImage);
        layout_Details = findViewById(R.id.layout_Details);
        // The result is ignored here. Any grant or denial is handled in
        // onRequestPermissionsResult, where FLAG is still "" at this point, so no camera or
        // gallery action is resumed.
        CheckAndRequestPermissions();

        // The label is set once at creation; the save click checks connectivity again, and that
        // check decides which branch runs.
        if (!help.isOnline(this)) {
            btnSaveGIRJaanch.setText("SAVE TO MOBILE");
            help.InfoSnackBar(btnSaveGIRJaanch, "इन्टरनेट की अनुपलब्धता में आप GPS के साथ \u095eोटो खींच कर सुरक्षित करें \n तथा बाद में अपलोड कर लेवें");
        } else {
            btnSaveGIRJaanch.setText("UPLOAD AND SAVE");
        }

        // Acquire a reference to the system Location Manager
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Returns early only when neither location permission is granted. In that case location
        // updates are not registered and the season, year and district fields stay empty, so the
        // screen has to be opened again after granting.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // With a minimum time of 0 and a minimum distance of 0, every network fix calls
        // onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);
        FillSeason();
        FillYearSpinner();
        FillDistricSpinnerWithDatabase();

    }


    /**
     * Creates a uniquely named GIR_PIC*.jpeg in the app's external Pictures folder, PhotoFile
     * points to it and PhotoBMP is written into it when one is loaded. A database row with the
     * picked file's name and current coordinates is written only for gallery mode.
     */
    private void createDirectoryAndSaveFile() throws IOException {
        // createTempFile puts a generated number between the prefix and the suffix, so each call
        // makes a new file in the app-specific external Pictures directory.
        PhotoFile = File.createTempFile("GIR_PIC", ".jpeg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        if (PhotoBMP != null) {
            try (FileOutputStream fos = new FileOutputStream(PhotoFile)) {
                // Written at JPEG quality 100. When PhotoBMP is null the file is left empty.
                PhotoBMP.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        }
        // Stores the picked file's display name, not PhotoFile's path. AsyncCallWS_SaveNUpload
        // later matches this name with LIKE to recover the coordinates saved here.
        if (FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null) {
            dbhelp.InsertByQuery("Insert into T_GIR_JAANCH (ImagePath,LAT,LONG) values ('" + sqlLiteral(getFileName(ExstFileUri)) + "','" + SetLAT + "','" + SetLONG + "')");
            help.InfoSnackBar(btnSaveGIRJaanch, "Image Saved at : " + Uri.fromFile(PhotoFile));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*-------------FOR CAMERA ONLY*/
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // ImageUtils builds a compressed bitmap from the file the camera wrote through
            // EXTRA_OUTPUT.
            PhotoBMP = ImageUtils.getInstant().getCompressedBitmap(PhotoFile.getAbsolutePath());
        }
        /*-------------FOR GALLERY ONLY*/
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picked image's URI is kept in ExstFileUri, which the offline save and the upload
            // both use later.
            ExstFileUri = data.getData();

            // The size is checked before decoding. When the image is too large, PhotoBMP is not
            // touched and keeps any earlier photo.
            if (IsCorrectfileSize(ExstFileUri)) {
                try {
                    PhotoBMP = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ExstFileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                help.ErrorSnackBar(btnSaveGIRJaanch, "Photo is Too Large..");
            }
        }
        // PhotoBMP is never cleared in this method, so a cancelled capture or pick leaves the
        // earlier photo in place and visible.
        if (PhotoBMP != null) {
            MyImage.setImageBitmap(PhotoBMP);
            MyImage.setVisibility(View.VISIBLE);
        } else {
            MyImage.setVisibility(View.GONE);
            help.WarnSnackBar(btnSaveGIRJaanch, "please choose / click another photo");
        }
    }

    /**
     * Returns true only when the reported size is at most 1,500,000 bytes. For example, 1,200,000
     * gives true and 1,600,000 gives false. Schemes other than content and file return false.
     */
    public boolean IsCorrectfileSize(Uri uri) {
        boolean isok = true;
        String scheme = uri.getScheme();
        System.out.println("Scheme type " + scheme);
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            try {
                //Get the file size in bytes.
                long fileSize;
                // Queries only OpenableColumns.SIZE. A null cursor or a missing row throws inside
                // the try and is turned into false by the catch below.
                try (Cursor sizeCursor = getApplicationContext().getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                    sizeCursor.moveToFirst();
                    fileSize = sizeCursor.getLong(0);
                }
                System.out.println("File size in bytes" + fileSize);
                // Content URIs are judged by the file size that the provider reports. Anything
                // above 1,500,000 bytes, about 1.43 MiB, is rejected.
                return (fileSize > 1500000 ? false : isok);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            String path = uri.getPath();
            try {
                // Side effect: PhotoFile now points at the picked file, and File.length() reads
                // its size on disk.
                PhotoFile = new File(path);
                System.out.println("File size in bytes" + PhotoFile.length());
                return (PhotoFile.length() > 1500000 ? false : isok);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Receives the clicked RadioButton and acts only when it is now checked. It sets the check
     * type and replaces the remark text.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_TRUE:
                if (checked) {
                    GirdawariJaanchType = "0";
                    txtRemark.setText("गिरदावरी जांच में सत्य पाया गया!");
                    txtRemark.requestFocus();
                }
                break;
            case R.id.radio_FALSE:
                if (checked) {
                    GirdawariJaanchType = "1";
                    // When crop details are loaded, the remark starts with PhasalName, e.g. "X(
                    // 0.5 )," followed by the fixed text.
                    if (!PhasalName.equals(""))
                        txtRemark.setText(PhasalName + " यह गिरदावरी जांच में त्रुटिपूर्ण पाया गया!");
                    else
                        txtRemark.setText("यह गिरदावरी जांच में त्रुटिपूर्ण पाया गया!");
                    txtRemark.requestFocus();
                }
                break;
        }
    }

    private void FillCropList() {

        // Joins the local crop rows with crop names and season names, filtered by khasra, gram
        // (Csrno) and season code. Each value is quoted with sqlLiteral.
        Cursor curCrop = dbhelp.getDataByQuery("select Cyear,tcs.SeasonName,tc.Cdname CropName,Area,Isirrigated from T_CropDetail tcd inner join T_Crop tc on tcd.CropCode=tc.crop inner join T_CropSeason tcs on tcd.Cseason=tcs.SeasonCode where KhasraNo='" + sqlLiteral(Sel_Khasra) + "' and Csrno='" + sqlLiteral(Sel_Gram) + "' and tcd.Cseason='" + sqlLiteral(Sel_Season) + "'");
        if (curCrop.moveToFirst()) {//----------------BINDING CROP LIST OBJECT
            String IRRStatus = "";
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            ViewGroup headerFive = (ViewGroup) this.getLayoutInflater().inflate(R.layout.header_five_col_layout, Crop_List, false);

            TextView lbl1 = headerFive.findViewById(R.id.lbl1);
            TextView lbl2 = headerFive.findViewById(R.id.lbl2);
            TextView lbl3 = headerFive.findViewById(R.id.lbl3);
            TextView lbl4 = headerFive.findViewById(R.id.lbl4);
            TextView lbl5 = headerFive.findViewById(R.id.lbl5);

            lbl1.setText("वर्ष"); //वर्ष
            lbl2.setText("फसल प्रकार"); //फसल प्रकार
            lbl3.setText("नाम"); //नाम
            lbl4.setText("क्षेत्र."); //क्षेत्र.
            lbl5.setText("सि/असिंचित"); //सि/असिंचित
            do {
                // An Isirrigated value of "Y", in any case, gets the first label; anything else
                // gets the second.
                IRRStatus = (curCrop.getString(curCrop.getColumnIndex("Isirrigated")).equalsIgnoreCase("Y") ? "सिंचित" : "असिंचित");
                HashMap<String, String> hm = new HashMap<String, String>();
                hm.put("First", curCrop.getString(curCrop.getColumnIndex("Cyear")));
                hm.put("Second", curCrop.getString(curCrop.getColumnIndex("SeasonName")));
                hm.put("Third", curCrop.getString(curCrop.getColumnIndex("CropName")));
                hm.put("Fourth", curCrop.getString(curCrop.getColumnIndex("Area")));
                hm.put("Fifth", IRRStatus);
                list.add(hm);
                // Appends "name( area )," for each row. For two rows X with area 0.2 and Y with
                // area 0.3, PhasalName becomes "X( 0.2 ),Y( 0.3 ),".
                PhasalName += curCrop.getString(curCrop.getColumnIndex("CropName")) + "( " + curCrop.getString(curCrop.getColumnIndex("Area")) + " ),";
            } while (curCrop.moveToNext());
            ListViewAdaptersFiveCol adapter = new ListViewAdaptersFiveCol(this, list);
            // A ListView keeps its header views across setAdapter calls, so the header is added
            // only once to avoid duplicate headers on later khasra choices.
            if (Crop_List.getHeaderViewsCount() == 0) {
                Crop_List.addHeaderView(headerFive);
            }
            Crop_List.setAdapter(adapter);
            Crop_List.setVisibility(View.VISIBLE);
        } else {
            // With no rows the list is hidden. PhasalName keeps the "" set at khasra selection, so
            // saving stays blocked.
            Crop_List.setAdapter(null);
            Crop_List.setVisibility(View.GONE);
            Toast.makeText(this, "वर्ष " + Sel_Year + " का गिरदावरी नहीं किया गया है!", Toast.LENGTH_SHORT).show();
        }
        curCrop.close();
    }

    /**
     * Doubles each single quote so the value can sit inside a '...' SQL literal. For example, a'b
     * becomes a''b, and null becomes "".
     */
    private static String sqlLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    //-----------------BhuSwamiList METHODS----------------------------------------------------------
    private void FillBhuSwamiList(String result) {
        // Any reply containing "Error" hides both the owner list and the details layout.
        if (!result.contains("Error")) {
            ArrayList<String> OwnerDetails = help.getJsonOBjValues(result, "OwnerDetails");
            ArrayList<String> AlldetailsArarray = help.getJsonOBjValues(result, "OID");
            ArrayList<String> AreaGetAtIndex0 = help.getJsonOBjValues(result, "Area");
            OID = new ArrayList<>();
            if (OwnerDetails.size() > 0) {//--------------TRY TO BIND

                ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                ViewGroup headerFour = (ViewGroup) this.getLayoutInflater().inflate(R.layout.header_four_col_layout, BhuSwammiList, false);

                TextView lbl1 = headerFour.findViewById(R.id.lbl1);
                TextView lbl2 = headerFour.findViewById(R.id.lbl2);
                TextView lbl3 = headerFour.findViewById(R.id.lbl3);
                TextView lbl4 = headerFour.findViewById(R.id.lbl4);

                lbl1.setText("क्रमांक"); //क्रमांक
                lbl2.setText("नाम"); //नाम
                lbl3.setText("पिता"); //पिता
                lbl4.setText("पता"); //पता
                for (int i = 0; i < OwnerDetails.size(); i++) {
                    // TotArea takes the first Area value on every pass, so it ends up as that
                    // first value whatever the number of owners.
                    TotArea = AreaGetAtIndex0.get(0);
                    // OID is read at the same index as OwnerDetails, so the reply is expected to
                    // give one OID per owner entry.
                    OID.add(AlldetailsArarray.get(i));
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("First", "[ " + (i + 1) + " ]");
                    // Each owner entry is a comma-separated string: the first part fills the name
                    // column, the second the father column, the third the address column. For
                    // example, "A,B" gives "A", "B" and "".
                    String tmpArr[] = OwnerDetails.get(i).split(",");
                    if (tmpArr.length - 1 >= 0) {
                        hm.put("Second", tmpArr[0]);
                        // Builds a comma-terminated list of owner names; AddCaption later prints
                        // it on the photo.
                        BhusamiName = BhusamiName + tmpArr[0] + ",";
                    } else
                        hm.put("Second", "");
                    if (tmpArr.length - 1 >= 1) {
                        hm.put("Third", tmpArr[1]);
                    } else
                        hm.put("Third", "");
                    if (tmpArr.length - 1 >= 2) {
                        hm.put("Fourth", tmpArr[2]);
                    } else
                        hm.put("Fourth", "");
                    list.add(hm);
                }

                ListViewAdaptersFourCol adapter = new ListViewAdaptersFourCol(this, list);
                // Added once for the same reason as the crop list header, since this list is
                // refilled for each khasra.
                if (BhuSwammiList.getHeaderViewsCount() == 0) {
                    BhuSwammiList.addHeaderView(headerFour);
                }
                BhuSwammiList.setAdapter(adapter);
                BhuSwammiList.setVisibility(View.VISIBLE);
                layout_Details.setVisibility(View.VISIBLE);
            } else {
                help.WarnSnackBar(spn_dist, "भू-स्वामी मौजूद नहीं है, कृपया अन्य खसरा का चयन करे..!");
            }
        } else {
            BhuSwammiList.setAdapter(null);
            BhuSwammiList.setVisibility(View.GONE);
            layout_Details.setVisibility(View.GONE);
        }
    }

    //-----------------YEAR SPINNER METHODS----------------------------------------------------------
    private void FillYearSpinner() // shows the current crop year from the database
    {
        // Appends " : " and the crop year to the label's existing text. Sel_Year then replaces its
        // default and is used for validation and upload.
        txt_crpdtl_Year.setText(txt_crpdtl_Year.getText().toString().trim() + " : " + dbhelp.GetCurrentCropYear());
        Sel_Year = dbhelp.GetCurrentCropYear();
    }

    // CODE FOR FILE NAME
    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        // For content URIs, the provider's DISPLAY_NAME is used. Otherwise, or when no name is
        // found, the last path segment is taken. For example, "/a/b/img.jpg" gives "img.jpg", and
        // a path without '/' is returned whole.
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
        // Each fix overwrites the coordinates used in the stored gallery row, the photo caption
        // and the upload, and shows them in a snackbar.
        SetLAT = location.getLatitude();
        SetLONG = location.getLongitude();
        Snackbar.make(spn_dist, "Latitude : " + SetLAT + ", Longitude : " + SetLONG, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // The provider callbacks only log, so the last known coordinates stay in use even after a
        // provider is disabled.
        Log.d("Latitude", "status");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Latitude", "enable");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Latitude", "disable");
    }

    //------------------CREATE METHOD AND GETTING DATA FROM DATABASE----------
    private void FillDistricSpinnerWithDatabase() {
        // Names and codes are parallel lists in DistName order. A code is found by taking the
        // index of its name.
        ArrayList<String> DistName = new ArrayList<>();
        ArrayList<String> DistCode = new ArrayList<>();
        Cursor curDist = dbhelp.getDataByQuery("Select DistName,DistId from T_Districts order by DistName");
        if (curDist.moveToFirst()) {
            do {
                DistName.add(curDist.getString(curDist.getColumnIndex("DistName")));
                DistCode.add(curDist.getInt(curDist.getColumnIndex("DistId")) + "");
            } while (curDist.moveToNext());
        }
        curDist.close();
        ArrayAdapter<String> baseAdapter = new ArrayAdapter<String>(GirdawariJaanchPravishti.this, R.layout.support_simple_spinner_dropdown_item, DistName);
        spn_dist.setAdapter(baseAdapter);
        // A threshold of 1 shows suggestions after a single typed character.
        spn_dist.setThreshold(1);
        spn_dist.setOnItemClickListener((AdapterView, View, position, id) -> {
            // Clears and hides the tahsil, gram and khasra fields so that nothing chosen for the
            // previous district stays visible.
            spn_tahsil.setAdapter(null);
            spn_gram.setAdapter(null);
            spn_khasraKramank.setAdapter(null);
            spn_tahsil.setText("");
            spn_gram.setText("");
            spn_khasraKramank.setText("");
            TIL_Village.setVisibility(View.GONE);
            TIL_Khasra.setVisibility(View.GONE);

            Sel_DistName = spn_dist.getText().toString();
            // The text comes from a dropdown choice, so it matches an entry. If two districts
            // share a name, indexOf returns the first one's code.
            Sel_Dist = DistCode.get(DistName.indexOf(spn_dist.getText().toString().trim()));
            TIL_Teh.setVisibility(View.VISIBLE);
            // The tahsil list comes from the service, not from the local database.
            new AsyncCallWS_FillTahsil().execute();
        });
    }

    //------------------FILL TAHSIL SPINNER----------
    private void FillTahsilSpinner(String soapResultXML) {
        //-----------------TAHSIL SPINNER CODE START ----------------------------------------------------------
        if (soapResultXML.equals("Error")) {
            return;
        }

        spn_tahsil = findViewById(R.id.spn_tahsil);
        // The reply uses key "A" for names and key "B" for codes, matched by position.
        ArrayList<String> TahsilName = help.getJsonOBjValues(soapResultXML, "A");
        ArrayList<String> TahsilCode = help.getJsonOBjValues(soapResultXML, "B");
        if (TahsilCode.size() == 0) {
            help.TryAgainSnackBar(btnSaveGIRJaanch);
            return;
        }
        ArrayAdapter<String> baseAdapter = new ArrayAdapter<String>(GirdawariJaanchPravishti.this, R.layout.support_simple_spinner_dropdown_item, TahsilName);
        spn_tahsil.setAdapter(baseAdapter);
        spn_tahsil.setThreshold(1);
        spn_tahsil.setOnItemClickListener((AdapterView, View, position, id) -> {

            spn_gram.setAdapter(null);
            spn_khasraKramank.setAdapter(null);
            TIL_Village.setVisibility(View.GONE);
            TIL_Khasra.setVisibility(View.GONE);
            // The code is looked up by the index of the chosen name, as for districts; Sel_Tahsil
            // then feeds the gram request.
            Sel_Tahsil = TahsilCode.get(TahsilName.indexOf(spn_tahsil.getText().toString().trim()));
            Sel_TahsilName = spn_tahsil.getText().toString().trim();
            TIL_Village.setVisibility(View.VISIBLE);
            new AsyncCallWS_GetGram().execute();
        });
    }

    //------------------FILL GRAM SPINNER----------
    private void FillGramSpinner(String soapResultXML) {
        //-----------------GRAM SPINNER CODE START ----------------------------------------------------------
        if (soapResultXML.equals("Error")) {
            return;
        }

        spn_gram = findViewById(R.id.spn_gram);
        // The same reply shape as for tahsils; in this method TahsilName and TahsilCode hold the
        // gram list.
        ArrayList<String> TahsilName = help.getJsonOBjValues(soapResultXML, "A");
        ArrayList<String> TahsilCode = help.getJsonOBjValues(soapResultXML, "B");
        if (TahsilCode.size() == 0) {
            help.TryAgainSnackBar(btnSaveGIRJaanch);
            return;
        }
        ArrayAdapter<String> baseAdapter = new ArrayAdapter<String>(GirdawariJaanchPravishti.this, R.layout.support_simple_spinner_dropdown_item, TahsilName);
        spn_gram.setAdapter(baseAdapter);
        spn_gram.setThreshold(1);
        spn_gram.setOnItemClickListener((AdapterView, View, position, id) -> {
            TIL_Khasra.setVisibility(View.GONE);
            spn_khasraKramank.setAdapter(null);
            spn_khasraKramank.setText("");
            Sel_GramName = spn_gram.getText().toString();
            // Sel_Gram is sent to the services as Vsrno, Srno and srno, and is matched against
            // Csrno in the crop query.
            Sel_Gram = TahsilCode.get(TahsilName.indexOf(spn_gram.getText().toString().trim()));
            new AsyncCallWS_FillKhasra().execute();
        });
    }

    //------------------FILL KHASRA SPINNER----------
    private void FillKhasraSpinner(String soapResultXML) {
        //-----------------KHASRA SPINNER CODE START ----------------------------------------------------------
        if (soapResultXML.equals("Error")) {
            return;
        }

        // The reply lists khasra numbers under "khasrano" and the paired codes under "basrano",
        // matched by position.
        ArrayList<String> KhasraNames = help.getJsonOBjValues(soapResultXML, "khasrano");
        ArrayList<String> KhasraCodes = help.getJsonOBjValues(soapResultXML, "basrano");
        if (KhasraNames.size() == 0) {
            help.TryAgainSnackBar(btnSaveGIRJaanch);
            return;
        }
        TIL_Khasra.setVisibility(View.VISIBLE);
        ArrayAdapter<String> baseAdapter = new ArrayAdapter<String>(GirdawariJaanchPravishti.this, R.layout.support_simple_spinner_dropdown_item, KhasraNames);
        spn_khasraKramank.setAdapter(baseAdapter);
        spn_khasraKramank.setThreshold(1);
        spn_khasraKramank.setOnItemClickListener((AdapterView, View, position, id) -> {

            // Sel_Khasra is the list entry equal to the chosen text. Sel_Basra is taken from the
            // code list at the same index.
            Sel_Khasra = KhasraNames.get(KhasraNames.indexOf(spn_khasraKramank.getText().toString().trim()));
            Sel_Basra = KhasraCodes.get(KhasraNames.indexOf(spn_khasraKramank.getText().toString().trim()));
            // Both strings are reset here because the owner and crop handlers append to them
            // rather than assign.
            PhasalName = "";
            BhusamiName = "";
            BhuSwammiList.setAdapter(null);
            BhuSwammiList.setVisibility(View.INVISIBLE);
            Crop_List.setAdapter(null);
            Crop_List.setVisibility(View.INVISIBLE);
            // Each task keeps its reply in its own field and reads it back in onPostExecute.
            new AsyncCallWS_FillOwnerDetail().execute();
            new AsyncCallWS_GetGirdawari().execute();
        });
    }

    /**
     * Fetches the latest crop entries for the chosen gram, khasra and season, stores them locally
     * and then shows them.
     */
    private class AsyncCallWS_GetGirdawari extends AsyncTask<Void, Void, Void> {
        private String reply;
        //--------------------------------METHOD NAME : GetLatestGirdwari_JS---------------------
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // Uses Pbar rather than PDialog, because it runs at the same time as
            // AsyncCallWS_FillOwnerDetail, which assigns PDialog.
            Pbar = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] ParamProperty = new String[3][2];
            ParamProperty[0][0] = "Vsrno";
            ParamProperty[0][1] = Sel_Gram;
            ParamProperty[1][0] = "Khasrano";
            ParamProperty[1][1] = Sel_Khasra;
            ParamProperty[2][0] = "Season";
            ParamProperty[2][1] = Sel_Season;

            reply = help.GetServiceResult("GetLatestGirdwari_JS", ParamProperty, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            if (reply != null && !reply.equals("")) {
                // Rows are saved to the local database only when the reply contains "A".
                // FillCropList still runs for any non-empty reply and shows whatever T_CropDetail
                // already holds for this khasra.
                if (reply.contains("A")) {
                    help.Save_Crops(reply, Sel_Khasra, Sel_Basra, Sel_Gram, TotArea, dbhelp);
                }
                FillCropList();
            }
            Pbar.dismiss();
        }
    }

    /**
     * Fetches the owners of the chosen khasra in the chosen gram and passes a non-empty reply to
     * FillBhuSwamiList.
     */
    private class AsyncCallWS_FillOwnerDetail extends AsyncTask<Void, Void, Void> {
        private String reply;
        //--------------------------------METHOD NAME : Get_Owener_with_srno_Khasra_JS---------------------
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            // PDialog is shared by several tasks; each task shows and later dismisses the instance
            // it last assigned.
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] ParamProperty = new String[2][2];
            ParamProperty[0][0] = "Srno";
            ParamProperty[0][1] = Sel_Gram;
            ParamProperty[1][0] = "KhasraNo";
            ParamProperty[1][1] = Sel_Khasra;
            reply = help.GetServiceResult("Get_Owener_with_srno_Khasra_JS", ParamProperty, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            if (reply != null && !reply.equals("")) {
                FillBhuSwamiList(reply);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Captions the photo, chooses the coordinates and sends every check field to
     * SaveGirdawariJaanch in one call.
     */
    private class AsyncCallWS_SaveNUpload extends AsyncTask<Void, Void, Void> {
        //--------------------------------METHOD NAME : SaveGirdawariJaanch---------------------
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // The caption is drawn from the current Sel_* names, BhusamiName and coordinates. The
            // captioned copy replaces PhotoBMP and is what gets encoded.
            PhotoBMP = AddCaption(PhotoBMP);

            // For a gallery photo, coordinates stored when that file was saved offline take
            // priority over the current fix.
            if (FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null) {
                // quotes in the file name are escaped for the SQL literal
                Cursor curVal = dbhelp.getDataByQuery("Select LAT,LONG from T_GIR_JAANCH where ImagePath like '%" + getFileName(ExstFileUri).replace("'", "''") + "%'");
                // Only the first matching row is used; with no match, the current SetLAT/SetLONG
                // stay in place.
                if (curVal.moveToFirst()) {
                    SetLAT = curVal.getDouble(0);
                    SetLONG = curVal.getDouble(1);
                }
                curVal.close();
            }
            // Each row is a name/value pair, and all eleven rows are passed to GetServiceResult as
            // the call's parameters.
            String[][] ParamProperty = new String[11][2];
            ParamProperty[0][0] = "year";
            ParamProperty[0][1] = Sel_Year;
            ParamProperty[1][0] = "Season";
            ParamProperty[1][1] = Sel_Season;
            ParamProperty[2][0] = "Vsrno";
            ParamProperty[2][1] = Sel_Gram;
            ParamProperty[3][0] = "khasraNo";
            ParamProperty[3][1] = Sel_Khasra;
            ParamProperty[4][0] = "FileData";
            // The captioned bitmap is sent as a Base64 string through BhuiyanHelper.
            ParamProperty[4][1] = help.ConvertBmpToBase64(PhotoBMP);
            ParamProperty[5][0] = "JaanchType";
            ParamProperty[5][1] = GirdawariJaanchType;//"0" true || "1" false
            ParamProperty[6][0] = "Remark";
            ParamProperty[6][1] = txtRemark.getText().toString();
            ParamProperty[7][0] = "UID";
            ParamProperty[7][1] = help.GetActiveUser(getApplicationContext());
            ParamProperty[8][0] = "CropDetail";
            ParamProperty[8][1] = PhasalName;
            ParamProperty[9][0] = "LAT";
            ParamProperty[9][1] = SetLAT.toString();
            ParamProperty[10][0] = "LONG";
            ParamProperty[10][1] = SetLONG.toString();
            ServiceResult = help.GetServiceResult("SaveGirdawariJaanch", ParamProperty, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // The service's reply text is shown to the user as is; an empty or null reply gives no
            // feedback.
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {
                help.InfoSnackBar(btnSaveGIRJaanch, ServiceResult);
            }
        }
    }

    /**
     * Requests the tahsils of Sel_Dist from Get_Master_JS using the flag "TEH".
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
            String[][] ParamProperty = new String[2][2];
            ParamProperty[0][0] = "Flag";
            ParamProperty[0][1] = "TEH";
            ParamProperty[1][0] = "PRM1";
            ParamProperty[1][1] = Sel_Dist;
            ServiceResult = help.GetServiceResult("Get_Master_JS", ParamProperty, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillTahsil");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillTahsilSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Requests the grams of Sel_Tahsil from Get_Master_JS using the flag "VLT".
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
            String[][] ParamProperty = new String[2][2];
            ParamProperty[0][0] = "Flag";
            ParamProperty[0][1] = "VLT";
            ParamProperty[1][0] = "PRM1";
            ParamProperty[1][1] = Sel_Tahsil;
            ServiceResult = help.GetServiceResult("Get_Master_JS", ParamProperty, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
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

    /**
     * Requests the khasra list for Sel_Gram.
     */
    private class AsyncCallWS_FillKhasra extends AsyncTask<Void, Void, Void> {
        //--------------------------------METHOD NAME : Get_KhasraList_with_srno_JS---------------------
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariJaanchPravishti.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] ParamProperty = new String[1][2];
            ParamProperty[0][0] = "srno";
            ParamProperty[0][1] = Sel_Gram;

            ServiceResult = help.GetServiceResult("Get_KhasraList_with_srno_JS", ParamProperty, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasraSpinner(ServiceResult);
            }

            PDialog.dismiss();
        }
    }

    //------------------------------------------------------------------------GET PERMISSION BLOCK------------------------------------------------------------
    private boolean CheckAndRequestPermissions() {
        // Collects every one of the five permissions not yet granted. If any are missing, it shows
        // an indefinite snackbar whose action finishes the activity, requests the missing ones and
        // returns false, so callers stop. It returns true only when all five are granted. For
        // example, with only the camera denied, the list is just CAMERA and the result is false.
        List<String> listPermissionsNeeded = new ArrayList<>();
        int CoarseLocationPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int FineLocationPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION);
        int ReadPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int WritePermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CameraPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA);

        if (CoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (FineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ReadPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (WritePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (CameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            final Snackbar snackbar = Snackbar.make(btnSaveGIRJaanch, "After Allowing Permissions Please Restart The application", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", v -> {
                finish();
            });
            snackbar.show();
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    private void FillSeason() {

        // The three season labels map by position to the codes on the next line, so the two lists
        // must stay in the same order.
        ArrayList<String> Seasons = new ArrayList<String>(Arrays.asList("खरी\u095e", "रबी", "\u095bायद"));
        ArrayList<String> CSeasonCode = new ArrayList<String>(Arrays.asList("2", "1", "0"));
        ArrayAdapter<String> baseAdapter = new ArrayAdapter<String>(GirdawariJaanchPravishti.this, R.layout.support_simple_spinner_dropdown_item, Seasons);
        spn_Season.setAdapter(baseAdapter);
        spn_Season.setThreshold(1);
        spn_Season.setOnItemClickListener((SeasonAdapterView, SeasonView, SeasonPosition, Seasonid) -> {
            // For example, choosing the second label gives the code "1", which is used as Season
            // in the service calls and Cseason in the crop query.
            Sel_Season = CSeasonCode.get(Seasons.indexOf(spn_Season.getText().toString().trim()));
        });
    }

    //------------------------------------------------------------------------PERMISSION IMPLEMENTATION BLOCK------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Every permission starts as granted, so permissions left out of this request
                // because they were already granted still pass the all-granted check. Then the
                // actual results overwrite their entries.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // An empty result array, as when the request is interrupted, leaves everything
                // unchanged.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Resumes the action whose button started the request, taken from FLAG.
                        // With FLAG still "", as after the request made in InitializeControls,
                        // nothing is resumed.
                        if (FLAG.equalsIgnoreCase("CAM")) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                createDirectoryAndSaveFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (PhotoFile != null) {
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(getApplicationContext(),
                                                getPackageName() + ".provider", PhotoFile));
                                startActivityIfNeeded(cameraIntent, CAMERA_REQUEST);
                            }
                        } else if (FLAG.equalsIgnoreCase("GAL")) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.setType("image/*");
                            startActivityIfNeeded(i, RESULT_LOAD_IMAGE);
                        }

                    } else {
                        // If the system would show a rationale for any of the five, the user gets
                        // a retry-or-exit dialog. Otherwise the permissions are treated as
                        // permanently refused and the app settings screen is opened.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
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
                            help.WarnSnackBar(btnSaveGIRJaanch, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons; the caller tells them apart by the `which` argument, as in
     * onRequestPermissionsResult.
     */
    private void showDialogOK(DialogInterface.OnClickListener okListener)
    {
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
     * Copies the bitmap onto a new bitmap of the same size and config, then draws two white lines
     * of text at size 20 from x=10. The first, at h-40, gives khasra, owners, gram, tahsil and
     * district. The second, at h-15, gives the coordinates and the entry date. For h=1000 the
     * baselines are 960 and 985.
     */
    public Bitmap AddCaption(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap newBitmap = Bitmap.createBitmap(w, h, bitmap.getConfig());
        Canvas newCanvas = new Canvas(newBitmap);

        newCanvas.drawBitmap(bitmap, 0, 0, null);

        Paint paintText = new Paint();
        paintText.setARGB(255, 255, 255, 255);
        paintText.setTextSize(20);
        paintText.setAntiAlias(true);
        // Shortens the BhusamiName field itself to 20 characters, not just the caption text.
        if (BhusamiName.length() > 20) {
            BhusamiName = BhusamiName.substring(0, 20);
        }
        String text = Sel_Khasra + ", " + BhusamiName + ", " + Sel_GramName + ", " + Sel_TahsilName + ", " + Sel_DistName;
        newCanvas.drawText(text, 10, h - 40, paintText);
        newCanvas.drawText("Loc : " + SetLAT + " / " + SetLONG + " , Dt : " + help.GetEntryDate(), 10, h - 15, paintText);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
        return newBitmap;
    }

}
