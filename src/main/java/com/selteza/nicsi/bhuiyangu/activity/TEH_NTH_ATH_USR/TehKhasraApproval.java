/*
 * Shows one khasra record awaiting a decision and sends the user's approve, cancel or return
 * action to a SOAP service. onCreate reads the khasra number, village serial, IUFlag and user id
 * from the launching Intent and records the Wi-Fi MAC and IP. It then starts AsyncCallWSTOLocal
 * with MethodCalled set to "ShowInnerDetail". When that call returns, onPostExecute picks one of
 * three Show*InnerList methods by IUFlag; each cuts fields out of the XML reply by string
 * splitting, fills its table and reveals the three buttons. Each button sets ApprovalFlag,
 * validates through isEmpty, then reruns the same task with MethodCalled "KhasraApproval", and the
 * shared fields carry all state between these steps.
 */
package com.selteza.nicsi.bhuiyangu.activity.TEH_NTH_ATH_USR;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class TehKhasraApproval extends AppCompatActivity {

    /**
     * Shared state read by the listeners, isEmpty and AsyncCallWSTOLocal. MethodCalled chooses
     * which service call the task makes, ServiceResult holds its raw reply and ApprovalFlag holds
     * the chosen action. Only OETFlag gets an initial value, "O", which is sent unchanged as
     * OET_Flag; the others stay null until onCreate or a click sets them.
     */
    String ServiceResult,MethodCalled,UserId,IUFlag , SelectedKhasra,SelectedVillage , ApprovalFlag, OETFlag = "O" ;
    BhuiyanHelper help;
    DBHelper DBHelp;
    TransparentProgressDialog Pbar;
    EditText txtKaran;
    /**
     * These start as empty strings rather than null, so isEmpty's null checks on them pass even
     * when no Wi-Fi details were read and no remarks have been typed yet.
     */
    String MacAddress = "", IPAddress = "", Remarks = "";
    Button btnApprove,btnCancel,btnReturn;

    /**
     * Detail views, looked up only when a reply is shown: the A-prefixed group and
     * tblKhasraPravist are filled for IUFlag "P", the D-prefixed group and tblKhasraVilopan for
     * "D", and the S-prefixed group and tblKhasraSansodhan for "S".
     */
    TextView ADate,AAddress,AAdhar,AvillageName,AName,AfatherName,AbasraNo,AkhsraNo,AloanBook,Acast,AGender,Amobile;
    TextView DDate,DAddress,DAdhar,DvillageName,DName,DfatherName,DbasraNo,DkhsraNo,DloanBook,Dcast,DGender,Dmobile,Dlandtype,DOwnertype,DArea,Ddiverted;
    TextView SDate,SvillageName,SbasraNo,SkhsraNo,SloanBook;
    TableLayout tblKhasraPravist,tblKhasraSansodhan,tblKhasraVilopan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflated next picks it up.
        BhuiyanHelper bhuiyanHelper  = new BhuiyanHelper();
        bhuiyanHelper.SetCurrentTheme(TehKhasraApproval.this);

        // Without Intent extras, no layout is set and no button listener is attached, so the
        // activity stays blank.
        if (getIntent().getExtras() != null ) {
            setContentView(R.layout.activity_teh_khasra_approval);
            help = new BhuiyanHelper();
            DBHelp = new DBHelper(this);
            //-------------------- Getting IP address and MAC Address --------------------
            if (help.isOnline(getApplicationContext())) {
                // MAC and IP are taken from the Wi-Fi connection info and later sent with every
                // approval action. If isOnline reports no connection, finish() only requests
                // closing; the rest of onCreate still runs in this call.
                WifiManager wifiMan = (WifiManager) this.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo.getMacAddress() != null) {
                    MacAddress = wifiInfo.getMacAddress();
                }
                // getIpAddress returns an int, so IPAddress holds its decimal text, not dotted
                // notation; for example an int of 0 is stored as "0".
                if ("" + wifiInfo.getIpAddress() != "") {
                    IPAddress = "" + wifiMan.getConnectionInfo().getIpAddress();
                }
                Toast.makeText(this, MacAddress + "-" + IPAddress, Toast.LENGTH_SHORT).show();
            }else { finish();}

            if (getIntent().getExtras() != null) {
                // Intent keys: "KhasraNo" and "SRNO" identify the record, "IUFlag" picks the
                // record kind (S, D or P) and "UserId" is sent with each approval. getStringExtra
                // gives null for a missing key, which isEmpty later reports.
                SelectedKhasra = getIntent().getStringExtra("KhasraNo");
                SelectedVillage = getIntent().getStringExtra("SRNO");
                IUFlag = getIntent().getStringExtra("IUFlag");
                UserId = getIntent().getStringExtra("UserId");
                // Only when these checks pass is the details call made; otherwise nothing is
                // loaded, but the button listeners below are still attached.
                if(SelectedVillage != "" && SelectedKhasra != ""){
                if(IUFlag != ""){
                    // The title and, once the reply arrives, the detail table both depend on
                    // IUFlag; a flag other than S, D or P leaves the default title and shows no
                    // table.
                    if(IUFlag.equals("S")) this.setTitle(("संशोधनीय खसरे का विवरण.."));
                    if(IUFlag.equals("D")) this.setTitle(("विलोपनीय खसरे का विवरण.."));
                    if(IUFlag.equals("P")) this.setTitle(("प्रस्तावित खसरे का विवरण.."));

                    if (help.isOnline(getApplicationContext())) {
                        // The first service call loads the record details; the three buttons are
                        // set visible only by a Show* method after this reply is parsed.
                        MethodCalled = "ShowInnerDetail";
                        new AsyncCallWSTOLocal().execute();
                    } else {
                        // btnApprove is looked up here because it is the anchor view for the
                        // snackbar and is otherwise only assigned further down.
                        btnApprove = (Button) findViewById(R.id.btnKhasraApprove);
                        help.ErrorSnackBar(btnApprove,("कृपया इंटरनेट से कनेक्ट करें.."));
                        finish();
                    }
                }
                }
            }else {finish();}


            // Approve needs no remarks: it sets ApprovalFlag "A", checks the shared fields and, if
            // all are present, reruns the task as "KhasraApproval". Remarks is sent as whatever it
            // holds, which is "" unless a Cancel or Return click has already read the remarks
            // field.
            btnApprove = (Button) findViewById(R.id.btnKhasraApprove);
            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (help.isOnline(getApplicationContext())) {
                       ApprovalFlag = "A";
                       if (!isEmpty()) {
                            MethodCalled = "KhasraApproval";
                            try {
                               new AsyncCallWSTOLocal().execute();
                            } catch (Exception e) {
                            }
                        } else {
                            help.WarnSnackBar(btnApprove,("जानकारी अपूर्ण है.. पुनः प्रयास करें!"));
                        }
                        }
                      else {
                        help.ErrorSnackBar(btnApprove,("कृपया इंटरनेट से कनेक्ट करें.."));
                        finish();
                    }
                }
            });


            // Cancel sends ApprovalFlag "C" and needs a reason. Each tap makes txtKaran visible
            // and reads its trimmed text at that moment, so if nothing has been typed yet the tap
            // only reveals the field and shows a warning; typing a reason and tapping again sends
            // the action.
            btnCancel = (Button) findViewById(R.id.btnKhasraCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(help.isOnline(getApplicationContext())){
                        txtKaran = (EditText) findViewById(R.id.txtKaran);
                        txtKaran.setVisibility(View.VISIBLE);
                        Remarks = txtKaran.getText().toString().trim();
                        ApprovalFlag ="C";
                        if(!isEmpty()){
                         MethodCalled = "KhasraApproval";
                         try {
                          new AsyncCallWSTOLocal().execute();
                         } catch (Exception e) {
                         }
                        }else {
                            help.WarnSnackBar(btnApprove,("जानकारी अपूर्ण है.. पुनः प्रयास करें!"));
                        }
                    }else {
                        help.ErrorSnackBar(btnApprove,("कृपया इंटरनेट से कनेक्ट करें.."));
                        finish();
                    }
                }
            });

            // Return works the same way as Cancel, reading the same txtKaran field, but sends
            // ApprovalFlag "R".
            btnReturn = (Button) findViewById(R.id.btnKhasraReturn);
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(help.isOnline(getApplicationContext())){
                        txtKaran = (EditText) findViewById(R.id.txtKaran);
                        txtKaran.setVisibility(View.VISIBLE);
                        Remarks = txtKaran.getText().toString().trim();
                        ApprovalFlag ="R";
                        if(!isEmpty()){
                         MethodCalled = "KhasraApproval";
                         try {
                          new AsyncCallWSTOLocal().execute();
                         } catch (Exception e) {
                         }
                        }else {
                            help.WarnSnackBar(btnApprove,("जानकारी अपूर्ण है.. पुनः प्रयास करें!"));
                        }
                    }else {
                        help.ErrorSnackBar(btnApprove,("कृपया इंटरनेट से कनेक्ट करें.."));
                        finish();
                    }
                }
            });
        }
    }
    /**
     * Returns true when any required value is missing, so callers send only when it returns false.
     * Every failed check shows its own warning snackbar on btnApprove rather than stopping at the
     * first. The checks test for null only, so an empty-string village or khasra passes.
     */
    private boolean isEmpty() {
        boolean isEmpty = false;
        if (SelectedKhasra == null) {help.WarnSnackBar(btnApprove,("कृपया खसरा चुनें..")); isEmpty = true;}
        if (SelectedVillage == null) {help.WarnSnackBar(btnApprove,("कृपया ग्राम चुनें..")); isEmpty = true;}
        if (IUFlag == null) {help.WarnSnackBar(btnApprove,("फ्लैग संबन्धित एरर..")); isEmpty = true;}
        if (OETFlag == null) {help.WarnSnackBar(btnApprove,("फ्लैग संबन्धित एरर..")); isEmpty = true;}
        if (MacAddress == null) {help.WarnSnackBar(btnApprove,("Mac Address नहीं मिला ..")); isEmpty = true;}
        if (IPAddress == null) {help.WarnSnackBar(btnApprove,("IP Address नहीं मिला..")); isEmpty = true;}
        if (UserId == null) {help.WarnSnackBar(btnApprove,("कृपया लॉगिन करें..")); isEmpty = true;}
        // Each click handler sets ApprovalFlag before calling here, which is what lets the equals
        // call below run on a non-null value.
        if (ApprovalFlag == null) { help.WarnSnackBar(btnApprove,("स्वीकृत फ्लैग नहीं मिला..")); isEmpty = true; }
        if (Remarks == null) { help.WarnSnackBar(btnApprove,("स्वीकृत फ्लैग नहीं मिला..")); isEmpty = true; }
        // Cancel and return need a reason
        if(ApprovalFlag.equals("R") || ApprovalFlag.equals("C")){
        // Example: ApprovalFlag "C" with Remarks "" (nothing typed) makes the method return true;
        // ApprovalFlag "A" with Remarks "" skips this check entirely.
        if (Remarks == null || Remarks.isEmpty()) { help.WarnSnackBar(btnApprove,("कृपया कारण दर्शाएँ चुनें..")); isEmpty = true; }
        }
     return isEmpty;
    }

    /**
     * Runs one SOAP call off the main thread and handles its reply on the main thread. The call to
     * make is read from MethodCalled when doInBackground runs, so MethodCalled must be set before
     * execute(). A new instance is created for every call because an AsyncTask can be executed
     * only once.
     */
    private class AsyncCallWSTOLocal extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            // A new progress dialog is created per run and stored in the shared Pbar field, which
            // onPostExecute dismisses.
            Pbar = new TransparentProgressDialog(TehKhasraApproval.this);
            Pbar.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);

            // Details request: four name/value pairs, with InnerDetails fixed to "Y" and type
            // carrying IUFlag. If SelectedVillage is null, no call is made and ServiceResult keeps
            // whatever value it already had.
            if (MethodCalled == "ShowInnerDetail") {
                if (SelectedVillage != null) {
                    String[][] Parameters = new String[4][2];
                    Parameters[0][0] = "InnerDetails";  Parameters[0][1] = "Y";
                    Parameters[1][0] = "Srno";          Parameters[1][1] = SelectedVillage;
                    Parameters[2][0] = "KhasraNo";      Parameters[2][1] = SelectedKhasra;
                    Parameters[3][0] = "type";          Parameters[3][1] = IUFlag;
                    // GetServiceResult takes the operation name, the pairs, and the namespace and
                    // endpoint read through DBHelper; its string result is what the Show* methods
                    // later parse.
                    ServiceResult = help.GetServiceResult("GetKhasra_PSVList", Parameters, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
                }
            }

            if (MethodCalled == "KhasraApproval") {

                if (SelectedVillage != null) {
                    // Action request: nine pairs combining the record keys, the user, the action
                    // flag A, C or R, the device MAC and IP, the remarks and both flags.
                    String[][] Parameters = new String[9][2];
                    Parameters[0][0] = "SRNO";         Parameters[0][1] = SelectedVillage;
                    Parameters[1][0] = "Userid";       Parameters[1][1] = UserId;
                    Parameters[2][0] = "ActionFlag";   Parameters[2][1] = ApprovalFlag;
                    Parameters[3][0] = "MacAddress";   Parameters[3][1] = MacAddress;
                    Parameters[4][0] = "IPAddress";    Parameters[4][1] = IPAddress;
                    Parameters[5][0] = "KHASRANO";     Parameters[5][1] = SelectedKhasra;
                    Parameters[6][0] = "Remarks";      Parameters[6][1] = Remarks;
                    // OET_Flag is always "O" here, since OETFlag is assigned only in its
                    // declaration.
                    Parameters[7][0] = "OET_Flag";     Parameters[7][1] = OETFlag;
                    Parameters[8][0] = "IUFlag";       Parameters[8][1] = IUFlag;
                    ServiceResult = help.GetServiceResult("ACR_KhasraPravisti", Parameters, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Working on Response..", "Working.." + MethodCalled);
            // A null or empty reply skips both branches, so only the dialog is dismissed: a failed
            // details load leaves the screen without a table, and a failed action keeps the
            // activity open for another try.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                if (MethodCalled == "ShowInnerDetail") {
                    // The reply goes to the parser for IUFlag: "P" to the Pravisti table, "S" to
                    // the Sansodhan table and "D" to the Vilopan table.
                    if (IUFlag.equals("P"))  ShowKhasraPravistiInnerList(ServiceResult);
                    if (IUFlag.equals("S"))  ShowKhasraSansodhanInnerList(ServiceResult);
                    if (IUFlag.equals("D"))  ShowKhasraVilopanInnerList(ServiceResult);
                }
                if (MethodCalled == "KhasraApproval")  {
                    // For an action, the server's reply text is shown as-is and the activity
                    // closes, with Pbar dismissed before finish() is requested.
                    Toast.makeText(TehKhasraApproval.this,ServiceResult,Toast.LENGTH_SHORT).show();
                    Pbar.dismiss();
                    finish();
                }
            }
            Pbar.dismiss();
        }
    }

    /**
     * Builds and shows a two-button dialog with icon R.drawable.cgstate; both click handlers have
     * empty bodies, so either choice just closes the dialog.
     */
    private void AlertForAnumodanAswikriti() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle((" कृपया अपना विकल्प चुनें.. "));
        builder.setMessage("चुने हुये \u0959सरा को... ")
                .setPositiveButton((" अनुमोदन करें "), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton((" अस्वीकृत करें "), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }



    /**
     * Fills the A-prefixed views from a details reply for IUFlag "P". Each tag is taken with the
     * split approach described below and defaults to "" when absent. The reply is accepted only if
     * Name, VillageName, FatherName and KhasraNo are all non-empty; otherwise, or on an empty
     * reply, the activity closes.
     */
    private void ShowKhasraPravistiInnerList(String ServiceResult) {

        if (ServiceResult != null && ServiceResult != "") {

             String Gender = "",Name = "",FatherName = "",MobileNo = "", AadharNo = "" ;
             String LoanBook = "", Address = "",ocastnm = "", VillageName= "", KhasraNo ="", BasraNo ="", DOE = "" ;

            // Each field is cut out with split: [1] is the text after the first opening tag, and
            // [0] of that is the text before its closing tag. For example,
            // "<r><Name>Ram</Name></r>" gives "Ram". The contains check guarantees [1] exists.
            // Only the first occurrence counts, and XML entities such as &amp; stay undecoded.
            if (ServiceResult.contains("<GramKramank>")) {String GramKramank    = ServiceResult.split("<GramKramank>")[1].split("</GramKramank>")[0].toString();}
            if (ServiceResult.contains("<Gender>")) {   Gender                   = ServiceResult.split("<Gender>")[1].split("</Gender>")[0].toString();}
            if (ServiceResult.contains("<VillageName>")) {  VillageName        = ServiceResult.split("<VillageName>")[1].split("</VillageName>")[0].toString();}
            if (ServiceResult.contains("<KhasraNo>")) {  KhasraNo              = ServiceResult.split("<KhasraNo>")[1].split("</KhasraNo>")[0].toString();}
            if (ServiceResult.contains("<BasraNo>")) {   BasraNo               = ServiceResult.split("<BasraNo>")[1].split("</BasraNo>")[0].toString();}
            // DOE keeps only the part before the first "T", so a value shaped like
            // "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD"; a value without "T" stays whole.
            if (ServiceResult.contains("<DOE>")) {   DOE                       = ServiceResult.split("<DOE>")[1].split("</DOE>")[0].toString().split("T")[0];}
            if (ServiceResult.contains("<Name>")) {   Name                     = ServiceResult.split("<Name>")[1].split("</Name>")[0].toString();}
            if (ServiceResult.contains("<FatherName>")) {   FatherName         = ServiceResult.split("<FatherName>")[1].split("</FatherName>")[0].toString();}
            if (ServiceResult.contains("<ocastnm>")) {   ocastnm               = ServiceResult.split("<ocastnm>")[1].split("</ocastnm>")[0].toString();}
            if (ServiceResult.contains("<Mobile>")) {   MobileNo               = ServiceResult.split("<Mobile>")[1].split("</Mobile>")[0].toString();}
            if (ServiceResult.contains("<AadharNo>")) {   AadharNo             = ServiceResult.split("<AadharNo>")[1].split("</AadharNo>")[0].toString();}
            if (ServiceResult.contains("<LoanBook>")) {   LoanBook             = ServiceResult.split("<LoanBook>")[1].split("</LoanBook>")[0].toString();}
            if (ServiceResult.contains("<Address>")) {  Address                = ServiceResult.split("<Address>")[1].split("</Address>")[0].toString();}

            // BasraNo, DOE, caste, mobile, Aadhar, loan book and address are not required and are
            // shown as blank text when their tags are absent.
            if(!Name.equals("") && !VillageName.equals("") &&  !FatherName.equals("") && !KhasraNo.equals("")) {
                AName       = findViewById(R.id.A_Name);             AName.setText(Name);
                AvillageName= findViewById(R.id.A_Village);          AvillageName.setText(VillageName);
                AfatherName = findViewById(R.id.A_Father);           AfatherName.setText(FatherName);
                AkhsraNo    = findViewById(R.id.A_Khasra);           AkhsraNo.setText(KhasraNo);
                AbasraNo    = findViewById(R.id.A_Basra);            AbasraNo.setText(BasraNo);
                ADate       = findViewById(R.id.A_Date);             ADate.setText(DOE);
                Acast       = findViewById(R.id.A_Cast);             Acast.setText(ocastnm);
                Amobile     = findViewById(R.id.A_Mobile);           Amobile.setText(MobileNo);
                AAdhar      = findViewById(R.id.A_Aadhar);           AAdhar.setText(AadharNo);
                AloanBook   = findViewById(R.id.A_LoanBook);         AloanBook.setText(LoanBook);
                AAddress    = findViewById(R.id.A_Address);          AAddress.setText(Address);
                // The table and the three action buttons are made visible only here and in the two
                // sibling Show* methods, after a reply has passed the required-field check.
                tblKhasraPravist = findViewById(R.id.tableKhasraPravistiInnerDetails);  tblKhasraPravist.setVisibility(View.VISIBLE);
                btnApprove.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnReturn.setVisibility(View.VISIBLE);
             }else {
                finish();
            }
        }else {
            finish();
        }
    }
    /**
     * Uses the same extraction and checks as ShowKhasraPravistiInnerList for IUFlag "D", filling
     * the D-prefixed views and tblKhasraVilopan; it also reads owner type, land type, area and
     * diverted status.
     */
    private void ShowKhasraVilopanInnerList(String ServiceResult) {

        if (ServiceResult != null && ServiceResult != "") {

            String  Gender = "",Name = "",FatherName = "",MobileNo = "", AadharNo = "" ;
            String  LoanBook = "", Address = "",ocastnm = "", VillageName= "", KhasraNo ="", BasraNo ="", DOE = "" ;
            String  ownerType = "",glandType = "",GArea = "",Diverted = "";

            if (ServiceResult.contains("<GramKramank>")) {String GramKramank    = ServiceResult.split("<GramKramank>")[1].split("</GramKramank>")[0].toString();}
            if (ServiceResult.contains("<Gender>")) {   Gender                   = ServiceResult.split("<Gender>")[1].split("</Gender>")[0].toString();}
            if (ServiceResult.contains("<VillageName>")) {  VillageName          = ServiceResult.split("<VillageName>")[1].split("</VillageName>")[0].toString();}
            if (ServiceResult.contains("<KhasraNo>")) {  KhasraNo                = ServiceResult.split("<KhasraNo>")[1].split("</KhasraNo>")[0].toString();}
            if (ServiceResult.contains("<BasraNo>")) {   BasraNo                 = ServiceResult.split("<BasraNo>")[1].split("</BasraNo>")[0].toString();}
            if (ServiceResult.contains("<DOE>")) {   DOE                         = ServiceResult.split("<DOE>")[1].split("</DOE>")[0].toString().split("T")[0];}
            if (ServiceResult.contains("<Name>")) {   Name                       = ServiceResult.split("<Name>")[1].split("</Name>")[0].toString();}
            if (ServiceResult.contains("<FatherName>")) {   FatherName           = ServiceResult.split("<FatherName>")[1].split("</FatherName>")[0].toString();}
            if (ServiceResult.contains("<ocastnm>")) {   ocastnm                 = ServiceResult.split("<ocastnm>")[1].split("</ocastnm>")[0].toString();}
            if (ServiceResult.contains("<Mobile>")) {   MobileNo                 = ServiceResult.split("<Mobile>")[1].split("</Mobile>")[0].toString();}
            if (ServiceResult.contains("<AadharNo>")) {   AadharNo               = ServiceResult.split("<AadharNo>")[1].split("</AadharNo>")[0].toString();}
            if (ServiceResult.contains("<LoanBook>")) {   LoanBook               = ServiceResult.split("<LoanBook>")[1].split("</LoanBook>")[0].toString();}
            if (ServiceResult.contains("<Address>")) {  Address                  = ServiceResult.split("<Address>")[1].split("</Address>")[0].toString();}
            // These four tags are read only for this record kind, they are not required, and each
            // shows as blank when its tag is absent.
            if (ServiceResult.contains("<ownerType>")) {  ownerType              = ServiceResult.split("<ownerType>")[1].split("</ownerType>")[0].toString();}
            if (ServiceResult.contains("<glandType>")) {  glandType              = ServiceResult.split("<glandType>")[1].split("</glandType>")[0].toString();}
            if (ServiceResult.contains("<GArea>")) {  GArea                      = ServiceResult.split("<GArea>")[1].split("</GArea>")[0].toString();}
            if (ServiceResult.contains("<Diverted>")) {  Diverted                = ServiceResult.split("<Diverted>")[1].split("</Diverted>")[0].toString();}

            if(!Name.equals("") && !VillageName.equals("") &&  !KhasraNo.equals("") && !FatherName.equals("")) {
                DName       = findViewById(R.id.D_Name);             DName.setText(Name);
                DvillageName= findViewById(R.id.D_Village);          DvillageName.setText(VillageName);
                DfatherName = findViewById(R.id.D_Father);           DfatherName.setText(FatherName);
                DkhsraNo    = findViewById(R.id.D_Khasra);           DkhsraNo.setText(KhasraNo);
                DbasraNo    = findViewById(R.id.D_Basra);            DbasraNo.setText(BasraNo);
                DDate       = findViewById(R.id.D_Date);             DDate.setText(DOE);
                Dcast       = findViewById(R.id.D_Cast);             Dcast.setText(ocastnm);
                Dmobile     = findViewById(R.id.D_Mobile);           Dmobile.setText(MobileNo);
                DAdhar      = findViewById(R.id.D_Aadhar);           DAdhar.setText(AadharNo);
                DloanBook   = findViewById(R.id.D_LoanBook);         DloanBook.setText(LoanBook);
                DAddress    = findViewById(R.id.D_Address);          DAddress.setText(Address);
                DOwnertype  = findViewById(R.id.D_ownertype);        DOwnertype.setText(ownerType);
                Dlandtype   = findViewById(R.id.D_LandType);         Dlandtype.setText(glandType);
                DArea       = findViewById(R.id.D_Area);             DArea.setText(GArea);
                Ddiverted   = findViewById(R.id.D_Diverted);         Ddiverted.setText(Diverted);
                tblKhasraVilopan = findViewById(R.id.tableKhasraVilopanInnerDetails);  tblKhasraVilopan.setVisibility(View.VISIBLE);
                btnApprove.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnReturn.setVisibility(View.VISIBLE);
             }else {
                finish();
            }
        }else {
            finish();
        }
    }
    /**
     * Handles IUFlag "S" with a shorter reply: only village, khasra, basra, date and loan book are
     * read, and no person fields are shown.
     */
    private void ShowKhasraSansodhanInnerList(String ServiceResult) {

        if (ServiceResult != null && ServiceResult != "") {

            String  VillageName = "",KhasraNo = "",BasraNo = "",LoanBook = "",DOE = "";


            if (ServiceResult.contains("<GramKramank>")) {String GramKramank    = ServiceResult.split("<GramKramank>")[1].split("</GramKramank>")[0].toString();}
            if (ServiceResult.contains("<VillageName>")) {  VillageName          = ServiceResult.split("<VillageName>")[1].split("</VillageName>")[0].toString();}
            if (ServiceResult.contains("<KhasraNo>")) {  KhasraNo                = ServiceResult.split("<KhasraNo>")[1].split("</KhasraNo>")[0].toString();}
            if (ServiceResult.contains("<BasraNo>")) {   BasraNo                 = ServiceResult.split("<BasraNo>")[1].split("</BasraNo>")[0].toString();}
            if (ServiceResult.contains("<DOE>")) {   DOE                         = ServiceResult.split("<DOE>")[1].split("</DOE>")[0].toString().split("T")[0];}
            if (ServiceResult.contains("<LoanBook>")) {   LoanBook               = ServiceResult.split("<LoanBook>")[1].split("</LoanBook>")[0].toString();}


            // Unlike the other two kinds, acceptance here needs BasraNo instead of Name and
            // FatherName, and a reply missing any of the three required values closes the
            // activity. LoanBook and DOE may be blank.
            if(!VillageName.equals("") && !KhasraNo.equals("") && !BasraNo.equals("")) {
                SvillageName= findViewById(R.id.S_Village);          SvillageName.setText(VillageName);
                SkhsraNo    = findViewById(R.id.S_Khasra);           SkhsraNo.setText(KhasraNo);
                SbasraNo    = findViewById(R.id.S_Basra);            SbasraNo.setText(BasraNo);
                SDate       = findViewById(R.id.S_Date);             SDate.setText(DOE);
                SloanBook   = findViewById(R.id.S_LoanBook);         SloanBook.setText(LoanBook);
                tblKhasraSansodhan = findViewById(R.id.tableKhasraSanshodhanInnerDetails);  tblKhasraSansodhan.setVisibility(View.VISIBLE);
                btnApprove.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnReturn.setVisibility(View.VISIBLE);
             }else {
                finish();
            }
        }else {
            finish();
        }

    }


}
