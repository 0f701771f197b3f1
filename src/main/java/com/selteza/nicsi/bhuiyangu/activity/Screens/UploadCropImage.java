/*
 * Lets the user photograph a field with the camera or pick an image from the gallery, stamps the
 * photo with a two-line caption, and uploads it as Base64 together with the year, season, village,
 * khasra and crop that the launching screen passed in. Network-provider location updates keep
 * SetLAT and SetLONG current for the caption and the upload. Both pickers need five runtime
 * permissions; when any is missing, the permission callback relaunches whichever picker FLAG
 * names. onActivityResult fills PhotoBMP, which the save button needs before it starts the
 * background upload task. For gallery images, the display name and coordinates are written to
 * T_GIR_JAANCH on save and read back by name just before the upload.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UploadCropImage extends AppCompatActivity implements LocationListener {

    SharedPreferences REG_USER;
    Button btnSavePhoto,btnuseGallery, btnStartCamera;
    ImageView MyImage;
    /**
     * Both stay 0.0 until onLocationChanged gets a fix, so an early caption or upload carries 0.0
     * / 0.0.
     */
    Double SetLONG = 0.0, SetLAT = 0.0;
    /**
     * These defaults are replaced in InitializeControl whenever the intent has any extras; a key
     * missing from those extras leaves the field null.
     */
    String Sel_Year = "2020-2021", Sel_Season = "", Sel_Gram = "", Sel_Khasra = "", GirdawariJaanchType = "0";
    String UserID="", PhasalName = "", ServiceResult = "";

    /**
     * The two request codes tell onActivityResult whether a result came from the gallery (2) or
     * the camera (1).
     */
    private static final int RESULT_LOAD_IMAGE = 2;
    private static final int CAMERA_REQUEST = 1;
    /**
     * Set only in onActivityResult; the save button refuses to upload while it is null, and the
     * upload task replaces it with the captioned copy.
     */
    Bitmap PhotoBMP;
    /**
     * A new temp JPEG is created before each camera launch and on each save; IsCorrectfileSize
     * also points it at the picked file for file: URIs.
     */
    File PhotoFile;
    TransparentProgressDialog PDialog;
    BhuiyanHelper help;
    DBHelper dbhelp;
    protected LocationManager locationManager;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;

    /**
     * The URI the gallery returned; its display name is the key that links the T_GIR_JAANCH row
     * written on save to the lookup in the upload task.
     */
    Uri ExstFileUri;
    /**
     * FLAG holds "CAM" or "GAL" for the last picker tapped, so the permission callback can
     * relaunch it and the gallery-only database steps know when to run.
     */
    String  FLAG = "",BhusamiName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_crop_image);

        // Must run before the listeners fire, because they use help, dbhelp and the views this
        // call assigns.
        InitializeControl();

        btnStartCamera.setOnClickListener(v -> {
            FLAG = "CAM";
            if (CheckAndRequestPermissions()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The camera needs a target file before it launches; if creating it throws,
                    // PhotoFile keeps its old value, and the intent is sent only when that value
                    // is not null.
                    createDirectoryAndSaveFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (PhotoFile != null) {
                    // The authority must match a FileProvider declared for this package, or
                    // getUriForFile throws; the camera writes the full-size image through this
                    // URI.
                    Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", PhotoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityIfNeeded(intent, CAMERA_REQUEST);
                }
            }
        });

        btnuseGallery.setOnClickListener(v -> {
            FLAG = "GAL";
            if (CheckAndRequestPermissions()) {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                startActivityIfNeeded(galleryIntent, RESULT_LOAD_IMAGE);
            }
        });

        // If any permission is missing, the request dialog is started and then the activity
        // finishes straight away.
        btnSavePhoto.setOnClickListener(v -> {
            if (CheckAndRequestPermissions()) {
                if (PhotoBMP == null) {
                    help.ErrorSnackBar(btnuseGallery, "कृपया फोटो के लिए कैमरा का उपयोग करें");
                } else {
                    try {
                        // On save this creates another temp file and, for gallery photos, inserts
                        // the row the upload task reads back, so each save adds one more row.
                        createDirectoryAndSaveFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Captioning, Base64 encoding and the SOAP call all run off the UI thread.
                    new AsyncCallWS_SaveNUpload().execute();
                }
            }else{
                finish();
            }
        });
    }

    //region Helference
    void InitializeControl() {
        help = new BhuiyanHelper();
        dbhelp = new DBHelper(this);
        // Location updates start here, before any permission request, so they begin only if
        // location permission was already granted.
        StartLocationService();

        btnSavePhoto = findViewById(R.id.btnSavePhoto);
        btnuseGallery = findViewById(R.id.btnuseGallery);
        MyImage = findViewById(R.id.MyImage);
        btnStartCamera = findViewById(R.id.btnStartCamera);

        // The registration prefs supply the village value and the mobile number sent as UID;
        // AddCaption later reads name, village, tehsil and district from them too.
        REG_USER = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        if (REG_USER != null) {
            Sel_Gram = REG_USER.getString("RegVillageVal", null);
            UserID = REG_USER.getString("RegMobile", null);
        }

        if (getIntent().getExtras() != null) {
            Sel_Khasra = getIntent().getStringExtra("Khasra");
            Sel_Year = getIntent().getStringExtra("Year");
            Sel_Season = getIntent().getStringExtra("Season");
            PhasalName = getIntent().getStringExtra("Phasal");
            GirdawariJaanchType = getIntent().getStringExtra("GirdawariJaanchType");
        }
    }

    /**
     * Each call makes a fresh, empty GIR_PIC*.jpeg in the app's Pictures directory; for gallery
     * picks it also records the image's display name with the current coordinates.
     */
    private void createDirectoryAndSaveFile() throws IOException {
        //save Camera Image on PHONE
        PhotoFile = File.createTempFile("GIR_PIC", ".jpeg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        if(FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null){
            // Single quotes are doubled to keep the SQL literal intact; the coordinates are stored
            // as Double text, such as '0.0' before any fix.
            dbhelp.InsertByQuery("Insert into T_GIR_JAANCH (ImagePath,LAT,LONG) values ('" + getFileName(ExstFileUri).replace("'", "''") + "','" + SetLAT + "','" + SetLONG + "')");
            // The message shows the new temp file's path, not the location of the gallery image.
            help.InfoSnackBar(btnSavePhoto, "Image Saved at : " + Uri.fromFile(PhotoFile));
        }
    }

    /**
     * Update intervals of 0 ms and 0 m ask the network provider for every change it reports; with
     * neither location permission granted it returns without registering.
     */
    void StartLocationService() {
        locationManager = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Called only from InitializeControl, so a permission granted later gives no updates until
        // the activity is created again.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                0L,
                0.0f, this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity so no location callbacks arrive after it is destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Returns true only when all five permissions are granted. Otherwise it requests just the
     * missing ones; for example, with only CAMERA denied the array holds one entry. It also shows
     * an indefinite snackbar whose action closes the activity, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean CheckAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        int Camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (Camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            Snackbar.make(btnSavePhoto, "After Allowing Permissions Please Restart The application", Snackbar.LENGTH_INDEFINITE).setAction("RESTART", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();

            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @SuppressLint({"Range", "Recycle"})
    public String getFileName(Uri uri) {
        String result = null;
        if (Objects.equals(uri.getScheme(), "content")) {
            // Try-with-resources closes the cursor even when the query finds no row.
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
    //endregion

    @Override
    public void onLocationChanged(@NonNull Location location) {
        SetLAT = location.getLatitude();
        SetLONG = location.getLongitude();
        Snackbar.make(btnSavePhoto, "Latitude : " + SetLAT + ", Longitude : " + SetLONG, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
            perms.put(Manifest.permission.CAMERA, 0);

            // An empty result, as when the request is interrupted, leaves the screen as it is.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ) {

                    // FLAG still holds the last picker tapped, so a request started from save
                    // relaunches that picker too; if no picker was tapped yet, nothing launches.
                    if (FLAG.equalsIgnoreCase("CAM")) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            createDirectoryAndSaveFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (PhotoFile != null) {
                            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", PhotoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(intent, CAMERA_REQUEST);
                        }
                    } else if (FLAG.equalsIgnoreCase("GAL")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        galleryIntent.setType("image/*");
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                    // Reached when at least one permission can still show a rationale: retry asks
                    // again, and exit closes the activity.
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
                    // No rationale is left for any of the five, so only the app's system settings
                    // page can grant them.
                    help.WarnSnackBar(btnSavePhoto, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which uses the which argument to tell retry from exit.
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
     * Copies the source onto a new bitmap of the same size and config, then draws two lines of
     * white 20-pixel text 10 pixels from the left edge. Their baselines sit 40 and 15 pixels above
     * the bottom, so a 1080x1920 photo gets y = 1880 and y = 1905.
     */
    public Bitmap AddCaption(Bitmap xBitmapSource) {

        int cWidth = xBitmapSource.getWidth();
        int cHeight = xBitmapSource.getHeight();

        Bitmap xBitmap = Bitmap.createBitmap(cWidth, cHeight, xBitmapSource.getConfig());

        Canvas xCanvas = new Canvas(xBitmap);
        xCanvas.drawBitmap(xBitmapSource, 0f, 0f, null);

        Paint xPaint = new Paint();
        xPaint.setARGB(255, 255, 255, 255);
        xPaint.setTextSize(20);
        // set antialias to smooth text
        xPaint.setAntiAlias(true);

        BhusamiName = REG_USER.getString("RegName", null);
        // A registered name of 25 characters is cut to its first 20, to keep the first caption
        // line shorter.
        if(BhusamiName.length()>20){
            BhusamiName = BhusamiName.substring(0,20);
        }

        //Text
        xCanvas.drawText(Sel_Khasra + ", " + BhusamiName + ", " + REG_USER.getString("RegVillage", null) + ", " +REG_USER.getString("RegTehsil", null) + ", " + REG_USER.getString("RegDist", null), 10, cHeight - 40, xPaint);
        // These are the live location fields; the gallery lookup in the upload task runs only
        // after this caption has been drawn.
        xCanvas.drawText("Loc : " + SetLAT + " / " + SetLONG + " , Dt : " + help.GetEntryDate(), 10, cHeight - 15, xPaint);

        // Compress after captions.

        ByteArrayOutputStream oStream = new ByteArrayOutputStream();
        xBitmap.compress(Bitmap.CompressFormat.JPEG, 20, oStream); //JPEG quality 20

        return xBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // Convert file path into bitmap image using below line.
            PhotoBMP = ImageUtils.getInstant().getCompressedBitmap(PhotoFile.getAbsolutePath());
        }

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            ExstFileUri = data.getData();
            // An oversized or unreadable image leaves PhotoBMP as it was before.
            if (IsCorrectfileSize(ExstFileUri))
                try {
                    PhotoBMP = MediaStore.Images.Media.getBitmap(getContentResolver(), ExstFileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    PhotoBMP = null;
                    help.ErrorSnackBar(btnSavePhoto, "Photo could not be loaded..");
                }
            else {
                help.ErrorSnackBar(btnSavePhoto, "Photo is Too Large..");
            }
        }

        // Runs for every result, including cancelled ones, so the preview shows whatever PhotoBMP
        // holds, possibly an earlier photo or nothing.
        MyImage.setImageBitmap(PhotoBMP);
        MyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Accepts only content: and file: URIs of at most 1,500,000 bytes; any read or lookup
     * exception counts as too large.
     */
    public boolean IsCorrectfileSize(Uri uri){
        String scheme = uri.getScheme();
        System.out.println("Scheme type " + scheme);
        if (scheme.equals(ContentResolver.SCHEME_CONTENT))
        {
            try (InputStream stream = getApplicationContext().getContentResolver().openInputStream(uri)) {
                // Get length of file in bytes
                long size = 0;
                byte[] buffer = new byte[8192];
                int read;
                // The size test comes first, so reading stops once the limit is passed: with full
                // 8192-byte reads, 183 reads give 1,499,136 bytes and the 184th gives 1,507,328,
                // which ends the loop and returns false.
                while (size <= 1500000 && (read = stream.read(buffer)) != -1) {
                    size += read;
                }
                System.out.println("File size in bytes"+size);
                return !(size > 1500000);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        else if (scheme.equals(ContentResolver.SCHEME_FILE))
        {
            String path = uri.getPath();
            try
            {
                // This reassigns the shared PhotoFile field to the picked file; File.length gives
                // 0 for a missing file, which passes the check.
                PhotoFile = new File(path);

                // Get length of file in bytes
                long fileSizeInBytes = PhotoFile.length();
                System.out.println("File size in bytes"+fileSizeInBytes);
                return !(fileSizeInBytes > 1500000);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        else {
            // Any other scheme is rejected without being read.
            return false;
        }
    }

    //region USV
    private class AsyncCallWS_SaveNUpload extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(UploadCropImage.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            PhotoBMP = AddCaption(PhotoBMP);

            // The LIKE pattern matches any stored path containing the name, and the first matching
            // row's coordinates replace the live ones; with no match, the live values stay.
            if(FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null){
                // Quotes in the display name are doubled so the SQL literal stays intact
                Cursor cr = dbhelp.getDataByQuery("Select LAT,LONG from T_GIR_JAANCH where ImagePath like '%" + getFileName(ExstFileUri).replace("'", "''") + "%'");
                if (cr.moveToFirst()) {
                    SetLAT = cr.getDouble(0);
                    SetLONG = cr.getDouble(1);
                }
                cr.close();
            }

            // The keys are the service's parameter names; FileData carries the captioned JPEG as
            // Base64, and LAT/LONG go as Double text such as "0.0".
            String[][] KV_S = new String[][]{
                    {"year", Sel_Year},
                    {"Season", Sel_Season},
                    {"Vsrno", Sel_Gram},
                    {"khasraNo", Sel_Khasra},
                    {"FileData", help.ConvertBmpToBase64(PhotoBMP)},
                    {"JaanchType", GirdawariJaanchType},
                    {"Remark", "Image Upload"},
                    {"UID", UserID},
                    {"CropDetail", PhasalName},
                    {"LAT", SetLAT.toString()},
                    {"LONG", SetLONG.toString()}
            };

            // A blocking call on the worker thread; its reply is kept in a field so onPostExecute
            // can read it on the UI thread.
            ServiceResult = help.GetServiceResult("SaveGirdawariJaanch_CTZN", KV_S, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");

            // The dialog is dismissed before any result is shown, whatever the call returned.
            PDialog.dismiss();

            // Display Data
            if (ServiceResult != null) {
                if (!ServiceResult.equals("")) {
                    help.InfoSnackBar(btnSavePhoto, ServiceResult);
                }
            }
        }
    }
    //endregion
}
