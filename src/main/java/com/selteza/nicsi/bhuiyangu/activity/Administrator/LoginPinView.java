/*
 * Shows a PIN entry screen for the first stored login whose MPIN is not empty, and opens a
 * dashboard when the typed PIN matches. onCreate caches that row's user ID and MPIN from T_Login,
 * or sends the user to Login if no such row exists. The PIN listener then compares each full entry
 * against the cached MPIN. Wrong entries are logged in T_Wrong_Attempt, and the forgot-PIN click
 * handler is reused to blank the MPIN and return to Login.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Tehsildar.TehOptionPage;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.HelperClass;

public class LoginPinView extends AppCompatActivity {
    TextView txtUserID,lblForgotPin;
    Pinview pin;
    String MPIN="";
    String UserID="";
    HelperClass Help;
    DBHelper DBHelp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pin_view);

        Help = new HelperClass();
        DBHelp= new DBHelper(this);
         txtUserID= (TextView) findViewById(R.id.txtUserID);

        // Only the first matching row is read, so any other logins with a PIN are ignored.
        Cursor c = DBHelp.getDataByQuery("Select * from T_Login where MPIN<>''");
        if (c.moveToFirst()) {
            txtUserID.setText("[ " + c.getString(c.getColumnIndex("Userid")) + " ]");
            UserID=c.getString(c.getColumnIndex("Userid"));
            MPIN=c.getString(c.getColumnIndex("MPIN"));
        } else {
            // onCreate keeps running after this, so the label and PIN listeners below are still
            // attached.
            finish();
            startActivity(new Intent(LoginPinView.this, Login.class));
        }
        c.close();
        DBHelp.close();

         lblForgotPin= (TextView) findViewById(R.id.lblforgotpin);
         lblForgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single quotes are doubled so the ID stays inside the SQL string literal; for
                // example, O'B becomes O''B.
                DBHelp.UpdateRecordByQuery("Update T_Login set MPIN='' where Userid='"+String.valueOf(UserID).replace("'", "''")+"'");
                finish();
                startActivity(new Intent(getApplicationContext(), Login.class));
            }
        });


        pin = findViewById(R.id.Loginpinview);
        pin.requestFocus();
        pin.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                if(!MPIN.equals("")){
                if (MPIN.equals(pinview.getValue())) {
                    // A correct PIN empties the wrong-attempt table, so the count for the next
                    // session starts at zero.
                    DBHelp.DeleteAllRecord("T_Wrong_Attempt");
                    finish();
                    // Routing tests the displayed "[ id ]" text, so any ID containing PAT opens
                    // the patwari dashboard and every other ID opens TehOptionPage.
                    if(txtUserID.getText().toString().contains("PAT"))
                    {
                        Intent intent = new Intent(getApplicationContext(), PatwariDashboardActivity.class);
                        intent.putExtra("UserId",UserID);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getApplicationContext(), TehOptionPage.class);
                        intent.putExtra("UserId", UserID);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(LoginPinView.this, "प्रविष्ट किया गया पिन गलत है पुनः प्रयास करें..", Toast.LENGTH_SHORT).show();
                    pin.setValue("");
                    pin.requestFocus();
                    // Each wrong PIN is recorded; the third clears the MPIN as "forgot PIN" does.
                    DBHelp.InsertRecord("T_Wrong_Attempt", new String[][]{{"Userid", UserID}, {"Date", Help.GetEntryDate()}, {"Status", "N"}});
                    // The count includes earlier unmatched rows for this user, so two wrong tries
                    // in a past session plus one now already reach 3.
                    if (DatabaseUtils.queryNumEntries(DBHelp.getReadableDatabase(), "T_Wrong_Attempt", "Status='N' and Userid=?", new String[]{UserID}) >= 3) {
                        lblForgotPin.performClick();
                    }
                }
                }
                else {
                    // The MPIN stays empty only when no login row was found, so this also falls
                    // back to Login.
                    DBHelp.UpdateRecordByQuery("Update T_Login set MPIN='' where Userid='"+String.valueOf(UserID).replace("'", "''")+"'");
                    finish();
                    startActivity(new Intent(getApplicationContext(), Login.class));
                }
            }
        });

    }
}
