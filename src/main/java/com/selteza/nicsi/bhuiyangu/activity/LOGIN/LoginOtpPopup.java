/*
 * Shows an OTP passed in the launching intent, runs a thirty-second countdown, then closes itself.
 * onCreate reads the "OTP" extra and finishes immediately if there are no extras or the value is
 * empty. ShowOTP displays the code and starts the timer, whose onFinish closes the activity.
 * onDestroy cancels the timer so it cannot fire after the activity is gone.
 */
package com.selteza.nicsi.bhuiyangu.activity.LOGIN;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class LoginOtpPopup extends AppCompatActivity {
    DBHelper dbhelp;
    BhuiyanHelper help;
    TextView txttimer;
    TextView txtOtp;
    String OTP="";
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_login_otp_popup);
        // Touches outside the popup window do not dismiss it.
        setFinishOnTouchOutside(false);
        dbhelp=new DBHelper(this);
        help=new BhuiyanHelper();
        txttimer=findViewById(R.id.textClock);
        txtOtp=findViewById(R.id.textOTP);
        if(getIntent().getExtras()!=null)
        {
            OTP=getIntent().getStringExtra("OTP");
            if(OTP.equalsIgnoreCase(""))
            {
                finish();
            }
            else
            {
                ShowOTP(OTP);
            }
        }
        else
        {
            finish();
        }
    }
    void ShowOTP(String OTP)
    {
        txtOtp.setText(OTP);
        // The timer runs 30000 ms in 1000 ms ticks. The counter starts at 29 and drops after each
        // display, so the first tick shows "00:29", the next "00:28", and so on.
        timer=new CountDownTimer(30000, 1000) {
            int counter=29;
            public void onTick(long millisUntilFinished) {
                txttimer.setText("Time Left : 00:"+counter);
                counter--;
            }
            public void onFinish() {
               finish();
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        if(timer!=null)
        {
            timer.cancel();
        }
        super.onDestroy();
    }
}
