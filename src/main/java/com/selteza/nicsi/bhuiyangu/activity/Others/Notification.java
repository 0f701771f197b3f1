package com.selteza.nicsi.bhuiyangu.activity.Others;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that SyncroniseMasters' database synchronization prompt opens; nothing shows that
 * prompt, and nothing in the code says what this screen holds, so it is an empty screen.
 */
public class Notification extends AppCompatActivity {
}
