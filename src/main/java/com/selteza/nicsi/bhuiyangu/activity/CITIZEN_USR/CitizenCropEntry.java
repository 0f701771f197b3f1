/*
 * Applies the current theme and then shows the crop-entry layout; there is no further logic.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

public class CitizenCropEntry extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BhuiyanHelper Help = new BhuiyanHelper();
        // The theme is set before setContentView so the layout is inflated with it.
        Help.SetCurrentTheme(this);
        setContentView(R.layout.activity_citizen_crop_entry);
    }
}
