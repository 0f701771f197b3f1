/*
 * Exercises the patwari owner screens that PatCropDetail opens: owner correction with and without
 * a guardian, Aadhaar capture by QR and by hand, and PM-Kisan beneficiary entry. Each test fills
 * fields, presses save, and reads the result back from the local database through DBHelper, or
 * from the requests kept by TestSupport.server(). ownerScreen and pmKisanOfOwner1 build the
 * intents the screens open with. owner reads the single T_Owner row with id 3, and
 * pmKisanWithABranchOfRaipur picks district, bank and branch in the order each list loads.
 * Snackbar messages are read with a bounded wait, and a test waits for one to go before checking
 * the next.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.PatScreenTwo;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.PatScreenTwoPalak;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.AadharEntry;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.AadharScanner;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PmKisanEntry;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patwari owner correction (with guardian), owner Aadhaar by QR and by hand, PM-Kisan entry: PatCropDetail's owner options. */
@RunWith(RobolectricTestRunner.class)
public class OwnerCorrectionTest {
    /** The owner screen as PatCropDetail opens it for owner 3 of khasra 45/2 in village 1001. */
    private static Intent ownerScreen(Context ctx) {
        // OID 3 picks the owner to correct, and the village and khasra extras tie the screen to
        // khasra 45/2 of village 1001.
        return new Intent(ctx, PatScreenTwo.class).putExtra("UserId", "PAT0101001").putExtra("Village", "1001")
                .putExtra("Khasra", "45/2").putExtra("VillName", "मंदिर हसौद").putExtra("OID", "3");
    }

