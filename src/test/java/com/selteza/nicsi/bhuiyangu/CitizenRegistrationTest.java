/*
 * End-to-end Robolectric tests of the citizen side. They cover registration from picked district,
 * tehsil, village and khasra with an OTP read from printed SMS output, then the dashboard, khasra
 * map and girdawari check, photo upload, crop entry and the mobile/Aadhaar change request. Screens
 * are driven by clicks and list picks. The helpers at the end wait for dialogs, lay out recycler
 * views and read label text. Results are checked in three places: rows the server recorded via
 * TestSupport.server(), local tables through DBHelper, and the snackbars, field errors and dialogs
 * the screens show.
 */
package com.selteza.nicsi.bhuiyangu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenDashboard;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.GirdawariVerification;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.KhasraDashboard;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.MobileAadharUpdate;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.PeopleRegistration;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.AddCropType;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.UploadCropImage;
import com.selteza.nicsi.bhuiyangu.activity.SplashScreen;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selteza.nicsi.bhuiyangu.TestSupport.choose;
import static com.selteza.nicsi.bhuiyangu.TestSupport.next;
import static com.selteza.nicsi.bhuiyangu.TestSupport.snackbar;
import static com.selteza.nicsi.bhuiyangu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Citizen registration by mobile OTP from Home, the khasra dashboard and its girdawari check, photo, crop entry and mobile/Aadhaar request. */
@RunWith(RobolectricTestRunner.class)
public class CitizenRegistrationTest {
    /**
     * Captures what the app prints during a test; otpSentTo scans it for the SMS line carrying the
     * OTP.
     */
    @Rule
    public final TestSupport.Printed printed = new TestSupport.Printed();

    @Test
    public void citizenRegistersByOtpSeesKhasraThenChecksItsGirdawariSendsAPhotoAndALinkRequest() throws Exception {
        Context ctx = TestSupport.app();
        // Location, storage and camera are granted up front, so the screens go on without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PeopleRegistration reg = registrationInMandirHasaud(ctx);
        choose(reg.findViewById(R.id.Khasra), "12");
        // Picking khasra 12 lists its owners in a dialog; choosing the first and confirming fills
        // the name field.
        AlertDialog owners = dialog();
        ((ListView) owners.findViewById(R.id.popuplist)).performItemClick(null, 0, 0);
        owners.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("रामलाल साहू", text(reg, R.id.Fname));
        // The code typed into the dialog is the one printed for this number, so the OTP check
        // passes.
        AlertDialog otp = requestOtp(reg, "9123456789");
        ((EditText) otp.findViewById(R.id.txt_Popup)).setText(otpSentTo("9123456789"));
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        CitizenDashboard dash = next(reg, CitizenDashboard.class);
        TestSupport.snackbarGone(reg);    // each screen's message has gone before the next one's comes
        // The server's citizen row for this mobile must carry the owner name and village serial
        // 1001 chosen above.
        Map<String, String> profile = TestSupport.server().rows("citizen", "mobile", "9123456789").get(0);
        assertEquals("रामलाल साहू|1001", profile.get("name") + "|" + profile.get("village"));
        // place lays out the recycler first so the first card has a view holder to click.
        View card = place(dash.findViewById(R.id.card_view_recycler_list_KHASRA), 0);
        assertEquals("12", text(card, R.id.card_view_Name));
        assertEquals("मंदिर हसौद", text(card, R.id.card_view_Village));
        card.performClick();

        KhasraDashboard khasra = next(dash, KhasraDashboard.class);
        RecyclerView actions = khasra.findViewById(R.id.card_view_recycler_list_Home);
        place(actions, 2).performClick();    // the map opens in the browser with the village's old code
        // The started intent's data string is compared whole, so the village code and plot number
        // 12 must both be right.
        assertEquals("http://bhunaksha.cg.nic.in/22/plotreportCG.jsp?state=22&giscode=440101&plotno=12", shadowOf(khasra).getNextStartedActivity().getDataString());
        // Action 1 opens the girdawari check for the registered khasra.
        place(actions, 1).performClick();
        GirdawariVerification check = next(khasra, GirdawariVerification.class);
        // The khata's khasras: 12 has no girdawari this season, 13 has; choosing 13 loads its crop and offers its photo.
        ListView status = check.findViewById(R.id.Khasra_CropStatus_List);
        // Both loads are in (their progress dialogs gone) before the user can touch: the khata's khasra list, when it
        // comes, puts the screen on the khata's first khasra.
        waitFor(() -> status.getCount() == 3 && check.findViewById(R.id.spn_crpdtl_khasraKramank).getVisibility() == View.VISIBLE);
        // Position 2 of the three status rows is khasra 13. Tapping it loads its crop and raises
        // the photo-offer dialog, which is kept for later.
        status.performItemClick(null, 2, 0);
        AlertDialog photo = dialog();
        ListView crops = check.findViewById(R.id.Crop_List);
        waitFor(() -> crops.getVisibility() == View.VISIBLE);
        // Row 1 of the crop list carries the crop name under its Second key.
        assertEquals("सोयाबीन", ((Map<?, ?>) crops.getItemAtPosition(1)).get("Second"));
        // Marking the crop as true and saving sends the verification; the success snackbar is the
        // wait condition.
        check.findViewById(R.id.radio_TRUE).performClick();
        check.findViewById(R.id.btnSaveGIRJaanch).performClick();
        waitFor(() -> "गिरदावरी सत्यापन सफलतापूर्वक दर्ज किया गया".equals(snackbar(check)));
        // Source T selects the verification row; the photo upload later lands under source C for
        // the same mobile.
        List<Map<String, String>> truth = TestSupport.server().rows("jaanch", "uid", "9123456789", "source", "T");
        // Khasra, type and crop-with-area text must match exactly, including the trailing comma.
        assertEquals("13|0|सोयाबीन( 0.4050 ),", truth.get(0).get("khasra") + "|" + truth.get(0).get("type") + "|" + truth.get(0).get("crop"));
        TestSupport.snackbarGone(check);

        // The negative button of the photo dialog kept earlier leads to the upload screen.
        photo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UploadCropImage upload = next(check, UploadCropImage.class);
        upload.findViewById(R.id.btnuseGallery).performClick();
        File jpeg = new File(ctx.getCacheDir(), "field.jpg");
        // A 640x480 JPEG written to the cache dir serves as the gallery pick whose URI is handed
        // back below.
        try (OutputStream out = new FileOutputStream(jpeg)) { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out); }
        // The gallery is opened with startActivityIfNeeded (request code 2), which the host does not record: its answer.
        shadowOf(upload).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        upload.findViewById(R.id.btnSavePhoto).performClick();
        waitFor(() -> "गिरदावरी जांच / फोटो सफलतापूर्वक अपलोड की गई".equals(snackbar(upload)));
        Map<String, String> sent = TestSupport.server().rows("jaanch", "uid", "9123456789", "source", "C").get(0);
        // The upload must carry the current crop year from the local database and season 2, the
        // same season as the verification.
        assertEquals("13|" + new DBHelper(ctx).GetCurrentCropYear() + "|2", sent.get("khasra") + "|" + sent.get("year") + "|" + sent.get("season"));
        // A non-empty file field shows the image content reached the server.
        assertFalse(sent.get("file").isEmpty());
        TestSupport.snackbarGone(upload);

