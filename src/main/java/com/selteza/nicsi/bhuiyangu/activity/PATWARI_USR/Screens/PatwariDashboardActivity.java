/*
 * Runs the main screen for a signed-in user: a navigation drawer opens the crop and land-use
 * editors and the report screens, and starts sync jobs after a confirmation dialog and an online
 * check. Download jobs call a named web method in an AsyncTask, then on the UI thread write the
 * reply to a file and start a background service for it. The crop export job gathers unsynced
 * current-year crop rows from the local database into CropDetail objects, sends them, and marks
 * rows as synced from the per-code reply. State shared across these steps is UserId, the helpers,
 * the result strings and the Crops list. On creation the screen also asks for missing permissions
 * and, when no PIN is stored, prompts for one.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selteza.nicsi.bhuiyangu.NewQR.ScanReportQR;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSyncCrops;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSyncOwners;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSynchGeneral;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.NZL_DIV.NDReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.PatCropDetail;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.MyQuery;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.CropDetail;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.OwnerDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles drawer item selection and list item clicks for itself.
 */
public class PatwariDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener {

    DBHelper dbHelp;
    BhuiyanHelper help;
    /**
     * Read once in onCreate from the helper, then passed to the editor screens and sent as the
     * user argument of every service call.
     */
    String UserId = "";
    /**
     * Written in doInBackground and read in onPostExecute on the UI thread. The crop import and
     * crop export tasks both use ALlCropResult, and both owner tasks use ALlOwnerResult.
     */
    String ALlCropResult = "", ALlOwnerResult = "", GenResult = "";
    TextView lblrowcnt,txtCounter;
    OwnerDetail ODC;
    JSONObject ResultJobj;
     private ProgressBar  progressBar;
     ProgressBar  progressBar_cyclic;
    private Handler handler = new Handler();
    private int progressStatus = 0;
    /**
     * Holds the report kind of the last report item chosen in the drawer. Its value is passed on
     * only for the two NDReportSelection items.
     */
    String FLAG;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    DrawerLayout drawer;
    private List<CardRecyclerViewItem> carItemList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout is inflated with it.
        new BhuiyanHelper().SetCurrentTheme(this);

        setContentView(R.layout.activity_patwari_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dbHelp = new DBHelper(this);
        help = new BhuiyanHelper();
        // Every later call and screen launch here sends this value.
        UserId = help.GetActiveUser(this);
        ODC = new OwnerDetail();
        lblrowcnt = (TextView) findViewById(R.id.lblrowcnt);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar_cyclic = (ProgressBar) findViewById(R.id.progressBar_cyclic);
        txtCounter = (TextView) findViewById(R.id.textView);
        ResultJobj=null;
        // The result is ignored here. The call only raises the system prompt for any missing
        // permission, and the scan menu item checks it again before use.
        CheckAndRequestPermissions();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null PIN means none has been saved yet, so the user is asked once per creation until
        // one is stored.
        if (help.GetUserPIN(this) == null) {
            AlertForMPIN();
        }
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly: it always asks for logout confirmation, and only the
        // dialog's yes button finishes the screen.
        LogoutDialog();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_Sanshodhan_fasal) {
            Intent ToInique = new Intent(this, PatCropDetail.class);
            ToInique.putExtra("UserId", UserId);
            ToInique.putExtra("For", "FASAL_SANSHODHAN");
            startActivity(ToInique);
        }
        else if (id == R.id.nav_Sanshodhan_Bhumiupyog) {

            Intent ToInique = new Intent(this, PatCropDetail.class);
            ToInique.putExtra("UserId", UserId);
            ToInique.putExtra("For", "LANDUSE");
            startActivity(ToInique);

        }
        else if (id == R.id.nav_Logout) {

            LogoutDialog();

        }
        else if (id == R.id.nav_B1_P2) {
            // FLAG is set to HOME, but the report screen gets "P2" as its type.
            FLAG = "HOME";
            startActivity(new Intent(this, ReportSelection.class).putExtra("ReportType", "P2"));

        }
        else if (id == R.id.nav_Najool) {
            FLAG = "NAJOOL";
            startActivity(new Intent(this, NDReportSelection.class).putExtra("ReportType", FLAG));

        }
        else if (id == R.id.nav_Diversion) {
            FLAG = "DIVERSION";
            startActivity(new Intent(this, NDReportSelection.class).putExtra("ReportType", FLAG));

        }

