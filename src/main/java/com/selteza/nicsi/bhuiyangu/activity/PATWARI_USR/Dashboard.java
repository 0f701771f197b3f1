/*
 * Runs a dashboard screen: a three-column grid of cards whose clicks open other screens or start a
 * data sync with a remote service. Each sync is an AsyncTask that calls a named service method
 * through BhuiyanHelper.GetServiceResult and stores the reply in a field of the activity. Its
 * onPostExecute then passes that reply either to a write-to-file-then-start-service step
 * (downloads) or to UpdateSynchFlagofCropKhasra (crop export). Crop export first collects unsent
 * rows with Get_UnSynch_Crops on the main thread into the Crops field. The export task reads that
 * field, so the list must be built before execute is called. Permission checks, a one-time MPIN
 * prompt and a logout confirmation on back complete the activity's lifecycle handling.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.NewQR.ScanReportQR;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSyncCrops;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSyncOwners;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSynchGeneral;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.GirdawariJaanchPravishti;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.GirdawariJaanchReport;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.LoginOtpPopup;
import com.selteza.nicsi.bhuiyangu.activity.NZL_DIV.NDReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.PatCropDetail;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PatwariOTP;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.MyQuery;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.Utils;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.CropDetail;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.OwnerDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dashboard extends AppCompatActivity {

    /**
     * Built once by initializeCarItemList_Main. Each item carries its own dispatch value, which
     * the click handler reads, so the order of the list and the action a card triggers are
     * independent.
     */
    private List<CardRecyclerViewItem> carItemList_main = null;
    BhuiyanHelper help;
    DBHelper dbHelp;
    TransparentProgressDialog Pbar;
    OwnerDetail ODC;
    /**
     * Active user id, read in onCreate. It is sent as the user parameter of every service call and
     * passed to PatCropDetail.
     */
    String UserId = "";
    /**
     * These result strings are written in doInBackground and read in onPostExecute. ALlCropResult
     * is shared by the crop download and crop export tasks, and ALlOwnerResult by both owner
     * tasks, so whichever task finished last decides the value.
     */
    String ALlCropResult = "";
    String ALlOwnerResult = "";
    String GenResult = "";
    String ServiceResult = "";
    /**
     * Filled by Get_UnSynch_Crops in AlertForSynch. AsyncAllCrops_EXP reads this field directly,
     * so it must be set before that task starts.
     */
    ArrayList<CropDetail> Crops;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts to results
     * carrying this code.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_dashboard);
        help = new BhuiyanHelper();
        dbHelp = new DBHelper(Dashboard.this);
        UserId = help.GetActiveUser(Dashboard.this);
        ODC = new OwnerDetail();
        initializeCarItemList_Main();
        RecyclerView recyclerView = findViewById(R.id.card_view_recycler_list_Dashboard_main);
        // Three cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // Dispatches on getCardPosition(), the value given when the card was built, not on the
        // adapter index. For example, the seventh card added carries 15, so tapping it opens the
        // CROP_EXP sync prompt rather than anything tied to index 6.
        ContentAdapter adapter = new ContentAdapter(carItemList_main, item -> {
            if (item.getCardPosition() == 0){
                // The same PatCropDetail screen serves two modes, chosen by the "For" extra; the
                // other mode is LANDUSE.
                startActivity(new Intent(this, PatCropDetail.class).putExtra("UserId", UserId).putExtra("For", "FASAL_SANSHODHAN"));
            }
            
            if (item.getCardPosition() == 1){
                startActivity(new Intent(this, PatCropDetail.class).putExtra("UserId", UserId).putExtra("For", "LANDUSE"));
            }
            
            if (item.getCardPosition() == 2){
                Toast.makeText(this, item.getCardName()+"", Toast.LENGTH_SHORT).show();
            }
            
            if (item.getCardPosition() == 3){
                Toast.makeText(this, item.getCardName()+"", Toast.LENGTH_SHORT).show();
            }
            
            if (item.getCardPosition() == 4){
                Toast.makeText(this, item.getCardName()+"", Toast.LENGTH_SHORT).show();
            }
            if (item.getCardPosition() == 5){
                // ReportSelection is told which report to show through the ReportType extra.
                startActivity(new Intent(this, ReportSelection.class).putExtra("ReportType", "P2"));
            }
            if (item.getCardPosition() == 6){
                startActivity(new Intent(this, ReportSelection.class).putExtra("ReportType", "B1"));
            }
            if (item.getCardPosition() == 7){
                Toast.makeText(this, item.getCardName()+"", Toast.LENGTH_SHORT).show();
            }
            if (item.getCardPosition() == 8){
                startActivity(new Intent(this, NDReportSelection.class).putExtra("ReportType", "NAJOOL"));
            }
            if (item.getCardPosition() == 9){
                startActivity(new Intent(this, NDReportSelection.class).putExtra("ReportType", "DIVERSION"));
            }
            if (item.getCardPosition() == 10){
                startActivity(new Intent(this, GirdawariJaanchPravishti.class));
            }
            if (item.getCardPosition() == 11){
                startActivity(new Intent(this, GirdawariJaanchReport.class));
            }
            if (item.getCardPosition() == 12){
                // Values 12 to 15 go through AlertForSynch, which asks for confirmation and checks
                // connectivity before any network call.
                AlertForSynch("GENERAL");
            }
            if (item.getCardPosition() == 13){
                AlertForSynch("CROP");
            }
            if (item.getCardPosition() == 14){
                AlertForSynch("OWNER");
            }
            if (item.getCardPosition() == 15){
                AlertForSynch("CROP_EXP");
            }
            if (item.getCardPosition() == 16){
                startActivity(new Intent(this, PatwariOTP.class));
            }
        });
        recyclerView.setAdapter(adapter);
        // Requests any missing permissions up front. The boolean result is not needed here, unlike
        // in the Scan menu item, which depends on it.
        CheckAndRequestPermissions();
        // The MPIN prompt appears whenever no PIN is stored, so it comes back on every onCreate
        // until one is saved.
        if (help.GetUserPIN(this) == null){
            AlertForMPIN();
        }
    }

    // this method is used to initialize a card item list.
    private void initializeCarItemList_Main() {
        if (carItemList_main == null) {
            carItemList_main = new ArrayList<>();
            // The third argument is the dispatch value that the click handler in onCreate reads
            // through getCardPosition.
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी संशोधन",R.drawable.fasal,0));
            carItemList_main.add(new CardRecyclerViewItem("खसरा(P-II) / खतौनी(B-I) विवरण",R.drawable.khasra,5));
            carItemList_main.add(new CardRecyclerViewItem("नजूल संधारण \u0959सरा विवरण",R.drawable.nazool,8));
            carItemList_main.add(new CardRecyclerViewItem("परिवर्तित संधारण \u0959सरा विवरण",R.drawable.diversion,9));
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी जांच प्रविष्टि",R.drawable.verification,10));
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी जांच प्रविष्टि रिपोर्ट",R.drawable.verificationreport,11));
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी (Export)",R.drawable.upload,15));
            carItemList_main.add(new CardRecyclerViewItem("OTP प्राप्त करें",R.drawable.otpicon,16));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen; it goes through a logout confirmation first.
        LogoutDialog();
    }

    private void LogoutDialog() {
        new AlertDialog.Builder(Dashboard.this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    // super.onBackPressed() finishes this activity. Home is then started from the
                    // application context, which requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK
                    // empties the task so that back from Home cannot return here.
                    Dashboard.super.onBackPressed();
                    finish();
                    startActivity(new Intent(getApplicationContext(), Home.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }).create().show();
    }

    private void AlertForMPIN() {
        // Inflated with no parent because the dialog supplies the container through setView.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_setmpin, null);
        final EditText txtNewMpin = view.findViewById(R.id.txtNewMpin);
        new androidx.appcompat.app.AlertDialog.Builder(Dashboard.this)
                .setView(view)
                .setTitle("PIN Generation...")
                .setMessage("[ Please Save MPIN for Future Login ]")
                .setIcon(R.drawable.bhuiyan)
                .setCancelable(false)
                .setPositiveButton("Save", (dialog, which) -> {
                    // Empty or whitespace-only input saves nothing. The dialog still closes, since
                    // AlertDialog buttons dismiss it, so the prompt only returns on a later
                    // onCreate.
                    if (txtNewMpin.getText().toString().trim().isEmpty())
                        return;
                    help.SetUserPIN(this, txtNewMpin.getText().toString().trim());
                    // The toast shows the raw text while the stored value is trimmed; for example,
                    // " 1234 " is saved as "1234".
                    Toast.makeText(Dashboard.this, "अगली बार लॉगिन के लिए यह पिन याद रखें : [ " + txtNewMpin.getText().toString() + " ]", Toast.LENGTH_SHORT).show();
                }).setNegativeButton("Not Interested, Skip", (dialog, which) -> dialog.cancel()).create().show();
    }

    private void AlertForSynch(String Type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle("सिंक्रनाइ\u095b");
        builder.setMessage("पूर्ण जानकारी सिंक्रनाइ\u095b करने हेतु कुछ समय लगेगा क्या आप जारी रखना चाहते है ?");
        builder.setPositiveButton("हाँ , सिंक्रनाइ\u095b करें", (dialog, which) -> {
            // Connectivity is checked once, when the user confirms. If offline, a toast is shown
            // and no task starts.
            if (help.isOnline(getApplicationContext())) {
                if (Type.equalsIgnoreCase("CROP")){
                    new AsyncAllCrops().execute();
                }
                if (Type.equalsIgnoreCase("OWNER")){
                    new AsyncAllOwner().execute();
                }
                if (Type.equalsIgnoreCase("GENERAL")){
                    new AsyncGeneralOfHalka().execute();
                }
                if (Type.equalsIgnoreCase("CROP_EXP")){
                    // Collected synchronously on the main thread before the task starts, because
                    // doInBackground of AsyncAllCrops_EXP sends whatever Crops holds.
                    Crops = new ArrayList<>();
                    Crops = Get_UnSynch_Crops(Crops);
                    // An empty list means nothing is pending for the current crop year, so no
                    // request is sent.
                    if (Crops.size() > 0){
                        Toast.makeText(this, Crops.size() + " नया गिरदावरी प्राप्त हुवा !", Toast.LENGTH_SHORT).show();
                        try{
                            new AsyncAllCrops_EXP().execute();
                        }
                        catch (Exception ex){
                        }
                    }
                    else{
                        Toast.makeText(Dashboard.this, "अभी तक सभी रिकॉर्ड EXPORT किया जा चूका है", Toast.LENGTH_SHORT).show();
                    }
                }
                if (Type.equalsIgnoreCase("OWNER_EXP")){
                    new AsyncAllOwner_EXP().execute();
                }
            } else {
               Toast.makeText(Dashboard.this, "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
            }
        });
        // Declining shows a warning snackbar anchored to the card grid.
        builder.setNegativeButton("नहीं, बंद करें", (dialog, which) -> help.WarnSnackBar(findViewById(R.id.card_view_recycler_list_Dashboard_main), "बिना sync करें आपको भूस्वामी / फसल की पूर्ण जानकारी उपलब्ध नहीं होगी."));
        builder.create();
        builder.show();
    }

    /**
     * Parses the export reply as '%'-separated entries of the form Ccode_Flag, for example
     * "12_Y%15_N". For each entry whose flag is Y (case-insensitive), it marks the exported crop
     * rows of that Ccode's khasra as synced, and i counts those entries. In the example, Cds has 2
     * entries and i ends at 1, so the partial-result toast is shown. All Y selects the first
     * toast, none the second. A reply with no '%' changes nothing.
     */
    private void UpdateSynchFlagofCropKhasra(String Ccode) {
        if (Ccode.contains("%")){
            int i = 0;
            String Cds [] = Ccode.split("%");
            for (String item : Cds){
                // The Ccode parameter is reused to hold the code of the current entry.
                Ccode = item.split("_")[0];
                if (item.split("_")[1].equalsIgnoreCase("Y")){
                    // sqlEscapeString quotes and escapes each value, so codes containing quotes
                    // stay inside the SQL literal.
                    Cursor CRP = dbHelp.getDataByQuery("Select KhasraNo,Csrno from T_CropKhasraDetail where Ccode=" + DatabaseUtils.sqlEscapeString(Ccode));
                    // Only the first khasra row found for this Ccode is used for the update.
                    if (CRP.moveToFirst()){
                        // Only the rows that Get_UnSynch_Crops sent are marked: the same filter and
                        // order, and at most 11 rows.
                        dbHelp.UpdateRecordByQuery("Update T_CropDetail set isSynch='Y' where rowid in (select rowid from T_CropDetail where KhasraNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(CRP.getString(0))) + " and Csrno=" + DatabaseUtils.sqlEscapeString(String.valueOf(CRP.getString(1))) + " and isSynch='N' and Cyear=" + DatabaseUtils.sqlEscapeString(String.valueOf(dbHelp.GetCurrentCropYear())) + " and LAST_UPDATED_ON<>'' order by rowid limit 11)");
                    }
                    CRP.close();
                    i++;
                }
            }
            // Compares the number of Y entries with the total number of entries to pick one of
            // three messages.
            if (i == Cds.length) {
                Toast.makeText(Dashboard.this, "फसल सफलतापूर्वक Export किया गया", Toast.LENGTH_SHORT).show();
            }
            else if(i==0){
                Toast.makeText(Dashboard.this, "फसल Export नहीं किया गया कुछ देर बाद प्रयास करें", Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(Dashboard.this, "कुछ फसल export नहीं किये गए पुनः प्रयास करें", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void WriteToFileSync_Crops(String CropResult) {
        MyQuery MQ = new MyQuery(Dashboard.this);
        // The reply is written to AllCropSync.txt first, and only then is ServiceSyncCrops
        // started; it is not passed as an Intent extra.
        MQ.WriteToFile(CropResult, "AllCropSync.txt");
        startService(new Intent(this, ServiceSyncCrops.class));
    }

    private void WriteToFileSync_Owners(String OwnerResult) {
        MyQuery MQ = new MyQuery(Dashboard.this);
        // Both owner tasks end here, writing to the same AllOwnerSync.txt.
        MQ.WriteToFile(OwnerResult, "AllOwnerSync.txt");
        startService(new Intent(this, ServiceSyncOwners.class));
    }

    private void WriteToFileSync_General(String GenResult) {
        MyQuery MQ = new MyQuery(Dashboard.this);
        MQ.WriteToFile(GenResult, "GeneralSync.txt");
        startService(new Intent(this, ServiceSynchGeneral.class));
    }

    private ArrayList<CropDetail> Get_UnSynch_Crops(ArrayList<CropDetail> CropDetail1) {
        // One CropDetail is built for each distinct khasra row that still has unsent crop rows for
        // the current crop year. Khasras with no such rows add nothing.
        Cursor CKhasraDetails = dbHelp.getDataByQuery("select distinct Ccode, KhasraNo,BasraNo,Csrno,IRArea,UNIRArea,TotArea,IRResource from T_CropKhasraDetail");
        if (CKhasraDetails.moveToFirst()) {
            // Iterates by count and advances the cursor by hand with moveToNext at the end of each
            // pass.
            for (int i = 0; i < CKhasraDetails.getCount(); i++) {
                // Pending means isSynch='N', the current crop year and a non-empty
                // LAST_UPDATED_ON. The rows are ordered by rowid, the same filter and order the
                // later update uses.
                Cursor CropLive = dbHelp.getDataByQuery("Select distinct Ccode,Cseason,Cyear,CropCode,Area,Isirrigated,LAST_UPDATED_ON,BuaiPrakar,FasalKism from T_CropDetail where khasraNo=" + DatabaseUtils.sqlEscapeString(String.valueOf(CKhasraDetails.getString(CKhasraDetails.getColumnIndex("KhasraNo")))) + " and Csrno=" + DatabaseUtils.sqlEscapeString(String.valueOf(CKhasraDetails.getString(CKhasraDetails.getColumnIndex("Csrno")))) + " and isSynch='N' and Cyear=" + DatabaseUtils.sqlEscapeString(String.valueOf(dbHelp.GetCurrentCropYear())) + " and LAST_UPDATED_ON<>'' order by rowid");
                if (CropLive.moveToFirst()) {
                    CropDetail CD = new CropDetail();
                    // The first pending crop row fills the khasra-level slots. Khasra columns from
                    // the outer cursor go to 30, 32 to 36, 38, 40 and 44; crop columns from
                    // CropLive go to 31, 37, 39, 41 to 43, 45 and 55.
                    CD.setProperty(0 + 30, CKhasraDetails.getString(CKhasraDetails.getColumnIndex("KhasraNo")));
                    CD.setProperty(0 + 32, CKhasraDetails.getString(CKhasraDetails.getColumnIndex("IRArea")));
                    CD.setProperty(0 + 33, CKhasraDetails.getString(CKhasraDetails.getColumnIndex("UNIRArea")));
                    CD.setProperty(0 + 34, CKhasraDetails.getString(CKhasraDetails.getColumnIndex("TotArea")));
                    CD.setProperty(0 + 35, UserId);
                    CD.setProperty(0 + 36, CKhasraDetails.getString(CKhasraDetails.getColumnIndex("Csrno")));
                    CD.setProperty(0 + 38, CKhasraDetails.getString(CKhasraDetails.getColumnIndex("IRResource")));
                    CD.setProperty(0 + 40, CKhasraDetails.getInt(CKhasraDetails.getColumnIndex("Ccode")));
                    //Basra No
                    CD.setProperty(0 + 44, CKhasraDetails.getString(CKhasraDetails.getColumnIndex("BasraNo")));

                    CD.setProperty(0 + 31, CropLive.getString(CropLive.getColumnIndex("Cseason")));
                    CD.setProperty(0 + 37, CropLive.getString(CropLive.getColumnIndex("Cyear")));
                    CD.setProperty(0 + 39, CropLive.getString(CropLive.getColumnIndex("LAST_UPDATED_ON")));
                    CD.setProperty(0 + 41, CropLive.getString(CropLive.getColumnIndex("CropCode")));
                    CD.setProperty(0 + 42, CropLive.getString(CropLive.getColumnIndex("Area")));
                    CD.setProperty(0 + 43, CropLive.getString(CropLive.getColumnIndex("Isirrigated")));
                    //Buai Prakar
                    CD.setProperty(0 + 45, CropLive.getString(CropLive.getColumnIndex("BuaiPrakar")));
                    CD.setProperty(0 + 55, CropLive.getString(CropLive.getColumnIndex("FasalKism")));

                    // Steps past the first row; any remaining rows go into the indexed slot groups
                    // below.
                    CropLive.moveToNext();

                    // Rows after the first fill slot groups at offsets 0, 10, 20, 46 and 56, one
                    // index per row, and only icol 0 to 9 is kept. So at most 11 rows per khasra
                    // are sent. For example, 4 pending rows put row 1 in the header slots and rows
                    // 2 to 4 in indexes 0 to 2, 10 to 12, 20 to 22, 46 to 48 and 56 to 58.
                    for (int icol = 0; icol < CropLive.getCount() - 1; icol++) {
                        if (icol < 10) {
                            CD.setProperty(0 + icol, CropLive.getString(CropLive.getColumnIndex("CropCode")));
                            CD.setProperty(10 + icol, CropLive.getString(CropLive.getColumnIndex("Area")));
                            CD.setProperty(20 + icol, CropLive.getString(CropLive.getColumnIndex("Isirrigated")));
                        //Buai Prakar
                            CD.setProperty(46 + icol, CropLive.getString(CropLive.getColumnIndex("BuaiPrakar")));
                            CD.setProperty(56 + icol, CropLive.getString(CropLive.getColumnIndex("FasalKism")));
                            CropLive.moveToNext();
                        }
                    }
                    CropDetail1.add(CD);
                }
                // A new CropLive cursor is opened on every pass and closed here, after the outer
                // cursor advances.
                CKhasraDetails.moveToNext();
                CropLive.close();
            }
        }
        // Closed even when the query returned no rows.
        CKhasraDetails.close();
        return CropDetail1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_Help) {
            // Opens the system app-details screen for this package, where permissions can be
            // changed.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri));
        }
        if (id == R.id.action_Scan) {
            // Only opens the scanner when every checked permission is already granted. Otherwise
            // the request is made and the user has to choose Scan again after granting.
            if (CheckAndRequestPermissions()){
                startActivity(new Intent(this, ScanReportQR.class));
            }
        }
        if (id == R.id.action_Share) {
            try {
                // Plain-text share through a chooser; any exception is ignored, so nothing is
                // shown if it fails.
                Intent i = new Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_SUBJECT, "Bhuiyan")
                        .putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you Bhuiyan application " +
                                "\n" + "https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu" + " \n");
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
        }
        // The superclass call runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    private boolean CheckAndRequestPermissions() {
        // From Android 6.0 on, INTERNET, ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE are normal
        // permissions granted at install when declared, so CAMERA is usually the only one that
        // actually gets requested.
        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int wifiPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
        int NetworkState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int InternetPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (wifiPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (NetworkState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (InternetPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.INTERNET);
        }
        // Returns false whenever a request is made; the answer arrives later through
        // onRequestPermissionsResult.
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
            // Pre-filled with GRANTED so that permissions left out of this request, because they
            // were already granted, count as granted. The loop then overwrites only the ones
            // actually asked for. For example, if only CAMERA is requested and denied, CAMERA maps
            // to DENIED, the rest stay GRANTED, and the branch below runs.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_WIFI_STATE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);

            // An empty result array, as when the request is interrupted, leaves everything as it
            // is.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {

                    // Rationale is true after an earlier plain denial, so the user gets a
                    // retry-or-leave dialog. Otherwise, as after "don't ask again", only the
                    // settings screen can grant it.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showDialogOK((dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Retrying asks again, which leads back into this callback.
                                    CheckAndRequestPermissions();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Choosing to leave closes the dashboard.
                                    Dashboard.this.finish();
                                    break;
                            }
                        });
                    } else {
                        Toast.makeText(this, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..", Toast.LENGTH_SHORT).show();
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri));
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener; the caller tells them apart by the which argument.
     */
    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Dashboard.this)
                .setTitle("नोट : ")
                .setIcon(R.drawable.bhuiyan)
                .setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..")
                .setPositiveButton("पुनः प्रयास करें", okListener)
                .setNegativeButton("बाहर जाएँ", okListener)
                .create()
                .show();
    }

    /**
     * Requests an OTP for the active user, with a progress dialog shown for the whole call.
     */
    private class AsyncCallWSOTP extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute OTP");
            Pbar = new TransparentProgressDialog(Dashboard.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Getting", "Getting Data From Service OTP");
            // Parameters are name/value pairs, one row each. IP and MAC come from Utils, while
            // Mobile and khasraVillNo are sent empty.
            String[][] params = new String[6][2];
            params[0][0] = "Userid";
            params[0][1] = UserId;
            params[1][0] = "Sesion";
            params[1][1] = "LoginPage";
            params[2][0] = "IP";
            params[2][1] = Utils.getIPAddress(true);
            params[3][0] = "Mac";
            params[3][1] = Utils.getMacAddr();
            params[4][0] = "Mobile";
            params[4][1] = "";
            params[5][0] = "khasraVillNo";
            params[5][1] = "";
            ServiceResult = help.GetServiceResult("GET_AndroidOTP", params, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Inserting", "Inserting In Local DB ");
            // Dismissed before branching so the dialog closes on either outcome.
            Pbar.dismiss();
            // A reply that parses as a number is taken as the OTP and handed to LoginOtpPopup; any
            // other reply, including error text, is shown in a toast.
            if (help.tryParseDouble(ServiceResult)){
                startActivity(new Intent(Dashboard.this, LoginOtpPopup.class).putExtra("OTP", ServiceResult));
            }
            else{
                Toast.makeText(Dashboard.this, "Please Try Again..!!\nError : "+ServiceResult, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Downloads crop details for the user's data and hands a non-empty reply to
     * WriteToFileSync_Crops.
     */
    private class AsyncAllCrops extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllCropDetailOfHalka");
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response","doInBackground : AllCropDetailOfHalka");
            String[][] params = new String[2][2];
            params[0][0] = "UserId";
            params[0][1] = UserId;
            params[1][0] = "LAST_UPDATED_DATE";
            // Sent empty, and the reply is handed on in full to the file-and-service step.
            params[1][1] = "";
            ALlCropResult = help.GetServiceResult("GetCropDetailsOfHalka_JS",params, dbHelp.Get_WSDL_NAMESPACE(),dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response","onPostExecute : AllCropDetailOfHalka");
            // A null or empty reply ends the sync silently, with no message to the user.
            if (ALlCropResult != null && !ALlCropResult.equals("")) {
                WriteToFileSync_Crops(ALlCropResult);
            }
        }
    }


    /**
     * Sends the pending rows in Crops and passes a non-empty reply to UpdateSynchFlagofCropKhasra,
     * which marks the sent rows as synced.
     */
    private class AsyncAllCrops_EXP extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllCropDetailOfHalka_EXP");
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response","doInBackground : AllCropDetailOfHalka_EXP");
            // Crops was filled by AlertForSynch before execute; this call only reads it.
            ALlCropResult = help.SendCropDetailToServer("SynchCropDetail",Crops, dbHelp.Get_WSDL_NAMESPACE(),dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response","onPostExecute : AllCropDetailOfHalka");
            if (ALlCropResult != null && !ALlCropResult.equals("")) {
                UpdateSynchFlagofCropKhasra(ALlCropResult);
            }
        }
    }


    /**
     * Downloads owner details and hands a non-empty reply to WriteToFileSync_Owners.
     */
    private class AsyncAllOwner extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllOwnerDetailOfHalka");
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response","doInBackground : AllOwnerDetailOfHalka");
            String[][] params = new String[2][2];
            params[0][0] = "UserId";
            params[0][1] = UserId;
            params[1][0] = "LAST_UPDATED_DATE";
            params[1][1] = "";
            ALlOwnerResult = help.GetServiceResult("Get_SYNC_OWNER_OF_HALKA_JS",params, dbHelp.Get_WSDL_NAMESPACE(),dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response","onPostExecute : AllOwnerDetailOfHalka");
            // A null or empty reply skips the file write and the service start.
            if (ALlOwnerResult != null && !ALlOwnerResult.equals("")) {
                WriteToFileSync_Owners(ALlOwnerResult);
            }
        }
    }


    /**
     * Builds the same UserId / LAST_UPDATED_DATE pair as AsyncAllOwner and, on a non-empty reply,
     * takes the same file-and-service path into ALlOwnerResult and AllOwnerSync.txt.
     */
    private class AsyncAllOwner_EXP extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllOwnerDetailOfHalka_EXP");
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response","doInBackground : AllOwnerDetailOfHalka_EXP");
            String[][] params = new String[2][2];
            params[0][0] = "UserId";
            params[0][1] = UserId;
            params[1][0] = "LAST_UPDATED_DATE";
            params[1][1] = "";
            ALlOwnerResult = help.GetServiceResult("",params, dbHelp.Get_WSDL_NAMESPACE(),dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response","onPostExecute : AllOwnerDetailOfHalka_EXP");
            if (ALlOwnerResult != null && !ALlOwnerResult.equals("")) {
                WriteToFileSync_Owners(ALlOwnerResult);
            }
        }
    }


    /**
     * Downloads general data for the user, sent under the single parameter name "Uid", and hands a
     * non-empty reply to WriteToFileSync_General.
     */
    private class AsyncGeneralOfHalka extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncGeneralOfHalka");
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response","doInBackground : AsyncGeneralOfHalka");
            String[][] params = new String[1][2];
            params[0][0] = "Uid";
            params[0][1] = UserId;
            GenResult = help.GetServiceResult("Get_General_Sync_Of_Halka",params, dbHelp.Get_WSDL_NAMESPACE(),dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response","onPostExecute : AsyncGeneralOfHalka");
            // A null or empty reply leaves GeneralSync.txt untouched and does not start
            // ServiceSynchGeneral.
            if (GenResult != null && !GenResult.equals("")) {
                WriteToFileSync_General(GenResult);
            }
        }
    }

}
