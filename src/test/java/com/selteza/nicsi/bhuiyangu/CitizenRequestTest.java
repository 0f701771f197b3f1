/*
 * Drives the citizen screens under Robolectric: each test builds an activity, fills fields with
 * setText and TestSupport.choose, taps buttons, and uses waitFor to wait until replies have
 * reached the main looper. Results are checked in three ways: by the latest toast, by whether the
 * activity is finishing, and by the rows the server keeps, which TestSupport.server().rows reads
 * back. The OTP a test needs is read from the text the printed rule collects. saleOfKhasra301 must
 * open each property test, because it sets up the app, the registration mobile and the land, and
 * then leaves the owners' dialog open. page and khasra301OfSelud carry the case pager through the
 * pages the tests share.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.goodiebag.pinview.Pinview;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ApplicationStatus;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenCropEntry;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenNewCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.ApplicantInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.GenInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.NonApplicantInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.landInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.PropertyRegistration;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.SplashScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selteza.nicsi.bhuiyangu.TestSupport.choose;
import static com.selteza.nicsi.bhuiyangu.TestSupport.next;
import static com.selteza.nicsi.bhuiyangu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The citizen's requests opened through the manifest: property registration, a new revenue case, application status, crop entry. */
@RunWith(RobolectricTestRunner.class)
public class CitizenRequestTest {
    /**
     * otpSentTo searches this rule's collected text. JUnit makes a new instance for each test, so
     * each test gets its own rule.
     */
    @Rule
    public final TestSupport.Printed printed = new TestSupport.Printed();

