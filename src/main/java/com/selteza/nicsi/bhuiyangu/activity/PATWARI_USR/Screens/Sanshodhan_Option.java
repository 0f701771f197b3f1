/*
 * Shows a menu of four correction options for the user passed in the "UserId" extra, and each
 * option leads to PatCropDetail with that user id and a "For" extra naming the kind of correction.
 * The first three items start PatCropDetail directly with GENINFO, BHUSWAMI or LANDUSE. The fourth
 * opens a yes/no dialog that picks ALLFASAL or FASAL. The options menu offers logout, which after
 * confirmation starts Home in a fresh task.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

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
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.PatCropDetail;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.CustomListAdapter;

public class Sanshodhan_Option extends AppCompatActivity{
    ListView Menulist;
    /**
     * Copied from the launching intent and forwarded unchanged to every PatCropDetail screen
     * started from here. It can still be null if extras exist without this key.
     */
    String UserId;
    /**
     * Rebuilt on each click or dialog choice, so it only holds the intent built most recently.
     */
    Intent intnt;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //to get current local theme
        new BhuiyanHelper().SetCurrentTheme(this);

        setContentView(R.layout.activity_sanshodhan__option);
       // Without extras there is no user to act for, so the activity closes at once and the menu
       // is never filled.
       if (getIntent().getExtras() != null) {
           UserId = getIntent().getStringExtra("UserId");
           Menulist = (ListView) findViewById(R.id.MenuList);
           FillMenuWithImage();
       }
       else
           finish();
    }
    /**
     * CustomListAdapter pairs labels and icons by index, and the clicked position alone decides
     * which "For" value is sent.
     */
    private void FillMenuWithImage() {
        String[] web = {
                "सामान्य जानकारी",
                "भूस्वामी संशोधन",
                "भूमि उपयोग",
                "\u095eसल संशोधन"
        };
        Integer[] imageId = {
                R.drawable.info,
                R.drawable.tcall,
                R.drawable.farmtrack,
                R.drawable.fasal,
                R.drawable.calender
        };
        CustomListAdapter adapter = new CustomListAdapter(Sanshodhan_Option.this, web, imageId);
        Menulist = (ListView) findViewById(R.id.MenuList);
        Menulist.setAdapter(adapter);
        // Positions 0 to 2 start PatCropDetail straight away. Position 3 defers to the dialog, so
        // the intent built here is discarded in that case. Any other position starts nothing.
        Menulist.setOnItemClickListener((parent, view, position, id) -> {
            intnt = new Intent(Sanshodhan_Option.this, PatCropDetail.class);
            intnt.putExtra("UserId",UserId);
            switch (position) {
                case 0:
                    intnt.putExtra("For", "GENINFO");
                    startActivity(intnt);
                    break;
                case 1:
                    intnt.putExtra("For", "BHUSWAMI");
                    startActivity(intnt);
                    break;
                case 2:
                    intnt.putExtra("For", "LANDUSE");
                    startActivity(intnt);
                    break;
                case 3:
                    AlertForCrop();
                    break;
            }
        });
    }
    /**
     * Both answers open PatCropDetail with the same UserId. Only the "For" extra differs: ALLFASAL
     * for the positive button and FASAL for the negative one.
     */
    private void AlertForCrop() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle("\u095eसल संशोधन");
        builder.setMessage("विगत वर्ष की \u095eसल जानकारी / आक\u095cों को दोहराने के लिए [ हाँ ] चयन करें अन्यथा [ नहीं ] चयन करें :");
        builder.setPositiveButton("हाँ [ दोहराएँ ]", (dialog, which) -> {
            intnt = new Intent(Sanshodhan_Option.this, PatCropDetail.class);
            intnt.putExtra("UserId",UserId);
            intnt.putExtra("For", "ALLFASAL");
            startActivity(intnt);
        });
        builder.setNegativeButton("नहीं [ प्रविष्ट करे ]", (dialog, which) -> {
            intnt = new Intent(Sanshodhan_Option.this, PatCropDetail.class);
            intnt.putExtra("UserId",UserId);
            intnt.putExtra("For", "FASAL");
            startActivity(intnt);
        });
        builder.create();
        AlertDialog dialog = builder.create();

        // Dialog buttons exist only after show(), so the colour changes have to follow it. The
        // null checks skip any button the dialog did not create.
        dialog.show();

        Button btnNeg = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btnNeg != null)
            btnNeg.setTextColor(getResources().getColor(R.color.colorRed));
        if (btnPos != null)
            btnPos.setTextColor(getResources().getColor(R.color.colorGreen));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item gets special handling. Every item, logout included, still passes on
        // to the superclass.
        if (item.getItemId() == R.id.action_Logout)
            LogoutDialog();

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog asks for confirmation first and does nothing on "no". On "yes" it runs the
     * superclass back handling, then starts Home.
     */
    private void LogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    super.onBackPressed();
                    Intent intent = new Intent(getApplicationContext(),Home.class);
                    // NEW_TASK together with CLEAR_TASK removes the activities already in the
                    // task, so Back from Home cannot return to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .create()
                .show();

    }
}
