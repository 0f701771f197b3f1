/*
 * Handles sign-in for several kinds of user. It first checks the form and a captcha generated on
 * the device, then either logs in offline against a user the helper already knows, or calls SOAP
 * services on background AsyncTasks. For online logins it confirms the returned one-time code in a
 * bottom sheet, saves the user and opens a screen chosen by the user-id prefix. A ten-digit
 * numeric id takes the Girdawari route, and other ids are routed by prefix and by the helper's
 * IsBhuiyanUser check. The instance fields userid, passsword, ServiceResult, Pbar and OTP_MATCH
 * are shared between the click handlers and the tasks, so each task reads the credentials captured
 * at submit time and leaves its reply in ServiceResult. The typed password is also encrypted with
 * a PBE-derived AES key and kept in private preferences.
 */
package com.selteza.nicsi.bhuiyangu.activity.LOGIN;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.NewQR.ScanReportQR;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.BankDashboard;
import com.selteza.nicsi.bhuiyangu.activity.DCR.DCR_Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.DLR.DLR_Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.ActivityGirdawariOption;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PatwariOTP;
import com.selteza.nicsi.bhuiyangu.activity.Tehsildar.TehOptionPage;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner AsyncTask classes are non-static, so they read userid and passsword and write
 * ServiceResult and Pbar on this activity directly instead of taking arguments.
 */
public class Login extends AppCompatActivity {

    public EditText txtUserid, txtPass, txtRandomCode;
    public TextView lblRandomCode;
    ImageButton btnCaptchaReset;
    Button btnLogin;
    DBHelper dbHelp;
    TransparentProgressDialog Pbar;
    BhuiyanHelper Help;
    /**
     * ServiceResult holds the raw reply of whichever service call finished last and is overwritten
     * by every task. userid and passsword are captured once per submit and reused by resend and by
     * later chained tasks.
     */
    String ServiceResult, userid, passsword;
    /**
     * Counts failed online replies since InitializeControl set it to zero. It lives only in
     * memory, so recreating the activity starts the count again at zero.
     */
    Integer WrongLoginCount;
    SharedPreferences USER_LOGIN_SF;
    /**
     * Written only by the Pinview listeners. It is true while the whole entered pin equals the OTP
     * from the latest reply, and the submit buttons read it instead of comparing the values
     * themselves.
     */
    Boolean OTP_MATCH = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        BhuiyanHelper helper = new BhuiyanHelper();
        // The theme is applied before setContentView so the layout inflates with it.
        helper.SetCurrentTheme(Login.this);

        setContentView(R.layout.activity_login);
        // Must run after setContentView because it looks up views, and before the listeners below
        // because it assigns btnCaptchaReset and btnLogin.
        InitializeControl();

        btnCaptchaReset.setOnClickListener(view -> {
            lblRandomCode.setText(Help.GenerateCaptcha(6));
            txtRandomCode.setText("");
            txtRandomCode.requestFocus();
        });

