/*
 * Builds the first page of a citizen's new case registration, where the user picks a case type,
 * picks a matter type fetched from a SOAP service, types the application text and attaches a PDF.
 * Every chosen value is written into the host activity's shared Param table, at rows 5, 6, 7, 9
 * and 10. The matter list comes from an AsyncTask that stores its XML in ServiceResult and fills
 * the second dropdown when it finishes. The upload button opens a PDF picker only after type,
 * matter and text are all set. The picked file is checked for name, extension and size, read into
 * bytes, Base64-encoded and stored, and then the pager moves on.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenNewCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GenInfoNewCaseReg extends Fragment {

    /**
     * Host activity, set in onViewCreated; this fragment writes into its Param rows and
     * mViewPager.
     */
    CitizenNewCaseRegistration CTZNEWCASEREG;
    DBHelper DBHelp;
    BhuiyanHelper Help;
    TransparentProgressDialog PBar;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute.
     */
    String ServiceResult;
    AutoCompleteTextView spn_CaseType, spn_CaseDetails;
    EditText txtCaseApplication;
    Button btnNewCaseFileUploade;
    TextView lblFileName;
    /**
     * Raw bytes of the last accepted PDF; the Base64 form of these bytes is what goes into
     * Param[10][1].
     */
    byte[] FileBytes;
    /**
     * Both selections start empty, so the upload guard rejects clicks until each dropdown item has
     * been chosen.
     */
    String Sel_CaseType = "";
    String Sel_CaseDetails = "";
    /**
     * Upload limit in bytes: 5 * 1024 * 1024 = 5,242,880.
     */
    private static final long MiB = 5 * 1024 * 1024;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gen_info_new_case_reg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cast fails if the fragment is hosted by any other activity.
        CTZNEWCASEREG = (CitizenNewCaseRegistration) getActivity();
        Help = new BhuiyanHelper();
        Help.SetCurrentTheme(CTZNEWCASEREG);
        Help=new BhuiyanHelper();
        DBHelp=new DBHelper(getContext());

        spn_CaseType=view.findViewById(R.id.spn_CaseType);
        spn_CaseDetails=view.findViewById(R.id.spn_CaseDetails);
        txtCaseApplication=view.findViewById(R.id.txtCaseApplication);
        btnNewCaseFileUploade=view.findViewById(R.id.btnNewCaseFileUploade);
        lblFileName=view.findViewById(R.id.lblFileName);

        // Fills the fixed case-type list first, then starts the network fetch for the matter list.
        FillCaseTypeSpinner();
        AsyncCallWS_Matter task = new AsyncCallWS_Matter();
        task.execute();

        btnNewCaseFileUploade.setOnClickListener(v -> {

            // Requires both codes and non-empty application text before the picker opens; the text
            // is stored trimmed.
            if(!Sel_CaseType.isEmpty() && !Sel_CaseDetails.isEmpty() && txtCaseApplication.getText().length()>0){
                CTZNEWCASEREG.Param[7][1]=txtCaseApplication.getText().toString().trim();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                // Request code 123 is the one onActivityResult checks for.
                startActivityForResult(intent, 123);
            }
            else{
                Toast.makeText(CTZNEWCASEREG,"\u095eाइल अपलोड से पहले पूर्ण प्रकरण प्रविष्ट करें..",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Keeps labels and codes in two parallel lists with equal indexes, so a label's position gives
     * its code.
     */
    private void FillCaseTypeSpinner()
    {
        ArrayList<String> CaseTypes = new ArrayList<>();
        ArrayList<String> CaseTypesCodes = new ArrayList<>();
        CaseTypes.add("मूल मामला");
        CaseTypesCodes.add("1");

        CaseTypes.add("अपील");
        CaseTypesCodes.add("2");

        CaseTypes.add("पुनरीक्षण");
        CaseTypesCodes.add("3");

        CaseTypes.add("पुनर्विलोकन");
        CaseTypesCodes.add("4");

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
                getContext(),R.layout.autocomplete_dropdown_item,CaseTypes);
        spn_CaseType.setAdapter(adapter2);
        spn_CaseType.setThreshold(1);
        spn_CaseType.setOnItemClickListener((parent, view, position, id) -> {
            // Finds the code by the label text rather than by the click position, e.g. picking the
            // second label gives index 1 and code "2".
            Sel_CaseType = CaseTypesCodes.get(CaseTypes.indexOf(spn_CaseType.getText().toString().trim()));
            CTZNEWCASEREG.Param[5][1]=Sel_CaseType;
        });

    }

    /**
     * Expects the XML to hold matching MatterType and MatterTypeCode tags in the same order, since
     * the lookup below pairs them by index.
     */
    private void FillCaseMainType(String strXml)
    {
        ArrayList<String> CaseMain_Name=Help.getTagValues(strXml,"MatterType");
        ArrayList<String> CaseMain_Code=Help.getTagValues(strXml,"MatterTypeCode");

        if(!CaseMain_Name.isEmpty())
        {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        getContext(), R.layout.autocomplete_dropdown_item, CaseMain_Name);

                spn_CaseDetails.setAdapter(adapter);
                spn_CaseDetails.setThreshold(1);
                spn_CaseDetails.setVisibility(View.VISIBLE);
                spn_CaseDetails.setOnItemClickListener((parent, view, position, id) -> {
                    // Same label-to-code lookup as the case types, using the chosen text's index
                    // in CaseMain_Name.
                    Sel_CaseDetails = CaseMain_Code.get(CaseMain_Name.indexOf(spn_CaseDetails.getText().toString().trim()));
                    CTZNEWCASEREG.Param[6][1]=Sel_CaseDetails;
                });
        }
        else
        {
            // An XML with no MatterType tags leaves the dropdown unfilled and shows an error
            // instead.
            Help.ErrorSnackBar(btnNewCaseFileUploade,"Please Try Again.. ");
        }
    }

    /**
     * Opens the content URI, reads it fully with getBytes and closes the stream in finally even
     * when reading throws; a close failure is ignored.
     */
    private byte[] ReturnByteFromURI(Uri uri) throws IOException {
        byte[] imgbyte;
        InputStream inputStream = CTZNEWCASEREG.getApplicationContext().getContentResolver().openInputStream(uri);
        try {
            imgbyte = getBytes(inputStream);
        } finally {
            try {
                inputStream.close();
            }
            catch (IOException ignored){}
        }
        return imgbyte;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so an empty file yields a
     * zero-length array.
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
            try{
                byteBuffer.close();
            }
            catch (IOException ignored){}
        }
    }

    //==========================================AsyncTask===========================================//
    private class AsyncCallWS_Matter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_Matter");
            // Shown on the UI thread before the background call and dismissed in onPostExecute.
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_Matter");
            // The service call runs off the UI thread; the result string is passed to
            // FillCaseMainType only if it is not empty.
            ServiceResult = Help.GetServiceResult_RC("GetHeadMatter_RC",null, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_Matter");
            PBar.dismiss();
            if(!ServiceResult.isEmpty())
            {
                FillCaseMainType(ServiceResult);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results for request 123 with RESULT_OK and data are handled; all others go straight
        // to the superclass.
        if(requestCode ==123 && resultCode == Activity.RESULT_OK && intent != null){
            Uri returnUri = intent.getData();
            File file = new File(String.valueOf(returnUri.getPath()));

            String FileName = null;
            double FileSize = 0;

            // Content URIs get their name and size from the provider's DISPLAY_NAME and SIZE
            // columns; other schemes leave FileName null and are rejected below.
            if (returnUri.toString().startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = CTZNEWCASEREG.getApplicationContext().getContentResolver().query(returnUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        FileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        FileSize = cursor.getDouble(cursor.getColumnIndex(OpenableColumns.SIZE));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (returnUri.toString().startsWith("file://")) {
                FileName = file.getName();
                FileSize = file.length();
            }

            // Names with more than one dot are rejected, e.g. "a.b.pdf" splits into three parts.
            if(FileName == null || FileName.split("\\.").length > 2)
            {
                Help.WarnSnackBar(btnNewCaseFileUploade,"केवल PDF \u095eाइल अपलोड करें..");
            }
            else {
                // Only these three spellings are accepted, so "report.pDf" is refused.
                if(FileName.endsWith(".pdf") || FileName.endsWith(".PDF") || FileName.endsWith(".Pdf")) {
                    // The size check is strict, so a file of exactly 5,242,880 bytes is refused.
                    if (FileSize < MiB) {
                        if (!FileName.isEmpty()) {
                            try {
                                FileBytes = ReturnByteFromURI(returnUri);
                                lblFileName.setText(FileName);

                                // FileSize is a double, so a 1,048,576-byte file is stored as
                                // "1048576.0".
                                CTZNEWCASEREG.Param[9][1]=FileSize + "";
                                // Base64.DEFAULT inserts line breaks into the encoded text.
                                CTZNEWCASEREG.Param[10][1]= Base64.encodeToString(FileBytes, Base64.DEFAULT);
                                Toast.makeText(CTZNEWCASEREG, "\u095eाइल " + FileName + " अपलोड किया गया!", Toast.LENGTH_SHORT).show();

                                // Moves the registration pager to its second page after a
                                // successful attach.
                                CTZNEWCASEREG.mViewPager.setCurrentItem(1);

                            } catch (IOException e) {
                                e.printStackTrace();
                                Help.WarnSnackBar(btnNewCaseFileUploade, "\u095eाइल उपलब्ध नहीं है, कृपया अन्य \u095eाइल का चुनाव करें..");
                                // A failed read clears the shown name and shows the size hint
                                // instead.
                                lblFileName.setText("[नोट : केवल 50(KB) से 5(MB) size तक की \u095eाइल का चुनाव करें]");
                            }
                        }
                    } else {
                        Help.WarnSnackBar(btnNewCaseFileUploade, "\u095eाइल size कम करें, अधिकतम size 5(MB)");
                    }
                }
                else {
                    Help.WarnSnackBar(btnNewCaseFileUploade,"केवल PDF \u095eाइल अपलोड करें..");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
