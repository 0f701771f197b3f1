/*
 * Shows one khasra record for a decision and sends that decision to a SOAP service. The intent
 * supplies a khasra number, a village serial, a type flag (P, D or S) and a user id. onCreate sets
 * MethodCalled to "ShowInnerDetail" and starts AsyncCallWSTOLocal, which fills ServiceResult off
 * the UI thread; onPostExecute then passes it to the parser that matches IUFlag, and that parser
 * fills one of three tables. The three buttons set ApprovalFlag to A, C or R, check inputs with
 * isEmpty, and start the same task with "KhasraApproval". MethodCalled and ServiceResult are
 * shared between the click handlers and the task, so MethodCalled must be set before every
 * execute().
 */
package com.selteza.nicsi.bhuiyangu.activity.Tehsildar;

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
     * Views prefixed A are filled only for type P, D-prefixed ones only for type D, and S-prefixed
     * ones only for type S, each by its own parser below.
     */
    TextView AName, AvillageName, DName, DvillageName, SvillageName;
    TextView AfatherName, AkhsraNo, DfatherName, DkhsraNo, SkhsraNo;
    TextView AbasraNo, DbasraNo, SbasraNo;
    TextView ADate, DDate, SDate;
    TextView Acast, Dcast;
    TextView Amobile, Dmobile;
    TextView AAdhar, DAdhar;
    TextView AloanBook, DloanBook, SloanBook;
    TextView AAddress, DAddress;
    TextView AGender, DGender;

    TextView DOwnertype, Dlandtype, DArea, Ddiverted;

    /**
     * The three actions are made visible by whichever parser renders the details.
     */
    Button btnApprove, btnCancel, btnReturn;
    EditText txtKaran;

    TableLayout tblKhasraPravist, tblKhasraVilopan, tblKhasraSansodhan;

    /**
     * ApprovalFlag stays null until a button sets it to A, C or R. OETFlag is fixed at "O" and is
     * sent unchanged as OET_Flag.
     */
    String ApprovalFlag, OETFlag = "O";
    /**
     * Both addresses start as empty strings and are replaced only in onCreate while online, so the
     * null checks in isEmpty pass even when nothing was read.
     */
    String MacAddress = "", IPAddress = "", UserId;
    /**
     * Only Cancel and Return refresh Remarks from the reason box. Approve sends whatever value the
     * last Cancel or Return click read, or the initial empty string.
     */
    String Remarks = "";

    BhuiyanHelper help;
    DBHelper DBHelp;
    /**
     * doInBackground writes ServiceResult and onPostExecute reads it. MethodCalled chooses both
     * the request that is built and the way its response is handled.
     */
    String ServiceResult, MethodCalled;
    /**
     * A new progress dialog is created for each task run and is dismissed in that run's
     * onPostExecute.
     */
    TransparentProgressDialog Pbar;

    /**
     * These come from the intent extras "KhasraNo", "SRNO" and "IUFlag". IUFlag chooses the title,
     * the request type and the parser.
     */
    String SelectedKhasra, SelectedVillage, IUFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the whole setup is skipped: no layout is set, no listeners are attached
        // and no fetch is started.
        if (getIntent().getExtras() != null) {
            setContentView(R.layout.activity_teh_khasra_approval);

            help = new BhuiyanHelper();
            DBHelp = new DBHelper(this);

            // finish() only schedules the activity to close. The rest of onCreate still runs after
            // it, including the button wiring below.
            if (help.isOnline(this.getApplicationContext())) {
                WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo.getMacAddress() != null)
                    MacAddress = wifiInfo.getMacAddress();
                // getIpAddress returns an int, so IPAddress holds that number written in decimal,
                // not in dotted form.
                if ("" + wifiInfo.getIpAddress() != "")
                    IPAddress = "" + wifiManager.getConnectionInfo().getIpAddress();
                // Shows the MAC and IP values that will later be sent with an approval.
                Toast.makeText(this, MacAddress + "-" + IPAddress, Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }

            if (getIntent().getExtras() != null) {
                SelectedKhasra = getIntent().getStringExtra("KhasraNo");
                SelectedVillage = getIntent().getStringExtra("SRNO");
                IUFlag = getIntent().getStringExtra("IUFlag");
                UserId = getIntent().getStringExtra("UserId");
                // Flags S, D and P each set their own title. Any other flag keeps the default
                // title but still triggers the detail fetch below.
                if (SelectedVillage != "" && SelectedKhasra != "" && IUFlag != "") {
                    if (IUFlag.equals("S"))
                        setTitle("संशोधनीय खसरे का विवरण..");
                    if (IUFlag.equals("D"))
                        setTitle("विलोपनीय खसरे का विवरण..");
                    if (IUFlag.equals("P"))
                        setTitle("प्रस्तावित खसरे का विवरण..");
                    if (help.isOnline(this.getApplicationContext())) {
                        // Setting MethodCalled first makes doInBackground build the
                        // GetKhasra_PSVList request and makes onPostExecute route the reply to a
                        // parser.
                        MethodCalled = "ShowInnerDetail";
                        new AsyncCallWSTOLocal().execute();
                    } else {
                        // The button is looked up here because the listener wiring below has not
                        // run yet, and the snackbar needs a view to anchor to.
                        btnApprove = (Button) findViewById(R.id.btnKhasraApprove);
                        help.ErrorSnackBar(btnApprove, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            } else
                finish();


            // The three buttons follow the same pattern: check the connection, set ApprovalFlag,
            // validate with isEmpty, then run the task as "KhasraApproval". Going offline shows an
            // error and closes the activity.
            btnApprove = (Button) findViewById(R.id.btnKhasraApprove);
            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (help.isOnline(getApplicationContext())) {
                        // Approve does not read the reason box, because isEmpty requires a reason
                        // only for C and R.
                        ApprovalFlag = "A";
                        if (!isEmpty()) {
                            MethodCalled = "KhasraApproval";
                            try {
                                new AsyncCallWSTOLocal().execute();
                            } catch (Exception ex) {
                            }
                        } else {
                            help.WarnSnackBar(btnApprove, "जानकारी अपूर्ण है.. पुनः प्रयास करें!");
                        }
                    } else {
                        help.ErrorSnackBar(btnApprove, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            });

            btnCancel = (Button) findViewById(R.id.btnKhasraCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (help.isOnline(getApplicationContext())) {
                        // The first Cancel click reveals the reason box and reads it while it is
                        // still empty, so isEmpty warns and nothing is sent. The user types a
                        // reason and clicks again; the second read picks up the text.
                        txtKaran = (EditText) findViewById(R.id.txtKaran);
                        txtKaran.setVisibility(View.VISIBLE);
                        // The text is trimmed, so a reason made only of spaces becomes "" and
                        // fails the reason check.
                        Remarks = txtKaran.getText().toString().trim();
                        ApprovalFlag = "C";
                        if (!isEmpty()) {
                            MethodCalled = "KhasraApproval";
                            try {
                                new AsyncCallWSTOLocal().execute();
                            } catch (Exception ex) {
                            }
                        } else {
                            // All warnings are anchored to btnApprove, whichever button was
                            // pressed.
                            help.WarnSnackBar(btnApprove, "जानकारी अपूर्ण है.. पुनः प्रयास करें!");
                        }
                    } else {
                        help.ErrorSnackBar(btnApprove, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            });
            btnReturn = (Button) findViewById(R.id.btnKhasraReturn);
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (help.isOnline(getApplicationContext())) {
                        // Return handles the reason box the same way as Cancel: the first click
                        // reveals it and a later click submits the trimmed text.
                        txtKaran = (EditText) findViewById(R.id.txtKaran);
                        txtKaran.setVisibility(View.VISIBLE);
                        Remarks = txtKaran.getText().toString().trim();
                        // R takes the same reason rule as C in isEmpty.
                        ApprovalFlag = "R";
                        if (!isEmpty()) {
                            MethodCalled = "KhasraApproval";
                            try {
                                new AsyncCallWSTOLocal().execute();
                            } catch (Exception ex) {
                            }
                        } else {
                            help.WarnSnackBar(btnApprove, "जानकारी अपूर्ण है.. पुनः प्रयास करें!");
                        }
                    } else {
                        help.ErrorSnackBar(btnApprove, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Returns true when the submission is incomplete. Every check runs rather than stopping at the
     * first failure, so several snackbars can be triggered in one call. Each button sets
     * ApprovalFlag before calling this, so the equals calls below always have a non-null flag.
     */
    private boolean isEmpty() {
        boolean Err = false;
        if (SelectedKhasra == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "कृपया खसरा चुनें..");
        }
        if (SelectedVillage == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "कृपया ग्राम चुनें..");
        }
        if (IUFlag == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "फ्लैग संबन्धित एरर..");
        }
        if (OETFlag == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "फ्लैग संबन्धित एरर..");
        }
        if (MacAddress == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "Mac Address नहीं मिला ..");
        }
        if (IPAddress == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "IP Address नहीं मिला..");
        }
        if (UserId == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "कृपया लॉगिन करें..");
        }
        if (ApprovalFlag == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "स्वीकृत फ्लैग नहीं मिला..");
        }
        if (Remarks == null) {
            Err = true;
            help.WarnSnackBar(btnApprove, "स्वीकृत फ्लैग नहीं मिला..");
        }
        // Cancel and return need a reason
        if (ApprovalFlag.equals("R") || ApprovalFlag.equals("C")) {
            // An empty reason counts as missing for C and R. Example: Cancel pressed with a blank
            // box gives Remarks "" and sets Err to true.
            if (Remarks == null || Remarks.isEmpty()) {
                Err = true;
                help.WarnSnackBar(btnApprove, "कृपया कारण दर्शाएँ चुनें..");
            }
        }
        return Err;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, around the blocking SOAP call in
     * doInBackground. Results pass through the ServiceResult field, not through the task's return
     * value.
     */
    private class AsyncCallWSTOLocal extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            Pbar = new TransparentProgressDialog(TehKhasraApproval.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);

            // Builds four name/value pairs. InnerDetails is "Y", and the village serial, khasra
            // number and type flag are sent as Srno, KhasraNo and type. The namespace and endpoint
            // come from DBHelper.
            if (MethodCalled == "ShowInnerDetail" && SelectedVillage != null) {
                String[][] Params = new String[4][2];
                Params[0][0] = "InnerDetails";
                Params[0][1] = "Y";
                Params[1][0] = "Srno";
                Params[1][1] = SelectedVillage;
                Params[2][0] = "KhasraNo";
                Params[2][1] = SelectedKhasra;
                Params[3][0] = "type";
                Params[3][1] = IUFlag;
                ServiceResult = help.GetServiceResult("GetKhasra_PSVList", Params, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            }

            // Builds nine name/value pairs for ACR_KhasraPravisti, carrying the selected record,
            // the user, the chosen action, the device addresses, the reason and both flags.
            if (MethodCalled == "KhasraApproval" && SelectedVillage != null) {
                String[][] Params = new String[9][2];
                Params[0][0] = "SRNO";
                Params[0][1] = SelectedVillage;
                Params[1][0] = "Userid";
                Params[1][1] = UserId;
                Params[2][0] = "ActionFlag";
                Params[2][1] = ApprovalFlag;
                Params[3][0] = "MacAddress";
                Params[3][1] = MacAddress;
                Params[4][0] = "IPAddress";
                Params[4][1] = IPAddress;
                Params[5][0] = "KHASRANO";
                Params[5][1] = SelectedKhasra;
                Params[6][0] = "Remarks";
                Params[6][1] = Remarks;
                Params[7][0] = "OET_Flag";
                Params[7][1] = OETFlag;
                Params[8][0] = "IUFlag";
                Params[8][1] = IUFlag;
                ServiceResult = help.GetServiceResult("ACR_KhasraPravisti", Params, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            }


            // Nothing is returned; onPostExecute reads ServiceResult instead.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Working on Response..", "Working.." + MethodCalled);
            // A null or empty result skips all handling: the progress dialog is dismissed and the
            // screen stays open with no table shown.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                if (MethodCalled == "ShowInnerDetail") {
                    // Exactly one parser runs, chosen by IUFlag. With any other flag none runs and
                    // the tables stay hidden.
                    if (IUFlag.equals("P"))
                        ShowKhasraPravistiInnerList(ServiceResult);
                    if (IUFlag.equals("S"))
                        ShowKhasraSansodhanInnerList(ServiceResult);
                    if (IUFlag.equals("D"))
                        ShowKhasraVilopanInnerList(ServiceResult);
                }

                if (MethodCalled == "KhasraApproval") {
                    // The service's reply text is shown as it is, and the activity closes after
                    // any approval action that got a non-empty reply.
                    Toast.makeText(TehKhasraApproval.this, ServiceResult, Toast.LENGTH_SHORT).show();
                    Pbar.dismiss();
                    finish();
                }

            }
            // Reached on every path, including an empty result, so the progress dialog never stays
            // on screen.
            Pbar.dismiss();
        }
    }

    private void AlertForAnumodanAswikriti() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.cgstate);
        builder.setTitle(" कृपया अपना विकल्प चुनें.. ");
        builder.setMessage("चुने हुये \u0959सरा को... ")
                .setPositiveButton(" अनुमोदन करें ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(" अस्वीकृत करें ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Pulls each field by splitting on its opening tag and then its closing tag, taking the text
     * between the first occurrence of each pair. Example: "<KhasraNo>12/3</KhasraNo>" gives
     * "12/3". A missing tag leaves the field as "".
     */
    private void ShowKhasraPravistiInnerList(String _SelectedResult) {
        String GramKramank = "", Gender = "", VillageName = "", KhasraNo = "", BasraNo = "", DOE = "",
                Name = "", FatherName = "", ocastnm = "", Mobile = "", AadharNo = "", LoanBook = "", Address = "";
        // A null or empty response closes the activity instead of showing an empty record.
        if (_SelectedResult != null && _SelectedResult != "") {
            if (_SelectedResult.contains("<GramKramank>"))
                GramKramank = _SelectedResult.split("<GramKramank>")[1].split("</GramKramank>")[0];
            if (_SelectedResult.contains("<Gender>"))
                Gender = _SelectedResult.split("<Gender>")[1].split("</Gender>")[0];
            if (_SelectedResult.contains("<VillageName>"))
                VillageName = _SelectedResult.split("<VillageName>")[1].split("</VillageName>")[0];
            if (_SelectedResult.contains("<KhasraNo>"))
                KhasraNo = _SelectedResult.split("<KhasraNo>")[1].split("</KhasraNo>")[0];
            if (_SelectedResult.contains("<BasraNo>"))
                BasraNo = _SelectedResult.split("<BasraNo>")[1].split("</BasraNo>")[0];
            // Only the part of DOE before the first "T" is kept, which drops any time portion that
            // follows the date.
            if (_SelectedResult.contains("<DOE>"))
                DOE = _SelectedResult.split("<DOE>")[1].split("</DOE>")[0].split("T")[0];
            if (_SelectedResult.contains("<Name>"))
                Name = _SelectedResult.split("<Name>")[1].split("</Name>")[0];
            if (_SelectedResult.contains("<FatherName>"))
                FatherName = _SelectedResult.split("<FatherName>")[1].split("</FatherName>")[0];
            if (_SelectedResult.contains("<ocastnm>"))
                ocastnm = _SelectedResult.split("<ocastnm>")[1].split("</ocastnm>")[0];
            if (_SelectedResult.contains("<Mobile>"))
                Mobile = _SelectedResult.split("<Mobile>")[1].split("</Mobile>")[0];
            if (_SelectedResult.contains("<AadharNo>"))
                AadharNo = _SelectedResult.split("<AadharNo>")[1].split("</AadharNo>")[0];
            if (_SelectedResult.contains("<LoanBook>"))
                LoanBook = _SelectedResult.split("<LoanBook>")[1].split("</LoanBook>")[0];
            if (_SelectedResult.contains("<Address>"))
                Address = _SelectedResult.split("<Address>")[1].split("</Address>")[0];

            // Name, village, father's name and khasra number are all required; if any is blank the
            // activity closes. The other fields may be blank and are shown as they are.
            if (!Name.equals("") && !VillageName.equals("") && !FatherName.equals("") && !KhasraNo.equals("")) {
                AName = (TextView) findViewById(R.id.A_Name);
                AName.setText(Name);
                AvillageName = (TextView) findViewById(R.id.A_Village);
                AvillageName.setText(VillageName);
                AfatherName = (TextView) findViewById(R.id.A_Father);
                AfatherName.setText(FatherName);
                AkhsraNo = (TextView) findViewById(R.id.A_Khasra);
                AkhsraNo.setText(KhasraNo);
                AbasraNo = (TextView) findViewById(R.id.A_Basra);
                AbasraNo.setText(BasraNo);
                ADate = (TextView) findViewById(R.id.A_Date);
                ADate.setText(DOE);
                Acast = (TextView) findViewById(R.id.A_Cast);
                Acast.setText(ocastnm);
                Amobile = (TextView) findViewById(R.id.A_Mobile);
                Amobile.setText(Mobile);
                AAdhar = (TextView) findViewById(R.id.A_Aadhar);
                AAdhar.setText(AadharNo);
                AloanBook = (TextView) findViewById(R.id.A_LoanBook);
                AloanBook.setText(LoanBook);
                AAddress = (TextView) findViewById(R.id.A_Address);
                AAddress.setText(Address);

                // Reveals the P table and the three actions only once every view has been filled.
                tblKhasraPravist = (TableLayout) findViewById(R.id.tableKhasraPravistiInnerDetails);
                tblKhasraPravist.setVisibility(View.VISIBLE);
                btnApprove.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnReturn.setVisibility(View.VISIBLE);
            } else
                finish();

        } else
            finish();
    }

    /**
     * Parses the same tags as the P parser plus ownerType, glandType, GArea and Diverted, and
     * writes them to the D-prefixed views.
     */
    private void ShowKhasraVilopanInnerList(String _SelectedResult) {
        String GramKramank = "", Gender = "", VillageName = "", KhasraNo = "", BasraNo = "", DOE = "",
                Name = "", FatherName = "", ocastnm = "", Mobile = "", AadharNo = "", LoanBook = "", Address = "",
                ownerType = "", glandType = "", GArea = "", Diverted = "";

        // A null or empty response closes the activity.
        if (_SelectedResult != null && _SelectedResult != "") {
            if (_SelectedResult.contains("<GramKramank>"))
                GramKramank = _SelectedResult.split("<GramKramank>")[1].split("</GramKramank>")[0];
            if (_SelectedResult.contains("<Gender>"))
                Gender = _SelectedResult.split("<Gender>")[1].split("</Gender>")[0];
            if (_SelectedResult.contains("<VillageName>"))
                VillageName = _SelectedResult.split("<VillageName>")[1].split("</VillageName>")[0];
            if (_SelectedResult.contains("<KhasraNo>"))
                KhasraNo = _SelectedResult.split("<KhasraNo>")[1].split("</KhasraNo>")[0];
            if (_SelectedResult.contains("<BasraNo>"))
                BasraNo = _SelectedResult.split("<BasraNo>")[1].split("</BasraNo>")[0];
            if (_SelectedResult.contains("<DOE>"))
                DOE = _SelectedResult.split("<DOE>")[1].split("</DOE>")[0].split("T")[0];
            if (_SelectedResult.contains("<Name>"))
                Name = _SelectedResult.split("<Name>")[1].split("</Name>")[0];
            if (_SelectedResult.contains("<FatherName>"))
                FatherName = _SelectedResult.split("<FatherName>")[1].split("</FatherName>")[0];
            if (_SelectedResult.contains("<ocastnm>"))
                ocastnm = _SelectedResult.split("<ocastnm>")[1].split("</ocastnm>")[0];
            if (_SelectedResult.contains("<Mobile>"))
                Mobile = _SelectedResult.split("<Mobile>")[1].split("</Mobile>")[0];
            if (_SelectedResult.contains("<AadharNo>"))
                AadharNo = _SelectedResult.split("<AadharNo>")[1].split("</AadharNo>")[0];
            if (_SelectedResult.contains("<LoanBook>"))
                LoanBook = _SelectedResult.split("<LoanBook>")[1].split("</LoanBook>")[0];
            if (_SelectedResult.contains("<Address>"))
                Address = _SelectedResult.split("<Address>")[1].split("</Address>")[0];
            if (_SelectedResult.contains("<ownerType>"))
                ownerType = _SelectedResult.split("<ownerType>")[1].split("</ownerType>")[0];
            if (_SelectedResult.contains("<glandType>"))
                glandType = _SelectedResult.split("<glandType>")[1].split("</glandType>")[0];
            if (_SelectedResult.contains("<GArea>"))
                GArea = _SelectedResult.split("<GArea>")[1].split("</GArea>")[0];
            if (_SelectedResult.contains("<Diverted>"))
                Diverted = _SelectedResult.split("<Diverted>")[1].split("</Diverted>")[0];

            // Requires the same four fields as the P case; if any is blank the activity closes
            // before anything is shown.
            if (!Name.equals("") && !VillageName.equals("") && !KhasraNo.equals("") && !FatherName.equals("")) {
                DName = (TextView) findViewById(R.id.D_Name);
                DName.setText(Name);
                DvillageName = (TextView) findViewById(R.id.D_Village);
                DvillageName.setText(VillageName);
                DfatherName = (TextView) findViewById(R.id.D_Father);
                DfatherName.setText(FatherName);
                DkhsraNo = (TextView) findViewById(R.id.D_Khasra);
                DkhsraNo.setText(KhasraNo);
                DbasraNo = (TextView) findViewById(R.id.D_Basra);
                DbasraNo.setText(BasraNo);
                DDate = (TextView) findViewById(R.id.D_Date);
                DDate.setText(DOE);
                Dcast = (TextView) findViewById(R.id.D_Cast);
                Dcast.setText(ocastnm);
                Dmobile = (TextView) findViewById(R.id.D_Mobile);
                Dmobile.setText(Mobile);
                DAdhar = (TextView) findViewById(R.id.D_Aadhar);
                DAdhar.setText(AadharNo);
                DloanBook = (TextView) findViewById(R.id.D_LoanBook);
                DloanBook.setText(LoanBook);
                DAddress = (TextView) findViewById(R.id.D_Address);
                DAddress.setText(Address);

                // The four extra fields are set without a blank check.
                DOwnertype = (TextView) findViewById(R.id.D_ownertype);
                DOwnertype.setText(ownerType);
                Dlandtype = (TextView) findViewById(R.id.D_LandType);
                Dlandtype.setText(glandType);
                DArea = (TextView) findViewById(R.id.D_Area);
                DArea.setText(GArea);
                Ddiverted = (TextView) findViewById(R.id.D_Diverted);
                Ddiverted.setText(Diverted);

                // Reveals the D table along with the action buttons.
                tblKhasraVilopan = (TableLayout) findViewById(R.id.tableKhasraVilopanInnerDetails);
                tblKhasraVilopan.setVisibility(View.VISIBLE);

                btnApprove.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnReturn.setVisibility(View.VISIBLE);
            } else
                finish();

        } else
            finish();
    }

    /**
     * Reads only six tags, because the S table has no owner, contact or land fields.
     */
    private void ShowKhasraSansodhanInnerList(String _SelectedResult) {
        String GramKramank = "", VillageName = "", KhasraNo = "", BasraNo = "", DOE = "",
                LoanBook = "";

        // A null or empty response closes the activity.
        if (_SelectedResult != null && _SelectedResult != "") {
            if (_SelectedResult.contains("<GramKramank>"))
                GramKramank = _SelectedResult.split("<GramKramank>")[1].split("</GramKramank>")[0];
            if (_SelectedResult.contains("<VillageName>"))
                VillageName = _SelectedResult.split("<VillageName>")[1].split("</VillageName>")[0];
            if (_SelectedResult.contains("<KhasraNo>"))
                KhasraNo = _SelectedResult.split("<KhasraNo>")[1].split("</KhasraNo>")[0];
            if (_SelectedResult.contains("<BasraNo>"))
                BasraNo = _SelectedResult.split("<BasraNo>")[1].split("</BasraNo>")[0];
            if (_SelectedResult.contains("<DOE>"))
                DOE = _SelectedResult.split("<DOE>")[1].split("</DOE>")[0].split("T")[0];
            if (_SelectedResult.contains("<LoanBook>"))
                LoanBook = _SelectedResult.split("<LoanBook>")[1].split("</LoanBook>")[0];

            // Unlike the other two parsers this one requires village, khasra and basra numbers and
            // does not check a name, because no name is parsed here.
            if (!VillageName.equals("") && !KhasraNo.equals("") && !BasraNo.equals("")) {
                SvillageName = (TextView) findViewById(R.id.S_Village);
                SvillageName.setText(VillageName);
                SkhsraNo = (TextView) findViewById(R.id.S_Khasra);
                SkhsraNo.setText(KhasraNo);
                SbasraNo = (TextView) findViewById(R.id.S_Basra);
                SbasraNo.setText(BasraNo);
                SDate = (TextView) findViewById(R.id.S_Date);
                SDate.setText(DOE);
                SloanBook = (TextView) findViewById(R.id.S_LoanBook);
                SloanBook.setText(LoanBook);

                // Reveals the S table and the action buttons once its five views are filled.
                tblKhasraSansodhan = (TableLayout) findViewById(R.id.tableKhasraSanshodhanInnerDetails);
                tblKhasraSansodhan.setVisibility(View.VISIBLE);

                btnApprove.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnReturn.setVisibility(View.VISIBLE);
            } else
                finish();

        } else
            finish();

    }



}
