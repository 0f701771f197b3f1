/*
 * Lets a citizen send a mobile number and an Aadhaar number for one khasra to a web service, and
 * pick a PDF file. Both fields start out filled from the "REGISTRATION" preferences. The save
 * button checks the lengths (10 for mobile, 12 for Aadhaar) and then BhuiyanHelper's Aadhaar check
 * before it starts Async_SendMobileAadharRequest. That task sends owner ID, village, khasra
 * number, mobile and the converted Aadhaar number off the UI thread, then shows the reply in a
 * snackbar. The file button opens a PDF picker, and onActivityResult checks the chosen file's name
 * and size before loading its bytes into FileBytes.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MobileAadharUpdate extends AppCompatActivity {
    // Largest accepted file size (2 MiB)
    private static final long MiB = 1048576 * 2;
    BhuiyanHelper Help;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background step ends. A null value means nothing is shown.
     */
    String ServiceResult;
    EditText Mobile, Aadhar;
    Button btnIdentityFile, btnSaveMobile;
    TextView lblFileName;
    /**
     * Holds the bytes of the last file that passed the checks. It stays null until then, and a
     * failed read leaves the earlier value in place.
     */
    byte[] FileBytes;
    SharedPreferences REG_SF;
    DBHelper DBhelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_mobile_aadhar_update);
        Help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);
        REG_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);

        Mobile = findViewById(R.id.Mobile);
        Aadhar = findViewById(R.id.Aadhar);
        FillExistingDetail();

        lblFileName = (TextView) findViewById(R.id.lblFileName);

        btnIdentityFile = findViewById(R.id.btnIdentityFile);
        btnIdentityFile.setOnClickListener(view -> {
            // Opening the picker only needs both fields to be non-empty; the length checks run
            // only on save.
            if (Mobile.getText().length() > 0 && Aadhar.getText().length() > 0) {
                Intent Browserintent = new Intent();
                Browserintent.setAction(Intent.ACTION_GET_CONTENT);
                Browserintent.setType("application/pdf");
                // Request code 145 is the value onActivityResult tests for.
                startActivityForResult(Browserintent, 145);
            } else {
                Toast.makeText(btnIdentityFile.getContext(), "\u095eाइल अपलोड से पहले पूर्ण प्रकरण प्रविष्ट करें..", Toast.LENGTH_SHORT).show();
            }

        });

        btnSaveMobile = findViewById(R.id.btnSaveMobile);
        btnSaveMobile.setOnClickListener(view -> {
            // The checks run in order, so only the first field that fails gets an error. The raw
            // text length counts spaces, since nothing is trimmed here.
            if (Mobile.getText().length() != 10) {
                Mobile.setError("वैध मोबाइल प्रविष्ट करें");
            } else if (Aadhar.getText().length() != 12) {
                Aadhar.setError("वैध आधार क्रमांक प्रविष्ट करे");
            } else if (!Help.IsValidAadharNumber(Aadhar.getText().toString().trim())) {
                Aadhar.setError("वैध आधार क्रमांक प्रविष्ट करे");
            } else {
                // Each valid tap creates a new task, so repeated taps send repeated requests.
                new Async_SendMobileAadharRequest().execute();
            }
        });
    }

    void FillExistingDetail() {
        // When nothing is stored the default is null, and setText(null) leaves the field empty.
        Mobile.setText(REG_SF.getString("RegMobile", null));
        Aadhar.setText(REG_SF.getString("RegAadhar", null));
    }

    /**
     * The finally block closes the stream whether or not the read succeeds. A failure while
     * closing is ignored, so it cannot replace a read error.
     */
    private byte[] ReturnByteFromURI(Uri contentUri) throws IOException {
        InputStream instream = getApplicationContext().getContentResolver().openInputStream(contentUri);
        try {
            return getBytes(instream);
        } finally {
            try {
                instream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1, so the whole file is held in memory;
     * onActivityResult only calls this for files under 2 MiB.
     */
    protected byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } finally {
            try {
                byteBuffer.close();
            } catch (IOException ignore) {

            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        if (reqCode == 145) {
            if (resCode == RESULT_OK && data != null) {
                Uri fileUri = data.getData();
                File file = new File(fileUri.getPath());
                String displayName = null;
                String uriString = fileUri.toString();
                double fileSize = 0;
                // For content URIs the name and size come from the resolver's OpenableColumns, and
                // for file URIs they come from the File. Any other scheme leaves displayName null,
                // and the file is rejected.
                if (uriString.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = getApplicationContext().getContentResolver().query(fileUri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            fileSize = cursor.getDouble(cursor.getColumnIndex(OpenableColumns.SIZE));
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (uriString.startsWith("file://")) {
                    displayName = file.getName();
                    fileSize = file.length();
                }
                // The name is split on literal dots and more than one dot is rejected:
                // "id.proof.pdf" gives 3 parts, while "proof.pdf" gives 2.
                String arr[] = displayName == null ? new String[0] : displayName.split("\\.");
                if (displayName == null || arr.length > 2) {
                    Help.WarnSnackBar(btnIdentityFile, "केवल PDF \u095eाइल अपलोड करें..");
                } else if (!displayName.endsWith(".pdf") && !displayName.endsWith(".PDF") && !displayName.endsWith(".Pdf")) {
                    Help.WarnSnackBar(btnIdentityFile, "केवल PDF \u095eाइल अपलोड करें..");
                } else if (fileSize < MiB) {
                    if (displayName.length() > 0) {
                        try {
                            // On success the label shows the file name. On IOException the label
                            // shows the size note instead, and FileBytes keeps its earlier value.
                            FileBytes = ReturnByteFromURI(fileUri);
                            lblFileName.setText(displayName);
                            Base64.encodeToString(FileBytes, Base64.DEFAULT);
                            Toast.makeText(getApplicationContext(), "\u095eाइल " + displayName + " अपलोड किया गया!", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Help.WarnSnackBar(btnIdentityFile, "\u095eाइल उपलब्ध नहीं है, कृपया अन्य \u095eाइल का चुनाव करें..");
                            lblFileName.setText("[नोट : केवल 50(KB) से 2(MB) size तक की \u095eाइल का चुनाव करें]");
                        }

                    }
                } else {
                    Help.WarnSnackBar(btnIdentityFile, "\u095eाइल size कम करें, अधिकतम size 2(MB)");
                }
            }
        }
        // The super call runs for every request code, not only 145.
        super.onActivityResult(reqCode, resCode, data);
    }

    /**
     * The network call runs off the UI thread, and onPostExecute shows the reply back on the UI
     * thread.
     */
    private class Async_SendMobileAadharRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AllOwnerDetailOfHalka");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AllOwnerDetailOfHalka");
            // Five name/value rows, sent in this order.
            String[][] WebServiceParaEnglish = new String[5][2];
            WebServiceParaEnglish[0][0] = "OwnerID";
            WebServiceParaEnglish[0][1] = REG_SF.getString("RegOID", "");

            WebServiceParaEnglish[1][0] = "VillageID";
            WebServiceParaEnglish[1][1] = REG_SF.getString("RegVillageVal", "");

            WebServiceParaEnglish[2][0] = "KhasraNo";
            // Null if the launching intent had no KhasraNo extra.
            WebServiceParaEnglish[2][1] = getIntent().getStringExtra("KhasraNo");

            WebServiceParaEnglish[3][0] = "MobileNo";
            WebServiceParaEnglish[3][1] = Mobile.getText().toString().trim();

            WebServiceParaEnglish[4][0] = "AadharNo";
            // The Aadhaar number is sent only after it passes through GET_NUM_ENC_DED in "ENC"
            // mode.
            WebServiceParaEnglish[4][1] = Help.GET_NUM_ENC_DED(Aadhar.getText().toString().trim(), "ENC");

            // Calls the "Request_MobileAadhar_ctzn" operation, using the WSDL namespace and SOAP
            // address that DBhelp supplies.
            ServiceResult = Help.GetServiceResult("Request_MobileAadhar_ctzn", WebServiceParaEnglish, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i("Response", "onPostExecute : AllOwnerDetailOfHalka");
            if (ServiceResult != null) {
                Help.InfoSnackBar(btnSaveMobile, ServiceResult);
            }
        }
    }
}
