/*
 * Lets the user pick one of the device's active SIM subscriptions and save a 10-character mobile
 * number under "MOBILE" in the private "REG_MOBILE" shared preferences. GetSimDetails lists up to
 * three carrier names. Tapping one reveals the number field and save button: the field is
 * pre-filled and locked when that SIM reports a 12-character number, and left editable otherwise.
 * Saving checks the length, stores the number, shows a snackbar and finishes.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.CustomListAdapter;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class SimSelection extends AppCompatActivity {

    BhuiyanHelper Help;
    DBHelper DBhelp;

    ListView lstSim;
    TextInputEditText txtMobileNo;
    Button btnSaveMobile;

    TextInputLayout TIL_txtMobileNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //to get current local theme
        new BhuiyanHelper().SetCurrentTheme(this);

        setContentView(R.layout.activity_sim_selection);
        // A touch outside the window closes the activity, much like dismissing a dialog.
        this.setFinishOnTouchOutside(true);

        DBhelp = new DBHelper(this);
        Help = new BhuiyanHelper();

        TIL_txtMobileNo = (TextInputLayout) findViewById(R.id.TIL_txtMobileNo);
        txtMobileNo = (TextInputEditText) findViewById(R.id.txtMobileNo);
        btnSaveMobile = (Button) findViewById(R.id.btnSaveMobile);
        lstSim = (ListView) findViewById(R.id.lstSim);
        GetSimDetails();
        btnSaveMobile.setOnClickListener(v -> {
            // Length is the only check made here: anything other than exactly 10 characters shows
            // an error and saves nothing.
            if(txtMobileNo.getText().length()!= 10) {
                txtMobileNo.setError("वैध मोबाईल न. प्रविष्ट करें : ");
                return;
            }
            SharedPreferences.Editor edt = getSharedPreferences("REG_MOBILE", Context.MODE_PRIVATE).edit();
            edt.putString("MOBILE",txtMobileNo.getText().toString());
            // apply() writes in the background, so the finish() below does not wait for the disk.
            edt.apply();

            Help.InfoSnackBar(btnSaveMobile,"मोबाईल न. सुरक्षित किया गया, कृपया OTP प्राप्त करें");
            finish();
        });

    }


    /**
     * Builds two lists indexed by subscription order: carrier names for display and phone numbers
     * for the tap handler. The handler closes over the number list.
     */
    private void GetSimDetails() {
        ArrayList<String> SIM_NAME = new ArrayList<>();
        ArrayList<String> PHONE_NO = new ArrayList<>();
        // These start empty, so with no active subscriptions the list shows zero rows.
        String[] SimName = {};
        Integer[] Simimg = {};

        SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());
        List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
        // A null subscription list is treated as empty instead of failing in the loop.
        if (subscriptionInfoList == null) {
            subscriptionInfoList = new ArrayList<>();
        }

        for (int i = 0; i < subscriptionInfoList.size(); i++) {
            SubscriptionInfo item = subscriptionInfoList.get(i);
            SIM_NAME.add(item.getCarrierName().toString());
            // A missing number is stored as "", so the tap handler needs no null check and falls
            // to the editable branch.
            PHONE_NO.add(item.getNumber() == null ? "" : item.getNumber());
        }

        // The three checks run in order, and each larger count overwrites the arrays. For example,
        // size 2 makes only the second check true and gives two rows. Size 4 matches all three and
        // still shows just the first three SIMs.
        if (subscriptionInfoList.size() == 1) {
            SimName = new String[]{SIM_NAME.get(0).toUpperCase()};
            Simimg = new Integer[]{R.drawable.ic_menu_save};
        }
        if (subscriptionInfoList.size() > 1) {
            SimName = new String[]{SIM_NAME.get(0).toUpperCase(),
                    SIM_NAME.get(1).toUpperCase()};
            Simimg = new Integer[]{R.drawable.ic_menu_save, R.drawable.ic_menu_save};
        }
        if (subscriptionInfoList.size() > 2) {
            SimName = new String[]{SIM_NAME.get(0).toUpperCase(),
                    SIM_NAME.get(1).toUpperCase(),
                    SIM_NAME.get(2).toUpperCase()};
            Simimg = new Integer[]{R.drawable.ic_menu_save, R.drawable.ic_menu_save, R.drawable.ic_menu_save};
        }


        CustomListAdapter adapter = new CustomListAdapter(SimSelection.this, SimName, Simimg);
        lstSim.setAdapter(adapter);

        lstSim.setOnItemClickListener((parent, view, position, id) -> {
            TIL_txtMobileNo.setVisibility(View.VISIBLE);
            btnSaveMobile.setVisibility(View.VISIBLE);

            // The field is cleared on every tap so a number from a previously tapped SIM does not
            // remain.
            txtMobileNo.setText("");
            switch (position) {
                case 0:
                    // A 12-character number loses its first two characters. The remaining 10 pass
                    // the save check, and the field is disabled so the pre-filled value cannot be
                    // edited.
                    if (PHONE_NO.get(0).length() == 12) {
                        txtMobileNo.setText(PHONE_NO.get(0).substring(2));
                        txtMobileNo.setEnabled(false);
                    } else {
                        // Any other length, including the "" stored for a missing number, leaves
                        // the field empty, editable and focused for manual entry.
                        txtMobileNo.requestFocus();
                        txtMobileNo.setEnabled(true);
                    }
                    break;
                case 1:
                    if (PHONE_NO.get(1).length() == 12) {
                        txtMobileNo.setText(PHONE_NO.get(1).substring(2));
                        txtMobileNo.setEnabled(false);
                    } else {
                        txtMobileNo.requestFocus();
                        txtMobileNo.setEnabled(true);
                    }
                    break;
                // Same handling for the third SIM. It can only be reached when at least three
                // subscriptions were listed.
                case 2:
                    if (PHONE_NO.get(2).length() == 12) {
                        txtMobileNo.setText(PHONE_NO.get(2).substring(2));
                        txtMobileNo.setEnabled(false);
                    } else {
                        txtMobileNo.requestFocus();
                        txtMobileNo.setEnabled(true);
                    }
                    break;

            }
        });
    }

}
