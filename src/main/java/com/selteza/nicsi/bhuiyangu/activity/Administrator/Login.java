/*
 * Signs a user in by one of three routes and opens the screen for that user's role. A ten-digit
 * numeric id takes the Girdawari Jaanch route: it is matched against the id and password cached in
 * the "GIRDAWARI_JAANCH_LOGIN" preferences, or else checked by the LoginVerifyGirdwari service.
 * Any other id is checked against today's block rows, then against the local T_Login table, and is
 * verified online when the device has no row for it. Background calls share the MethodCalled,
 * userid, passsword and ServiceResult fields, and each failure feeds an in-memory counter that
 * blocks the id on its third step.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.NewQR.ScanReportQR;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.GirdawariJaanch.ActivityGirdawariOption;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.Tehsildar.TehOptionPage;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.HelperClass;

public class Login extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    DBHelper dbHelp;
    /**
     * MethodCalled picks both the service call and the result handling in the two AsyncTask
     * classes, so it must be set before execute() and stay unchanged until onPostExecute runs;
     * userid and passsword hold the trimmed inputs of the current attempt and are read on the
     * background thread.
     */
    String IMEI, userid, passsword, ServiceResult, MethodCalled;
    /**
     * Counts failed attempts only for this activity instance: it starts at 0 in onCreate, returns
     * to 0 after the third failure, and is lost if the activity is recreated.
     */
    Integer WrongLoginCount;
    /**
     * Created only in onPreExecute for the VerifyLogin and LoginVerifyGirdwari calls, so other
     * paths dismiss it only after a null check.
     */
    TransparentProgressDialog Pbar;
    Button btnLogin, btnReset;
    SharedPreferences GIRDAWARI_JAANCH_LOGIN_SF;

    HelperClass help;

    public TextView lblRandomCode, lblChangeUser, lblLoginAsExistUser;
    public EditText txtUserid, txtPass, txtRandomCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dbHelp = new DBHelper(Login.this);
        help = new HelperClass();
        WrongLoginCount = 0;
        lblRandomCode = (TextView) findViewById(R.id.lblRandomCode);
        txtUserid = (EditText) findViewById(R.id.txtUserid);
        // Typed ids are upper-cased, which is what lets the case-sensitive "PAT" test in Login_CDB
        // match an id typed in lower case.
        txtUserid.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txtPass = (EditText) findViewById(R.id.txtpass);
        txtRandomCode = (EditText) findViewById(R.id.txtCode);
        btnLogin = (Button) findViewById(R.id.btnLoginSubmit);
        btnReset = (Button) findViewById(R.id.btnReset);
        lblChangeUser = (TextView) findViewById(R.id.lblChangeUser);
        lblLoginAsExistUser = (TextView) findViewById(R.id.lblLoginAsExistUser);
        // The user must retype this generated code before btnLogin proceeds.
        lblRandomCode.setText(help.GenerateRandomCode());
        this.setTitle("उपयोगकर्ता लागिन :");

        // The welcome message appears only when IsDBExist reports that the local database is not
        // there yet.
        if (!dbHelp.IsDBExist(getApplicationContext())) {
            help.SuccessSnackBar(btnLogin, "नमस्कार.. भुईयाँ एप्प मे आपका स्वागत है..\nसुगम चालन हेतु लॉगिन करे..");
        }

        lblLoginAsExistUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing user is one whose user id and password this device stored in T_Login.
                userid = txtUserid.getText().toString().trim();
                // LoginQry builds the query from the id and password, and a row count above zero
                // counts as a match; this route skips both the code check and the T_Wrong_Attempt
                // block check.
                Cursor LData = dbHelp.getDataByQuery(help.LoginQry(userid, txtPass.getText().toString().trim()));
                boolean Known = LData.getCount() > 0;
                LData.close();
                if (!Known) { WrongCredential(); return; }
                // Only the spellings PAT, pat and Pat route to the Patwari dashboard; any other
                // id, including other case mixes such as "pAT", opens TehOptionPage.
                if (userid.contains("PAT") || userid.contains("pat") || userid.contains("Pat")) {
                    Intent intent = new Intent(getApplicationContext(), PatwariDashboardActivity.class);
                    intent.putExtra("UserId", userid);
                    startActivity(intent);
                    Login.this.finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), TehOptionPage.class);
                    intent.putExtra("UserId", userid);
                    startActivity(intent);
                    Login.this.finish();
                }
            }
        });

        lblChangeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: user id, then password, then code, and the first empty or
                // wrong field gets the error and the focus. The id is tested untrimmed, so an id
                // of only spaces passes here and becomes empty after the trim below.
                if (txtUserid.getText().toString().length() == 0) {
                    txtUserid.setError("Enter Userid..");
                    txtUserid.requestFocus();
                } else if (txtPass.getText().toString().trim().length() == 0) {
                    txtPass.setError("Enter Password..");
                    txtPass.requestFocus();
                } else if (lblRandomCode.getText().toString().length() == 0
                        || txtRandomCode.getText().toString().length() == 0) {
                    txtRandomCode.setError("Enter Code..");
                    txtRandomCode.requestFocus();
                } else if (!txtRandomCode.getText().toString().trim().equals(lblRandomCode.getText().toString().trim())) {
                    // A wrong code replaces the displayed code, so each retry must match a fresh
                    // one; for example, typing "A1B3" against "A1B2" shows a new code and keeps
                    // the form filled.
                    lblRandomCode.setText(help.GenerateRandomCode());
                    txtRandomCode.setError("Enter Correct Code..");
                    txtRandomCode.requestFocus();
                } else {
                    userid = txtUserid.getText().toString().trim();
                    passsword = txtPass.getText().toString().trim();
                    // Exactly ten digits, such as "0123456789", selects the Girdawari Jaanch
                    // route; an id with any letter, or with nine or eleven digits, goes to the
                    // local-table route below.
                    if (userid.matches("[0-9]+") && userid.length() == 10) {
                        // Girdawari Jaanch LOGIN HERE
                        MethodCalled = "LoginVerifyGirdwari";


                        // Cached credentials are compared without regard to case, and a match
                        // opens the option screen with no network call; a mismatch, or no cached
                        // UID, asks the service instead.
                        SharedPreferences sp = getSharedPreferences("GIRDAWARI_JAANCH_LOGIN", MODE_PRIVATE);
                        if (sp.getString("UID", null) != null) {
                            if (sp.getString("UID", null).equalsIgnoreCase(userid) && sp.getString("UPASS", null).equalsIgnoreCase(passsword)) {
                                startActivity(new Intent(Login.this, ActivityGirdawariOption.class));
                                Login.this.finish();
                            } else {
                                new AsyncCallWSGidawariJaanch().execute();
                            }
                        } else {
                            new AsyncCallWSGidawariJaanch().execute();
                        }
                    } else {
                        // A row dated today with Status 'Y' for this id blocks login for the day.
                        // Single quotes are doubled so that an id such as O'NEIL stays inside the
                        // SQL literal. GetEntryDate also supplies the Date written in
                        // BlockWrongUser, so the two values match only when both use the same
                        // format.
                        Cursor Blk_Data = dbHelp.getDataByQuery("Select * from T_Wrong_Attempt where Date='" + help.GetEntryDate() + "' and Status='Y' and Userid='" + txtUserid.getText().toString().trim().replace("'", "''") + "'");
                        // The cursor is closed on both branches before control leaves this
                        // handler.
                        if (Blk_Data.getCount() == 0) {
                            Login_CDB();
                            Blk_Data.close();
                        } else {
                            Blk_Data.close();
                            WrongCredential();
                        }
                    }
                }
            }
        });

        // Reset clears the id and password but leaves the typed code and the displayed code
        // unchanged.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtUserid.setText("");
                txtPass.setText("");
                txtUserid.requestFocus();
            }
        });
    }


    /**
     * Shows the warning and clears all three inputs, so every retry starts with an empty form.
     */
    private void WrongCredential() {
        help.WarnSnackBar(btnLogin, "प्रविष्टि गलत है.., पुनः प्रयास करें..");
        txtRandomCode.setText("");
        txtUserid.setText("");
        txtPass.setText("");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help opens the system details page for this package, Scan opens ScanReportQR and Share
        // offers a plain-text recommendation through a chooser; any exception while sharing is
        // ignored.
        int id = item.getItemId();
        if (id == R.id.action_Help) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else if (id == R.id.action_Scan) {
            Intent myIntent = new Intent(Login.this, ScanReportQR.class);
            startActivity(myIntent);
        } else if (id == R.id.action_Share) {
            /*Code to share details*/
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Bhuiyan");
                StringBuilder builder = new StringBuilder();
                builder.append("\n"+"Let me recommend you Bhuiyan application ");
                builder.append("\n" + "https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu " + "\n");
                String shareMessage = builder.toString();
                i.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception ex) {
            }

        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the inputs before reading the reply. A reply containing "Valid" is split on '#', and
     * parts 2 to 5 become UNAME, UID, UPASS and UTYPE; for example, "Valid#x#Ram#0123456789#pw#T"
     * stores UID "0123456789". A reply with fewer than six parts throws. commit() writes
     * synchronously, so the cache is in place before the option screen starts.
     */
    void VerifyGirdawariLogin(String ServiceResult) {
        txtUserid.setText("");
        txtPass.setText("");
        txtRandomCode.setText("");

        if (ServiceResult.contains("Valid")) {
            GIRDAWARI_JAANCH_LOGIN_SF = getSharedPreferences("GIRDAWARI_JAANCH_LOGIN", MODE_PRIVATE);
            SharedPreferences.Editor editor = GIRDAWARI_JAANCH_LOGIN_SF.edit();
            editor.putString("UNAME", ServiceResult.split("#")[2]);
            editor.putString("UID", ServiceResult.split("#")[3]);
            editor.putString("UPASS", ServiceResult.split("#")[4]);
            editor.putString("UTYPE", ServiceResult.split("#")[5]);
            editor.commit();

            startActivity(new Intent(Login.this, ActivityGirdawariOption.class));
            Login.this.finish();
        } else {
            WrongCredential();
        }
    }

    /**
     * Runs as the last step of the block chain, after the WrongAttemptUserBlock reply arrives;
     * with an empty userid it closes the activity instead of calling the service.
     */
    private void SendSMS() {
        // Call service to send SMS for the blocked user
        if (!userid.equals("")) {
            MethodCalled = "SENDSMS";
            try {
                new AsyncCallWS().execute();
            } catch (Exception e) {
            }
        } else {
            Login.this.finish();
        }
    }


    /**
     * Reached only after the block check finds no row for today. A password match routes by role;
     * otherwise the code looks for any T_Login row with this id.
     */
    private void Login_CDB() {
        userid = txtUserid.getText().toString().trim();
        passsword = txtPass.getText().toString().trim();

        Cursor LData = dbHelp.getDataByQuery(help.LoginQry(userid, passsword));
        if (LData.getCount() > 0) {
            LData.moveToFirst();
            // This test is case-sensitive, unlike the other two routing checks, and relies on the
            // AllCaps filter for lower-case input. A Patwari login also clears every
            // T_Wrong_Attempt row, for all users.
            if (userid.contains("PAT")) {
                dbHelp.DeleteAllRecord("T_Wrong_Attempt");
                // Call Patwari Dashboard.
                Intent intent = new Intent(getApplicationContext(), PatwariDashboardActivity.class);
                intent.putExtra("UserId", userid);
                startActivity(intent);
                Login.this.finish();
            } else {
                // Call Tehsildar Dashboard
                Intent intent = new Intent(getApplicationContext(), TehOptionPage.class);
                intent.putExtra("UserId", userid);
                startActivity(intent);
                Login.this.finish();
            }
            LData.close();
        } else {
            // When the device has no row for this id, the code asks the service if the device is
            // online, and otherwise shows an error and closes the screen. A known id with the
            // wrong password counts as a failed attempt.
            Cursor DataUser = dbHelp.getDataByQuery("Select * from T_Login where Userid='" + userid.replace("'", "''") + "'");
            if (DataUser.getCount() == 0) {
                if (help.isOnline(getApplicationContext())) {
                    MethodCalled = "VerifyLogin";
                    try {
                        new AsyncCallWS().execute();
                    } catch (Exception e) {
                    }
                } else {
                    help.ErrorSnackBar(btnLogin, "कृपया इंटरनेट से कनेक्ट करें..");
                    Login.this.finish();
                }
            } else {
                DataUser.close();
                BlockWrongUser();
            }
        }
    }

    /**
     * Each field is the text between its opening and closing tags; for example,
     * "<DistID>05</DistID>" gives "05". A missing tag leaves the field empty, and a reply with no
     * <UserID> counts as a failed attempt.
     */
    private void InsertLogin_CDB(String ServiceResult) {
        if (ServiceResult.contains("<UserID>")) {
            String UserID = "", Password = "", DidtID = "", TehsilID = "", HalkaID = "", RINO, RefValue[][];
            if (ServiceResult.contains("<UserID>")) {
                UserID = ServiceResult.split("<UserID>")[1].split("</UserID>")[0];
            }
            if (ServiceResult.contains("<Password>")) {
                Password = ServiceResult.split("<Password>")[1].split("</Password>")[0];
            }
            if (ServiceResult.contains("<DistID>")) {
                DidtID = ServiceResult.split("<DistID>")[1].split("</DistID>")[0];
            }
            if (ServiceResult.contains("<TehsilID>")) {
                TehsilID = ServiceResult.split("<TehsilID>")[1].split("</TehsilID>")[0];
            }
            if (ServiceResult.contains("<RINO>")) {
                RINO = ServiceResult.split("<RINO>")[1].split("</RINO>")[0];
            } else {
                RINO = "";
            }
            if (ServiceResult.contains("<Halka>")) {
                HalkaID = ServiceResult.split("<Halka>")[1].split("</Halka>")[0];
            }

            // Pairs each column name with its value for InsertRecord. The stored password is the
            // one typed in this attempt, and HalkaID comes from the <Halka> tag.
            RefValue = new String[6][2];
            RefValue[0][0] = "UserID";
            RefValue[0][1] = UserID;
            RefValue[1][0] = "Password";
            RefValue[1][1] = passsword;
            RefValue[2][0] = "DistID";
            RefValue[2][1] = DidtID;
            RefValue[3][0] = "TehsilID";
            RefValue[3][1] = TehsilID;
            RefValue[4][0] = "RINO";
            RefValue[4][1] = RINO;
            RefValue[5][0] = "HalkaID";
            RefValue[5][1] = HalkaID;

            // Only a successful insert opens a dashboard, and it uses the same three-spelling PAT
            // test as the existing-user route. A failed insert counts as a failed attempt.
            if (dbHelp.InsertRecord("T_Login", RefValue)) {
                if (userid.contains("PAT") || userid.contains("pat") || userid.contains("Pat")) {
                    Intent intent = new Intent(getApplicationContext(), PatwariDashboardActivity.class);
                    intent.putExtra("UserId", userid);
                    startActivity(intent);
                    Login.this.finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), TehOptionPage.class);
                    intent.putExtra("UserId", userid);
                    startActivity(intent);
                    Login.this.finish();
                }
            } else {
                BlockWrongUser();
            }
        } else {
            BlockWrongUser();
        }
    }

    /**
     * Every call clears the form. On the third call (counts 1, 2, 3) the counter returns to 0 and
     * a block row for today is prepared.
     */
    private void BlockWrongUser() {
        WrongCredential();
        WrongLoginCount = WrongLoginCount + 1;
        if (WrongLoginCount >= 3) {
            WrongLoginCount = 0;
            String RefValue[][] = new String[3][2];
            RefValue[0][0] = "Status";
            RefValue[0][1] = "Y";
            RefValue[1][0] = "Date";
            RefValue[1][1] = help.GetEntryDate();
            RefValue[2][0] = "Userid";
            RefValue[2][1] = userid;

            // The block row is written, and the service told, only when the device is online.
            // Offline, the message still appears, but with no row the check in btnLogin will not
            // block this id.
            if (help.isOnline(getApplicationContext())) {
                if (dbHelp.InsertRecord("T_Wrong_Attempt", RefValue)) {
                    MethodCalled = "WrongAttemptUserBlock";
                    try {
                        new AsyncCallWS().execute();
                    } catch (Exception e) {
                    }
                }
            }

            // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or replaced.
            Snackbar.make(btnLogin, "❌ गलत लॉगिन प्रयास के कारण यू\u095bर ब्लॉक किया गया है, 24 घंटो बाद प्रयास करें..", Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  ASYNC WEB SERVICE  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Only the online credential check shows a progress dialog; the block and SMS calls
            // run with no dialog.
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            if (MethodCalled == "VerifyLogin") {
                Pbar = new TransparentProgressDialog(Login.this);
                Pbar.show();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            if (MethodCalled == "VerifyLogin") {
                String RefValue[][] = new String[3][2];
                RefValue[0][0] = "Userid";
                RefValue[0][1] = userid;
                RefValue[1][0] = "Password";
                RefValue[1][1] = passsword;
                RefValue[2][0] = "DateTime";
                RefValue[2][1] = help.GetEntryDate();
                ServiceResult = help.GetServiceResult("Verify_Login", RefValue, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());

            } else if (MethodCalled == "SYNCH_GENERAL_MASTER") {
                // The id is sliced by position; for example, "PAT0102345" gives DISID "01", TEHID
                // "02" and Halka "345". An id shorter than seven characters throws here.
                String RefValue[][] = new String[4][2];
                RefValue[0][0] = "DISID";
                RefValue[0][1] = userid.substring(3, 5);
                RefValue[1][0] = "TEHID";
                RefValue[1][1] = userid.substring(5, 7);
                RefValue[2][0] = "Halka";
                RefValue[2][1] = userid.substring(7);
                RefValue[3][0] = "Type";
                RefValue[3][1] = "ForFirstTime";
                ServiceResult = help.GetServiceResult("Get_Gereral_Master_Of_Halka", RefValue, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());

            } else if (MethodCalled == "WrongAttemptUserBlock") {
                String RefValue[][] = new String[2][2];
                RefValue[0][0] = "Userid";
                RefValue[0][1] = userid;
                RefValue[1][0] = "DateTime";
                RefValue[1][1] = help.GetEntryDate();
                ServiceResult = help.GetServiceResult("BlockWrongAttemptUsers", RefValue, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            } else if (MethodCalled == "SENDSMS") {
                String RefValue[][] = new String[2][2];
                RefValue[0][0] = "PatID";
                RefValue[0][1] = userid;
                RefValue[1][0] = "IMEI";
                RefValue[1][1] = "123456789";
                ServiceResult = help.GetServiceResult("SendSMS", RefValue, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB " + MethodCalled);
            // A null reply only dismisses any dialog. Otherwise VerifyLogin goes to
            // InsertLogin_CDB, and WrongAttemptUserBlock starts SendSMS, whose SENDSMS reply shows
            // the block message.
            if (ServiceResult != null) {
                if (MethodCalled == "VerifyLogin") {
                    InsertLogin_CDB(ServiceResult);
                    // The dialog is dismissed after InsertLogin_CDB, which may already have called
                    // finish().
                    Pbar.dismiss();
                } else if (MethodCalled == "SYNCH_GENERAL_MASTER") {
                    // nothing to do for the general master result
                } else if (MethodCalled == "WrongAttemptUserBlock") {
                    SendSMS();
                } else if (MethodCalled == "SENDSMS") {
                    help.ErrorSnackBar(btnLogin, "❌ गलत लॉगिन प्रयास के कारण यू\u095bर ब्लॉक किया गया है, 24 घंटो बाद प्रयास करें..");
                    if (Pbar != null) {
                        Pbar.dismiss();
                    }
                }
            } else if (Pbar != null) {
                Pbar.dismiss();
            }
        }
    }

    /**
     * The Girdawari Jaanch credential check uses its own task; every shown execute() sets
     * MethodCalled to "LoginVerifyGirdwari" first, which makes onPreExecute create Pbar.
     */
    private class AsyncCallWSGidawariJaanch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            if (MethodCalled == "LoginVerifyGirdwari") {
                Pbar = new TransparentProgressDialog(Login.this);
                Pbar.show();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            if (MethodCalled == "LoginVerifyGirdwari") {
                String RefValue[][] = new String[2][2];
                RefValue[0][0] = "Userid";
                RefValue[0][1] = userid;
                RefValue[1][0] = "Password";
                RefValue[1][1] = passsword;
                ServiceResult = help.GetServiceResult("LoginVerifyGirdwari", RefValue, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB " + MethodCalled);
            if (ServiceResult != null && MethodCalled == "LoginVerifyGirdwari") {
                VerifyGirdawariLogin(ServiceResult);
            }
            // Dismissed without a null check, so this depends on onPreExecute having created Pbar,
            // and it runs even when the reply is null.
            Pbar.dismiss();
        }
    }


}
