/*
 * Scans an Aadhaar QR code with the camera, parses its XML text into the activity's fields, and
 * lets the user save the details against the user and plot passed in by the launching intent. The
 * scanner view hands each decoded code to handleResult, which passes the text to GetAadharDetail.
 * That method fills the string fields from the attributes of PrintLetterBarcodeData elements and
 * opens a confirmation dialog when a uid was found. The dialog's button looks the uid up in
 * T_Aadhar for this user, either reusing the stored row or inserting a new one, and returns the
 * key/value array to the caller as the AadharValue extra.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements ZXingScannerView.ResultHandler so the scanner view can call handleResult with each
 * decoded barcode.
 */
public class AadharScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * Set by GetAadharDetail from the matching XML attributes; a field changes only when its
     * attribute is present and is never cleared, so values carry over from one scan to the next.
     */
    private String aadhaar_number = null;
    private String aadhaar_name = null;
    private String aadhaar_gender = null;
    private String aadhaar_dob = null;
    private String state = null;
    private String post_office = null;
    private String block = null;
    private String year_of_birth = null;
    private String fathers_name = null;
    private String address_1 = null;
    private String address_2 = null;
    private String address_3 = null;
    private String district = null;
    private String pin_code = null;
    /**
     * Set in onPause so that onResume restarts the camera only after a pause; onCreate already
     * starts it, so the first onResume must not start it a second time.
     */
    private boolean cameraStopped = false;
    /**
     * Seventeen rows, each a key in column 0 and a value in column 1, filled by the dialog's
     * button and sent back to the caller; it stays null until that button is pressed.
     */
    String[][] Aadhar;
   /**
    * Userid is used in the duplicate lookup and stored with new records; SRNO and KHASRANO come
    * from the intent and are stored only with newly inserted records.
    */
   String Userid, SRNO, KHASRANO, ServiceResult, MethodCalled;
    ProgressDialog Pbar;
    BhuiyanHelper help;
    DBHelper dbhelp;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // This layout is shown only briefly, because the scanner view below replaces it as the
        // content view.
        setContentView(R.layout.activity_aadhar_scanner);
        help = new BhuiyanHelper();
        dbhelp = new DBHelper(getApplicationContext());
        if (getIntent().getExtras() != null) {
          Userid  = getIntent().getStringExtra("Userid");
            SRNO    = getIntent().getStringExtra("SRNO");
            KHASRANO = getIntent().getStringExtra("KhasraNo");
        } else {
            // finish() only requests closing; the rest of onCreate still runs and starts the
            // camera.
            finish();
        }
        mScannerView = new ZXingScannerView(this); // Programmatically initialize the scanner view
        setContentView(mScannerView);     // Set the scanner view as the content view
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera
    }

    @Override
    public void handleResult(Result result) {
        Log.e("handler Result ", "scan received");
        Log.e("handler", result.getBarcodeFormat().toString());
        // Parsing may open the confirmation dialog, but the result set just after it carries
        // Aadhar as it stands at this moment; the dialog's button later sets the result again with
        // the filled array.
        GetAadharDetail(result.getText());
        Intent returnIntent = new Intent().putExtra("AadharValue", Aadhar);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
        cameraStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraStopped) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();      // Restart camera stopped on pause
            cameraStopped = false;
        }
    }


    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void ShowAadharDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AadharScanner.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        // String concatenation shows any field the scan never set as the text null.
        String aadhaarDetails = "Aadhaar Number : " + aadhaar_number + "\n" +
                "Name           : " + aadhaar_name + "\n" +
                "Gender         : " + aadhaar_gender + "\n" +
                "Date of Birth  : " + aadhaar_dob + "\n" +
                "Year of Birth  : " + year_of_birth + "\n" +
                "Father's Name  : " + fathers_name + "\n" +
                "Address        : " + address_1 + " , " + address_2 + " , " + address_3 + "\n" +
                "District       : " + district + "\n" +
                "State          : " + state + "\n" +
                "Pin Code       : " + pin_code + "\n" +
                "Post Office    : " + post_office;
        builder.setMessage(aadhaarDetails);
        // Not cancelable, so the dialog can be closed only through its single button.
        builder.setCancelable(false);
        builder.setPositiveButton("आधार सुरक्षित करें", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Looks for a record with the same Aadhaar number under the current user;
                // escapeSql keeps a quote in either value from ending the SQL literal.
                Cursor C=dbhelp.getDataByQuery("Select * from T_Aadhar where Uid='"+ escapeSql(aadhaar_number)+"' and Userid='"+escapeSql(Userid)+"'");
                // A fresh array on every press, so rows from an earlier press are never mixed into
                // the result.
                Aadhar = new String[17][2];
                if (C.getCount()>0)
                {
                    // An already stored record wins: its values, including the Srno and KhasraNo
                    // saved with it, are returned instead of the scanned fields and the current
                    // intent values.
                    C.moveToFirst();
                    Aadhar[0][0] = "Uid";
                    Aadhar[0][1] = C.getString(C.getColumnIndex("Uid"));
                    Aadhar[1][0] = "Name";
                    Aadhar[1][1] = C.getString(C.getColumnIndex("Name"));
                    Aadhar[2][0] = "Gender";
                    Aadhar[2][1] = C.getString(C.getColumnIndex("Gender"));
                    Aadhar[3][0] = "Dob";
                    Aadhar[3][1] = C.getString(C.getColumnIndex("Dob"));
                    Aadhar[4][0] = "Yob";
                    Aadhar[4][1] = C.getString(C.getColumnIndex("Yob"));
                    Aadhar[5][0] = "Co";
                    // The key written here is Co, while the value is read from the Father column.
                    Aadhar[5][1] = C.getString(C.getColumnIndex("Father"));
                    Aadhar[6][0] = "Lm";
                    Aadhar[6][1] = C.getString(C.getColumnIndex("Lm"));
                    Aadhar[7][0] = "Loc";
                    Aadhar[7][1] =C.getString(C.getColumnIndex("Loc"));
                    Aadhar[8][0] = "Vtc";
                    Aadhar[8][1] = C.getString(C.getColumnIndex("Vtc"));
                    Aadhar[9][0] = "Dist";
                    Aadhar[9][1] = C.getString(C.getColumnIndex("Dist"));
                    Aadhar[10][0] = "State";
                    Aadhar[10][1] = C.getString(C.getColumnIndex("State"));
                    Aadhar[11][0] = "Pc";
                    Aadhar[11][1] = C.getString(C.getColumnIndex("Pc"));
                    Aadhar[12][0] = "Po";
                    Aadhar[12][1] =C.getString(C.getColumnIndex("Po"));
                    Aadhar[13][0] ="Subdist";
                    Aadhar[13][1] = C.getString(C.getColumnIndex("Subdist"));
                    Aadhar[14][0] ="Srno";
                    Aadhar[14][1] = C.getString(C.getColumnIndex("Srno"));
                    Aadhar[15][0] ="KhasraNo";
                    Aadhar[15][1] = C.getString(C.getColumnIndex("KhasraNo"));
                    Aadhar[16][0] ="Userid";
                    Aadhar[16][1] = C.getString(C.getColumnIndex("Userid"));

                    help.WarnSnackBar(mScannerView, "आधार न\u0970 : " + C.getString(C.getColumnIndex("Uid")) + " ,आधार पहले से मौजूद है..");
                 C.close();
                }
                else{
                // No match: the row is built from the scanned fields, with Subdist taken from
                // block and the last three rows from the intent, and then inserted.
                C.close();
                Aadhar[0][0] = "Uid";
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
                    Aadhar[14][0] ="Srno";
                    Aadhar[14][1] = SRNO;
                    Aadhar[15][0] ="KhasraNo";
                    Aadhar[15][1] = KHASRANO;
                    Aadhar[16][0] ="Userid";
                    Aadhar[16][1] = Userid;
                    // The snackbar only reports whether InsertRecord succeeded; Aadhar is returned
                    // to the caller in both cases.
                    if (dbhelp.InsertRecord("T_Aadhar",Aadhar))
                    {
                        help.SuccessSnackBar(mScannerView, "नाम  : "+aadhaar_name+", आधार नं : "+aadhaar_number+" ,  आधार के लिए सुरक्षित किया गया");

                    }
                    else
                    {
                        help.ErrorSnackBar(mScannerView, "असफल");
                    }
            }
                // Runs after both branches, so the caller receives either the stored row or the
                // newly built one.
                setResult(RESULT_OK, new Intent().putExtra("AadharValue", Aadhar));


            }
        });
        builder.show();
    }

    /**
     * Parses the scanned text as XML and copies the known attributes of every
     * PrintLetterBarcodeData element into the fields; attributes with other names are skipped.
     */
    private void GetAadharDetail(String aadhar) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(false);
        // Refuse DOCTYPE declarations where the parser supports it, so no external entities get resolved
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder db = null;

        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // If parsing throws, the exception is only printed and doc stays null, so the first call
        // on doc below throws and the final catch shows the error snackbar.
        Document doc = null;
        try {
            doc = db.parse(new ByteArrayInputStream(aadhar.getBytes(StandardCharsets.UTF_8)));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Element tElement;
        try {
            NodeList nList = doc.getElementsByTagName("PrintLetterBarcodeData");
            // Elements are processed one at a time, and the dialog check after the attribute loop
            // runs once per element.
            for (int i = 0; i < nList.getLength(); i++) {

                tElement = (Element) nList.item(i);
                System.out.println("List attributes for node: " + tElement.getNodeName());

                //get a map containing the attributes of this node
                NamedNodeMap attributes = tElement.getAttributes();

                //get the number of nodes in this map
                int numAttrs = attributes.getLength();

                for (int j = 0; j < numAttrs; j++) {
                    Attr attr = (Attr) attributes.item(j);

                    String attrName = attr.getNodeName();
                    String attrValue = attr.getNodeValue();

                    // Example: an attribute named co goes to fathers_name and one named subdist
                    // goes to block; names must match exactly, so a name with different case is
                    // ignored.
                    if (attrName.equals("uid")){
                        aadhaar_number = attrValue;
                    }
                    else if(attrName.equals("name")){
                        aadhaar_name = attrValue;
                    }
                    else if(attrName.equals("gender")){
                        aadhaar_gender = attrValue;
                    }
                    else if(attrName.equals("dob")){
                        aadhaar_dob = attrValue;
                    }
                    else if(attrName.equals("yob")){
                        year_of_birth = attrValue;
                    }
                    else if(attrName.equals("co")){
                        fathers_name = attrValue;
                    }
                    else if(attrName.equals("lm")){
                        address_1 = attrValue;
                    }
                    else if(attrName.equals("loc")){
                        address_2 = attrValue;
                    }
                    else if(attrName.equals("vtc")){
                        address_3 = attrValue;
                    }
                    else if(attrName.equals("dist")){
                        district = attrValue;
                    }
                    else if(attrName.equals("state")){
                        state = attrValue;
                    }
                    else if(attrName.equals("pc")){
                        pin_code = attrValue;
                    }
                    else if(attrName.equals("po")){
                        post_office = attrValue;
                    }
                    else if(attrName.equals("subdist")){
                        block = attrValue;
                    }
                }

                // Opens the dialog only when the uid has non-blank text; if no uid was ever set,
                // aadhaar_number is null, trim throws, and the catch below reports the error.
                if(aadhaar_number.trim().length() > 0){
                    ShowAadharDialog();
                }
            }
        }catch (Exception e){
            // Any exception while reading the document ends the loop and is shown to the user
            // together with the exception text.
            Log.d("Leman", "Exception Found: "+e);
            help.ErrorSnackBar(mScannerView,"Please Try Again..Error("+e+")");
        }

    }

    /**
     * Tells the user the scan failed; its button returns result code 107 with aadhaar_data set to
     * NA and then closes the activity.
     */
    private void ErroAadharDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AadharScanner.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage("आधार स्कैन नहीं किया गया, पुनः प्रयास करें..");
        builder.setCancelable(false);
        builder.setPositiveButton("Failed", (dialog, which) -> {
            Intent it = new Intent();
            it.putExtra("aadhaar_data", "NA");
            setResult(107, it);
            finish();
        });
        builder.show();
    }
}
