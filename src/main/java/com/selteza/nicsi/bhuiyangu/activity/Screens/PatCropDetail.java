/*
 * Lets a field user pick a village and a khasra (or basra), then shows that plot's owners from a
 * SOAP service and its crop (girdawari) rows from local SQLite tables. The "For" extra sets
 * ForWhat, which decides the title, the menu, which lookups run and where a click on an owner row
 * leads. The selection lives in shared fields (SelectedGram, SelectedKhasra, SelectedBasra,
 * TotArea, ForWhat) that the AsyncTask inner classes read in the background. Most tasks write the
 * reply into ServiceResult, and their onPostExecute passes it to a Fill* method that builds the
 * next spinner or list. The usual order is village list, then village choice, then khasra fetch,
 * then khasra choice, then owners and crops. Screens started with request code 99 refresh the crop
 * list when they return.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.selteza.nicsi.bhuiyangu.activity.Administrator.PmKisanEntry;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFiveCol;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFourCol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the click listener for the owner list (BhuSwammiList). The multi-select
 * khasra list uses the separate CheckBoxClick listener.
 */
public class PatCropDetail extends AppCompatActivity implements AdapterView.OnItemClickListener  {
    /**
     * Holds the OID of the owner row last clicked. It is forwarded as the "OID" extra to the
     * Aadhar screens.
     */
    String SelectedIOD;
    DBHelper dbhelp;
    BhuiyanHelper help;
    /**
     * SelectedGram holds the village serial number, with "0" meaning the placeholder row.
     * SelectedKhasra usually holds one khasra number, but in the PM-Kisan flow it holds the basra
     * number. After the repeat-all button is pressed it holds the quoted list built by
     * getSelectedKhasre.
     */
    public String SelectedGram,SelectedBasra,SelectedKhasra,TotArea,SelectedVillageName;
    /**
     * ForWhat is rewritten at run time: BHUSWAMIDETAIL becomes BHUSWAMI, and FASAL_SANSHODHAN
     * becomes FASAL on the first village pick. ServiceResult is shared by every task except the
     * owner lookup. Season is a fixed value sent to the girdawari service.
     */
    public String UserId,ServiceResult,ForWhat,Season = "2";
    /**
     * The same code is used when asking for the permission and when matching the reply in
     * onRequestPermissionsResult.
     */
    private static final int  MY_PERMISSIONS_REQUEST_CAMERA = 1;
    ListView BhuSwammiList,Crop_List,KhasraList;
    /**
     * KhasraForAllFasal holds the trimmed text of each checked row in the multi-select khasra
     * list. OID holds owner ids in the same order as the owner rows, without the header.
     */
    ArrayList<String> KhasraForAllFasal,OID;
    Button btnAllFasalVivran,btn_AddCrop,btn_RepeatCrop;
    Spinner spn_CD_Gram,spn_DharnaDhikar,spn_CD_KhasraKramank;
    /**
     * There is one dialog field for all tasks. Each task except the owner lookup makes a new one
     * in onPreExecute and dismisses whatever the field holds in onPostExecute.
     */
    TransparentProgressDialog PDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_crop_detail);
        InitializeControl();
        // Repeats last year's crops for every checked khasra. Nothing happens while SelectedGram
        // is empty, and an empty checked list only shows an error snackbar.
        btnAllFasalVivran.setOnClickListener(view -> {
            if(!SelectedGram.equals(""))
            {
                // SelectedKhasra is overwritten with the quoted list. For example, checking "12"
                // and "15/1" gives N'12',N'15/1', with a trailing comma.
                SelectedKhasra=getSelectedKhasre();
                if(!SelectedKhasra.equals(""))
                {
                    new AsyncCallWS_REP_FASAL().execute();
                }
                else {
                    help.ErrorSnackBar(btnAllFasalVivran,"फसल विगतवर्ष की तरह दोहराने के लिए \u0959सरा चयन करें..");
                }
            }
        });
        btn_AddCrop.setOnClickListener(v -> {
            // When crops are already stored for this village and khasra the user is asked before
            // they are replaced. Otherwise AddCropType opens under request code 99 so the list
            // refreshes on return.
            if(dbhelp.CropExist(SelectedGram,SelectedKhasra))
            {
                CropExistWarningDialog();
            }
            else{
                Intent intent = new Intent(this, AddCropType.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("TotArea", TotArea);
                intent.putExtra("Basra", SelectedBasra);
                startActivityIfNeeded(intent, 99);
            }
        });
        //Moves the existing crop entry of the khasra to the current crop year
        btn_RepeatCrop.setOnClickListener(v -> {
            // Sets Cyear to the current crop year for every T_CropDetail row of this village and
            // khasra, whatever year it held, and marks the rows unsynchronised with isSynch='N'.
            // Values go through escapeSql before being placed in the literals. The success
            // snackbar appears only when UpdateRecordByQuery returns true.
            if(dbhelp.UpdateRecordByQuery("Update T_CropDetail set Cyear='"+dbhelp.GetCurrentCropYear()+"', isSynch='N'"+",LAST_UPDATED_ON='"+dbhelp.GetCurrentDate()+"' where Csrno='"+escapeSql(SelectedGram)+"' and KhasraNo='"+escapeSql(SelectedKhasra)+"'"))
            {
                help.SuccessSnackBar(btn_AddCrop,"गिरदावरी पुनरावृत्ति सुरक्षित किया गया कृपया गिरदावरी EXPORT करें");
            }
        });
    }
    //Doubles single quotes so a value can be placed inside a SQL string literal
    private static String escapeSql(String value){
        // For example, "O'Neil" becomes "O''Neil", which SQL reads back as the original text. A
        // null input comes back as null.
        return value == null ? null : value.replace("'", "''");
    }
    //Initialize All controls from XML file
    void InitializeControl(){
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        btnAllFasalVivran =findViewById(R.id.btn_AllFasalVivran);
        BhuSwammiList = findViewById(R.id.BhuSwammi_List);
        KhasraList = findViewById(R.id.Khasra_List);
        Crop_List = findViewById(R.id.Crop_List);
        spn_CD_Gram = findViewById(R.id.spn_crpdtl_gram);
        spn_DharnaDhikar = findViewById(R.id.spn_DharnaDhikar);
        spn_CD_KhasraKramank = findViewById(R.id.spn_crpdtl_khasraKramank);
        btn_AddCrop= findViewById(R.id.btn_AddCrop);
        btn_RepeatCrop= findViewById(R.id.btn_RepeatCrop);

        // Without any extras the screen cannot know its mode or user, so it closes.
        if(getIntent().getExtras() != null){
            UserId=getIntent().getStringExtra("UserId");
            ForWhat = getIntent().getStringExtra("For");
            // Every mode except BHUSWAMIDETAIL loads the village list from the service. This needs
            // a non-empty UserId and a network connection, otherwise the activity finishes. The
            // title checks below still run, because finish() does not return early.
            if(!ForWhat.equals("BHUSWAMIDETAIL")){
                if(!UserId.equalsIgnoreCase("")){
                    if (help.isOnline(PatCropDetail.this)) {
                        try{
                            // AsyncCallWS_GetGram slices UserId by position, so UserId must be
                            // long enough for substring(7).
                            new AsyncCallWS_GetGram().execute();
                        }catch (Exception exp){}
                    }else{
                        Toast.makeText(this, "कृपया इंटरनेट से कनेक्ट करें.." , Toast.LENGTH_SHORT).show();
                        PatCropDetail.this.finish();
                    }
                }else{
                    finish();
                }
            }
            // Titles are picked by exact string match. Modes with no branch here, such as FASAL or
            // PMKISAN, keep the layout's default title.
            if(ForWhat.equals("FASAL_SANSHODHAN")) {
                setTitle("\u095eसल संशोधन");
            }
            if(ForWhat.equals("BHUSWAMI")) {
                setTitle("भू-स्वामी विवरण ..");
            }

            if(ForWhat.equals("ALLFASAL")) {
                setTitle("ग्राम का पूर्ण \u095eसल संसोधन");
                Snackbar.make(btnAllFasalVivran,"नोट :संशोधन पश्चात प्रभावित सभी खसरों से संबन्धित डिजिटल हस्ताक्षरित दस्तावेजों का पुनः सत्यापन करना अनिवार्य है!", Snackbar.LENGTH_LONG).show();
            }

            if(ForWhat.equals("DSCREPORTLIST")) {
                setTitle("DSCLIST");
            }

            if(ForWhat.equals("ADHAR")) {
                setTitle("आधार स्कैन करें");
            }

            if(ForWhat.equals("GENINFO")) {
                setTitle("सामान्य जानकारी");
            }

            if(ForWhat.equals("LANDUSE")) {
                setTitle("भूमि उपयोग का विवरण");
            }
            // In this mode the caller has already chosen the village and khasra, so the spinners
            // are hidden and the owner list is loaded directly.
            if(ForWhat.equals("BHUSWAMIDETAIL")) {

                setTitle("भू-स्वामी विवरण");
                // The rewrite happens before the options menu is built, so the owner menu and the
                // owner-row click branch both see BHUSWAMI.
                ForWhat="BHUSWAMI";
                if(getIntent().hasExtra("SRNO"))
                    SelectedGram = getIntent().getStringExtra("SRNO");
                if(getIntent().hasExtra("Khasra"))
                    SelectedKhasra = getIntent().getStringExtra("Khasra");
                if(getIntent().hasExtra("TotArea"))
                    TotArea = getIntent().getStringExtra("TotArea");
                if(getIntent().hasExtra("VillName"))
                    SelectedVillageName = getIntent().getStringExtra("VillName");

                // If either the SRNO or the Khasra extra is missing or empty, nothing is loaded
                // and the spinners stay hidden and empty.
                if(SelectedGram != null && SelectedKhasra != null && !SelectedGram.equals("") && !SelectedKhasra.equals("")){
                    spn_CD_Gram.setVisibility(View.GONE);
                    spn_CD_KhasraKramank.setVisibility(View.GONE);
                    new AsyncCallWS_FillOwnerDetail().execute();
                }
            }
        }else{
            finish();
        }
    }

    /**
     * Turns the checked khasras into a comma-joined run of N'…' literals, escaping quotes and
     * keeping a trailing comma. It returns "" when the list is null or empty, and the repeat
     * button treats "" as no selection.
     */
    private String getSelectedKhasre(){
        String khasra="";
        if(KhasraForAllFasal!=null){
            for (int i=0;i<KhasraForAllFasal.size();i++) {
                khasra+="N'"+escapeSql(KhasraForAllFasal.get(i).trim())+"',";
            }
        }
        return khasra;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // BHUSWAMI mode, including BHUSWAMIDETAIL after its rewrite, gets the bhuswami menu. Every
        // other mode gets the logout menu.
        if(ForWhat.equals("BHUSWAMI")){
            getMenuInflater().inflate(R.menu.bhuswami, menu);
            return true;
        }else{
            getMenuInflater().inflate(R.menu.logout, menu);
            return true;
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_Logout) {
            LogoutDialog();
        }
        // This opens PatScreenTwo with OID "0", while a click on an owner row passes that owner's
        // real OID.
        if (id == R.id.action_AddOwner) {
            Intent intent = new Intent(this, PatScreenTwo.class);
            intent.putExtra("UserId", UserId);
            intent.putExtra("Village", SelectedGram);
            intent.putExtra("Khasra",  SelectedKhasra);
            intent.putExtra("VillName",  SelectedVillageName);
            intent.putExtra("OID", "0");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, the returned AadharValue is shown and handling stops.
        // For request code 99, which is used when returning from AddCropType, the crop list is
        // re-read whatever the result code.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Aadhar Value : "+data.getStringExtra("AadharValue"), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (requestCode == 99) {
            FillCropList();
        }
    }
    //When camera permission was denied, explain and offer to ask for it again
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // The retry dialog appears only when camera permission was denied and the system
                // still reports a rationale should be shown. "Re-Try" asks again with the same
                // request code, so this branch can repeat.
                if (grantResults.length > 0) {
                    boolean cameraPermission = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    if(!cameraPermission){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showMessageOKCancel("भुईयाँ एप्प संचालन के लिए अनुमति प्रदान करें",(dialog, which) -> {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                        ActivityCompat.requestPermissions(PatCropDetail.this,new String[] { Manifest.permission.CAMERA }, MY_PERMISSIONS_REQUEST_CAMERA);
                                    }
                                });
                            }
                        }
                    }
                }
        }
    }

    //Confirm logout and return to the Home screen
    private void LogoutDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    // The screen's own back handling runs first. Home is then started with
                    // NEW_TASK | CLEAR_TASK, which clears every activity in the task, so the user
                    // cannot go back into the logged-in screens.
                    PatCropDetail.super.onBackPressed();
                    Intent i = new Intent(getApplicationContext(),Home.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }).create().show();
    }
    //Check whether permission granted by user for camera than execute all process for scanning
    private boolean SetPermission_CAMERA(){
        // Returns true only when the permission is already held, or on releases before M where it
        // is granted at install. When it has to ask, it returns false and the caller does not
        // start scanning; the user must pick the option again after granting.
        boolean status=false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }else{
                status=true;
            }
        }else{
            status=true;
        }
        return status;
    }
    //Request for permission when  permission denied
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
    {
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setIcon(R.drawable.bhuiyan)
                .setMessage(message)
                .setPositiveButton("Re-Try", okListener)
                .create()
                .show();
    }

    /**
     * The dialog cannot be cancelled, so the user must answer. "Yes" deletes this khasra's crop
     * rows for the current crop year and all its T_CropKhasraDetail rows (with no year filter),
     * then opens AddCropType with code 99 so the list refreshes on return.
     */
    private void CropExistWarningDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("वर्ष "+dbhelp.GetCurrentCropYear()+" का गिरदावरी प्रविष्ट है क्या आप परिवर्तन करना चाहते है?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("[हाँ] परिवर्तन करें", (dialog, which) -> {
            dbhelp.DeleteByQuery("Delete from T_CropDetail where KhasraNo='"+escapeSql(SelectedKhasra)+"' and Csrno='"+escapeSql(SelectedGram)+"' and CYEAR='"+dbhelp.GetCurrentCropYear()+"'");
            dbhelp.DeleteByQuery("Delete from T_CropKhasraDetail where KhasraNo='"+escapeSql(SelectedKhasra)+"' and Csrno='"+escapeSql(SelectedGram)+"'");
            Intent intent = new Intent(this, AddCropType.class);
            intent.putExtra("UserId", UserId);
            intent.putExtra("Village", SelectedGram);
            intent.putExtra("Khasra", SelectedKhasra);
            intent.putExtra("TotArea", TotArea);
            intent.putExtra("Basra", SelectedBasra);
            startActivityIfNeeded(intent, 99);
        });
        alertDialog.setNegativeButton("[नहीं] वापस जाएँ", (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.show();
    }
    /**
     * Reads the village ids (vsrno) and names (villcdname) as parallel arrays. A placeholder is
     * put at index 0 of both, so a spinner position maps directly to an index in vsrno.
     */
    private void FillGramSpinner(String result){
        if(result.equals("Error")){
            finish();
        }
        final ArrayList<String>  vsrno = help.getJsonOBjValues(result,"vsrno");
        final ArrayList<String>  villname = help.getJsonOBjValues(result,"villcdname");
        vsrno.add(0,"0");
        villname.add(0,"- ग्राम चुनें -");

        // The adapter is attached only when at least one real village came back beyond the
        // placeholder.
        if(vsrno.size()>1){
            ArrayAdapter<String> db_adp = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout,R.id.txtListItem, villname);
            spn_CD_Gram.setAdapter(db_adp);
            spn_CD_Gram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Android fires this once for position 0 when the adapter is attached. The "0"
                // check below keeps that placeholder from starting a khasra fetch.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Any village change clears the old khasra list, the checked khasras and the
                    // khasra spinner, so nothing from the previous village is left selected.
                    KhasraList.setAdapter(null);
                    if(KhasraForAllFasal!=null){ KhasraForAllFasal.clear(); }
                    KhasraList.setVisibility(View.GONE);
                    spn_CD_KhasraKramank.setAdapter(null);
                    spn_CD_KhasraKramank.setVisibility(View.GONE);
                    SelectedGram = vsrno.get(i);
                    SelectedVillageName = spn_CD_Gram.getSelectedItem().toString().trim();
                    if(!SelectedGram.equals("0")) {
                        // FASAL_SANSHODHAN turns into FASAL on the first real pick, so later picks
                        // take the else branch. Both paths fetch khasras; only PMKISAN fetches
                        // basras instead.
                        if(ForWhat.equalsIgnoreCase("FASAL_SANSHODHAN")){
                            ForWhat="FASAL";
                            spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                            new AsyncCallWS_FillKhasra().execute();
                        }else{
                            spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                            if(ForWhat.equals("PMKISAN")) {
                                new AsyncCallWS_FillBasra().execute();
                            }
                            else{
                                new AsyncCallWS_FillKhasra().execute();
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
     * Keys A, B and C give parallel arrays of khasra numbers, basra numbers and areas. A
     * placeholder is put at index 0 of each to keep them aligned: with two khasras returned, each
     * list has three entries and position 2 picks the second khasra with its basra and area.
     */
    private void FillKhasraSpinner(String MyResult){
        if(MyResult.equals("Error")){
            help.ErrorSnackBar(btnAllFasalVivran, "पुनः कोशिश करें..");
        }else{
            final ArrayList<String> khasraNos=help.getJsonOBjValues(MyResult,"A");
            final ArrayList<String> basraNos=help.getJsonOBjValues(MyResult,"B");
            final ArrayList<String> areas=help.getJsonOBjValues(MyResult,"C");

            areas.add(0,"0");
            basraNos.add(0,"0");
            khasraNos.add(0,"- खसरा चुनें -");

            if(khasraNos.size()>1){
                spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                ArrayAdapter<String> khasra_adp = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout,R.id.txtListItem, khasraNos);

                spn_CD_KhasraKramank.setAdapter(khasra_adp);

                spn_CD_KhasraKramank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the placeholder and is ignored, which also covers the
                        // automatic first selection.
                        if(i>0){
                            SelectedKhasra=khasraNos.get(i);
                            SelectedBasra=basraNos.get(i);
                            TotArea= areas.get(i);

                            // Both buttons stay hidden until the owner list loads;
                            // FillBhuSwamiList shows the add button again.
                            btnAllFasalVivran.setVisibility(View.GONE);
                            btn_AddCrop.setVisibility(View.GONE);
                            if(!SelectedKhasra.equals("0")){
                                if (help.isOnline(getApplicationContext())) {
                                    // The owner lookup and the crop lookup are started one after
                                    // the other. The owner task keeps its own result field so the
                                    // girdawari task cannot overwrite it.
                                    new AsyncCallWS_FillOwnerDetail().execute();
                                    // Crops already stored locally are shown as they are.
                                    // Otherwise the latest girdawari is fetched from the service,
                                    // saved, and then shown.
                                    if(dbhelp.CropExist(SelectedGram,SelectedKhasra))
                                    {
                                        FillCropList();
                                    }
                                    else{
                                        new AsyncCallWS_GetGirdawari().execute();
                                    }
                                }else{
                                    help.ErrorSnackBar(btnAllFasalVivran,"कृपया इंटरनेट से कनेक्ट करें..");
                                    finish();
                                }
                            }else{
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
    }


    /**
     * Only key B is read. Both SelectedBasra and SelectedKhasra take the basra value, so the owner
     * lookup sends the basra number as KhasraNo.
     */
    private void FillBasraSpinner(String MyResult){
        if(MyResult.equals("Error")){
            return;
        }
        final ArrayList<String>  basraNos=help.getJsonOBjValues(MyResult,"B");
        basraNos.add(0,"- बसरा चुनें -");

        spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
        ArrayAdapter<String> khasra_adp = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout,R.id.txtListItem,basraNos);

        spn_CD_KhasraKramank.setAdapter(khasra_adp);
        spn_CD_KhasraKramank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SelectedBasra = basraNos.get(i);
                SelectedKhasra = basraNos.get(i);
                btnAllFasalVivran.setVisibility(View.GONE);
                // The placeholder at position 0 is still copied into the fields, but this check
                // stops it from starting a lookup.
                if (i > 0 && !SelectedGram.equals("0") && !SelectedBasra.equals("0")) {
                    if (help.isOnline(getApplicationContext())) {
                        new AsyncCallWS_FillOwnerDetail().execute();
                    }else{
                        help.ErrorSnackBar(btnAllFasalVivran,"कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Any result containing "Error" hides the owner list instead of parsing it.
     */
    private void FillBhuSwamiList(String MyResult){
        if(!MyResult.contains("Error")) {
            ArrayList<HashMap<String, String>> OwnerList = new ArrayList<>();
            LayoutInflater mInflater = getLayoutInflater();
            ViewGroup header=(ViewGroup)mInflater.inflate(R.layout.header_four_col_layout,BhuSwammiList,
                    false);
            TextView caption1= (TextView)header.findViewById(R.id.lbl1);
            TextView caption2= (TextView)header.findViewById(R.id.lbl2);
            TextView caption3= (TextView)header.findViewById(R.id.lbl3);
            TextView caption4= (TextView)header.findViewById(R.id.lbl4);

            caption1.setText("क्रमांक");
            caption2.setText("भूस्वामी");
            caption3.setText("पिता / पति");
            caption4.setText("पता");

            // The OwnerDetails and OID arrays are read in parallel. OwnerIDs must have at least as
            // many entries as OwnerDetails, or the get below fails.
            final ArrayList<String> OwnerDetails = help.getJsonOBjValues(MyResult, "OwnerDetails");
            final ArrayList<String> OwnerIDs = help.getJsonOBjValues(MyResult, "OID");
            OID= new ArrayList<String>();
            if (OwnerDetails.size() > 0) {
                // The loop starts at 1, so entry 0 of both arrays is skipped. OID index k
                // therefore holds OwnerIDs entry k+1, matching the list row k+1 that is numbered
                // "[ k+1 ]".
                for (int i = 1; i < OwnerDetails.size(); i++) {
                    OID.add(OwnerIDs.get(i));
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("First", "[ " + i + " ]");
                    // Each entry is split on commas into name, father or husband, and address;
                    // missing parts become "". For example, "Ram,Shyam" gives Second "Ram", Third
                    // "Shyam", Fourth "". Any pieces after the third are dropped.
                    String[] split = OwnerDetails.get(i).split(",");

                    if ((split.length-1) >= 0) {
                        hashMap.put("Second", split[0]);
                    } else {
                        hashMap.put("Second", "");
                    }
                    if ((split.length-1) >= 1) {
                        hashMap.put("Third", split[1]);
                    } else {
                        hashMap.put("Third", "");
                    }
                    if ((split.length-1) >= 2) {
                        hashMap.put("Fourth", split[2]);
                    } else {
                        hashMap.put("Fourth", "");
                    }

                    OwnerList.add(hashMap);
                }
                ListViewAdaptersFourCol fAdapter = new ListViewAdaptersFourCol(this, OwnerList);

                // addHeaderView adds another header on every call, so the check keeps a single
                // header when the list is refilled for another khasra.
                if(BhuSwammiList.getHeaderViewsCount()==0){
                    BhuSwammiList.addHeaderView(header);
                }
                BhuSwammiList.setAdapter(fAdapter);
                BhuSwammiList.setVisibility(View.VISIBLE);
                BhuSwammiList.setOnItemClickListener(this);
                // A reply with exactly one entry also reaches here, giving an empty table with the
                // add-crop button shown.
                btn_AddCrop.setVisibility(View.VISIBLE);
            } else {
                help.WarnSnackBar(btnAllFasalVivran,"भू-स्वामी मौजूद नहीं है, कृपया अन्य खसरा का चयन करे..!");
            }
        }
        else{
            BhuSwammiList.setAdapter(null);
            BhuSwammiList.setVisibility(View.GONE);
        }
    }


    /**
     * Sizes a ListView to show all rows without scrolling. Each row is measured with unconstrained
     * specs and the heights are summed, then one divider is added between each pair of rows. For
     * example, 3 rows of 40px with a 2px divider give 120 + 2×2 = 124px.
     */
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        //sum the measured heights of all rows
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //apply the total height including dividers to the listview
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        // print height of rows on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

    //Fill crop data in listview
    private void FillCropList(){
        // Inner joins with T_Crop, T_BUAIPRAKAR and T_FASALKISM drop any crop row whose codes have
        // no matching lookup row. Rows of every year for this khasra are returned.
        String Query="select tc.CropCatName,tc.CDNAME,TB.BuaiPrakarName,TF.FasalKismName,tcd.Area,tc.CropCategory,tcd.Cyear from T_CropDetail tcd inner join T_Crop tc on tcd.CropCode=tc.crop inner join T_BUAIPRAKAR TB on TB.BuaiPrakarCode=tcd.BuaiPrakar inner join T_FASALKISM TF on TF.FasalKismCode=tcd.FasalKism where KhasraNo='"+escapeSql(SelectedKhasra)+"' and Csrno='"+escapeSql(SelectedGram)+"'";
        Cursor cur=dbhelp.getDataByQuery(Query);
        String Cyear="";
        if(cur.moveToFirst()) {
            // Only the first row's year is used. It decides the repeat button: hidden when it
            // equals the current crop year, shown otherwise so older entries can be moved forward.
            Cyear=cur.getString(cur.getColumnIndex("Cyear"));
            ArrayList<HashMap<String, String>> FList = new ArrayList<>();
            LayoutInflater mInflater = getLayoutInflater();
            ViewGroup header=(ViewGroup)mInflater.inflate(R.layout.header_five_col_layout,Crop_List,
                    false);
            TextView caption1= (TextView)header.findViewById(R.id.lbl1);
            TextView caption2= (TextView)header.findViewById(R.id.lbl2);
            TextView caption3= (TextView)header.findViewById(R.id.lbl3);
            TextView caption4= (TextView)header.findViewById(R.id.lbl4);
            TextView caption5= (TextView)header.findViewById(R.id.lbl5);

            caption1.setText("प्रकार");
            caption2.setText("फसल");
            caption3.setText("किस्म");
            caption4.setText("बुवाई");
            caption5.setText("क्षेत्रफल");

            do {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("First", cur.getString(cur.getColumnIndex("CropCatName")));
                hashMap.put("Second", cur.getString(cur.getColumnIndex("CDNAME")));
                hashMap.put("Third", cur.getString(cur.getColumnIndex("BuaiPrakarName")));
                hashMap.put("Fourth", cur.getString(cur.getColumnIndex("FasalKismName")));
                hashMap.put("Fifth", cur.getString(cur.getColumnIndex("Area")));
                FList.add(hashMap);
            } while (cur.moveToNext());
            ListViewAdaptersFiveCol fAdapter = new ListViewAdaptersFiveCol(this, FList);
            // The header is attached once, for the same reason as in the owner list.
            if(Crop_List.getHeaderViewsCount()==0)
            {
                Crop_List.addHeaderView(header);
            }

            help.InfoSnackBar(btn_RepeatCrop,"गिरदावरी वर्ष : "+Cyear);
            if(Cyear.equals(dbhelp.GetCurrentCropYear()))
            {
                btn_RepeatCrop.setVisibility(View.GONE);
            }
            else{
                btn_RepeatCrop.setVisibility(View.VISIBLE);
            }
            Crop_List.setAdapter(fAdapter);
            Crop_List.setVisibility(View.VISIBLE);
            // The add button's label switches between change (rows exist) and new entry (no rows).
            // The cursor is closed on both paths.
            btn_AddCrop.setText("गिरदावरी परिवर्तन");
        } else {
            Crop_List.setAdapter(null);
            Crop_List.setVisibility(View.GONE);
            btn_AddCrop.setText("गिरदावरी प्रविष्टि");
            btn_RepeatCrop.setVisibility(View.GONE);
        }
        cur.close();
    }


    //Create popup dialog for user to select Aadhar option
    private void AadharOptionDialog(){
        // Both choices pass the village, khasra and the clicked owner's OID. Scanning opens
        // MainActivity only when camera permission is already granted; manual entry opens
        // AadharEntry.
        new AlertDialog.Builder(PatCropDetail.this)
                .setTitle("आधार प्रविष्टि")
                .setMessage("कृपया आधार प्रविष्टि चयन करें..")
                .setIcon(R.drawable.adhrscnsml)
                .setNegativeButton("[ आधार स्कैन करें ]", (arg0, arg1) -> {
                    Boolean status=SetPermission_CAMERA();
                    if(status) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("UserId", UserId);
                        intent.putExtra("SRNO", SelectedGram);
                        intent.putExtra("KhasraNo", SelectedKhasra);
                        intent.putExtra("OID", SelectedIOD);
                        startActivity(intent);
                    }
                })
                .setPositiveButton("[ आधार प्रविष्ट करें ]",(arg0, arg1) -> {
                    // when user selects manual Aadhar entry
                    Intent intent = new Intent(this, AadharEntry.class);
                    intent.putExtra("UserId", UserId);
                    intent.putExtra("SRNO", SelectedGram);
                    intent.putExtra("KhasraNo", SelectedKhasra);
                    intent.putExtra("OID", SelectedIOD);
                    startActivity(intent);
                }).create().show();
    }

    //When user select item from listbox than OnItemClick method will call
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions include the list header row
        int index = position - BhuSwammiList.getHeaderViewsCount();
        // A click on the header gives a negative index, and an index past OID is ignored, so only
        // real owner rows are handled.
        if(index < 0 || index >= OID.size()) {
            return;
        }
        SelectedIOD=(String) OID.get(index);
        // The branch is picked by ForWhat. A mode that matches no branch does nothing on click.
        if(SelectedIOD!=null && !SelectedIOD.equals("")) {
            if (ForWhat.equals("BHUSWAMI")) {
                // when user want to update Owner details by selecting row from list
                Intent intent = new Intent(this, PatScreenTwo.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("VillName", SelectedVillageName);
                intent.putExtra("OID", SelectedIOD);
                startActivity(intent);
            } else if (ForWhat.equals("ADHAR")) {
                // when user want to Update Aadhar Value
                AadharOptionDialog();
            } else if (ForWhat.equals("LANDUSE")) {
                // when user want to Update Land Uses Value
                Intent intent = new Intent(this, SanshodhanBhumiUpyog.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("VillageName", SelectedVillageName);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("Basra", SelectedBasra);
                intent.putExtra("TotArea", TotArea);
                startActivity(intent);
            } else if (ForWhat.equals("GENINFO")) {
                // when user want to Update general information
                Intent intent = new Intent(this, SanshodhanSamanyaJankari.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("VillageName", SelectedVillageName);
                intent.putExtra("Khasra", SelectedKhasra);
                intent.putExtra("Basra", SelectedBasra);
                intent.putExtra("TotArea", TotArea);
                startActivity(intent);
            } else if (ForWhat.equals("FASAL")) {
                //When user want to add Crop Detail
                if (dbhelp.CropExist(SelectedGram, SelectedKhasra)) {
                    FillCropList();
                } else {
                    Intent intent = new Intent(this, AddCropType.class);
                    intent.putExtra("UserId", UserId);
                    intent.putExtra("Village", SelectedGram);
                    intent.putExtra("Khasra", SelectedKhasra);
                    intent.putExtra("TotArea", TotArea);
                    intent.putExtra("Basra", SelectedBasra);
                    startActivityIfNeeded(intent, 99);
                }
            } else if (ForWhat.equals("PMKISAN")) {
                // when user want to open the PM-Kisan entry
                Intent intent = new Intent(this, PmKisanEntry.class);
                intent.putExtra("UserId", UserId);
                intent.putExtra("Village", SelectedGram);
                intent.putExtra("VillageName", SelectedVillageName);
                intent.putExtra("Basra", SelectedBasra);
                intent.putExtra("TotArea", TotArea);
                intent.putExtra("OID", SelectedIOD);
                // TotFamilyCount is the number of owner rows loaded for this basra.
                intent.putExtra("TotFamilyCount", OID.size());
                startActivity(intent);
            }
        }
    }

    /**
     * Builds a multi-select checkbox list of khasra numbers (key A), used when ForWhat is
     * ALLFASAL. Checks are tracked by CheckBoxClick. The local KhasraList shadows the field, so
     * the field is reached through this.
     */
    private void FillKhasraList(String MyResult){
        if(MyResult.equals("Error")){
            btnAllFasalVivran.setVisibility(View.GONE);
            Toast.makeText(this, "पुनः प्रयास करें", Toast.LENGTH_SHORT).show();
        }else{
            final ArrayList<String>  KhasraList=help.getJsonOBjValues(MyResult,"A");
            ArrayAdapter<String> db_adp = new ArrayAdapter<String>(this,R.layout.list_with_checkbox,KhasraList);
            this.KhasraList.setAdapter(db_adp);
            this.KhasraList.setVisibility(View.VISIBLE);
            this.KhasraList.setItemsCanFocus(false);
            this.KhasraList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            this.KhasraList.setOnItemClickListener(new CheckBoxClick());
            btnAllFasalVivran.setVisibility(View.VISIBLE);
        }
    }

    //Fill gram spinner from the local database using Dist/Tahsil/Halka taken from UserId
    private void FillGramSpinnerFromLDB(){
        // UserId is sliced by position the same way as in AsyncCallWS_GetGram.
        String distNo=UserId.substring(3,5);
        String tehsilNo=UserId.substring(5,7);
        String halka=UserId.substring(7);
        Cursor cur=dbhelp.getDataByQuery("select vsrno,villcdname from T_Village where distno='"+escapeSql(distNo)+"' and tehsilno='"+escapeSql(tehsilNo)+"' and halka='"+escapeSql(halka)+"'");
        final List<String> vsrno = new ArrayList<>();
        final List<String> villname = new ArrayList<>();
        // The placeholder is added only when at least one village row is found, so no rows leave
        // the spinner empty.
        if(cur.moveToFirst()){
            vsrno.add("0");
            villname.add("- ग्राम चुनें -");
            do {
                vsrno.add(cur.getString(0));
                villname.add(cur.getString(1));
            } while (cur.moveToNext());
        }
        ArrayAdapter<String> db_adp = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout,R.id.txtListItem, villname);
        spn_CD_Gram.setAdapter(db_adp);
        spn_CD_Gram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                KhasraList.setAdapter(null);
                KhasraList.setVisibility(View.GONE);
                spn_CD_KhasraKramank.setAdapter(null);
                spn_CD_KhasraKramank.setVisibility(View.GONE);
                SelectedGram = vsrno.get(i);
                SelectedVillageName = spn_CD_Gram.getSelectedItem().toString().trim();
                // A village picked while ForWhat is still FASAL_SANSHODHAN does not start a khasra
                // or basra fetch here.
                if(!SelectedGram.equals("0") && !SelectedGram.equals("- ग्राम चुनें -") && !ForWhat.equalsIgnoreCase("FASAL_SANSHODHAN")) {
                    spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
                    if(ForWhat.equals("PMKISAN")) {
                        new AsyncCallWS_FillBasra().execute();
                    }
                    else{
                        new AsyncCallWS_FillKhasra().execute();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    //Ask whether to repeat last year's crops for several khasras or enter a new crop
    private void AlertForCrop(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.cgstate);
        alertDialog.setTitle("\u095eसल संशोधन");
        alertDialog.setMessage("विगत वर्ष की \u095eसल जानकारी / आक\u095cों को दोहराने के लिए [ हाँ ] चयन करें अन्यथा नया फसल प्रविष्ट करने हेतु [ नहीं ] चयन करें :");
        // "Yes" switches to the multi-select khasra list (ALLFASAL) with a fresh empty checked
        // list. "No" switches to the single khasra spinner (FASAL).
        alertDialog.setPositiveButton("हाँ [ दोहराएँ ]", (dialog, which) -> {
            ForWhat="ALLFASAL";
            KhasraForAllFasal=new ArrayList<>();
            new AsyncCallWS_FillKhasra().execute();
        });
        alertDialog.setNegativeButton("नहीं [ प्रविष्ट करे ]", (dialog, which) -> {
            ForWhat="FASAL";
            spn_CD_KhasraKramank.setVisibility(View.VISIBLE);
            new AsyncCallWS_FillKhasra().execute();
        });
        alertDialog.create();
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if(btnNegative != null){
            btnNegative.setTextColor(getResources().getColor(R.color.colorRed));
        }
        if(btnPositive != null){
            btnPositive.setTextColor(getResources().getColor(R.color.colorGreen));
        }
    }


    /**
     * Keeps KhasraForAllFasal in step with the checkboxes. With CHOICE_MODE_MULTIPLE the ListView
     * toggles the row before calling this listener, so isChecked() already gives the new state.
     */
    public class CheckBoxClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            CheckedTextView checkbox= (CheckedTextView)view;
            boolean currentCheck = checkbox.isChecked();
            if (KhasraForAllFasal == null) {
                KhasraForAllFasal = new ArrayList<>();
            }
            String SelectedItem = checkbox.getText().toString().trim();

            if (currentCheck) {
                if(!SelectedItem.equals(""))
                {
                    // Empty row text is never added. The same text checked twice would be added
                    // twice.
                    KhasraForAllFasal.add(SelectedItem); //row checked
                }
            } else {
                // remove(Object) drops only the first equal entry.
                KhasraForAllFasal.remove(SelectedItem); //row unchecked
            }
        }
    }

    /**
     * Fetches the latest girdawari for one village and khasra from the service, for when no local
     * crop rows exist.
     */
    private class AsyncCallWS_GetGirdawari extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(PatCropDetail.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] paramsArray = new String[3][2];
            paramsArray[0][0] = "Vsrno";
            paramsArray[0][1] = SelectedGram;

            paramsArray[1][0] = "Khasrano";
            paramsArray[1][1] = SelectedKhasra;

            paramsArray[2][0] = "Season";
            paramsArray[2][1] = Season;
            ServiceResult = help.GetServiceResult("GetLatestGirdwari_JS",paramsArray,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null or empty reply leaves the crop list untouched. A non-empty reply is saved
            // only when it contains "A", and the list is re-read either way.
            if(ServiceResult!=null && !ServiceResult.equals("")){
                if(ServiceResult.contains("A")){
                    help.Save_Crops(ServiceResult,SelectedKhasra,SelectedBasra,SelectedGram,TotArea,dbhelp);
                }
                FillCropList();
            }
            PDialog.dismiss();
        }
    }

    /**
     * Asks the service to repeat last year's crops for the checked khasras. The reply is read as
     * the number of khasras repeated.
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
            String[][] paramsArray = new String[3][2];
            paramsArray[0][0] = "Srno";
            paramsArray[0][1] = SelectedGram;

            paramsArray[1][0] = "MultipleKhasre";
            // The quoted list is rebuilt here from the current checks rather than taken from
            // SelectedKhasra.
            paramsArray[1][1] = getSelectedKhasre();

            paramsArray[2][0] = "USERID";
            paramsArray[2][1] = UserId;

            ServiceResult = help.GetServiceResult("RepeatCropOfSelectedKhasra",paramsArray,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_REP_FASAL");
            if(ServiceResult!=null){
                Toast.makeText(PatCropDetail.this,""+ServiceResult, Toast.LENGTH_SHORT).show();
                // The reply is compared as text. "0" means none were repeated, and a count equal
                // to the number of checked khasras means all were. For example, with 3 checked,
                // "3" shows success and "2" warns that only 2 were repeated.
                if(ServiceResult.equalsIgnoreCase("0")){
                    help.ErrorSnackBar(btnAllFasalVivran,"चयनित खसरों में से किसी भी खसरे का पूर्व वर्ष का फसल मौजूद नहीं है , कृपया नया फसल प्रविष्ट करें");
                }else{
                    if(ServiceResult.equalsIgnoreCase(KhasraForAllFasal.size()+"")){
                        help.SuccessSnackBar(btnAllFasalVivran,"चयनित सभी खसरों का फसल विवरण पूर्व वर्ष की तरह दोहराया गया");
                    }else{
                        help.WarnSnackBar(btnAllFasalVivran,"चयनित खसरों में से कुल "+ServiceResult+" खसरों का फसल विवरण दोहाराया गया , बाकी बचे खसरों के लिए फसल प्रविष्ट करें");
                    }
                }
            }
            PDialog.dismiss();
        }
    }

    //To get khasra list by passing selected Srno as parameter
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
            String[][] paramsArray = new String[1][2];
            paramsArray[0][0] = "srno";
            paramsArray[0][1] = SelectedGram;
            ServiceResult = help.GetServiceResult("Get_KhasraList_JS",paramsArray,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_FillKhasra");
            if(ServiceResult!=null){
                // The target is chosen by ForWhat when the reply arrives: the checkbox list for
                // ALLFASAL, the single spinner otherwise.
                if(ForWhat.equals("ALLFASAL")){
                    FillKhasraList(ServiceResult);
                }else{
                    FillKhasraSpinner(ServiceResult);
                }
            }
            PDialog.dismiss();
        }
    }
    //To get khasra list by passing selected Srno as parameter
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
            String[][] paramsArray = new String[1][2];
            paramsArray[0][0] = "srno";
            paramsArray[0][1] = SelectedGram;
            ServiceResult = help.GetServiceResult("Get_KhasraList_JS", paramsArray, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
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
    //To Get Gram ListBy Passing Dist,/Tahsil/Halka as parameter
    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(PatCropDetail.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground :AsyncCallWS_GetGram");
            String[][] paramsArray = new String[3][2];
            paramsArray[0][0] = "distID";
            // UserId is read by position: characters 3–4 as district, 5–6 as tehsil, and
            // everything from 7 on as halka. For example, "xyz1203045" gives "12", "03" and "045".
            paramsArray[0][1] = UserId.substring(3, 5);

            paramsArray[1][0] = "tehID";
            paramsArray[1][1] = UserId.substring(5, 7);

            paramsArray[2][0] = "halkaID";
            paramsArray[2][1] = UserId.substring(7);
            ServiceResult = help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka_JS",paramsArray,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_GetGram");
            if(ServiceResult!=null && !ServiceResult.equals("")){
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
    //To get owner list by passing Srno and Khasra as parameter
    private class AsyncCallWS_FillOwnerDetail extends AsyncTask<Void, Void, Void> {
        /**
         * This task keeps its own result field instead of ServiceResult. When it is started just
         * before the girdawari or another lookup, the later task cannot overwrite this reply
         * before onPostExecute reads it.
         */
        private String OwnerResult;
        @Override
        protected void onPreExecute() {
            // No progress dialog is shown here, so the shared PDialog field stays with the task
            // started alongside this one.
            Log.i("Response", "onPreExecute :AsyncCallWS_FillOwnerDetail");
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground :AsyncCallWS_FillOwnerDetail");
            String[][] paramsArray = new String[2][2];
            paramsArray[0][0] = "Srno";
            paramsArray[0][1] = SelectedGram;

            paramsArray[1][0] = "KhasraNo";
            paramsArray[1][1] = SelectedKhasra;
            OwnerResult = help.GetServiceResult("Get_Owener_with_srno_Khasra_JS",paramsArray,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute :AsyncCallWS_FillOwnerDetail");
            // A null reply leaves the current owner list as it is.
            if(OwnerResult!=null){
                FillBhuSwamiList(OwnerResult);
            }
        }
    }
}
