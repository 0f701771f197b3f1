/*
 * Administrator menu that sends a user id on to data-entry screens and runs two chained background
 * sync flows. Export pushes the user's local owner, crop and Aadhar rows to a SOAP service one
 * step after another. Import pulls villages, owners and crop details from the service into local
 * tables, and each step ends with a prompt for the next. Both flows share the fields MethodCalled,
 * ServiceResult and Pbar. A dialog or listener sets MethodCalled; the AsyncTask reads it to pick
 * the query and web method and stores the reply in ServiceResult; its post-execute step then uses
 * both to write data or start the next step. Mutation entry first checks local tables for an
 * unfinished mutation before opening the mutation screen.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation.MutFinal;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation.Mutation;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.PatCropDetail;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Prop_Registration.PropRegistrationList;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.Sanshodhan_Option;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.CustomListAdapter;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.HelperClass;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.OwnerDetail;

/**
 * Implements OnItemClickListener so the owner and crop lists can use the activity itself as their
 * click handler, registered in ShowOwners and ShowCropDetails. The main menu uses its own
 * anonymous listener instead.
 */
public class AdminOptionPage extends AppCompatActivity implements AdapterView.OnItemClickListener {

    HelperClass help;
    DBHelper dbHelp;
    /**
     * Progress dialog shared by both AsyncTasks. Each onPreExecute replaces it with a new
     * instance, so it only ever refers to the dialog of the most recently started task.
     */
    TransparentProgressDialog Pbar;
    /**
     * MethodCalled is the step selector shared by the dialogs, both AsyncTasks and
     * UpdateLocalFlagSynchInServer. Several checks compare it with ==, which matches only because
     * every value assigned to it is one of the same string literals those checks test.
     * ServiceResult carries the web service reply from doInBackground to onPostExecute.
     */
    String UserId,ServiceResult,MethodCalled;
    /**
     * MutNo is written by IsUncompleteMutation and read by IsMutProcessComplete, so the first must
     * run before the second.
     */
    String MutNo,KhasraNo;
    ListView Menulist,DataDetailList;
    /**
     * Row-count label, which is also the anchor view for most snackbars on this screen.
     */
    TextView lblrowcnt;
    OwnerDetail ODC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_option_page);
        dbHelp = new DBHelper(this);
        help = new HelperClass();
        ODC = new OwnerDetail();

        // Looked up before the menu is filled, because menu actions and sync results anchor their
        // snackbars on this label.
        lblrowcnt = (TextView) findViewById(R.id.lblrowcnt);

        Intent intent = getIntent();
        Bundle ref = intent.getExtras();

        if (ref != null) {
            UserId=intent.getStringExtra("UserId");
            FillMenuWithImage();
        }else {
            finish();
        }
    }
    /**
     * Labels and icons are paired by index, so both arrays must keep the same length and order.
     * The click switch below maps list positions to actions using the same index.
     */
    private void FillMenuWithImage() {
        String[] aMenuList = {"भूस्वामी आधार प्रविष्ट करें",
                             "संशोधन",
                            "डाटा एक्सपोर्ट करें",
                            "अभिलेख दुरुस्ती",
                            "नामांतरण पंजीयन"};

        Integer[] aMenuIcon={R.drawable.scan,R.drawable.edit,R.drawable.upload,R.drawable.filechange,R.drawable.addinfo};
        CustomListAdapter adapter = new CustomListAdapter(this, aMenuList, aMenuIcon);
        Menulist=(ListView)findViewById(R.id.MenuList);
        Menulist.setAdapter(adapter);

        Menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The position is the index into aMenuList, so reordering the labels means
                // reordering these cases too.
                switch (position) {
                    // Opens PatCropDetail with the mode string ADHAR in the For extra, alongside
                    // the user id.
                    case 0 : Intent i4 = new Intent(AdminOptionPage.this, PatCropDetail.class);
                             i4.putExtra("UserId",UserId);
                             i4.putExtra("For","ADHAR");
                             startActivity(i4); break;
                    case 1 : Intent i9 = new Intent(AdminOptionPage.this, Sanshodhan_Option.class);
                             i9.putExtra("UserId",UserId);
                             startActivity(i9); break;
                    // Export does not start at once. An indefinite snackbar (duration -2 is
                    // Snackbar.LENGTH_INDEFINITE) waits for the EXPORT action, and that listener
                    // begins the owner, crop, Aadhar chain.
                    case 2 : Snackbar.make(lblrowcnt,"प्रविष्ट किये हुये आक\u095cों को सर्वर पर दर्ज करने हेतु EXPORT करें..",-2)
                            .setAction("EXPORT",new ExportClickListener())
                            .show(); ; break;
                    // Entry to Mutation is blocked only when an unfinished mutation exists and its
                    // five step flags are not all Y. In that case the snackbar offers to finish it
                    // in MutFinal. If all flags are Y, or nothing is unfinished, the Mutation
                    // screen opens directly.
                    case 3 : if(IsUncompleteMutation()){
                                if (!IsMutProcessComplete()){
                                    Snackbar.make(Menulist,"अपूर्ण नामांतरण पूर्ण करें",-2)
                                            .setAction("CLICK HERE",new CompleteMutation())
                                            .show();
                                }else{
                                    Intent i=new Intent(AdminOptionPage.this,Mutation.class);
                                    i.putExtra("UserId",UserId);
                                    startActivity(i);
                                }
                            }else {
                                Intent i=new Intent(AdminOptionPage.this,Mutation.class);
                                i.putExtra("UserId",UserId);
                                startActivity(i);
                            } break;
                    case 4 : Intent i6 = new Intent(AdminOptionPage.this, PropRegistrationList.class);
                             i6.putExtra("UserId",UserId);
                             startActivity(i6); break;

                    // Starts the chain at its last step, so only Aadhar rows are sent.
                    // UpdateLocalFlagSynchInServer starts no further task after the Aadhar step.
                    case 5 : MethodCalled="SendAdharToServer"; try { new AsyncCallWSToServer().execute(); }catch (Exception ex){} break;
                    // Connectivity is checked here before the prompt, and checked again when the
                    // prompt is confirmed.
                    case 6 : if (help.isOnline(getApplication()))
                                 AlertSynchVillage();
                             else
                                 help.ErrorSnackBar(lblrowcnt,"कृपया इंटरनेट से कनेक्ट करें..");
                             break;
                    case 7 : Intent i7 = new Intent(AdminOptionPage.this, PatCropDetail.class);
                             i7.putExtra("UserId",UserId);
                             i7.putExtra("For","DSCREPORTLIST");
                             startActivity(i7); break;
                }
            }
        });
    }

    /**
     * Joins T_Mutation to T_After_Mutation rows whose CompleteFlag is N; the first match supplies
     * MutNo. When nothing matches, every T_Mutation row is set to CompleteFlag Y, so the check is
     * not read-only. In that case MutNo keeps whatever value it held before.
     */
    private boolean IsUncompleteMutation() {
        Cursor curFlag=dbHelp.getDataByQuery("Select TM.MutNumber from T_Mutation TM " +
                "inner join T_After_Mutation TAM " +
                "ON TM.MutNumber=TAM.MutNumber and TAM.CompleteFlag='N'");
        boolean isUnComplete=false;
        if(curFlag.getCount()>0){
            curFlag.moveToFirst();
            isUnComplete=true;
            MutNo = curFlag.getString(curFlag.getColumnIndex("MutNumber"));
        }else{
            dbHelp.UpdateRecordByQuery("Update T_Mutation set CompleteFlag='Y'");
        }
        curFlag.close();
        return isUnComplete;
    }
    /**
     * Returns true only when T_Mutation_Flag has a row for MutNo with all five flags at Y.
     * Otherwise the mutation number is shown in an error snackbar, unless MutNo is the empty
     * string. Depends on MutNo having been set by IsUncompleteMutation.
     */
    private boolean IsMutProcessComplete() {
        Cursor curFlag=dbHelp.getDataByQuery("Select * from T_Mutation_Flag where BhuswamiFlag='Y' and KhasraFlag='Y' and AreaFlag='Y' and AadeshFlag='Y' and BasraFlag='Y' and MutNumber="+sqlLiteral(MutNo));
        boolean isComplete=false;
        if(curFlag.getCount()>0){
            isComplete=true;
        }else{
            if(!MutNo.equals("")){
                help.ErrorSnackBar(Menulist,""+MutNo);
            }
        }
        curFlag.close();
        return isComplete;
    }

    /**
     * Turns a value into a quoted SQL string literal for the hand-built queries in this class.
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any quote inside,
     * so ab'c becomes 'ab''c'. String.valueOf turns a null into the text null, so the query
     * compares against 'null' rather than SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void onBackPressed() {
        LogoutDialog();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout, menu);
        // Returning true makes the inflated logout menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_Logout) {
            // Only shows the confirmation dialog; the actual exit happens in its Yes handler. The
            // item is still passed on to the superclass afterwards.
            LogoutDialog();
        }

        return super.onOptionsItemSelected(item);
    }
    private void LogoutDialog(){
        // No simply dismisses the dialog. Yes finishes the activity through the superclass back
        // handling, which avoids the override above that would only reopen this dialog. It then
        // starts Home in a new, cleared task, so back cannot return to earlier screens.
        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no,null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // finish() is called in super
                        AdminOptionPage.super.onBackPressed();
                        // The application context is used because the activity is already
                        // finishing; FLAG_ACTIVITY_NEW_TASK is required when starting from a
                        // non-activity context.
                        Intent intent = new Intent(getApplicationContext(), Home.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .create().show();
    }
    /**
     * First prompt of the import chain. Yes, when online, starts the SynchVillage task; its reply
     * reaches ShowVillages through InsertVillageToLocalDB. Yes while offline shows an error and
     * closes the screen. No skips the download and shows the local villages, which leads on to the
     * owner prompt.
     */
    private void AlertSynchVillage(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setIcon(R.drawable.cgstate);
        alertDialogBuilder.setTitle("ग्राम इम्पोर्ट ..");
        alertDialogBuilder.setMessage("पुनः इम्पोर्ट करें ..")
                .setPositiveButton("हाँ",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        if (help.isOnline(getApplicationContext())){
                            MethodCalled="SynchVillage";
                            // MethodCalled must be set before execute, because onPreExecute,
                            // doInBackground and onPostExecute all read it.
                            new AsyncCallWSTOLocal().execute(new Void[0]);
                        }else{
                            help.ErrorSnackBar(lblrowcnt, "कृपया इंटरनेट से कनेक्ट करें..");
                            finish();
                        }
                    }
                })
                .setNegativeButton("नहीं",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        ShowVillages();
                    }
                });
        alertDialogBuilder.create();

        alertDialogBuilder.show();
    }
    /**
     * Second prompt of the import chain. Yes, when online, runs SynchOwner, and
     * InsertOwnerToLocalDB calls ShowOwners only if every parsed owner was inserted. No shows the
     * local owners straight away. Both routes to ShowOwners then open the crop prompt. Offline,
     * Yes shows an error and closes the screen.
     */
    private void AlertSynchOwner(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setIcon(R.drawable.cgstate);
        alertDialogBuilder.setTitle("भू-स्वामी इम्पोर्ट");
        alertDialogBuilder.setMessage("पुनः इम्पोर्ट करें ..")
                .setPositiveButton("हाँ",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        if (help.isOnline(getApplicationContext())){
                            MethodCalled="SynchOwner";
                            try{
                                new AsyncCallWSTOLocal().execute(new Void[0]);
                            }catch (Exception ex){}
                        }else{
                            help.ErrorSnackBar(lblrowcnt, "कृपया इंटरनेट से कनेक्ट करें..");
                            finish();
                        }
                    }
                })
                .setNegativeButton("नहीं",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        ShowOwners();
                    }
                });
        alertDialogBuilder.create();

        alertDialogBuilder.show();
    }
    /**
     * Last prompt of the import chain. Unlike the village and owner prompts, going offline here
     * only shows an error and keeps the screen open. No shows the local crop rows, and no further
     * prompt follows.
     */
    private void AlertSynchCropDetail(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setIcon(R.drawable.cgstate);
        alertDialogBuilder.setTitle("\u095eसल इम्पोर्ट ..");
        alertDialogBuilder.setMessage("पुनः इम्पोर्ट करें ..")
                .setPositiveButton("हाँ",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        if (help.isOnline(getApplicationContext())){
                            MethodCalled="SynchCropDetail";
                            try{
                                new AsyncCallWSTOLocal().execute(new Void[0]);
                            }catch (Exception ex){}
                        }else{
                            help.ErrorSnackBar(lblrowcnt, "कृपया इंटरनेट से कनेक्ट करें..");
                        }
                    }
                })
                .setNegativeButton("नहीं",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        ShowCropDetails();
                    }
                });
        alertDialogBuilder.create();

        alertDialogBuilder.show();
    }

    /**
     * Rows from Get_Array_With_Val are read as pairs of TehsilName and TehsilId; only the names go
     * into the detail list, and the label shows the count. When the table is empty nothing is
     * changed, so the previous list and label stay on screen.
     */
    private void ShowTehsils(){
        String[][] Tahsil=dbHelp.Get_Array_With_Val("TehsilName", "TehsilId", "T_Tehsil");
        if(Tahsil.length>0) {
            String[] ListDetails = new String[Tahsil.length];
            String[] Value = new String[Tahsil.length];
            for (int i = 0; i < Tahsil.length; i++) {
                ListDetails[i] = Tahsil[i][0];
                Value[i] = Tahsil[i][1];
            }
            DataDetailList=(ListView)findViewById(R.id.DataDetailList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem,ListDetails);
            DataDetailList.setAdapter(adapter);
            lblrowcnt.setText("कुल तहसील संख्या : "+Tahsil.length);
        }
    }
    /**
     * Shows village names and their count when any exist, then always opens the owner prompt.
     * Reaching this method, whether from import or from No, therefore moves the chain on to
     * owners.
     */
    private void ShowVillages(){

        dbHelp.getStringDataByQuery("select * from T_Village");
        // Each row holds the VillageName column first and VillId second; only column 0 is
        // displayed.
        String[][] Village=dbHelp.Get_Array_With_Val("VillageName", "VillId", "T_Village");
        if(Village!=null && Village.length > 0) {

            String[] ListDetails = new String[Village.length];
            String[] Value = new String[Village.length];

            for (int i = 0; i < Village.length; i++) {
                ListDetails[i] = Village[i][0];
                Value[i] = Village[i][1];
            }
            DataDetailList=(ListView)findViewById(R.id.DataDetailList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem,ListDetails);
            DataDetailList.setAdapter(adapter);
            lblrowcnt.setText("कुल ग्राम संख्या : "+Village.length);
        }
        AlertSynchOwner();
    }
    /**
     * Lists owner names from the OCDNAME column and registers this activity as the list's click
     * handler. It then opens the crop prompt whether or not any owners exist.
     */
    private void ShowOwners(){
        String[][] Owner=dbHelp.Get_Array_With_Val("OCDNAME", "id", "T_Owner");
        if(Owner!=null && Owner.length > 0) {
            String[] ListDetails = new String[Owner.length];
            String[] Value = new String[Owner.length];

            for (int i = 0; i < Owner.length; i++) {
                ListDetails[i] = Owner[i][0];
                Value[i] = Owner[i][1];
            }
            DataDetailList=(ListView)findViewById(R.id.DataDetailList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem,ListDetails);
            DataDetailList.setAdapter(adapter);
            // Clicks on an owner row go to onItemClick below, which echoes the row text in a
            // snackbar.
            DataDetailList.setOnItemClickListener(this);
            lblrowcnt.setText("भू-स्वामी संख्या : "+Owner.length);
        }
        AlertSynchCropDetail();
    }
    /**
     * Lists the CCROPCODE column of T_CropDetail with its count. This is the end of the import
     * chain, so no prompt follows.
     */
    private void ShowCropDetails(){

        String[][] Crop=dbHelp.Get_Array_With_Val("CCROPCODE", "Ccode", "T_CropDetail");
        if(Crop!=null && Crop.length > 0) {
            String[] ListDetails = new String[Crop.length];
            String[] Value = new String[Crop.length];

            for (int i = 0; i < Crop.length; i++) {
                ListDetails[i] = Crop[i][0];
                Value[i] = Crop[i][1];
            }
            DataDetailList=(ListView)findViewById(R.id.DataDetailList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem,ListDetails);
            DataDetailList.setAdapter(adapter);
            DataDetailList.setOnItemClickListener(this);
            lblrowcnt.setText("\u095eसल विवरण संख्या : "+Crop.length);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pData= parent.getItemAtPosition(position).toString();
        help.SuccessSnackBar(lblrowcnt,pData);
    }
    //////////////Export Start
    public class ExportClickListener  implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(help.isOnline(getApplicationContext())){

                MethodCalled ="SendOwnerToServer";
                new AsyncCallWSToServer().execute();
            }else {
                help.ErrorSnackBar(lblrowcnt,"कृपया इंटरनेट से कनेक्ट करें..");
                finish();
            }
        }
    }
    /**
     * Runs one export step chosen by MethodCalled. Each step queries the user's rows, moves the
     * cursor to the first row and passes it to the matching HelperClass send method, along with
     * the namespace and SOAP address from DBHelper. The reply is stored in ServiceResult. With no
     * rows, the step stores a local Not Synch marker instead, which UpdateLocalFlagSynchInServer
     * treats as a skip.
     */
    private class AsyncCallWSToServer extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start..", " डाटा भेजना शुरू हुआ "+MethodCalled);
            // The previous step dismisses its own dialog before chaining to this one, so only one
            // progress dialog is visible during the export chain.
            Pbar = new TransparentProgressDialog(AdminOptionPage.this);
            Pbar.show();
        }
        @Override
        protected Void doInBackground(Object... params)
        {
            Log.i("Working..", "... "+MethodCalled);
            // The four ifs are independent, but MethodCalled holds a single value during a run, so
            // one body executes.
            if(MethodCalled.equals("SendOwnerToServer")){
                Cursor curOwner = dbHelp.getDataByQuery("Select * from T_Owner where userid="+sqlLiteral(UserId));
                curOwner.moveToFirst();
                if(curOwner.getCount()>0){
                    curOwner.moveToFirst();
                    ServiceResult= help.SendOwnerDatatoServer("SynchOwnerToServer",curOwner,
                            dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                    curOwner.close();
                }else{
                    // This marker has no underscore but does contain Not Synch, so
                    // UpdateLocalFlagSynchInServer routes it to the silent skip branch and moves
                    // on to crops.
                    ServiceResult = "Owners Not Synch";
                    curOwner.close();
                }
            }
            if(MethodCalled.equals("SendCropToServer")){
                Cursor cropDetail = dbHelp.getDataByQuery("Select * from T_CropDetail where USERID="+sqlLiteral(UserId));
                if(cropDetail.getCount()>0){
                    cropDetail.moveToFirst();
                    ServiceResult= help.SendCropDetailToServer("SynchCropDetail",cropDetail,
                                                        dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                    cropDetail.close();
                }else{
                    ServiceResult = "Crops Not Synch";
                    cropDetail.close();
                }
            }
            if(MethodCalled.equals("SendAdharToServer")){
                // Columns are listed explicitly, so the cursor handed to SendAdharToServer has
                // exactly these 18 columns in this order, filtered to the current user.
                Cursor adharCursor = dbHelp.getDataByQuery("Select Uid ,Name,Gender ,Dob ,Yob ,Co ,Lm ,Loc ," +
                        "Vtc ,Dist ,State ,Pc,Po ,Subdist ,Srno ,KhasraNo,Userid,OID from T_Aadhar " +
                        "where Userid="+sqlLiteral(UserId));
                if(adharCursor.getCount()>0){
                    adharCursor.moveToFirst();
                    ServiceResult= help.SendAdharToServer("SynchAadharToServer",adharCursor
                            ,dbHelp.Get_WSDL_NAMESPACE(),dbHelp.Get_SOAP_ADDRESS());
                    adharCursor.close();
                }else{
                    ServiceResult = "Adhars Not Synch";
                    adharCursor.close();
                }
            }

            // Unlike the three chained steps, this step reads every T_Test row without a user
            // filter, and its result is only shown as a toast.
            if(MethodCalled.equals("SendTestToServer")){
                Cursor testData = dbHelp.getDataByQuery("Select * from T_Test");
                if(testData.getCount()>0){
                    testData.moveToFirst();
                    ServiceResult= help.SendTestDataToServer("SynchTestToServer", testData,
                            dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                    testData.close();
                }else{
                    ServiceResult = "Not Synch";
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "डाटाबेस में रिकार्ड अपडेट किया जा रहा है..."+MethodCalled);
            if((ServiceResult!=null)){

                if(MethodCalled.equals("SendOwnerToServer")){
                    Pbar.dismiss();
                    UpdateLocalFlagSynchInServer();
                }
                // else: the step above has already switched MethodCalled to the next step.
                else if(MethodCalled.equals("SendCropToServer")){
                    Pbar.dismiss();
                    UpdateLocalFlagSynchInServer();
                }
                else if(MethodCalled.equals("SendAdharToServer")){
                    Pbar.dismiss();
                    UpdateLocalFlagSynchInServer();
                }
                if(MethodCalled.equals("SendTestToServer")){
                    // The test step only reports the reply; it does not chain to another step.
                    Toast.makeText(AdminOptionPage.this,ServiceResult,Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Classifies ServiceResult and moves the chain from owner to crop to Aadhar. A reply
     * containing an underscore counts as newly saved; a local Not Synch marker is skipped
     * silently; any other reply is reported as already saved. The underscore test runs first, so a
     * reply containing both patterns counts as saved. ServiceResult is cleared before the next
     * task starts, and the Aadhar step starts nothing, which ends the chain.
     */
    private void UpdateLocalFlagSynchInServer() {
        if (ServiceResult != null) {
            // Example: with MethodCalled at SendOwnerToServer and a reply containing an
            // underscore, the owner message is shown, MethodCalled becomes SendCropToServer, and a
            // new task sends the crop rows.
            if (ServiceResult.contains("_")) {
                ServiceResult = "";
                if (MethodCalled == "SendOwnerToServer") {
                    help.SuccessSnackBar(lblrowcnt,"भूस्वामी रिकॉर्ड सुरक्षित किया गया");
                    MethodCalled = "SendCropToServer";
                    try {
                        new AsyncCallWSToServer().execute();
                    } catch (Exception ex) {
                    }
                }else if (MethodCalled == "SendCropToServer") {
                    help.SuccessSnackBar(lblrowcnt,"\u095eसल रिकॉर्ड सुरक्षित किया गया");
                    MethodCalled = "SendAdharToServer";
                    try {
                        new AsyncCallWSToServer().execute();
                    } catch (Exception ex) {
                    }
                }
                else if (MethodCalled == "SendAdharToServer") {
                    help.SuccessSnackBar(lblrowcnt, "भूस्वामी आधार रिकॉर्ड सुरक्षित किया गया");
                }
            }
            else if (ServiceResult.contains("Not Synch")) {
                ServiceResult = "";
                if (MethodCalled == "SendOwnerToServer") {
                    MethodCalled = "SendCropToServer";
                    try {
                        new AsyncCallWSToServer().execute();
                    } catch (Exception ex) {
                    }
                }
                else if (MethodCalled == "SendCropToServer") {
                    MethodCalled = "SendAdharToServer";
                    try {
                        new AsyncCallWSToServer().execute();
                    } catch (Exception ex) {
                    }
                }
                else if (MethodCalled == "SendAdharToServer") {
                    help.SuccessSnackBar(lblrowcnt, "भूस्वामी आधार रिकॉर्ड सुरक्षित किया जा चुका है");
                }
            }
            else{
                ServiceResult = "";
                if (MethodCalled == "SendOwnerToServer") {
                    help.SuccessSnackBar(lblrowcnt,"भूस्वामी रिकॉर्ड सुरक्षित किया जा चुका है");
                    MethodCalled = "SendCropToServer";
                    try {
                        new AsyncCallWSToServer().execute();
                    } catch (Exception ex) {
                    }
                }
                else if (MethodCalled == "SendCropToServer") {
                    help.SuccessSnackBar(lblrowcnt,"\u095eसल रिकॉर्ड सुरक्षित किया जा चुका है");
                    MethodCalled = "SendAdharToServer";
                    try {
                        new AsyncCallWSToServer().execute();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Import side of the sync. It loads the user's T_Login row for the district, tehsil and halka
     * ids, builds name/value parameter pairs for the web method chosen by MethodCalled, and leaves
     * the raw reply in ServiceResult for onPostExecute to parse. When no login row exists, no web
     * method is called.
     */
    private class AsyncCallWSTOLocal extends AsyncTask<Void, Void, Void> { ///GET DATA FROM SERVER TO LOCAL DATABASE
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute "+MethodCalled);
            Pbar = new TransparentProgressDialog(AdminOptionPage.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            Log.i("Getting", "Getting Data From Service "+MethodCalled);
            Cursor curuserdetail= dbHelp.getDataByQuery("Select * from T_Login where Userid="+sqlLiteral(UserId));
            if(curuserdetail.getCount()>0) {
                curuserdetail.moveToFirst();
                if (MethodCalled=="SynchTehsil") {
                    // Each row of values is a parameter name followed by its value, for example
                    // distID paired with the DistID column of the login row.
                    String[][] values = new String[1][2];
                    values[0][0]="distID";
                    values[0][1]=curuserdetail.getString(curuserdetail.getColumnIndex("DistID"));

                    ServiceResult = help.GetServiceResult("Get_Tehsils_with_Dist", values
                                                , dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }
                if (MethodCalled=="SynchVillage"){
                    String[][] values = new String[3][2];
                    values[0][0]="distID";
                    values[0][1]=curuserdetail.getString(curuserdetail.getColumnIndex("DistID"));
                    values[1][0]="tehID";
                    values[1][1]=curuserdetail.getString(curuserdetail.getColumnIndex("TehsilID"));
                    values[2][0] = "halkaID";
                    values[2][1] = curuserdetail.getString(curuserdetail.getColumnIndex("HalkaID"));

                    ServiceResult = help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka",values
                                                , dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }

                if (MethodCalled=="SynchOwner"){
                    String[][] values = new String[3][2];
                    values[0][0]="distID";
                    values[0][1]=curuserdetail.getString(curuserdetail.getColumnIndex("DistID"));
                    values[1][0]="tehID";
                    values[1][1]=curuserdetail.getString(curuserdetail.getColumnIndex("TehsilID"));
                    // Parameter names are sent exactly as written: this owner call uses Halka,
                    // whereas the village call uses halkaID for the same column.
                    values[2][0] = "Halka";
                    values[2][1] = curuserdetail.getString(curuserdetail.getColumnIndex("HalkaID"));

                    ServiceResult = help.GetServiceResult("Get_All_Oweners_of_Halka",values
                                            , dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }

                if (MethodCalled=="SynchCropDetail"){
                    String[][] values = new String[1][2];
                    values[0][0]="UserId";
                    // The crop call sends only the user id, but like the other calls it still runs
                    // only when a T_Login row exists for that user.
                    values[0][1]=UserId;
                    ServiceResult = help.GetServiceResult("GetCropDetailsOfHalka", values
                                                    ,dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());

                }
            }
            curuserdetail.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB "+MethodCalled);
            // With a null ServiceResult nothing is parsed and the chain stops, leaving only the
            // dialog to close. Otherwise the Insert method matching MethodCalled parses the reply
            // and continues the chain.
            if((ServiceResult!=null) && (ServiceResult!="")){
                if (MethodCalled=="SynchTehsil") {InsertTehsilToLocalDB(ServiceResult); }
                if (MethodCalled=="SynchVillage") { InsertVillageToLocalDB(ServiceResult);  }
                if (MethodCalled=="SynchOwner") {InsertOwnerToLocalDB(ServiceResult);}
                if (MethodCalled=="SynchCropDetail") {InsertCropDetailToLocalDB(ServiceResult);}
            }
            Pbar.dismiss();
        }

    }

    /**
     * Parses the reply by splitting on tag text instead of using an XML parser. Element 0 of each
     * split is the text before the first tag, so the record count is the length minus 1, and each
     * value is the text before the matching closing tag. Example:
     * x<tehsilno>7</tehsilno><tehcdname>A</tehcdname> splits into two pieces, giving one tehsil
     * numbered 7 and named A. Each record must carry both tags.
     */
    private void InsertTehsilToLocalDB(String ServiceResult) {
        //Parsing XML
        String[] TehsilId = ServiceResult.split("<tehsilno>");
        int totalTehsil = TehsilId.length-1; //to get total number of record
        String[] tehsilNo=new String[totalTehsil];
        String[] Tehsil = ServiceResult.split("<tehcdname>");
        String[] tehsilName=new String[Tehsil.length-1];

        if (TehsilId.length>1){
            // The table is cleared only after at least one record is found, so a reply without
            // tehsilno tags keeps the existing rows.
            dbHelp.DeleteAllRecord("T_Tehsil"); //Delete All Values from table
            for(int i=0;i<totalTehsil;i++) {
                tehsilNo[i] = TehsilId[i+1].split("</tehsilno>")[0];
                tehsilName[i] = Tehsil[i+1].split("</tehcdname>")[0];
            }
            int RS=0;
            for (int i=0;i<totalTehsil;i++)
            {
                String[][] values=new String[2][2];
                values[0][0] = "TehsilName";
                values[0][1] = tehsilName[i];

                values[1][0] = "TehsilId";
                values[1][1] = tehsilNo[i];
                dbHelp.InsertRecord("T_Tehsil", values);
                RS=RS+1;
            }
            // RS counts InsertRecord calls made by the loop, and this compares it with the parsed
            // total.
            if (RS==totalTehsil){
                help.SuccessSnackBar(lblrowcnt,"तहसील सिंक्रोनाइजेसन हो गया..!");
            }
            else{
                help.ErrorSnackBar(lblrowcnt,"तहसील सिंक्रोनाइजेसन पूरा नहीं हो पाया..!");
            }
        }
        // Called whether or not any records arrived, so the list reflects whatever T_Tehsil now
        // holds.
        ShowTehsils();
    }
    /**
     * Same tag-split parsing with three tags per record: villno becomes VillNo, vsrno becomes
     * VillId and villcdname becomes VillageName. The count comes from villno, so villcdname and
     * vsrno must appear at least as often, or index i+1 runs past their arrays.
     */
    private void InsertVillageToLocalDB(String ServiceResult) {
        //Parsing XML
        if (ServiceResult!=""){
            String[] Village = ServiceResult.split("<villcdname>");
            String[] villageName=new String[Village.length-1]; //used to hold villagename
            String[] VillageNo1 = ServiceResult.split("<villno>");
            int totalvill=VillageNo1.length-1;
            String[] VillageNo1No =new String[totalvill];//used to hold villageno
            String[] srno = ServiceResult.split("<vsrno>");
            String[] vSrNo=new String[srno.length-1];//used to hold vsrno
            if (VillageNo1.length>1){
                // As with tehsils, old villages are removed only when the reply contains at least
                // one villno record.
                dbHelp.DeleteAllRecord("T_Village");
                for(int i=0;i<totalvill;i++) {
                    VillageNo1No[i] = VillageNo1[i+1].split("</villno>")[0];
                    vSrNo[i]= srno[i+1].split("</vsrno>")[0];
                    villageName[i]=Village[i+1].split("</villcdname>")[0];
                }
                int RS=0;
                for (int i=0; i< totalvill; i++)
                {
                    String[][] values=new String[3][2];
                    values[0][0] = "VillageName";
                    values[0][1] = villageName[i];

                    values[1][0] = "VillNo";
                    values[1][1] = VillageNo1No[i];

                    values[2][0] = "VillId";
                    values[2][1] = vSrNo[i];
                    dbHelp.InsertRecord("T_Village", values);
                    RS=RS+1;
                }
                if (RS==totalvill){

                    help.SuccessSnackBar(lblrowcnt,"ग्राम सिंक्रोनाइजेसन हो गया..!");
                }
                else{
                    help.ErrorSnackBar(lblrowcnt,"ग्राम सिंक्रोनाइजेसन पूरा नहीं हो पाया..!");
                }
            }
            // Runs for any reply that reaches this branch, even one with no village records, and
            // ShowVillages then opens the owner prompt.
            ShowVillages();
        }else{
            help.ErrorSnackBar(lblrowcnt,"इस यूजर आईडी के लिए ग्राम इम्पोर्ट नहीं हुआ\u0965");
        }
    }
    /**
     * Same tag-split parsing across 28 tags, some with a 1 suffix such as OCDNAME1 and OPFANME1,
     * spelled as the reply uses them. Each split yields one array per column, indexed by record.
     * Every array must be at least as long as OWNERS, so every record must contain every tag.
     * Unlike tehsils and villages, the table is rebuilt through ReCreateTable.
     */
    private void InsertOwnerToLocalDB(String ServiceResult){

        String[] OWNERS = ServiceResult.split("<OCDNAME>");  String[] OWNERS1 = ServiceResult.split("<OCDNAME1>");
        String[] FATHERS = ServiceResult.split("<OFATHER>");   String[] FATHERS1 = ServiceResult.split("<OFATHER1>");
        String[] ADDR1S = ServiceResult.split("<OADDR1>");
        String[] OWNERCOD = ServiceResult.split("<OOWNERCOD>");
        String[] CASTES = ServiceResult.split("<OCASTE>");
        String[] CASTENMS = ServiceResult.split("<OCASTNM>");
        String[] Categorys = ServiceResult.split("<category>");
        String[] SubCaste_Codes = ServiceResult.split("<subcaste_code>");
        String[] OSRNOS = ServiceResult.split("<OSRNO>");
        String[] KhasraNos = ServiceResult.split("<KhasraNo>");
        String[] BasraNos = ServiceResult.split("<BasraNo>");
        String[] MobileNos = ServiceResult.split("<MobileNo>");
        String[] LoanBooks = ServiceResult.split("<LoanBook>");
        String[] Genders = ServiceResult.split("<Gender>");
        String[] AadharNos = ServiceResult.split("<AadharNo>");
        String[] USERIDS = ServiceResult.split("<userid>");
        String[] entrydates = ServiceResult.split("<entrydate>");
        String[] MacAdds_DataEntryOPS = ServiceResult.split("<MacAdds_DataEntryOP>");
        String[] IPAddressOPS = ServiceResult.split("<IPAddressOP>");
        String[] HF_FLAGS = ServiceResult.split("<HF_Flag>");
        String[] ids = ServiceResult.split("<id>");
        String[] OPS = ServiceResult.split("<OPNAME>");  String[] OPS1 = ServiceResult.split("<OPNAME1>");
        String[] OPFS = ServiceResult.split("<OPFNAME>");  String[] OPFS1 = ServiceResult.split("<OPFANME1>");
        String[] PHF_FLAGS = ServiceResult.split("<PHF_Flag>");

        if (OWNERS.length>=1){

            // Index 0 is trimmed as well but is never inserted, because it holds the text before
            // the first tag.
            for (int i=0;i<OWNERS.length;i++)
            {
                OWNERS[i]= OWNERS[i].split("</OCDNAME>")[0];

                OWNERS1[i]= OWNERS1[i].split("</OCDNAME1>")[0];

                FATHERS[i]= FATHERS[i].split("</OFATHER>")[0];

                FATHERS1[i]= FATHERS1[i].split("</OFATHER1>")[0];

                ADDR1S[i]= ADDR1S[i].split("</OADDR1>")[0];

                OWNERCOD[i]= OWNERCOD[i].split("</OOWNERCOD>")[0];

                CASTES[i]= CASTES[i].split("</OCASTE>")[0];

                CASTENMS[i]= CASTENMS[i].split("</OCASTNM>")[0];

                Categorys[i]= Categorys[i].split("</category>")[0];

                SubCaste_Codes[i]= SubCaste_Codes[i].split("</subcaste_code>")[0];

                OSRNOS[i]= OSRNOS[i].split("</OSRNO>")[0];

                KhasraNos[i]= KhasraNos[i].split("</KhasraNo>")[0];

                BasraNos[i]= BasraNos[i].split("</BasraNo>")[0];

                MobileNos[i]= MobileNos[i].split("</MobileNo>")[0];

                LoanBooks[i]= LoanBooks[i].split("</LoanBook>")[0];

                Genders[i]= Genders[i].split("</Gender>")[0];

                AadharNos[i]= AadharNos[i].split("</AadharNo>")[0];

                USERIDS[i]= USERIDS[i].split("</userid>")[0];

                entrydates[i]= entrydates[i].split("</entrydate>")[0];

                PHF_FLAGS[i]= PHF_FLAGS[i].split("</PHF_Flag>")[0];

                MacAdds_DataEntryOPS[i]= MacAdds_DataEntryOPS[i].split("</MacAdds_DataEntryOP>")[0];

                IPAddressOPS[i]= IPAddressOPS[i].split("</IPAddressOP>")[0];

                HF_FLAGS[i]= HF_FLAGS[i].split("</HF_Flag>")[0];

                ids[i]= ids[i].split("</id>")[0];
                OPS[i]= OPS[i].split("</OPNAME>")[0];
                OPS1[i]= OPS1[i].split("</OPNAME1>")[0];
                OPFS[i]= OPFS[i].split("</OPFNAME>")[0];
                OPFS1[i]= OPFS1[i].split("</OPFANME1>")[0];

            }
            // Runs before any insert, so the owner table is replaced by exactly what this reply
            // holds. Example: a reply with no OCDNAME tag splits into one piece, the table is
            // recreated empty, RS 0 equals 1-1, and the success path runs.
            dbHelp.ReCreateTable("T_Owner");
            // One values array serves every row: column names are set once below, and only column
            // 1 is overwritten for each record before InsertRecord. Its 29 rows are the 28 parsed
            // columns plus isSynch.
            String[][] values=new String[29][2];

            values[0][0] = "OCDNAME";
            values[1][0] = "OCDNAME1";
            values[2][0] = "OFATHER";
            values[3][0] = "OFATHER1";
            values[4][0] = "OADDR1";
            values[5][0] = "OOWNERCOD";
            values[6][0] = "OCASTE";
            values[7][0] = "OCASTNM";
            values[8][0] = "category";
            values[9][0] = "subcaste_code";
            values[10][0] = "OSRNO";
            values[11][0] = "KhasraNo";
            values[12][0] = "BasraNo";
            values[13][0] = "MobileNo";
            values[14][0] = "LoanBook";
            values[15][0] = "Gender";
            values[16][0] = "AadharNo";
            values[17][0] = "userid";
            values[18][0] = "entrydate";
            values[19][0] = "PHF_Flag";
            values[20][0] = "MacAdds_DataEntryOP";
            values[21][0] = "IPAddressOP";
            values[22][0] = "HF_Flag";
            values[23][0] = "id";
            values[24][0] = "OPNAME";
            values[25][0] = "OPNAME1";
            values[26][0] = "OPFNAME";
            values[27][0] = "OPFANME1";
            values[28][0] = "isSynch";

            int RS=0;
            for (int i=1; i< OWNERS.length; i++)
            {
                values[0][1] = OWNERS[i];
                values[1][1] = OWNERS1[i];
                values[2][1] = FATHERS[i];
                values[3][1] = FATHERS1[i];
                values[4][1] = ADDR1S[i];
                values[5][1] = OWNERCOD[i];
                values[6][1] = CASTES[i];
                values[7][1] = CASTENMS[i];
                values[8][1] = Categorys[i];
                values[9][1] = SubCaste_Codes[i];
                values[10][1] = OSRNOS[i];
                values[11][1] = KhasraNos[i];
                values[12][1] = BasraNos[i];
                values[13][1] = MobileNos[i];
                values[14][1] = LoanBooks[i];
                values[15][1] = Genders[i];
                values[16][1] = AadharNos[i];
                values[17][1] = USERIDS[i];
                values[18][1] = entrydates[i];
                values[19][1] = PHF_FLAGS[i];
                values[20][1] = MacAdds_DataEntryOPS[i];
                values[21][1] = IPAddressOPS[i];
                values[22][1] = HF_FLAGS[i];
                values[23][1] = ids[i];
                values[24][1] = OPS[i];
                values[25][1] = OPS1[i];
                values[26][1] = OPFS[i];
                values[27][1] = OPFS1[i];
                // Imported owners are stored with isSynch N, whereas imported crop rows are stored
                // with Y.
                values[28][1] = "N";
                dbHelp.InsertRecord("T_Owner", values);
                RS++;
            }
            // Example: two owners give OWNERS a length of 3, the loop runs for i equal to 1 and 2,
            // and RS 2 equals 3-1. Only when this matches does ShowOwners run and open the crop
            // prompt; otherwise the chain stops at the error.
            if (RS==OWNERS.length-1){
                help.SuccessSnackBar(lblrowcnt,"भू-स्वामी  सिंक्रोनाइजेसन हो गया..!");
                ShowOwners();
            }
            else{
                help.ErrorSnackBar(lblrowcnt," भू-स्वामी  सिंक्रोनाइजेसन पूरा नहीं हो पाया..!");
            }
        }
    }
    /**
     * Same tag-split parsing with seven tags per crop row, driven by the KhasraNo count; the other
     * six tags must appear at least as often. The local array KhasraNo hides the field of the same
     * name inside this method. Old rows are deleted whenever at least one piece results, and new
     * rows are stored with isSynch Y.
     */
    private void InsertCropDetailToLocalDB(String ServiceResult){

        String[] KhasraNo = ServiceResult.split("<KhasraNo>");
        String[] Csrno = ServiceResult.split("<Csrno>");
        String[] Cseason = ServiceResult.split("<Cseason>");
        String[] Cyear = ServiceResult.split("<Cyear>");
        String[] CropCode = ServiceResult.split("<CropCode>");
        String[] Area = ServiceResult.split("<Area>");
        String[] Isirrigated = ServiceResult.split("<Isirrigated>");

        if (KhasraNo.length>=1){

            for (int i=0;i<KhasraNo.length;i++)
            {
                KhasraNo[i]= KhasraNo[i].split("</KhasraNo>")[0];
                Csrno[i]= Csrno[i].split("</Csrno>")[0];
                Cseason[i]= Cseason[i].split("</Cseason>")[0];
                Cyear[i]= Cyear[i].split("</Cyear>")[0];
                CropCode[i]= CropCode[i].split("</CropCode>")[0];
                Area[i]= Area[i].split("</Area>")[0];
                Isirrigated[i]= Isirrigated[i].split("</Isirrigated>")[0];
            }
            dbHelp.DeleteAllRecord("T_CropDetail");
            String[][] values=new String[8][2];

            values[0][0] = "KhasraNo";
            values[1][0] = "Csrno";
            values[2][0] = "Cseason";
            values[3][0] = "Cyear";
            values[4][0] = "CropCode";
            values[5][0] = "Area";
            values[6][0] = "Isirrigated";
            values[7][0] = "isSynch";

            int RS=0;
            // Starts at 1 because index 0 is the text before the first KhasraNo tag.
            for (int i=1; i< KhasraNo.length; i++)
            {
                values[0][1] = KhasraNo[i];
                values[1][1] = Csrno[i];
                values[2][1] = Cseason[i];
                values[3][1] = Cyear[i];
                values[4][1] = CropCode[i];
                values[5][1] = Area[i];
                values[6][1] = Isirrigated[i];
                values[7][1] = "Y";
                dbHelp.InsertRecord("T_CropDetail", values);
                RS=RS+1;
            }
            if (RS==KhasraNo.length-1){
                help.SuccessSnackBar(lblrowcnt," \u095eसल विवरण इम्पोर्ट किया गया..!");
                // ShowCropDetails closes the import chain; no further prompt follows.
                ShowCropDetails();
            }
            else{
                help.ErrorSnackBar(lblrowcnt," \u095eसल विवरण इम्पोर्ट पूरा नहीं हो पाया..!");
            }
        }
    }

    /**
     * Action of the unfinished-mutation snackbar. Opens MutFinal with the user id and From set to
     * MUTATION.
     */
    public class CompleteMutation implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent i=new Intent(AdminOptionPage.this,MutFinal.class);
            i.putExtra("UserId",UserId);
            i.putExtra("From","MUTATION");
            startActivity(i);
        }
    }
}
