/*
 * Shows a three-column grid of cards that open record screens, report selectors and girdawari
 * verification screens, or start a sync. Sync cards go through a confirmation dialog that checks
 * connectivity and then runs one of several AsyncTasks. The download tasks store the server reply
 * in a named file and start a matching background service. The crop export task sends locally
 * edited crop rows and then marks the accepted ones exported in the local database. Replies pass
 * from background threads to the UI thread through activity fields such as ALlCropResult and
 * Crops, so each field must be set before the step that reads it. The screen also requests runtime
 * permissions, offers an MPIN prompt while no PIN is stored, and turns the back key into a logout
 * confirmation.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.GirdawariJaanch.GirdawariJaanchPravishti;
import com.selteza.nicsi.bhuiyangu.activity.GirdawariJaanch.GirdawariJaanchReport;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.LocalUser.ReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.Login.LoginOtpPopup;
import com.selteza.nicsi.bhuiyangu.activity.Najool.NDReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.Screens.PatCropDetail;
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

/**
 * Several fields below carry data between a task's doInBackground and its onPostExecute, or from
 * the UI thread into a task, so the order in which they are set matters.
 */
public class Dashboard extends AppCompatActivity {

    /**
     * Card models for the grid, built once by initializeCarItemList_Main; each item carries a
     * position tag that the click handler tests.
     */
    private List<CardRecyclerViewItem> carItemList_main = null;
    String UserId = "";
    /**
     * Unexported crop entries that Get_UnSynch_Crops collects on the UI thread and
     * AsyncAllCrops_EXP reads on its background thread; it must be filled before that task is
     * executed.
     */
    ArrayList<CropDetail> Crops;
    OwnerDetail ODC;
    /**
     * Raw service replies: the crop download and crop export tasks both write ALlCropResult, both
     * owner tasks write ALlOwnerResult, and only the general task writes GenResult.
     */
    String ALlCropResult = "", ALlOwnerResult = "", GenResult = "";

    /**
     * Progress dialog created for each OTP request in AsyncCallWSOTP.onPreExecute and dismissed in
     * its onPostExecute.
     */
    TransparentProgressDialog Pbar;
    BhuiyanHelper help;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    DBHelper dbHelp;

