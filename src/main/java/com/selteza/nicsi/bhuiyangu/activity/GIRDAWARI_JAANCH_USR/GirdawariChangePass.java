/*
 * Lets the signed-in user change their password through a SOAP call. onCreate ends the screen when
 * the device is offline or no UID is stored in the USER_LOGIN preferences; otherwise it shows the
 * UID. The button checks that both fields are non-empty and that the typed current password equals
 * the stored UPASS. Only then does it start an AsyncTask that sends the UID, the stored password
 * and the trimmed new password. On a SUCCESSFULLY reply, the new password replaces UPASS in the
 * same preferences, so later checks compare against it.
 */
package com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class GirdawariChangePass extends AppCompatActivity {
    EditText txtOldPass, txtNewPss;
    Button btnChagePas;
    BhuiyanHelper help;
    DBHelper dbhelp;

    TextView txtUId;
    /**
     * Reply written by doInBackground and read by onPostExecute; null or empty is treated as
     * failure.
     */
    String ServiceResult = "";
    SharedPreferences GIR_Sf;
    /**
     * Both values are copied from preferences in onCreate. UPASS is what the typed current
     * password is compared with, and it is also sent as the old password.
     */
    String UID = "", UPASS = "";

    TransparentProgressDialog PDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper helper = new BhuiyanHelper();
        helper.SetCurrentTheme(GirdawariChangePass.this);
        setContentView(R.layout.activity_girdawari_change_pass);
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        txtOldPass = findViewById(R.id.txtOldPass);
        txtNewPss = findViewById(R.id.txtnewpass);
        btnChagePas = findViewById(R.id.btnChangePass);
        txtUId = findViewById(R.id.lblUserID);
        // Both the offline case and the missing-UID case end the screen; GIR_Sf is set only on the
        // online path.
        if (!help.isOnline(GirdawariChangePass.this)) {
            finish();
        } else {
            GIR_Sf = getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
            UID = GIR_Sf.getString("UID", null);
            UPASS = GIR_Sf.getString("UPASS", null);
            // An empty UID counts as missing, the same as null.
            if (UID != null && !UID.equalsIgnoreCase("")) {
                txtUId.setText(UID);
            } else {
                finish();
            }
        }

        btnChagePas.setOnClickListener(v -> {
            if (txtOldPass.getText().length() == 0) {
                txtOldPass.setError("Enter Current Password");
                return;
            }
            if (txtNewPss.getText().length() == 0) {
                txtNewPss.setError("Enter New Password");
                return;
            }
            // The current password is checked locally against the stored value, case-sensitively
            // and without trimming. On a mismatch the field is cleared and no request is sent.
            if (!txtOldPass.getText().toString().equals(UPASS)) {
                txtOldPass.setError("Enter Password not Matched..");
                txtOldPass.setText("");
                return;
            } else {
                new AsyncCallWS_ChangePass().execute();
            }
        });
    }

    private class AsyncCallWS_ChangePass extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariChangePass.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground");

            // Three name/value rows; the old password sent is the stored UPASS, which the typed
            // text has already matched.
            String p[][] = new String[3][2];
            p[0][0] = "UID";
            p[0][1] = UID;

            p[1][0] = "UOLDPAS";
            p[1][1] = UPASS;

            p[2][0] = "UNEWPASS";
            // The new password is trimmed here and again when it is stored, so the server and the
            // preferences get the same value.
            p[2][1] = txtNewPss.getText().toString().trim();

            ServiceResult = help.GetServiceResult("UpdatePasword_GirdawariJaanch", p, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {
                // Only a reply equal to SUCCESSFULLY, ignoring case, counts as success; any other
                // non-empty text shows the failure snackbar.
                if (ServiceResult.equalsIgnoreCase("SUCCESSFULLY")) {
                    SharedPreferences.Editor editor = GIR_Sf.edit();
                    editor.putString("UPASS", txtNewPss.getText().toString().trim());
                    editor.apply();
                    help.SuccessSnackBar(btnChagePas, "Password Changes successfully");
                } else {
                    help.ErrorSnackBar(btnChagePas, "Password Not Changed Try Again..");
                }
                // Both fields are cleared after any non-empty reply, success or not; an empty or
                // null reply leaves them filled.
                txtOldPass.setText("");
                txtNewPss.setText("");
            } else {
                help.ErrorSnackBar(btnChagePas, "Password Not Changed Try Again..");
            }
        }
    }
}
