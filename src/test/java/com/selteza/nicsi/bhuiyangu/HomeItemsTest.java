/*
 * Robolectric tests that drive Home's own menu items and buttons and check where each one leads.
 * The theme list applies the chosen style to the next screens. Help opens the application-details
 * settings. A camera permission refused for good brings a warning snackbar and those settings. The
 * village master service that Home starts fills T_Village. Each test begins with
 * TestSupport.app(), and the @After hook calls TestSupport.settle() once each test ends.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.ListView;

import java.io.File;

import com.selteza.nicsi.bhuiyangu.Services.ServiceVillageMaster;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ThemeChange;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Home's own items — theme change, the review request, and the master data services. */
@RunWith(RobolectricTestRunner.class)
public class HomeItemsTest {
    /**
     * JUnit runs this after every test in the class, whether the test passed or failed.
     */
    @After
    public void settle() { TestSupport.settle(); }

    @Test
    public void chosenThemeIsTheOneTheNextScreenApplies() {
        // Called before any activity is built, as in every test here; this test does not need the
        // returned context.
        TestSupport.app();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_Theme);
        // Takes up the ThemeChange screen that the menu click started from Home, so its list can
        // be read.
        ThemeChange themes = TestSupport.next(home, ThemeChange.class);
        ListView list = themes.findViewById(R.id.ThemeChage);
        // The list offers eight themes, and the test picks the one at position 3.
        assertEquals(8, list.getAdapter().getCount());
        shadowOf(list).performItemClick(3);    // "Red"

        // Picking a theme starts ThemeChange again. Both that screen and a Home built afresh must
        // report ThemeRed, so the choice outlives the screen that made it.
        ThemeChange next = TestSupport.next(themes, ThemeChange.class);
        assertEquals(R.style.ThemeRed, (int) shadowOf(next).callGetThemeResId());
        assertEquals(R.style.ThemeRed, (int) shadowOf(Robolectric.buildActivity(Home.class).setup().get()).callGetThemeResId());
    }

    @Test
    public void helpWithoutAStoreOpensTheAppDetails() {
        TestSupport.app();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_Help);
        // The settings intent may be started only after the click returns, so the test polls for
        // it with peek, which leaves the intent in place.
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the same intent that the poll above only looked at.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void scanWithTheCameraRefusedForGoodWarnsAndOpensTheAppDetails() {
        TestSupport.app();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.action_Scan).performClick();
        // Scan asks for the camera permission. The test answers that exact request, with its
        // request code and permission list, as a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..", TestSupport.snackbar(home));
        // The warning is followed by a start of the application-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void villageMasterServiceFillsTVillageFromHomesSync() {
        Context ctx = TestSupport.app();
        // Only setup is needed: building Home starts the master services and the village download
        // that the wait below looks for.
        Robolectric.buildActivity(Home.class).setup();
        ShadowApplication app = shadowOf((Application) ctx);
        // A one-element array, so the lambda below can store the intent it finds.
        Intent[] village = new Intent[1];
        TestSupport.waitFor(() -> {
            // Drains every service intent started so far, keeping the ServiceVillageMaster one.
            // Intents for other services are taken and dropped.
            for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService())
                if (i.getComponent().getClassName().equals(ServiceVillageMaster.class.getName())) village[0] = i;
            // The service is only run once both its intent and the downloaded sync file are there.
            return village[0] != null && new File(ctx.getFilesDir(), "VilageMastersSync.txt").exists();    // this Home's download
        });
        // Runs the service with the very intent Home sent, calling onStartCommand with flags 0 and
        // start id 1.
        ServiceController<ServiceVillageMaster> service = Robolectric.buildService(ServiceVillageMaster.class, village[0]).create().startCommand(0, 1);
        DBHelper db = new DBHelper(ctx);
        // The service fills the table in the background, so the test polls until all 5 villages
        // are in.
        TestSupport.waitFor(() -> db.getDataByQuery("Select * from T_Village").getCount() == 5);
        Cursor c = db.getDataByQuery("Select villcdname, halka, tehsilno, distno from T_Village where vsrno='1001'");
        c.moveToFirst();
        // The name, halka, tehsil and district of village 1001 are checked in one string, joined
        // by '|'.
        assertEquals("मंदिर हसौद|001|01|01", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));

        service.destroy();    // the system's part once the service has stopped itself; Home then syncs villages no more
        // The default true makes a missing key fail the check as well as a key left true.
        assertFalse(ctx.getSharedPreferences("VERIFY_MASTER_SYNC", Context.MODE_PRIVATE).getBoolean("Village_Sync", true));
    }
}
