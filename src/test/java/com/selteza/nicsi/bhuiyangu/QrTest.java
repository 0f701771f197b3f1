/*
 * Checks the QR paths by feeding the app's scanner activity a generated image instead of a camera.
 * scanInto clicks the screen's scan button and takes, or builds, the intent for
 * BarcodeScannerActivity. It points the static FRAME_SOURCE at a ZXing-made bitmap from qrImage
 * and waits for the scanner to finish. It then hands the scanner's result back through
 * callOnActivityResult under the screen's request code. Report QRs use code 9002 and carry a
 * Base64 UTF-8 colon-separated record shown in a dialog. Aadhaar QRs use code 9001, carry XML, and
 * end up in T_Aadhar.
 */
package com.selteza.nicsi.bhuiyangu;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selteza.nicsi.bhuiyangu.NewQR.BarcodeScannerActivity;
import com.selteza.nicsi.bhuiyangu.NewQR.MainActivity;
import com.selteza.nicsi.bhuiyangu.NewQR.ScanReportQR;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A report's QR checked from Home's scan item; an Aadhaar QR saved for a khasra's owner. */
@RunWith(RobolectricTestRunner.class)
public class QrTest {
    /**
     * FRAME_SOURCE is static, so without this reset the last test's bitmap would reach the next
     * scanner built in the same JVM.
     */
    @After
    public void noFramesAndSettle() { BarcodeScannerActivity.FRAME_SOURCE = null; TestSupport.settle(); }

    @Test
    public void reportQrShowsItsRecordAndOtherTextIsNotValid() {
        Context ctx = TestSupport.app();
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_Scan);
        ScanReportQR scan = TestSupport.next(home, ScanReportQR.class);

