/*
 * Lets the user enter a mobile number and an Aadhaar number, prefilled from the "REGISTRATION"
 * shared preferences. Both are saved back there after a length check.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class MobileAadharUpdate extends AppCompatActivity {
    EditText Mobile,Aadhar;
    Button btnSaveMobile;
    BhuiyanHelper Help;
    DBHelper DBhelp;
    SharedPreferences REG_SF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_aadhar_update);
        Help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);
        REG_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        Mobile = findViewById(R.id.Mobile);
        Aadhar = findViewById(R.id.Aadhar);

        // Must run after REG_SF and both EditTexts are assigned. With nothing saved yet, getString
        // returns null and the fields show empty.
        FillExistingDetail();

        btnSaveMobile = findViewById(R.id.btnSaveMobile);
        btnSaveMobile.setOnClickListener(v -> {
            // Only length is checked: exactly 10 characters for the mobile and 12 for the Aadhaar,
            // so "98765" fails. The Aadhaar is checked only after the mobile passes, so the error
            // appears on the first failing field.
            if(Mobile.getText().length() !=10){
                Mobile.setError("वैध मोबाइल प्रविष्ट करें");
            } else if(Aadhar.getText().length() !=12){
                Aadhar.setError("वैध आधार क्रमांक प्रविष्ट करे");
            } else {
                SharedPreferences.Editor R_editor = REG_SF.edit();
                R_editor.putString("RegMobile", Mobile.getText().toString());
                R_editor.putString("RegAadhar", Aadhar.getText().toString());
                // apply writes the preferences in the background, so finish can follow at once
                // without waiting for the disk write.
                R_editor.apply();
                Toast.makeText(this,"मोबाईल / आधार सुरक्षित किया गया!",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    void FillExistingDetail(){
        Mobile.setText(REG_SF.getString("RegMobile",null));
        Aadhar.setText(REG_SF.getString("RegAadhar",null));
    }
}
