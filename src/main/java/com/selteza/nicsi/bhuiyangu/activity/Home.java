/*
 * Runs the app's home screen: an image slider that advances on its own with position dots, a
 * three-column grid of feature cards, floating share and QR-scan buttons, and an options menu for
 * review, scan, share and theme. onCreate builds these in a fixed order (theme, layout, slider,
 * buttons, card list, grid adapter) and then starts up to three background tasks that fetch
 * district, tehsil and village master data from a web service. A response containing '#' is
 * written to a file, and the matching service is started to process it. Camera permission gates
 * the scanner in two stages: CheckAndRequestPermissions either allows an immediate start or asks
 * for the permission, and onRequestPermissionsResult starts the scanner once it is granted.
 * Whether the local T_REG_USERS table has rows decides which card sits at position 5 and where
 * tapping it leads.
 */
package com.selteza.nicsi.bhuiyangu.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.selteza.nicsi.bhuiyangu.NewQR.ScanReportQR;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.Services.ServiceDistMaster;
import com.selteza.nicsi.bhuiyangu.Services.ServiceTehsilMaster;
import com.selteza.nicsi.bhuiyangu.Services.ServiceVillageMaster;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenDashboard;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.PeopleRegistration;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ThemeChange;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.LoginPinView;
import com.selteza.nicsi.bhuiyangu.activity.NZL_DIV.NDReportSelection;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ImageAdapter;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ImageAdapterDynamic;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.MyQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;

public class Home extends AppCompatActivity
{
    /**
     * Neither of these two fields is read or written anywhere in this class.
     */
    public String ServiceResult = "";
    public String MethodCalled = "";

    /**
     * Both helpers are created at the start of onCreate, and every later step uses them: theme,
     * snackbars, service calls and database queries.
     */
    BhuiyanHelper help;
    DrawerLayout drawer;
    DBHelper dbHelp;
    ExtendedFloatingActionButton action_Scan,action_Share;

    /**
     * These hold raw master-data responses. Each one is assigned on its AsyncTask's background
     * thread and read in onPostExecute on the UI thread. The empty-string default means a task
     * that has not yet finished is simply read as "no '#' present".
     */
    public String VillageMastersRes = "";
    public String DistMasterRes = "";
    public String TehsilMasterRes = "";

    /**
     * This request code ties each camera request in CheckAndRequestPermissions to its handling in
     * onRequestPermissionsResult. The two must stay equal.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * latestVersion is filled by IsUpdateNeeded from GetLatestVersion and shown in UpdateAlert. It
     * becomes null when the store page fetch fails.
     */
    String latestVersion = "", currentVersion = "";

    //ImageSlider
    private int dotscount;
    /**
     * There is one dot per slider page. They are indexed in step with ViewPager positions, so
     * dots[position] is always the dot for the page shown.
     */
    private ImageView[] dots;
    LinearLayout sliderDotspanel;
    ImageAdapter adapterView;
    ImageAdapterDynamic adapterViewDyn;
    ViewPager viewPageSlider;

    //Rating and Review
    private ReviewManager RManager;

    /**
     * This stays null until initializeCarItemList builds it. That null check means the card list
     * is built only once per activity instance.
     */
    private List<CardRecyclerViewItem> carItemList = null;

