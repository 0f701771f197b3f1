/*
 * An activity that reads a QR code with the camera, parses its text as XML and copies the
 * attributes of each PrintLetterBarcodeData element into fields. It then shows those fields in a
 * dialog, and its button stores them in the T_Aadhar table unless a row with the same Uid and
 * Userid already exists. The flow runs handleResult, then GetAadharDetail, then ShowAadharDialog,
 * then the insert. The Userid, SRNO and KhasraNo intent extras fill the owner columns of each row.
 * onPause and onResume share the cameraStopped flag so the camera is released while paused and
 * restarted afterwards.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

import android.app.ProgressDialog;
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

public class AadharScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * Set only by onPause, so onResume restarts the camera only after a pause; the first onResume
     * after onCreate skips it because onCreate already started the camera.
     */
    private boolean cameraStopped = false;

    // Aadhaar Variable
    private String aadhaar_number = null;
    /**
     * Each field is written only when the scanned XML carries the matching attribute and is never
     * reset, so a later scan that lacks an attribute keeps the value from the previous scan.
     */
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
     * Taken from the launching intent; Userid also scopes the duplicate check, and all three are
     * written into the Userid, Srno and KhasraNo columns of a new row.
     */
    String Userid,SRNO,KHASRANO;
    /**
     * Holds 17 column-name/value pairs for InsertRecord; it is reallocated on every press of the
     * dialog button.
     */
    String[][] Aadhar;

    BhuiyanHelper help;
    DBHelper dbhelp;
    ProgressDialog Pbar;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_aadhar_scanner);

        help = new BhuiyanHelper();
        dbhelp = new DBHelper(getApplicationContext());

        // Without extras, finish() only marks the activity to close; onCreate still runs to the
        // end, so the scanner is created and started before the activity goes away.
        if (getIntent().getExtras() != null) {
            Userid = getIntent().getStringExtra("Userid");
            SRNO = getIntent().getStringExtra("SRNO");
            KHASRANO = getIntent().getStringExtra("KhasraNo");
        } else {
            finish();
        }

        // Programmatically initialize the scanner view
        mScannerView = new ZXingScannerView(this);
        // Set the scanner view as the content view
        setContentView(mScannerView);

        //Register ResultHandler
        mScannerView.setResultHandler(this);

        //Start camera
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Prints the scan result length
        Log.e("handler Result ", "length " + rawResult.getText().length());
        // Prints the scanned QR code format
        Log.e("handler", rawResult.getBarcodeFormat().toString());

        // After parsing, aadhaar_number holds the uid of the last parsed element, or its earlier
        // value if parsing failed. The result is only recorded here and reaches the caller when
        // the activity finishes.
        GetAadharDetail(rawResult.getText());
        setResult(RESULT_OK, new Intent().putExtra("AadharValue", aadhaar_number));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the activity is not in the foreground.
        mScannerView.stopCamera();   // Stop Camera on pause
        cameraStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraStopped) {
            // The handler is registered again before restarting so that results keep reaching
            // handleResult.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
            cameraStopped = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String sqlQuote(String value) {
        // Doubles each single quote, so O'Neil becomes O''Neil inside the quoted literal. A null
        // value becomes the bare text null, which inside the quotes matches the four-letter string
        // rather than SQL NULL.
        return value == null ? "null" : value.replace("'", "''");
    }

    private void ShowAadharDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.bhuiyan);
        dialog.setTitle(R.string.app_name);

        // String concatenation turns any field never filled by the scan into the text "null" in
        // this message.
        String Msg = "Aadhaar Number : " + aadhaar_number + "\n" +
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

        dialog.setMessage(Msg);
        // With no other button and cancel disabled, the positive button is the only way to close
        // this dialog.
        dialog.setCancelable(false);

        dialog.setPositiveButton("आधार सुरक्षित करें", (dialog1, which) -> {
            //====== InsertData ==============================================
            Cursor c = dbhelp.getDataByQuery("Select * from T_Aadhar where Uid='" + sqlQuote(aadhaar_number) + "'" +
                    " and Userid='" + sqlQuote(Userid) + "'");
            // Always 17 rows in a fixed column order; both branches fill every row.
            Aadhar = new String[17][2];
            // An existing row for this number and user is read into the array but not inserted
            // again; only a warning is shown.
            if (c.getCount() > 0) {
                // The cursor must be moved onto the first row before getString can read any
                // column.
                c.moveToFirst();
                Aadhar[0][0] = "Uid";Aadhar[0][1] = c.getString(c.getColumnIndex("Uid"));
                Aadhar[1][0] = "Name";Aadhar[1][1] = c.getString(c.getColumnIndex("Name"));
                Aadhar[2][0] = "Gender";Aadhar[2][1] = c.getString(c.getColumnIndex("Gender"));
                Aadhar[3][0] = "Dob";Aadhar[3][1] = c.getString(c.getColumnIndex("Dob"));
                Aadhar[4][0] = "Yob";Aadhar[4][1] = c.getString(c.getColumnIndex("Yob"));
                Aadhar[5][0] = "Co";Aadhar[5][1] = c.getString(c.getColumnIndex("Co"));
                Aadhar[6][0] = "Lm";Aadhar[6][1] = c.getString(c.getColumnIndex("Lm"));
                Aadhar[7][0] = "Loc";Aadhar[7][1] = c.getString(c.getColumnIndex("Loc"));
                Aadhar[8][0] = "Vtc";Aadhar[8][1] = c.getString(c.getColumnIndex("Vtc"));
                Aadhar[9][0] = "Dist";Aadhar[9][1] = c.getString(c.getColumnIndex("Dist"));
                Aadhar[10][0] = "State";Aadhar[10][1] = c.getString(c.getColumnIndex("State"));
                Aadhar[11][0] = "Pc";Aadhar[11][1] = c.getString(c.getColumnIndex("Pc"));
                Aadhar[12][0] = "Po";Aadhar[12][1] = c.getString(c.getColumnIndex("Po"));
                Aadhar[13][0] = "Subdist";Aadhar[13][1] = c.getString(c.getColumnIndex("Subdist"));
                Aadhar[14][0] = "Srno";Aadhar[14][1] = c.getString(c.getColumnIndex("Srno"));
                Aadhar[15][0] = "KhasraNo";Aadhar[15][1] = c.getString(c.getColumnIndex("KhasraNo"));
                Aadhar[16][0] = "Userid";Aadhar[16][1] = c.getString(c.getColumnIndex("Userid"));

                help.WarnSnackBar(mScannerView, "आधार न॰ : " + c.getString(c.getColumnIndex("Uid"))+ " ,आधार पहले से मौजूद है..");
                // Closed after the warning, because the warning still reads the Uid column from
                // the cursor.
                c.close();
            } else {
                // The cursor is not needed for a new insert, so it is closed before the array is
                // filled from the scanned fields.
                c.close();
                Aadhar[0][0] = "Uid";Aadhar[0][1] = aadhaar_number;
                Aadhar[1][0] = "Name";Aadhar[1][1] = aadhaar_name;
                Aadhar[2][0] = "Gender";Aadhar[2][1] = aadhaar_gender;
                Aadhar[3][0] = "Dob";Aadhar[3][1] = aadhaar_dob;
                Aadhar[4][0] = "Yob";Aadhar[4][1] = year_of_birth;
                Aadhar[5][0] = "Co";Aadhar[5][1] = fathers_name;
                Aadhar[6][0] = "Lm";Aadhar[6][1] = address_1;
                Aadhar[7][0] = "Loc";Aadhar[7][1] = address_2;
                Aadhar[8][0] = "Vtc";Aadhar[8][1] = address_3;
                Aadhar[9][0] = "Dist";Aadhar[9][1] = district;
                Aadhar[10][0] = "State";Aadhar[10][1] = state;
                Aadhar[11][0] = "Pc";Aadhar[11][1] = pin_code;
                Aadhar[12][0] = "Po";Aadhar[12][1] = post_office;
                // The subdist attribute, kept in the block field, is stored in the Subdist column.
                Aadhar[13][0] = "Subdist";Aadhar[13][1] = block;
                Aadhar[14][0] = "Srno";Aadhar[14][1] = SRNO;
                Aadhar[15][0] = "KhasraNo";Aadhar[15][1] = KHASRANO;
                Aadhar[16][0] = "Userid";Aadhar[16][1] = Userid;

                // InsertRecord reports success as a boolean, which picks the success or failure
                // snackbar.
                if (dbhelp.InsertRecord("T_Aadhar", Aadhar)) {
                    help.SuccessSnackBar(mScannerView,"नाम  : "+aadhaar_name+", आधार नं : "+aadhaar_number+" ,  आधार के लिए सुरक्षित किया गया");
                } else {
                    help.ErrorSnackBar(mScannerView, "असफल");
                }
            }
        });
        dialog.show();
    }

    private void GetAadharDetail(String E_KycDetail) {
        boolean validating = false;
        Document dom = null;

        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        // Parses without DTD validation, and entity references are not expanded into their
        // content.
        domFactory.setValidating(validating);
        domFactory.setExpandEntityReferences(false);
        DocumentBuilder builder = null;
        try {
            builder = domFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }


        try {
            // The scanned text is turned into UTF-8 bytes for the parser. If parsing fails, dom
            // stays null and the next block's lookup throws, which its general catch turns into
            // the error snackbar.
            dom = builder.parse(
                    new ByteArrayInputStream(E_KycDetail.getBytes
                            (StandardCharsets.UTF_8)));

        } catch (SAXException | IOException e) {
            e.printStackTrace();
        }

        try {

            NodeList listOfData = dom
                    .getElementsByTagName("PrintLetterBarcodeData");

            // The loop runs once per PrintLetterBarcodeData element, so several such elements each
            // overwrite the fields and may each open a dialog.
            int totalPersons = listOfData.getLength();

            // For each User
            for (int s = 0; s < totalPersons; s++) {
                Element userInfo = (Element) listOfData.item(s);

                System.out.println("List attributes for node: "
                        + userInfo.getNodeName());
                NamedNodeMap attrs = userInfo.getAttributes();
                int attrsLength = attrs.getLength();
                // Matches attribute names exactly and case-sensitively; any other attribute is
                // ignored. For example, <PrintLetterBarcodeData uid="123" name="X"/> sets
                // aadhaar_number to "123" and aadhaar_name to "X".
                for (int i = 0; i < attrsLength; i++) {
                    Attr attribute = (Attr) attrs.item(i);
                    String attributeName = attribute.getNodeName();

                    if (attributeName.equals("uid")) {
                        aadhaar_number = attribute.getNodeValue();
                    } else if (attributeName.equals("name")) {
                        aadhaar_name = attribute.getNodeValue();
                    } else if (attributeName.equals("gender")) {
                        aadhaar_gender = attribute.getNodeValue();
                    } else if (attributeName.equals("dob")) {
                        aadhaar_dob = attribute.getNodeValue();
                    } else if (attributeName.equals("yob")) {
                        year_of_birth = attribute.getNodeValue();
                    } else if (attributeName.equals("co")) {
                        fathers_name = attribute.getNodeValue();
                    } else if (attributeName.equals("lm")) {
                        address_1 = attribute.getNodeValue();
                    } else if (attributeName.equals("loc")) {
                        address_2 = attribute.getNodeValue();
                    } else if (attributeName.equals("vtc")) {
                        address_3 = attribute.getNodeValue();
                    } else if (attributeName.equals("dist")) {
                        district = attribute.getNodeValue();
                    } else if (attributeName.equals("state")) {
                        state = attribute.getNodeValue();
                    } else if (attributeName.equals("pc")) {
                        pin_code = attribute.getNodeValue();
                    } else if (attributeName.equals("po")) {
                        post_office = attribute.getNodeValue();
                    } else if (attributeName.equals("subdist")) {
                        block = attribute.getNodeValue();
                    }
                }

                // A blank uid opens no dialog. If no uid was ever read, aadhaar_number is null,
                // and the exception it raises falls to the catch below.
                if (aadhaar_number.trim().length() > 0) {
                    ShowAadharDialog();
                }
            }
        } catch (Exception e) {
            Log.d("Leman", "Exception Found: " + e);
            // Any failure while walking the document, including a null dom or uid, is shown to the
            // user with the exception text.
            help.ErrorSnackBar(mScannerView, "Please Try Again..Error(" + e + ")");
        }
    }

    /**
     * Shows a retry message whose single button returns result code 107 with aadhaar_data set to
     * "NA" and closes the activity.
     */
    private void ErroAadharDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.bhuiyan);
        dialog.setTitle(R.string.app_name);

        String Msg = "आधार स्कैन नहीं किया गया, पुनः प्रयास करें..";

        dialog.setMessage(Msg);
        // Cancel is disabled so the dialog closes only through its button, which always sets the
        // result before finishing.
        dialog.setCancelable(false);

        dialog.setPositiveButton("Failed", (dialog1, which) -> {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("aadhaar_data", "NA");
            setResult(107, returnIntent);
            finish();
        });
        dialog.show();
    }
}
