/*
 * Activity that applies the current theme through BhuiyanHelper before inflating its layout, so
 * the views are built with that theme.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

public class SignedDocumentList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper Bhelp=new BhuiyanHelper();
        Bhelp.SetCurrentTheme(this);
        setContentView(R.layout.activity_signed_document_list);
    }


}
