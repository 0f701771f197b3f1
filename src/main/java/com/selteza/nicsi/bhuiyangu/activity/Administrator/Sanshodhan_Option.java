/*
 * Shows a menu of four edit options, each opening PatCropDetail with the caller's UserId and a
 * "For" code that names the option. The crop option first asks in a dialog whether to repeat the
 * previous year's crop data, and the answer picks "ALLFASAL" or "FASAL". Without intent extras the
 * screen closes. A logout menu item returns to Home in a fresh task.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.Screens.PatCropDetail;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.CustomListAdapter;

public class Sanshodhan_Option extends AppCompatActivity {
    /**
     * intnt is rebuilt by each click handler before use; UserId is passed on to every screen
     * started.
     */
    ListView Menulist;Intent intnt;String UserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanshodhan__option);
        if (getIntent().getExtras()!=null){
            UserId=getIntent().getStringExtra("UserId");
            Menulist=findViewById(R.id.MenuList);
            FillMenuWithImage();
        } else{finish();}
    }
    private void FillMenuWithImage() {
        // The order of these titles fixes the positions used in the click switch below.
        String[] web = {"सामान्य जानकारी",
                "भूस्वामी संशोधन",
                "भूमि उपयोग",
                "\u095eसल संशोधन"};
        // Icons are listed in the same order as the titles they sit beside.
        Integer[] imageId = {R.drawable.info,R.drawable.tcall,R.drawable.farmtrack,R.drawable.fasal,R.drawable.calender};
        CustomListAdapter adapter = new CustomListAdapter(Sanshodhan_Option.this, web, imageId);
        Menulist= findViewById(R.id.MenuList);
        Menulist.setAdapter(adapter);
        // Rows 0–2 open the same screen, differing only in the "For" extra.
        Menulist.setOnItemClickListener((adapterView, view, i, l) -> {
            intnt = new Intent(Sanshodhan_Option.this, PatCropDetail.class);
            intnt.putExtra("UserId",UserId);
            switch (i) {
                case 0:intnt.putExtra("For","GENINFO");
                    startActivity(intnt);break;
                case 1:intnt.putExtra("For","BHUSWAMI");
                    startActivity(intnt);break;
                case 2:intnt.putExtra("For","LANDUSE");
                    startActivity(intnt);break;
                // The crop row does not start a screen directly; the dialog's answer decides the
                // mode.
                case 3:AlertForCrop();break;
            }
        });
    }
    private void AlertForCrop() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.cgstate);
        alertDialogBuilder.setTitle("\u095eसल संशोधन");
        alertDialogBuilder.setMessage("विगत वर्ष की \u095eसल जानकारी / आक\u095cों को दोहराने के लिए [ " + "हाँ" + " ] चयन करें अन्यथा [ " + "नहीं" + " ] चयन करें :");
        // The positive answer sends "ALLFASAL" and the negative one sends "FASAL"; both use the
        // same target and UserId.
        alertDialogBuilder.setPositiveButton("हाँ [ दोहराएँ ]", (dialog, arg1) -> {
            intnt = new Intent(Sanshodhan_Option.this, PatCropDetail.class);
            intnt.putExtra("UserId",UserId);
            intnt.putExtra("For","ALLFASAL");
            startActivity(intnt);
        });
        alertDialogBuilder.setNegativeButton("नहीं [ प्रविष्ट करे ]",(arg0, arg1) -> {
            intnt = new Intent(Sanshodhan_Option.this, PatCropDetail.class);
            intnt.putExtra("UserId",UserId);
            intnt.putExtra("For","FASAL");
            startActivity(intnt);
        });
        alertDialogBuilder.create();
        AlertDialog alert11 = alertDialogBuilder.create();
        // A dialog's buttons exist only after show(), so they are fetched and coloured afterwards,
        // with a null check each.
        alert11.show();
        Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        if (nbutton != null) {
            nbutton.setTextColor(getResources().getColor(R.color.colorRed));
        }
        if (pbutton != null) {
            pbutton.setTextColor(getResources().getColor(R.color.colorGreen));
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {switch(item.getItemId()){case R.id.action_Logout:LogoutDialog();}return super.onOptionsItemSelected(item);}
    private void LogoutDialog() {
        new AlertDialog.Builder(this).setTitle("Login Exit?").setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout).setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    // Closes this screen before Home starts; the clear-task flag also drops the
                    // rest of the back stack.
                    super.onBackPressed();
                    Intent i = new Intent(getApplicationContext(), Home.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }).create().show();
    }
}
