/*
 * Downloads village and land-owner master data, and has a path for tehsils, from a web service
 * into the local database, and uploads locally pending owner and crop rows back to it. Each button
 * or dialog sets MethodCalled and then starts one of two AsyncTasks. Their doInBackground calls
 * BhuiyanHelper on a worker thread and keeps the reply in ServiceResult, and onPostExecute acts on
 * that reply on the UI thread. A download is parsed by splitting the reply on tag text, replaces
 * the whole table and redraws the one shared ListView. An upload sends rows with isSynch='N' and
 * then marks the codes the server returns as 'Y'. MethodCalled, ServiceResult and Pbar are
 * activity fields used by both tasks, so a task relies on them staying unchanged from execute()
 * until its onPostExecute.
 */
package com.selteza.nicsi.bhuiyangu.activity.Others;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.OwnerDetail;

/**
 * Handles row taps on the list itself, but registers as the listener only when the owner list is
 * drawn.
 */
public class SyncroniseMasters extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Used for the list reads, the delete-and-insert of downloads and the flag updates, and it
     * supplies the service namespace and address passed to every call.
     */
    DBHelper dbHelp;
    /**
     * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute
     * and UpdateLocalFlagSynchInServer; while it is null, no database change is made.
     */
    public String ServiceResult;
    /**
     * Picks the branch both tasks take, so it must be set before execute(). The branches compare
     * it with ==, by reference, which matches because every assignment uses a string literal and
     * Java interns equal literals; any new value must also be a literal.
     */
    public String MethodCalled;
    BhuiyanHelper help;
    TextView lblrowcnt;
    /**
     * Comes from the "UserId" intent extra; the download task looks it up among saved logins to
     * choose which district, tehsil and halka keys to read.
     */
    public String UserId;
    OwnerDetail ODC;
    /**
     * Replaced in each task's onPreExecute and dismissed in that task's onPostExecute.
     */
    TransparentProgressDialog Pbar;
    public String KhasraNo;
    /**
     * Looked up again by each Show method; every list reuses this one ListView and only swaps its
     * adapter.
     */
    ListView DataDetailList;
    Button btnSynchButton,btnSysncCD,btnSysncOwnerDetails,getBtnSyncVillage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper bh=new BhuiyanHelper();
        // The theme is applied before setContentView so that the layout inflates with it.
        bh.SetCurrentTheme(SyncroniseMasters.this);

        setContentView(R.layout.activity_syncronise_masters);
        dbHelp=new DBHelper(this);
        help=new BhuiyanHelper();
        ODC=new OwnerDetail();
        // Without extras the activity finishes, but finish() only schedules closing, so the rest
        // of onCreate still runs with UserId null.
        if(getIntent().getExtras()!=null){
            UserId=getIntent().getStringExtra("UserId");
        }else{
            finish();
        }
        lblrowcnt=(TextView)findViewById(R.id.lblrowcnt);
        getBtnSyncVillage=(Button)findViewById(R.id.btnSysncVillage);
        btnSysncOwnerDetails=(Button)findViewById(R.id.btnSysncOwnerDetails);
        btnSynchButton=(Button)findViewById(R.id.btnSynchToServer);
        btnSysncCD=(Button)findViewById(R.id.btnSysncCropDetails);
        // Shows the stored owners at once; if the owner query returns null, a toast asks the user
        // to sync from the server instead.
        ShowKhasraBashraOfOwners();
        // The download buttons check connectivity first and do nothing when offline, whereas the
        // upload buttons below show a toast and close the screen.
        getBtnSyncVillage.setOnClickListener(view -> {
            if(help.isOnline(getApplication())) {
                AlertSynchVillage();
            }
        });
        btnSysncOwnerDetails.setOnClickListener(view -> {
            if(help.isOnline(getApplication())) {
                AlertSynchOwner();
            }
        });
        btnSynchButton.setOnClickListener(view -> {
            if (help.isOnline(getApplicationContext())) {
                MethodCalled = "SendOwnerToServer";
                try {
                    // An AsyncTask can run only once, so each tap builds a new one; the value set
                    // above makes it send T_Owner rows.
                    new AsyncCallWSToServer().execute();
                } catch (Exception ex) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        btnSysncCD.setOnClickListener(view -> {
            if (help.isOnline(getApplicationContext())) {
                // Uploads pending T_CropDetail rows through the same task; their isSynch flags are
                // then set from the codes the server returns.
                MethodCalled = "SendCropToServer";
                try {
                    new AsyncCallWSToServer().execute();
                } catch (Exception ex) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Asks before replacing all local owners. Yes checks connectivity again and runs the download
     * as "SynchOwner", after which InsertOwnerToLocalDB clears and refills T_Owner. No only
     * redraws the current owner list.
     */
    private void AlertSynchOwner() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle("भू-स्वामी / खसरा / बसरा सिंक्रोनाइजेशन..");
        builder.setMessage("पुनः सिंक्रोनाइजेशन करें ..")
                .setPositiveButton("हाँ", (dialogInterface, i) -> {
                    if (help.isOnline(getApplicationContext())) {
                        MethodCalled = "SynchOwner";
                        try {
                            new AsyncCallWSTOLocal().execute();
                        } catch (Exception exception) {
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton("नहीं", (dialogInterface, i) -> {
                    ShowKhasraBashraOfOwners();
                });
        builder.create();
        builder.show();
    }

    /**
     * Same confirmation for villages. Yes starts the download without a second connectivity check,
     * since the button that opens this dialog already checked. No shows the villages already
     * stored.
     */
    private void AlertSynchVillage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle("ग्राम सिंक्रोनाइजेशन..");
        builder.setMessage("पुनः सिंक्रोनाइजेशन करें ..")
                .setPositiveButton("हाँ", (dialogInterface, i) -> {
                    MethodCalled="SynchVillage";
                    try {
                        new AsyncCallWSTOLocal().execute();
                    } catch (Exception ex) {

                    }
                })
                .setNegativeButton("नहीं", (dialogInterface, i) ->  ShowVillages())
        ;
        builder.show();
    }

    /**
     * Column 0 of each row is TehsilName and column 1 is TehsilId, in the order passed to
     * Get_Array_With_Val, and only the names go to the adapter. An empty table leaves the list and
     * count label as they were.
     */
    private void ShowTehsils() {
        String[][] Data = dbHelp.Get_Array_With_Val("TehsilName", "TehsilId", "T_Tehsil");
        if (Data.length > 0) {
            String[] DataWithNames = new String[Data.length];
            String[] DataWithId = new String[Data.length];

            for (int i = 0; i < Data.length; i++) {
                DataWithNames[i] = Data[i][0];
                DataWithId[i] = Data[i][1];
            }

            DataDetailList = (ListView) findViewById(R.id.DataDetailList);
            // Each name fills the txtListItem text view of one listlayout row.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.listlayout,R.id.txtListItem,DataWithNames);
            DataDetailList.setAdapter(adapter);
            // The label shows the row count, so 12 stored tehsils show 12.
            lblrowcnt.setText("कुल तहसील संख्या : " + Data.length);


        }
    }

    /**
     * Both requested columns are KhasraNo, so each row holds the same khasra number twice and the
     * list shows the khasra numbers of stored owners. A null result shows a toast asking for a
     * server sync, and an empty array leaves the list and label unchanged.
     */
    private void ShowKhasraBashraOfOwners() {
        String[][] Data = dbHelp.Get_Array_With_Val("KhasraNo", "KhasraNo", "T_Owner");
        if (Data!=null) {
            if (Data.length > 0) {
                String[] DataWithNames = new String[Data.length];
                String[] DataWithId = new String[Data.length];

                for (int i = 0; i < Data.length; i++) {
                    DataWithNames[i] = Data[i][0];
                    DataWithId[i] = Data[i][1];
                }

                DataDetailList = (ListView) findViewById(R.id.DataDetailList);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.listlayout,R.id.txtListItem,DataWithNames);
                DataDetailList.setAdapter(adapter);
                // Only this list sets the item listener, so tapping an owner row toasts its khasra
                // number through onItemClick.
                DataDetailList.setOnItemClickListener(this);
                lblrowcnt.setText("भू-स्वामी संख्या : " + Data.length);


            }
        }else{
            MsgBox("कृपया सर्वर से सिंकरोनाइ\u095b करें...");
        }
    }



    /**
     * Only the position is used; it reads that row's adapter item, a khasra number string, and
     * shows it as a toast.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String ItemValue=adapterView.getItemAtPosition(i).toString();
        MsgBox(ItemValue);
    }


    /**
     * Reads [VillageName, VillId] rows from T_Village, where VillId holds the vsrno value saved by
     * InsertVillageToLocalDB; if no rows come back, a toast asks the user to try again.
     */
    private void ShowVillages() {
        dbHelp.getStringDataByQuery("select * from T_Village");
        String[][] Data = dbHelp.Get_Array_With_Val("VillageName", "VillId", "T_Village");
        if (Data.length > 0) {
            String[] DataWithNames = new String[Data.length];
            String[] DataWithId = new String[Data.length];

            for (int i = 0; i < Data.length; i++) {
                DataWithNames[i] = Data[i][0];
                DataWithId[i] = Data[i][1];
            }

            DataDetailList = (ListView) findViewById(R.id.DataDetailList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.listlayout,R.id.txtListItem,DataWithNames);
            DataDetailList.setAdapter(adapter);
            lblrowcnt.setText("कुल ग्राम संख्या : " + Data.length);
        }else{
            MsgBox("डाटा नहीं मिला.. पुनः कोशिश करें..");
        }
    }

    /**
     * Parses the tehsil reply by splitting on tag text, not with an XML parser. For
     * "<tehsilno>4</tehsilno><tehcdname>X</tehcdname>", splitting on "<tehsilno>" gives ["",
     * "4</tehsilno>..."], so there is Value.length-1 = 1 record, and cutting piece 1 at
     * "</tehsilno>" gives "4". The name comes the same way from the "<tehcdname>" split. The i-th
     * number is paired with the i-th name, so every record needs both tags.
     */
    private void InsertTehsilToLocalDB(String Result_WSToLocalForMasters) {
        String TehsilNo;
        String TehsilName;
        int RowCount=0;
        String[] Value=Result_WSToLocalForMasters.split("<tehsilno>");
        String[] TehsilNos=new String[Value.length-1];
        String[] Values = Result_WSToLocalForMasters.split("<tehcdname>");
        String[] TehsilNames = new String[Values.length-1];

        // A reply with no tehsilno tag splits into a single piece, so the table is cleared only
        // when at least one record arrived; an empty or error reply keeps the old rows.
        if(Value.length>1) {
            dbHelp.DeleteAllRecord("T_Tehsil");

            for (int i = 0; i < Value.length-1; i++) {
                TehsilNos[i] = Value[i+1].split("</tehsilno>")[0];
                TehsilNames[i] = Values[i+1].split("</tehcdname>")[0];
            }
            for (int i = 0; i < TehsilNos.length; i++) {
                TehsilNo = TehsilNos[i];
                TehsilName = TehsilNames[i];
                // Each row of argssss is a [column, value] pair, which is the form InsertRecord
                // takes.
                String[][] argssss = new String[2][2];
                argssss[0][0] = "TehsilName";
                argssss[0][1] = TehsilName;
                argssss[1][0] = "TehsilId";
                argssss[1][1] = TehsilNo;
                dbHelp.InsertRecord("T_Tehsil", argssss);
                RowCount++;
            }
            if(RowCount==TehsilNos.length){
                MsgBox("तहसील सिंक्रोनाइजेसन हो गया..!");
            }else{
                MsgBox("तहसील सिंक्रोनाइजेसन पूरा नहीं हो पाया..!");
            }
        }
        // The list is redrawn whether or not anything was parsed.
        ShowTehsils();
    }

    /**
     * Parses a village reply with three tags per village. The record count comes from the villno
     * split, and the i-th vsrno and villcdname pieces are paired with it, so all three tags must
     * appear once per village. For example, two villages give three pieces from each split and
     * produce two rows.
     */
    private void InsertVillageToLocalDB(String Result_WSToLocalForMasters) {
        String VillageNo;
        String VillageCode;
        String VillageName;
        int RowCount=0;
        String[] Values = Result_WSToLocalForMasters.split("<villcdname>");
        String[] VillageNames = new String[Values.length-1];
        String[] Value=Result_WSToLocalForMasters.split("<villno>");
        String[] VillageNos=new String[Value.length-1];
        String[] Value1=Result_WSToLocalForMasters.split("<vsrno>");
        String[] VillageCodes=new String[Value1.length-1];
        if(Value.length>1) {
            dbHelp.DeleteAllRecord("T_Village");

            for (int i = 0; i < Value.length-1; i++) {
                VillageNos[i] = Value[i+1].split("</villno>")[0];
                VillageCodes[i] = Value1[i+1].split("</vsrno>")[0];
                VillageNames[i] = Values[i+1].split("</villcdname>")[0];
            }
            for (int i = 0; i < VillageNos.length; i++) {
                VillageNo = VillageNos[i];
                VillageCode = VillageCodes[i];
                VillageName = VillageNames[i];
                String[][] argssss = new String[3][2];
                argssss[0][0] = "VillageName";
                argssss[0][1] = VillageName;
                argssss[1][0] = "VillNo";
                argssss[1][1] = VillageNo;
                // vsrno is stored as VillId and villno as VillNo, so VillId is the value
                // ShowVillages reads as the id.
                argssss[2][0] = "VillId";
                argssss[2][1] = VillageCode;
                dbHelp.InsertRecord("T_Village", argssss);
                RowCount++;
            }
            if(RowCount==VillageNos.length){
                MsgBox("ग्राम सिंक्रोनाइजेसन हो गया..!");
            }else{
                MsgBox("ग्राम सिंक्रोनाइजेसन पूरा नहीं हो पाया..!");
            }
        }
        ShowVillages();
    }

    /**
     * Parses an owner reply with seven tags per owner and refills T_Owner once at least one Name
     * piece exists. The parsing loop is bounded by the KhasraNo count and the insert loop by the
     * Name count, so those two counts must match, and each of the other five tags must also appear
     * once per owner.
     */
    private void InsertOwnerToLocalDB(String Result_WSToLocalForMasters) {
        String OwnerName;
        String FatherName;
        String OwnerAddress;
        String OwnerSrno;
        String OwnerKhasraNo;
        String OwnerBashraNo;
        String OwnerArea;
        int RowCount=0;
        String[] Value = Result_WSToLocalForMasters.split("<Name>");
        String[] OwnerNames = new String[Value.length-1];
        String[] FValue = Result_WSToLocalForMasters.split("<Father>");
        String[] FatherNames = new String[FValue.length-1];
        String[] AValue = Result_WSToLocalForMasters.split("<Address>");
        String[] OwnerAddresses = new String[AValue.length-1];
        String[] SrnoValue = Result_WSToLocalForMasters.split("<Srno>");
        String[] OwnerSrnoes = new String[SrnoValue.length-1];
        String[] KhVVal= Result_WSToLocalForMasters.split("<KhasraNo>");
        String[] OwnerKhasraNoes = new String[KhVVal.length-1];
        String[] BValue = Result_WSToLocalForMasters.split("<BasraNo>");
        String[] OwnerBashraNoes = new String[BValue.length-1];
        String[] AreaValues = Result_WSToLocalForMasters.split("<Area>");
        String[] AN = new String[AreaValues.length-1];

        if(OwnerNames.length>=1) {
            dbHelp.DeleteAllRecord("T_Owner");

            for (int i = 0; i < OwnerKhasraNoes.length; i++) {
                OwnerNames[i] = Value[i+1].split("</Name>")[0];
                FatherNames[i] = FValue[i+1].split("</Father>")[0];
                OwnerAddresses[i] = AValue[i+1].split("</Address>")[0];
                OwnerSrnoes[i] = SrnoValue[i+1].split("</Srno>")[0];
                OwnerKhasraNoes[i] = KhVVal[i+1].split("</KhasraNo>")[0];
                OwnerBashraNoes[i] = BValue[i+1].split("</BasraNo>")[0];
                AN[i] = AreaValues[i+1].split("</Area>")[0];
            }
            for (int i = 0; i < OwnerNames.length; i++) {
                OwnerName = OwnerNames[i];
                FatherName= FatherNames[i];
                OwnerAddress = OwnerAddresses[i];
                OwnerSrno = OwnerSrnoes[i];
                OwnerKhasraNo = OwnerKhasraNoes[i];
                OwnerBashraNo = OwnerBashraNoes[i];
                OwnerArea = AN[i];
                String[][] argssss = new String[8][2];
                argssss[0][0] = "Name";
                argssss[0][1] = OwnerName;
                argssss[1][0] = "Father";
                argssss[1][1] = FatherName;
                argssss[2][0] = "Address";
                argssss[2][1] = OwnerAddress;
                argssss[3][0] = "Srno";
                argssss[3][1] = OwnerSrno;
                argssss[4][0] = "KhasraNo";
                argssss[4][1] = OwnerKhasraNo;
                argssss[5][0] = "BasraNo";
                argssss[5][1] = OwnerBashraNo;
                argssss[6][0] = "Area";
                argssss[6][1] = OwnerArea;
                argssss[7][0] = "isSynch";
                // Every downloaded owner is stored with isSynch 'N', so the upload button's
                // isSynch='N' query selects these rows as well.
                argssss[7][1] = "N";
                dbHelp.InsertRecord("T_Owner", argssss);
                RowCount++;
            }
            if(RowCount==OwnerNames.length){
                MsgBox(" भू-स्वामी  सिंक्रोनाइजेसन हो गया..!");
            }else{
                MsgBox(" भू-स्वामी  सिंक्रोनाइजेसन पूरा नहीं हो पाया..!");
            }
        }
        ShowKhasraBashraOfOwners();
    }


    /**
     * A short toast that uses the activity as its context; every status message in this screen
     * goes through it.
     */
    private void MsgBox(String MessageText) {
        Toast.makeText(this, MessageText, Toast.LENGTH_SHORT).show();
    }
    /**
     * The download task. onPreExecute and onPostExecute run on the UI thread and doInBackground on
     * a worker, so the network call runs off the UI thread while parsing and inserts run on it.
     */
    private class AsyncCallWSTOLocal extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            Pbar = new TransparentProgressDialog(SyncroniseMasters.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            // Each saved login's field keys in "USER_LOGIN" end with that login's number, counted
            // from 1.
            SharedPreferences login = getSharedPreferences("USER_LOGIN", MODE_PRIVATE);
            // lastIndexOf returns -1 when UserId is absent, so u becomes 0 and no request is made;
            // a hit at index 2 gives u = 3 and the keys UDIST3, UTEHSIL3 and UHALKA3.
            int u = help.GetAllUser(SyncroniseMasters.this).lastIndexOf(UserId) + 1;
            if (u > 0) {

                // The login keeps the user's district, tehsil and halka as UDIST, UTEHSIL and
                // UHALKA (BhuiyanHelper.SetUser); the latest saved login of UserId scopes the request.
                if(MethodCalled=="SynchTehsil"){
                    String[][] argssss = new String[1][2];
                    argssss[0][0] = "distID";
                    // getString falls back to null, so a missing key is sent as a null argument.
                    argssss[0][1] = login.getString("UDIST" + u, null);
                    ServiceResult = help.GetServiceResult("Get_Tehsils_with_Dist", argssss, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }
                if(MethodCalled=="SynchVillage"){
                    String[][] argssss = new String[3][2];
                    argssss[0][0] = "distID";
                    argssss[0][1] = login.getString("UDIST" + u, null);
                    argssss[1][0] = "tehID";
                    argssss[1][1] = login.getString("UTEHSIL" + u, null);
                    argssss[2][0] = "halkaID";
                    argssss[2][1] = login.getString("UHALKA" + u, null);
                    // The parameter names are passed as written and must match what each service
                    // method expects: halkaID here, but Halka in the owner request.
                    ServiceResult = help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka", argssss, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }
                if(MethodCalled=="SynchOwner"){
                    String[][] argssss = new String[3][2];
                    argssss[0][0] = "distID";
                    argssss[0][1] = login.getString("UDIST" + u, null);
                    argssss[1][0] = "tehID";
                    argssss[1][1] = login.getString("UTEHSIL" + u, null);
                    argssss[2][0] = "Halka";
                    argssss[2][1] = login.getString("UHALKA" + u, null);
                    ServiceResult = help.GetServiceResult("Get_All_Oweners_of_Halka", argssss, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }
                // If UserId has no saved login, no service is called and ServiceResult keeps
                // whatever the last task left in it.
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Sends the reply to the parser that matches the request; a null ServiceResult skips
            // all parsing.
            Log.i("Inserting", "Inserting In Local DB " + MethodCalled);
            if(ServiceResult!=null) {
                if(MethodCalled=="SynchTehsil") {
                    InsertTehsilToLocalDB(ServiceResult);
                }if(MethodCalled=="SynchVillage") {
                    InsertVillageToLocalDB(ServiceResult);
                }if(MethodCalled=="SynchOwner") {
                    InsertOwnerToLocalDB(ServiceResult);
                }
            }
            // Dismissed whether or not anything was parsed.
            Pbar.dismiss();
        }

    }
    /**
     * The upload task. Each branch reads the rows to send, hands the cursor, placed on its first
     * row, to a BhuiyanHelper sender on the worker thread, and keeps the reply for onPostExecute.
     */
    private class AsyncCallWSToServer extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start..", "भेजना शुरू हुआ "+MethodCalled);
            Pbar = new TransparentProgressDialog(SyncroniseMasters.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Object... arg0) {

            Log.i("Working..", "डाटा लिया जा रहा है... "+MethodCalled);
            if(MethodCalled=="SendOwnerToServer"){
                // SendOwnerDatatoServer reads every OwnerDetail column of T_Owner, so all columns are selected.
                Cursor c = dbHelp.getDataByQuery("Select * from T_Owner where isSynch='N'");
                // The finally block closes the cursor even if sending throws.
                try {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        ServiceResult = help.SendOwnerDatatoServer("SynchOwnerToServer", c, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                    } else {
                       // "Not Fount" contains no underscore, so UpdateLocalFlagSynchInServer takes
                       // its else branch and marks nothing.
                       ServiceResult = "Not Fount";
                    }
                } finally {
                    c.close();
                }
            }

            if(MethodCalled=="SendCropToServer"){
                Cursor c = dbHelp.getDataByQuery("Select * from T_CropDetail where isSynch='N'");
                try {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        // Crop rows go to the "SynchCropDetail" method through
                        // SendCropDetailToServer_OLD.
                        ServiceResult = help.SendCropDetailToServer_OLD("SynchCropDetail", c, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                    } else {
                        ServiceResult = "Not Fount";
                    }
                } finally {
                    c.close();
                }
            }
            // Sends every T_Test row with no isSynch filter; the reply is only shown as a toast.
            if(MethodCalled=="SendTestToServer"){
                Cursor c = dbHelp.getDataByQuery("Select * from T_Test");
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    ServiceResult = help.SendTestDataToServer("SynchTestToServer", c, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                    c.close();
                } else {
                    ServiceResult = "Not Fount";
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            Log.i("Response", "डाटाबेस में रिकार्ड अपडेट  किया जा रहा है..."+MethodCalled);
            // Owner and crop uploads each update the flags of their own table.
            if(ServiceResult!=null) {
                if(MethodCalled=="SendOwnerToServer") {
                    UpdateLocalFlagSynchInServer("T_Owner");
                }
                if(MethodCalled=="SendCropToServer") {
                    UpdateLocalFlagSynchInServer("T_CropDetail");
                }
                if(MethodCalled=="SendTestToServer") {
                    Toast.makeText(SyncroniseMasters.this, ServiceResult, Toast.LENGTH_SHORT).show();
                }
            }
            Pbar.dismiss();
        }

    }

    /**
     * Expects the reply to join the Ccode values of the stored rows with underscores. "12_15"
     * splits into ["12","15"], each code sets isSynch to 'Y' on the row whose Ccode matches, and
     * the toast reports 2. Java's split drops trailing empty strings, so "12_15_" also yields two
     * codes.
     */
    private void UpdateLocalFlagSynchInServer(String TableName) {
        if(ServiceResult!=null) {
            if (ServiceResult.contains("_")) {
                int RowCount = 0;
                String[] Flags = ServiceResult.split("_");
                String[][] argssss = new String[1][2];
                argssss[0][0] = "isSynch";
                argssss[0][1] = "Y";
                for (int i = 0; i < Flags.length; i++) {
                    dbHelp.UpdateRecord(TableName, argssss, "Ccode", Flags[i]);
                    // Counts UpdateRecord calls, one per code, not the rows actually changed.
                    RowCount++;
                }
                MsgBox(RowCount + " रिकॉर्ड सर्वर में अपलोड किया गया!!!");
            } else {
                // A reply with no underscore updates nothing and reports that the records were
                // already uploaded.
                Toast.makeText(this, "रिकार्ड अपलोड किया जा चुका है..", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Asks whether to open the Notification screen; Yes starts it, and No only closes the dialog.
     */
    private void SynchrinizeDatabaseAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle("डाटाबेस सिंक्रोनाइजेशन..");
        builder.setMessage("कृपया विकल्प चुनें..")
                .setPositiveButton("हाँ", (dialogInterface, i) -> {
                    Intent newact=new Intent(getApplicationContext(), Notification.class);
                    startActivity(newact);
                })
                .setNegativeButton("नहीं", (dialogInterface, i) -> {
                })
        ;
        builder.create();
        builder.show();
    }
}
