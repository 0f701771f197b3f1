/*
 * Lets the user pick a village and then a khasra or basra, and, depending on the mode string
 * passed in the "For" extra, shows that land's owners from a SOAP web service and the crop
 * (girdawari) rows kept in the local SQLite database. Village and khasra lists come from web calls
 * run as AsyncTasks whose replies pass through the shared ServiceResult field to the Fill* methods
 * on the main thread. The chosen values are kept in the Selected* fields, which later calls and
 * the launched screens read. Choosing a khasra loads its owners and either shows the locally
 * stored crops or first downloads the latest girdawari into the database. A click on an owner row
 * opens the next screen for the current mode, and a checkable khasra list asks the service to
 * repeat earlier crop details for every checked khasra.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.NewQR.MainActivity;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.PatScreenTwo;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.SanshodhanBhumiUpyog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.PatScreenThree;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.AadharEntry;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PmKisanEntry;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFiveCol;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFourCol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the item click listener of the owner list only, in FillBhuSwamiList. The checkable
 * khasra list uses CheckBoxClick instead.
 */
public class PatCropDetail extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * BhuSwammiList shows owner rows, KhasraList shows checkable khasras for repeating crops, and
     * Crop_List shows the locally stored crop rows of the chosen khasra.
     */
    ListView BhuSwammiList, KhasraList, Crop_List;
    /**
     * OID of the owner row last clicked. onItemClick sets it, and AadharOptionDialog and the owner
     * and PmKisanEntry intents pass it on.
     */
    String SelectedIOD;
    /**
     * Each AsyncTask except AsyncCallWS_FillOwnerDetail replaces this in onPreExecute and
     * dismisses it in onPostExecute, so only the most recently created dialog is held here.
     */
    TransparentProgressDialog PDialog;
    Button btnAllFasalVivran, btn_AddCrop,btn_RepeatCrop;

    /**
     * SelectedGram holds the village serial number sent to the services as srno. SelectedKhasra
     * and SelectedBasra hold the chosen land. ForWhat is the mode that picks titles, menus and
     * click targets. Season is sent unchanged to the girdawari service.
     */
    public String
    UserId,
            ServiceResult,
            SelectedKhasra,
            SelectedBasra,
            SelectedGram,
            SelectedVillageName,
            ForWhat,
            Season = "2";
    /**
     * OIDs of the owners in the same order as the rows in BhuSwammiList, so a row index maps
     * straight to an entry. It is rebuilt on every owner reply.
     */
    ArrayList<String> OID;

    /**
     * Khasra texts currently checked in KhasraList. FillKhasraList resets it, and CheckBoxClick
     * adds and removes entries.
     */
    ArrayList<String> KhasraForAllFasal;
    Spinner  spn_CD_Gram, spn_CD_KhasraKramank, spn_DharnaDhikar;
     BhuiyanHelper help;
     DBHelper dbhelp;
    /**
     * Area of the chosen khasra, taken from key "C" of the khasra reply or from the "TotArea"
     * extra. It is passed on to the crop entry and other screens.
     */
    String TotArea;
    /**
     * Used as the request code for the camera permission request, and also matched in
     * onActivityResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView so that the inflated layout picks it up.
        // InitializeControl must run before the listeners below, because it binds the buttons they
        // are set on.
        super.onCreate(savedInstanceState);
        BhuiyanHelper bh=new BhuiyanHelper();
        bh.SetCurrentTheme(this);
        setContentView(R.layout.activity_pat_crop_detail);
        InitializeControl();

        // Repeats earlier crop details for the checked khasras. The service call runs only when a
        // village is set and at least one khasra is checked, because getSelectedKhasre returns an
        // empty string for an empty selection.
        btnAllFasalVivran.setOnClickListener(v -> {
            if (!SelectedGram.equals("")) {
                SelectedKhasra = getSelectedKhasre();
                if (!SelectedKhasra.equals("")) {
                    AsyncCallWS_REP_FASAL asyncCallWS_REP_FASAL = new AsyncCallWS_REP_FASAL();
                    asyncCallWS_REP_FASAL.execute();
                } else {
                    help.ErrorSnackBar(btnAllFasalVivran, "फसल विगतवर्ष की तरह दोहराने के लिए \u0959सरा चयन करें..");
                }
            }
        });

        // A crop already stored locally for this village and khasra is changed only after the user
        // confirms. Otherwise AddCropType opens with request code 99, and its return refreshes the
        // list.
        btn_AddCrop.setOnClickListener(v -> {
            // A crop already stored locally for this village and khasra is changed only after the
            // user confirms. Otherwise AddCropType opens with request code 99, and its return
            // refreshes the list.
            if (dbhelp.CropExist(SelectedGram, SelectedKhasra)) {
                CropExistWarningDialog();
            } else {
                Intent intent = new Intent(PatCropDetail.this, AddCropType.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("TotArea", TotArea);
                intent.putExtra("Basra", SelectedBasra);
                startActivityIfNeeded(intent, 99);
            }
        });

        // Shown by FillCropList only when the stored crop year differs from the current one. It
        // moves every local crop row of this village and khasra to the current year and marks the
        // rows unsynchronised, so a later export sends them again.
        btn_RepeatCrop.setOnClickListener(view -> {
            // Every value is quoted through sqlLiteral. For example, a khasra "12/1" becomes
            // '12/1' inside the WHERE clause.
            String QueryUpdateCropYear="Update T_CropDetail set Cyear=" + sqlLiteral(dbhelp.GetCurrentCropYear()) + ", isSynch='N',LAST_UPDATED_ON="+sqlLiteral(dbhelp.GetCurrentDate()) + " where Csrno=" + sqlLiteral(SelectedGram) + " and KhasraNo=" + sqlLiteral(SelectedKhasra);
            // The success snackbar appears only when the helper reports the update as done.
            // Nothing is shown otherwise.
            if (dbhelp.UpdateRecordByQuery(QueryUpdateCropYear)) {
                help.SuccessSnackBar(btn_AddCrop, "गिरदावरी पुनरावृत्ति सुरक्षित किया गया कृपया गिरदावरी EXPORT करें");
            }
        });

    }

    /**
     * Binds the views, reads the extras and starts the first load for the mode. Without extras the
     * activity closes at once.
     */
    void InitializeControl() {
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        btnAllFasalVivran = findViewById(R.id.btn_AllFasalVivran);
        BhuSwammiList = findViewById(R.id.BhuSwammi_List);
        KhasraList = findViewById(R.id.Khasra_List);
        Crop_List = findViewById(R.id.Crop_List);
        spn_CD_Gram = findViewById(R.id.spn_crpdtl_gram);
        spn_DharnaDhikar = findViewById(R.id.spn_DharnaDhikar);
        spn_CD_KhasraKramank = findViewById(R.id.spn_crpdtl_khasraKramank);
        btn_AddCrop = findViewById(R.id.btn_AddCrop);
        btn_RepeatCrop = findViewById(R.id.btn_RepeatCrop);
        // UserId is needed later by the village request, which cuts district, tehsil and halka
        // codes out of it by position.
        if (getIntent().getExtras() != null) {
            UserId = getIntent().getStringExtra("UserId");
            ForWhat = getIntent().getStringExtra("For");

            // Every mode except BHUSWAMIDETAIL starts with the village list from the web service.
            // This needs a non-empty UserId and a network connection, and the screen closes
            // otherwise.
            if (!ForWhat.equals("BHUSWAMIDETAIL")) {
                if (!UserId.equalsIgnoreCase("")) {
                    if (help.isOnline(this)) {
                        try {
                            AsyncCallWS_GetGram asyncCallWS_getGram = new AsyncCallWS_GetGram();
                            asyncCallWS_getGram.execute();
                        } catch (Exception ignored) {
                        }
                    } else {
                        Toast.makeText(this, "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    finish();
                }
            }
            // Each mode only sets the title here. The mode string is also read later, in
            // onCreateOptionsMenu, FillGramSpinner, AsyncCallWS_FillKhasra and onItemClick.
            if (ForWhat.equals("FASAL_SANSHODHAN")) {
                this.setTitle("\u095eसल संशोधन");
            }

            if (ForWhat.equals("BHUSWAMI")) {
                this.setTitle("भू-स्वामी विवरण ..");
            }
            if (ForWhat.equals("ALLFASAL")) {
                this.setTitle("ग्राम का पूर्ण \u095eसल संसोधन");
                // The note is shown once, when the screen opens in this mode.
                Snackbar.make(btnAllFasalVivran, "नोट :संशोधन पश्चात प्रभावित सभी खसरों से संबन्धित डिजिटल हस्ताक्षरित दस्तावेजों का पुनः सत्यापन करना अनिवार्य है!", Snackbar.LENGTH_LONG).show();
            }
            if (ForWhat.equals("DSCREPORTLIST")) {
                this.setTitle("DSCLIST");
            }
            if (ForWhat.equals("ADHAR")) {
                this.setTitle("आधार स्कैन करें");
            }

            if (ForWhat.equals("GENINFO")) {
                this.setTitle("सामान्य जानकारी");
            }

            if (ForWhat.equals("LANDUSE")) {
                this.setTitle("भूमि उपयोग का विवरण");
            }

            // In this mode the caller already knows the village and khasra, so no village request
            // is made. The mode is rewritten to BHUSWAMI so that the menu and owner clicks behave
            // exactly as in the BHUSWAMI mode.
            if (ForWhat.equals("BHUSWAMIDETAIL")) {
                this.setTitle("भू-स्वामी विवरण");
                ForWhat = "BHUSWAMI";
                if (getIntent().hasExtra("SRNO"))
                    SelectedGram = getIntent().getStringExtra("SRNO");
                if (getIntent().hasExtra("Khasra"))
                    SelectedKhasra = getIntent().getStringExtra("Khasra");
                if (getIntent().hasExtra("TotArea"))
                    TotArea = getIntent().getStringExtra("TotArea");
                if (getIntent().hasExtra("VillName"))
                    SelectedVillageName = getIntent().getStringExtra("VillName");

                // The owners are fetched directly only when both the village and the khasra came
                // in non-empty. The spinners are hidden because nothing is picked on this screen.
                if (SelectedGram != null && SelectedKhasra != null && !SelectedGram.equals("") && !SelectedKhasra.equals("")) {
                    spn_CD_Gram.setVisibility(View.GONE);
                    spn_CD_KhasraKramank.setVisibility(View.GONE);
                    AsyncCallWS_FillOwnerDetail asyncCallWS_fillOwnerDetail = new AsyncCallWS_FillOwnerDetail();
                    asyncCallWS_fillOwnerDetail.execute();
                }
            }

        } else
            finish();

    }

    /**
     * String.valueOf turns null into the text "null", so a missing value still gives a quoted
     * literal rather than a broken query. sqlEscapeString wraps the value in single quotes and
     * doubles any quote inside, so "O'K" becomes 'O''K'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Builds the MultipleKhasre value for RepeatCropOfSelectedKhasra. For checked khasras "12" and
     * "15/1" it returns N'12',N'15/1', with the trailing comma kept. With no selection it returns
     * "".
     */
    private String getSelectedKhasre() {
        String SelectedKhasra = "";
        if (KhasraForAllFasal != null) {
            for (int i = 0; i < KhasraForAllFasal.size(); i++) {
                SelectedKhasra = SelectedKhasra + "N\'" + KhasraForAllFasal.get(i).trim() + "\',";
            }
        }
        return SelectedKhasra;
    }


    /**
     * BHUSWAMI mode gets the menu with the add-owner action, and every other mode gets the logout
     * menu. The choice depends on ForWhat at the moment the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (ForWhat.equals("BHUSWAMI"))
            getMenuInflater().inflate(R.menu.bhuswami, menu);
        else
            getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Logout only asks for confirmation here. The actual navigation happens in the dialog's
        // positive button.
        if (id == R.id.action_Logout) {
            LogoutDialog();
        }

        // A new owner is opened with OID "0", while a click on an existing owner row passes that
        // owner's OID.
        if (id == R.id.action_AddOwner) {
            Intent intent = new Intent(PatCropDetail.this, PatScreenTwo.class);
            intent.putExtra("UserId", UserId);
            intent.putExtra("Village", SelectedGram);
            intent.putExtra("Khasra", SelectedKhasra);
            intent.putExtra("VillName", SelectedVillageName);
            intent.putExtra("OID", "0");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Request code 99 comes from the AddCropType launches. The crop list is re-read whatever the
     * result code, so changes saved there show up on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Reached only with RESULT_OK, and the value is shown in a toast only.
                    String AadharValue = data.getStringExtra("AadharValue");
                    Toast.makeText(this, "Aadhar Value : " + AadharValue, Toast.LENGTH_SHORT).show();
                }
                break;
            case 99:
                FillCropList();
                break;
        }
    }

    /**
     * When the camera permission is denied and Android says a rationale should be shown, a Re-Try
     * dialog asks again. If no rationale is due, nothing more happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        showMessageOKCancel("भुइयाँ एप्प संचालन के लिए अनुमति प्रदान करें",
                                (dialog, which) -> ActivityCompat.requestPermissions(PatCropDetail.this, new String[]{Manifest.permission.CAMERA},
                                        MY_PERMISSIONS_REQUEST_CAMERA));
                    }
                }
                break;
        }
    }

    /**
     * On yes, super.onBackPressed finishes this screen. Home is then started with NEW_TASK and
     * CLEAR_TASK, which clears the task so Back cannot return here.
     */
    private void LogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    super.onBackPressed();
                    Intent HomePage = new Intent(getApplicationContext(), Home.class);
                    HomePage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(HomePage);
                }).create().show();
    }

    /**
     * Returns true only when the camera permission is already granted. Otherwise it requests the
     * permission and returns false, so the caller does not start the scanner on this tap and the
     * user has to choose again after granting.
     */
    private boolean SetPermission_CAMERA() {
        boolean per_status = false;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            per_status = true;
        }
        return per_status;

    }

    /**
     * Has only a positive button, so the dialog offers nothing besides the retry action passed in,
     * apart from any default dismissal.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setIcon(R.drawable.bhuiyan)
                .setMessage(message)
                .setPositiveButton("Re-Try", okListener)
                .create()
                .show();
    }

    /**
     * Not cancelable, so the user must pick one of the two buttons. Only the confirm path clears
     * old data and opens the entry screen.
     */
    private void CropExistWarningDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder
                .setMessage("वर्ष " + dbhelp.GetCurrentCropYear() + " का गिरदावरी प्रविष्ट है क्या आप परिवर्तन करना चाहते है?")
                .setCancelable(false)
                .setPositiveButton("[हाँ] परिवर्तन करें", (dialog, id) -> {
                    // Crop rows are removed only for the current crop year, while the khasra
                    // detail rows below are removed for every year. AddCropType then starts from
                    // an empty state for this village and khasra.
                    dbhelp.DeleteByQuery("Delete from T_CropDetail where KhasraNo=" + sqlLiteral(SelectedKhasra) + " and Csrno=" + sqlLiteral(SelectedGram) + " and CYEAR=" + sqlLiteral(dbhelp.GetCurrentCropYear()));
                    dbhelp.DeleteByQuery("Delete from T_CropKhasraDetail where KhasraNo=" + sqlLiteral(SelectedKhasra) + " and Csrno=" + sqlLiteral(SelectedGram));
                    Intent intent = new Intent(PatCropDetail.this, AddCropType.class);
                    intent.putExtra("UserId", UserId);
                    intent.putExtra("Village", SelectedGram);
                    intent.putExtra("Khasra", SelectedKhasra);
                    intent.putExtra("TotArea", TotArea);
                    intent.putExtra("Basra", SelectedBasra);
                    startActivityIfNeeded(intent, 99);
                })
                .setNegativeButton("[नहीं] वापस जाएँ", (dialog, id) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    /**
     * Fills the village spinner from the JSON reply, where key "vsrno" gives the codes and
     * "villcdname" gives the names, read as two parallel lists.
     */
    private void FillGramSpinner(String xmlString) {
        if (xmlString.equals("Error")) {
            finish();
        }
        List<String> GramCode = help.getJsonOBjValues(xmlString, "vsrno");
        List<String> GramName = help.getJsonOBjValues(xmlString, "villcdname");
        // Placeholders are inserted at index 0 of both lists so a spinner position is the same
        // index in each. For example, with two villages, position 2 picks the second village's
        // code.
        GramCode.add(0, "0");
        GramName.add(0, "- ग्राम चुनें -");
        // A size of 1 means only the placeholder is present, so no adapter or listener is set.
        if (GramCode.size() > 1) {
            ArrayAdapter<String> aa = new ArrayAdapter<>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, GramName);
            spn_CD_Gram.setAdapter(aa);
            // Every village change clears the khasra spinner and the checkable list first, so
            // nothing from the previous village stays selectable.
            spn_CD_Gram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                    KhasraList.setAdapter(null);
                    KhasraList.setVisibility(View.GONE);
                    spn_CD_KhasraKramank.setAdapter(null);
                    spn_CD_KhasraKramank.setVisibility(View.GONE);
                    SelectedGram = GramCode.get(position);
                    SelectedVillageName = spn_CD_Gram.getSelectedItem().toString().trim();
                    // Position 0 is the placeholder "0" and starts no request.
                    if (!SelectedGram.equals("0")) {
                        // In FASAL_SANSHODHAN mode the first real village choice switches the mode
                        // to FASAL, so that later owner clicks follow the crop path. From then on
                        // this branch is skipped, and the khasra list is loaded through the else
                        // branch.
                        if (ForWhat.equalsIgnoreCase("FASAL_SANSHODHAN")) {
                            ForWhat="FASAL";
                            spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                            AsyncCallWS_FillKhasra asyncCallWS_fillKhasra = new AsyncCallWS_FillKhasra();
                            asyncCallWS_fillKhasra.execute();

                        }else {
                            spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                            // PMKISAN mode picks a basra from the same khasra reply. Every other
                            // mode picks a khasra.
                            if (ForWhat.equals("PMKISAN")) {
                                AsyncCallWS_FillBasra asyncCallWS_fillBasra = new AsyncCallWS_FillBasra();
                                asyncCallWS_fillBasra.execute();
                            } else {
                                AsyncCallWS_FillKhasra asyncCallWS_fillKhasra = new AsyncCallWS_FillKhasra();
                                asyncCallWS_fillKhasra.execute();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Fills the khasra spinner from a reply where key "A" gives khasra numbers, "B" gives basras
     * and "C" gives areas. An "Error" reply leaves the spinner untouched and shows a retry
     * message.
     */
    private void FillKhasraSpinner(String xmlString) {
        if (xmlString.equals("Error")) {
            help.ErrorSnackBar(btnAllFasalVivran, "पुनः कोशिश करें..");
            return;
        }
        List<String> KhasraCode = help.getJsonOBjValues(xmlString, "A");
        List<String> vBasra = help.getJsonOBjValues(xmlString, "B");
        List<String> Garea = help.getJsonOBjValues(xmlString, "C");
        // Each of the three lists gets a placeholder at index 0, which keeps them aligned. For
        // example, position 3 reads the third khasra together with its own basra and area.
        Garea.add(0, "0");
        vBasra.add(0, "0");
        KhasraCode.add(0, "- खसरा चुनें -");
        if (KhasraCode.size() > 1) {
            spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
            ArrayAdapter<String> aa = new ArrayAdapter<>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, KhasraCode);
            spn_CD_KhasraKramank.setAdapter(aa);
            spn_CD_KhasraKramank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                    // Position 0 is the placeholder and is ignored.
                    if (pos > 0) {
                        SelectedKhasra = KhasraCode.get(pos);
                        SelectedBasra = vBasra.get(pos);
                        TotArea = Garea.get(pos);
                        // Both buttons are hidden until the owner reply arrives. FillBhuSwamiList
                        // shows the add-crop button again only when at least one owner is found.
                        btnAllFasalVivran.setVisibility(View.GONE);
                        btn_AddCrop.setVisibility(View.GONE);
                        if (!SelectedKhasra.equals("0")) {
                            if (help.isOnline(getApplicationContext())) {
                                AsyncCallWS_FillOwnerDetail asyncCallWS_fillOwnerDetail = new AsyncCallWS_FillOwnerDetail();
                                asyncCallWS_fillOwnerDetail.execute();
                                // The owner request starts first. Crops already stored locally are
                                // shown at once; otherwise the latest girdawari is downloaded and
                                // saved by AsyncCallWS_GetGirdawari, which then shows the list.
                                if (dbhelp.CropExist(SelectedGram, SelectedKhasra)) {
                                    FillCropList();
                                } else {
                                    AsyncCallWS_GetGirdawari asyncCallWS_getGirdawari = new AsyncCallWS_GetGirdawari();
                                    asyncCallWS_getGirdawari.execute();
                                }
                            } else {
                                // A lost connection at this point closes the screen rather than
                                // leaving a half-loaded khasra.
                                help.ErrorSnackBar(btnAllFasalVivran, "कृपया इंटरनेट से कनेक्ट करें..");
                                finish();
                            }
                        } else {
                            btn_AddCrop.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Fills the spinner with basras, key "B", from the khasra list reply. An "Error" reply returns
     * silently.
     */
    private void FillBasraSpinner(String xmlString) {
        if (xmlString.equals("Error")) {
            return;
        }
        List<String> ArrBasra = help.getJsonOBjValues(xmlString, "B");
        ArrBasra.add(0, "- बसरा चुनें -");
        spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
        ArrayAdapter<String> aa = new ArrayAdapter<>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, ArrBasra);
        spn_CD_KhasraKramank.setAdapter(aa);

        spn_CD_KhasraKramank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // The basra is also stored as SelectedKhasra, so the owner request below sends the
                // basra value as KhasraNo. For position 0 both hold the placeholder text, and the
                // guard stops any request.
                SelectedBasra = ArrBasra.get(position);
                SelectedKhasra = ArrBasra.get(position);
                btnAllFasalVivran.setVisibility(View.GONE);
                if (position > 0 && !SelectedGram.equals("0") && !SelectedBasra.equals("0")) {
                    if (help.isOnline(getApplicationContext())) {
                        AsyncCallWS_FillOwnerDetail asyncCallWS_fillOwnerDetail = new AsyncCallWS_FillOwnerDetail();
                        asyncCallWS_fillOwnerDetail.execute();
                    } else {
                        help.ErrorSnackBar(btnAllFasalVivran, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the owner table from the owner reply. Any reply containing "Error" just hides the
     * list.
     */
    private void FillBhuSwamiList(String xmlString) {
        if (!xmlString.contains("Error")) {
            ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> temp;
            LayoutInflater inflater = getLayoutInflater();
            // A new header is inflated on every call, but it is attached only when the list has
            // none yet. This avoids stacking headers on repeated loads.
            ViewGroup header_dgw = (ViewGroup) inflater.inflate(R.layout.header_four_col_layout, BhuSwammiList, false);
            TextView lbl1, lbl2, lbl3, lbl4;
            lbl1 = (TextView) header_dgw.findViewById(R.id.lbl1);
            lbl2 = (TextView) header_dgw.findViewById(R.id.lbl2);
            lbl3 = (TextView) header_dgw.findViewById(R.id.lbl3);
            lbl4 = (TextView) header_dgw.findViewById(R.id.lbl4);
            lbl1.setText("क्रमांक");
            lbl2.setText("भूस्वामी");
            lbl3.setText("पिता / पति");
            lbl4.setText("पता");
            int lstCount;
            // Key "OwnerDetails" gives one comma-separated text per owner, and key "OID" gives
            // their ids in the same order.
            List<String> lstOwnerDetails = help.getJsonOBjValues(xmlString, "OwnerDetails");
            List<String> lstOID = help.getJsonOBjValues(xmlString, "OID");
            OID = new ArrayList<String>();
            lstCount = lstOwnerDetails.size();
            if (lstCount > 0) {
                // Every element is an owner, as for the other callers of this service. OID holds
                // lstOID in list order, and the row labels start at "[ 1 ]".
                for (int i = 0; i < lstCount; i++) {
                    OID.add(lstOID.get(i));
                    temp = new HashMap<String, String>();
                    temp.put("First", "[ " + (i + 1) + " ]");
                    // The first three comma pieces fill the name, father or husband, and address
                    // columns, and missing pieces become blank. For example, "Ram,Shyam" gives
                    // Ram, Shyam and an empty address; any fourth or later piece is not shown.
                    String[] strArr = lstOwnerDetails.get(i).split(",");
                    if (strArr.length - 1 >= 0)
                        temp.put("Second", strArr[0]);
                    else
                        temp.put("Second", "");
                    if (strArr.length - 1 >= 1)
                        temp.put("Third", strArr[1]);
                    else
                        temp.put("Third", "");
                    if (strArr.length - 1 >= 2)
                        temp.put("Fourth", strArr[2]);
                    else
                        temp.put("Fourth", "");
                    wordList.add(temp);
                }

                ListViewAdaptersFourCol adapter = new ListViewAdaptersFourCol(this, wordList);
                if (BhuSwammiList.getHeaderViewsCount() == 0) {
                    // Added as not selectable, so the header row cannot be clicked. onItemClick
                    // still has to subtract its count from the position.
                    BhuSwammiList.addHeaderView(header_dgw, null, false);
                }
                BhuSwammiList.setAdapter(adapter);

                BhuSwammiList.setVisibility(View.VISIBLE);
                // Owner clicks are only wired up once a non-empty owner list exists, which
                // guarantees that OID is filled before onItemClick reads it.
                BhuSwammiList.setOnItemClickListener(PatCropDetail.this);
                btn_AddCrop.setVisibility(View.VISIBLE);
            } else {
                BhuSwammiList.setAdapter(null);
                BhuSwammiList.setVisibility(View.GONE);
                help.WarnSnackBar(btnAllFasalVivran, "भू-स्वामी मौजूद नहीं है, कृपया अन्य खसरा का चयन करे..!");
            }

        } else {
            BhuSwammiList.setAdapter(null);
            BhuSwammiList.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the locally stored crop rows of the chosen village and khasra, and sets the button
     * texts and repeat button to match.
     */
    private void FillCropList() {
        // The inner joins turn crop, sowing-type and variety codes into display names. A crop row
        // whose code has no match in one of those tables is not listed.
        Cursor c = dbhelp.getDataByQuery("select tc.CropCatName,tc.CDNAME,TB.BuaiPrakarName,TF.FasalKismName,tcd.Area,tc.CropCategory,tcd.Cyear from T_CropDetail tcd " +
                "inner join T_Crop tc on tcd.CropCode=tc.crop " +
                "inner join T_BUAIPRAKAR TB on TB.BuaiPrakarCode=tcd.BuaiPrakar " +
                "inner join T_FASALKISM TF on TF.FasalKismCode=tcd.FasalKism " +
                "where KhasraNo=" + sqlLiteral(SelectedKhasra) + " and Csrno=" + sqlLiteral(SelectedGram));
        if (c.moveToFirst()) {
            // The year is read from the first row only and decides whether the repeat button is
            // offered.
            String CropYear = c.getString(c.getColumnIndex("Cyear"));
            LayoutInflater inflater = getLayoutInflater();
            ViewGroup header_dgw = (ViewGroup) inflater.inflate(R.layout.header_five_col_layout, Crop_List, false);
            TextView lbl1, lbl2, lbl3, lbl4, lbl5;
            lbl1 = (TextView) header_dgw.findViewById(R.id.lbl1);
            lbl2 = (TextView) header_dgw.findViewById(R.id.lbl2);
            lbl3 = (TextView) header_dgw.findViewById(R.id.lbl3);
            lbl4 = (TextView) header_dgw.findViewById(R.id.lbl4);
            lbl5 = (TextView) header_dgw.findViewById(R.id.lbl5);
            lbl1.setText("प्रकार");
            lbl2.setText("फसल");
            lbl3.setText("किस्म");
            lbl4.setText("बुवाई");
            lbl5.setText("क्षेत्रफल");
            ArrayList<HashMap<String, String>> wordList=new ArrayList<>();
            HashMap<String, String> temp;
            do {
                temp = new HashMap<>();
                temp.put("First", c.getString(c.getColumnIndex("CropCatName")));
                temp.put("Second", c.getString(c.getColumnIndex("CDNAME")));
                temp.put("Third", c.getString(c.getColumnIndex("BuaiPrakarName")));
                temp.put("Fourth", c.getString(c.getColumnIndex("FasalKismName")));
                temp.put("Fifth", c.getString(c.getColumnIndex("Area")));
                wordList.add(temp);
            } while (c.moveToNext());
            ListViewAdaptersFiveCol adapter = new ListViewAdaptersFiveCol(this, wordList);
            if (Crop_List.getHeaderViewsCount() == 0) {
                // The header is added only once per list, for the same reason as in the owner
                // list.
                Crop_List.addHeaderView(header_dgw);
            }
            help.InfoSnackBar(btn_RepeatCrop,"गिरदावरी वर्ष : " + CropYear);
            // Repeating makes sense only for crops stored under an earlier year. For example,
            // stored "2" against a current year "3" shows the button, and equal years hide it.
            if(CropYear.equals(dbhelp.GetCurrentCropYear()))
                btn_RepeatCrop.setVisibility(View.GONE);
            else
                btn_RepeatCrop.setVisibility(View.VISIBLE);

            Crop_List.setAdapter(adapter);

            Crop_List.setVisibility(View.VISIBLE);
            // With stored crops the button changes into a change action. Without them it reverts
            // to the entry text and the repeat button is hidden.
            btn_AddCrop.setText("गिरदावरी परिवर्तन");

        } else {
            Crop_List.setAdapter(null);
            Crop_List.setVisibility(View.GONE);
            btn_AddCrop.setText("गिरदावरी प्रविष्टि");
            btn_RepeatCrop.setVisibility(View.GONE);
        }
        // The cursor is closed on both paths, after all reading is done.
        c.close();
    }

    /**
     * Offers a camera scan through MainActivity or manual entry through AadharEntry. Both receive
     * the same village, khasra and owner values.
     */
    private void AadharOptionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("आधार प्रविष्टि")
                .setMessage("कृपया आधार प्रविष्टि चयन करें..")
                .setIcon(R.drawable.adhrscnsml)
                .setNegativeButton("[ आधार स्कैन करें ]", (dialog, which) -> {
                    // The scanner opens only when the camera permission is already held. Otherwise
                    // this tap just triggers the permission request.
                    if (SetPermission_CAMERA()) {
                        Intent intent = new Intent(PatCropDetail.this, MainActivity.class);
                        intent.putExtra("UserId", UserId);
                        intent.putExtra("SRNO", SelectedGram);
                        intent.putExtra("KhasraNo", SelectedKhasra);
                        intent.putExtra("OID", SelectedIOD);
                        startActivity(intent);
                    }
                })
                .setPositiveButton("[ आधार प्रविष्ट करें ]", (arg0, arg1) -> {
                    Intent intent = new Intent(PatCropDetail.this, AadharEntry.class);
                    intent.putExtra("UserId", UserId);
                    intent.putExtra("SRNO", SelectedGram);
                    intent.putExtra("KhasraNo", SelectedKhasra);
                    intent.putExtra("OID", SelectedIOD);
                    startActivity(intent);
                }).create().show();
    }

    /**
     * OID is filled by FillBhuSwamiList, so a click is only possible after an owner list has
     * loaded. Positions count the (not clickable) header row.
     */
    @Override
    public void onItemClick(AdapterView<?> av, View v, int i, long id) {
        // OID is filled by FillBhuSwamiList, so a click is only possible after an owner list has
        // loaded. Positions count the (not clickable) header row.
        SelectedIOD= OID.get(i - BhuSwammiList.getHeaderViewsCount());
        // Each mode sends the user to its own screen. A mode with no matching branch, such as
        // ALLFASAL, does nothing on a click.
        if(SelectedIOD!=null && !SelectedIOD.equals("")) {
            if (ForWhat.equals("BHUSWAMI")) {
                Intent intent = new Intent(PatCropDetail.this, PatScreenTwo.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("VillName", SelectedVillageName);
                intent.putExtra("OID", SelectedIOD);
                startActivity(intent);
            } else if (ForWhat.equals("ADHAR")) {
                AadharOptionDialog();
            } else if (ForWhat.equals("LANDUSE")) {
                Intent intent = new Intent(PatCropDetail.this, SanshodhanBhumiUpyog.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("VillageName", SelectedVillageName);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("Basra", SelectedBasra);
                intent.putExtra("TotArea", TotArea);
                startActivity(intent);
            } else if (ForWhat.equals("GENINFO")) {
                Intent intent = new Intent(PatCropDetail.this, PatScreenThree.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("VillageName", SelectedVillageName);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("Basra", SelectedBasra);
                intent.putExtra("TotArea", TotArea);
                startActivity(intent);
            } else if (ForWhat.equals("FASAL")) {
                // In FASAL mode a click shows the crops already stored locally for this khasra.
                // Only when none exist does it open crop entry, with request code 99.
                if (dbhelp.CropExist(SelectedGram, SelectedKhasra)) {
                    FillCropList();
                } else {
                    Intent intent = new Intent(PatCropDetail.this, AddCropType.class);
                    intent.putExtra("UserId", UserId);
                    intent.putExtra("Village", SelectedGram);
                    intent.putExtra("Khasra", SelectedKhasra);
                    intent.putExtra("TotArea", TotArea);
                    intent.putExtra("Basra", SelectedBasra);
                    startActivityIfNeeded(intent, 99);
                }
            } else if (ForWhat.equals("PMKISAN")) {
                Intent intent = new Intent(PatCropDetail.this, PmKisanEntry.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("VillageName", SelectedVillageName);
                intent.putExtra("Basra", SelectedBasra);
                intent.putExtra("TotArea", TotArea);
                intent.putExtra("OID", SelectedIOD);
                // The number of owners on this khasra is passed on as the family count.
                intent.putExtra("TotFamilyCount", OID.size());
                startActivity(intent);
            }
        }
    }

    /**
     * Fills the checkable khasra list used for repeating crops. An "Error" reply hides the repeat
     * button and asks for a retry.
     */
    private void FillKhasraList(String xmlData) {

        if (xmlData.equals("Error")) {
            btnAllFasalVivran.setVisibility(View.GONE);
            Toast.makeText(this, "पुनः प्रयास करें", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> KhasraCode = help.getJsonOBjValues(xmlData, "A");
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(this, R.layout.list_with_checkbox, KhasraCode);
        // The selection starts empty each time the list is refilled, so the user has to check
        // khasras again.
        KhasraForAllFasal = new ArrayList<>();
        KhasraList.setAdapter(adapter);
        KhasraList.setVisibility(View.VISIBLE);
        KhasraList.setItemsCanFocus(false);
        // Multiple choice lets the ListView keep each row's checked state, and CheckBoxClick
        // mirrors that state into KhasraForAllFasal.
        KhasraList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        KhasraList.setOnItemClickListener(new CheckBoxClick());
        btnAllFasalVivran.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the village spinner from the local T_Village table instead of the web service, using
     * the same codes that are cut out of UserId.
     */
    private void FillGramSpinnerFromLDB() {

        // With UserId laid out as three leading characters, two district, two tehsil and the rest
        // halka, a value of length 10 gives district from index 3 and 4, tehsil from index 5 and
        // 6, and halka from index 7 to 9.
        String DistCode = UserId.substring(3, 5);
        String TehCode = UserId.substring(5, 7);
        String HalkaCode = UserId.substring(7);
        List<String> VsrNo = new ArrayList<>();
        List<String> VillageNae = new ArrayList<>();
        Cursor c = dbhelp.getDataByQuery("select vsrno,villcdname from T_Village where distno=" + sqlLiteral(DistCode) + " and tehsilno=" + sqlLiteral(TehCode) + " and halka=" + sqlLiteral(HalkaCode));
        // The placeholder is added only when at least one village row exists. With no rows both
        // lists stay empty and the spinner shows nothing.
        if (c.moveToFirst()) {
            VsrNo.add("0");
            VillageNae.add("- ग्राम चुनें -");
            do {
                VsrNo.add(c.getString(0));
                VillageNae.add(c.getString(1));

            } while (c.moveToNext());
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, VillageNae);
        spn_CD_Gram.setAdapter(adapter);
        spn_CD_Gram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                KhasraList.setAdapter(null);
                KhasraList.setVisibility(View.GONE);
                spn_CD_KhasraKramank.setAdapter(null);
                spn_CD_KhasraKramank.setVisibility(View.GONE);
                SelectedGram = VsrNo.get(position);
                SelectedVillageName = spn_CD_Gram.getSelectedItem().toString().trim();
                if (!SelectedGram.equals("0") && !SelectedGram.equals("- ग्राम चुनें -")) {
                    // In FASAL_SANSHODHAN mode this spinner loads no khasras. Every other mode
                    // loads basras for PMKISAN and khasras otherwise.
                    if (!ForWhat.equalsIgnoreCase("FASAL_SANSHODHAN")) {
                        spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                        if (ForWhat.equals("PMKISAN")){
                            AsyncCallWS_FillBasra asyncCallWS_fillBasra = new AsyncCallWS_FillBasra();
                            asyncCallWS_fillBasra.execute();
                        }else {
                            AsyncCallWS_FillKhasra asyncCallWS_fillKhasra = new AsyncCallWS_FillKhasra();
                            asyncCallWS_fillKhasra.execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Lets the user choose between repeating earlier crop details, which switches to ALLFASAL so
     * the khasra reply fills the checkable list, and new entry, which switches to FASAL so the
     * reply fills the spinner.
     */
    private void AlertForCrop() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.cgstate);
        alertDialogBuilder.setTitle("\u095eसल संशोधन");
        alertDialogBuilder
                .setMessage("विगत वर्ष की \u095eसल जानकारी / आक\u095cों को दोहराने के लिए [ हाँ ] चयन करें अन्यथा नया फसल प्रविष्ट करने हेतु [ नहीं ] चयन करें :")
                .setPositiveButton("हाँ [ दोहराएँ ]", (dialog, id) -> {
                    ForWhat = "ALLFASAL";
                    KhasraForAllFasal = new ArrayList<>();
                    AsyncCallWS_FillKhasra asyncCallWS_fillKhasra = new AsyncCallWS_FillKhasra();
                    asyncCallWS_fillKhasra.execute();

                })
                .setNegativeButton("नहीं [ प्रविष्ट करे ]", (dialog, id) -> {
                    ForWhat = "FASAL";
                    spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                    AsyncCallWS_FillKhasra asyncCallWS_fillKhasra = new AsyncCallWS_FillKhasra();
                    asyncCallWS_fillKhasra.execute();
                });
        alertDialogBuilder.create();

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The buttons exist only after show(), so they are coloured afterwards. The null checks
        // guard against a dialog built without that button.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        if (nbutton != null) {
            nbutton.setTextColor(getResources().getColor(R.color.colorRed));
        }
        if (pbutton != null) {
            pbutton.setTextColor(getResources().getColor(R.color.colorGreen));
        }
    }

   /**
    * Each task's result but AsyncCallWS_GetGirdawari's passes through the shared ServiceResult field
    * and is read in onPostExecute on the main thread. Each onPreExecute replaces PDialog with a new dialog.
    */
   private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_GetGram");
            // The dialog is shown before the request starts and dismissed in onPostExecute whether
            // the reply was used or not.
            PDialog = new TransparentProgressDialog(PatCropDetail.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground :AsyncCallWS_GetGram");
            // Each row of request_data is a parameter name followed by its value, cut out of
            // UserId by the same positions as in FillGramSpinnerFromLDB.
            String[][] request_data = new String[3][2];
            request_data[0][0] = "distID";
            request_data[0][1] = UserId.substring(3, 5);
            request_data[1][0] = "tehID";
            request_data[1][1] = UserId.substring(5, 7);
            request_data[2][0] = "halkaID";
            request_data[2][1] = UserId.substring(7);
            ServiceResult = help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka_JS",
                    request_data,
                    dbhelp.Get_WSDL_NAMESPACE(),
                    dbhelp.Get_SOAP_ADDRESS()
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_GetGram");
            // A null or empty reply leaves the spinner unfilled. An "Error" reply reaches
            // FillGramSpinner, which closes the screen.
            if (ServiceResult != null) {
                if (!ServiceResult.equals("")) {
                    FillGramSpinner(ServiceResult);
                }
            }
            PDialog.dismiss();
        }
    }

    /**
     * Loads the khasras of SelectedGram. The same reply fills either the checkable list or the
     * spinner, depending on the mode read when the reply arrives.
     */
    private class AsyncCallWS_FillKhasra extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_FillKhasra");
            PDialog = new TransparentProgressDialog(PatCropDetail.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground :AsyncCallWS_FillKhasra");
            String[][] request_data = new String[1][2];
            request_data[0][0] = "srno";
            request_data[0][1] = SelectedGram;
            ServiceResult = help.GetServiceResult("Get_KhasraList_JS",
                    request_data,
                    dbhelp.Get_WSDL_NAMESPACE(),
                    dbhelp.Get_SOAP_ADDRESS()
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_FillKhasra");
            if (ServiceResult != null) {
                // The mode is read here rather than when the task is started, so AlertForCrop's
                // setting of ForWhat before execute decides which view is filled.
                if (ForWhat.equals("ALLFASAL"))
                    FillKhasraList(ServiceResult);
                else
                    FillKhasraSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Calls the same khasra list service as AsyncCallWS_FillKhasra, but its reply is always shown
     * as basras.
     */
    private class AsyncCallWS_FillBasra extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_FillBasra");
            PDialog = new TransparentProgressDialog(PatCropDetail.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground :AsyncCallWS_FillBasra");
            String[][] request_data = new String[1][2];
            request_data[0][0] = "srno";
            request_data[0][1] = SelectedGram;
            ServiceResult = help.GetServiceResult("Get_KhasraList_JS",
                    request_data,
                    dbhelp.Get_WSDL_NAMESPACE(),
                    dbhelp.Get_SOAP_ADDRESS()
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_FillBasra");
            if (ServiceResult != null) {
                FillBasraSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }

    }

    /**
     * Shows no progress dialog of its own. It starts while a khasra or basra task may still hold
     * PDialog, and it writes the shared ServiceResult field.
     */
    private class AsyncCallWS_FillOwnerDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_FillOwnerDetail");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground :AsyncCallWS_FillOwnerDetail");
            String[][] request_data = new String[2][2];
            request_data[0][0] = "Srno";
            request_data[0][1] = SelectedGram;
            request_data[1][0] = "KhasraNo";
            request_data[1][1] = SelectedKhasra;
            // Sends SelectedGram and SelectedKhasra as they stand when doInBackground runs. In
            // PMKISAN mode SelectedKhasra holds the basra.
            ServiceResult = help.GetServiceResult("Get_Owener_with_srno_Khasra_JS",
                    request_data,
                    dbhelp.Get_WSDL_NAMESPACE(),
                    dbhelp.Get_SOAP_ADDRESS()
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_FillOwnerDetail");
            if (ServiceResult != null) {
                FillBhuSwamiList(ServiceResult);
            }
        }
    }

    /**
     * Fetches the latest girdawari of the chosen khasra from the service and stores it in the
     * local database, then shows the stored crops.
     */
    private class AsyncCallWS_GetGirdawari extends AsyncTask<Void, Void, Void> {
        String ServiceResult; // its own reply: AsyncCallWS_FillOwnerDetail runs alongside and uses the activity's field

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(PatCropDetail.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] request_data = new String[3][2];
            request_data[0][0] = "Vsrno";
            request_data[0][1] = SelectedGram;
            request_data[1][0] = "Khasrano";
            request_data[1][1] = SelectedKhasra;
            request_data[2][0] = "Season";
            // Season is sent as the class field holds it and is not changed anywhere in this
            // class.
            request_data[2][1] = Season;
            ServiceResult = help.GetServiceResult("GetLatestGirdwari_JS",
                    request_data,
                    dbhelp.Get_WSDL_NAMESPACE(),
                    dbhelp.Get_SOAP_ADDRESS()
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null) {
                if (!ServiceResult.equals("")) {
                    // Only a reply containing "A" is handed to Save_Crops. FillCropList runs for
                    // any non-empty reply, so a reply without crop data shows the empty entry
                    // state.
                    if (ServiceResult.contains("A")) {
                        help.Save_Crops(ServiceResult, SelectedKhasra, SelectedBasra, SelectedGram, TotArea, dbhelp);
                    }
                    FillCropList();
                }
            }
            PDialog.dismiss();
        }
    }

    /**
     * Asks the service to repeat earlier crop details for all checked khasras of the village. The
     * reply is expected to be the count of khasras repeated.
     */
    private class AsyncCallWS_REP_FASAL extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_REP_FASAL");
            PDialog = new TransparentProgressDialog(PatCropDetail.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground :AsyncCallWS_REP_FASAL");
            String[][] request_data = new String[3][2];
            request_data[0][0] = "Srno";
            request_data[0][1] = SelectedGram;
            request_data[1][0] = "MultipleKhasre";
            // The khasra string is rebuilt here from the current selection, in the format shown at
            // getSelectedKhasre.
            request_data[1][1] = getSelectedKhasre();
            request_data[2][0] = "USERID";
            request_data[2][1] = UserId;
            ServiceResult = help.GetServiceResult("RepeatCropOfSelectedKhasra",
                    request_data,
                    dbhelp.Get_WSDL_NAMESPACE(),
                    dbhelp.Get_SOAP_ADDRESS()
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_REP_FASAL");
            if (ServiceResult != null) {
                Toast.makeText(PatCropDetail.this, "" + ServiceResult, Toast.LENGTH_SHORT).show();
                // The reply is compared as text. For example, with three khasras checked, "0"
                // gives the error, "3" the full success and "1" the partial warning with that
                // count.
                if (ServiceResult.equalsIgnoreCase("0")) {
                    help.ErrorSnackBar(btnAllFasalVivran, "चयनित खसरों में से किसी भी खसरे का पूर्व वर्ष का फसल मौजूद नहीं है , कृपया नया फसल प्रविष्ट करें");
                } else if (ServiceResult.equalsIgnoreCase("" + KhasraForAllFasal.size())) {
                    help.SuccessSnackBar(btnAllFasalVivran, "चयनित सभी खसरों का फसल विवरण पूर्व वर्ष की तरह दोहराया गया");
                } else {
                    help.WarnSnackBar(btnAllFasalVivran, "चयनित खसरों में से कुल " + ServiceResult + " खसरों का फसल विवरण दोहाराया गया , बाकी बचे खसरों के लिए फसल प्रविष्ट करें");
                }
            }
            PDialog.dismiss();
        }
    }

    /**
     * Keeps KhasraForAllFasal in step with the checked rows of KhasraList. It creates the list if
     * an item click arrives before any was set.
     */
    public class CheckBoxClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View vi, int position, long id) {
            // The rows come from list_with_checkbox, so each row view is cast to a
            // CheckedTextView. Its state is read after the list has toggled it for this click.
            CheckedTextView cb = (CheckedTextView) vi;
            String SelectedKhasraforallfasal = cb.getText().toString().trim();
            if (KhasraForAllFasal == null) {
                KhasraForAllFasal = new ArrayList<>();
            }
            if (cb.isChecked()) {
                if (!SelectedKhasraforallfasal.equals("")) {
                    KhasraForAllFasal.add(SelectedKhasraforallfasal);
                }
            } else {
                // an unchecked khasra is no longer part of the selection
                KhasraForAllFasal.remove(SelectedKhasraforallfasal);
            }
        }
    }

    /**
     * Sets the list's height to the sum of its rows plus the dividers between them, so every row
     * shows without scrolling inside the list. A list with no adapter is left unchanged.
     */
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        // sum the measured heights of all items
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            // measure(0, 0) measures each row with no size limit in either direction, so it
            // reports the row's natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. For example, three rows of 40 px
        // with 2 px dividers give 120 + 2 × 2 = 124 px.
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        // print height of adapter on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

}
