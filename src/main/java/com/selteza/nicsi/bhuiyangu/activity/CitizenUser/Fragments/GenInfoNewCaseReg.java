/*
 * Collects the general part of a new case registration and writes each answer into the host
 * activity's Param table. The user picks a case type from a fixed local list and a matter type
 * from a list fetched by a background web service call. The user then types application text and
 * picks a PDF, which is read whole, Base64-encoded and stored before the host's pager moves on.
 * onViewCreated fills the local list, starts the fetch and wires the upload button. The button
 * opens the file picker only after both selections and the text are present, and onActivityResult
 * checks the picked file's name and size.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser.Fragments;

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
import com.selteza.nicsi.bhuiyangu.activity.CitizenUser.CitizenNewCaseRegistration;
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
     * Host activity, cast in onViewCreated; every selection, the text and the encoded file are
     * written into its Param rows.
     */
    CitizenNewCaseRegistration CTZNEWCASEREG;
    TransparentProgressDialog PBar;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute.
     */
    String ServiceResult;
    BhuiyanHelper Help;
    DBHelper DBHelp;
    /**
     * Empty until a list item is clicked, so the upload button treats an empty value as not chosen
     * yet.
     */
    String Sel_CaseType = "", Sel_CaseDetails = "";
    AutoCompleteTextView spn_CaseType,spn_CaseDetails;
    EditText txtCaseApplication;
    Button btnNewCaseFileUploade;
    TextView lblFileName;
    byte[] FileBytes;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; onActivityResult accepts only sizes strictly below this.
     */
    private static final long MiB = 5 * 1024 * 1024;

    public GenInfoNewCaseReg() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_gen_info_new_case_reg, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast ties this fragment to CitizenNewCaseRegistration; any other host throws
        // ClassCastException here.
        CTZNEWCASEREG = (CitizenNewCaseRegistration) getActivity();
        Help=new BhuiyanHelper(); DBHelp = new DBHelper(getContext());
        spn_CaseType=view.findViewById(R.id.spn_CaseType);spn_CaseDetails=view.findViewById(R.id.spn_CaseDetails);
        txtCaseApplication=view.findViewById(R.id.txtCaseApplication);btnNewCaseFileUploade=view.findViewById(R.id.btnNewCaseFileUploade);
        lblFileName=view.findViewById(R.id.lblFileName);

        FillCaseTypeSpinner();

        // The matter list stays empty until this task finishes and fills it in onPostExecute.
        new AsyncCallWS_Matter().execute();

        btnNewCaseFileUploade.setOnClickListener(view12 -> {
            // Request code 123 must match the check in onActivityResult.
            if(!Sel_CaseType.equals("") && !Sel_CaseDetails.equals("") && txtCaseApplication.getText().length()>0)
            {
                // The text is stored before the picker opens, so Param row 7 holds it even if the
                // picker is then cancelled.
                CTZNEWCASEREG.Param[7][1]=txtCaseApplication.getText().toString().trim();
                Intent pdfintent = new Intent();
                pdfintent.setAction(Intent.ACTION_GET_CONTENT);
                pdfintent.setType("application/pdf");
                startActivityForResult(pdfintent,123);
            }
            else
            {
                Toast.makeText(CTZNEWCASEREG, "\u095eाइल अपलोड से पहले पूर्ण प्रकरण प्रविष्ट करें..", Toast.LENGTH_SHORT).show();
            }
        });
        
    }

    /**
     * Names and codes are added in pairs, so the same index in both lists refers to the same case
     * type.
     */
    private void FillCaseTypeSpinner() {
        ArrayList<String> CaseTypeName = new ArrayList<>(),CaseTypeCode = new ArrayList<>();
        CaseTypeName.add("मूल मामला"); CaseTypeCode.add("1");
        CaseTypeName.add("अपील"); CaseTypeCode.add("2");
        CaseTypeName.add("पुनरीक्षण");CaseTypeCode.add("3");
        CaseTypeName.add("पुनर्विलोकन");CaseTypeCode.add("4");

        ArrayAdapter<String> adp = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, CaseTypeName);
        spn_CaseType.setAdapter(adp);
        spn_CaseType.setThreshold(1);
        spn_CaseType.setOnItemClickListener((adapterView, view1, i, l) ->
        {
            // The selected text is mapped back to its code through its index, e.g. the second name
            // gives code "2".
            Sel_CaseType=CaseTypeCode.get(CaseTypeName.indexOf(spn_CaseType.getText().toString().trim()));
            CTZNEWCASEREG.Param[5][1]=Sel_CaseType;
        });
    }

    /**
     * Relies on the MatterType and MatterTypeCode tag lists lining up by position, as the code
     * lookup below assumes.
     */
    private void FillCaseMainType(String ServiceResult1) {
        ArrayList<String> MatterName = Help.getTagValues(ServiceResult1,"MatterType"),
                MatterCode = Help.getTagValues(ServiceResult1,"MatterTypeCode");
        if(MatterName.size()>0)
        {
            ArrayAdapter<String> adp = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, MatterName);
            spn_CaseDetails.setAdapter(adp);
            spn_CaseDetails.setThreshold(1);
            spn_CaseDetails.setVisibility(View.VISIBLE);
            spn_CaseDetails.setOnItemClickListener((adapterView, view1, i, l) ->
            {
                // Position i refers to the adapter's possibly filtered list, so the item text is
                // looked up in the full MatterName list to get the matching code.
                Sel_CaseDetails=MatterCode.get(MatterName.indexOf(adapterView.getItemAtPosition(i).toString()));
                CTZNEWCASEREG.Param[6][1]=Sel_CaseDetails;

            });
        }
        else
        {
            // With no matter types parsed, the details list keeps its previous adapter and the
            // user sees an error.
            Help.ErrorSnackBar(btnNewCaseFileUploade,"Please Try Again.. ");
        }
    }

    /**
     * The stream is closed in finally, and a close failure is swallowed so that any read exception
     * is the one that propagates.
     */
    private byte[] ReturnByteFromURI(Uri uri) throws IOException {
        InputStream inputStream = CTZNEWCASEREG.getApplicationContext().getContentResolver().openInputStream(uri);
        try {
            return getBytes(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so the whole file is held in
     * memory at once.
     */
    protected byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } finally {
            try {
                byteBuffer.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123 && resultCode == Activity.RESULT_OK){
            if(data!=null)
            {
                Uri uri = data.getData();
                File file = new File(uri.getPath());
                String fileName="";double filesize = 0;

                // For content URIs, the name and size come from the provider's OpenableColumns. A
                // URI with any other scheme keeps an empty name and zero size, so it fails the
                // extension check below.
                if (uri.toString().startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = CTZNEWCASEREG.getApplicationContext().getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            filesize = cursor.getDouble(cursor.getColumnIndex(OpenableColumns.SIZE));
                        }
                    }
                    finally {
                        if (cursor != null) cursor.close();
                    }
                }
                else if (uri.toString().startsWith("file://")) {
                    fileName = file.getName();
                    filesize = file.length();
                }

                // The match is a plain substring check on three spellings: "a.Pdf" passes, while
                // "a.pDF" does not.
                if(fileName != null && (fileName.contains(".pdf") || fileName.contains(".PDF") || fileName.contains(".Pdf")))
                {
                    // A size of 5,242,879 bytes passes, and 5,242,880 bytes is rejected with the
                    // size warning.
                    if(filesize < MiB)
                    {
                       if(fileName.length()>0)
                       {
                           Uri FileUri = data.getData();
                           try {
                               FileBytes=ReturnByteFromURI(FileUri);
                               lblFileName.setText(fileName);
                               // Size is stored as a double's string, e.g. 1024 bytes becomes
                               // "1024.0". Base64.DEFAULT output contains line breaks.
                               CTZNEWCASEREG.Param[9][1]=filesize+"";CTZNEWCASEREG.Param[10][1]= Base64.encodeToString(FileBytes, Base64.DEFAULT);
                               Toast.makeText(CTZNEWCASEREG, "\u095eाइल "+fileName+" अपलोड किया गया!", Toast.LENGTH_SHORT).show();
                               // Switches the host's pager to page index 1 only after the file has
                               // been read and stored.
                               CTZNEWCASEREG.mViewPager.setCurrentItem(1);
                           } catch (IOException e) {
                               e.printStackTrace();
                               Help.WarnSnackBar(btnNewCaseFileUploade, "\u095eाइल उपलब्ध नहीं है, कृपया अन्य \u095eाइल का चुनाव करें..");
                               lblFileName.setText("[नोट : केवल 50(KB) से 5(MB) size तक की \u095eाइल का चुनाव करें]");
                           }
                       }
                    }
                    else
                    {
                        Help.WarnSnackBar(btnNewCaseFileUploade, "\u095eाइल size कम करें, अधिकतम size 5(MB)");
                    }
                }
                else
                {
                    Help.WarnSnackBar(btnNewCaseFileUploade, "केवल PDF \u095eाइल अपलोड करें..");
                }

            }
        }
        // Called for every request code, whether or not this fragment handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, so the progress dialog is shown and
     * dismissed there, around the network call.
     */
    private class AsyncCallWS_Matter extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_Matter");
            PBar=new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_Matter");
            ServiceResult = Help.GetServiceResult_RC("GetHeadMatter_RC",null,
                    DBHelp.Get_WSDL_NAMESPACE(),
                    DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_Matter");
            PBar.dismiss();
            // An empty result skips the fill, leaving the matter list empty and the upload button
            // blocked.
            if(ServiceResult.length()>0) FillCaseMainType(ServiceResult);
        }
    }

}
