/*
 * Collects a requester's name, mobile number and email for one land record passed in through the
 * launching Intent. It sends a report request to a SOAP service on a background task and stores
 * the returned request ID locally. The send button's click handler sets MethodCalled to
 * SENDREQUEST and starts AsyncCallWS. Its background step builds parameters from the Intent values
 * and the entered name and mobile. Its post-execute step passes a non-null result to
 * Save_N_Show_Pawti, which inserts a row into T_PDFPawati and turns the screen into a receipt
 * whose button then opens DocList.
 */
package com.selteza.nicsi.bhuiyangu.activity.LocalUser;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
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

    /**
     * Selects which branch AsyncCallWS runs in both doInBackground and onPostExecute, so it must
     * be set before the task is executed.
     */
    String MethodCalled;
    TransparentProgressDialog PDialog;
    /**
     * Written on the background thread and read in onPostExecute; a null value there means nothing
     * is saved or shown.
     */
    String ServiceResult;
    String SelectedVsrno;
    String SelectedKhasraNo;
    String SelectedFlag;
    /**
     * Set only when a row of listRequestedReport is tapped, to the ReqID stored at the same index
     * as the tapped label.
     */
    String SelectedReqID;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    String SelectedDistName;
    String SelectedVillageName;

    Button btnSendRequest;
    EditText txtName, txtemailid, txtMobileNumber;
    TableLayout tablePaawti;
    TextView lblApplidate;
    TextView lblAppliNumber;
    TextView lblAppliKhasraNo;
    TextView lblAppliVillage;
    ListView listRequestedReport;

    /**
     * Each value is replaced only when its field is non-empty, so a later click with a cleared
     * field keeps the previously entered text.
     */
    String Name = "", Mobile = "", Emailid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_report_request);

        help = new BhuiyanHelper();
        dbhelp = new DBHelper(this);

        // Without extras there is no record to request for, so the activity closes; views and the
        // click listener are bound only inside this branch.
        if (getIntent().getExtras() != null) {
            SelectedVsrno = getIntent().getStringExtra("SRNO");
            SelectedFlag = getIntent().getStringExtra("ReportType");
            SelectedKhasraNo = getIntent().getStringExtra("KhasraNo");
            SelectedVillageName = getIntent().getStringExtra("VillageName");
            SelectedDistName = getIntent().getStringExtra("DistName");

            btnSendRequest = findViewById(R.id.btnSendRequest);
            txtName = findViewById(R.id.txtName);
            txtemailid = findViewById(R.id.txtEmailId);
            txtMobileNumber = findViewById(R.id.txtMobileNumber);
            tablePaawti = findViewById(R.id.tablePaawti);
            lblApplidate = findViewById(R.id.lblApplidate);
            lblAppliNumber = findViewById(R.id.lblAppliNumber);
            lblAppliVillage = findViewById(R.id.lblApplivillage);
            lblAppliKhasraNo = findViewById(R.id.lblAppliKhasraNo);

            listRequestedReport = findViewById(R.id.listRequestedReport);

            btnSendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button label doubles as the screen's state: Save_N_Show_Pawti sets this
                    // exact text after a successful save, so later clicks open DocList instead of
                    // sending again.
                    if (btnSendRequest.getText().equals("अनुरोध देखें")) {
                        startActivity(new Intent(SendReportRequest.this, DocList.class));
                    } else {

                        if (txtName.getText().length() > 0) {
                            Name = txtName.getText().toString().trim();
                        }
                        if (txtMobileNumber.getText().length() > 0) {
                            Mobile = txtMobileNumber.getText().toString().trim();
                        }
                        if (txtemailid.getText().length() > 0) {
                            Emailid = txtemailid.getText().toString().trim();
                        }

                        // Only name and mobile are checked, so an email alone does not pass; the
                        // request goes ahead when either of the two is non-empty.
                        if (Name.equals("") && Mobile.equals("")) {
                            help.WarnSnackBar(btnSendRequest, "Please Enter Name, Email Or Mobile Nuber");
                            txtName.requestFocus();

                        } else {
                            MethodCalled = "SENDREQUEST";
                            try {
                                // A new AsyncTask instance is created per click because an
                                // AsyncTask can be executed only once.
                                AsyncCallWS task = new AsyncCallWS();
                                task.execute();
                            } catch (Exception ex) {

                            }
                        }
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void TakeScreenShot(String fname) {
        String mPath;

        // now is computed but not used in the file name.
        CharSequence now = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        // The name gets a fixed prefix, e.g. fname "123" becomes Pawati_123.jpg under the app's
        // internal files directory.
        fname = "Pawati_" + fname;
        try {
            mPath = getApplicationContext().getFilesDir().getPath() + "/" + fname + ".jpg";
            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only long enough to copy it into a new Bitmap, and is
            // disabled afterwards.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // Quality 100 is the maximum JPEG quality the compress call accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(imageFile);
            intent.setDataAndType(uri, "image/*");
            startActivity(intent);
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }

    }

    private void fillRequested_PDF_ID() {
        // Reads every saved receipt row; an empty table leaves the list untouched and attaches no
        // click listener.
        Cursor c = dbhelp.getDataByQuery("Select * from T_PDFPawati");
        if (c.getCount() > 0) {
            // Two parallel arrays share the row index: PDF holds the multi-line display text and
            // ReqCcode the matching ReqID, so a tapped position maps straight to its request.
            final String PDF[] = new String[c.getCount()];
            final String ReqCcode[] = new String[c.getCount()];
            c.moveToFirst();
            // The cursor is moved to the first row before the loop and advanced once per
            // iteration, so row i fills index i of both arrays.
            for (int i = 0; i < c.getCount(); i++) {
                PDF[i] = "जिला : " + c.getString(c.getColumnIndex("DistName"));
                PDF[i] += "\nग्राम : " + c.getString(c.getColumnIndex("VillageName"));
                PDF[i] += "\n\u0959\u0938\u0930\u093e \u0928\u0902\u0970 : " + c.getString(c.getColumnIndex("KhasraNo"));
                PDF[i] += "\nअनुरोध दिनाँक : " + c.getString(c.getColumnIndex("Date"));
                PDF[i] += "\nपावती क्रमांक : " + c.getString(c.getColumnIndex("ReqID"));
                PDF[i] += "\nप्रतिवेदन प्रकार : " + c.getString(c.getColumnIndex("ReportType"));

                ReqCcode[i] = c.getString(c.getColumnIndex("ReqID"));
                c.moveToNext();
            }
            // Each label is shown in the txtListItem view of R.layout.listlayout.
            ArrayAdapter adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.listlayout, R.id.txtListItem, PDF);
            listRequestedReport.setAdapter(adapter);
            listRequestedReport.setVisibility(View.VISIBLE);
            listRequestedReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    SelectedReqID = ReqCcode[i];
                }
            });
        }
    }

    private void Save_N_Show_Pawti(String ReqID) {
        // Ten column/value pairs match the columns read back by fillRequested_PDF_ID, plus Vsrno,
        // Name, Mobile and Email.
        String[][] val = new String[10][2];
        val[0][0] = "Vsrno";
        val[0][1] = SelectedVsrno;

        val[1][0] = "KhasraNo";
        val[1][1] = SelectedKhasraNo;

        val[2][0] = "ReqID";
        // ReqID is the raw ServiceResult string returned by the service, stored without parsing.
        val[2][1] = ReqID;

        val[3][0] = "Name";
        val[3][1] = Name;

        val[4][0] = "Mobile";
        val[4][1] = Mobile;

        val[5][0] = "Email";
        val[5][1] = Emailid;

        val[6][0] = "Date";
        val[6][1] = help.GetEntryDate();

        val[7][0] = "ReportType";
        val[7][1] = SelectedFlag;

        val[8][0] = "DistName";
        val[8][1] = SelectedDistName;

        val[9][0] = "VillageName";
        val[9][1] = SelectedVillageName;

        // Only a successful insert switches to the receipt view; a failure shows an error and
        // closes the activity.
        if (dbhelp.InsertRecord("T_PDFPawati", val)) {
            txtName.setVisibility(View.INVISIBLE);
            txtMobileNumber.setVisibility(View.INVISIBLE);
            txtemailid.setVisibility(View.INVISIBLE);
            // This label is the one the click handler compares against, so from here on the button
            // opens DocList.
            btnSendRequest.setText("अनुरोध देखें");
            tablePaawti.setVisibility(View.VISIBLE);
            // The receipt shows the device's current date as dd-MM-yyyy, formatted separately from
            // the stored Date value.
            lblApplidate.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            lblAppliNumber.setText(ReqID);
            lblAppliVillage.setText(SelectedVillageName);
            lblAppliKhasraNo.setText(SelectedKhasraNo);
        } else {
            help.ErrorSnackBar(btnSendRequest, "पी डी एफ का अनुरोध नहीं भेजा गया");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        boolean result;
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                // Only denied results are handled; grants and empty result arrays fall through
                // without action.
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The retry dialog appears only when the system says a rationale should be
                        // shown; if the user chose not to be asked again, nothing happens.
                        result = SendReportRequest.this.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                        if (result) {
                            showMessageOKCancel("भुईयाँ एप्प संचालन के लिए अनुमति प्रदान करें",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                // Re-requests the same permission with the same
                                                // code, so a further denial comes back into this
                                                // case and can show the dialog again.
                                                ActivityCompat.requestPermissions(SendReportRequest.this,
                                                        new String[]{Manifest.permission.READ_PHONE_STATE},
                                                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        result = SendReportRequest.this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (result) {
                            showMessageOKCancel("भुईयाँ एप्प संचालन के लिए अनुमति प्रदान करें",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                ActivityCompat.requestPermissions(SendReportRequest.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }

    /**
     * The dialog has a single Re-Try button bound to okListener and no cancel button.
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

    /**
     * Runs one service call per execution; it shares state with the activity through MethodCalled,
     * ServiceResult and the entered fields instead of through its generic parameters.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // The progress dialog is created before the background work starts and is dismissed in
            // onPostExecute whatever the result.
            PDialog = new TransparentProgressDialog(SendReportRequest.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            if (MethodCalled.equals("SENDREQUEST")) {
                String ReportFlag = "";
                // B1 is sent as B-I and P2 as P-II. Any other flag leaves ReportFlag empty, and
                // the request is still sent.
                if (SelectedFlag.equals("B1"))
                    ReportFlag = "B-I";
                else if (SelectedFlag.equals("P2"))
                    ReportFlag = "P-II";

                // Six name/value pairs form the parameters of the InsertRequestForPDF operation,
                // whose namespace and address are read from DBHelper.
                String[][] strArray = new String[6][2];
                strArray[0][0] = "Srno";
                strArray[0][1] = SelectedVsrno;

                strArray[1][0] = "Khasra";
                strArray[1][1] = SelectedKhasraNo;

                strArray[2][0] = "ReportType";
                strArray[2][1] = ReportFlag;

                strArray[3][0] = "IMEI";
                strArray[3][1] = "12345";

                strArray[4][0] = "Name";
                strArray[4][1] = Name;

                strArray[5][0] = "MobileNumber";
                strArray[5][1] = Mobile;

                // The call runs off the UI thread, and its result is stored for onPostExecute to
                // read on the UI thread.
                ServiceResult = help.GetServiceResult("InsertRequestForPDF", strArray, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null result skips both the save and the receipt, leaving the form as it was so the
            // user can press send again.
            if (ServiceResult != null) {
                if (MethodCalled.equals("SENDREQUEST")) {
                    Save_N_Show_Pawti(ServiceResult);
                } else if (MethodCalled.equals("FILLREQUEST")) {

                }
            }
            // Dismissed outside the result check so the progress dialog closes on both success and
            // failure.
            PDialog.dismiss();
        }
    }

}
