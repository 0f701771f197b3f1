/*
 * Shows the OTP passed in the "OTP" intent extra with a 30-second countdown, then closes itself
 * when the time runs out. It closes at once when the intent has no extras or the OTP is empty.
 * setFinishOnTouchOutside(false) stops touches outside the window from dismissing it.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.HelperClass;

public class LoginOtpPopup extends AppCompatActivity {
    DBHelper dbhelp;
    HelperClass help;
    String OTP = "";
    TextView txttimer, txtOtp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp_popup);
        this.setFinishOnTouchOutside(false);

        dbhelp = new DBHelper(this);
        help = new HelperClass();
        txttimer = (TextView) findViewById(R.id.textClock);
        txtOtp = (TextView) findViewById(R.id.textOTP);

        if (getIntent().getExtras() != null) {
            OTP = getIntent().getStringExtra("OTP");
            if (OTP.equalsIgnoreCase("")) {
                this.finish();
            } else {
                ShowOTP(OTP);
            }
        } else {
            this.finish();
        }
    }


    void ShowOTP(String OTP) {
        txtOtp.setText(OTP);
        // The timer ticks every 1000 ms for 30000 ms. The label starts at 00:29 and drops by one
        // per tick, and single digits are not padded, so five seconds shows "00:5".
        new CountDownTimer(30000, 1000) {
            int counter = 29;

            public void onTick(long millisUntilFinished) {
                txttimer.setText("Time Left : 00:" + String.valueOf(counter));
                counter = counter - 1;
            }

            public void onFinish() {
                LoginOtpPopup.this.finish();
            }
        }.start();
    }


}
