/*
 * Collects a requester's name, mobile number and email for one report (serial number, KhasraNo,
 * report type, district and village all come from the launching Intent), sends the request to a
 * SOAP service on a background task, and on success stores the returned request ID in the local
 * T_PDFPawati table and shows a receipt panel. The button handler fills the Name/Mobile/Emailid
 * fields and starts AsyncCallWS with MethodCalled set. doInBackground writes ServiceResult, and
 * onPostExecute passes it to Save_N_Show_Pawti on the UI thread. After a successful save the
 * button's caption changes, and its next click opens DocList instead of sending again. Further
 * helpers list stored receipts, save a screenshot as an image, and re-ask for denied permissions.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SendReportRequest extends AppCompatActivity {
    DBHelper dbhelp;
    BhuiyanHelper help;
    TransparentProgressDialog PDialog;
    /**
     * Request codes passed to ActivityCompat.requestPermissions; onRequestPermissionsResult
     * switches on them to tell which permission's answer arrived.
     */
    private static final int  MY_PERMISSIONS_REQUEST_READ_PHONE_STATE =1;
    private static final int  MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE =2;
    Button btnSendRequest;
    EditText txtName,txtMobileNumber,txtemailid;
    /**
     * Set before AsyncCallWS is started; both doInBackground and onPostExecute check it equals
     * "SENDREQUEST" before doing any work.
     */
    String MethodCalled;
    String SelectedVsrno, SelectedKhasraNo, SelectedReqID;
    String SelectedDistName, SelectedVillageName,SelectedFlag;
    /**
     * Written on the background thread and read in onPostExecute; a null value means nothing is
     * saved and the form stays as it was.
     */
    String ServiceResult;
    TableLayout tablePaawti;
    ListView listRequestedReport;
    TextView lblAppliKhasraNo,lblAppliNumber, lblAppliVillage,lblApplidate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //=====Set Theme here======
        BhuiyanHelper bhuiyanHelper=new BhuiyanHelper();
        // The theme is applied before setContentView so the inflated layout picks it up.
        bhuiyanHelper.SetCurrentTheme(SendReportRequest.this);
        setContentView(R.layout.activity_send_report_request);

        // ===Create Controlling class OBJECT
        help = new BhuiyanHelper();
        dbhelp = new DBHelper(this);

        // With no extras there is nothing to request, so the activity closes at once and no views
        // or listeners are set up.
        if(getIntent().getExtras()!=null) {
            SelectedVsrno=getIntent().getStringExtra("SRNO");
            SelectedFlag=getIntent().getStringExtra("ReportType");
            SelectedKhasraNo=getIntent().getStringExtra("KhasraNo");
            SelectedVillageName=getIntent().getStringExtra("VillageName");
            SelectedDistName=getIntent().getStringExtra("DistName");

            // ===========Initializing and binding OBJECT to id===================

            btnSendRequest = (Button) findViewById(R.id.btnSendRequest);

            txtName = (EditText) findViewById(R.id.txtName);
            txtemailid = (EditText) findViewById(R.id.txtEmailId);
            txtMobileNumber = (EditText) findViewById(R.id.txtMobileNumber);

            tablePaawti=(TableLayout) findViewById(R.id.tablePaawti);

            lblApplidate=(TextView) findViewById(R.id.lblApplidate);
            lblAppliNumber=(TextView) findViewById(R.id.lblAppliNumber);
            lblAppliVillage=(TextView)findViewById(R.id.lblApplivillage);
            lblAppliKhasraNo=(TextView)findViewById(R.id.lblAppliKhasraNo);

            listRequestedReport=(ListView) findViewById(R.id.listRequestedReport);

            // =========Click Event of Controls==============

            btnSendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The caption compared here is the exact literal Save_N_Show_Pawti sets after
                    // a successful save, so this branch is only taken once a request has been
                    // stored.
                    if (btnSendRequest.getText().equals("अनुरोध देखें")) {
                        startActivity(new Intent(SendReportRequest.this, DocList.class));
                    }else{

                    // Each field is copied only when its box is non-empty, so an emptied box keeps
                    // the value from an earlier click, starting from the empty string.
                    if (txtName.getText().length()>0) { Name=txtName.getText().toString().trim(); }
                    if (txtMobileNumber.getText().length()>0) { Mobile=txtMobileNumber.getText().toString().trim(); }
                    if (txtemailid.getText().length()>0) { Emailid=txtemailid.getText().toString().trim(); }

                    // The request is blocked only when both name and mobile are empty; an email
                    // alone does not let it through.
                    if(Name.equals("") &&  Mobile.equals("")){
                        help.WarnSnackBar(btnSendRequest, "Please Enter Name, Email Or Mobile Nuber");
                        txtName.requestFocus();
                    }
                    else {
                             // =======CALL service to send the PDF request ========
                            MethodCalled = "SENDREQUEST";
                        try {
                            // The task is started with no parameters; it reads the selected values
                            // and the Name/Mobile fields directly from the activity.
                            new AsyncCallWS().execute();
                        }catch (Exception ex){}

                    }
                    }
                }
            });

        }
        else
        {
            finish();
        }
    }

    /**
     * Captures the whole window as a bitmap, writes it as a full-quality JPEG into the app's
     * private files directory, then asks the system to open it with an image viewer. Any failure,
     * including out-of-memory, is caught and only printed.
     */
    private void TakeScreenShot(String ReqID) {
        //==========TAKE SCREEN SHOT OF VIEW===========================
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss");
        Date date = new Date();
        String tempFileName=df.format(date);
        try {
            String pahtname=getApplicationContext().getFilesDir().getPath();
            // The dated name built above is replaced here, so the path depends only on ReqID: for
            // example, ReqID "101" gives the files directory plus "/Pawati_101.jpg", and a repeat
            // ID overwrites the same file.
            tempFileName=(pahtname+"/Pawati_"+ReqID+".jpg");
            // create bitmap screen capture
            View v = this.getWindow().getDecorView().getRootView();
            // The drawing cache must be on for getDrawingCache to return the rendered view; the
            // bitmap is copied with createBitmap before the cache is turned off again.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File imageFile = new File(tempFileName);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            Intent i = new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);
            // The Uri is built with Uri.fromFile, pointing at the app-private file path.
            i.setDataAndType(Uri.fromFile(imageFile), "image/*");
            startActivity(i);

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * Reads every stored receipt row and shows each one as a multi-line entry in
     * listRequestedReport. A parallel array keeps each row's ReqID at the same index, so a tap can
     * map a list position back to its request ID. When the table is empty, the list is left
     * untouched.
     */
    private void fillRequested_PDF_ID(){
        Cursor cRequestID = dbhelp.getDataByQuery("Select * from T_PDFPawati");
        if(cRequestID.getCount()>0) {
            // Both arrays are sized to the row count, so index i refers to the same cursor row in
            // each.
            String[] REQScheduleListFROMDATA = new String[cRequestID.getCount()];
             String[] ReqCcode= new String[cRequestID.getCount()];

            cRequestID.moveToFirst();
            for (int i = 0; i < cRequestID.getCount(); i++) {
                String DataToShow = "जिला : " + cRequestID.getString(cRequestID.getColumnIndex("DistName"));
                DataToShow = DataToShow + "\n" + "ग्राम : " + cRequestID.getString(cRequestID.getColumnIndex("VillageName"));
                DataToShow = DataToShow + "\n" + "\u0959\u0938\u0930\u093e \u0928\u0902\u0970 : " + cRequestID.getString(cRequestID.getColumnIndex("KhasraNo"));
                DataToShow = DataToShow + "\n" + "\u0905\u0928\u0941\u0930\u094b\u0927 \u0926\u093f\u0928\u093e\u0901\u0915 : " + cRequestID.getString(cRequestID.getColumnIndex("Date"));
                DataToShow = DataToShow + "\n" + "पावती क्रमांक : " + cRequestID.getString(cRequestID.getColumnIndex("ReqID"));
                DataToShow = DataToShow + "\n"+ "प्रतिवेदन प्रकार : "+cRequestID.getString(cRequestID.getColumnIndex("ReportType"));
                REQScheduleListFROMDATA[i] = DataToShow;
                ReqCcode[i]=cRequestID.getString(cRequestID.getColumnIndex("ReqID"));
                cRequestID.moveToNext();
            }
            final ArrayAdapter<String> adapterProviderType = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, REQScheduleListFROMDATA);

            listRequestedReport.setAdapter(adapterProviderType);
            listRequestedReport.setVisibility(View.VISIBLE);
            listRequestedReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A tap only records the chosen ID in SelectedReqID; for example, tapping the
                    // second entry stores ReqCcode[1].
                    SelectedReqID=ReqCcode[position];

                }
            });
        }
    }

    /**
     * Builds ten column/value pairs from the Intent selections, the entered contact details, the
     * entry date and the service's request ID, and inserts them into T_PDFPawati. On success the
     * input boxes are hidden and the receipt table is filled; on failure an error snackbar is
     * shown and the activity finishes.
     */
    private void Save_N_Show_Pawti(String RequestID){
        // Each row holds a column name in [0] and its value in [1]; the ten rows match the columns
        // fillRequested_PDF_ID later reads by name.
        String[][] Col_Name_Value_PDF = new String[10][2];
        Col_Name_Value_PDF[0][0] = "Vsrno"; Col_Name_Value_PDF[0][1] = SelectedVsrno;
        Col_Name_Value_PDF[1][0] = "KhasraNo"; Col_Name_Value_PDF[1][1] = SelectedKhasraNo;
        Col_Name_Value_PDF[2][0] = "ReqID";   Col_Name_Value_PDF[2][1] = RequestID;
        Col_Name_Value_PDF[3][0] = "Name"; Col_Name_Value_PDF[3][1] = Name;
        Col_Name_Value_PDF[4][0] = "Mobile"; Col_Name_Value_PDF[4][1] = Mobile;
        Col_Name_Value_PDF[5][0] = "Email"; Col_Name_Value_PDF[5][1] = Emailid;
        Col_Name_Value_PDF[6][0] = "Date";  Col_Name_Value_PDF[6][1] = help.GetEntryDate();
        Col_Name_Value_PDF[7][0] = "ReportType"; Col_Name_Value_PDF[7][1] = SelectedFlag;
        Col_Name_Value_PDF[8][0] = "DistName"; Col_Name_Value_PDF[8][1] = SelectedDistName;
        Col_Name_Value_PDF[9][0] = "VillageName"; Col_Name_Value_PDF[9][1] = SelectedVillageName;

        if(dbhelp.InsertRecord("T_PDFPawati", Col_Name_Value_PDF)) {
            txtName.setVisibility(View.INVISIBLE);
            txtMobileNumber.setVisibility(View.INVISIBLE);
            txtemailid.setVisibility(View.INVISIBLE);

            // This caption switches the button's role: the click handler checks for this exact
            // text and opens DocList instead of sending again.
            btnSendRequest.setText(""+"अनुरोध देखें");

            tablePaawti.setVisibility(View.VISIBLE);
            // The receipt shows the device's current date as dd-MM-yyyy, while the stored Date
            // column uses help.GetEntryDate().
            lblApplidate.setText(""+new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            lblAppliNumber.setText(""+RequestID);
            lblAppliVillage.setText(SelectedVillageName);
            lblAppliKhasraNo.setText(SelectedKhasraNo);

        }else{
            help.ErrorSnackBar(btnSendRequest, "पी डी एफ का अनुरोध नहीं भेजा गया");
            SendReportRequest.this.finish();
        }


    }
    /**
     * Sends the request off the UI thread behind a progress dialog. The result travels through the
     * ServiceResult field, not through the task's return value, which is always null.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // The dialog is created and shown on the UI thread before the network call, and
            // onPostExecute dismisses it on every outcome.
            PDialog = new TransparentProgressDialog(SendReportRequest.this );
            PDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            if (MethodCalled.equals("SENDREQUEST")) {
                String RepotType="";
                // The stored report flag is mapped to the service's label: "B1" becomes "B-I",
                // "P2" becomes "P-II", and any other flag sends an empty string.
                if(SelectedFlag.equals("B1")){RepotType="B-I";}
                else if(SelectedFlag.equals("P2")){RepotType="P-II";}
                String[][] InputParameter = new String[6][2];
                InputParameter[0][0] = "Srno";InputParameter[0][1] = SelectedVsrno;
                InputParameter[1][0] = "Khasra";InputParameter[1][1] = SelectedKhasraNo;
                InputParameter[2][0] = "ReportType";InputParameter[2][1] = RepotType;
                InputParameter[3][0] = "IMEI";InputParameter[3][1] = "12345";
                InputParameter[4][0] = "Name";InputParameter[4][1] = Name;
                InputParameter[5][0] = "MobileNumber";InputParameter[5][1] = Mobile;

                // InsertRequestForPDF is called with the namespace and SOAP address read from the
                // local database; the returned string is later saved as the request ID.
                ServiceResult = help.GetServiceResult("InsertRequestForPDF", InputParameter,
                        dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // Only a non-null result is saved; otherwise only the dialog is dismissed, leaving the
            // form in place for another try.
            if (ServiceResult != null) {
                if (MethodCalled.equals("SENDREQUEST")) {
                    Save_N_Show_Pawti(ServiceResult);
                }
            }
            PDialog.dismiss();
        }
    }

    // =========================Asking Runtime Permission===================================

    String Name="",Mobile="",Emailid="";
    /**
     * Handles the answer for each of the two permission request codes. When the permission was
     * denied and the system says a rationale should be shown, a dialog offers to ask again with
     * the same code. A grant, an empty result or a denial with no rationale does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // An empty grantResults array, which can come from a cancelled request, skips the
                // re-ask.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        showMessageOKCancel("भुईयाँ एप्प संचालन के लिए अनुमति प्रदान करें",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(SendReportRequest.this,
                                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                                MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                                    }
                                });
                    }
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showMessageOKCancel("भुईयाँ एप्प संचालन के लिए अनुमति प्रदान करें",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(SendReportRequest.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                                    }
                                });
                        // This return sits in the last case of the switch, so leaving the method
                        // here has the same effect as falling out of the switch.
                        return;
                    }
                }
            }
        }
    }
    /**
     * Shows a titled alert whose only button runs the given listener; the callers use it to
     * request the denied permission again.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(SendReportRequest.this)
                .setTitle("Warning")
                .setIcon(R.drawable.bhuiyan)
                .setMessage(message)
                .setPositiveButton("Re-Try", okListener)
                .create()
                .show();
    }
}
