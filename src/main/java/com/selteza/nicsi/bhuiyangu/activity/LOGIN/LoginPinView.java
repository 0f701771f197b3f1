/*
 * Unlocks a saved login with a locally stored PIN, checks the stored credentials online, and opens
 * a screen chosen from the user id. showUsers picks the active user, directly or through a dialog,
 * and loads UID, PASS and MPIN, sending the user to Login when no user or PIN is stored. When the
 * Pinview reports entered digits, a matching PIN clears the wrong-attempt records and runs
 * AsyncCall_Verify_Credential. That task's onPostExecute stores the response in ServiceResult and
 * then runs the routing callback, which asks Verify_Credential for the outcome. Wrong PINs are
 * logged in T_Wrong_Attempt, and enough of them clear the saved PIN and return the user to Login.
 */
package com.selteza.nicsi.bhuiyangu.activity.LOGIN;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.BankDashboard;
import com.selteza.nicsi.bhuiyangu.activity.DCR.DCR_Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.DLR.DLR_Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR.ActivityGirdawariOption;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PatwariOTP;
import com.selteza.nicsi.bhuiyangu.activity.Tehsildar.TehOptionPage;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class LoginPinView extends AppCompatActivity{
    Pinview pin;
    DBHelper DBHelp;
    BhuiyanHelper Help;
    /**
     * Stays empty until showUsers loads a user with a saved PIN. The PIN listener treats empty as
     * no PIN and sends the user to Login.
     */
    String MPIN="";
    TextView txtUserID;
    TextView lblForgotPin;
    String UID="";
    /**
     * The active user's stored password, sent together with UID to the credential service.
     */
    String PASS;
    /**
     * Set in onPostExecute immediately before the callback runs, so Verify_Credential reads the
     * response of the request that just finished.
     */
    String ServiceResult="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_login_pin_view);
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(this);
        txtUserID=findViewById(R.id.txtUserID);
        lblForgotPin=findViewById(R.id.lblforgotpin);
        // Runs before the Pinview is bound. With several users, UID and MPIN stay empty until an
        // item in the dialog is tapped.
        showUsers();
        pin=findViewById(R.id.Loginpinview);
        pin.requestFocus();
        pin.setPinViewEventListener((pinview, fromUser) -> {
           // Runs each time the Pinview reports entered data.
           if(!MPIN.equals(""))
            {
                if(MPIN.equals(pinview.getValue()))
                {
                    // A correct PIN resets the wrong-attempt records before the online check
                    // starts.
                    DBHelp.DeleteAllRecord("T_Wrong_Attempt");
                    // The service call runs off the UI thread. This lambda runs later in
                    // onPostExecute, back on the UI thread, after ServiceResult has been set.
                    new AsyncCall_Verify_Credential(() -> {
                    // A failed or empty check goes back to Login instead of opening any dashboard.
                    if(!Verify_Credential()) {
                        Intent i=new Intent(getApplicationContext(),Login.class);
                        startActivity(i);
                        finish();
                        return;
                    }
                    // Routing is by user id, and the first test that matches wins. PAT opens
                    // Dashboard; TEH, NTH or ATH opens TehOptionPage; a ten-digit all-numeric id
                    // such as "9876543210" opens ActivityGirdawariOption; DCR and DLR open their
                    // dashboards.
                    if(UID.startsWith("PAT"))
                    {
                        Intent i = new Intent(getApplicationContext(), Dashboard.class);
                        startActivity(i);
                    }
                    else if(UID.startsWith("TEH")||UID.startsWith("NTH")||UID.startsWith("ATH"))
                    {
                        Intent i = new Intent(getApplicationContext(), TehOptionPage.class);
                        startActivity(i);
                    }
                    else if (UID.matches("[0-9]+") && UID.length() == 10) {
                        Intent i = new Intent(getApplicationContext(), ActivityGirdawariOption.class);
                        startActivity(i);
                    }
                    else if(UID.startsWith("DCR"))
                    {
                        Intent i = new Intent(getApplicationContext(), DCR_Dashboard.class);
                        startActivity(i);
                    }
                    else if(UID.startsWith("DLR"))
                    {
                        Intent i = new Intent(getApplicationContext(), DLR_Dashboard.class);
                        startActivity(i);
                    }
                    else if(!Help.IsBhuiyanUser(UID))
                    {
                        if(UID.startsWith("GPS")||UID.startsWith("EOT"))
                        {
                            Intent i = new Intent(getApplicationContext(), PatwariOTP.class);
                            startActivity(i);
                        }
                        else
                        {
                            Intent i = new Intent(getApplicationContext(), BankDashboard.class);
                            startActivity(i);
                        }
                    }

                    // Reached by every branch after a successful check, so the PIN screen closes
                    // once the next screen is started, or closes on its own if none was started.
                    finish();
                    }).execute();
                }
                else
                {
                    Toast.makeText(this,"प्रविष्ट किया गया पिन गलत है पुनः प्रयास करें..",Toast.LENGTH_SHORT).show();
                    // Clears and refocuses the Pinview so the user can retry straight away.
                    pin.setValue("");
                    pin.requestFocus();
                    // Each wrong PIN is recorded; the third drops the saved PIN, so the password is asked for again.
                    DBHelp.InsertRecord("T_Wrong_Attempt", new String[][]{{"Userid", UID}, {"Date", Help.GetEntryDate()}, {"Status", "N"}});
                    // The count covers only this UID's rows with Status 'N'. Those rows stay until
                    // a correct PIN clears them.
                    if (DatabaseUtils.queryNumEntries(DBHelp.getReadableDatabase(), "T_Wrong_Attempt", "Status='N' and Userid=?", new String[]{UID}) >= 3) {
                        Help.SetUserPIN(this, null);
                        startActivity(new Intent(getApplicationContext(), Login.class));
                        finish();
                    }
                }
            }
           else
            {
                // When no PIN is stored, the saved PIN is reset and the user must sign in again
                // with a password.
                Help.SetUserPIN(this,null);
                Intent i=new Intent(getApplicationContext(),Login.class);
                startActivity(i);
                finish();
            }

        });
        // Forgot PIN goes to the password login without clearing any stored data.
        lblForgotPin.setOnClickListener(view -> {
            Intent i=new Intent(getApplicationContext(),Login.class);
            startActivity(i);
            finish();
        });

    }

    /**
     * Gives three outcomes. A null or empty response, including one produced by a caught
     * exception, returns false and keeps the PIN. The exact text "Error" clears the saved PIN and
     * asks the user to log in again. Any other response counts as verified.
     */
    boolean Verify_Credential()
    {
        if(ServiceResult == null || ServiceResult.equals(""))
        {
            return false;
        }

        if( ServiceResult.equals("Error"))
        {
            Help.SetUserPIN(getApplicationContext(),null);
            Toast.makeText(getApplicationContext(),"यूजर आई डी / पासवर्ड में परिवर्तन किया गया है कृपया लॉग इन करें",Toast.LENGTH_LONG).show();
            return false;
        }
        else
        {
            Toast.makeText(getApplicationContext(), "User Verified Successfully..!!", Toast.LENGTH_LONG).show();
        }
        return true;
    }


    private class AsyncCall_Verify_Credential extends AsyncTask<String, String, String> {
        /**
         * Runs on the UI thread once the response has been stored in ServiceResult.
         */
        private final Runnable onDone;

        AsyncCall_Verify_Credential(Runnable onDone) {
            this.onDone = onDone;
        }

        @Override
        protected void onPostExecute(String result) {
            ServiceResult = result;
            onDone.run();
        }

        @Override
        protected String doInBackground(String... params) {
            // The request sends three pairs: Userid, Password, and the current entry date as
            // DateTime.
            String d=Help.GetEntryDate();
            String [][] data=new String[3][2];
            data[0][0]="Userid";
            data[0][1]=UID;
            data[1][0]="Password";
            data[1][1]=PASS;
            data[2][0]="DateTime";
            data[2][1]=d;
            // Any exception becomes an empty result, which Verify_Credential treats as a failure.
            try {
                return Help.GetServiceResult("Verify_Credential_JS", data, DBHelp.Get_WSDL_NAMESPACE(),DBHelp.Get_SOAP_ADDRESS());
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute : Verify_Credential");
            super.onPreExecute();
        }
    }


    private void showUsers()
    {
        final List<String> Usr=Help.GetAllUser(this);
        // With zero stored users the user goes to Login. One user is selected directly. More than
        // one are offered in a list dialog.
        if(Usr.size()>0)
        {
            if(Usr.size()==1)
            {
                // The single stored user becomes the active user. It must also have a saved PIN,
                // or the user is sent to Login.
                Help.SetActiveUser(this,Usr.get(0));
                if(Help.GetActiveUser(this)!=null&&Help.GetUserPIN(this)!=null)
                {
                    UID=Help.GetActiveUser(this);
                    PASS=Help.GetUserPASS(this);
                    txtUserID.setText("[ "+UID+" ]");
                    MPIN=Help.GetUserPIN(this);
                }
                else
                {
                    Intent i=new Intent(this,Login.class);
                    startActivity(i);
                    finish();
                }
            }
            else
            {
                View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_list, null);
                ListView popuplist=dialogView.findViewById(R.id.popuplist);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, Usr);
                popuplist.setAdapter(adapter);
                // Tapping an item selects and loads that user. The dialog stays open until the
                // positive button closes it.
                popuplist.setOnItemClickListener((parent, view, position, id) ->
                {
                    Help.SetActiveUser(getApplicationContext(),Usr.get(position));
                    if(Help.GetActiveUser(getApplicationContext())!=null&&Help.GetUserPIN(getApplicationContext())!=null)
                    {
                        UID=Help.GetActiveUser(getApplicationContext());
                        PASS=Help.GetUserPASS(getApplicationContext());
                        txtUserID.setText("[ "+UID+" ]");
                        MPIN=Help.GetUserPIN(getApplicationContext());
                    }
                    else
                    {
                        Intent i=new Intent(getApplicationContext(),Login.class);
                        startActivity(i);
                        finish();
                    }
                });
                new AlertDialog.Builder(this)
                        .setTitle("उपयोगकर्ता चयन : ")
                        .setIcon(R.drawable.bhuiyan)
                        .setView(dialogView)
                        .setCancelable(false)
                        .setPositiveButton("[ चयन करे ]",
                                (dialog, id) ->
                                {
                                    // The positive button only closes the dialog. If no item was
                                    // tapped, MPIN is still empty, so the first PIN entry sends
                                    // the user to Login.
                                    dialog.dismiss();
                                }).setNegativeButton("[ अन्य उपयोगकर्ता आई डी ]",
                                (dialog, id) ->
                                {
                                    // The negative button lets the user sign in with a different
                                    // id through Login.
                                    Intent i=new Intent(this,Login.class);
                                    startActivity(i);
                                    finish();
                                }).show();
            }
        }
        else
        {
           Intent i=new Intent(this,Login.class);
            startActivity(i);
            finish();
        }
    }

}
