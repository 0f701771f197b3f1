/*
 * Lets a user take a crop photo with the camera or pick one from the gallery, stamps a caption
 * onto it, and sends it with survey details to a web service. onCreate wires three buttons. The
 * camera and gallery buttons launch other activities whose results come back to onActivityResult,
 * which fills PhotoBMP. The save button runs a background task that captions the bitmap, builds
 * the request fields and calls GetServiceResult. FLAG records which source was chosen last, so a
 * permission grant can resume that action. Network location fixes update SetLAT and SetLONG, which
 * are both drawn on the photo and sent with it.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop;

import android.Manifest;
import android.app.Activity;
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

/**
 * The activity is its own LocationListener, so each network fix is delivered straight into its
 * coordinate fields.
 */
public class UploadCropImage extends AppCompatActivity implements LocationListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 100;

    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int RESULT_LOAD_IMAGE = 2;

    Button btnStartCamera, btnSavePhoto,btnuseGallery;
    ImageView MyImage;
    /**
     * Current image, set in onActivityResult and replaced by its captioned copy in the upload
     * task; it is null until a photo is loaded, and saving is refused while it is null.
     */
    Bitmap PhotoBMP;
    /**
     * Temp file the camera app writes into; IsCorrectfileSize also reassigns it for file-scheme
     * gallery picks.
     */
    File PhotoFile;
    SharedPreferences REG_USER;

    BhuiyanHelper help;
    DBHelper dbhelp;

    protected LocationManager locationManager;
    TransparentProgressDialog PDialog;
    /**
     * URI of the last gallery pick; its file name is the key for the T_GIR_JAANCH row that stores
     * the pick's coordinates.
     */
    Uri ExstFileUri;
    /**
     * Both stay 0.0 until the first location fix, so an upload made before any fix sends "0.0".
     */
    Double SetLAT = 0.0, SetLONG = 0.0;

    /**
     * Defaults hold only when the intent has no extras; with extras, each of the five
     * intent-backed fields becomes the extra's value, or null if that key is absent. FLAG holds
     * "CAM" or "GAL".
     */
    String Sel_Gram = "", Sel_Khasra = "", Sel_Year = "2020-2021", UserID = "", PhasalName = "",
            ServiceResult = "", Sel_Season="",GirdawariJaanchType = "0",FLAG="",BhusamiName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(UploadCropImage.this);
        setContentView(R.layout.activity_upload_crop_image);

        // Must run before the listeners below, because it is what binds the button fields they are
        // attached to.
        InitializeControl();


        btnStartCamera.setOnClickListener(v -> {
            FLAG = "CAM";
            // With a permission missing, this only sends the request and ends the click;
            // onRequestPermissionsResult later reads FLAG to start the capture.
            if (CheckAndRequestPermissions()) {
                Intent CAMERA_INTENT = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // If creating the temp file throws, PhotoFile keeps its old value, which is
                    // null on first use, so no capture is launched.
                    createDirectoryAndSaveFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (PhotoFile != null) {
                    // The authority is the package name plus ".provider" and has to match a
                    // FileProvider declared for this app; the camera app writes the full image
                    // through this URI.
                    Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", PhotoFile);
                    CAMERA_INTENT.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // The result returns to onActivityResult with CAMERA_REQUEST, where PhotoFile
                    // is decoded.
                    startActivityIfNeeded(CAMERA_INTENT, CAMERA_REQUEST);
                }
            }
        });

        btnuseGallery.setOnClickListener(v -> {
            FLAG = "GAL";
            if (CheckAndRequestPermissions()) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Start the Intent
                startActivityIfNeeded(intent, RESULT_LOAD_IMAGE);
            }
        });

        btnSavePhoto.setOnClickListener(v -> {
            // If permissions are missing here, the request is sent and the activity is then closed
            // by finish().
            if (CheckAndRequestPermissions()) {
                if (PhotoBMP==null){
                    help.ErrorSnackBar(btnuseGallery,"कृपया फोटो के लिए कैमरा का उपयोग करें");
                    return;
                }
                try {
                    // Creates another temp file and, for a gallery pick, writes the picked file's
                    // name and current coordinates into T_GIR_JAANCH, which the upload task then
                    // reads back.
                    createDirectoryAndSaveFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Captioning, encoding and the service call all run off the UI thread in this
                // task.
                new AsyncCallWS_SaveNUpload().execute();
            } else {
                finish();
            }

        });


    }

    /**
     * Starts location updates, binds views, and loads the village and user id from the
     * REGISTRATION preferences; missing keys give null.
     */
    void InitializeControl() {
        help = new BhuiyanHelper();
        dbhelp = new DBHelper(UploadCropImage.this);

        StartLocationService();

        btnSavePhoto = (Button) findViewById(R.id.btnSavePhoto);
        btnuseGallery = (Button) findViewById(R.id.btnuseGallery);
        MyImage = (ImageView) findViewById(R.id.MyImage);
        btnStartCamera = (Button) findViewById(R.id.btnStartCamera);

        REG_USER = getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
        if (REG_USER != null) {
            Sel_Gram = REG_USER.getString("RegVillageVal", null);
            UserID = REG_USER.getString("RegMobile", null);
        }

        // Extras are read only when a bundle exists; the year default is kept only when there are
        // no extras at all.
        if (getIntent().getExtras()!=null){
            Sel_Khasra = getIntent().getStringExtra("Khasra");
            Sel_Year = getIntent().getStringExtra("Year");
            Sel_Season = getIntent().getStringExtra("Season");
            PhasalName = getIntent().getStringExtra("Phasal");
            GirdawariJaanchType = getIntent().getStringExtra("GirdawariJaanchType");
        }
    }

    /**
     * Each call makes a new, uniquely named empty file under the app's own Pictures directory.
     * Only in gallery mode with a picked URI does it also insert a database row and show the temp
     * file's URI.
     */
    private void createDirectoryAndSaveFile() throws IOException {
        PhotoFile = File.createTempFile("GIR_PIC", ".jpeg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        if (FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null){
            // Single quotes in the file name are doubled to stay inside the SQL literal, e.g.
            // Ram's.jpg becomes 'Ram''s.jpg'; the coordinates are stored as Double text such as
            // 21.25.
            dbhelp.InsertByQuery("Insert into T_GIR_JAANCH (ImagePath,LAT,LONG) values ('"+getFileName(ExstFileUri).replace("'", "''")+"','"+SetLAT+"','"+SetLONG+"')");
            help.InfoSnackBar(btnSavePhoto,"Image Saved at : "+Uri.fromFile(PhotoFile));
            return;
        }
    }

    /**
     * Returns without registering when neither location permission is granted; it is called only
     * from InitializeControl.
     */
    void StartLocationService() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Minimum time 0 and minimum distance 0, so every network fix reaches onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
    }

    /**
     * Collects each of the five permissions not yet granted and returns true when there are none.
     * Otherwise it shows an indefinite snackbar whose RESTART action closes the activity, sends
     * one system request for the whole list, and returns false; the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean CheckAndRequestPermissions() {

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            Snackbar.make(btnSavePhoto,"After Allowing Permissions Please Restart The application",Snackbar.LENGTH_INDEFINITE).setAction("RESTART", new View.OnClickListener() {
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

    /**
     * Returns the display name of a content Uri, or the last segment of its path otherwise.
     *
     * @param Uri The Uri to query.
     */

    public String getFileName(Uri Uri) {
        String result = null;
        // Objects.equals tolerates a URI with no scheme, which then falls through to the path
        // branch.
        if (Objects.equals(Uri.getScheme(), "content")) {
            try (Cursor cursor = getContentResolver().query(Uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        // Path fallback: for a path such as /storage/emulated/0/DCIM/a.jpg, the text after the
        // last slash gives a.jpg; a path with no slash is returned whole.
        if (result == null) {
            result = Uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites both coordinates, so the most recent fix is the one used in the
        // caption and the upload.
        SetLAT = location.getLatitude();
        SetLONG = location.getLongitude();
        Snackbar.make(btnSavePhoto,"Latitude : "+SetLAT + ", Longitude : " + SetLONG,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // These provider callbacks only log and do not change the stored coordinates.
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
        // Stops fixes from being delivered to this activity after destruction; it is skipped if
        // the manager was never obtained.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the action stored in FLAG. The save button does not set FLAG, so if
                    // nothing was picked yet, the empty FLAG matches neither branch and no action
                    // is resumed.
                    if (FLAG.equalsIgnoreCase("CAM")) {
                        Intent CAMERA_INTENT = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            createDirectoryAndSaveFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (PhotoFile != null) {
                            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", PhotoFile);
                            CAMERA_INTENT.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(CAMERA_INTENT, CAMERA_REQUEST);
                        }
                    } else if (FLAG.equalsIgnoreCase("GAL")) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Start the Intent
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);
                    }
                }
                // Permission Denied
                else {
                    // If any permission can still show a rationale, the dialog offers a retry or
                    // exit. Otherwise the request can no longer be shown, so the app's settings
                    // screen is opened with a warning.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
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
                        help.WarnSnackBar(btnSavePhoto,"मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package:" URI with this package name points the settings screen at
                        // this app's details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showDialogOK(DialogInterface.OnClickListener OkListener) {
        new AlertDialog.Builder(this)
                .setTitle("नोट : ")
                .setIcon(R.drawable.bhuiyan)
                .setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..")
                .setPositiveButton("पुनः प्रयास करें", OkListener)
                .setNegativeButton("बाहर जाएँ", OkListener)
                .create()
                .show();
    }


    /**
     * The progress dialog opens on the UI thread. Captioning, the database lookup and the service
     * call run in the background, and the result is shown back on the UI thread. It reads and
     * writes the activity's PhotoBMP, coordinates and ServiceResult directly.
     */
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
            // The captioned bitmap replaces PhotoBMP, so the caption is drawn with the coordinates
            // current at this moment.
            PhotoBMP = AddCaption(PhotoBMP);
            // For a gallery pick, the coordinates sent are those of the first T_GIR_JAANCH row
            // whose ImagePath contains the file name; the row inserted just before this task is
            // one such match.
            if (FLAG.equalsIgnoreCase("GAL") && ExstFileUri != null) {
                // Quotes in the picked file name are doubled so they stay inside the SQL literal
                Cursor cursor = dbhelp.getDataByQuery("Select LAT,LONG from T_GIR_JAANCH where ImagePath like '%" + getFileName(ExstFileUri).replace("'", "''") + "%'");
                if (cursor.moveToFirst()) {
                    SetLAT = cursor.getDouble(0);
                    SetLONG = cursor.getDouble(1);
                }
                cursor.close();
            }
            // Eleven rows, each holding a field name in slot 0 and its value in slot 1.
            String[][] parameters = new String[11][2];

            parameters[0][0] = "year";
            parameters[0][1] = Sel_Year;

            parameters[1][0] = "Season";
            parameters[1][1] = Sel_Season;

            parameters[2][0] = "Vsrno";
            parameters[2][1] = Sel_Gram;

            parameters[3][0] = "khasraNo";
            parameters[3][1] = Sel_Khasra;

            parameters[4][0] = "FileData";
            // The bitmap is sent as Base64 text produced by the helper.
            parameters[4][1] = help.ConvertBmpToBase64(PhotoBMP);

            parameters[5][0] = "JaanchType";
            parameters[5][1] = GirdawariJaanchType;

            parameters[6][0] = "Remark";
            parameters[6][1] = "Image Upload";

            parameters[7][0] = "UID";
            parameters[7][1] = UserID;

            parameters[8][0] = "CropDetail";
            parameters[8][1] = PhasalName;

            parameters[9][0] = "LAT";
            // Double.toString text, e.g. 21.25 gives "21.25"; with no fix it is "0.0".
            parameters[9][1] = SetLAT.toString();

            parameters[10][0] = "LONG";
            parameters[10][1] = SetLONG.toString();


            // Blocks this background thread until the call returns; the result string is kept for
            // onPostExecute.
            ServiceResult = help.GetServiceResult("SaveGirdawariJaanch_CTZN", parameters, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PDialog.dismiss();

            // A null or empty result shows nothing to the user.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                help.InfoSnackBar(btnSavePhoto,ServiceResult);
            }
        }
    }


    /**
     * Builds a copy of the same size and config, draws the original at 0,0, then draws two lines
     * of white, anti-aliased, 20px text at x=10. The first line has khasra, name, village, tehsil
     * and district; the second has coordinates and date. Baselines are 40 and 15 pixels above the
     * bottom, e.g. at height 1000 they sit at 960 and 985.
     */
    public Bitmap AddCaption(Bitmap PhotoBMP) {
        Bitmap MyBitmap;
        int w = PhotoBMP.getWidth();
        int h = PhotoBMP.getHeight();
        MyBitmap = Bitmap.createBitmap(w, h, PhotoBMP.getConfig());
        Canvas canvas = new Canvas(MyBitmap);
        canvas.drawBitmap(PhotoBMP, 0, 0, null);

        Paint p = new Paint();
        p.setARGB(255, 255, 255, 255);
        p.setTextSize(20.0f);
        p.setAntiAlias(true);

        BhusamiName = REG_USER.getString("RegName",null);
        // Names longer than 20 characters are cut to their first 20, e.g. a 25-character name
        // keeps 20.
        if (BhusamiName.length() > 20) {
            BhusamiName = BhusamiName.substring(0, 20);
        }

        canvas.drawText(Sel_Khasra + ", "+BhusamiName+", "+
                        REG_USER.getString("RegVillage", null) + ", " +
                        REG_USER.getString("RegTehsil", null) + ", " +
                        REG_USER.getString("RegDist", null)
                , 10, h-40, p);

        canvas.drawText("Loc : " + SetLAT + " / " + SetLONG + " , Dt : "+help.GetEntryDate(), 10, h - 15, p);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        MyBitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        return MyBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            PhotoBMP = ImageUtils.getInstant().getCompressedBitmap(PhotoFile.getAbsolutePath());
        }

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            ExstFileUri = data.getData();
            if (IsCorrectfileSize(ExstFileUri)) {
                try {
                    PhotoBMP = MediaStore.Images.Media.getBitmap(getContentResolver(), ExstFileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    PhotoBMP = null;
                }
                if (PhotoBMP == null) {
                    help.ErrorSnackBar(btnSavePhoto,"Unable to read the selected photo..");
                }
            } else {
                help.ErrorSnackBar(btnSavePhoto,"Photo is Too Large..");
            }

        }
        MyImage.setImageBitmap(PhotoBMP);
        MyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Accepts a file of at most 1,500,000 bytes. Only content and file schemes are measured, any
     * other scheme is rejected, and any exception also returns false.
     */
    public boolean IsCorrectfileSize(Uri Uri) {
        boolean IsFZw = true;
        String scheme = Uri.getScheme();
        System.out.println("Scheme type " + scheme);
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            try (InputStream fileInputStream = getApplicationContext().getContentResolver().openInputStream(Uri)) {
                // For content Uris the size is counted by reading a freshly opened stream.
                long fileSize = 0;
                byte[] buffer = new byte[8192];
                int read;
                // Stops as soon as the count passes the limit, so a large file is not read whole.
                // For a 2 MB file, 183 chunks give 1,499,136 bytes, and the 184th makes 1,507,328,
                // which ends the loop and rejects the file.
                while (fileSize <= 1500000 && (read = fileInputStream.read(buffer)) != -1) {
                    fileSize += read;
                }
                System.out.println("File size in bytes" + fileSize);
                if (fileSize > 1500000) {
                    IsFZw = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                IsFZw = false;
            }
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            String path = Uri.getPath();
            try {
                // Reassigns PhotoFile to the picked file and measures it with File.length; exactly
                // 1,500,000 bytes still passes.
                PhotoFile = new File(path);
                long fileSize = PhotoFile.length();
                System.out.println("File size in bytes" + fileSize);
                if (fileSize > 1500000) {
                    IsFZw = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                IsFZw = false;
            }
        } else {
            IsFZw = false;
        }
        return IsFZw;
    }
}
