/*
 * Robolectric tests for staff login on LoginPinView and Login. LoginPinView sends a device with no
 * saved login on to Login. submit() fills in the user id and password and copies the shown random
 * code, and loginWithOtp waits for the OTP bottom sheet and enters the last OTP printed for that
 * user, taken from the output the Printed rule captures. The tests check which dashboard is
 * started, the saved token, an MPIN set from the dashboard and used later, refusals of a wrong
 * password and a blocked user, and how wrong MPINs and a changed password drop the saved MPIN.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.goodiebag.pinview.Pinview;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.BankDashboard;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.Login;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.LoginPinView;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Dashboard;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Staff login from Home's login card: password + OTP, MPIN saved on the dashboard, MPIN login; wrong credentials. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestSupport.Printed printed = new TestSupport.Printed();

    @Test
    public void patwariLogsInWithPasswordAndOtpSavesMpinThenLogsInByMpin() {
        Context ctx = TestSupport.app();
        Login login = loginWithOtp(ctx, printed, "PAT0101001", "Pat@123");
        Intent toDashboard = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), toDashboard.getComponent().getClassName());
        // The token saved after login must be non-empty and must not hold the password as it was
        // typed.
        String token = ctx.getSharedPreferences("pswd", Context.MODE_PRIVATE).getString("token", "");
        assertTrue(token.length() > 0 && !token.contains("Pat@123"));

        // Building the dashboard opens the dialog for a new MPIN, where 4321 is entered and
        // confirmed.
        Robolectric.buildActivity(Dashboard.class, toDashboard).setup();
        AlertDialog setPin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) setPin.findViewById(R.id.txtNewMpin)).setText("4321");
        setPin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click work runs on the main looper, so it is idled before the MPIN is used.
        shadowOf(Looper.getMainLooper()).idle();

        LoginPinView pinView = Robolectric.buildActivity(LoginPinView.class, new Intent(ctx, LoginPinView.class)).setup().get();
        // The MPIN screen shows the saved user id in brackets, which proves the login was stored.
        assertEquals("[ PAT0101001 ]", ((TextView) pinView.findViewById(R.id.txtUserID)).getText().toString());
        ((Pinview) pinView.findViewById(R.id.Loginpinview)).setValue("4321");
        TestSupport.waitFor(pinView::isFinishing);    // the credential check runs off the main thread
        assertEquals(Dashboard.class.getName(), shadowOf(pinView).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningBankUserWhoSkippedTheMpinGetsTheBankDashboard() {
        Context ctx = TestSupport.app();
        Login first = loginWithOtp(ctx, printed, "SBIRAIPUR1", "Bank@123");
        // A bank user's OTP login leads to BankDashboard instead of the patwari Dashboard.
        assertEquals(BankDashboard.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        Login again = openLoginFromPinView(ctx);    // no MPIN saved: the login screen, where the user is known
        submit(again, "SBIRAIPUR1", "Bank@123");
        // A second password login for the same bank user still ends on BankDashboard.
        assertEquals(BankDashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedAndABlockedUserIsNotAsked() {
        Context ctx = TestSupport.app();
        Login login = openLoginFromPinView(ctx);
        submit(login, "PAT0101001", "Wrong@123");
        // The refusal toast comes after the credential check, so the test polls for it.
        TestSupport.waitFor(() -> "पुनः प्रयास करें!".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must not reach the OTP bottom sheet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertNull(shadowOf(login).getNextStartedActivity());
        TestSupport.snackbarGone(login);    // the screen's earlier message has gone before the next one's comes

        // A user blocked today after wrong attempts gets the screen's warning without a call to the server.
        new DBHelper(ctx).InsertRecord("T_Wrong_Attempt", new String[][]{{"Status", "Y"}, {"Date", new BhuiyanHelper().GetEntryDate()}, {"Userid", "PAT0203003"}});
        submit(login, "PAT0203003", "Pat@123");
        // Idles the main looper so the warning is shown before the window's views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(login.getWindow().getDecorView(), "प्रविष्टि गलत है.., पुनः प्रयास करें.."));
        // The password field is emptied after the blocked user's attempt.
        assertEquals("", login.txtPass.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void wrongMpinIsRefusedAndAChangedPasswordClearsTheMpin() {
        Context ctx = TestSupport.app();
        BhuiyanHelper help = new BhuiyanHelper();
        help.SetUser(ctx, "PAT0203003", "PAT", "Old@123", "02", "03", "003");    // a login saved before the password changed
        // MPIN 1111 is saved along with a password that is no longer valid.
        help.SetUserPIN(ctx, "1111");
        LoginPinView pinView = Robolectric.buildActivity(LoginPinView.class, new Intent(ctx, LoginPinView.class)).setup().get();
        Pinview pin = pinView.findViewById(R.id.Loginpinview);
        pin.setValue("2222");
        // A wrong MPIN is caught on the device at once: the toast is there without a wait, and no
        // screen is started.
        assertEquals("प्रविष्ट किया गया पिन गलत है पुनः प्रयास करें..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pinView).getNextStartedActivity());

        // The right MPIN passes the local check. The stored password is then refused, so the user
        // is sent to Login and the saved MPIN is dropped.
        pin.setValue("1111");
        TestSupport.waitFor(pinView::isFinishing);
        assertEquals("यूजर आई डी / पासवर्ड में परिवर्तन किया गया है कृपया लॉग इन करें", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(pinView).getNextStartedActivity().getComponent().getClassName());
        assertNull(help.GetUserPIN(ctx));
    }

    @Test
    public void thirdWrongMpinDropsTheMpinEvenAcrossReopening() {
        Context ctx = TestSupport.app();
        BhuiyanHelper help = new BhuiyanHelper();
        help.SetUser(ctx, "PAT0101001", "PAT", "Pat@123", "01", "01", "001");
        help.SetUserPIN(ctx, "1111");
        // Two wrong MPINs are entered on this first screen.
        Pinview pin = Robolectric.buildActivity(LoginPinView.class, new Intent(ctx, LoginPinView.class)).setup().get().findViewById(R.id.Loginpinview);
        pin.setValue("2222");
        pin.setValue("3333");
        // A new screen instance takes the third wrong MPIN. The count must have outlived the first
        // screen for the third miss to send the user to Login and drop the MPIN.
        LoginPinView again = Robolectric.buildActivity(LoginPinView.class, new Intent(ctx, LoginPinView.class)).setup().get();
        ((Pinview) again.findViewById(R.id.Loginpinview)).setValue("4444");
        // Unlike a correct MPIN, the third miss finishes the screen straight away, with no wait.
        assertTrue(again.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(help.GetUserPIN(ctx));
    }

    /** Home's login card opens LoginPinView, which sends a device with no saved login on to Login. */
    private static Login openLoginFromPinView(Context ctx) {
        Activity pinView = Robolectric.buildActivity(LoginPinView.class, new Intent(ctx, LoginPinView.class)).setup().get();
        Intent toLogin = shadowOf(pinView).getNextStartedActivity();
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, toLogin).setup().get();
    }

    /** Logs in on the login screens by password and the OTP the stand-in printed; returns the login screen. */
    static Login loginWithOtp(Context ctx, TestSupport.Printed printed, String uid, String pass) {
        Login login = openLoginFromPinView(ctx);
        submit(login, uid, pass);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The pattern matches lines like "OTP <digits> (LOGIN, <uid>)". The loop keeps the last
        // match, so an earlier OTP printed for the same user is skipped. If none matches, otp
        // stays null and is entered as is.
        Matcher m = Pattern.compile("OTP (\\d+) \\(LOGIN, " + uid + "\\)").matcher(printed.toString());
        String otp = null;
        while (m.find()) otp = m.group(1);
        ((Pinview) sheet.findViewById(R.id.otpview)).setValue(otp);
        sheet.findViewById(R.id.btnSubmitOTP).performClick();
        return login;
    }

    private static void submit(Login login, String uid, String pass) {
        login.txtUserid.setText(uid);
        login.txtPass.setText(pass);
        // Copies the shown random code into its answer field, so only the user id and password
        // decide the result.
        login.txtRandomCode.setText(login.lblRandomCode.getText());
        login.findViewById(R.id.btnLoginSubmit).performClick();
    }

    private static boolean shows(View v, String text) {
        // Depth-first search of the view tree for a TextView whose whole text equals the given
        // string.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