    /**
     * The timer drives the slider's automatic advance. It is created in CreateSlider and cancelled
     * in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        help = new BhuiyanHelper();
        dbHelp = new DBHelper(this);

        //Initiliazing color theme
        help.SetCurrentTheme(this);
        // The theme is applied before setContentView, which is the order Android needs for a theme
        // to affect the views being inflated.
        setContentView(R.layout.activity_home);

        setTitle("भू-अभिलेख : छत्तीसग\u095d");
        // The slider is built right after the layout is set, because CreateSlider looks up its
        // views by id.
        CreateSlider();

        //region ON FLOATING ACTION SHARE CLICK
        action_Share = findViewById(R.id.action_Share);
        // The share button sends a plain-text ACTION_SEND with the store link through a chooser.
        // Any exception is only logged, so a failed share never crashes the screen.
        action_Share.setOnClickListener(view -> {
            try
            {
                Intent SendIntent = new Intent(Intent.ACTION_SEND);
                SendIntent.setType("text/plain");
                String ShareBody = "https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu";
                SendIntent.putExtra(Intent.EXTRA_SUBJECT, "भुईयाँ");
                SendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "मैं आपको भुइयाँ एंड्राइड  application की सलाह देता हूं" + "\n" + ShareBody + " \n");
                startActivity(Intent.createChooser(SendIntent, "चयन करें"));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        });
        //endregion

        //region ON FLOATING ACTION SCAN QR CLICK
        action_Scan = findViewById(R.id.action_Scan);
        // The scanner opens at once only if the camera is already granted. Otherwise
        // CheckAndRequestPermissions fires a request, and onRequestPermissionsResult opens the
        // scanner later.
        action_Scan.setOnClickListener((View v) -> {
            //Marshmallow+ Permission APIs
            if (CheckAndRequestPermissions()) {
                startActivity(new Intent(this, ScanReportQR.class));
            }
        });
        //endregion

        help.SetActiveUser(this, null);

        // The card list must exist before the adapter below is built, because the adapter takes
        // carItemList directly.
        initializeCarItemList();

        RecyclerView recyclerView = findViewById(R.id.card_view_recycler_list_Home);
        // With three columns, the five cards added in initializeCarItemList fill one full row of
        // three and a second row of two.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager);

        //put the card list in the RecycleView and handle card clicks
        recyclerView.setAdapter(new ContentAdapter(carItemList, (item) -> {

            // The click handler dispatches on each card's getCardPosition() value, which is a
            // fixed id rather than its index in the grid. The list holds the cards with ids 0, 3,
            // 4, 5 and 8 at grid indexes 0 to 4. For example, tapping the second card runs the
            // branch for 3.
            if (item.getCardPosition() == 0) {
                startActivity(new Intent(this, ReportSelection.class).putExtra("ReportType","P2"));
            }

            if (item.getCardPosition() == 2){
                Toast.makeText(this, item.getCardName()+"", Toast.LENGTH_SHORT).show();
            }

            if (item.getCardPosition() == 3){
                startActivity(new Intent(this, NDReportSelection.class).putExtra("ReportType","NAJOOL"));
            }

            if (item.getCardPosition() == 4){
                startActivity(new Intent(this, NDReportSelection.class).putExtra("ReportType","DIVERSION"));
            }

            // Registration is queried again at click time rather than trusted from when the list
            // was built, so the choice between dashboard and registration reflects the current
            // table contents.
            if (item.getCardPosition() == 5){
                Cursor c = dbHelp.getDataByQuery("Select * from T_REG_USERS");
                boolean registered = c.getCount() > 0;
                c.close();
                if(registered){
                    startActivity(new Intent(this, CitizenDashboard.class));
                }else{
                    // Request code 99 makes onActivityResult restart this activity when
                    // registration returns. The rebuilt card list then shows the dashboard card
                    // instead of the registration card.
                    startActivityIfNeeded(new Intent(this, PeopleRegistration.class).putExtra("For", "REG_USER"), 99);
                }
            }

            if (item.getCardPosition() == 6){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://revenue.cg.nic.in/revcase/")));
            }

            if (item.getCardPosition() == 7){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bhunaksha.cg.nic.in/")));
            }

            if (item.getCardPosition() == 8){
                startActivity(new Intent(this, LoginPinView.class));
            }

        }));

        // Each master sync runs until its service has once cleared its flag in VERIFY_MASTER_SYNC.
        SharedPreferences MY_FT_SF = getSharedPreferences("VERIFY_MASTER_SYNC", MODE_PRIVATE);
        // Each flag defaults to true, so a fresh install runs all three syncs. A flag that has
        // been set to false skips only its own task, and the other two still run.
        if (MY_FT_SF.getBoolean("Dist_Sync", true)) new Async_DistMasters().execute();
        if (MY_FT_SF.getBoolean("Tehsil_Sync", true)) new Async_TehsilMasters().execute();
        if (MY_FT_SF.getBoolean("Village_Sync", true)) new Async_VillageMasters().execute();
    }

    /**
     * This wires the static ImageAdapter into the ViewPager, builds one dot per page, keeps the
     * dots in sync with page changes, and starts the auto-advance timer. adapterViewDyn is
     * constructed here but is never attached to the pager.
     */
    void CreateSlider(){
        viewPageSlider = findViewById(R.id.viewPageSlider);
        sliderDotspanel = findViewById(R.id.SliderDots);

        adapterView = new ImageAdapter(this);
        adapterViewDyn = new ImageAdapterDynamic(this, null, null);
        viewPageSlider.setAdapter(adapterView);
        // The dot count is taken from the adapter, so adding or removing slider images changes the
        // number of dots with no edit here.
        dotscount = adapterView.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }

