/*
 * Lets the user scan a QR code and shows the land and owner details it carries. A tap on the read
 * button starts BarcodeScannerActivity with the auto-focus flag. Its result comes back to
 * onActivityResult under RC_BARCODE_CAPTURE, which passes the barcode's displayValue to
 * DecodeDetailsOfQR. That method Base64-decodes the text, falling back to a shifted-character
 * form, and splits it on colons into nine positional fields. It then builds a Hindi text block and
 * hands it to ResultAlert, which shows it in a bottom sheet. Any exception while decoding or
 * reading fields ends in an invalid-QR status line and toast.
 */
package com.selteza.nicsi.bhuiyangu.NewQR;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.nio.charset.StandardCharsets;

public class ScanReportQR extends AppCompatActivity implements View.OnClickListener {
    DBHelper dbhelp;
    BhuiyanHelper help;

    private static final String TAG = "BarcodeMain";

    private TextView statusMessage;

    private CompoundButton autoFocus;
    private CompoundButton useFlash;

    private Button read_barcode;

    /***
     * The number passed to startActivityIfNeeded(),
     * identifies the intent from this activity to
     * BarcodeScannerActivity.
     */
    private static final int RC_BARCODE_CAPTURE = 9002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BhuiyanHelper helper = new BhuiyanHelper();
        // The theme is set before setContentView so that the inflated views pick it up.
        helper.SetCurrentTheme(ScanReportQR.this);


        setContentView(R.layout.activity_scan_report_qr);
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();

        statusMessage = (TextView) findViewById(R.id.status_message);

        autoFocus = (CompoundButton) findViewById(R.id.auto_focus);
        // Auto-focus is forced on and locked, so the scanner always receives true for the
        // AutoFocus extra.
        autoFocus.setChecked(true);
        autoFocus.setEnabled(false);

        useFlash = (CompoundButton) findViewById(R.id.use_flash);
        useFlash.setChecked(true);

        read_barcode = (Button) findViewById(R.id.read_barcode);
        read_barcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.read_barcode) {
            // launch barcode activity.
            Intent intent = new Intent(this, BarcodeScannerActivity.class);
            intent.putExtra("AutoFocus", autoFocus.isChecked());
            // The scan result returns through onActivityResult, where it is matched by
            // RC_BARCODE_CAPTURE.
            startActivityIfNeeded(intent, RC_BARCODE_CAPTURE);

        }
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.
     *
     * @param requestCode The integer request code originally supplied when
     *                    starting the activity, allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes go to the superclass. Only a SUCCESS result that carries
        // data is decoded, and any other result code is shown as its status string.
        if (requestCode == RC_BARCODE_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The displayValue of the parcelled Barcode is the raw QR text that gets
                    // decoded.
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    statusMessage.setText(R.string.barcode_success);
                    DecodeDetailsOfQR(barcode.displayValue);
                    Log.d(TAG, "QR Code read: " + barcode.displayValue);


                } else {
                    statusMessage.setText(R.string.barcode_failure);
                    Log.d(TAG, "No QR captured, intent data is null");
                }
            } else {
                statusMessage.setText(String.format(getString(R.string.barcode_error),
                        CommonStatusCodes.getStatusCodeString(resultCode)));
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    private void DecodeDetailsOfQR(String qrcode) {

        try {

            // Starts empty, so a failed plain decode splits into one field and forces the
            // fallback.
            String req = "";
            try {   // a shifted payload can make the plain decode throw; it goes to the fallback below
                req = new String(Base64.decode(qrcode, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) { }

            // String.split drops trailing empty fields, so a payload whose last fields are empty
            // also counts as short and is retried shifted.
            if (req.split(":").length < 9) {
                // Fall back to a payload whose characters are shifted by 3 before Base64 decoding.
                String d1 = "";
                for (int i = 0; i < qrcode.length(); i++) {
                    // Each character code is lowered by 3, so 'D' becomes 'A'. If the shifted text
                    // is not valid Base64, the exception reaches the outer catch.
                    d1 = d1 + (char) (qrcode.charAt(i) - 3);
                }
                byte[] data = Base64.decode(d1, Base64.DEFAULT);
                req = new String(data, StandardCharsets.UTF_8);

            }


            String message = "";
            // Decoded text with no colon leaves message empty, and the sheet is still shown with
            // no text.
            if (req.contains(":")) {
                String[] str = req.split(":");
                if (str.length > 0) {
                    message = message + "-------- भूमि / भूस्वामी की जानकारी ---------";
                    // Fields 0 to 8 are read by position. A payload with fewer than nine fields
                    // throws an index exception, which the outer catch reports as an invalid QR.
                    message = message + "\n\nजिला : " + str[0].trim();
                    message = message + "\nतहसील : " + str[1].trim();
                    message = message + "\nग्राम : " + str[2].trim();
                    message = message + "\nकुल धारित खसरे : " + str[3].trim();
                    message = message + "\nकुल धारित रकबा(हे.) : " + str[4].trim();
                    // Field 5 is a Y/N flag, and any other value adds no line.
                    if (str[5].trim().equals("N")) {
                        message = message + "\nबैंक बंधक : नहीं";
                    } else if (str[5].trim().equals("Y")) {
                        message = message + "\nबैंक बंधक : हाँ";
                    }

                    // Field 6 adds a line only when it is not blank.
                    if (!str[6].trim().equalsIgnoreCase("")) {
                        message = message + "\nदस्तावेज क्र. : " + str[6].trim();
                    }
                    message = message + "\nदिनाँक : " + str[7].trim();
                    if (!str[8].equalsIgnoreCase("")) {
                        // Field 8 may hold name-count. For "Ram-2" the name Ram is shown with a
                        // note of 2 other owners, while "Ram-0" shows the name alone.
                        if (str[8].contains("-")) {
                            message = message + "\nभूस्वामी का नाम : " + str[8].split("-")[0];
                            if (!str[8].split("-")[1].trim().equals("0"))
                                message = message + " एवं " + str[8].split("-")[1].trim() + " अन्य भूस्वामी मौजूद";
                        } else {
                            message = message + "\nभूस्वामी का नाम : " + str[8];
                        }

                    } else {
                        // An empty field 8 still adds an owner line, with fixed text in place of
                        // the name.
                        message = message + "\nभूस्वामी का नाम : मौजूद नहीं";
                    }

                }
            }


            // The title argument is passed empty, and ResultAlert sets its own fixed title.
            ResultAlert(message, "");

        } catch (Exception ex) {
            statusMessage.setText("QR Not Valid..");
            Log.d(TAG, "DecodeDetailsOfQR: " + ex.getMessage());
            Toast.makeText(this, "QR Not Valid..\nplease try again..", Toast.LENGTH_SHORT).show();
        }
    }

    public static String Base64Decode(String encodeString) {
        // Decodes standard Base64 from the string's default-charset bytes and reads the result as
        // UTF-8. Invalid input throws IllegalArgumentException.
        byte[] encodingByte = Base64.decode(encodeString.getBytes(), Base64.DEFAULT);
        return new String(encodingByte, StandardCharsets.UTF_8);
    }

    void ResultAlert(String message, String title) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setTitle("QR स्कैन की जानकारी");
        // The sheet's content comes from the contactlist layout, and its txtContact view receives
        // the whole message.
        dialog.setContentView(R.layout.contactlist);
        TextView textView = dialog.findViewById(R.id.txtContact);
        textView.setText(message);
        dialog.show();
    }
}
