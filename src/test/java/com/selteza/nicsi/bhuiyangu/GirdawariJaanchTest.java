/*
 * Runs the mobile user's crop-verification flow end to end under Robolectric against TestSupport's
 * server. login() goes from SplashScreen to Home, then through Login and its OTP bottom sheet, and
 * returns the intent Login starts, from which ActivityGirdawariOption is built. card() clicks a
 * card on that page to get the next screen's intent. The entry test follows the screen's refusals
 * in turn before an upload lands in the server's jaanch rows and appears in GirdawariJaanchReport.
 * The password test changes the password and then restores it, leaving the server's user row as it
 * found it.
 */
package com.selteza.nicsi.bhuiyangu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.goodiebag.pinview.Pinview;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.ActivityGirdawariOption;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.GirdawariChangePass;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.GirdawariJaanchPravishti;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.GirdawariJaanchReport;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.Login;
import com.selteza.nicsi.bhuiyangu.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crop verification by the mobile user: entry with photo and location, its report, password change. */
@RunWith(RobolectricTestRunner.class)
public class GirdawariJaanchTest {

    /**
     * Goes through the entry screen in the order it demands. A save without a photo is refused,
     * and a location fix is then announced. The record is chosen through the spinners and a photo
     * is supplied. The remark is checked for being present and for rejected characters, and only
     * then does the upload succeed.
     */
    @Test
    public void entryNeedsPhotoAndRemarkThenIsSavedAndShownInReport() throws Exception {
        Context ctx = TestSupport.app();
        // Permissions are granted before any screen is built, so location and camera requests
        // inside the screens find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // login() has to complete first, since the option page is built from the intent Login
        // starts after the OTP.
        ActivityGirdawariOption option = Robolectric.buildActivity(ActivityGirdawariOption.class, login()).setup().get();
        GirdawariJaanchPravishti entry = Robolectric.buildActivity(GirdawariJaanchPravishti.class, card(option, 0)).setup().get();
        View save = entry.findViewById(R.id.btnSaveGIRJaanch);

        // Nothing is filled in yet, so the first refusal concerns the missing photo.
        save.performClick();
        TestSupport.waitFor(() -> TestSupport.snackbars(entry.getWindow().getDecorView()).contains("कृपया फोटो के लिए कैमरा का उपयोग करें"));
        TestSupport.snackbarGone(entry);    // each message has gone before the next comes

        // simulateLocation hands this fix to listeners on the LocationManager, and the screen
        // echoes both coordinates back in a snackbar.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(21.2514);
        fix.setLongitude(81.6296);
        fix.setTime(System.currentTimeMillis());
        shadowOf(ctx.getSystemService(LocationManager.class)).simulateLocation(fix);
        TestSupport.waitFor(() -> TestSupport.snackbars(entry.getWindow().getDecorView()).contains("Latitude : 21.2514, Longitude : 81.6296"));
        TestSupport.snackbarGone(entry);

        // Choices go from season down to khasra number; the owner and crop tables are only waited
        // on after the khasra is picked.
        TestSupport.choose(entry.findViewById(R.id.spn_crpdtl_Season), "खरी\u095e");
        TestSupport.choose(entry.findViewById(R.id.spn_dist), "रायपुर");
        TestSupport.choose(entry.findViewById(R.id.spn_tahsil), "रायपुर");
        TestSupport.choose(entry.findViewById(R.id.spn_gram), "मंदिर हसौद");
        TestSupport.choose(entry.findViewById(R.id.spn_khasraKramank), "12");
        ListView owners = entry.findViewById(R.id.BhuSwammi_List), crops = entry.findViewById(R.id.Crop_List);
        TestSupport.waitFor(() -> owners.getCount() == 3 && crops.getCount() == 2);    // header row + rows
        // Position 1 is the first data row; each row is a map keyed First, Second, Third and so on
        // by column.
        assertEquals("रामलाल साहू", ((Map<?, ?>) owners.getItemAtPosition(1)).get("Second"));
        assertEquals("धान", ((Map<?, ?>) crops.getItemAtPosition(1)).get("Third"));
        assertEquals("सिंचित", ((Map<?, ?>) crops.getItemAtPosition(1)).get("Fifth"));    // as the service has it

        // The camera app writes its picture into the file the screen made for it, then reports back.
        entry.findViewById(R.id.btnStartCamera).performClick();
        // The camera click must have created exactly one file starting with GIR_PIC in the app's
        // Pictures directory; other files there are ignored by the filter.
        File[] photo = entry.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.startsWith("GIR_PIC"));
        assertEquals(1, photo.length);
        try (OutputStream out = new FileOutputStream(photo[0])) {
            // A blank 1000×750 JPEG at quality 90 gives the file a decodable image for the screen
            // to load.
            Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // onActivityResult is protected, so it is called by reflection with request code 1,
        // RESULT_OK and no data; the screen has to find the photo through its own file.
        ReflectionHelpers.callInstanceMethod(entry, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        assertEquals(View.VISIBLE, entry.findViewById(R.id.MyImage).getVisibility());

        EditText remark = entry.findViewById(R.id.txtRemark);
        // With photo and location in place, the remaining refusal is the empty remark, set as the
        // field's error.
        save.performClick();
        assertEquals("जांच की टिप्पणी प्रविष्ट करें", remark.getError().toString());

        // Angle brackets are among the characters the remark check rejects.
        remark.setText("Crop <found> as recorded");
        save.performClick();
        assertEquals("special charecter now allowed", remark.getError().toString());

        entry.findViewById(R.id.radio_FALSE).performClick();    // the screen writes its own remark, which passes
        // Success shows only as a snackbar, so the test waits for its text.
        save.performClick();
        TestSupport.waitFor(() -> TestSupport.snackbars(entry.getWindow().getDecorView()).contains("सफलतापूर्वक अपलोड"));
        // The last row stored for this user is taken as this upload.
        List<Map<String, String>> saved = TestSupport.server().rows("jaanch", "uid", "9876543210");
        Map<String, String> last = saved.get(saved.size() - 1);
        // The fields are joined with / so one assertion covers them all: srno 1001, khasra 12,
        // season 2, the simulated coordinates, and the remark the screen wrote for a false
        // finding.
        assertEquals("1001/12/2/21.2514/81.6296/धान( 1.0000 ), यह गिरदावरी जांच में त्रुटिपूर्ण पाया गया!", String.join("/", last.get("srno"), last.get("khasra"),
                last.get("season"), last.get("lat"), last.get("lon"), last.get("remark")));

        // Card 1 of the same option page opens the report.
        GirdawariJaanchReport report = Robolectric.buildActivity(GirdawariJaanchReport.class, card(option, 1)).setup().get();
        ListView list = report.findViewById(R.id.Jaanch_List);
        // A count above 1 means at least one data row besides the header.
        TestSupport.waitFor(() -> list.getCount() > 1);
        Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(list.getCount() - 1);
        assertEquals("12", row.get("First"));
        assertEquals("धान( 1.0000 ),", row.get("Second"));
        // Fourth joins the village with the two रायपुर names chosen above.
        assertEquals("मंदिर हसौद,रायपुर, रायपुर", row.get("Fourth"));
        // Tapping the newest row opens its photo; any host is accepted, but the path must end in a
        // numeric .jpg name.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertTrue(shadowOf(report).getNextStartedActivity().getDataString().matches("https://[^/]+/GJ/GirdawariUpload/\\d+\\.jpg"));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        TestSupport.app();
        login();
        // Built after login(), the screen's user label must show the logged-in mobile number.
        GirdawariChangePass change = Robolectric.buildActivity(GirdawariChangePass.class).setup().get();
        assertEquals("9876543210", ((TextView) change.findViewById(R.id.lblUserID)).getText().toString());
        EditText old = change.findViewById(R.id.txtOldPass), renew = change.findViewById(R.id.txtnewpass);
        old.setText("Wrong@123");
        renew.setText("Gird@456");
        change.findViewById(R.id.btnChangePass).performClick();
        // The wrong old password is refused on the field itself.
        assertEquals("Enter Password not Matched..", old.getError().toString());
        // Read from the server, the stored password is still the original.
        assertEquals("Gird@123", password());

        // The right old password changes it on the server (and back again, in a new screen, for the other tests).
        for (String[] p : new String[][]{{"Gird@123", "Gird@456"}, {"Gird@456", "Gird@123"}}) {
            // A fresh screen each round, so the second change starts without the first screen's
            // snackbar or field errors.
            GirdawariChangePass screen = Robolectric.buildActivity(GirdawariChangePass.class).setup().get();
            ((EditText) screen.findViewById(R.id.txtOldPass)).setText(p[0]);
            ((EditText) screen.findViewById(R.id.txtnewpass)).setText(p[1]);
            screen.findViewById(R.id.btnChangePass).performClick();
            TestSupport.waitFor(() -> TestSupport.snackbars(screen.getWindow().getDecorView()).contains("Password Changes successfully"));
            // The server row now holds the new password, e.g. Gird@456 after the first round.
            assertEquals(p[1], password());
            // The message has to be gone before the next round, so the next wait cannot match a
            // leftover one.
            TestSupport.snackbarGone(screen);
        }
    }

    /**
     * Only the first user row matching the mobile number is read.
     */
    private static String password() { return TestSupport.server().rows("user", "uid", "9876543210").get(0).get("pass"); }

    /** The start (district master), then Login of the mobile user with the OTP the stand-in sent. */
    private static Intent login() {
        // next() is used only to wait until Home starts; its result is discarded.
        TestSupport.next(Robolectric.buildActivity(SplashScreen.class).setup().get(), Home.class);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserId)).setText("9876543210");
        ((EditText) login.findViewById(R.id.txtpass)).setText("Gird@123");
        ((EditText) login.findViewById(R.id.txtCode)).setText(((TextView) login.findViewById(R.id.lblRandomCode)).getText());
        // The submit click leads to the OTP bottom sheet awaited below.
        login.findViewById(R.id.btnLoginSubmit).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // The last OTP row for the number is taken as the code just sent.
        List<Map<String, String>> sms = TestSupport.server().rows("otp", "who", "9876543210");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((Pinview) sheet.findViewById(R.id.otpview)).setValue(sms.get(sms.size() - 1).get("otp"));
        sheet.findViewById(R.id.btnSubmitOTP).performClick();
        // The intent Login starts after the OTP is returned unstarted; callers build the option
        // page from it.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Clicks a card of the option page and returns the screen it starts. */
    private static Intent card(ActivityGirdawariOption option, int position) {
        RecyclerView cards = option.findViewById(R.id.card_view_recycler_list_Girdawari);
        // Idling the main looper lets the RecyclerView lay out its cards, so a view holder exists
        // for the position.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a card not laid out; the callers here
        // use positions 0 and 1.
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(option).getNextStartedActivity();
    }
}