    /**
     * Reply of the OTP service, held between the background call and onPostExecute.
     */
    String ServiceResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);


        // The helpers must exist before the user lookup below and before any card click, dialog or
        // task uses them.
        help = new BhuiyanHelper();
        dbHelp = new DBHelper(Dashboard.this);

        // The user id is read once here and then sent with every service call and every
        // PatCropDetail launch from this screen.
        UserId = help.GetActiveUser(Dashboard.this);

        ODC = new OwnerDetail();
        initializeCarItemList_Main();
        RecyclerView recyclerView_main = (RecyclerView) this.findViewById(R.id.card_view_recycler_list_Dashboard_main);
        // With three columns, the eight cards built above fill rows of 3, 3 and 2.
        recyclerView_main.setLayoutManager(new GridLayoutManager(this, 3));
        // The branch is chosen by the card's position tag, not by its place in the grid. The
        // second card shown carries tag 5 and opens ReportSelection with ReportType P2, and the
        // last card carries tag 15 and opens the crop export dialog.
        recyclerView_main.setAdapter(new ContentAdapter(carItemList_main, item -> {
            if (item.getCardPosition() == 0) {
                // Tags 0 and 1 open the same screen, and only the For extra tells it which mode to
                // use.
                startActivity(new Intent(Dashboard.this, PatCropDetail.class).putExtra("UserId", UserId).putExtra("For", "FASAL_SANSHODHAN"));
            }
            if (item.getCardPosition() == 1) {
                startActivity(new Intent(Dashboard.this, PatCropDetail.class).putExtra("UserId", UserId).putExtra("For", "LANDUSE"));
            }
            if (item.getCardPosition() == 2) {
                // Tags that open no screen only echo the card name in a short toast.
                Toast.makeText(Dashboard.this, "" + item.getCardName(), Toast.LENGTH_SHORT).show();
            }
            if (item.getCardPosition() == 3) {
                Toast.makeText(Dashboard.this, "" + item.getCardName(), Toast.LENGTH_SHORT).show();
            }
            if (item.getCardPosition() == 4) {
                Toast.makeText(Dashboard.this, "" + item.getCardName(), Toast.LENGTH_SHORT).show();
            }
            if (item.getCardPosition() == 5) {
                startActivity(new Intent(Dashboard.this, ReportSelection.class).putExtra("ReportType", "P2"));
            }
            if (item.getCardPosition() == 6) {

                startActivity(new Intent(Dashboard.this, ReportSelection.class).putExtra("ReportType", "B1"));
            }
            if (item.getCardPosition() == 7) {
                Toast.makeText(Dashboard.this, "" + item.getCardName(), Toast.LENGTH_SHORT).show();
            }
            if (item.getCardPosition() == 8) {

                startActivity(new Intent(Dashboard.this, NDReportSelection.class).putExtra("ReportType", "NAJOOL"));
            }
            if (item.getCardPosition() == 9) {

                startActivity(new Intent(Dashboard.this, NDReportSelection.class).putExtra("ReportType", "DIVERSION"));
            }
            if (item.getCardPosition() == 10) {
                startActivity(new Intent(Dashboard.this, GirdawariJaanchPravishti.class));
            }
            if (item.getCardPosition() == 11) {
                startActivity(new Intent(Dashboard.this, GirdawariJaanchReport.class));
            }
            // Tags 12 to 15 all go through AlertForSynch, whose argument picks the task that runs
            // once the user confirms.
            if (item.getCardPosition() == 12) {// GENERAL SYNCH
                AlertForSynch("GENERAL");
            }

            if (item.getCardPosition() == 13) {   // CROP SYNCH
                AlertForSynch("CROP");
            }

            if (item.getCardPosition() == 14) {// OWNER SYNCH
                AlertForSynch("OWNER");
            }

            if (item.getCardPosition() == 15) {// EXPORT LOCAL CROP REC TO SERVER
                AlertForSynch("CROP_EXP");
            }
        }));

        // The permission check runs at start only on Android 8.0 and later; earlier versions skip
        // it here and in the scan menu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CheckAndRequestPermissions();
        }

        // The MPIN prompt appears on every onCreate in which GetUserPIN returns null.
        if (help.GetUserPIN(Dashboard.this) == null) {
            AlertForMPIN();
        }
    }

    /**
     * Builds the list only while the field is still null, so a second call adds no duplicate
     * cards. The third argument is the tag the click handler tests.
     */
    private void initializeCarItemList_Main() {
        if (carItemList_main == null) {
            carItemList_main = new ArrayList<CardRecyclerViewItem>();
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी संशोधन", R.drawable.fasal, 0));
            carItemList_main.add(new CardRecyclerViewItem("खसरा विवरण (P-II)", R.drawable.khasra, 5));// Khasra detail
            carItemList_main.add(new CardRecyclerViewItem("खतौनी विवरण (B-I)", R.drawable.khataunee, 6));
            carItemList_main.add(new CardRecyclerViewItem("नजूल संधारण \u0959सरा विवरण", R.drawable.nazool, 8));
            carItemList_main.add(new CardRecyclerViewItem("परिवर्तित संधारण \u0959सरा विवरण", R.drawable.diversion, 9));
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी जांच प्रविष्टि", R.drawable.verification, 10));
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी जांच प्रविष्टि रिपोर्ट", R.drawable.verificationreport, 11));
            carItemList_main.add(new CardRecyclerViewItem("गिरदावरी (Export)", R.drawable.upload, 15));// Crop Export
        }
    }


    /**
     * The back key never leaves directly; it first asks for logout confirmation.
     */
    @Override
    public void onBackPressed() {
        LogoutDialog();
    }

    /**
     * On Yes the activity finishes and Home starts with NEW_TASK and CLEAR_TASK. Those flags
     * remove every activity of the current task, so back from Home cannot return to screens opened
     * from here. On No the dialog just closes.
     */
    private void LogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    Dashboard.super.onBackPressed();
                    finish();
                    // getApplicationContext is used because this activity is already finishing;
                    // the NEW_TASK flag lets a non-activity context start the screen.
                    startActivity(new Intent(getApplicationContext(), Home.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }).create().show();
    }

    /**
     * The dialog cannot be dismissed with back or by tapping outside, so it closes only through
     * Save or Skip. Save with blank input returns early and stores nothing, and the button still
     * closes the dialog, so the prompt comes back only on a later onCreate.
     */
    private void AlertForMPIN() {

        final EditText txtNewMpin;
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_setmpin, null);
        txtNewMpin = (EditText) view.findViewById(R.id.txtNewMpin);

        new AlertDialog.Builder(this)
                .setView(view)
                .setTitle("PIN Generation...")
                .setMessage("[ Please Save MPIN for Future Login ]")
                .setIcon(R.drawable.bhuiyan)
                .setCancelable(false)
                .setPositiveButton("Save", (arg0, arg1) -> {
                    if (txtNewMpin.getText().toString().trim().isEmpty())
                        return;
                    // The PIN is stored trimmed, so input such as " 1234 " is saved as 1234.
                    help.SetUserPIN(Dashboard.this, txtNewMpin.getText().toString().trim());
                    Toast.makeText(Dashboard.this, "अगली बार लॉगिन के लिए यह पिन याद रखें : [ " + txtNewMpin.getText().toString() + " ]", Toast.LENGTH_SHORT).show();
                }).setNegativeButton("Not Interested, Skip", (dialog, id) -> dialog.cancel()).create().show();
    }

    /**
     * For names the action: GENERAL, CROP and OWNER download data, CROP_EXP exports local crop
     * entries, and OWNER_EXP runs the owner export task. Matching ignores case, and an
     * unrecognised value does nothing after the online check. Declining shows a snackbar warning
     * anchored on the card grid.
     */
    private void AlertForSynch(String For) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle("सिंक्रनाइ\u095b");
        builder.setMessage("पूर्ण जानकारी सिंक्रनाइ\u095b करने हेतु कुछ समय लगेगा क्या आप जारी रखना चाहते है ?");
        builder.setPositiveButton("हाँ , सिंक्रनाइ\u095b करें",
                (DialogInterface.OnClickListener) (dialog, which) -> {
                    // Connectivity is checked when Yes is pressed, not when the dialog opens;
                    // offline, no task starts and only a toast appears.
                    if (help.isOnline(getApplicationContext())) {
                        if (For.equalsIgnoreCase("CROP")) {
                            new AsyncAllCrops().execute();
                        }
                        if (For.equalsIgnoreCase("OWNER")) {
                            new AsyncAllOwner().execute();
                        }
                        if (For.equalsIgnoreCase("GENERAL")) {
                            new AsyncGeneralOfHalka().execute();
                        }
                        if (For.equalsIgnoreCase("CROP_EXP")) {
                            // Pending entries are gathered on the UI thread before the task
                            // starts, because AsyncAllCrops_EXP sends whatever Crops holds. When
                            // none are found, the export is skipped and an all-exported toast
                            // appears.
                            Crops = new ArrayList<>();
                            Crops = Get_UnSynch_Crops(Crops);
                            // For example, three khasras with pending edits give Crops.size() of
                            // 3, and that count is shown in a toast before the upload.
                            if (Crops.size() > 0) {
                                Toast.makeText(Dashboard.this, Crops.size() + " नया गिरदावरी प्राप्त हुवा !", Toast.LENGTH_SHORT).show();
                                try {
                                    new AsyncAllCrops_EXP().execute();
                                } catch (Exception ex) {
                                }
                            } else {
                                Toast.makeText(Dashboard.this, "अभी तक सभी रिकॉर्ड EXPORT किया जा चूका है", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (For.equalsIgnoreCase("OWNER_EXP")) {
                            //******* Call Service
                            new AsyncAllOwner_EXP().execute();

                        }

                    } else {
                        Toast.makeText(Dashboard.this, "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("नहीं, बंद करें",
                (DialogInterface.OnClickListener) (dialog, which) -> help.WarnSnackBar(findViewById(R.id.card_view_recycler_list_Dashboard_main), "बिना sync करें आपको भूस्वामी / फसल की पूर्ण जानकारी उपलब्ध नहीं होगी."));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlQuote(String value) {
        // For example, ab'c becomes ab''c, which SQLite reads back as ab'c inside quotes. A null
        // input stays null and appears as the text null once it is concatenated into a query.
        return value == null ? null : value.replace("'", "''");
    }

    // The export response lists "Ccode_Status" entries separated by '%'; status "Y" marks a successful export
    private void UpdateSynchFlagofCropKhasra(String res) {
        // Only replies containing '%' are processed; any other reply leaves every flag as it is
        // and shows no message.
        if (res.contains("%")) {

            String[] Success;
            // Example: 101_Y%102_N splits into two entries. 101 is marked and counted and 102 is
            // not, so SuccessCounter ends at 1 of 2 and the partial toast is shown. Each entry
            // needs an underscore followed by a status, or the index 1 access throws. A trailing
            // '%' adds no entry, because split drops trailing empty strings.
            Success = res.split("%");
            int SuccessCounter = 0;
            for (String rec : Success) {
                String Ccode = rec.split("_")[0];
                String ExportStatus = rec.split("_")[1];
                if (ExportStatus.equalsIgnoreCase("Y")) {
                    SuccessCounter++;

                    // The returned code leads back to the khasra number and Csrno of the exported
                    // entry, and those two values pick the crop rows to flag.
                    Cursor cs = dbHelp.getDataByQuery("Select KhasraNo,Csrno from T_CropKhasraDetail where Ccode='" + sqlQuote(Ccode) + "'");
                    // If the code is not found locally, the entry still counts as a success but no
                    // row changes.
                    if (cs.moveToFirst()) {
                        // Only the rows that Get_UnSynch_Crops sent are marked: the same filter and order, and at most 11 rows.
                        dbHelp.UpdateRecordByQuery("Update T_CropDetail set isSynch='Y' where rowid in (select rowid from T_CropDetail where KhasraNo='" + sqlQuote(cs.getString(0)) + "' and Csrno='" + sqlQuote(cs.getString(1)) + "' and isSynch='N' and Cyear='" + dbHelp.GetCurrentCropYear() + "' and LAST_UPDATED_ON<>'' order by rowid limit 11)");
                    }
                    cs.close();
                }
            }
            // If every entry is Y the success toast appears, if none is the try-later toast
            // appears, and any mix gives the partial toast.
            if (SuccessCounter == Success.length) {
                Toast.makeText(Dashboard.this, "फसल सफलतापूर्वक Export किया गया", Toast.LENGTH_SHORT).show();
            } else if (SuccessCounter == 0) {
                Toast.makeText(Dashboard.this, "फसल Export नहीं किया गया कुछ देर बाद प्रयास करें", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(Dashboard.this, "कुछ फसल export नहीं किये गए पुनः प्रयास करें", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Writes the reply to AllCropSync.txt and only then starts ServiceSyncCrops. The intent
     * carries no extras; the file written just before is what this call leaves for the service.
     */
    private void WriteToFileSync_Crops(String result) {

        String fileName = "AllCropSync.txt";
        new MyQuery(Dashboard.this).WriteToFile(result, fileName);
        startService(new Intent(this, ServiceSyncCrops.class));
    }

    /**
     * Same handoff as the crop version, using AllOwnerSync.txt and ServiceSyncOwners.
     */
    private void WriteToFileSync_Owners(String result) {

        String fileName = "AllOwnerSync.txt";
        new MyQuery(Dashboard.this).WriteToFile(result, fileName);
        startService(new Intent(this, ServiceSyncOwners.class));
    }

    /**
     * Same handoff as the crop version, using GeneralSync.txt and ServiceSynchGeneral.
     */
    private void WriteToFileSync_General(String result) {

        String fileName = "GeneralSync.txt";
        new MyQuery(Dashboard.this).WriteToFile(result, fileName);
        startService(new Intent(this, ServiceSynchGeneral.class));
    }


    // Collects the not yet exported crop entries of the current crop year, one CropDetail per khasra
    private ArrayList<CropDetail> Get_UnSynch_Crops(ArrayList<CropDetail> list) {
        // Every distinct khasra row is scanned, but only khasras with pending crop entries yield a
        // CropDetail.
        Cursor crecs = dbHelp.getDataByQuery("select distinct Ccode, KhasraNo,BasraNo,Csrno,IRArea,UNIRArea,TotArea,IRResource from T_CropKhasraDetail");
        if (crecs.moveToFirst()) {
            // The loop runs by count and calls moveToNext at its end, so each khasra row is read
            // exactly once.
            for (int ck = 0; ck < crecs.getCount(); ck++) {

                // An entry is pending when isSynch is N, the year is the current crop year and
                // LAST_UPDATED_ON is non-empty. Rowid order puts the oldest pending row first, and
                // that row fills the fixed slots below. The export update in
                // UpdateSynchFlagofCropKhasra uses the same order and filter.
                Cursor cip = dbHelp.getDataByQuery("Select distinct Ccode,Cseason,Cyear,CropCode,Area,Isirrigated,LAST_UPDATED_ON,BuaiPrakar,FasalKism from T_CropDetail where khasraNo='" + sqlQuote(crecs.getString(crecs.getColumnIndex("KhasraNo"))) + "' and Csrno='" + sqlQuote(crecs.getString(crecs.getColumnIndex("Csrno"))) + "' and isSynch='N' and Cyear='" + dbHelp.GetCurrentCropYear() + "' and LAST_UPDATED_ON<>'' order by rowid");
                if (cip.moveToFirst()) {
                    CropDetail cropDetail = new CropDetail();

                    // Slots 30, 32 to 36, 38, 40 and 44 take khasra-level values and the active
                    // user id.
                    cropDetail.setProperty(30, crecs.getString(crecs.getColumnIndex("KhasraNo")));
                    cropDetail.setProperty(32, crecs.getString(crecs.getColumnIndex("IRArea")));
                    cropDetail.setProperty(33, crecs.getString(crecs.getColumnIndex("UNIRArea")));
                    cropDetail.setProperty(34, crecs.getString(crecs.getColumnIndex("TotArea")));
                    cropDetail.setProperty(35, UserId);
                    cropDetail.setProperty(36, crecs.getString(crecs.getColumnIndex("Csrno")));
                    cropDetail.setProperty(38, crecs.getString(crecs.getColumnIndex("IRResource")));
                    cropDetail.setProperty(40, crecs.getInt(crecs.getColumnIndex("Ccode")));

                    cropDetail.setProperty(44, crecs.getString(crecs.getColumnIndex("BasraNo")));

                    // Slots 31, 37, 39, 41 to 43, 45 and 55 take values from the first pending
                    // entry.
                    cropDetail.setProperty(31, cip.getString(cip.getColumnIndex("Cseason")));
                    cropDetail.setProperty(37, cip.getString(cip.getColumnIndex("Cyear")));
                    cropDetail.setProperty(39, cip.getString(cip.getColumnIndex("LAST_UPDATED_ON")));

                    cropDetail.setProperty(41, cip.getString(cip.getColumnIndex("CropCode")));
                    cropDetail.setProperty(42, cip.getString(cip.getColumnIndex("Area")));
                    cropDetail.setProperty(43, cip.getString(cip.getColumnIndex("Isirrigated")));
                    cropDetail.setProperty(45, cip.getString(cip.getColumnIndex("BuaiPrakar")));
                    cropDetail.setProperty(55, cip.getString(cip.getColumnIndex("FasalKism")));

                    // Steps past the first entry so that the loop below starts on the second.
                    cip.moveToNext();


                    // Further crops of the same khasra fill the indexed slots (at most 10)
                    for (int i = 0; i < cip.getCount() - 1; i++) {
                        // Example: with 15 pending entries, the first fills the fixed slots and
                        // the next ten fill the indexed slots at offsets 0, 10, 20, 46 and 56 plus
                        // i. The last four are never read, because the guard stops the cursor from
                        // moving. With a single entry the loop body never runs.
                        if (i < 10) {
                            cropDetail.setProperty(i, cip.getString(cip.getColumnIndex("CropCode")));
                            cropDetail.setProperty(10 + i, cip.getString(cip.getColumnIndex("Area")));
                            cropDetail.setProperty(20 + i, cip.getString(cip.getColumnIndex("Isirrigated")));
                            cropDetail.setProperty(46 + i, cip.getString(cip.getColumnIndex("BuaiPrakar")));
                            cropDetail.setProperty(56 + i, cip.getString(cip.getColumnIndex("FasalKism")));
                            cip.moveToNext();
                        }
                    }
                    // A CropDetail is added only when at least one pending row exists for this
                    // khasra.
                    list.add(cropDetail);
                }
                crecs.moveToNext();
                // The per-khasra cursor is closed on every pass, whether or not it had rows.
                cip.close();
            }
        }
        crecs.close();
        // Returns the same list that was passed in, with the new entries appended.
        return list;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Help opens the system app-details settings for this package. Scan opens ScanReportQR only on
     * Android 8.0 and later and only when all four permissions are already granted; otherwise it
     * triggers the request, and the user must tap Scan again afterwards. Share and OTP run inside
     * a try whose exceptions are dropped.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_Help) {

            Uri packageUri = Uri.fromParts("package", getPackageName(), null);
            startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(packageUri));
        } else if (id == R.id.action_Scan) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (CheckAndRequestPermissions()) {
                    startActivity(new Intent(Dashboard.this, ScanReportQR.class));
                }
            }

        } else {
            try {
                if (id == R.id.action_Share) {
                    String msg = "\nLet me recommend you Bhuiyan application \n";
                    msg = msg + "https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu" + " \n";
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND).setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Bhuiyan");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                    startActivity(Intent.createChooser(intent, "choose one"));
                }
                if (id == R.id.action_OTP) {
                    //*******Webservice call for OTP (userid)
                    new AsyncCallWSOTP().execute();

                }
            } catch (Exception ex) {
            }
        }

        // The parent's result is returned for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when camera, Wi-Fi state, network state and internet are all granted.
     * Otherwise it requests just the missing ones in a single call and returns false, and the
     * outcome arrives later in onRequestPermissionsResult.
     */
    private boolean CheckAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int wifi = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
        int network = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int intlnt = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (wifi != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (network != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (intlnt != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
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
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Each permission starts at 0, which is the value of PERMISSION_GRANTED, so a
                // permission absent from the result arrays counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.INTERNET, 0);
                perms.put(Manifest.permission.ACCESS_WIFI_STATE, 0);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, 0);
                // An empty result, as happens when the request is interrupted, changes nothing.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // When all four are granted, nothing further happens.
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        // Only the camera rationale decides the path. If the system would show a
                        // rationale, the user can retry or leave; otherwise a toast appears and
                        // the app settings page opens.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            showDialogOK((dialog, which) -> {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Retrying requests again only the permissions that are
                                        // still missing.
                                        CheckAndRequestPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Leaving finishes the dashboard.
                                        Dashboard.this.finish();
                                        break;
                                }
                            });
                        } else {
                            Toast.makeText(this, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..", Toast.LENGTH_SHORT).show();
                            Uri packageUri = Uri.fromParts("package", getPackageName(), null);
                            startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(packageUri));
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons and tells them apart by the which argument.
     */
    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this).setTitle("नोट : ").setIcon(R.drawable.bhuiyan).setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..").setPositiveButton("पुनः प्रयास करें", okListener).setNegativeButton("बाहर जाएँ", okListener).create().show();
    }

    /*-----------------------------Asynctask to fetch owner details of the halka and hand them to the owner sync service--------------------*/
    private class AsyncAllOwner_EXP extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AllOwnerDetailOfHalka_EXP");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AllOwnerDetailOfHalka_EXP");
            // Request parameters are rows of a name and a value; LAST_UPDATED_DATE is sent as an
            // empty value.
            String[][] parms = new String[2][2];
            parms[0][0] = "UserId";
            parms[0][1] = UserId;
            parms[1][0] = "LAST_UPDATED_DATE";
            parms[1][1] = "";

            // This reply is stored in the same field that AsyncAllOwner writes.
            ALlOwnerResult = help.GetServiceResult("", parms, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AllOwnerDetailOfHalka_EXP");
            if (ALlOwnerResult != null && ALlOwnerResult.equals("")) {
                WriteToFileSync_Owners(ALlOwnerResult);
            }
        }
    }

    /**
     * Downloads owner data for the active user. A non-empty reply reaches ServiceSyncOwners
     * through WriteToFileSync_Owners.
     */
    private class AsyncAllOwner extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AllOwnerDetailOfHalka");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AllOwnerDetailOfHalka");
            String[][] parms = new String[2][2];
            parms[0][0] = "UserId";
            parms[0][1] = UserId;
            parms[1][0] = "LAST_UPDATED_DATE";
            parms[1][1] = "";

            // The call runs on the background thread, with the namespace and address read from the
            // local database.
            ALlOwnerResult = help.GetServiceResult("Get_SYNC_OWNER_OF_HALKA_JS", parms, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AllOwnerDetailOfHalka");

            // A null or empty reply starts no service and shows no message.
            if (ALlOwnerResult != null && !ALlOwnerResult.equals("")) {
                WriteToFileSync_Owners(ALlOwnerResult);
            }
        }
    }
    /*----------------------------------------------------------------------------------------------------------------*/

    /*-----------------------------Asynctask to send unexported local crop details to the server--------------------*/
    private class AsyncAllCrops_EXP extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AllCropDetailOfHalka_EXP");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AllCropDetailOfHalka_EXP");
            //* Call Service
            ALlCropResult = help.SendCropDetailToServer("SynchCropDetail", Crops, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AllCropDetailOfHalka");
            // A non-empty reply goes to UpdateSynchFlagofCropKhasra on the UI thread, which flags
            // the rows and shows the result toast.
            if (ALlCropResult != null && !ALlCropResult.equals("")) {
                UpdateSynchFlagofCropKhasra(ALlCropResult);
            }
        }
    }

    /**
     * Downloads crop data for the active user and hands a non-empty reply to ServiceSyncCrops
     * through AllCropSync.txt.
     */
    private class AsyncAllCrops extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AllCropDetailOfHalka");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AllCropDetailOfHalka");
            String[][] parms = new String[2][2];
            parms[0][0] = "UserId";
            parms[0][1] = UserId;
            parms[1][0] = "LAST_UPDATED_DATE";
            parms[1][1] = "";

            ALlCropResult = help.GetServiceResult("GetCropDetailsOfHalka_JS", parms, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AllCropDetailOfHalka");

            if (ALlCropResult != null && !ALlCropResult.equals("")) {
                WriteToFileSync_Crops(ALlCropResult);
            }
        }
    }
    /*----------------------------------------------------------------------------------------------------------------*/


    /*-----------------------------Asynctask to fetch general data of the halka and hand it to the general sync service--------------------*/
    private class AsyncGeneralOfHalka extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncGeneralOfHalka");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncGeneralOfHalka");
            String[][] parms = new String[1][2];
            parms[0][0] = "Uid";
            parms[0][1] = UserId;
            GenResult = help.GetServiceResult("Get_General_Sync_Of_Halka", parms, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncGeneralOfHalka");

            if (GenResult != null && !GenResult.equals("")) {
                WriteToFileSync_General(GenResult);
            }
        }
    }
    /*----------------------------------------------------------------------------------------------------------------*/


    private class AsyncCallWSOTP extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute OTP");
            Pbar = new TransparentProgressDialog(Dashboard.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service OTP");
            // Six name and value rows: the user id, a fixed session label, the device IP and MAC
            // from Utils, and two empty fields.
            String[][] parms7 = new String[6][2];
            parms7[0][0] = "Userid";
            parms7[0][1] = UserId;
            parms7[1][0] = "Sesion";
            parms7[1][1] = "LoginPage";
            parms7[2][0] = "IP";
            parms7[2][1] = Utils.getIPAddress(true);
            parms7[3][0] = "Mac";
            parms7[3][1] = Utils.getMacAddr();
            parms7[4][0] = "Mobile";
            parms7[4][1] = "";
            parms7[5][0] = "khasraVillNo";
            parms7[5][1] = "";

            ServiceResult = help.GetServiceResult("GET_AndroidOTP", parms7, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            Log.i("Inserting", "Inserting In Local DB ");
            // The dialog is dismissed first, so it closes on both outcomes.
            Pbar.dismiss();
            // A reply that help.tryParseDouble accepts is treated as the OTP and passed to
            // LoginOtpPopup. Any other reply is shown as error text after "Error :".
            if (help.tryParseDouble(ServiceResult)) {
                startActivity(new Intent(Dashboard.this, LoginOtpPopup.class).putExtra("OTP", ServiceResult));
            } else {
                Toast.makeText(Dashboard.this, "Please Try Again..!!\nError : " + ServiceResult, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
