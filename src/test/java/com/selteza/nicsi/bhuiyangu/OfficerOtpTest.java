/*
 * Tests the officer screens that request OTPs for web modules, and the DCR and DLR dashboards,
 * under Robolectric. openPatwariOtpWithKhasraModule sets a patwari user and picks a module by its
 * text. The OTP tests then fill village and khasra, press Get OTP, and read either the popup or
 * the requests kept by TestSupport.server(). The dashboard tests set a DCR or DLR user through
 * BhuiyanHelper.SetUser and compare the count grid, read by counts, with the same service's JSON
 * fetched by served. They also cover a server out of reach, a district with no data, and a screen
 * destroyed while its load is held back.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.activity.DCR.DCR_Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.DLR.DLR_Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.LoginOtpPopup;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PatwariOTP;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** OTP for the officers' web modules (patwari dashboard's OTP card) and the DCR / DLR dashboards' counts. */
@RunWith(RobolectricTestRunner.class)
public class OfficerOtpTest {

    @Test
    public void patwariGetsANumericOtpForAModuleWithAVillageThenOneWithout() {
        PatwariOTP s = openPatwariOtpWithKhasraModule();
        AutoCompleteTextView village = s.findViewById(R.id.spn_Village);
        // The village list fills only after the module choice, so its adapter is awaited before
        // typing.
        TestSupport.waitFor(() -> village.getAdapter() != null);
        village.setText("मंदिर हसौद", false);
        // setText with false does not filter or select, so the item-click listener is called by
        // hand with position 0 to make the choice the screen reacts to.
        village.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((EditText) s.findViewById(R.id.txt_khasraKramank)).setText("12");
        s.findViewById(R.id.btnGetOTP).performClick();
        // Getting the OTP is asynchronous, and the popup's start marks that it has finished.
        TestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);