        // Action 3 opens the mobile/Aadhaar screen, prefilled with the registered mobile.
        place(actions, 3).performClick();
        MobileAadharUpdate link = next(khasra, MobileAadharUpdate.class);
        assertEquals("9123456789", text(link, R.id.Mobile));
        ((EditText) link.findViewById(R.id.Aadhar)).setText("234567890123");
        link.findViewById(R.id.btnSaveMobile).performClick();
        // The success message includes an application number, so only its presence is checked.
        waitFor(() -> snackbar(link) != null && snackbar(link).contains("आवेदन क्रमांक"));
        // The change request is found by owner id 1 and mobile, and must hold the village serial,
        // khasra 12 and the typed Aadhaar.
        Map<String, String> req = TestSupport.server().rows("changereq", "oid", "1", "mobile", "9123456789").get(0);
        assertEquals("1001|12|234567890123", req.get("srno") + "|" + req.get("khasra") + "|" + req.get("aadhar"));
    }

    @Test
    public void citizenEntersTheCropOfAKhasraWithoutGirdawariOfTheYearWithinItsArea() {
        Context ctx = TestSupport.app();
        GirdawariVerification check = checkScreenOfKhata5(ctx);
        // Khasra 12 has no crop this year, so its load ends in a dialog offering crop entry whose
        // positive button opens AddCropType.
        choose(check.findViewById(R.id.spn_crpdtl_khasraKramank), "12");    // the khata's khasras; 12 has crops of an earlier year only
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddCropType add = next(check, AddCropType.class);
        assertEquals(" कु॰क्षे॰(हे॰) : 1.2140", text(add, R.id.lblAllAreas));    // khasra 12's area from the khata's list
        choose(add.findViewById(R.id.spn_crpdtl_FasalCat), "अनाज");
        choose(add.findViewById(R.id.spn_crpdtl_FasalType), "धान");
        choose(add.findViewById(R.id.spn_crpdtl_fasalKism), "देशी");
        choose(add.findViewById(R.id.spn_crpdtl_BuaiPrakar), "छिटका");
        ((EditText) add.findViewById(R.id.txt_crpdtl_Area)).setText("0.7000");
        // 0.7000 is entered out of khasra 12's 1.2140, leaving the 0.5140 checked at the end.
        add.findViewById(R.id.btn_Save_Fasaltype).performClick();
        DBHelper db = new DBHelper(ctx);
        // Exactly one row for village 1001, khasra 12, season 2 and the current year, with crop
        // code 1 and the typed area.
        Cursor c = db.getReadableDatabase().rawQuery("select CropCode, Area from T_CropDetail where Csrno=? and KhasraNo=? and Cseason=? and Cyear=?",
                new String[]{"1001", "12", "2", db.GetCurrentCropYear()});
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("1|0.7000", c.getString(0) + "|" + c.getString(1));
        assertEquals("0.5140", text(add, R.id.txt_crpdtl_Area));    // the rest of the area is offered for the next crop
    }

    @Test
    public void checkScreenAsksForAKhasraWhenNoneIsStoredAndItsStatusHeaderTakesNoTap() {
        Context ctx = TestSupport.app();
        // Village and mobile are stored but no khasra, so saving must ask for a khasra instead of
        // sending anything.
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putString("RegVillageVal", "1001").putString("RegMobile", "9123456789").commit();
        GirdawariVerification noKhasra = Robolectric.buildActivity(GirdawariVerification.class, new Intent(ctx, GirdawariVerification.class)).setup().get();
        noKhasra.findViewById(R.id.btnSaveGIRJaanch).performClick();
        assertEquals("खसरा क्रमांक चयन करें", snackbar(noKhasra));

        // With khasra 13 now stored, a fresh screen loads the three-row status list.
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putString("RegKhasra", "13").commit();
        GirdawariVerification check = Robolectric.buildActivity(GirdawariVerification.class, new Intent(ctx, GirdawariVerification.class)).setup().get();
        ListView status = check.findViewById(R.id.Khasra_CropStatus_List);
        waitFor(() -> status.getCount() == 3);
        // Laying out gives the list children with real bounds, so the touch below lands on the
        // header row.
        TestSupport.layOut(status);
        View header = status.getChildAt(0);
        // The tap is aimed at the header's centre; down and up 50 ms apart form one tap.
        float x = header.getWidth() / 2f, y = header.getTop() + header.getHeight() / 2f;
        status.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        status.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling a second lets any click handler or posted action run before checking that the
        // screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(check.isFinishing());
    }

    /** A khasra tapped in the status list brings its own area, not that of the drop-down's pick before; a season change drops the crops shown. */
    @Test
    public void statusListPickKeepsItsOwnAreaAndASeasonChangeDropsTheCropsShown() {
        Context ctx = TestSupport.app();
        GirdawariVerification check = checkScreenOfKhata5(ctx);
        choose(check.findViewById(R.id.spn_crpdtl_khasraKramank), "12");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);    // 12 has no crop this year: its load ends by offering the entry
        ListView status = check.findViewById(R.id.Khasra_CropStatus_List), crops = check.findViewById(R.id.Crop_List);
        waitFor(() -> status.getCount() == 3);
        // Row 0 is the header, so the search starts at 1 and stops at the row whose item is khasra
        // 13.
        int row = 1;
        while (!"13".equals(status.getItemAtPosition(row))) row++;
        status.performItemClick(null, row, row);    // 13 has this year's kharif crop
        waitFor(() -> crops.getVisibility() == View.VISIBLE);
        // The local khasra detail for 13 must hold 13's own basra and area, not those of 12 picked
        // before.
        assertEquals("5,0.4050\n", new DBHelper(ctx).getStringDataByQuery("Select BasraNo, TotArea from T_CropKhasraDetail where Csrno='1001' and KhasraNo='13'"));

        AutoCompleteTextView season = check.findViewById(R.id.spn_crpdtl_Season);
        season.setText("र");    // typed over the kharif shown
        choose(season, "रबी");
        // After the season change, saving reports that no girdawari exists and the crop list is
        // hidden.
        check.findViewById(R.id.btnSaveGIRJaanch).performClick();
        assertEquals("अन्य खसरे का चयन करें इस खसरे का गिरदावरी प्रविष्ट नहीं है", snackbar(check));
        assertEquals(View.GONE, crops.getVisibility());
    }

    @Test
    public void villageNotPickedFromTheListInvalidMobileNumberAndWrongOtpAreRefused() {
        Context ctx = TestSupport.app();
        PeopleRegistration reg = registrationInMandirHasaud(ctx);
        ((TextView) reg.findViewById(R.id.Fname)).setText("श्यामलाल साहू");
        TextView village = reg.findViewById(R.id.Vilage);
        // Text typed without tapping a suggestion leaves no village picked, so the request is
        // refused with a field error.
        village.setText("सेजबहार");    // typed over the pick, no suggestion tapped
        // The dialog shown before is kept so the assertion can prove no new dialog opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        askOtp(reg, "9000000005");
        assertEquals("ग्राम चयन करें", String.valueOf(village.getError()));
        assertSame(shown, ShadowDialog.getLatestDialog());
        village.setText("मंदिर");    // typed again, and the suggestion tapped
        choose(reg.findViewById(R.id.Vilage), "मंदिर हसौद");
        EditText mobile = reg.findViewById(R.id.Mobile);
        // Nine digits get the length message; ten digits starting with 5 get the invalid-number
        // message. Neither sends an OTP request.
        for (String bad : new String[]{"912345678", "5123456789"}) {
            Dialog before = ShadowDialog.getLatestDialog();
            askOtp(reg, bad);
            assertSame(before, ShadowDialog.getLatestDialog());    // no OTP request went out
            assertEquals(bad.length() == 10 ? "वैध मोबाईल नम्बर प्रविष्ट करें" : "मोबाईल नम्बर (10 DIGIT) प्रविष्ट करें", mobile.getError().toString());
        }

        AlertDialog otp = requestOtp(reg, "9000000005");
        // Only the first digit changes: a sent 123456 becomes 223456, and any other first digit
        // becomes 1, so the code is always wrong.
        String sent = otpSentTo("9000000005"), wrong = (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1);
        EditText typed = otp.findViewById(R.id.txt_Popup);
        typed.setText(wrong);
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OTP check run before its field error is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("सही OTP प्रविष्ट करें", typed.getError().toString());
        // A refused OTP stores no registered user and starts no next screen.
        assertEquals(0, new DBHelper(ctx).getDataByQuery("Select * from T_REG_USERS").getCount());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** The start (which fills the districts), then the registration screen with district, tehsil and village picked from their lists. */
    private static PeopleRegistration registrationInMandirHasaud(Context ctx) {
        // next waits for the splash screen to start Home, which fills the districts used below.
        next(Robolectric.buildActivity(SplashScreen.class).setup().get(), Home.class);
        // Home's citizen card (no one registered yet) opens registration with startActivityIfNeeded, which the host does not record: its intent.
        PeopleRegistration reg = Robolectric.buildActivity(PeopleRegistration.class,
                new Intent(ctx, PeopleRegistration.class).putExtra("For", "REG_USER")).setup().get();
        choose(reg.findViewById(R.id.Dist), "रायपुर");
        choose(reg.findViewById(R.id.Tehsil), "रायपुर");
        choose(reg.findViewById(R.id.Vilage), "मंदिर हसौद");
        return reg;
    }

    /** The crop-check screen of the citizen who registered khasra 13 of khata 5 (khasras 12 and 13); KhasraDashboard opens it with a plain intent. */
    private static GirdawariVerification checkScreenOfKhata5(Context ctx) {
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putString("RegVillageVal", "1001").putString("RegKhasra", "13")
                .putString("RegVillage", "मंदिर हसौद").putString("RegMobile", "9123456789").commit();
        return Robolectric.buildActivity(GirdawariVerification.class, new Intent(ctx, GirdawariVerification.class)).setup().get();
    }

    /** Asks for the OTP and returns the OTP dialog. */
    private static AlertDialog requestOtp(PeopleRegistration reg, String mobile) {
        // The earlier dialog is remembered so the wait ends on a new AlertDialog and not on one
        // already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        askOtp(reg, mobile);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types date of birth, mobile and the captcha, and presses the OTP button. */
    private static void askOtp(PeopleRegistration reg, String mobile) {
        ((TextView) reg.findViewById(R.id.Dob)).setText("15-Aug-1980");
        ((TextView) reg.findViewById(R.id.Mobile)).setText(mobile);
        ((TextView) reg.findViewById(R.id.txtCaptcha)).setText(text(reg, R.id.lblCaptcha));
        reg.findViewById(R.id.btnRegOTP).performClick();
    }

    private String otpSentTo(String mobile) {
        // Scans the printed output for the SMS to this mobile and keeps the last match, so a
        // resent OTP replaces an earlier one. It returns null if none was printed.
        Matcher m = Pattern.compile("\\[SMS to " + mobile + "\\] OTP (\\d{6}) \\(USR_REG").matcher(printed.toString());
        String otp = null;
        while (m.find()) otp = m.group(1);
        return otp;
    }

    /** Waits for the screen's next AlertDialog (progress dialogs come and go in between). */
    private static AlertDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions not laid out, so the layout pass
     * must come first.
     */
    private static View place(RecyclerView rv, int p) {
        TestSupport.layOut(rv);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /**
     * Reads a label's text, either from an activity or from a card's item view.
     */
    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
}
