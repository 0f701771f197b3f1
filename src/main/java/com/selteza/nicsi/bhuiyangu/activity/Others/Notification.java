package com.selteza.nicsi.bhuiyangu.activity.Others;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

/**
 * The screen SyncroniseMasters opens after its database synchronization prompt. Nothing in the code
 * says what it lists, so it only tells the user that the local database is synchronized.
 */
public class Notification extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setTitle("डाटाबेस सिंक्रोनाइजेशन..");
        TextView lblMessage = new TextView(this);
        lblMessage.setText("डाटाबेस सिंक्रोनाइज़ किया गया।");
        lblMessage.setPadding(32, 32, 32, 32);
        setContentView(lblMessage);
    }
}
