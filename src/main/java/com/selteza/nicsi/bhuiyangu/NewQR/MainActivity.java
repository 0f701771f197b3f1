/*
 * Scans a barcode, reads its XML attributes into per-person fields, shows them, and saves them as
 * a row of T_Aadhar tagged with the SRNO, KhasraNo, UserId and OID extras the activity was started
 * with. The scan button opens BarcodeScannerActivity, and its result is handed to GetAadharDetail,
 * which parses the XML, fills the string fields and calls SetAadharDetailToLayout to show them
 * with a save button. Saving_AadharDetail skips a scan that is already stored; otherwise it builds
 * an 18-row column/value array, inserts it through DBHelper and starts AsyncCallWSToServer. That
 * task sends the same array to a SOAP service through BhuiyanHelper and then closes the activity.
 * The string fields, the Aadhar array and MethodCalled are shared state that each step reads after
 * the previous step has set them.
 */
package com.selteza.nicsi.bhuiyangu.NewQR;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The activity is its own click listener, but onClick only acts on the read_barcode button; the
 * save button gets its own anonymous listener.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // use a compound button so either checkbox or switch widgets work.
    private CompoundButton autoFocus;
    /**
     * Both switches are forced on and disabled in onCreate, so the scanner always receives true
     * for auto focus and flash.
     */
    private CompoundButton useFlash;
    private TextView statusMessage;

    /**
     * Set from the launching intent's extras. They fill the last four rows of the saved record,
     * and OID and KHASRANO also key the duplicate lookup.
     */
    String OID;
    String UserId;
    String SRNO;
    String KHASRANO;

    /**
     * Bound only in SetAadharDetailToLayout, after a scan has produced a non-empty uid.
     */
    TextView AUid, Aname, Aco, Agender, Adob, Ayob, Adist, Alm, Aloc, Avtc, Apc, Apo, Astate, Asubdist;
    /**
     * Pairs of column name and value, 18 rows by 2, built in Saving_AadharDetail and sent as-is by
     * AsyncCallWSToServer.
     */
    String[][] Aadhar;

    TableLayout tableAadharDetails;
    Button btnAadharSave;
    /**
     * Written by doInBackground and read by onPostExecute. MethodCalled must be set before the
     * task runs, because both of those methods branch on it.
     */
    String ServiceResult;
    String MethodCalled;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog Pbar;

    /**
     * Each field starts empty, so a barcode attribute that is missing is shown and saved as an
     * empty string; an empty aadhaar_number is taken to mean nothing was scanned.
     */
    private String aadhaar_number = "";
    private String aadhaar_name = "";
    private String aadhaar_gender = "";
    private String aadhaar_dob = "";
    private String state = "";
    private String post_office = "";
    private String block = "";
    private String year_of_birth = "";
    private String fathers_name="";
    private String address_1 = "";
    private String address_2 = "";
    private String address_3 = "";

    private String district = "";
    private String pin_code = "";
    BhuiyanHelper help;
    DBHelper dbhelp;
    Button read_barcode;

    // request code for the barcode scanner and log tag
    private static final int RC_BARCODE_CAPTURE = 9001;
    private static final String TAG = "BarcodeMain";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Setting Theme to the Activity
        new BhuiyanHelper().SetCurrentTheme(MainActivity.this);
        setContentView(R.layout.activity_main);
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        // Without extras the activity closes before any view is bound, so the scan button and the
        // switches never get listeners or state.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            SRNO = getIntent().getStringExtra("SRNO");
            KHASRANO = getIntent().getStringExtra("KhasraNo");
            UserId = getIntent().getStringExtra("UserId");
            OID = getIntent().getStringExtra("OID");
            statusMessage = (TextView)findViewById(R.id.status_message);

            autoFocus = (CompoundButton) findViewById(R.id.auto_focus);
            // Checked and then disabled, so the user cannot turn the option off.
            autoFocus.setChecked(true);
            autoFocus.setEnabled(false);
            useFlash = (CompoundButton) findViewById(R.id.use_flash);
            useFlash.setChecked(true);
            useFlash.setEnabled(false);
            read_barcode=(Button)findViewById(R.id.read_barcode);
            read_barcode.setOnClickListener(this);

        }

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
            // launch barcode activity.
        if(v.getId()==R.id.read_barcode){
            Intent intent = new Intent(this, BarcodeScannerActivity.class);
            // The two switch states travel as boolean extras under the keys AutoFocus and
            // UseFlash; given onCreate, both are true.
            intent.putExtra("AutoFocus", autoFocus.isChecked());
            intent.putExtra("UseFlash", useFlash.isChecked());

            // The result returns through onActivityResult, where RC_BARCODE_CAPTURE picks it out
            // from other requests.
            startActivityForResult(intent, RC_BARCODE_CAPTURE);
        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional data
     * from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     *
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     * @see #startActivityForResult
     * @see #createPendingResult
     * @see #setResult(int)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this activity's scan request is handled here; any other request code goes to the
        // superclass.
        if (requestCode == RC_BARCODE_CAPTURE) {
            // The scanner's result code is compared with CommonStatusCodes.SUCCESS; any other code
            // is shown in the status text using its status-code name.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The scanner returns a Barcode parcelable under the key "Barcode", and its
                    // displayValue text is the XML that gets parsed.
                    Barcode barcode = (Barcode) data.getParcelableExtra("Barcode");
                    statusMessage.setText(R.string.barcode_success);
                    String S=barcode.displayValue;
                    GetAadharDetail(S);
                    Log.d(TAG, "Barcode read: " + barcode.displayValue);
                } else {
                    statusMessage.setText(R.string.barcode_failure);
                    Log.d(TAG, "No barcode captured, intent data is null");
                }
            } else {
                statusMessage.setText(String.format(getString(R.string.barcode_error),
                        CommonStatusCodes.getStatusCodeString(resultCode)));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Builds a dialog that lists every parsed field; it cannot be cancelled, so its single button,
     * which saves, is the way to close it.
     */
    private void ShowAadharDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        // Address is the lm, loc and vtc values joined with " , "; empty fields still leave their
        // separators and labels in place.
        builder.setMessage("Aadhaar Number : "+aadhaar_number+"\nName           : "+aadhaar_name +"\nGender         : "+aadhaar_gender+"\nDate of Birth  : "+aadhaar_dob+"\nYear of Birth  : "+year_of_birth+"\nFather's Name  : "+fathers_name+"\nAddress        : "+address_1+" , "+address_2+" , "+address_3+"\nDistrict       : "+district+"\nState          : "+state+"\nPin Code       : "+pin_code+"\nPost Office    : "+post_office);
        builder.setCancelable(false);
        builder.setPositiveButton("आधार सुरक्षित करें", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Saving_AadharDetail();
            }
        });
        builder.show();
    }
    // doubles single quotes so a value can't end the SQL string literal
    private static String escapeSql(String value) {
        // String.valueOf turns a null value into the text "null" rather than failing. For example,
        // O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }
    /**
     * Saves the parsed fields once per UID, OID and KhasraNo. Every branch either closes the
     * activity straight away or starts the upload, which then closes it.
     */
    private void Saving_AadharDetail() {
        //            1-Uid
//            2-Name
//            3-Gender
//            4-Dob
//            5-Yob
//            6-Co
//            7-Lm
//            8-Loc
//            9-Vtc
//            10-Dist
//            11-State
//            12-Pc
//            13-Po
//            14-Subdist
//            15-Srno
//            16-KhasraNo
//            17-UserId
//            18-OID
        //18 row and two colums two store database column name and values
        if(aadhaar_number.length()>0) {
            // A duplicate is any row with the same UID, OID and KhasraNo, so one person can still
            // be saved again under a different khasra or OID.
            Cursor C = dbhelp.getDataByQuery("Select * from T_Aadhar where UID='" + escapeSql(aadhaar_number) + "' and OID='" + escapeSql(OID) + "' and KhasraNo='" + escapeSql(KHASRANO) + "'");
            Aadhar = new String[18][2];
            // When a row already exists, the stored name and number are shown, nothing is
            // inserted, and the activity closes.
            if (C.getCount() > 0) {
                C.moveToFirst();
                String R = "नाम : " + C.getString(C.getColumnIndex("Name")) + "\nआधार न॰ : " + C.getString(C.getColumnIndex("Uid")) + " ,\n\n\tआधार पहले से मौजूद है..";
                Toast.makeText(this, R, Toast.LENGTH_LONG).show();
                C.close();
                finish();
            } else {
                // The cursor is closed before the insert, on this branch as well as on the
                // duplicate branch.
                C.close();
                //18 row and two colums two store database column name and value
                //Saving Data
                Aadhar[0][0] = "Uid";
                // The row order follows the numbered list above; co, lm, loc, vtc and subdist come
                // from fathers_name, address_1 to address_3 and block.
                Aadhar[0][1] = aadhaar_number;
                Aadhar[1][0] = "Name";
                Aadhar[1][1] = aadhaar_name;
                Aadhar[2][0] = "Gender";
                Aadhar[2][1] = aadhaar_gender;
                Aadhar[3][0] = "Dob";
                Aadhar[3][1] = aadhaar_dob;
                Aadhar[4][0] = "Yob";
                Aadhar[4][1] = year_of_birth;
                Aadhar[5][0] = "Co";
                Aadhar[5][1] = fathers_name;
                Aadhar[6][0] = "Lm";
                Aadhar[6][1] = address_1;
                Aadhar[7][0] = "Loc";
                Aadhar[7][1] = address_2;
                Aadhar[8][0] = "Vtc";
                Aadhar[8][1] = address_3;
                Aadhar[9][0] = "Dist";
                Aadhar[9][1] = district;
                Aadhar[10][0] = "State";
                Aadhar[10][1] = state;
                Aadhar[11][0] = "Pc";
                Aadhar[11][1] = pin_code;
                Aadhar[12][0] = "Po";
                Aadhar[12][1] = post_office;
                Aadhar[13][0] = "Subdist";
                Aadhar[13][1] = block;
                Aadhar[14][0] = "Srno";
                Aadhar[14][1] = SRNO;
                Aadhar[15][0] = "KhasraNo";
                Aadhar[15][1] = KHASRANO;
                Aadhar[16][0] = "UserId";
                Aadhar[16][1] = UserId;
                Aadhar[17][0] = "OID";
                Aadhar[17][1] = OID;

                // The activity closes whether the insert succeeds or fails (after a success, once
                // the saved row has been sent), so a retry means starting a new scan.
                if (dbhelp.InsertRecord("T_Aadhar", Aadhar)) {
                    String R = "नाम  : " + aadhaar_name + ",\nआधार नं : " + aadhaar_number + " ,\n\n\tआधार के लिए सुरक्षित किया गया";
                    Toast.makeText(this, R, Toast.LENGTH_LONG).show();
                    // Set before execute() because doInBackground and onPostExecute both check
                    // this value to decide what to do.
                    MethodCalled = "SendAadharToServer";
                    // Runs asynchronously; the activity stays open until onPostExecute calls
                    // finish.
                    new AsyncCallWSToServer().execute();
                } else {
                    Toast.makeText(this, "आधार स्कैन सुरक्षित नहीं किया गया, पुनः प्रयास करें", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }else{
            // Reached when no uid was parsed, for example when the save button is used after a
            // barcode that had no uid attribute.
            Toast.makeText(this, "आधार स्कैन नहीं किया गया, कृपया पुनः प्रयास करें..", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Parses the scanned text as UTF-8 XML and copies the attributes of each
     * PrintLetterBarcodeData element into the string fields. Any failure ends in the catch-all,
     * which shows a retry toast.
     */
    private void GetAadharDetail(String S) {
        DocumentBuilderFactory documentBuilderFactory;
        DocumentBuilder documentBuilder;
        Document document = null;

        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // No DTD validation is done; the entity resolver below also replaces every external entity
        // with empty input.
        documentBuilderFactory.setValidating(false);
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            documentBuilder = null;
        }
        if (documentBuilder != null) {
            // external entities in the scanned XML resolve to nothing
            documentBuilder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Returning an empty reader, instead of null, stops the parser from opening
                    // the systemId itself.
                    return new InputSource(new StringReader(""));
                }
            });
        }
        // If parsing fails, or no builder could be made, the exception is only printed and
        // document stays null. The next block then throws, and its catch shows the retry toast.
        try {
            document = documentBuilder.parse(new ByteArrayInputStream(S.getBytes(StandardCharsets.UTF_8)));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            Element element;
            // Only the attributes of elements with this exact tag are read; child elements and
            // text are ignored. If there is no such element, no field changes and no message
            // appears.
            NodeList listOfNodes = document.getElementsByTagName("PrintLetterBarcodeData");
            int totalNodes = listOfNodes.getLength();
            for (int nodeIndex = 0; nodeIndex < totalNodes; nodeIndex++) {
                element = (Element) listOfNodes.item(nodeIndex);
                System.out.println("List attributes for node: " + element.getNodeName());
                NamedNodeMap nodeMap = element.getAttributes();
                int totalAttributes = nodeMap.getLength();
                // Attribute names must match exactly, including case; names not listed below are
                // skipped.
                for (int attrIndex = 0; attrIndex < totalAttributes; attrIndex++) {
                    final Attr attribute = (Attr) nodeMap.item(attrIndex);
                    String attributeName = attribute.getNodeName();
                    if (attributeName.equals("uid")) {
                        aadhaar_number = attribute.getNodeValue();
                    }else if (attributeName.equals("name")) {
                        aadhaar_name = attribute.getNodeValue();
                    }else if (attributeName.equals("gender")) {
                        aadhaar_gender = attribute.getNodeValue();
                    } else if (attributeName.equals("dob")) {
                        aadhaar_dob = attribute.getNodeValue();
                    }
                    else if (attributeName.equals("yob")) {
                        year_of_birth = attribute.getNodeValue();
                    }
                    else if (attributeName.equals("co")) {
                        fathers_name = attribute.getNodeValue();
                    }
                    else if (attributeName.equals("lm")) {
                        address_1 = attribute.getNodeValue();
                    }
                    else if (attributeName.equals("loc")) {
                        address_2 = attribute.getNodeValue();
                    }
                    else if (attributeName.equals("vtc")) {
                        address_3 = attribute.getNodeValue();
                    }else if (attributeName.equals("dist")) {
                        district = attribute.getNodeValue();
                    }else if (attributeName.equals("state")) {
                        state = attribute.getNodeValue();
                    }else if (attributeName.equals("pc")) {
                        pin_code = attribute.getNodeValue();
                    }else if (attributeName.equals("po")) {
                        post_office = attribute.getNodeValue();
                    }else if (attributeName.equals("subdist")) {
                        block = attribute.getNodeValue();
                    }
                }
                // The details are shown only when a uid is present, and this runs once for each
                // matching element, so with several elements the last one's values end up on
                // screen.
                if(aadhaar_number.trim().length()>0) {
                    SetAadharDetailToLayout();
                }
            }
        } catch (Exception e) {
            // This catches the null document left by a failed parse as well as a cast error on any
            // node.
            Log.d("Adhar Not Read","Exception Found: "+e);
            Toast.makeText(MainActivity.this,"Please Try Again..",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the screen from scan mode to showing the parsed details, and binds every detail
     * TextView on first use.
     */
    private void SetAadharDetailToLayout() {
        //Visibility vanish of Elements
        read_barcode.setVisibility(View.INVISIBLE);
        autoFocus.setVisibility(View.INVISIBLE);
        useFlash.setVisibility(View.INVISIBLE);
        //Table Layout shown
        tableAadharDetails=(TableLayout)findViewById(R.id.tableAadharDetail);
        tableAadharDetails.setVisibility(View.VISIBLE);
        AUid=(TextView)findViewById(R.id.A_Uid);
        AUid.setText(aadhaar_number);
        Aname=(TextView)findViewById(R.id.A_Name);
        Aname.setText(aadhaar_name);
        Aco=(TextView)findViewById(R.id.A_Co);
        Aco.setText(fathers_name);
        Agender=(TextView)findViewById(R.id.A_Gender);
        Agender.setText(aadhaar_gender);
        Adob=(TextView)findViewById(R.id.A_Dob);
        Adob.setText(aadhaar_dob);
        Ayob=(TextView)findViewById(R.id.A_yob);
        Ayob.setText(year_of_birth);
        Adist=(TextView)findViewById(R.id.A_Dist);
        Adist.setText(district);
        Alm=(TextView)findViewById(R.id.A_lm);
        Alm.setText(address_1);
        Aloc=(TextView)findViewById(R.id.A_loc);
        Aloc.setText(address_2);
        Avtc=(TextView)findViewById(R.id.A_Vtc);
        Avtc.setText(address_3);
        Apc=(TextView)findViewById(R.id.A_Pc);
        Apc.setText(pin_code);
        Apo=(TextView)findViewById(R.id.A_Po);
        Apo.setText(post_office);
        Astate=(TextView)findViewById(R.id.A_State);
        Astate.setText(state);
        Asubdist=(TextView)findViewById(R.id.A_subdist);
        Asubdist.setText(block);
        btnAadharSave=(Button)findViewById(R.id.btnAadharSave);
        btnAadharSave.setVisibility(View.VISIBLE);
        // Leads to the same save path as the dialog's positive button.
        btnAadharSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Saving_AadharDetail();
            }
        });
    }
    /**
     * Uploads the saved record off the UI thread and then closes the activity whatever the
     * outcome.
     */
    private class AsyncCallWSToServer extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start..", "भेजना शुरू हुआ " + MethodCalled);
            // Shown on the UI thread before doInBackground starts, which blocks further input
            // while the upload runs.
            Pbar = ProgressDialog.show(MainActivity.this, null, "कृपया प्रतिक्षा करें!..");
        }

        @Override
        protected Void doInBackground(Object... params) {
            Log.i("Working..", "... " + MethodCalled);
            // Any other action leaves ServiceResult as it was, which is null unless an earlier run
            // set it.
            if (MethodCalled == "SendAadharToServer") {
                if (Aadhar.length > 0) {
                    // Sends the operation name SynchAadharToServer with the column/value array,
                    // using the namespace and endpoint address read from DBHelper; the returned
                    // text becomes ServiceResult.
                    ServiceResult = help.SendAadharDetailToServer("SynchAadharToServer", Aadhar, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                } else {
                    ServiceResult = "Not Saved";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            Log.i("Response", "डाटाबेस में रिकार्ड अपडेट  किया जा रहा है..." + MethodCalled);
            // A null result shows no toast, but the dialog is still dismissed and the activity
            // still closes.
            if (ServiceResult != null) {
                if (MethodCalled == "SendAadharToServer") {
                    Toast.makeText(MainActivity.this, "आधार " + ServiceResult + " ", Toast.LENGTH_SHORT).show();
                }
            }
            Pbar.dismiss();
            // Closes the activity whether or not the upload succeeded; the local row inserted
            // earlier stays in place.
            finish();
        }
    }
}