        // The record's fields are colon-separated. The last field "name-1" is shown as that owner
        // plus one other owner, which is what the third contains() checks.
        String record = "रायपुर:रायपुर:मंदिर हसौद:2:1.6190:N::20-11-2025:रामलाल साहू-1";
        // NO_WRAP keeps the Base64 on a single line, so the QR text has no line breaks in it.
        scanInto(scan, 9002, Base64.encodeToString(record.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        Dialog sheet = ShadowDialog.getLatestDialog();
        String shown = ((TextView) sheet.findViewById(R.id.txtContact)).getText().toString();
        assertTrue(shown, shown.contains("जिला : रायपुर") && shown.contains("ग्राम : मंदिर हसौद")
                && shown.contains("भूस्वामी का नाम : रामलाल साहू एवं 1 अन्य भूस्वामी मौजूद"));
        sheet.dismiss();

        // Text that is not an encoded record gives both a status message and a toast. They are
        // checked separately because the toast adds a second line.
        scanInto(scan, 9002, "Hello");
        assertEquals("QR Not Valid..", ((TextView) scan.findViewById(R.id.status_message)).getText().toString());
        assertEquals("QR Not Valid..\nplease try again..", ShadowToast.getTextOfLatestToast());
    }

    /** A report QR in the shifted form (each Base64 character moved up by 3) on which the plain decode throws: the record is shown. */
    @Test
    public void shiftedReportQrShowsItsRecord() {
        Context ctx = TestSupport.app();
        ScanReportQR scan = Robolectric.buildActivity(ScanReportQR.class, new Intent(ctx, ScanReportQR.class)).setup().get();
        // Each Base64 character moves up by 3: 'A' becomes 'D', '/' becomes '2' and padding '='
        // becomes '@'. 'z' becomes '}', which is outside the Base64 alphabet, so the plain decode
        // fails.
        StringBuilder shifted = new StringBuilder();
        for (char c : Base64.encodeToString("रायपुर:आरंग:गोढ़ी:1:1.5000:N::20-11-2025:दिनेश कुमार-1".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).toCharArray())
            shifted.append((char) (c + 3));
        // This guard proves the scan below needs the screen's own shift-back step; if the plain
        // decode succeeded, the shifted path would not be exercised.
        try { Base64.decode(shifted.toString(), Base64.DEFAULT); throw new AssertionError("the plain decode should throw"); } catch (IllegalArgumentException expected) { }
        scanInto(scan, 9002, shifted.toString());
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtContact)).getText().toString();
        assertTrue(shown, shown.contains("ग्राम : गोढ़ी") && shown.contains("भूस्वामी का नाम : दिनेश कुमार एवं 1 अन्य भूस्वामी मौजूद"));
    }

    @Test
    public void aadhaarQrLandsInTAadharForTheKhasraAndGoesToTheServer() {
        Context ctx = TestSupport.app();
        // the intent PatCropDetail's Aadhaar option builds for owner 3 of khasra 45/2 in village 1001
        Intent fromCrop = new Intent(ctx, MainActivity.class).putExtra("UserId", "PAT0101001")
                .putExtra("SRNO", "1001").putExtra("KhasraNo", "45/2").putExtra("OID", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromCrop).setup().get();
        // From this XML, uid and name are saved in T_Aadhar, while Srno, Userid and OID come from
        // the intent's SRNO, UserId and OID extras.
        scanInto(main, 9001, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"456789012345\""
                + " name=\"Sita Bai Verma\" gender=\"F\" yob=\"1980\" co=\"W/O Ramesh Verma\" vtc=\"Mandir Hasaud\""
                + " dist=\"Raipur\" state=\"Chhattisgarh\" pc=\"492101\"/>");
        assertEquals("Sita Bai Verma", ((TextView) main.findViewById(R.id.A_Name)).getText().toString());
        main.findViewById(R.id.btnAadharSave).performClick();

        DBHelper db = new DBHelper(ctx);
        Cursor c = db.getDataByQuery("Select Uid, Name, Srno, Userid, OID from T_Aadhar where KhasraNo='45/2'");
        // moveToFirst returning false would mean nothing was saved for khasra 45/2.
        assertTrue(c.moveToFirst());
        assertEquals("456789012345|Sita Bai Verma|1001|PAT0101001|3",
                c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
        // The owner record is queried only after the screen has finished, so the check runs after
        // whatever the screen sends.
        TestSupport.waitFor(main::isFinishing);
        // The owner-detail service is asked for the same village, khasra and owner number, and its
        // JSON must carry the scanned uid as AadharNo.
        String owner = new BhuiyanHelper().GetServiceResult("Get_OwenerAllDetail_With_srno_Khasra_JS",
                new String[][]{{"Srno", "1001"}, {"KhasraNo", "45/2"}, {"OID", "3"}}, db.Get_WSDL_NAMESPACE(), db.Get_SOAP_ADDRESS());
        assertTrue(owner, owner.contains("\"AadharNo\":\"456789012345\""));
    }

    /**
     * Clicks the screen's scan button; the scanner reads a QR image of the text and its result goes back
     * under the screen's request code. ScanReportQR starts the scanner with startActivityIfNeeded, which
     * the host does not record, so then the same intent is built here.
     */
    private static void scanInto(android.app.Activity screen, int requestCode, String text) {
        screen.findViewById(R.id.read_barcode).performClick();
        // getNextStartedActivity consumes the recorded intent. It is null when the screen used
        // startActivityIfNeeded, and then an equal intent with AutoFocus set to true is built.
        Intent toScanner = shadowOf(screen).getNextStartedActivity();
        if (toScanner == null) toScanner = new Intent(screen, BarcodeScannerActivity.class).putExtra("AutoFocus", true);
        Bitmap qr = qrImage(text);
        // The lambda returns the same bitmap every time, so each frame the scanner asks for shows
        // the same QR.
        BarcodeScannerActivity.FRAME_SOURCE = () -> qr;
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, toScanner).setup().get();
        TestSupport.waitFor(scanner::isFinishing);
        // The result code and intent come from the finished scanner's shadow, so the screen
        // receives exactly what the scanner set.
        shadowOf(screen).callOnActivityResult(requestCode, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static Bitmap qrImage(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            int[] px = new int[300 * 300];
            // Each set module becomes opaque black (0xFF000000) and each clear one opaque white,
            // in row order y*300+x. Example: pixel x=5, y=2 goes to index 605.
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) px[y * 300 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            return Bitmap.createBitmap(px, 300, 300, Bitmap.Config.ARGB_8888);
        } catch (Exception e) { throw new RuntimeException(e); }
    }
}
