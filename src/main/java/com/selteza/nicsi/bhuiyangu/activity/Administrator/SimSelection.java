/*
 * Records a 10-digit mobile number in the "REG_MOBILE" preferences under the key "MOBILE". Carrier
 * names of the active SIMs are listed. Tapping one shows the input and save button; when that SIM
 * reports a 12-character number, the last 10 characters are filled in and the field is locked, and
 * otherwise the user types the number. Saving requires exactly 10 characters, stores the value and
 * closes the screen.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.content.SharedPreferences;
import android.os.Build;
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
    TextInputLayout TIL_txtMobileNo;TextInputEditText txtMobileNo;
    Button btnSaveMobile;ListView lstSim;BhuiyanHelper Help;DBHelper DBhelp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a touch outside the window close the screen when it is shown as a floating window.
        setContentView(R.layout.activity_sim_selection);setFinishOnTouchOutside(true);
        DBhelp=new DBHelper(this);Help=new BhuiyanHelper();
        TIL_txtMobileNo=(TextInputLayout)findViewById(R.id.TIL_txtMobileNo);
        txtMobileNo=(TextInputEditText)findViewById(R.id.txtMobileNo);
        btnSaveMobile=(Button)findViewById(R.id.btnSaveMobile);
        lstSim=(ListView) findViewById(R.id.lstSim);
        GetSimDetails();
        btnSaveMobile.setOnClickListener(v -> {
            // Counts characters only; a 12-character SIM number already cut to 10 passes.
            if(txtMobileNo.getText().length()==10){
                SharedPreferences.Editor editorMobile= getSharedPreferences("REG_MOBILE", MODE_PRIVATE).edit();
                editorMobile.putString("MOBILE", txtMobileNo.getText().toString());
                // apply() writes in the background, so finish() below does not wait for the disk.
                editorMobile.apply();
                Help.InfoSnackBar(btnSaveMobile,"मोबाईल न. सुरक्षित किया गया, कृपया OTP प्राप्त करें");
                finish();
            }
            else{txtMobileNo.setError("वैध मोबाईल न. प्रविष्ट करें : ");}
        });
    }
    private void GetSimDetails() {
        // Empty by default, so the adapter gets an empty list when no SIM details are read.
        String[] Carrier = {};Integer[] CallerImgId = {};
        ArrayList<String> simInformationList = new ArrayList<>();ArrayList<String> SIMNo = new ArrayList<>();
        // Below Android M no SIM details are read and both arrays stay empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SubscriptionManager localSubscriptionManager = SubscriptionManager.from(getApplicationContext());
            // Reading subscriptions needs the phone-state permission at run time.
            List<SubscriptionInfo> localList = localSubscriptionManager.getActiveSubscriptionInfoList();
            // the list is null when no SIM is active
            if (localList != null) {
                for (int i = 0; i < localList.size(); i++) {
                    SubscriptionInfo localSubscriptionInfo = localList.get(i);
                    simInformationList.add(localSubscriptionInfo.getCarrierName().toString());
                    // A missing number becomes "", which fails the 12-character test on tap and
                    // leaves the field editable.
                    SIMNo.add(localSubscriptionInfo.getNumber() != null ? localSubscriptionInfo.getNumber() : "");
                }
                // The three checks run in order and a later one overwrites an earlier one. With
                // two SIMs the second check wins and both carriers are listed, and at most the
                // first three SIMs are ever shown.
                if (localList.size() == 1) {Carrier = new String[]{simInformationList.get(0).toUpperCase()};CallerImgId = new Integer[]{R.drawable.ic_menu_save};}
                if (localList.size() > 1) {Carrier = new String[]{simInformationList.get(0).toUpperCase(), simInformationList.get(1).toUpperCase()};CallerImgId = new Integer[]{R.drawable.ic_menu_save, R.drawable.ic_menu_save};}
                if (localList.size() > 2) {Carrier = new String[]{simInformationList.get(0).toUpperCase(), simInformationList.get(1).toUpperCase(), simInformationList.get(2).toUpperCase()};CallerImgId = new Integer[]{R.drawable.ic_menu_save, R.drawable.ic_menu_save, R.drawable.ic_menu_save};}
            }
        } else {Carrier = new String[]{};CallerImgId = new Integer[]{};}
        // Carrier and CallerImgId are always built with the same length, one icon per carrier.
        CustomListAdapter adapter = new CustomListAdapter(SimSelection.this, Carrier, CallerImgId);
        lstSim.setAdapter(adapter);
        lstSim.setOnItemClickListener((parent, view, position, id) -> {
            // The field is emptied on every tap so a previous SIM's number does not remain.
            TIL_txtMobileNo.setVisibility(View.VISIBLE);
            btnSaveMobile.setVisibility(View.VISIBLE);txtMobileNo.setText("");
            switch (position) {
                // A 12-character number loses its first two characters, leaving 10 that satisfy
                // the save check, and the field is locked. Any other length leaves it editable and
                // focused.
                case 0:if (SIMNo.get(0).length() == 12) {txtMobileNo.setText(SIMNo.get(0).substring(2));txtMobileNo.setEnabled(false);} else {txtMobileNo.requestFocus();txtMobileNo.setEnabled(true);}break;
                case 1:if (SIMNo.get(1).length() == 12) {txtMobileNo.setText(SIMNo.get(1).substring(2));txtMobileNo.setEnabled(false);} else {txtMobileNo.requestFocus();txtMobileNo.setEnabled(true);}break;
                case 2:if (SIMNo.get(2).length() == 12) {txtMobileNo.setText(SIMNo.get(2).substring(2));txtMobileNo.setEnabled(false);} else {txtMobileNo.requestFocus();txtMobileNo.setEnabled(true);}break;
            }
        });
    }
}