    private static Cursor owner(Context ctx) {
        // The query selects by id 3 only, so it checks the one row the owner screen writes.
        Cursor c = new DBHelper(ctx).getDataByQuery("Select * from T_Owner where id='3'");
        // Exactly one row must exist, so a second insert for the same owner fails here; the cursor
        // is then left on that row.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    /** The snackbar's text once shown (one still up from before is dismissed first). */
    static String snackbar(Activity a) {
        // Polls up to 50 times, advancing the looper 100 ms each time, so it waits at most 5
        // seconds and returns null if no snackbar has shown by then.
        for (int i = 0; i < 50 && TestSupport.snackbar(a) == null; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return TestSupport.snackbar(a);
    }

    /**
     * getColumnIndexOrThrow makes a misspelt column fail the test instead of reading index -1.
     */
    private static String col(Cursor c, String name) { return c.getString(c.getColumnIndexOrThrow(name)); }

    @Test
    public void correctedOwnerAndGuardianAreStoredForSync() {
        Context ctx = TestSupport.app();
        PatScreenTwo two = Robolectric.buildActivity(PatScreenTwo.class, ownerScreen(ctx)).setup().get();
        EditText name = two.findViewById(R.id.txt_OName);
        // The owner's fields fill asynchronously, and a non-empty name marks them loaded.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("सीता बाई", name.getText().toString());
        // Spinner position 2 matches the Gender value 2 that the save stores below.
        assertEquals(2, ((Spinner) two.findViewById(R.id.spn_Gender)).getSelectedItemPosition());
        ((EditText) two.findViewById(R.id.txt_FName)).setText("रमेश कुमार");
        ((EditText) two.findViewById(R.id.txt_OMobile)).setText("9000000033");
        two.findViewById(R.id.btn_Save_OwnerDetail).performClick();
        // A successful save finishes the screen.
        assertTrue(two.isFinishing());
        Cursor c = owner(ctx);
        assertEquals("रमेश कुमार", col(c, "OFATHER"));
        assertEquals("9000000033", col(c, "MobileNo"));
        assertEquals("2", col(c, "Gender"));
        // isSynch N marks the row for the next sync, and PHF_Flag stays N because no guardian was
        // given.
        assertEquals("N|PAT0101001|N", col(c, "isSynch") + "|" + col(c, "userid") + "|" + col(c, "PHF_Flag"));

        // Reopened, the owner comes from the local row; a guardian is added through the guardian screen.
        two = Robolectric.buildActivity(PatScreenTwo.class, ownerScreen(ctx)).setup().get();
        // The father's name typed earlier now comes back from the stored row, not from the first
        // load.
        assertEquals("रमेश कुमार", ((EditText) two.findViewById(R.id.txt_FName)).getText().toString());
        ((CheckBox) two.findViewById(R.id.chk_palak)).setChecked(true);
        // With the guardian box ticked, this button opens PatScreenTwoPalak, where the owner is
        // saved together with the guardian.
        two.findViewById(R.id.btn_Go_TO_Palak).performClick();
        PatScreenTwoPalak palak = TestSupport.next(two, PatScreenTwoPalak.class);
        Button save = palak.findViewById(R.id.btn_Save_OwnerDetail_withPalak);
        ((EditText) palak.findViewById(R.id.txt_PalakName)).setText("रमेश");
        ((EditText) palak.findViewById(R.id.txt_PalakFName)).setText("हरि");
        save.performClick();
        assertTrue(palak.isFinishing());
        c = owner(ctx);
        // The guardian's name and father's name land in OPNAME and OPFNAME of the same owner row.
        assertEquals("रमेश", col(c, "OPNAME"));
        assertEquals("हरि", col(c, "OPFNAME"));
        // PHF_Flag turns Y once a guardian is saved.
        assertEquals("Y", col(c, "PHF_Flag"));
        // The mobile number from the first save is kept, and isSynch is N again, so the row still
        // waits for sync.
        assertEquals("9000000033", col(c, "MobileNo"));
        assertEquals("N", col(c, "isSynch"));
    }

    @Test
    public void storedOwnerWithAGuardianOpensWithTheGuardianButton() {
        Context ctx = TestSupport.app();
        // The row with a guardian and PHF_Flag Y is inserted before the screen opens, so the
        // screen loads it from the local table.
        new DBHelper(ctx).InsertRecord("T_Owner", new String[][]{{"id", "3"}, {"OCDNAME", "सीता बाई"}, {"OFATHER", "रमेश कुमार"},
                {"category", "3"}, {"subcaste_code", "-"}, {"Gender", "2"}, {"OPNAME", "रमेश"}, {"OPFNAME", "हरि"}, {"PHF_Flag", "Y"}});
        PatScreenTwo two = Robolectric.buildActivity(PatScreenTwo.class, ownerScreen(ctx)).setup().get();
        assertTrue(((CheckBox) two.findViewById(R.id.chk_palak)).isChecked());
        // Save here would store the owner without the guardian (PHF_Flag N).
        assertEquals(View.INVISIBLE, two.findViewById(R.id.btn_Save_OwnerDetail).getVisibility());
        // Only the guardian path is offered, so the owner can be saved only together with the
        // guardian.
        assertEquals(View.VISIBLE, two.findViewById(R.id.btn_Go_TO_Palak).getVisibility());
    }

    @Test
    public void newOwnerWithAGuardianIsStored() {
        Context ctx = TestSupport.app();
        // As PatCropDetail's menu entry "भूस्वामी जोड़ें" opens it.
        PatScreenTwo two = Robolectric.buildActivity(PatScreenTwo.class, new Intent(ctx, PatScreenTwo.class).putExtra("UserId", "PAT0101001")
                .putExtra("Village", "1001").putExtra("Khasra", "45/2").putExtra("VillName", "मंदिर हसौद").putExtra("OID", "0")).setup().get();
        ((EditText) two.findViewById(R.id.txt_OName)).setText("गीता");
        ((EditText) two.findViewById(R.id.txt_FName)).setText("सीता बाई");
        ((Spinner) two.findViewById(R.id.spn_Gender)).setSelection(2);
        ((Spinner) two.findViewById(R.id.spn_Category)).setSelection(4);    // सामान्य: the caste is typed
        // Idling lets the category selection's listener run before the caste is typed into
        // txt_GenCast.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) two.findViewById(R.id.txt_GenCast)).setText("वर्मा");
        ((CheckBox) two.findViewById(R.id.chk_palak)).setChecked(true);
        // The guardian path is used for a new owner too, so the owner and guardian are saved in
        // one row.
        two.findViewById(R.id.btn_Go_TO_Palak).performClick();
        PatScreenTwoPalak palak = TestSupport.next(two, PatScreenTwoPalak.class);
        ((EditText) palak.findViewById(R.id.txt_PalakName)).setText("रमेश");
        ((EditText) palak.findViewById(R.id.txt_PalakFName)).setText("हरि");
        palak.findViewById(R.id.btn_Save_OwnerDetail_withPalak).performClick();
        assertTrue(palak.isFinishing());
        // The row is found by the new owner's name because the screen was opened with OID 0 and no
        // id is known in advance; the trailing newline shows exactly one match.
        assertEquals("सीता बाई,45/2,रमेश,हरि,Y,N\n", new DBHelper(ctx).getStringDataByQuery(
                "Select OFATHER, KhasraNo, OPNAME, OPFNAME, PHF_Flag, isSynch from T_Owner where OCDNAME='गीता'"));
    }

    @Test
    public void scannedAadhaarQrIsSavedForTheKhasra() {
        Context ctx = TestSupport.app();
        Intent i = new Intent(ctx, AadharScanner.class).putExtra("SRNO", "1001").putExtra("KhasraNo", "45/2").putExtra("Userid", "PAT0101001");
        AadharScanner scanner = Robolectric.buildActivity(AadharScanner.class, i).setup().get();
        // handleResult is handed a decoded QR result directly, so no camera is involved; the XML
        // attributes carry the uid, name and other details.
        scanner.handleResult(new Result("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"456789012345\" name=\"Sita Bai Verma\""
                + " gender=\"F\" yob=\"1972\" co=\"W/O Ramesh Verma\" vtc=\"Mandir Hasaud\" dist=\"Raipur\" state=\"Chhattisgarh\" pc=\"492101\"/>",
                null, null, BarcodeFormat.QR_CODE));
        // The result intent already holds the uid as AadharValue before the dialog is confirmed.
        assertEquals("456789012345", shadowOf(scanner).getResultIntent().getStringExtra("AadharValue"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Cursor c = new DBHelper(ctx).getDataByQuery("Select Name,Srno,KhasraNo,Userid from T_Aadhar where Uid='456789012345'");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The row keeps the SRNO, KhasraNo and Userid extras from the intent alongside the scanned
        // name.
        assertEquals("Sita Bai Verma|1001|45/2|PAT0101001", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
    }

    @Test
    public void aadhaarEntryIsStoredOnceAndIncompleteEntryIsRefused() {
        Context ctx = TestSupport.app();
        Intent i = new Intent(ctx, AadharEntry.class).putExtra("UserId", "PAT0101001").putExtra("SRNO", "1001")
                .putExtra("KhasraNo", "12").putExtra("OID", "2");
        AadharEntry entry = Robolectric.buildActivity(AadharEntry.class, i).setup().get();
        // ids and values are parallel arrays, so each field gets the value at the same index.
        int[] ids = {R.id.txt_A_Name, R.id.txt_A_Gender, R.id.txt_A_Dob, R.id.txt_A_Co, R.id.txt_A_Vtc, R.id.txt_A_subdist, R.id.txt_A_Dist, R.id.txt_A_State, R.id.txt_A_Pc};
        String[] values = {"Shyamlal Sahu", "M", "01/01/1970", "Shivlal Sahu", "Mandir Hasaud", "Raipur", "Raipur", "Chhattisgarh", "492101"};
        for (int k = 0; k < ids.length; k++) ((EditText) entry.findViewById(ids[k])).setText(values[k]);
        // Every field but the uid is filled, so the first save is refused and the screen stays
        // open.
        entry.findViewById(R.id.btnAadharEntry).performClick();
        assertEquals("आधार नंबर प्रविष्ट करें..", snackbar(entry));
        assertFalse(entry.isFinishing());
        ((EditText) entry.findViewById(R.id.txt_A_Uid)).setText("567890123456");
        entry.findViewById(R.id.btnAadharEntry).performClick();
        // With the uid added, the save succeeds and the screen finishes.
        assertTrue(entry.isFinishing());
        TestSupport.snackbarGone(entry);    // its confirmation has gone before the next entry's message

        // A new screen with the same intent and the same uid tests that a duplicate is not stored.
        entry = Robolectric.buildActivity(AadharEntry.class, i).setup().get();
        for (int k = 0; k < ids.length; k++) ((EditText) entry.findViewById(ids[k])).setText(values[k]);
        ((EditText) entry.findViewById(R.id.txt_A_Uid)).setText("567890123456");
        entry.findViewById(R.id.btnAadharEntry).performClick();
        // Only the end of the message is checked.
        assertTrue(snackbar(entry).endsWith("आधार पहले से मौजूद है.."));
        Cursor c = new DBHelper(ctx).getDataByQuery("Select Name,OID,UserId from T_Aadhar where Uid='567890123456' and KhasraNo='12'");
        // One row for this uid and khasra shows the second save added nothing.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The stored row carries the OID and UserId passed in the intent.
        assertEquals("Shyamlal Sahu|2|PAT0101001", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
    }

    /** As PatCropDetail opens it for owner 1 of khata 5 in village 1001. */
    private static Intent pmKisanOfOwner1(Context ctx) {
        // TotFamilyCount is put as an int, not a String, unlike the other extras.
        return new Intent(ctx, PmKisanEntry.class).putExtra("UserId", "PAT0101001").putExtra("Village", "1001")
                .putExtra("VillageName", "मंदिर हसौद").putExtra("Basra", "5").putExtra("OID", "1").putExtra("TotFamilyCount", 2);
    }

    /** The entry with district Raipur, the bank and its branch picked. */
    private static PmKisanEntry pmKisanWithABranchOfRaipur(Intent i) {
        // Each spinner is fetched once, and its adapter is awaited before a choice is made.
        PmKisanEntry pmk = Robolectric.buildActivity(PmKisanEntry.class, i).setup().get();
        Spinner dist = pmk.findViewById(R.id.spn_pmk_Dist), bank = pmk.findViewById(R.id.spn_pmk_BankName), branch = pmk.findViewById(R.id.spn_pmk_BranchName);
        TestSupport.waitFor(() -> dist.getAdapter() != null);
        // Picked as the user does (one selection event each): the one-argument setSelection would also call the listener
        // at once, so each list would be asked for twice, and a late second reply would be taken for the save's.
        dist.setSelection(1, false);
        // The bank list loads only after a district is chosen, so its adapter is awaited; the
        // branch list below waits on the bank the same way.
        TestSupport.waitFor(() -> bank.getAdapter() != null);
        bank.setSelection(1, false);
        TestSupport.waitFor(() -> branch.getAdapter() != null);
        branch.setSelection(1, false);
        // Idling lets the branch listener fill the IFSC field, which is checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SBIN0001234", ((EditText) pmk.findViewById(R.id.txt_pmk_IFSC)).getText().toString());
        return pmk;
    }

    /** The ownership type is asked for; a district set back to none takes its bank and branch with it. */
    @Test
    public void pmKisanEntryNeedsOwnershipAndABankOfTheDistrictShown() {
        Context ctx = TestSupport.app();
        PmKisanEntry pmk = pmKisanWithABranchOfRaipur(pmKisanOfOwner1(ctx));
        ((Spinner) pmk.findViewById(R.id.spn_pmk_sex)).setSelection(1);
        ((Spinner) pmk.findViewById(R.id.spn_pmk_category)).setSelection(3);
        ((EditText) pmk.findViewById(R.id.txt_pmk_EngName)).setText("Ramlal Sahu");
        ((EditText) pmk.findViewById(R.id.txt_pmk_Accno)).setText("30012345678");
        ((EditText) pmk.findViewById(R.id.txt_pmk_TotArea)).setText("1.6190");
        Button save = pmk.findViewById(R.id.btn_SAVE_PMkisan);
        // The ownership type is still at its first entry, so the save is refused with the
        // ownership message.
        save.performClick();
        assertEquals("स्वामित्व प्रकार चुनें", snackbar(pmk));
        // Waiting for the snackbar to go keeps the next check from reading this same message.
        TestSupport.snackbarGone(pmk);

        ((Spinner) pmk.findViewById(R.id.spn_pmk_SwamitvaPrakar)).setSelection(2);
        ((Spinner) pmk.findViewById(R.id.spn_pmk_Dist)).setSelection(0, false);
        // Setting the district back to position 0 and idling clears the bank, so the next save is
        // refused for the missing bank.
        shadowOf(Looper.getMainLooper()).idle();
        save.performClick();
        assertEquals("बैंक का नाम प्रविष्ट करें", snackbar(pmk));
    }

    @Test
    public void pmKisanEntryComesBackWithItsFamilyIdAndIsListed() {
        Context ctx = TestSupport.app();
        Intent i = pmKisanOfOwner1(ctx);
        PmKisanEntry pmk = pmKisanWithABranchOfRaipur(i);
        // The Hindi name is prefilled from the owner's record before anything is typed.
        assertEquals("रामलाल साहू", ((EditText) pmk.findViewById(R.id.txt_pmk_HindiName)).getText().toString());
        ((Spinner) pmk.findViewById(R.id.spn_pmk_sex)).setSelection(1);
        ((Spinner) pmk.findViewById(R.id.spn_pmk_category)).setSelection(3);
        ((Spinner) pmk.findViewById(R.id.spn_pmk_SwamitvaPrakar)).setSelection(2);
        ((EditText) pmk.findViewById(R.id.txt_pmk_EngName)).setText("Ramlal Sahu");
        assertEquals("234567890123", ((EditText) pmk.findViewById(R.id.txt_pmk_IdNo)).getText().toString());    // the owner's Aadhaar, prefilled
        ((EditText) pmk.findViewById(R.id.txt_pmk_Accno)).setText("30012345678");
        Button save = pmk.findViewById(R.id.btn_SAVE_PMkisan);
        // The total area is still empty, so the save is refused with the area message.
        save.performClick();
        assertEquals("प्रविष्ट किया गया खाते का कुल र\u0958बा पूर्ण नहीं है", snackbar(pmk));
        ((EditText) pmk.findViewById(R.id.txt_pmk_TotArea)).setText("1.6190");
        save.performClick();
        // The save is asynchronous, and the button's text changing to the correction label marks
        // its success.
        TestSupport.waitFor(() -> save.getText().toString().equals("PM-KISAN हितग्राही संशोधित करें"));

        // The owner's local row holds the family id, and moveToFirst returning true shows that the
        // row exists.
        Cursor c = new DBHelper(ctx).getDataByQuery("Select family_id from T_FarmerDetail where OwnerCode='1' and Srno='1001'");
        assertTrue(c.moveToFirst());
        // The server keeps beneficiary rows by srno and OwnerCode; exactly one for this owner,
        // with the same FamilyID, shows the local and server records match.
        List<Map<String, String>> ben = TestSupport.server().rows("pmkben", "srno", "1001", "OwnerCode", "1");
        assertEquals(1, ben.size());
        assertEquals(ben.get(0).get("FamilyID"), c.getString(0));
        // The account number, the IFSC filled from the branch, and the English name are what the
        // server received.
        assertEquals("30012345678|SBIN0001234|Ramlal Sahu", ben.get(0).get("AccNo") + "|" + ben.get(0).get("Ifsc") + "|" + ben.get(0).get("NameE"));

        // A second save corrects the entry: the owner keeps one local row, which the screen shows when opened again.
        ((EditText) pmk.findViewById(R.id.txt_pmk_Accno)).setText("30012345679");
        // The second save sends the changed account number, and the wait holds until the server's
        // first row for this owner shows it.
        save.performClick();
        TestSupport.waitFor(() -> "30012345679".equals(TestSupport.server().rows("pmkben", "srno", "1001", "OwnerCode", "1").get(0).get("AccNo")));
        shadowOf(Looper.getMainLooper()).idle();
        // There is still one local row for the owner after the second save.
        assertEquals(1, new DBHelper(ctx).getDataByQuery("Select * from T_FarmerDetail where OwnerCode='1' and Srno='1001'").getCount());
        // Reopened with the same intent, the screen starts with the correction label and the
        // account number stored last.
        pmk = Robolectric.buildActivity(PmKisanEntry.class, i).setup().get();
        assertEquals("PM-KISAN हितग्राही संशोधित करें", ((Button) pmk.findViewById(R.id.btn_SAVE_PMkisan)).getText().toString());
        assertEquals("30012345679", ((EditText) pmk.findViewById(R.id.txt_pmk_Accno)).getText().toString());
    }
}
