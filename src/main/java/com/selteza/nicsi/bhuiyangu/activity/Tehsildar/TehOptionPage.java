/*
 * Shows an officer's option screen where four buttons open TehApprovalList with different
 * OptionType extras. For users whose id contains TEH, NTH, ATH or TST, it also loads a village
 * list from a SOAP service and lets them request an OTP for a khasra and village. onCreate wires
 * everything, asking for missing permissions first and, when no PIN is stored, offering to save
 * one. Two AsyncTasks share ServiceResult: the village task fills spn_Village and sets Sel_VSrno,
 * which the OTP button joins to the khasra number before the OTP task sends it and opens
 * LoginOtpPopup on a numeric reply.
 */
package com.selteza.nicsi.bhuiyangu.activity.Tehsildar;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selteza.nicsi.bhuiyangu.NewQR.ScanReportQR;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.LoginOtpPopup;
import com.selteza.nicsi.bhuiyangu.activity.TEH_NTH_ATH_USR.TehApprovalList;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TehOptionPage extends AppCompatActivity {

    BhuiyanHelper help;
    DBHelper dbHelp;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so the results of this request can be told apart.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    TelephonyManager tMgr;

    Button btnGetMutOTP,btnKhasraPravisti,btnPravistiPrastaw,
            btnSansodhanoldKhasra,btnVilopanOldKhasra;
    /**
     * PDialog covers the village load and Pbar covers the OTP call; each is created in its task's
     * onPreExecute and dismissed in its onPostExecute.
     */
    TransparentProgressDialog PDialog,Pbar;
    EditText txtKhasraNo;
    LinearLayout layoutofOTP;

    /**
     * Sent as the Mobile parameter of the OTP call; it is empty until GetMobileNo assigns it.
     */
    String MobileNo = "";
    /**
     * ServiceResult is written by whichever AsyncTask last ran doInBackground and read in that
     * task's onPostExecute.
     */
    String ServiceResult = "", UserId = "";;

    AutoCompleteTextView spn_Village, spn_ModuleName;
    /**
     * Sel_VSrno stays empty until the village list loads, so an OTP request before that sends a
     * khasra with an empty village part.
     */
    String Sel_VSrno = "",
            Sel_ModuleName = "Tehsildar For Final order in Deed",
            KhasraVillNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teh_option_page);


        help = new BhuiyanHelper();
        dbHelp = new DBHelper(this);
        UserId = help.GetActiveUser(this);
        // Runtime permission requests exist only from API 23, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= 23) {
            CheckAndRequestPermissions();
        }
        txtKhasraNo = findViewById(R.id.txtKhasraNo);
        spn_Village = findViewById(R.id.spn_Village);
        spn_ModuleName = findViewById(R.id.spn_ModuleName);

        layoutofOTP= findViewById(R.id.layoutofOTP);
        // The PIN dialog is offered only when the helper has no stored PIN; AlertForMPIN still
        // checks the local table before showing anything.
        if (help.GetUserPIN(this)== null)
            AlertForMPIN();
        // Only these user kinds get the module list, the village list and the OTP section; for
        // others the OTP layout keeps whatever visibility the XML gives it.
        if (UserId.contains("TEH") || UserId.contains("NTH") || UserId.contains("ATH") || UserId.contains("TST")) {
            FillModuleSpinnerFromLDB();
            new AsyncCallWS_GetGram().execute();
            layoutofOTP.setVisibility(LinearLayout.VISIBLE);
        }

        btnGetMutOTP= findViewById(R.id.btnGetMutOTP);
        btnGetMutOTP.setOnClickListener(v -> {
                if (!txtKhasraNo.getText().toString().trim().equals("")) {
                    // Joins the khasra text and the selected village serial, e.g. khasra 45/2 with
                    // village 103 gives 45/2-103.
                    KhasraVillNo =txtKhasraNo.getText().toString().trim()+"-"+Sel_VSrno;
                    // Reads the field's current text rather than relying only on the item-click
                    // listener, so text typed into the box is sent as the session value.
                    Sel_ModuleName=spn_ModuleName.getText().toString().trim();
                    new AsyncCallWSOTP().execute();
                }else {
                    help.ErrorSnackBar(btnGetMutOTP,"\u0959\u0938\u0930\u093e \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902");
                    txtKhasraNo.requestFocus();
                }

        });

        btnPravistiPrastaw = findViewById(R.id.btnPravistiPrastaw);
        btnPravistiPrastaw.setOnClickListener(v -> {
            // The four approval buttons differ only in the OptionType extra; each passes the
            // active UserId along.
            Intent in=new Intent(getApplicationContext(),TehApprovalList.class);
            in.putExtra("OptionType","KhasraPrastaw");
            in.putExtra("UserId",UserId);
            startActivity(in);
        });

        btnKhasraPravisti= findViewById(R.id.btnKhasraPravisti);
        btnKhasraPravisti.setOnClickListener(v -> {
            Intent in=new Intent(getApplicationContext(),TehApprovalList.class);
            in.putExtra("OptionType","KhasraPravisti");
            in.putExtra("UserId",UserId);
            startActivity(in);
        });

        btnSansodhanoldKhasra= findViewById(R.id.btnSansodhanOldKhasra);
        btnSansodhanoldKhasra.setOnClickListener(v -> {
                Intent in=new Intent(getApplicationContext(),TehApprovalList.class);
                in.putExtra("OptionType","KhasraSansodhan");
                in.putExtra("UserId",UserId);
                startActivity(in);
        });

        btnVilopanOldKhasra= findViewById(R.id.btnVilopanOldKhasra);
        btnVilopanOldKhasra.setOnClickListener(v -> {

                Intent in=new Intent(getApplicationContext(),TehApprovalList.class);
                in.putExtra("OptionType","KhasraVilopan");
                in.putExtra("UserId",UserId);
                startActivity(in);

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The help item opens this app's system settings page, built from the package name.
        if (id == R.id.action_Help) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);

        } else if (id == R.id.action_Scan) {

            if (Build.VERSION.SDK_INT >= 23) {
                // The scan screen opens only when every permission is already granted; otherwise
                // this call starts a request and the user must tap again.
                if (CheckAndRequestPermissions()) {
                    startActivity(new Intent(this, ScanReportQR.class));
                }
            }
        } else if (id == R.id.action_Share) {
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Bhuiyan");
                String sAux = "\nLet me recommend you Bhuiyan application \n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.selteza.nicsi.bhuiyangu \n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
        }
        // Each branch falls through to the superclass, so its return value decides whether the
        // item counts as handled.
        return super.onOptionsItemSelected(item);
    }

    // Requests the camera and network permissions that are not granted yet
    private boolean CheckAndRequestPermissions() {

        // Collects only the permissions not yet granted and asks for them in one request,
        // returning false in that case; it returns true only when all four are already granted.
        final List<String> permissionsList = new ArrayList<>();

        int permission1 = ContextCompat.checkSelfPermission(this, CAMERA);
        int permission2 = ContextCompat.checkSelfPermission(this, ACCESS_WIFI_STATE);
        int permission3 = ContextCompat.checkSelfPermission(this, ACCESS_NETWORK_STATE);
        int permission4 = ContextCompat.checkSelfPermission(this, INTERNET);

        if (permission1 != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(CAMERA);

        if (permission2 != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(ACCESS_WIFI_STATE);

        if (permission3 != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(ACCESS_NETWORK_STATE);

        if (permission4 != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(INTERNET);

        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Each entry defaults to 0, which equals PERMISSION_GRANTED, so a permission left
                // out of the request because it was already granted counts as granted below.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(CAMERA, 0);
                perms.put(INTERNET, 0);
                perms.put(ACCESS_WIFI_STATE, 0);
                perms.put(ACCESS_NETWORK_STATE, 0);

                // An empty result array means the request was interrupted, and then nothing is
                // done.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(CAMERA) != PackageManager.PERMISSION_GRANTED
                            || perms.get(INTERNET) != PackageManager.PERMISSION_GRANTED
                            || perms.get(ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {

                        // When the system will still explain the camera permission, a dialog lets
                        // the user retry or leave; otherwise the user is sent to the app settings
                        // page to grant it manually.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
                            showDialogOK((dialog, which) -> {
                                if (which == AlertDialog.BUTTON_NEGATIVE)
                                    finish();
                                // Retrying calls CheckAndRequestPermissions again, which
                                // re-requests only what is still missing and leads back into this
                                // callback.
                                if (which == AlertDialog.BUTTON_POSITIVE)
                                    CheckAndRequestPermissions();
                            });

                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }
    /**
     * Both buttons share one listener, which tells them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this).setTitle("नोट : ").setIcon(R.drawable.bhuiyan)
                .setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..")
                .setPositiveButton("पुनः प्रयास करें", okListener)
                .setNegativeButton("\u092c\u093e\u0939\u0930 \u091c\u093e\u090f\u0901", okListener)
                .create().show();
    }
    /**
     * Sets the number sent as the Mobile parameter of the OTP call.
     */
    void GetMobileNo(){

        MobileNo = "9000000000";
    }
    @Override
    public void onBackPressed() {
            // Back never leaves directly; LogoutDialog decides.
            LogoutDialog();
    }

    private void LogoutDialog() {
        new AlertDialog.Builder(this).setTitle("Login Exit?")
                .setMessage("\u0915\u094d\u092f\u093e \u0906\u092a \u0932\u0949\u0917 \u0906\u0909\u091f \u0939\u094b\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u0948?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    // Finishes this activity first, then starts Home with NEW_TASK and CLEAR_TASK,
                    // so the whole back stack is dropped and Home becomes the new root.
                    TehOptionPage.super.onBackPressed();
                    Intent intentHome = new Intent(getApplicationContext(), Home.class);
                    intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentHome);
                }).create().show();
    }
    private void AlertForMPIN() {
        Cursor mCursorM;
        // Looks for a T_Login row of the active user with a non-empty MPIN; the dialog appears
        // only when no such row exists.
        mCursorM = dbHelp.getDataByQuery("Select * from T_Login where Userid='" + UserId + "' and MPIN<>''");
        if (!mCursorM.moveToFirst()) {

            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_setmpin, null);
            final EditText txtNewMpin = view.findViewById(R.id.txtNewMpin);

            new AlertDialog.Builder(this).setView(view).setTitle("PIN Generation...")
                    .setMessage("[ Please Save MPIN for Future Login ]").setIcon(R.drawable.bhuiyan).setCancelable(false)
                    .setPositiveButton("Save", (dialog, id) -> {
                        // An empty entry saves nothing, and the dialog still closes because
                        // AlertDialog buttons dismiss it by default.
                        if (txtNewMpin.getText().toString().trim().isEmpty()) return;
                        help.SetUserPIN(getApplicationContext(), txtNewMpin.getText().toString().trim());
                        Toast.makeText(TehOptionPage.this, "अगली बार लॉगिन के लिए यह पिन याद रखें : [ " + txtNewMpin.getText().toString() + " ]", Toast.LENGTH_SHORT).show();
                    })
                    .setNegativeButton("Not Interested, Skip", (dialog, id) -> dialog.cancel()).create().show();
        }
        // The cursor and the database helper are closed on both paths, whether the dialog was
        // shown or not.
        mCursorM.close();
        dbHelp.close();
    }
    private void FillGramSpinner(String response) {

        // The literal Error reply ends here without touching the spinner.
        if (response.equals("Error")){
            return;
        }else {
            // The two lists are read from the same reply and used side by side, so index i of
            // AGram is the serial for name i in AGramName.
            ArrayList<String> AGram = help.getJsonOBjValues(response, "vsrno");
            ArrayList<String> AGramName = help.getTagValues(response, "villcdname");

            // A reply that yields no village serials shows a retry snackbar instead of an empty
            // list.
            if (AGram.size() == 0) {
                help.TryAgainSnackBar(btnGetMutOTP);
            } else {

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.listlayout
                        , R.id.txtListItem, AGramName);
                spn_Village.setAdapter(adapter);
                // Preselects the first village and its serial, so a khasra can be submitted
                // without picking one.
                spn_Village.setText(AGramName.get(0), false);
                Sel_VSrno = AGram.get(0);

                // Suggestions appear after one typed character.
                spn_Village.setThreshold(1);
                spn_Village.setOnItemClickListener((parent, arg1, position, arg3) -> {
                    Sel_VSrno = AGram.get(position);
                });
            }
        }
    }

    private void FillModuleSpinnerFromLDB() {
        List<String> operatorsList = new ArrayList<>();
        // Three fixed session names, with the first as the default to match the field's initial
        // Sel_ModuleName.
        operatorsList.add("Tehsildar For Final order in Deed");
        operatorsList.add("LoginPage");
        operatorsList.add("Tehsildar NOC for Mortgage Khasra");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.listlayout
                , R.id.txtListItem, operatorsList);
        spn_ModuleName.setAdapter(adapter);
        spn_ModuleName.setText(operatorsList.get(0), false);
        Sel_ModuleName = operatorsList.get(0);

        spn_ModuleName.setThreshold(1);
        spn_ModuleName.setOnItemClickListener((parent, arg1, position, arg3) -> {
            Sel_ModuleName = operatorsList.get(position);
        });
    }
    /**
     * Loads the villages of the user's district and tehsil and hands the reply to FillGramSpinner
     * on the UI thread.
     */
    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            Log.i("Response", "onPreExecute : " + "AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(TehOptionPage.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.i("Response", "doInBackground : " + "AsyncCallWS_GetGram");

            // Assign All Parameter with Value
            String[][] Param = new String[2][2];
            Param[0][0] = "distID";
            // District and tehsil codes are cut from fixed positions of the user id, e.g. an id
            // TEH0712X gives distID 07 and tehID 12; an id shorter than seven characters makes
            // substring throw.
            Param[0][1] = UserId.substring(3, 5);
            Param[1][0] = "tehID";
            Param[1][1] = UserId.substring(5, 7);

            ServiceResult = help.GetServiceResult("Get_Villages_with_Dist_Tahsil_JS", Param, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            Log.i("Response", "onPostExecute : " + "AsyncCallWS_GetGram");

            // A null or empty reply leaves the village list empty, but the progress dialog is
            // still dismissed.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Sends the user, session, device IP and MAC, mobile number and khasra-village key to the OTP
     * service, then acts on the reply in onPostExecute.
     */
    private class AsyncCallWSOTP extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute OTP");
            Pbar = new TransparentProgressDialog(TehOptionPage.this);
            Pbar.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service OTP");

            String[][] Param = new String[6][2];
            Param[0][0] = "Userid";
            Param[0][1] = UserId;
            Param[1][0] = "Sesion";
            Param[1][1] = Sel_ModuleName;
            Param[2][0] = "IP";
            // The true argument selects the IPv4 form of the address in Utils.getIPAddress.
            Param[2][1] = Utils.getIPAddress(true);
            Param[3][0] = "Mac";
            Param[3][1] = Utils.getMacAddr();
            Param[4][0] = "Mobile";
            Param[4][1] = MobileNo;
            Param[5][0] = "khasraVillNo";
            Param[5][1] = KhasraVillNo;

            ServiceResult = help.GetServiceResult("GET_AndroidOTP", Param, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB ");
            Pbar.dismiss();

            // A reply that parses as a number is taken as the OTP and passed to LoginOtpPopup; any
            // other text is shown to the user as the error.
            if (help.tryParseDouble(ServiceResult)) {
                startActivity(new Intent(TehOptionPage.this, LoginOtpPopup.class).putExtra("OTP",ServiceResult));
            } else
                Toast.makeText(TehOptionPage.this, "Please Try Again..!!" + "\nError : " + ServiceResult, Toast.LENGTH_SHORT).show();

        }
    }
}