        Intent popup = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginOtpPopup.class.getName(), popup.getComponent().getClassName());
        LoginOtpPopup p = Robolectric.buildActivity(LoginOtpPopup.class, popup).setup().get();
        // The popup shows the OTP as exactly six digits.
        assertTrue(((TextView) p.findViewById(R.id.textOTP)).getText().toString().matches("\\d{6}"));

        // The portal login, chosen next, takes no khasra: the one given for the module before is not sent with it.
        TestSupport.choose(s.findViewById(R.id.spn_ModuleName), "भुईयां पोर्टल लॉगिन");
        s.findViewById(R.id.btnGetOTP).performClick();
        TestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        // The server keeps each OTP request under the user who made it; the newest row, at
        // sent.size() - 1, is the portal-login request just made.
        List<Map<String, String>> sent = TestSupport.server().rows("otp", "who", "PAT0101001");
        assertEquals("भुईयां पोर्टल लॉगिन ", sent.get(sent.size() - 1).get("purpose"));
    }

    @Test
    public void aModuleNeedingAVillageRefusesWithoutOne() {
        PatwariOTP s = openPatwariOtpWithKhasraModule();
        // The module's villages are in (their progress dialog gone) before the user can press; a load still out would end in a later test.
        TestSupport.waitFor(() -> ((AutoCompleteTextView) s.findViewById(R.id.spn_Village)).getAdapter() != null);
        // The khasra module shows the village and khasra layout; only the khasra is filled, so the
        // village is left empty.
        assertEquals(View.VISIBLE, s.findViewById(R.id.LayoutVillKhasra).getVisibility());
        ((EditText) s.findViewById(R.id.txt_khasraKramank)).setText("12");
        s.findViewById(R.id.btnGetOTP).performClick();
        // The refusal comes as a toast, and since no activity is started, no OTP popup opens.
        assertEquals("ग्राम चयन करें", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void dcrAndDlrDashboardsShowTheStandInCounts() throws Exception {
        Context ctx = TestSupport.app();
        BhuiyanHelper help = new BhuiyanHelper();
        // SetUser stores a DCR user with district 01, and the dashboard asks the service for this
        // user's counts.
        help.SetUser(ctx, "DCR0101", "DCR", "Dcr@123", "01", "", "");
        DCR_Dashboard dcr = Robolectric.buildActivity(DCR_Dashboard.class, new Intent(ctx, DCR_Dashboard.class)).setup().get();
        // served fetches the same service directly, so the expected values follow whatever the
        // server returns rather than fixed numbers.
        Map<String, String> shown = counts(dcr.findViewById(R.id.card_view_recycler_list_DCR_Dashboard_main));
        JSONObject served = served(ctx, "DCR0101");
        JSONObject mut = served.getJSONArray("Table").getJSONObject(0), pdf = served.getJSONArray("Table1").getJSONObject(0);
        // Table holds the register counts, Table1 the PDF counts and Table2 the crop-entry counts.
        int done = mut.getInt("totalMutCompleted"), pending = mut.getInt("totalPending");
        // The total shown is derived as done plus pending, not read as a served total.
        assertEquals("" + (done + pending), shown.get("कुल दर्ज पंजी"));
        assertEquals("" + done, shown.get("कुल निराकृत पंजी"));
        assertEquals("" + pending, shown.get("कुल अनिराक्रित पंजी"));
        // The percentage rounds done over totalReg to a whole number; for example, 3 done of 4
        // registered shows 75, and 2 of 3 shows 67.
        assertEquals(String.format("%.0f", done * 100.0 / mut.getInt("totalReg")), shown.get("कुल पंजी निराकरण प्रतिशत (%)"));
        assertEquals(pdf.getString("totalSigned"), shown.get("कुल हस्ताक्षरित PDF"));
        assertEquals(served.getJSONArray("Table2").getJSONObject(0).getString("totalRabi"), shown.get("कुल रबी \u095eसल प्रविष्टि"));

        // The DLR dashboard counts the whole state, and its OTP card asks for the officer's own modules.
        help.SetUser(ctx, "DLR0100", "DLR", "Dlr@123", "", "", "");
        DLR_Dashboard dlr = Robolectric.buildActivity(DLR_Dashboard.class, new Intent(ctx, DLR_Dashboard.class)).setup().get();
        // The DLR screen uses the same grid view id as the DCR one.
        shown = counts(dlr.findViewById(R.id.card_view_recycler_list_DCR_Dashboard_main));
        assertEquals(served(ctx, "DLR0100").getJSONArray("Table1").getJSONObject(0).getString("totalDSCApplications"), shown.get("कुल आवेदन"));
        RecyclerView menu = dlr.findViewById(R.id.card_view_recycler_list_DCR_Dashboard_menu);
        // The menu is laid out first so that it has a child to click.
        layOut(menu);
        menu.getChildAt(0).performClick();
        Intent otp = shadowOf(dlr).getNextStartedActivity();
        assertEquals(PatwariOTP.class.getName(), otp.getComponent().getClassName());
        // The OTP card passes the DLR officer's own user id as UserID.
        assertEquals("DLR0100", otp.getStringExtra("UserID"));
    }

    @Test
    public void dashboardsOpenWithoutCountsWhenTheServerIsOutOfReach() {
        Context ctx = TestSupport.app();
        // commit writes the setting at once, so the SOAP address points where no server answers
        // before the dashboard reads it.
        ctx.getSharedPreferences("BhuiyanSettings", Context.MODE_PRIVATE).edit().putString("SOAP_ADDRESS", "http://127.0.0.1:1/Service.asmx").commit();
        new BhuiyanHelper().SetUser(ctx, "DCR0101", "DCR", "Dcr@123", "01", "", "");
        DCR_Dashboard dcr = Robolectric.buildActivity(DCR_Dashboard.class, new Intent(ctx, DCR_Dashboard.class)).setup().get();
        // The progress dialog closing marks the end of the failed load; the grid then has no
        // adapter at all, rather than an empty one.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) dcr.findViewById(R.id.card_view_recycler_list_DCR_Dashboard_main)).getAdapter());
        DLR_Dashboard dlr = Robolectric.buildActivity(DLR_Dashboard.class, new Intent(ctx, DLR_Dashboard.class)).setup().get();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The DLR dashboard, opened with the same unreachable address, also ends with no adapter
        // on its grid.
        assertNull(((RecyclerView) dlr.findViewById(R.id.card_view_recycler_list_DCR_Dashboard_main)).getAdapter());
    }

    /** A collector whose district has no register or application yet: every count, the percentages too, shows 0. */
    @Test
    public void dcrDashboardOfADistrictWithNothingYetShowsZeroPercent() {
        Context ctx = TestSupport.app();
        new BhuiyanHelper().SetUser(ctx, "DCR0301", "DCR", "Dcr@123", "03", "", "");
        DCR_Dashboard dcr = Robolectric.buildActivity(DCR_Dashboard.class, new Intent(ctx, DCR_Dashboard.class)).setup().get();
        Map<String, String> shown = counts(dcr.findViewById(R.id.card_view_recycler_list_DCR_Dashboard_main));
        // The two percentages are joined into one string so that one assertion reports both.
        assertEquals("0|0", shown.get("कुल पंजी निराकरण प्रतिशत (%)") + "|" + shown.get("हस्ताक्षरित का प्रतिशत (%)"));
    }

    /** The DLR dashboard closed while its counts are still on the way: its progress dialog goes with it. */
    @Test
    public void dlrDashboardClosedBeforeTheCountsComeTakesItsProgressDialog() {
        Context ctx = TestSupport.app();
        new BhuiyanHelper().SetUser(ctx, "DLR0100", "DLR", "Dlr@123", "", "", "");
        List<Runnable> calls = new ArrayList<>();
        // overrideExecutor makes the paused AsyncTask executor just store each task's Runnable in
        // calls, so no load can run before destroy.
        ShadowPausedAsyncTask.overrideExecutor(calls::add);    // held back until the screen is gone
        // The whole lifecycle runs through destroy while the count request is still stored.
        Robolectric.buildActivity(DLR_Dashboard.class, new Intent(ctx, DLR_Dashboard.class)).setup().pause().stop().destroy();
        // The progress dialog must already be closed once the screen is destroyed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Running the stored tasks after destroy, then idling, lets any result reach the destroyed
        // screen; the test passes if nothing throws.
        calls.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The patwari dashboard's OTP card opens PatwariOTP; the khasra-correction module (code 3) is chosen. */
    private static PatwariOTP openPatwariOtpWithKhasraModule() {
        Context ctx = TestSupport.app();
        new BhuiyanHelper().SetUser(ctx, "PAT0101001", "PAT", "Pat@123", "01", "01", "001");
        PatwariOTP s = Robolectric.buildActivity(PatwariOTP.class, new Intent(ctx, PatwariOTP.class)).setup().get();
        AutoCompleteTextView module = s.findViewById(R.id.spn_ModuleName);
        // The module list arrives asynchronously, and the loop below then finds the entry's index.
        TestSupport.waitFor(() -> module.getAdapter() != null);
        int at = 0;
        while (!module.getAdapter().getItem(at).equals("खसरा संशोधन")) at++;
        module.setText("खसरा संशोधन", false);
        module.getOnItemClickListener().onItemClick(null, null, at, at);
        return s;
    }

    private static JSONObject served(Context ctx, String uid) throws Exception {
        DBHelper db = new DBHelper(ctx);
        // Calls the dashboard count service with the namespace and SOAP address stored in
        // DBHelper, and parses the reply as JSON.
        return new JSONObject(new BhuiyanHelper().GetServiceResult("Get_DASHBOARD_COUNT_JS", new String[][]{{"UserID", uid}}, db.Get_WSDL_NAMESPACE(), db.Get_SOAP_ADDRESS()));
    }

    /** Waits for the count grid, lets its count-up animation finish and reads title -> number. */
    private static Map<String, String> counts(RecyclerView grid) {
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        layOut(grid);
        // Two seconds of main-looper time is the wait allowed; an animation still running would
        // leave partial numbers in the map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Map<String, String> m = new HashMap<>();
        // Only children laid out in the measured area are read, which is why layOut runs first.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            m.put(((TextView) c.findViewById(R.id.crv_Title)).getText().toString(), ((TextView) c.findViewById(R.id.crv_Details)).getText().toString());
        }
        // The grid must show 11 distinct titles; a repeated title would shrink the map and fail
        // here.
        assertEquals(11, m.size());
        return m;
    }

    private static void layOut(RecyclerView v) {
        // Exact specs of 1080 by 8000 pixels make the list tall enough to lay out every card at
        // once.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }
}