        // This marks the first page's dot as active. It needs at least one page, because with a
        // count of 0 the array is empty and dots[0] is out of range.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPageSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On every page change, all dots are reset to inactive and then only the selected
                // one is lit. This keeps exactly one active dot whether the change came from a
                // swipe or from the timer.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                }
                //Set the current position
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //Set the duration to slide the image in the background
        timer = new Timer();
        // The first advance comes 2000 ms after creation and then repeats every 3000 ms. The ticks
        // run on the timer's own thread, which is why The_slide_timer hands the page change to the
        // UI thread.
        timer.scheduleAtFixedRate(new The_slide_timer(), 2000, 3000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from calling runOnUiThread on an activity that is being
        // destroyed. The null guard covers the case where the timer was never created.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration launch uses code 99. Finishing and restarting with the same intent
        // reruns onCreate, which rebuilds the card list from the updated T_REG_USERS table. The
        // zero transitions hide the restart animation.
        if(requestCode == 99){
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    /**
     * This builds the card list in display order. Each card gets a Hindi label, an icon source and
     * a fixed id that the click handler in onCreate switches on.
     */
    private void initializeCarItemList() {
        if (carItemList == null) {
            carItemList = new ArrayList<CardRecyclerViewItem>();

            carItemList.add(
                    new CardRecyclerViewItem("खसरा (P-II) / खतौनी(B-I) विवरण",
                            R.drawable.khasra, 0));

            carItemList.add(
                    new CardRecyclerViewItem("नजूल संधारण \u0959सरा विवरण",
                            R.drawable.nazool, 3));

            carItemList.add(
                    new CardRecyclerViewItem("परिवर्तित संधारण \u0959सरा विवरण",
                            R.drawable.diversion, 4));

            // The id-5 card depends on registration. If no rows exist, the registration card is
            // added. If rows exist, the dashboard card is added, using the stored profile
            // preferences when a "ProfilePic" path is saved and the default citizen drawable
            // otherwise.
            Cursor c = dbHelp.getDataByQuery("Select * from T_REG_USERS");
            boolean registered = c.getCount() > 0;
            c.close();
            if(registered){
                SharedPreferences pref = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                String strProfPath = pref.getString("ProfilePic", null);
                // When a profile picture path exists, the whole REGISTRATION preferences object is
                // passed in place of a drawable id. The card picks its image from those
                // preferences.
                if(strProfPath != null){
                    carItemList.add(
                            new CardRecyclerViewItem("डैशबोर्ड",
                                    pref, 5));
                }else{
                    carItemList.add(
                            new CardRecyclerViewItem("डैशबोर्ड",
                                    R.drawable.citizen, 5));
                }
            }else{
                carItemList.add(
                        new CardRecyclerViewItem("नागरिक पंजीयन",
                                R.drawable.registration, 5));
            }

            // The office-user login card is added last, so it is always the final grid cell.
            carItemList.add(
                    new CardRecyclerViewItem("कार्यालयीन उपयोगकर्ता",
                            R.drawable.login, 8));
        }
    }

    /**
     * This persists a district master response to DistMastersSync.txt and starts ServiceDistMaster
     * to process it. The '#' check repeats the caller's check, so no file is written and no
     * service started for an empty or '#'-free response. The tehsil and village versions below
     * follow the same pattern with their own file and service.
     */
    private void WriteToFileSync_DistMaster(String strDistMasters){
        if(strDistMasters.contains("#")){
            MyQuery mq = new MyQuery(this);
            mq.WriteToFile(strDistMasters,"DistMastersSync.txt");
            Intent SyncItent = new Intent(this, ServiceDistMaster.class);
            startService(SyncItent);
        }
    }

    private void WriteToFileSync_TehsilMaster(String strTehsilMasters){
        if(strTehsilMasters.contains("#")){
            MyQuery mq = new MyQuery(this);
            mq.WriteToFile(strTehsilMasters,"TehsilMastersSync.txt");
            Intent SyncItent = new Intent(this, ServiceTehsilMaster.class);
            startService(SyncItent);
        }
    }

    private void WriteToFileSync_VillageMaster(String strVillageMasters){
        if(strVillageMasters.contains("#")){
            MyQuery mq = new MyQuery(this);
            // The village file name is spelled "VilageMastersSync.txt" here. The matching service
            // has to read exactly this name.
            mq.WriteToFile(strVillageMasters,"VilageMastersSync.txt");
            Intent SyncItent = new Intent(this, ServiceVillageMaster.class);
            startService(SyncItent);
        }
    }

    //Opens the app with the given package, or its Play Store page if it is not installed
    public void StartAnotherAppActivity(Context context, String appNamePackage) {
        // This launches an installed app by package name, or opens its store page if it is not
        // installed. A null launch intent is turned into NameNotFoundException so that both "not
        // installed" and "no launcher entry" take the same store fallback.
        PackageManager manager = context.getPackageManager();
        try {
            Intent intent = manager.getLaunchIntentForPackage(appNamePackage);
            if (intent == null) {
                throw new PackageManager.NameNotFoundException();
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an Activity,
            // and starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (PackageManager.NameNotFoundException e) {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + appNamePackage));
            browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browse);
        }
    }

    //MESSAGE BOX
    private void ShowPrompPopup() {
        // This inflates popup_promp and shows it as a non-cancellable dialog. OK shows the trimmed
        // input in a success snackbar anchored to the popup's view, and Cancel just closes the
        // dialog.
        final EditText txtInput;
        View v = LayoutInflater.from(this).inflate(R.layout.popup_promp, null, false);
        txtInput = v.findViewById(R.id.txt_Popup);

        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Enter OTP : ")
                .setView(v)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> help.SuccessSnackBar(v, txtInput.getText().toString().trim()))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel()).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        // The help_menu resource supplies the ids that onOptionsItemSelected handles: action_Help,
        // action_Scan, action_Share and action_Theme.
        menuInflater.inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // take an action based on the menu item that has been selected.
        switch(item.getItemId())
        {
            case R.id.action_Help:
                // RManager has to be created before RatingNReview runs, because that method uses
                // the field with no null check.
                RManager = ReviewManagerFactory.create(getApplicationContext());
                RatingNReview();
                break;

            // The scan menu item repeats the floating scan button's flow, using the same
            // permission gate and the same deferred start after a grant.
            case R.id.action_Scan:
                //Marshmallow+ Permission APIs
                if (CheckAndRequestPermissions()) {
                    startActivity(new Intent(this, ScanReportQR.class));
                }
                break;

            case R.id.action_Share:
                try {
                    Intent SendIntent = new Intent(Intent.ACTION_SEND);
                    SendIntent.setType("text/plain");
                    String ShareBody = "https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu";
                    SendIntent.putExtra(Intent.EXTRA_SUBJECT, "भुईयाँ");
                    // This is the same share intent as the floating share button, except the
                    // message text differs. Here an exception is silently ignored rather than
                    // logged.
                    SendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "मैं आपको भुइयाँ APP की सलाह देता हूं" + "\n" + ShareBody + " \n");
                    startActivity(Intent.createChooser(SendIntent, "चयन करें"));
                } catch (Exception e) { }
                break;

            case R.id.action_Theme:
                startActivity(new Intent(this, ThemeChange.class));
                break;
        }
        // Every branch falls through to the superclass, so items not handled here still get the
        // default menu handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This asks the review manager for a review flow. If the request succeeds, the in-app review
     * is launched and a toast shows the flow task's string form when it completes. If it fails,
     * the user is sent to this app's system details settings page.
     */
    private void RatingNReview(){
        Task<ReviewInfo> request = RManager.requestReviewFlow();

        request.addOnCompleteListener(task -> {
            if(task.isSuccessful()){
                Log.d("Rating and Review : ", "Successfull");
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = RManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> Toast.makeText(this, flow.toString()+"", Toast.LENGTH_SHORT).show());
            }else{
                Log.d("Rating and Review : ", "Failed");

                // A URI of the form package:<this app> targets the details page for this app
                // rather than the general settings list.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                startActivity(intent.setData(Uri.fromParts("package", getPackageName(), null)));
            }
        });
    }

    /**
     * This returns true only when CAMERA is already granted. Otherwise it requests the missing
     * permission and returns false, so callers must leave the scanner start to
     * onRequestPermissionsResult.
     */
    private boolean CheckAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // The list form lets more permissions be added with a check each. Only CAMERA is collected
        // now, so the request array holds at most one entry.
        if (!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * This handles only REQUEST_ID_MULTIPLE_PERMISSIONS. A cancelled request arrives with an empty
     * grantResults array and does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS)
        {
            // The grant results are copied into a map keyed by permission name, so the CAMERA
            // lookup does not depend on where the permission sits in the arrays.
            Map<String, Integer> perms = new HashMap<>();

            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0)
            {
                for (int i = 0; i < permissions.length; i++)
                {
                    perms.put(permissions[i], grantResults[i]);
                }

                // Check for CAMERA
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                {
                    startActivity(new Intent(this, ScanReportQR.class));
                }
                else {
                    // If a rationale should be shown, the user denied the permission without
                    // blocking further prompts. The dialog offers a retry, and exiting closes the
                    // home screen.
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
                        // Reaching this branch means the system will not show the prompt again,
                        // for example after "don't ask again". The only way left to grant the
                        // camera is the app's settings page, which is opened after a warning
                        // snackbar.
                        help.WarnSnackBar(action_Scan, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..");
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
     * Both buttons share one listener, and the listener tells them apart by the `which` argument:
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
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
     * This reads this app's versionName through PackageManager for comparison with the store
     * version.
     */
    private String getCurrentVersion(){
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {pInfo = pm.getPackageInfo(this.getPackageName(),0);} catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
        String currentVersion = pInfo.versionName;

        return currentVersion;
    }

    /**
     * The check is true only when a latest version was fetched and its text differs from the
     * installed versionName. For example, "3.0" against "3.0" gives false, "3.0" against "3.1"
     * gives true, and a failed fetch (null) gives false. Because the comparison is plain string
     * inequality, any difference counts, not only a newer version.
     */
    boolean IsUpdateNeeded(){
        currentVersion = getCurrentVersion();
        Log.d("Check for Update", "Current version = " + currentVersion);

        try{
            // get() waits for the background fetch to finish before the comparison below runs, so
            // the method does not return until the store page has been read or has failed.
            latestVersion = new GetLatestVersion().execute().get();
            Log.d("Check for Update", "Latest version = " + latestVersion);
        } catch (InterruptedException | ExecutionException e) {e.printStackTrace();}

        if(latestVersion != null){
            if(!currentVersion.equals(latestVersion))
                return true;
            else
                return false;
        }else{
           return false;
        }
    }

    /**
     * This is a non-cancellable dialog, so a choice must be made. UPDATE opens the store page in a
     * new task, and SKIP finishes this activity.
     */
    void UpdateAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.bhuiyan);
        alertDialog.setTitle("APPLICATION UPDATE");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Latest Version [ "+latestVersion+" ] Available, Please Update..");
        alertDialog.setPositiveButton("UPDATE [ YES ]", (dialog, which) -> {

            //Open application play url
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu&hl=en_IN"));
            startActivity(browserIntent);

            dialog.dismiss();
        });

        alertDialog.setNegativeButton("SKIP [ NO ]",(dialog, which) -> finish());

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * This asks whether to edit the registration. Yes opens PeopleRegistration without the "For"
     * extra that the card-5 path sends, and No finishes this activity.
     */
    void RegistrationUpdateAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.bhuiyan);
        alertDialog.setTitle("पंजीयन संशोधन");
        alertDialog.setMessage("क्या आप अपना पंजीकृत जानकारी संशोधन करना चाहते है?");
        alertDialog.setPositiveButton("[ हाँ ]", (dialog, which) -> {
            startActivity(new Intent(getApplicationContext(), PeopleRegistration.class));
            dialog.dismiss();
        });

        alertDialog.setNegativeButton(" [ नही ]",(dialog, which) -> finish());

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * This fetches the store listing with Jsoup on a background thread. It returns the text of the
     * element at index 6 among those with class "htlgb", which IsUpdateNeeded treats as the latest
     * version.
     */
    private class GetLatestVersion extends AsyncTask<String, String, String> {

        /**
         * This field shadows the outer latestVersion. It is returned and then copied into the
         * outer field by IsUpdateNeeded.
         */
        String latestVersion;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                latestVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu&hl=en_IN")
                        .get()
                        .getElementsByClass("htlgb")
                        .get(6)
                        .text();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception, including a missing element at index 6, leaves the field at its
            // default of null. IsUpdateNeeded reads a null result as "no update needed".
            return latestVersion;
        }
    }

    public class The_slide_timer extends TimerTask {
        @Override
        public void run() {

            // ViewPager may only be changed on the UI thread, so the timer thread posts the page
            // step there.
            runOnUiThread(() -> {
                // This steps forward one page and wraps from the last page back to the first. For
                // example, with 4 pages the order is 0, 1, 2, 3, 0.
                if (viewPageSlider.getCurrentItem() < adapterView.getCount() - 1) {
                    viewPageSlider.setCurrentItem(viewPageSlider.getCurrentItem() + 1);
                } else {
                    viewPageSlider.setCurrentItem(0);
                }
            });
        }
    }

    /**
     * Village Master Asynk
     */
    private class Async_VillageMasters extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Async_VillageMasters");
        }

        /**
         * This runs the SyncVillageMasters call on a background thread, using the namespace and
         * address read from the database. The response lands in the shared VillageMastersRes field
         * rather than being returned.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : Async_VillageMasters");

            //Call the service: SyncVillageMasters
            VillageMastersRes = help.GetServiceResult("SyncVillageMasters",null, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Async_VillageMasters");
            // onPostExecute runs on the UI thread after doInBackground, so the field read here is
            // the finished response. Only a '#'-containing response is saved and passed to the
            // sync service.
            if(VillageMastersRes.contains("#")){
                WriteToFileSync_VillageMaster(VillageMastersRes);
            }
        }
    }

    /**
     * Tehsil Master Asynk
     */
    private class Async_TehsilMasters extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Async_TehsilMasters");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Same flow as the village task, but calling SyncTehsilMasters and storing into
            // TehsilMasterRes.
            Log.i("Response", "doInBackground : Async_TehsilMasters");

            //Call the service: SyncTehsilMasters
            TehsilMasterRes = help.GetServiceResult("SyncTehsilMasters",null, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Async_TehsilMasters");
            if(TehsilMasterRes.contains("#")){
                WriteToFileSync_TehsilMaster(TehsilMasterRes);
            }
        }
    }

    /**
     * District Master Asynk
     */
    private class Async_DistMasters extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Async_DistMasters");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Same flow again, for SyncDistMasters and DistMasterRes. Each of the three tasks
            // writes only its own field, so they can run at the same time without overwriting each
            // other's results.
            Log.i("Response", "doInBackground : Async_DistMasters");

            //Call the service: SyncDistMasters
            DistMasterRes = help.GetServiceResult("SyncDistMasters",null, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Async_DistMasters");
            if(DistMasterRes.contains("#")){
                WriteToFileSync_DistMaster(DistMasterRes);
            }
        }
    }

}
