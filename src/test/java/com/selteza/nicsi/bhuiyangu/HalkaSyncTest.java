/*
 * Tests moving a halka's crop, owner and general data between the device's LocalData.db and
 * TestSupport's server. Export goes through exportCrops, which taps a Dashboard card and waits for
 * its toast. Imports go through sync, which taps a drawer item of PatwariDashboardActivity and
 * confirms its dialog, and then runImport, which takes the service the dashboard started and runs
 * it by hand until it stops itself. Each test logs in with CropSurveyTest.login and checks results
 * with DBHelper queries that return rows as comma-joined lines, each ending in a newline.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSyncCrops;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSyncOwners;
import com.selteza.nicsi.bhuiyangu.Services.ServiceSynchGeneral;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.AddCropType;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PatwariDashboardActivity;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Halka sync: export of the surveyed crops from the patwari Dashboard, import of crops, owners and general data from PatwariDashboardActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class HalkaSyncTest {

    /** Taps one of PatwariDashboardActivity's drawer items (where the imports start) and confirms its sync dialog. */
    static void sync(PatwariDashboardActivity dash, int item) {
        ((DrawerLayout) dash.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        NavigationView nav = dash.findViewById(R.id.nav_view);
        // The menu rows live in NavigationView's own RecyclerView, found by the Material library's
        // id.
        RecyclerView rows = nav.findViewById(com.google.android.material.R.id.design_navigation_view);
        // The list is measured and laid out by hand at 800×3000 so that row views exist for the
        // text search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 3000);
        ArrayList<View> found = new ArrayList<>();
        // The row is found by the menu item's title, and the click goes to the parent of the
        // matching text view, which is the row itself.
        rows.findViewsWithText(found, nav.getMenu().findItem(item).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the confirmation posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the dashboard to start the import service, then runs it as the system would. Master-sync services
     * that a Home of an earlier test still starts from its background tasks are passed over.
     */
    static void runImport(Activity dash, Class<? extends Service> kind) {
        Intent started;
        do {
            // Peeking only polls; the intent is consumed on the next line once one is there.
            TestSupport.waitFor(() -> shadowOf(dash).peekNextStartedService() != null);
            started = shadowOf(dash).getNextStartedService();
        } while (started.getComponent().getClassName().matches(".*\\.Services\\.Service(Dist|Tehsil|Village)Master"));
        assertEquals(kind.getName(), started.getComponent().getClassName());
        // create() and then startCommand with flags 0 and startId 1 deliver the intent the way the
        // system would.
        Service service = Robolectric.buildService(kind, started).create().startCommand(0, 1).get();
        // The import counts as complete once the service has stopped itself.
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two crops entered on khasra 201 are exported and marked Y. After the database file is
     * deleted, the crop sync brings both back, with area in four decimals (0.5 becomes 0.5000) and
     * village serial 2001.
     */
    @Test
    public void cropsEnteredOnTheDeviceAreExportedAndComeBackOnAFreshDevice() throws Exception {
        Context ctx = CropSurveyTest.login("PAT0203003");
        AddCropType add = cropsOfKhasra201(ctx);
        CropSurveyTest.addCrop(add, "अनाज", "धान", "0.5");
        CropSurveyTest.addCrop(add, "दलहन", "अरहर", "0.4");

        exportCrops();
        DBHelper db = new DBHelper(ctx);
        // Both rows, ordered by crop code, must be marked Y after the export.
        assertEquals("1,Y\n5,Y\n", db.getStringDataByQuery("Select CropCode, isSynch from T_CropDetail where KhasraNo='201' order by CropCode"));

        // A fresh device: no local data; the drawer's crop sync brings the halka's crops.
        ctx.deleteDatabase("LocalData.db");
        PatwariDashboardActivity fresh = Robolectric.buildActivity(PatwariDashboardActivity.class).setup().get();
        sync(fresh, R.id.nav_sync_Crops);
        runImport(fresh, ServiceSyncCrops.class);
        // The query is restricted to season 2 and the current crop year, so only rows of this
        // survey period count.
        assertEquals("2001,1,0.5000,Y\n2001,5,0.4000,Y\n", new DBHelper(ctx).getStringDataByQuery(
                "Select Csrno, CropCode, Area, isSynch from T_CropDetail where KhasraNo='201' and Cseason='2' and Cyear='" + db.GetCurrentCropYear() + "' order by CropCode"));
    }

    /** A khasra with twelve crops: one export sends eleven, so only those are marked synched and the twelfth waits for the next. */
    @Test
    public void cropsLeftOutOfAnExportStayUnsynched() {
        Context ctx = CropSurveyTest.login("PAT0203003");
        AddCropType add = cropsOfKhasra201(ctx);
        CropSurveyTest.addCrop(add, "अनाज", "धान", "0.05");
        DBHelper db = new DBHelper(ctx);
        // Eleven copies of the 0.05 row are made with codes 101 to 111, so khasra 201 ends with
        // twelve crops. INSERT … SELECT … limit 1 copies every other column of one existing row,
        // isSynch included.
        for (int code = 101; code <= 111; code++)
            db.InsertByQuery("Insert into T_CropDetail (KhasraNo,Csrno,Cseason,Cyear,CropCode,Area,Isirrigated,FasalKism,BuaiPrakar,LAST_UPDATED_ON,isSynch) "
                    + "select KhasraNo,Csrno,Cseason,Cyear,'" + code + "',Area,Isirrigated,FasalKism,BuaiPrakar,LAST_UPDATED_ON,isSynch from T_CropDetail where KhasraNo='201' limit 1");

        exportCrops();
        // The single row left at N is code 111, the last one inserted.
        assertEquals("111\n", db.getStringDataByQuery("Select CropCode from T_CropDetail where KhasraNo='201' and isSynch='N'"));
    }

    @Test
    public void ownerAndGeneralImportsFillTheirTables() {
        Context ctx = CropSurveyTest.login("PAT0203003");
        PatwariDashboardActivity dash = Robolectric.buildActivity(PatwariDashboardActivity.class).setup().get();
        sync(dash, R.id.nav_sync_Owner);
        runImport(dash, ServiceSyncOwners.class);
        DBHelper db = new DBHelper(ctx);
        // One owner row each for khasra 201 and 202, with its basra and village serial 2001,
        // marked Y.
        assertEquals("9,201,11,2001,Y\n10,202,12,2001,Y\n", db.getStringDataByQuery("Select OID, KhasraNo, BasraNo, GSRNO, isSynch from T_OwnerMaster order by KhasraNo"));
        // OwnerDetails is stored as one comma-joined string of names and village.
        assertEquals("राजेश ठाकुर,विजय ठाकुर,अंजोरा\n", db.getStringDataByQuery("Select OwnerDetails from T_OwnerMaster where OID='9'"));

        sync(dash, R.id.nav_sync_General);
        runImport(dash, ServiceSynchGeneral.class);
        // GAREA comes back with four decimals, e.g. khasra 201's 0.9 ha becomes 0.9000.
        assertEquals("201,11,0.9000,1,2001\n202,12,1.4000,1,2001\n", db.getStringDataByQuery("Select KhasraNo, BasraNo, GAREA, OWNERTYPE, GSRNO from T_General order by KhasraNo"));
    }

    /** Exports the crops from the Dashboard's export card (the 7th), confirmed, and waits for the success toast. */
    private static void exportCrops() {
        Dashboard dash = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView cards = dash.findViewById(R.id.card_view_recycler_list_Dashboard_main);
        // Position 6 is scrolled into view and the looper idled, so its view holder exists when it
        // is looked up.
        cards.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(6).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the toast signals that the export has finished, so the wait compares the latest
        // toast's text.
        TestSupport.waitFor(() -> "फसल सफलतापूर्वक Export किया गया".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The crop screen of khasra 201 (basra 11, 0.9 ha) in village 2001 of halka PAT0203003. */
    private static AddCropType cropsOfKhasra201(Context ctx) {
        // The extras carry the user, village serial, khasra, total area as a four-decimal string,
        // and basra.
        return Robolectric.buildActivity(AddCropType.class, new Intent(ctx, AddCropType.class).putExtra("UserId", "PAT0203003")
                .putExtra("Village", "2001").putExtra("Khasra", "201").putExtra("TotArea", "0.9000").putExtra("Basra", "11")).setup().get();
    }
}
