/*
 * Shows the bank user's home screen as a three-column grid of two cards, and both cards open
 * ReportSelection with ReportType "BANK". On creation it applies the theme, builds the helpers,
 * fills the card list and binds the adapter. It then checks runtime permissions and, if the helper
 * returns no stored PIN, asks the user to set one. Pressing back goes through a confirmation
 * dialog that clears the task and returns to Home. Permission results lead to a retry dialog, to
 * closing this activity, or to the app's system settings page.
 */
package com.selteza.nicsi.bhuiyangu.activity.BANK_USR;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class BankDashboard extends AppCompatActivity {

    // All Permission Constant
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private List<CardRecyclerViewItem> carItemList_main = null;
    String UserId;
    BhuiyanHelper help;
    DBHelper DBHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout picks it up.
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_bank_dashboard);
        // Must run before the PIN lookup further down, which calls a method on help; help is still
        // null until this line.
        InitializeControl();

        initializeCarItemList_Main();
        RecyclerView cardView = findViewById(R.id.card_view_recycler_list_Dashboard_main);
        cardView.setLayoutManager(new GridLayoutManager(this, 3));
        // Cards are matched by the position value given to each item, not by adapter index.
        // Positions 0 and 1 start the same screen with the same extra, so at present both cards
        // lead to the same place.
        ContentAdapter cardViewAdapter = new ContentAdapter(carItemList_main, item -> {
            if (item.getCardPosition() == 0) {
                //Create Mortgage
                startActivity(new Intent(getApplicationContext(), ReportSelection.class).putExtra("ReportType", "BANK"));
            }
            if (item.getCardPosition() == 1) {
                //Remove Mortgage
                startActivity(new Intent(getApplicationContext(), ReportSelection.class).putExtra("ReportType", "BANK"));
            }
        });
        cardView.setAdapter(cardViewAdapter);

        // The boolean result is ignored here. The request runs asynchronously and its outcome
        // arrives in onRequestPermissionsResult.
        CheckAndRequestPermissions();

        //get user mpin
        String MPIN = help.GetUserPIN(this);
        // A null PIN means none has been saved, so the prompt appears on every launch of this
        // screen until one is stored.
        if (MPIN == null)
            AlertForMPIN();
    }

    void InitializeControl() {
        help = new BhuiyanHelper();
        DBHelp = new DBHelper(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only from the dialog's Yes button, so dismissing the
        // dialog keeps the user on this screen.
        LogoutDialog();
    }

    private void LogoutDialog() {
        new AlertDialog.Builder(this).setTitle("Login Exit?").setMessage("क्या आप लॉग आउट होना चाहते है?").setIcon(R.drawable.logout).setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
            super.onBackPressed();
            finish();
            // NEW_TASK together with CLEAR_TASK removes every activity in the task before Home
            // starts, so pressing back from Home cannot return here.
            startActivity(new Intent(getApplicationContext(), Home.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }).create().show();
    }

    private void AlertForMPIN() {
        // The view is inflated with no parent because the dialog supplies its own container.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_setmpin, null);
        EditText txtmpin = view.findViewById(R.id.txtNewMpin);

        // With cancelable set to false, the dialog closes only through Save or Skip. Skip stores
        // nothing, so the prompt comes back the next time onCreate runs.
        new AlertDialog.Builder(this).setView(view).setTitle("PIN Generation...").setMessage("[ Please Save MPIN for Future Login ]").setIcon(R.drawable.bhuiyan).setCancelable(false)
                .setPositiveButton("Save", (dialog, which) -> {
                    // The PIN is saved trimmed while the toast shows the untrimmed text. Empty
                    // input stores no PIN.
                    if (txtmpin.getText().toString().trim().isEmpty())
                        return;
                    help.SetUserPIN(this, txtmpin.getText().toString().trim());
                    Toast.makeText(this, "अगली बार लॉगिन के लिए यह पिन याद रखें : [ " + txtmpin.getText().toString() + " ]", Toast.LENGTH_SHORT).show();
                }).setNegativeButton("Not Interested, Skip", (dialog, which) -> dialog.cancel()).create().show();
    }

    private void initializeCarItemList_Main() {
        // The null check builds the list once per activity instance. A recreated activity starts
        // with a null field and builds the list again.
        if (carItemList_main == null) {
            carItemList_main = new ArrayList<>();

            // Loading Icon and Name for Dashboard.
            carItemList_main.add(new CardRecyclerViewItem("\u090b\u0923 \u091a\u095d\u093e\u092f\u0947", R.drawable.cre_mortgage, 0));
            carItemList_main.add(new CardRecyclerViewItem("ऋण मुक्त करें", R.drawable.rem_mortgage, 1));

        }
    }

    /**
     * Returns true only when all four permissions are already granted. Otherwise it requests just
     * the missing ones under code 1 and returns false.
     */
    private boolean CheckAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int wifi = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
        int wifi2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int net = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);

        if (camera != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        if (wifi != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        if (wifi2 != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        if (net != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.INTERNET);

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Each entry is seeded as granted, so a permission left out of this request
                // because it was already held still passes the check. For example, if only CAMERA
                // was requested and then denied, the map holds CAMERA as denied and the other
                // three as granted, and the check below fails.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_WIFI_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {

                        // Only CAMERA decides which path is taken. A false value after a denial is
                        // treated as "don't ask again", which sends the user to the settings page.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            // A single listener serves both dialog buttons and tells them apart by
                            // the button id.
                            showDialogOK((dialog, which) -> {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Retrying calls CheckAndRequestPermissions again, which
                                        // leads back into this callback with the new results.
                                        CheckAndRequestPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        finish();
                                        break;
                                }
                            });
                        } else {
                            //user pressed on don't ask again
                            Toast.makeText(this, "मोबाइल एप्लिकेशन के सुगम चालन हेतु सहायक सेटिंग्स की अनुमति प्रदान करें..", Toast.LENGTH_SHORT).show();
                            // The "package" scheme with this app's package name points the
                            // settings action at this app's details page.
                            Uri packageURI = Uri.fromParts("package", getPackageName(), null);
                            Intent intent = new Intent().setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(packageURI);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

    }

    private void showDialogOK(DialogInterface.OnClickListener okListener) {
        // Both buttons share the same listener, so any caller must switch on the button id to tell
        // "retry" from "exit".
        new AlertDialog.Builder(this).setTitle("नोट : ").setIcon(R.drawable.bhuiyan).setMessage("मोबाइल एप्लिकेशन के सुगम चालन हेतु अनुमति प्रदान करें..").setPositiveButton("पुनः प्रयास करें", okListener).setNegativeButton("बाहर जाएँ", okListener).create().show();
    }

}