        /*----------- Finally Authenticate User and Allow ----------------*/
        btnLogin.setOnClickListener(view -> {

            // The checks run in order and stop at the first failure, which marks only that field.
            // For example, an empty id reports on the id field and the password is not looked at.
            if (txtUserid.getText().toString().isEmpty()) {
                txtUserid.setError("Invalid Userid Credentials.. ");
                txtUserid.requestFocus();

            } else if (txtUserid.getText().toString().length() > 20) {
                txtUserid.setError("Invalid userid length Credentials..");
                txtUserid.setText("");
                txtUserid.requestFocus();

            } else if (txtPass.getText().toString().trim().isEmpty()) {
                txtPass.setError("Invalid pass empty Credentials..");
                txtPass.requestFocus();

            } else if (!Help.IsValidPassword(txtPass.getText().toString().trim())) {
                Toast.makeText(this, "Invalid pass char Credentials..", Toast.LENGTH_SHORT).show();
                txtPass.setText("");
                txtPass.requestFocus();

            } else if (lblRandomCode.getText().toString().isEmpty() || txtRandomCode.getText().toString().isEmpty()) {
                txtRandomCode.setError("Enter Code..");
                txtRandomCode.requestFocus();

                //Verify Code
            } else if (!txtRandomCode.getText().toString().trim().equals(lblRandomCode.getText().toString().trim())) {
                btnCaptchaReset.performClick();

            }
            else {
                userid = txtUserid.getText().toString().trim();
                passsword = txtPass.getText().toString().trim();
                // The password is encrypted and stored before any routing, so it is written even
                // when this login attempt later fails.
                encryptAndStorePassword(passsword);

                // Exactly ten digits, such as "0123456789", selects the Girdawari route. A
                // nine-digit id or "PAT0712" goes to the else branch.
                if (userid.matches("[0-9]+") && userid.length() == 10)  //Girdawari Jaanch
                {
                    // A user the helper already knows logs in without a network call; the PIN is
                    // cleared and the id becomes the active user.
                    if (Help.VerifyUser(Login.this, userid)) {
                        Help.SetUserPIN(Login.this, null);
                        Help.SetActiveUser(Login.this, userid);
                        startActivity(new Intent(Login.this, ActivityGirdawariOption.class));
                        finish();
                    } else {
                        new AsyncCallWSGidawariJaanch().execute();
                    }
                } else {
                    // The prefix checks below are separate ifs, not else-if. The last one runs for
                    // any id that IsBhuiyanUser rejects, sending GPS and EOT ids to PatwariOTP and
                    // every other such id to BankDashboard.
                    if (Help.VerifyUser(Login.this, userid)) {  //OFFLINE LOGIN
                        Help.SetUserPIN(Login.this, null);
                        Help.SetActiveUser(Login.this, userid);
                        if (userid.startsWith("PAT")) {
                            startActivity(new Intent(getApplicationContext(), Dashboard.class));
                            finish();
                        }
                        if (userid.startsWith("TEH") || userid.startsWith("NTH") || userid.startsWith("ATH")) {
                            startActivity(new Intent(getApplicationContext(), TehOptionPage.class));
                            finish();
                        }

                        if (userid.startsWith("DCR")) {
                            startActivity(new Intent(Login.this, DCR_Dashboard.class));
                            finish();
                        }

                        if (userid.startsWith("DLR")) {
                            startActivity(new Intent(Login.this, DLR_Dashboard.class));
                            finish();
                        }

                        if (!Help.IsBhuiyanUser(userid)) {
                            startActivity(new Intent(Login.this, userid.startsWith("GPS") || userid.startsWith("EOT") ? PatwariOTP.class : BankDashboard.class));
                            finish();
                        }

                    } else {
                        // Looks for a row for this id with today's entry date and status Y. Single
                        // quotes in the id are doubled before it is placed in the SQL text.
                        Cursor T_WRONGATTEMPT = dbHelp.getDataByQuery("Select * from T_Wrong_Attempt where Date='" + Help.GetEntryDate() + "' and Status='Y' and Userid='" + txtUserid.getText().toString().trim().replace("'", "''") + "'");
                        // No row means the user is not blocked today, so the online path runs.
                        // Otherwise the form is just cleared with a warning.
                        if (T_WRONGATTEMPT.getCount() == 0)
                            Login_CDB();  //ONLINE LOGIN
                        else
                            WrongCredential();
                        T_WRONGATTEMPT.close();
                    }
                }
            }
        });

    }

    /**
     * Builds the helpers and clears the active user by setting it to null. It also opens the
     * USER_LOGIN preferences, resets the failure counter, binds the views and shows the first
     * captcha. The welcome snackbar appears only when dbHelp reports that no database exists yet.
     */
    void InitializeControl() {
        dbHelp = new DBHelper(this);
        Help = new BhuiyanHelper();
        Help.SetActiveUser(Login.this, null);
        USER_LOGIN_SF = getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        WrongLoginCount = 0;

        lblRandomCode = (TextView) findViewById(R.id.lblRandomCode);

        txtUserid = (EditText) findViewById(R.id.txtUserId);
        // AllCaps upper-cases typed ids, so prefix tests such as startsWith("PAT") also match ids
        // typed in lower case.
        txtUserid.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txtPass = (EditText) findViewById(R.id.txtpass);
        txtRandomCode = (EditText) findViewById(R.id.txtCode);

        btnCaptchaReset = (ImageButton) findViewById(R.id.btnCaptchaReset);
        btnLogin = (Button) findViewById(R.id.btnLoginSubmit);

        lblRandomCode.setText(Help.GenerateCaptcha(6));
        setTitle("उपयोगकर्ता लागिन");
        if (!dbHelp.IsDBExist(getApplicationContext()))
            Help.SuccessSnackBar(btnLogin, "नमस्कार.. भुईयाँ एप्प मे आपका स्वागत है..\nसुगम चालन हेतु लॉगिन करे..");
    }

    /**
     * Shows a warning and clears the typed code, the id and the password. The captcha label itself
     * is not regenerated here.
     */
    private void WrongCredential() {
        Help.WarnSnackBar(btnLogin, "प्रविष्टि गलत है.., पुनः प्रयास करें..");
        txtRandomCode.setText("");
        txtUserid.setText("");
        txtPass.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated help_menu visible.
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    /**
     * Help opens this app's system settings page, Scan opens ScanReportQR, and Share sends a
     * plain-text recommendation through a chooser. Every item still falls through to super for
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_Help) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            startActivity(intent.setData(Uri.fromParts("package", Login.this.getPackageName(), null)));
        } else if (item.getItemId() == R.id.action_Scan) {
            startActivity(new Intent(Login.this, ScanReportQR.class));
        } else if (item.getItemId() == R.id.action_Share) {
            // Any exception while building or starting the share intent is swallowed, so a failed
            // share leaves the screen unchanged.
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = "\nLet me recommend you Bhuiyan application \n" + "https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu" + " \n";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bhuiyan");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception e) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the form, then treats a reply containing "Valid" as '#'-separated fields. The reply
     * must have at least seven parts. For example, "Valid#a#b#9000012345#c#NAME#5678" gives mobile
     * "9000012345", name "NAME" and OTP "5678". Any other reply counts as a failed attempt through
     * BlockWrongUser.
     */
    void VerifyGirdawariLogin(String ServiceResult) {
        txtUserid.setText("");
        txtPass.setText("");
        txtRandomCode.setText("");
        if (ServiceResult.contains("Valid")) {
            String MobileNo = ServiceResult.split("#")[3];
            String Name = ServiceResult.split("#")[5];
            String OTP = ServiceResult.split("#")[6];

            final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
            sheetDialog.setTitle("OTP Verification");
            sheetDialog.setContentView(R.layout.layout_otp_popup);
            sheetDialog.setCancelable(false);

            TextView lblttlOtp = sheetDialog.findViewById(R.id.lblttlOtp);
            Pinview otpview = sheetDialog.findViewById(R.id.otpview);
            Button btnResendOTP = sheetDialog.findViewById(R.id.btnResendOTP);
            Button btnSubmitOTP = sheetDialog.findViewById(R.id.btnSubmitOTP);

            // Shows only the last four characters of the mobile number, "2345" in the example
            // above, so MobileNo needs at least four characters.
            lblttlOtp.setText("Enter OTP sent to your Register Mobile No. Ending with : +91-XXXXXX" + MobileNo.substring(MobileNo.length() - 4));

            // One box per OTP character, so a four-character OTP gives a four-box pin view. The
            // listener recomputes OTP_MATCH on every pin change.
            otpview.setPinLength(OTP.length());
            otpview.setPinViewEventListener((pinview, fromUser) -> {
                OTP_MATCH = OTP.equals(pinview.getValue());
            });

            // Resend dismisses this sheet and repeats the service call. That call brings a new
            // reply and, through onPostExecute, a new sheet.
            btnResendOTP.setOnClickListener(view -> {
                sheetDialog.dismiss();
                new AsyncCallWSGidawariJaanch().execute();
            });

            // On a match the mobile number becomes the stored user id. The mobile number and
            // password are also kept in USER_LOGIN preferences before the Girdawari options open.
            // A mismatch only warns and empties the pin.
            btnSubmitOTP.setOnClickListener(view -> {
                if (OTP_MATCH) {
                    Help.SetUser(Login.this, MobileNo, Name, passsword, null, null, null);
                    USER_LOGIN_SF.edit().putString("UID", MobileNo).putString("UPASS", passsword).apply();
                    startActivity(new Intent(Login.this, ActivityGirdawariOption.class));
                    finish();
                } else {
                    Toast.makeText(Login.this, "कृपया सही OTP प्रविष्ट करें!", Toast.LENGTH_SHORT).show();
                    otpview.setValue("");
                }
            });

            // The sheet cannot be cancelled, so the user leaves it only by resend or by a matching
            // submit.
            sheetDialog.show();
        } else BlockWrongUser();
    }


    /**
     * Shows the progress dialog, sends the id and the password as typed to LoginVerifyGirdwari,
     * and passes a non-null reply to VerifyGirdawariLogin.
     */
    private class AsyncCallWSGidawariJaanch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute AsyncCallWSGidawariJaanch");
            Pbar = new TransparentProgressDialog(Login.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service AsyncCallWSGidawariJaanch");
            String[][] LIST = new String[2][2];
            LIST[0][0] = "Userid";
            LIST[0][1] = userid;
            LIST[1][0] = "Password";
            LIST[1][1] = passsword;
            // A blocking SOAP call made off the main thread; the namespace and endpoint address
            // are read from the local database.
            ServiceResult = Help.GetServiceResult("LoginVerifyGirdwari", LIST, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB AsyncCallWSGidawariJaanch");
            // A null reply only dismisses the progress dialog, with no message to the user.
            if (ServiceResult != null) VerifyGirdawariLogin(ServiceResult);
            Pbar.dismiss();
        }
    }

    /**
     * Reached from submit when no block row exists, and again from the OTP submit after SetUser
     * has stored the user. When the helper now knows the id, the user is made active and routed by
     * prefix. Otherwise, if the device is online the verification task runs, and if not an error
     * snackbar is shown.
     */
    private void Login_CDB() {
        if (Help.VerifyUser(Login.this, userid)) //If User found in Local DB then redirect on dashboard
        {
            Help.SetActiveUser(Login.this, userid);
            Help.SetUserPIN(Login.this, null);
            // Clears T_Wrong_Attempt through DeleteAllRecord once the local match succeeds.
            dbHelp.DeleteAllRecord("T_Wrong_Attempt");

            if (userid.startsWith("PAT")) startActivity(new Intent(getApplicationContext(), Dashboard.class));
            else if (userid.startsWith("TEH") || userid.startsWith("NTH") || userid.startsWith("ATH")) startActivity(new Intent(getApplicationContext(), TehOptionPage.class));
            else if (userid.startsWith("DCR")) startActivity(new Intent(getApplicationContext(), DCR_Dashboard.class));
            else if (userid.startsWith("DLR")) startActivity(new Intent(getApplicationContext(), DLR_Dashboard.class));
            else {
                // Returns before finish() because AlertForMPIN opens PatwariOTP and finishes the
                // activity itself, possibly only after its dialog is answered.
                if(Help.GetUserPIN(Login.this)==null) {AlertForMPIN(); return;}
                startActivity(new Intent(getApplicationContext(), PatwariOTP.class)); }
            finish();
        }
        else if (Help.isOnline(getApplicationContext())) new AsyncCallWS_VerifyLogin().execute();
        else Help.ErrorSnackBar(btnLogin, "कृपया इंटरनेट से कनेक्ट करें..");
    }

    /**
     * Looks for a T_Login row for this id with a non-empty MPIN. If none exists, a non-cancellable
     * dialog offers to save one; both buttons then open PatwariOTP and finish. If a row exists,
     * PatwariOTP opens straight away.
     */
    private void AlertForMPIN() {
        Cursor T_LOGIN = dbHelp.getDataByQuery("Select * from T_Login where Userid='" + userid.replace("'", "''") + "' and MPIN<>''");
        if (!T_LOGIN.moveToFirst()) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_setmpin, null);
            final EditText txtNewMpin = (EditText) view.findViewById(R.id.txtNewMpin);
            new AlertDialog.Builder(Login.this)
                    .setView(view)
                    .setTitle("PIN Generation...")
                    .setMessage("[ Please Save MPIN for Future Login ]")
                    .setIcon(R.drawable.bhuiyan)
                    .setCancelable(false)
                    .setPositiveButton("Save", (dialog, which) -> {
                        // A blank entry saves nothing, yet the toast on the next line still shows
                        // the empty value as the PIN.
                        if (!txtNewMpin.getText().toString().trim().isEmpty())
                            Help.SetUserPIN(getApplicationContext(), txtNewMpin.getText().toString().trim());
                        Toast.makeText(Login.this, "अगली बार लॉगिन के लिए यह पिन याद रखें : [ " + txtNewMpin.getText().toString() + " ]", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), PatwariOTP.class));
                        finish();
                    })
                    .setNegativeButton("Not Interested, Skip", (dialog, which) -> {
                        dialog.cancel();
                        startActivity(new Intent(getApplicationContext(), PatwariOTP.class));
                        finish();
                    }).create().show();
        } else {
            startActivity(new Intent(getApplicationContext(), PatwariOTP.class));
            finish();
        }
        // The cursor and database are closed as soon as show() returns; the dialog callbacks use
        // neither of them.
        T_LOGIN.close();
        dbHelp.close();

    }

    /**
     * A reply of exactly "Error" counts as a failed attempt. Otherwise the first object of the
     * JSON array must have DistID, TehsilID, Halka, OTP and MobileNo. A missing key raises
     * JSONException, which only shows a toast and does not raise the failure count.
     */
    private void InsertLogin_CDB(String ServiceResult) {

        if (ServiceResult.equals("Error")) {
            Toast.makeText(Login.this, "पुनः प्रयास करें!", Toast.LENGTH_SHORT).show();
            BlockWrongUser();
        } else {
            try {
                JSONObject jobj = new JSONArray(ServiceResult).getJSONObject(0);

                String DistID = jobj.getString("DistID");
                String TehsilID = jobj.getString("TehsilID");
                String Halka = jobj.getString("Halka");
                String OTP = jobj.getString("OTP");
                String MobileNo = jobj.getString("MobileNo");

                final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
                sheetDialog.setTitle("OTP Verification");
                sheetDialog.setContentView(R.layout.layout_otp_popup);
                sheetDialog.setCancelable(false);

                TextView lblttlOtp = sheetDialog.findViewById(R.id.lblttlOtp);
                Pinview otpview = sheetDialog.findViewById(R.id.otpview);
                Button btnResendOTP = sheetDialog.findViewById(R.id.btnResendOTP);
                Button btnSubmitOTP = sheetDialog.findViewById(R.id.btnSubmitOTP);

                lblttlOtp.setText("Enter OTP sent to your Register Mobile No. Ending with : +91-XXXXXX" + MobileNo.substring(MobileNo.length() - 4));

                otpview.setPinLength(OTP.length());
                otpview.setPinViewEventListener((pinview, fromUser) -> {
                    OTP_MATCH = OTP.equals(pinview.getValue());
                });

                btnResendOTP.setOnClickListener(view -> {
                    sheetDialog.dismiss();
                    // Resend repeats the verification call, which fetches a new OTP and opens a
                    // new sheet.
                    new AsyncCallWS_VerifyLogin().execute();
                });

                btnSubmitOTP.setOnClickListener(view -> {
                    if (OTP_MATCH) {
                        // Stores the user with the first three characters of the id as the name,
                        // for example "PAT" for "PAT0712". Login_CDB then finds the user locally
                        // and routes by prefix.
                        Help.SetUser(Login.this, userid, userid.substring(0, 3), passsword, DistID, TehsilID, Halka);
                        Login_CDB();
                    } else {
                        Toast.makeText(Login.this, "कृपया सही OTP प्रविष्ट करें!", Toast.LENGTH_SHORT).show();
                        otpview.setValue("");
                    }
                });

                sheetDialog.show();

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(Login.this, "पुनः प्रयास करें!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same reply, parse and OTP flow as InsertLogin_CDB, but reads bank fields from
     * the reply.
     */
    private void InsertBankLogin_CDB(String ServiceResult) {
        if (ServiceResult.equals("Error")) {
            Toast.makeText(Login.this, "पुनः प्रयास करें!", Toast.LENGTH_SHORT).show();
            BlockWrongUser();
        } else {
            try {
                JSONObject jobj = new JSONArray(ServiceResult).getJSONObject(0);

                final String District = jobj.getString("District");
                final String OTP = jobj.getString("OTP");
                final String MobileNo = jobj.getString("MobileNo");
                final String BankName = jobj.getString("BankName");
                final String BranchName = jobj.getString("BranchName");
                final String OfficerName = jobj.getString("OfficerName");
                final String OfficerDesignation = jobj.getString("OfficerDesignation");
                final String IFSCode = jobj.getString("IFSCode");

                final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
                sheetDialog.setTitle("OTP Verification");
                sheetDialog.setContentView(R.layout.layout_otp_popup);
                sheetDialog.setCancelable(false);

                TextView lblttlOtp = sheetDialog.findViewById(R.id.lblttlOtp);
                Pinview otpview = sheetDialog.findViewById(R.id.otpview);
                Button btnResendOTP = sheetDialog.findViewById(R.id.btnResendOTP);
                Button btnSubmitOTP = sheetDialog.findViewById(R.id.btnSubmitOTP);

                lblttlOtp.setText("Enter OTP sent to your Register Mobile No. Ending with : +91-XXXXXX" + MobileNo.substring(MobileNo.length() - 4));

                otpview.setPinLength(OTP.length());
                otpview.setPinViewEventListener((pinview, fromUser) -> {
                    OTP_MATCH = OTP.equals(pinview.getValue());
                });

                btnResendOTP.setOnClickListener(view -> {
                    sheetDialog.dismiss();
                    new AsyncCallWS_VerifyLogin().execute();
                });

                btnSubmitOTP.setOnClickListener(view -> {
                    if (OTP_MATCH) {
                        // Stores the user with the role "BANK" and opens BankDashboard. Unlike the
                        // other success paths, this activity is not finished here.
                        Help.SetBankUser(getApplicationContext(), userid, "BANK", passsword, District, BankName, BranchName, OfficerName, OfficerDesignation, IFSCode);
                        startActivity(new Intent(getApplicationContext(), BankDashboard.class));
                    } else {
                        Toast.makeText(Login.this, "कृपया सही OTP प्रविष्ट करें!", Toast.LENGTH_SHORT).show();
                        otpview.setValue("");
                    }
                });

                sheetDialog.show();

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(Login.this, "पुनः प्रयास करें!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Blocks the user for the day after three wrong login attempts
    private void BlockWrongUser() {
        // The form is cleared on every failure. Failures one and two only show a warning; the
        // third resets the counter and records a block for today.
        WrongCredential();
        WrongLoginCount = WrongLoginCount + 1;
        if (WrongLoginCount >= 3) {
            WrongLoginCount = 0;
            String[][] LIST = new String[3][2];
            LIST[0][0] = "Status";
            LIST[0][1] = "Y";
            LIST[1][0] = "Date";
            LIST[1][1] = Help.GetEntryDate();
            LIST[2][0] = "Userid";
            LIST[2][1] = userid;
            // isOnline is tested first, so offline no local row is inserted. The server block call
            // runs only when the insert reports success.
            if (Help.isOnline(getApplicationContext()) && dbHelp.InsertRecord("T_Wrong_Attempt", LIST))
                new AsyncCallWS_WrongAttemptUserBlock().execute();
            // The indefinite snackbar is shown on every third failure, whether or not the block
            // was recorded.
            Snackbar.make(btnLogin, "❌ गलत लॉगिन प्रयास के कारण यू\u095bर ब्लॉक किया गया है, 24 घंटो बाद प्रयास करें..", Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    /**
     * Sends the id, the helper's SHA-256 of the password and today's entry date to
     * Verify_Login_JS. The progress dialog is dismissed before the reply is sent to the matching
     * handler.
     */
    private class AsyncCallWS_VerifyLogin extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute VerifyLogin");
            Pbar = new TransparentProgressDialog(Login.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service VerifyLogin");
            String[][] LIST = new String[3][2];
            LIST[0][0] = "Userid";
            LIST[0][1] = userid;
            LIST[1][0] = "Password";
            // Only this call sends a hash; the Girdawari call sends the password as typed.
            LIST[1][1] = Help.ReturnSHA256(passsword);
            LIST[2][0] = "DateTime";
            LIST[2][1] = Help.GetEntryDate();
            ServiceResult = Help.GetServiceResult("Verify_Login_JS", LIST, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB VerifyLogin");
            Pbar.dismiss();
            if (ServiceResult != null) {
                // IsBhuiyanUser picks how the reply is parsed: department ids use InsertLogin_CDB
                // and all other ids use InsertBankLogin_CDB.
                if(Help.IsBhuiyanUser(userid))
                    InsertLogin_CDB(ServiceResult);
                else
                    InsertBankLogin_CDB(ServiceResult);
            }
        }
    }

    /**
     * Reports the block to BlockWrongAttemptUsers without a progress dialog. Any non-null reply,
     * whatever its content, chains the SMS task.
     */
    private class AsyncCallWS_WrongAttemptUserBlock extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute WrongAttemptUserBlock");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service WrongAttemptUserBlock");
            String[][] LIST = new String[2][2];
            LIST[0][0] = "Userid";
            LIST[0][1] = userid;
            LIST[1][0] = "DateTime";
            LIST[1][1] = Help.GetEntryDate();
            ServiceResult = Help.GetServiceResult("BlockWrongAttemptUsers", LIST, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB WrongAttemptUserBlock");
            if (ServiceResult != null)
                new AsyncCallWS_SENDSMS().execute();
        }
    }

    /**
     * Calls SendSMS with the user id as PatID and a fixed IMEI value. A non-null reply shows the
     * block message and dismisses Pbar.
     */
    private class AsyncCallWS_SENDSMS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute ");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service ");
            String[][] LIST = new String[2][2];
            LIST[0][0] = "PatID";
            LIST[0][1] = userid;
            LIST[1][0] = "IMEI";
            LIST[1][1] = "123456789";
            ServiceResult = Help.GetServiceResult("SendSMS", LIST, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB ");
            if (ServiceResult != null) {
                Help.ErrorSnackBar(btnLogin, "❌ गलत लॉगिन प्रयास के कारण यू\u095bर ब्लॉक किया गया है, 24 घंटो बाद प्रयास करें..");
                Pbar.dismiss();
            }
        }
    }

    /**
     * Splits the id by position: characters 3–4 are DISID, 5–6 are TEHID and the rest is Halka.
     * For example, "PAT0712345" gives "07", "12" and "345", so the id needs at least seven
     * characters. The reply is stored in ServiceResult and onPostExecute only logs.
     */
    private class AsyncCallWS_SYNCH_GENERAL_MASTER extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute GENERAL_MASTER");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service GENERAL_MASTER");
            String[][] LIST = new String[4][2];
            LIST[0][0] = "DISID";
            LIST[0][1] = userid.substring(3, 5);
            LIST[1][0] = "TEHID";
            LIST[1][1] = userid.substring(5, 7);
            LIST[2][0] = "Halka";
            LIST[2][1] = userid.substring(7);
            LIST[3][0] = "Type";
            LIST[3][1] = "ForFirstTime";
            ServiceResult = Help.GetServiceResult("Get_Gereral_Master_Of_Halka", LIST, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB GENERAL_MASTER");
        }
    }

    /**
     * The password is encrypted with AES in CBC mode with PKCS5 padding, through the provider
     * named by PROVIDER. SHA1PRNG supplies the salt and IV bytes.
     */
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String HASH_ALGORITHM = "SHA-512";
    private static final String RANDOM_ALGORITHM = "SHA1PRNG";

    /**
     * The key is derived over PBE_ITERATION_COUNT rounds into 256 bits from a SALT_LENGTH-byte
     * salt. IV_LENGTH is 16 bytes, one AES block.
     */
    private static final String PBE_ALGORITHM = "PBEWithSHA256And256BitAES-CBC-BC";

    public static final String PROVIDER = "BC";
    public static final String SECRET_KEY_ALGORITHM = "AES";
    public static final int SALT_LENGTH = 20;
    public static final int IV_LENGTH = 16;
    public static final int PBE_ITERATION_COUNT = 100;

    private static final String TAG = "EncryptionPassword";


    /**
     * Reads the hex token and the hex key from the pswd preferences, rebuilds the AES key and
     * decrypts. An empty token, or any failure along the way, returns "".
     */
    private String decryptAndGetPassword() {
        SharedPreferences sp = getSharedPreferences("pswd", Context.MODE_PRIVATE);
        String plainText = "";
        String token = sp.getString("token", "");
        if (token != null && !token.isEmpty()) {
            try {
                String sh_key = sp.getString("S_KEY", "");
                byte[] key = hexStringToByteArray(sh_key);
                SecretKey secretKey = new SecretKeySpec(key, SECRET_KEY_ALGORITHM);
                plainText = decrypt(secretKey, token);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return plainText;
    }

    /**
     * Each call makes a new salt and therefore a new key. The salt itself is not stored;
     * decrypting relies on the raw key kept in S_KEY beside the token. Null or empty input writes
     * nothing and returns "".
     */
    public String encryptAndStorePassword(String passswd) {
        SharedPreferences.Editor spe = getSharedPreferences("pswd", Context.MODE_PRIVATE).edit();

        //Here the plain text is your password
        String plainText = passswd;
        String token = "";
        if (plainText != null && !plainText.isEmpty()) {
            try {
                String salt = generateSalt();
                SecretKey secretKey = getSecretKey(plainText, salt);
                String sh_key = byteArrayToHexString(secretKey.getEncoded());
                spe.putString("S_KEY", sh_key);
                token = encrypt(secretKey, plainText);

            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            // The token is written even when encryption threw, so a failure replaces any earlier
            // token with "" while S_KEY may already hold the new key.
            spe.putString("token", token);
            spe.apply();

        }
        return token;
    }

    /**
     * Uses a fresh random IV on each call and returns the IV hex followed by the ciphertext hex. A
     * five-byte UTF-8 password pads to one 16-byte block, so the result is 32 + 32 = 64 hex
     * characters.
     */
    public static String encrypt(final SecretKey secret, final String value)
            throws Exception {
        try {
            final byte[] iv = generateIv();
            final String ivHex = byteArrayToHexString(iv);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM, PROVIDER);
            cipher.init(Cipher.ENCRYPT_MODE, secret, ivSpec);
            byte[] encrypted = cipher.doFinal((value.getBytes("UTF-8")));
            String encryptedHex = byteArrayToHexString(encrypted);
            return ivHex + encryptedHex;
        } catch (Exception e) {
            Log.e("SecurityException", "Unable to encrypt", e);
            throw new Exception("Unable to encrypt", e);
        }
    }

    /**
     * Reverses encrypt: the first IV_LENGTH × 2 = 32 characters are the IV and the rest is
     * ciphertext. Any failure, including a wrong key or bad padding, is logged and rethrown
     * wrapped.
     */
    public static String decrypt(final SecretKey secret, final String encrypted)
            throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM, PROVIDER);

            String ivHex = encrypted.substring(0, IV_LENGTH * 2);
            String encryptedHex = encrypted.substring(IV_LENGTH * 2);
            IvParameterSpec ivSpec = new IvParameterSpec(
                    hexStringToByteArray(ivHex));
            cipher.init(Cipher.DECRYPT_MODE, secret, ivSpec);
            byte[] decrypted = cipher.doFinal(hexStringToByteArray(encryptedHex));
            return new String(decrypted, "UTF-8");

        } catch (Exception e) {
            Log.e("SecurityException", "Unable to decrypt", e);
            throw new Exception("Unable to decrypt", e);
        }
    }

    /**
     * Produces 20 random bytes, which become 40 hex characters.
     */
    public static String generateSalt() throws Exception {
        try {
            SecureRandom sr = SecureRandom.getInstance(RANDOM_ALGORITHM);
            byte[] salt = new byte[SALT_LENGTH];
            sr.nextBytes(salt);
            return byteArrayToHexString(salt);
        } catch (Exception e) {
            throw new Exception("Unable to generate salt", e);
        }
    }

    /**
     * Masks each byte to 0–255 and pads to two digits, then upper-cases. For example, byte -1
     * becomes 255, "ff", then "FF", and byte 10 becomes "0A".
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Reads two characters per byte; an odd final character is ignored. Either case parses, so
     * "0AFF" gives {10, -1}. A non-hex pair throws NumberFormatException.
     */
    public static byte[] hexStringToByteArray(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(s.substring(index, index + 2), 16);
            b[i] = (byte) v;
        }
        return b;
    }

    /**
     * Derives 256 bits from the password and the hex-decoded salt through the provider's PBE
     * factory. The encoded bytes are then rewrapped as a plain AES SecretKeySpec so the AES/CBC
     * cipher accepts them.
     */
    public static SecretKey getSecretKey(String password, String salt)
            throws Exception {

        try {
            PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(),
                    hexStringToByteArray(salt), PBE_ITERATION_COUNT, 256);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(
                    PBE_ALGORITHM, PROVIDER);
            SecretKey tempkey = factory.generateSecret(pbeKeySpec);
            SecretKey secretKey = new SecretKeySpec(tempkey.getEncoded(),
                    SECRET_KEY_ALGORITHM);
            return secretKey;
        } catch (Exception e) {
            throw new Exception("Unable to get secret key", e);
        }
    }

    /**
     * Returns IV_LENGTH random bytes, matching the 16-byte AES block that CBC mode requires.
     */
    private static byte[] generateIv() throws NoSuchAlgorithmException,
            NoSuchProviderException {

        SecureRandom sr = SecureRandom.getInstance(RANDOM_ALGORITHM);
        byte[] b = new byte[IV_LENGTH];
        sr.nextBytes(b);
        return b;
    }

}