        else if (id == R.id.nav_sync_Crops) {
          // CROP, OWNER and GENERAL download data, and CROP_EXP uploads local crop changes. Each
          // starts only after the user confirms and the device is online.
          AlertForSynch("CROP");

        }
        else if (id == R.id.nav_sync_Owner) {
            AlertForSynch("OWNER");

        }
        else if (id == R.id.nav_Exp_Crops) {
            AlertForSynch("CROP_EXP");

        } else if (id == R.id.nav_sync_General) {
            AlertForSynch("GENERAL");

        }


        // Runs for every item, logout included, so the drawer is closed even while a dialog or new
        // screen opens.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Confirms logout. No leaves everything as it is; yes finishes this screen and starts Home in
     * a fresh task.
     */
    private void LogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                    // This finishes the activity before the drawer is closed and Home is started.
                    // The later calls still run, because finishing only schedules the activity's
                    // teardown.
                    super.onBackPressed();
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    }

                    Intent i = new Intent(getApplicationContext(), Home.class);
                    // NEW_TASK with CLEAR_TASK removes the screens on the back stack, so back from
                    // Home cannot return into the logged-in screens.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                }).create().show();
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Shows the clicked item's toString() text in a success snackbar on the drawer.
        String title = adapterView.getItemAtPosition(i).toString();
        help.SuccessSnackBar(drawer,title);

    }

    /**
     * Asks for a PIN to save for later logins. The dialog cannot be closed with back or an outside
     * tap, only with one of its two buttons.
     */
    private void AlertForMPIN() {

        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_setmpin, null);
        EditText pin = (EditText) view.findViewById(R.id.txtNewMpin);
        AlertDialog.Builder builder = new AlertDialog.Builder( this);

        builder.setView(view).setTitle("PIN Generation...")
                .setMessage("[ Please Save MPIN for Future Login ]")
                .setIcon(R.drawable.bhuiyan)
                .setCancelable(false)
                .setPositiveButton("Save", (dialog, which) -> {

                    // A blank or spaces-only entry saves nothing and shows no message, but the
                    // dialog still closes, so the prompt returns only on the next creation.
                    if (pin.getText().toString().trim().isEmpty())
                        return;
                    help.SetUserPIN(this, pin.getText().toString().trim());
                    Toast.makeText(this, "अगली बार लॉगिन के लिए यह पिन याद रखें : [ " + pin.getText().toString() + " ]", Toast.LENGTH_SHORT).show();

                })
                .setNegativeButton("Not Interested, Skip", (dialog, which) -> {
                        dialog.cancel();
                }).create().show();


    }


    /**
     * Html selects the job: CROP, OWNER, GENERAL, CROP_EXP or OWNER_EXP, compared without regard
     * to case. Any other value runs nothing after confirmation. The checks are separate ifs, but
     * the values differ, so at most one job starts.
     */
    private void AlertForSynch(String Html){

        final AlertDialog.Builder build = new AlertDialog.Builder(PatwariDashboardActivity.this);
        build.setIcon(R.drawable.cgstate);

             build.setTitle("Synchronization..");
        build.setMessage("पूर्ण जानकारी sync करने हेतु कुछ समय लगेगा क्या आप जारी रखना चाहते है ?");
                build.setPositiveButton("हाँ , sync करें", (dialog, which) -> {

                     // The online check runs only after the user confirms. When offline, only an
                     // error snackbar is shown and no task starts.
                     if(help.isOnline(getApplicationContext())){

                         if(Html.equalsIgnoreCase("CROP")){

                             new AsyncAllCrops().execute();

                         }
                         if(Html.equalsIgnoreCase("OWNER")){

                             new AsyncAllOwner().execute();

                         }
                         if(Html.equalsIgnoreCase("GENERAL"))
                         {

                             new AsyncGeneralOfHalka().execute();
                         }

                         if(Html.equalsIgnoreCase("CROP_EXP")){

                             // The upload list is built on the UI thread before the task starts,
                             // and the task reads this same field in the background. An empty list
                             // starts no task and shows the warning that all records are already
                             // exported.
                             Crops=Get_UnSynch_Crops();
                             if(Crops.size()>0){

                                 try {


                                     new AsyncAllCrops_EXP().execute();

                                 } catch (Exception ex) {
                                 }
                             }
                             else{

                                 help.WarnSnackBar(drawer,"अभी तक सभी रिकॉर्ड EXPORT किया जा चूका है");
                             }


                         }
                         if(Html.equalsIgnoreCase("OWNER_EXP")){

                             new AsyncAllOwner_EXP().execute();

                         }

                     }
                     else{
                         // When offline, nothing is queued for later; the user must choose the
                         // sync item again.
                         help.ErrorSnackBar(drawer,"कृपया इंटरनेट से कनेक्ट करें..");
                     }
                        })
                .setNegativeButton("नहीं, skip करें", (dialog, which) -> {
                    // Declining only shows a warning snackbar. No data changes.
                    help.WarnSnackBar(drawer,"बिना sync करें आपको भूस्वामी / फसल की पूर्ण जानकारी उपलब्ध नहीं होगी.");
                });

        final AlertDialog alert = build.create();
        alert.show();

    }

    /**
     * Downloads all crop details for the user. A null or empty reply is dropped with no message to
     * the user.
     */
    private class AsyncAllCrops extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllCropDetailOfHalka");

        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("Response","doInBackground : AllCropDetailOfHalka");


            // Each row is a name/value pair. An empty LAST_UPDATED_DATE is sent as the second
            // argument.
            String argNames[][] = new String[2][2];
            argNames[0][0] = "UserId";
            argNames[0][1] = UserId;
            argNames[1][0] = "LAST_UPDATED_DATE";
            argNames[1][1] = "";

            // Runs on the background thread. The SOAP namespace and address come from the local
            // database on each call.
            ALlCropResult = help.GetServiceResult("GetCropDetailsOfHalka_JS", argNames, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());


            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {

            Log.i("Response","onPostExecute : AllCropDetailOfHalka");
            // The reply is handed on only when it is non-null and non-empty; on failure the user
            // sees nothing.
            if (ALlCropResult != null && !ALlCropResult.isEmpty()){

                WriteToFileSync_Crops(ALlCropResult);




            }


        }
    }

    /**
     * Downloads owner records with the same two arguments as the crop download, then passes a
     * non-empty reply to the owner sync service through a file.
     */
    private class AsyncAllOwner extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllOwnerDetailOfHalka");


        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("Response","doInBackground : AllOwnerDetailOfHalka");



            String argNames[][] = new String[2][2];
            argNames[0][0] = "UserId";
            argNames[0][1] = UserId;
            argNames[1][0] = "LAST_UPDATED_DATE";
            argNames[1][1] = "";

            // Stored in the shared owner result field, which the owner upload task also writes.
            ALlOwnerResult = help.GetServiceResult("Get_SYNC_OWNER_OF_HALKA_JS", argNames, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());




            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {

            Log.i("Response","onPostExecute : AllOwnerDetailOfHalka");
            if (ALlOwnerResult != null && !ALlOwnerResult.isEmpty()) {
                WriteToFileSync_Owners(ALlOwnerResult);



            }


        }
    }

    /**
     * Downloads general data with one argument named Uid, not UserId as in the other calls.
     */
    private class AsyncGeneralOfHalka extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AsyncGeneralOfHalka");

        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("Response","doInBackground : AsyncGeneralOfHalka");



            // This call takes a single name/value pair, so the array has one row.
            String argNames[][] = new String[1][2];
            argNames[0][0] = "Uid";
            argNames[0][1] = UserId;




            GenResult =  help.GetServiceResult("Get_General_Sync_Of_Halka", argNames, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());



            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {

            Log.i("Response","onPostExecute : AsyncGeneralOfHalka");
            if (GenResult != null && !GenResult.isEmpty()) {
                WriteToFileSync_General(GenResult);



            }


        }
    }

    /**
     * Reads the export reply, entries separated by % in the form Ccode_Y or Ccode_N, and marks the
     * uploaded crop rows of each Y entry as synced. Each entry must contain an underscore.
     * Example: "12_Y%15_N%18_Y" gives three entries and i=2, so the partial-export warning is
     * shown.
     */
    private void UpdateSynchFlagofCropKhasra(String resullt_com){
        // A reply without any % is ignored completely: no rows are marked and no snackbar appears,
        // even for a single Y entry.
        if(resullt_com.contains("%")){

            String[] results=resullt_com.split("%");
            Cursor cr_KD;

            int i=0;

            // each entry is "<Ccode>_<Y|N>"
            for(String ra:results){

                // The code before the first underscore is the Ccode. The part after it is compared
                // with Y ignoring case, so y also counts as success.
                String CCode=ra.split("_")[0];


                if(ra.split("_")[1].equalsIgnoreCase("Y")){


                    // Only the first T_CropKhasraDetail row with this Ccode is used for the
                    // KhasraNo and Csrno. If no row matches, the entry still counts toward i but
                    // marks nothing.
                    cr_KD=dbHelp.getDataByQuery("Select KhasraNo,Csrno from T_CropKhasraDetail where Ccode="+DatabaseUtils.sqlEscapeString(CCode));
                    if(cr_KD.moveToFirst()){


                           // Only the rows that Get_UnSynch_Crops sent are marked: the same
                           // filter and order, and at most 11 rows.
                           dbHelp.UpdateRecordByQuery("Update T_CropDetail " +
                                   "set isSynch='Y' " +
                                   "where rowid in (select rowid from T_CropDetail " +
                                   "where KhasraNo="+DatabaseUtils.sqlEscapeString(cr_KD.getString(0)) +
                                   " and Csrno="+DatabaseUtils.sqlEscapeString(cr_KD.getString(1)) +
                                   " and isSynch='N' and Cyear="+DatabaseUtils.sqlEscapeString(String.valueOf(dbHelp.GetCurrentCropYear())) +
                                   " and LAST_UPDATED_ON<>'' order by rowid limit 11)");




                    }

                    // Closed for every Y entry. N entries never open a cursor.
                    cr_KD.close();

                    i++;
                }

            }

            // i counts only Y entries. All Y gives success, no Y gives the error, and a mix gives
            // the warning.
            if(i == results.length ){

                help.SuccessSnackBar(drawer,"फसल सफलतापूर्वक Export किया गया");

            }
            else if(i == 0){

                help.ErrorSnackBar(drawer,"फसल Export नहीं किया गया कुछ देर बाद प्रयास करें");

            }
            else{

                help.WarnSnackBar(drawer,"कुछ फसल export नहीं किये गए पुनः प्रयास करें");

            }

        }
    }

    /**
     * Writes the crop download to a file, then starts the crop sync service. The file is written
     * first and the service started second.
     */
    private void WriteToFileSync_Crops(String Result){

        MyQuery MQ = new MyQuery(this);
        // The three download paths each use their own file name, so the crop, owner and general
        // replies don't overwrite each other.
        MQ.WriteToFile(Result,"AllCropSync.txt");
        Intent serv = new Intent(this, ServiceSyncCrops.class);
        this.startService(serv);


    }

    private void WriteToFileSync_Owners(String Result){
        MyQuery MQ = new MyQuery(this);
        MQ.WriteToFile(Result,"AllOwnerSync.txt");
                Intent serv = new Intent(this, ServiceSyncOwners.class);
                  this.startService(serv);

    }

    private void WriteToFileSync_General(String Result){
        MyQuery MQ = new MyQuery(this);
        MQ.WriteToFile(Result,"GeneralSync.txt");
        Intent serv = new Intent(this, ServiceSynchGeneral.class);
        this.startService(serv);

    }
    /**
     * Uploads the prepared Crops list, then marks synced rows from the per-code reply. A null or
     * empty reply leaves every row unsynced and shows no message.
     */
    private class AsyncAllCrops_EXP extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllCropDetailOfHalka_EXP");

        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("Response","doInBackground : AllCropDetailOfHalka_EXP");



            // Reads Crops, which was filled on the UI thread just before this task was started and
            // is not rebuilt here.
            ALlCropResult = help.SendCropDetailToServer("SynchCropDetail", Crops, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());





            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {

            Log.i("Response","onPostExecute : AllCropDetailOfHalka");
            if (ALlCropResult != null && !ALlCropResult.isEmpty()){

                // Runs on the UI thread, because marking rows ends in snackbars on the drawer.
                UpdateSynchFlagofCropKhasra(ALlCropResult);



            }


        }
    }

    /**
     * Runs the OWNER_EXP branch of AlertForSynch. A non-empty reply takes the same
     * file-and-service path as the owner download.
     */
    private class AsyncAllOwner_EXP extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            Log.i("Response","onPreExecute : AllOwnerDetailOfHalka_EXP");


        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("Response","doInBackground : AllOwnerDetailOfHalka_EXP");



            String argNames[][] = new String[2][2];
            argNames[0][0] = "UserId";
            argNames[0][1] = UserId;
            argNames[1][0] = "LAST_UPDATED_DATE";
            argNames[1][1] = "";

            ALlOwnerResult = help.GetServiceResult("", argNames, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());





            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {

            Log.i("Response","onPostExecute : AllOwnerDetailOfHalka_EXP");
            if (ALlOwnerResult !=null && !ALlOwnerResult.isEmpty()){
                WriteToFileSync_Owners(ALlOwnerResult);



            }


        }
    }

    /**
     * Filled by Get_UnSynch_Crops just before the export task starts, and read by that task in the
     * background.
     */
    ArrayList<CropDetail> Crops;
     /**
      * Builds one CropDetail for each distinct khasra-detail row that has unsynced current-year
      * crop rows with a non-empty LAST_UPDATED_ON. Khasra rows without such crops are skipped, so
      * an empty list means nothing is left to export.
      */
     private ArrayList<CropDetail> Get_UnSynch_Crops(){
        ArrayList<CropDetail> crop_MS_ret=new ArrayList<CropDetail>();
        // Rows are distinct over all eight columns, so two rows for the same KhasraNo and Csrno
        // that differ in any other column each give their own CropDetail with the same crops.
        Cursor cr=dbHelp.getDataByQuery("select distinct Ccode, KhasraNo,BasraNo,Csrno,IRArea,UNIRArea,TotArea,IRResource from T_CropKhasraDetail");
        CropDetail CD=null;
        if(cr.moveToFirst()){

            do{

                // The filter and rowid order must stay in step with the update in
                // UpdateSynchFlagofCropKhasra, which marks the first 11 rows of this same query.
                Cursor CP=dbHelp.getDataByQuery("Select Ccode,Cseason,Cyear,CropCode,Area,Isirrigated,LAST_UPDATED_ON from T_CropDetail where khasraNo="+DatabaseUtils.sqlEscapeString(cr.getString(cr.getColumnIndex("KhasraNo")))+" and Csrno="+DatabaseUtils.sqlEscapeString(cr.getString(cr.getColumnIndex("Csrno")))+" and isSynch='N' and Cyear="+DatabaseUtils.sqlEscapeString(String.valueOf(dbHelp.GetCurrentCropYear()))+" and LAST_UPDATED_ON<>'' order by rowid");

                if(CP.moveToFirst()){

                    // a counts the further crops stored. The first row has already gone into slots
                    // 41-43 through moveToFirst, before the loop starts.
                    int a=0;

                    CD=new CropDetail();

                    CD.setProperty(31,CP.getString(CP.getColumnIndex("Cseason")));
                    CD.setProperty(37,CP.getString(CP.getColumnIndex("Cyear")));
                    CD.setProperty(39,CP.getString(CP.getColumnIndex("LAST_UPDATED_ON")));

                    CD.setProperty(41,CP.getString(CP.getColumnIndex("CropCode")));
                    CD.setProperty(42,CP.getString(CP.getColumnIndex("Area")));
                    CD.setProperty(43,CP.getString(CP.getColumnIndex("Isirrigated")));



                    // further crops of the khasra go to slots 0-9 (code), 10-19 (area), 20-29 (irrigated)
                    while(CP.moveToNext()){

                        // Rows after the eleventh are not sent. Example: with 13 rows, row 1 goes
                        // to 41-43, rows 2-11 to slots 0-9, 10-19 and 20-29, and rows 12-13 are
                        // dropped.
                        if(a<10){

                            CD.setProperty(a,CP.getString(CP.getColumnIndex("CropCode")));
                            CD.setProperty(a+10,CP.getString(CP.getColumnIndex("Area")));
                            CD.setProperty(a+20,CP.getString(CP.getColumnIndex("Isirrigated")));

                            a++;
                        }


                    }

                    // Slots 30-40 and 44 hold khasra-level data from the outer row, the user id,
                    // and season, year and last-updated time taken from the first crop row.
                    CD.setProperty(30,cr.getString(cr.getColumnIndex("KhasraNo")));
                    CD.setProperty(32,cr.getString(cr.getColumnIndex("IRArea")));
                    CD.setProperty(33,cr.getString(cr.getColumnIndex("UNIRArea")));
                    CD.setProperty(34,cr.getString(cr.getColumnIndex("TotArea")));
                    CD.setProperty(35,UserId);

                    CD.setProperty(36,cr.getString(cr.getColumnIndex("Csrno")));

                    CD.setProperty(38,cr.getString(cr.getColumnIndex("IRResource")));

                    // Ccode is read as an int, unlike the other slots, which take strings.
                    CD.setProperty(40,cr.getInt(cr.getColumnIndex("Ccode")));

                    CD.setProperty(44,cr.getString(cr.getColumnIndex("BasraNo")));

                    crop_MS_ret.add(CD);

                }


                // Closed for each khasra row whether or not it had crops, before the outer cursor
                // moves on.
                CP.close();

            }while(cr.moveToNext());


        }

        cr.close();



        return crop_MS_ret;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Help opens this app's system settings page rather than an in-app help screen.
        if (id == R.id.action_Help) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);


        }
        else if (id == R.id.action_Scan) {

            // The scanner opens only when all four permissions are already granted. Otherwise the
            // request dialog is raised and the user must tap scan again.
            if (CheckAndRequestPermissions()) {
                startActivity(new Intent(this, ScanReportQR.class));
            }

        }
        else if (id == R.id.action_Share) {
            // Any exception while sharing is swallowed, so a failed share shows nothing.
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "\nLet me recommend you Bhuiyan application \nhttps://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu \n";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bhuiyan");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch(Exception e) {
            }


        }



        // Each branch falls through to the superclass, which returns its own result for these
        // items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when camera, Wi-Fi state, network state and internet are all granted.
     * Otherwise it requests just the missing ones and returns false, so callers act only on true.
     */
    private boolean CheckAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int wifiStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
        int network_status= ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int internetActive= ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (wifiStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (network_status != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (internetActive != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }


        // All missing permissions go out in one request under REQUEST_ID_MULTIPLE_PERMISSIONS,
        // which onRequestPermissionsResult matches.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                // Each permission starts as granted, and the answers overwrite only those that
                // were asked. Permissions granted earlier, and so not asked again, still count as
                // granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_WIFI_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);

                // An empty result means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED
                            ) {
                        // The rationale check uses only the camera. If it is true, the dialog
                        // offers another request or closes the screen. If it is false, the user is
                        // sent to the app's settings page.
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
                               // The snackbar is attached to the drawer, and the settings screen
                               // is opened right after it.
                               help.WarnSnackBar(drawer,"मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
                               Intent in = new Intent();
                               in.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                               in.setData(Uri.fromParts("package", getPackageName(), null));
                               startActivity(in);
                        }
                    }
                }
                break;
        }
    }
    /**
     * The same listener serves both buttons and tells them apart by the which value: positive asks
     * again, negative finishes the screen.
     */
    private void showDialogOK(DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setTitle("नोट : ")
                .setIcon(R.drawable.bhuiyan)
                .setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..")
                .setPositiveButton("पुनः प्रयास करें", onClickListener)
                .setNegativeButton("बाहर जाएँ", onClickListener)
                .create()
                .show();
    }

}
