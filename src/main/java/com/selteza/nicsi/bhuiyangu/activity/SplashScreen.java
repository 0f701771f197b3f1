package com.selteza.nicsi.bhuiyangu.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class SplashScreen extends AppCompatActivity {

    Handler handler;

    //Initializing the Shared Preferences to use the user theme preferences, font size preferences.
    SharedPreferences SF_Theme, MY_FT_SF;
    TextView lblSkip, lblChangeTheme;
    private AppUpdateManager appUpdateManager;
    // Creating a constant int for our update code
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;
    String DistMasterRes="";
    String TehsilMasterRes="";

    BhuiyanHelper help;
    ProgressDialog progress;
    DBHelper dbHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        EdgeToEdge.enable(this);

        // A detected emulator ends the process before any UI or sync work starts. An exception
        // from the check is only logged, and startup continues.
        try {
            if (isEmulator(getApplicationContext())) {
                System.exit(0);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        // The same rule applies to root detection: a positive result exits, and an exception is
        // logged and ignored.
        try {
            if (isDeviceRooted()) {
                System.exit(0);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        // Initializing our app update manager.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // Calling a check for update method we have created.
        checkUpdate();

        help=new BhuiyanHelper();
        dbHelp=new DBHelper(SplashScreen.this);
        lblSkip=findViewById(R.id.lblSkip);
        MY_FT_SF=getSharedPreferences("VERIFY_MASTER_SYNC",MODE_PRIVATE);

        // Dist_Sync defaults to true, so the district sync runs whenever this flag has never been
        // saved. Once it is cleared, the splash waits 1000 ms and then opens Home.
        if (MY_FT_SF.getBoolean("Dist_Sync",true)){
            //Sync Districts master
            new Async_DistMasters().execute();

        }
        else {
            //visible button
            lblSkip.setVisibility(View.VISIBLE);
            //Set Delay to jump the main activity
            handler = new Handler();
            handler.postDelayed(() -> {
                startActivity(new Intent(SplashScreen.this, Home.class));
                finish();
            }, 1000);

        }

        lblSkip.setOnClickListener(view -> {
            startActivity(new Intent(SplashScreen.this, Home.class));
            finish();
        });

    }

    private void changeStatusBarColor() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void DistSaveToLocal(String result) {
        progress=new ProgressDialog(SplashScreen.this);
        progress.setTitle("Updating Districts");
        progress.setMessage("Wait until process finished..!");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        // Records are separated by "$" and fields by "#", with DistId first and DistName second.
        // Every record needs at least one "#", or index [1] below does not exist.
        final String []arrResult=result.split("\\$");
        Cursor C=dbHelp.getDataByQuery("Select count(*) from T_Districts");
        int intTotalCount = 0;
        if (C.moveToFirst()){
            intTotalCount=C.getInt(0);
            C.close();
        }
        // intCount copies intTotalCount so the worker lambda captures an effectively final value.
        // Inserting resumes after the rows already stored, so a partly filled table is topped up,
        // not refilled. Example: 40 records received and 25 rows present inserts records 25 to 39.
        int intCount=intTotalCount;

        // Dist_Sync is set to false only when the received record count equals the stored row
        // count. After the background insert path the flag stays true, so the next launch compares
        // the counts again.
        if (arrResult.length==intTotalCount){
            MY_FT_SF.edit().putBoolean("Dist_Sync",false).apply();
            progress.dismiss();
            startActivity(new Intent(SplashScreen.this, Home.class));
            finish();
        }else {
            // Rows are inserted off the UI thread with a 300 ms pause each, so n rows take at
            // least 0.3·n seconds behind the non-cancelable dialog. For example, 40 rows take 12 s
            // or more.
            Thread thread = new Thread(() -> {
                for (int i = intCount; i<arrResult.length; i++) {
                    // Quotes are doubled so values cannot break out of the SQL literals
                    String insColumnsDATA="insert into T_Districts (DistId,DistName) values ("+"'"+arrResult[i].split("#")[0].replace("'", "''")+"',"+
                            "'"+arrResult[i].split("#")[1].replace("'", "''")+"')";
                    dbHelp.InsertByQuery(insColumnsDATA);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                progress.dismiss();
                startActivity(new Intent(SplashScreen.this, Home.class));
                finish();
            });
            thread.start();
        }
    }

    void TehsilSaveToLocal(String result){
        //Initialise progress dialog
        progress=new ProgressDialog(SplashScreen.this);
        progress.setTitle("Updating Tehsil");
        progress.setMessage("wait until process finished..!");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        final String []arrTehsil=result.split("\\$");
        // The count comes from the cursor's row count, not from SQL count(*). An empty table
        // leaves intTotalCount at 0 because moveToFirst fails.
        Cursor C=dbHelp.getDataByQuery("Select * from T_Tehsil");
        int intTotalCount = 0;
        if (C.moveToFirst()){
            intTotalCount=C.getCount();
        }
        C.close();
        int intCount=intTotalCount;

        if (arrTehsil.length==intTotalCount){
            MY_FT_SF.edit().putBoolean("Tehsil_Sync",false).apply();
            if(!MY_FT_SF.getBoolean("Tehsil_Sync",true)){
                progress.dismiss();
                startActivity(new Intent(SplashScreen.this, Home.class));
                finish();
                return;
            }
        }
        // Inserting starts from the stored row count. When the counts already match, the method
        // returns before this point. In tehsil records the name comes first and the number second, the reverse of
        // the district records.
        Thread thread = new Thread(() -> {
            for (int i = intCount; i<arrTehsil.length; i++) {
                // Quotes are doubled so values cannot break out of the SQL literals
                String insColumnsDATA="insert into T_Tehsil (TehsilName,TehsilNo) values ("+"'"+arrTehsil[i].split("#")[0].replace("'", "''")+"',"+
                        "'"+arrTehsil[i].split("#")[1].replace("'", "''")+"')";
                dbHelp.InsertByQuery(insColumnsDATA);
                try {
                    Thread.sleep(300);
                    progress.setProgress(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            progress.dismiss();
            startActivity(new Intent(SplashScreen.this, Home.class));
            finish();
        });
        thread.start();
    }

    // on below line we are creating a method to check update.
    private void checkUpdate() {
        // on below line we are getting update info.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // on below line we are checking if update is available.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // on below line we are checking if update type is allowed or not.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // on below line we are calling start update flow method.
                    startUpdateFlow(appUpdateInfo);
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // on below line we are calling start update flow method.
                startUpdateFlow(appUpdateInfo);
            }
        });
    }

    // on below line we are calling start update flow method.
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        // A failed start of the update flow is only logged, and the splash continues normally.
        try {
            // on below line we are calling start update flow method to start a update.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, // pass app update info.
                    AppUpdateType.IMMEDIATE, // pass app update type.
                    this, // pass activity.
                    IMMEDIATE_APP_UPDATE_REQ_CODE); // pass req code.
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace(); //handle exception
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than OK or canceled triggers checkUpdate again, which can reopen the
        // immediate update flow.
        super.onActivityResult(requestCode, resultCode, data);
        // on below line we are checking for request code.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            // on below line we are checking if the update was cancelled.
            if (resultCode == RESULT_CANCELED) {
                // on below line we are displaying a toast message as update cancelled.
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                // on below line we are displaying a toast message as successful.
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                // on below line we are displaying a toast message as update failed.
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                // on below line we are calling a check update method.
                checkUpdate();
            }
        }
    }

    public static boolean isEmulator(Context context) {
        String radioVersion = Build.getRadioVersion();
        String androidId = Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        // Any single match among these build properties is enough for the goldfish result.
        boolean goldfish = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equalsIgnoreCase(Build.PRODUCT)
                || Build.MODEL.toLowerCase().contains("droid4x")
                || Build.HARDWARE.toLowerCase().contains("nox")
                || Build.HARDWARE.equalsIgnoreCase("goldfish")
                || Build.HARDWARE.equalsIgnoreCase("vbox86")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86")
                || Build.HARDWARE.equals("ranchu");
        /* Check radio version */
        boolean qemu = TextUtils.isEmpty(radioVersion)
                && "QC_Reference_Phone".equalsIgnoreCase(Build.BOARD)
                && !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                && !"Lenovo".equalsIgnoreCase(Build.MANUFACTURER);
        /* nox */
        boolean nox = Build.PRODUCT.toLowerCase().contains("nox")
                || Build.BOARD.toLowerCase().contains("nox");
        // A missing ANDROID_ID, or this one fixed value, is also treated as an emulator.
        boolean android = androidId == null || "9774D56D682E549C".equals(androidId);

        // One positive group out of the four makes the device count as an emulator.
        return goldfish || qemu || nox || android;
    }

    public static boolean isDeviceRooted() {
        // || short-circuits, so the file probes and the spawned process run only while the earlier
        // checks return false.
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    private static boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean checkRootMethod2() {
        String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            // The mere presence of any listed path counts as rooted. Readability and file type are
            // not checked.
            if (new File(path).exists()) return true;
        }
        return false;
    }

    private static boolean checkRootMethod3() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line means "which" found su on the PATH. Any failure, including a missing
            // which binary, yields false. The process is always destroyed in finally.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute runs on the UI thread. The UI
     * thread is where DistSaveToLocal can create and show its dialog.
     */
    private class Async_DistMasters extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : Async_DistMasters");

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response","doInBackground : Async_DistMasters");
            DistMasterRes=help.GetServiceResult("SyncDistMasters_JS",null,dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response","onPostExecute : Async_DistMasters");
            // A response without "#" is treated as having no data. Nothing is saved, and no
            // navigation starts from here.
            if (DistMasterRes.contains("#")){
                DistSaveToLocal(DistMasterRes);
            } else {
                lblSkip.setVisibility(View.VISIBLE);
            }
        }
    }

    private class Async_TehsilMasters extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : Async_TehsilMasters");

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response","doInBackground : Async_TehsilMasters");
            TehsilMasterRes=help.GetServiceResult("SyncTehsilMasters_JS",null,dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response","onPostExecute : Async_TehsilMasters");
            // The tehsil response follows the same rule: without "#" nothing is stored.
            if (TehsilMasterRes.contains("#")){
                TehsilSaveToLocal(TehsilMasterRes);
            }
        }
    }

}