    @Test
    public void propertyRegistrationWithTwoBuyersAndADeedFileGetsAnApplicationNumber() throws Exception {
        // saleOfKhasra301 returns with the owners' dialog showing. dialog(null) waits for that
        // dialog. Its positive button leads to a second dialog, which dialog(owners) returns only
        // once a different one is showing.
        PropertyRegistration reg = saleOfKhasra301("REG2026007777");
        AlertDialog owners = dialog(null);
        owners.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog(owners).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();    // all khasras of the khata
        // Runs the posted work, so the selected-khasra label is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("चयनित खसरे : 301,", ((TextView) reg.findViewById(R.id.lblAllKhasra)).getText().toString());
        ((TextView) reg.findViewById(R.id.txtDOP)).setText("14-Sep-2026");
        reg.findViewById(R.id.btnUploadEPanjiyan).performClick();
        File deed = new File(reg.getCacheDir(), "deed.pdf");
        // Writes real bytes with a PDF header, so the Uri handed back points at a file that can be
        // read.
        try (OutputStream out = new FileOutputStream(deed)) { out.write("%PDF-1.4 deed".getBytes(StandardCharsets.US_ASCII)); }
        // The picker is opened with startActivityIfNeeded (request code 100), which the host does not record: its answer.
        shadowOf(reg).callOnActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(deed)));
        // Saving the deed details is what makes the owner section visible.
        reg.findViewById(R.id.btnSaveEPanjiyan).performClick();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.OwnerDetails).getVisibility());

        ((TextView) reg.findViewById(R.id.txtName)).setText("रमेश साहू");
        ((TextView) reg.findViewById(R.id.txtFname)).setText("भरत साहू");
        choose(reg.findViewById(R.id.spn_Gender), "पुरुष");
        choose(reg.findViewById(R.id.spn_Category), "अन्य पिछ\u0921\u093cा वर्ग");
        choose(reg.findViewById(R.id.spn_Caste), "जाति 41");
        // Each Add stores the buyer now in the fields. The fields are then filled again for the
        // second buyer.
        reg.findViewById(R.id.btnAddOwner).performClick();
        ((TextView) reg.findViewById(R.id.txtName)).setText("गीता साहू");    // a general-category buyer after one with a caste
        ((TextView) reg.findViewById(R.id.txtFname)).setText("भरत साहू");
        choose(reg.findViewById(R.id.spn_Gender), "स्त्री");
        choose(reg.findViewById(R.id.spn_Category), "सामान्य");
        reg.findViewById(R.id.btnAddOwner).performClick();
        reg.findViewById(R.id.btnSaveToServer).performClick();
        waitFor(reg::isFinishing);
        // The toast is passed as the message, so a failure shows the text that actually came.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("आवेदन क्रमांक: EP"));
        Map<String, String> app = TestSupport.server().rows("propreg", "deedno", "REG2026007777").get(0);
        // Joining the fields with "|" lets one assertion check them all. castes "4/41,3/" holds
        // one entry per buyer, in order of adding, and the second has nothing after the slash
        // because no caste was chosen for her. mobile is the RegMobile that saleOfKhasra301
        // stored.
        assertEquals("2002|301|301,|1|रमेश साहू, गीता साहू|4/41,3/|1|9000000011", String.join("|", app.get("srno"), app.get("khasra"),
                app.get("allkhasra"), app.get("reason"), app.get("buyer"), app.get("castes"), app.get("files"), app.get("mobile")));
    }

    @Test
    public void propertyRegistrationAsksForTheTehsilAgainAfterTheDistrictIsChanged() {
        PropertyRegistration reg = saleOfKhasra301("REG2026007778");
        // Cancelling, rather than pressing a button, means no second dialog follows.
        dialog(null).cancel();    // the owners shown, closed without going on to the khata
        choose(reg.findViewById(R.id.spn_dist), "रायपुर");    // the tehsil, village and khasra fields are emptied
        AutoCompleteTextView tehsil = reg.findViewById(R.id.spn_tehsil);
        // Without this wait the save could run before the tehsil list was reset and reloaded for
        // the new district.
        waitFor(() -> tehsil.getAdapter() != null);    // the new district's tehsils have come
        reg.findViewById(R.id.btnSaveEPanjiyan).performClick();
        // The save is refused because the tehsil field is empty again after the district changed.
        assertEquals("तहसील चुनें", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCaseNeedsKhasraAndApplicantThenGetsACaseNumber() throws Exception {
        Context ctx = TestSupport.app();
        // setup() takes the activity through create, start and resume, and makes it visible.
        CitizenNewCaseRegistration host = Robolectric.buildActivity(CitizenNewCaseRegistration.class).setup().get();
        View gen = page(host, 0, GenInfoNewCaseReg.class);
        choose(gen.findViewById(R.id.spn_CaseType), "मूल मामला");
        choose(gen.findViewById(R.id.spn_CaseDetails), "सीमांकन");
        ((TextView) gen.findViewById(R.id.txtCaseApplication)).setText("खसरा 301 का सीमांकन किया जावे");
        gen.findViewById(R.id.btnNewCaseFileUploade).performClick();
        File file = new File(ctx.getCacheDir(), "application.pdf");
        try (OutputStream out = new FileOutputStream(file)) { out.write("%PDF-1.4 case".getBytes(StandardCharsets.US_ASCII)); }
        // This picker is recorded by the shadow, unlike the deed picker, so its own intent is
        // taken and answered through receiveResult.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Accepting the file moves the pager on to index 1 by itself.
        assertEquals(1, host.mViewPager.getCurrentItem());    // the file accepted, the land page follows

        View land = khasra301OfSelud(host);
        land.findViewById(R.id.btn_ncr_Nxt_Land).performClick();
        assertEquals(2, host.mViewPager.getCurrentItem());

        // Sent without an applicant: the screen's warning and back to the applicant page.
        View respondent = page(host, 3, NonApplicantInfoNewCaseReg.class);
        respondent.findViewById(R.id.btn_ncr_RegCase).performClick();
        assertEquals("कृपया आवेदक की जानकारी प्रविष्ट करें", ShadowToast.getTextOfLatestToast());
        // The warning sends the pager back to the applicant page, index 2.
        assertEquals(2, host.mViewPager.getCurrentItem());

        View applicant = page(host, 2, ApplicantInfoNewCaseReg.class);
        person(applicant, new int[]{R.id.txtAppName, R.id.txtAppFname, R.id.txtAppAge, R.id.txtAppMobile, R.id.txtAppAddress},
                "गीता साहू", "भरत साहू", "35", "9000000021", "Selud");    // the address takes plain letters and digits only
        applicant.findViewById(R.id.btn_ncr_AddApp).performClick();
        respondent = page(host, 3, NonApplicantInfoNewCaseReg.class);
        person(respondent, new int[]{R.id.txtNonAppName, R.id.txtNonAppFname, R.id.txtNonAppAge, R.id.txtNonAppMobile, R.id.txtNonAppAddress},
                "रामलाल साहू", "दुकालू साहू", "60", "9000000022", "Selud");
        respondent.findViewById(R.id.btn_ncr_AddNonApp).performClick();
        respondent.findViewById(R.id.btn_ncr_RegCase).performClick();
        AlertDialog otp = dialog(null);
        // Reads the OTP logged for the applicant's mobile, which is the code this registration was
        // sent.
        String right = otpSentTo("9000000021");
        ((Pinview) otp.findViewById(R.id.otpview)).setValue((right.charAt(0) == '1' ? "2" : "1") + right.substring(1));
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("कृपया सही OTP प्रविष्ट करें!", ShadowToast.getTextOfLatestToast());
        // A wrong OTP registers nothing: the button asks for the OTP again, and the right one registers the case.
        // A registration that fails keeps the case on screen, and the next try registers it.
        respondent.findViewById(R.id.btn_ncr_RegCase).performClick();
        // Passing the old dialog makes the wait return the newly shown OTP dialog, not the
        // dismissed one.
        otp = dialog(otp);
        ((Pinview) otp.findViewById(R.id.otpview)).setValue(right);
        // Points the SOAP address at port 1 on the loopback, so the registration call fails and
        // its Error toast appears.
        ctx.getSharedPreferences("BhuiyanSettings", Context.MODE_PRIVATE).edit().putString("SOAP_ADDRESS", "http://127.0.0.1:1/Service.asmx").commit();
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
        // A failed call leaves the activity open, with the case still filled in.
        assertFalse(host.isFinishing());
        // The next attempt succeeds after this call, so the call has to come before the button is
        // tapped again.
        TestSupport.app();
        respondent.findViewById(R.id.btn_ncr_RegCase).performClick();
        otp = dialog(otp);
        ((Pinview) otp.findViewById(R.id.otpview)).setValue(right);
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(host::isFinishing);
        // Group 1 captures the RC-prefixed number that follows the label in the toast. That number
        // is the key for both row lookups below.
        Matcher no = Pattern.compile("प्रकरण क्रमांक : (RC\\d+)").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), no.find());
        Map<String, String> c = TestSupport.server().rows("case", "caseno", no.group(1)).get(0);
        // The district, tehsil, village and office codes come from the choices made in
        // khasra301OfSelud. respondents is 1 after one respondent was added.
        assertEquals("02|04|2002|0201|1|1|गीता साहू|1", String.join("|", c.get("dist"), c.get("teh"), c.get("village"), c.get("office"),
                c.get("casetype"), c.get("matter"), c.get("applicant"), c.get("respondents")));
        // The khasra is stored in a separate revcase table, keyed by the case number.
        assertEquals("301", TestSupport.server().rows("revcase", "caseid", no.group(1)).get(0).get("khasra"));
    }

    @Test
    public void aKhasraTakenOffTheNewCaseLeavesTheList() {
        CitizenNewCaseRegistration host = Robolectric.buildActivity(CitizenNewCaseRegistration.class, new Intent(TestSupport.app(), CitizenNewCaseRegistration.class)).setup().get();
        View land = khasra301OfSelud(host);
        choose(land.findViewById(R.id.spn_ncr_KhasraNo), "302");
        // Choosing a second khasra adds a second row rather than replacing the first.
        waitFor(() -> host.KhasraList.size() == 2);
        ListView rows = land.findViewById(R.id.lst_Khasra);
        // A ListView only has child rows after a layout pass. It is laid out again after the
        // delete, so the child count reflects the list that is left.
        TestSupport.layOut(rows);
        // Row 1 is khasra 302, the one added second.
        rows.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        TestSupport.layOut(rows);
        assertEquals(1, rows.getChildCount());
        assertEquals("301", host.KhasraList.get(0).get_lblKhasraValue());
    }

    @Test
    public void newCaseTakesTheCodesOfADistrictAndTehsilPickedFromATypedFilter() {
        TestSupport.app();
        CitizenNewCaseRegistration host = Robolectric.buildActivity(CitizenNewCaseRegistration.class).setup().get();
        View land = page(host, 1, landInfoNewCaseReg.class);
        // Typing the prefix narrows the list to one entry before it is picked. The pick must then
        // store that district's code, here 02, in Param[0][1].
        typeAndChoose(land.findViewById(R.id.spn_ncr_Dist), "दु", "दुर्ग");
        assertEquals("02", host.Param[0][1]);
        typeAndChoose(land.findViewById(R.id.spn_ncr_Tehsil), "पा", "पाटन");
        assertEquals("04", host.Param[1][1]);
        AutoCompleteTextView village = land.findViewById(R.id.spn_ncr_Village);
        // The village list arrives only if the tehsil code just stored was used to fetch it.
        waitFor(() -> village.getAdapter() != null);    // the tehsil's villages have come
    }

    @Test
    public void applicationStatusAndCropEntryShowTheirScreens() {
        TestSupport.app();
        RecyclerView apps = Robolectric.buildActivity(ApplicationStatus.class).setup().get().findViewById(R.id.card_view_recycler_list_APPLICATIONS);
        // No application exists for this user, so the recycler's adapter holds zero items.
        assertEquals(0, apps.getAdapter().getItemCount());
        // For crop entry, the check is only that the screen comes up with its window shown.
        assertTrue(Robolectric.buildActivity(CitizenCropEntry.class).setup().get().getWindow().getDecorView().isShown());
    }

    /** Shows the pager's page as a swipe does and returns that page's view. */
    private static View page(CitizenNewCaseRegistration host, int item, Class<? extends Fragment> type) {
        // Idling after the page change lets the pager create and attach that page's fragment. The
        // first attached fragment of the given class is returned. If none is found, an
        // AssertionError naming the class is thrown.
        host.mViewPager.setCurrentItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getName());
    }

    /** Picks khasra 301 of Selud on the case's land page, as the user does, and waits for it to be listed. */
    private static View khasra301OfSelud(CitizenNewCaseRegistration host) {
        // The choices go in this order because each one supplies what the next list is loaded for.
        View land = page(host, 1, landInfoNewCaseReg.class);
        choose(land.findViewById(R.id.spn_ncr_Dist), "दुर्ग");
        choose(land.findViewById(R.id.spn_ncr_Courte), "तहसीलदार न्यायालय दुर्ग");
        choose(land.findViewById(R.id.spn_ncr_Tehsil), "पाटन");
        choose(land.findViewById(R.id.spn_ncr_Village), "सेलूद");
        choose(land.findViewById(R.id.spn_ncr_KhasraNo), "301");
        // The khasra is added in the background. The wait for size 1 assumes the list started
        // empty.
        waitFor(() -> host.KhasraList.size() == 1);
        return land;
    }

    /** Types the start of an entry, which narrows the drop-down to the entries it matches, and picks the entry from it. */
    private static void typeAndChoose(AutoCompleteTextView field, String typed, String entry) {
        // Requiring more than one entry makes the later drop to exactly one a real sign that the
        // typed filter ran.
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 1);
        field.setText(typed);
        // The filter runs in the background, so the narrowed count is waited for.
        waitFor(() -> field.getAdapter().getCount() == 1);
        choose(field, entry);
    }

    /** Types one applicant or respondent and picks category "सामान्य" and gender "पुरुष". */
    private static void person(View page, int[] ids, String... values) {
        // ids and values are paired by index. values must be at least as long as ids, or the loop
        // throws.
        for (int i = 0; i < ids.length; i++) ((TextView) page.findViewById(ids[i])).setText(values[i]);
        choose(page.findViewById(R.id.spn_ncr_Cat), "सामान्य");
        choose(page.findViewById(R.id.spn_ncr_Gender), "पुरुष");
    }

    private String otpSentTo(String mobile) {
        // The mobile is put into the pattern as it is. The pattern takes exactly six digits and
        // needs the NEW_CASE_REG tag after them.
        Matcher m = Pattern.compile("\\[SMS to " + mobile + "\\] OTP (\\d{6}) \\(NEW_CASE_REG").matcher(printed.toString());
        String otp = null;
        while (m.find()) otp = m.group(1);
        return otp;
    }

    /** Waits for an AlertDialog other than the given one (progress dialogs come and go in between). */
    private static AlertDialog dialog(AlertDialog not) {
        // Also requires isShowing, so a dialog that has been shown and dismissed is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != not && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A registered citizen's sale request with the deed number, for khasra 301 of सेलूद (पाटन, दुर्ग), up to the owners shown. */
    private static PropertyRegistration saleOfKhasra301(String deedNo) {
        Context ctx = TestSupport.app();
        // next carries the app from the splash screen to Home.
        next(Robolectric.buildActivity(SplashScreen.class).setup().get(), Home.class);    // the start fills the districts
        // RegMobile is the value the stored request later shows as its mobile.
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putString("RegMobile", "9000000011").commit();
        PropertyRegistration reg = Robolectric.buildActivity(PropertyRegistration.class).setup().get();
        // The reason is chosen before the deed number and the location are filled.
        choose(reg.findViewById(R.id.spn_MutReason), "विक्रय");
        ((TextView) reg.findViewById(R.id.txtEpanjiyanNo)).setText(deedNo);
        choose(reg.findViewById(R.id.spn_dist), "दुर्ग");
        choose(reg.findViewById(R.id.spn_tehsil), "पाटन");
        choose(reg.findViewById(R.id.spn_Town), "सेलूद");
        choose(reg.findViewById(R.id.spn_khasraKramank), "301");
        return reg;
    }
}
