/*
 * Robolectric tests that drive three screens against the app's local database and its web service:
 * the option page's export, the older master-sync screen and the SIM selection screen.
 * correctedOwner writes a local owner row that both export tests send. ownerOnServer reads that
 * owner back through the service, so the assertions check what reached the server and not just
 * what the screen shows. Each test starts from TestSupport.app() and uses TestSupport.waitFor to
 * wait for results that arrive later.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selteza.nicsi.bhuiyangu.activity.Administrator.AdminOptionPage;
import com.selteza.nicsi.bhuiyangu.activity.Others.SyncroniseMasters;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.SimSelection;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patwari option page's export, the older master screen, the SIM number screen. */
@RunWith(RobolectricTestRunner.class)
public class AdminExportTest {
    @Rule
    public final TestSupport.Printed printed = new TestSupport.Printed();
    /**
     * Written into correctedOwner's userid column and passed as the option page's UserId extra, so
     * the export runs for the same user who owns the row.
     */
    static final String PATWARI = "PAT0101001";

    /** Owner 8 of khasra 6 (village 1003) as the owner correction screen saves it locally; no other area's test reads this owner from the stand-in. */
    static void correctedOwner(DBHelper db, String name, String mobile) {
        // isSynch starts at N; the master-screen test asserts it becomes Y once the upload has
        // run.
        db.InsertRecord("T_Owner", new String[][]{{"OCDNAME", name}, {"OCDNAME1", "देवी"}, {"OFATHER", "सुखराम"}, {"OFATHER1", ""},
                {"OADDR1", "गोढ़ी"}, {"OSRNO", "1003"}, {"KhasraNo", "6"}, {"BasraNo", " "}, {"MobileNo", mobile}, {"Gender", "2"},
                {"userid", PATWARI}, {"HF_Flag", "N"}, {"id", "8"}, {"PHF_Flag", "N"}, {"isSynch", "N"}});
    }

    static String ownerOnServer(DBHelper db) {
        // Looks the owner up by serial 1003, khasra 6 and owner id 8, the keys correctedOwner
        // writes. The namespace and address are read from the local database.
        return new BhuiyanHelper().GetServiceResult("Get_OwenerAllDetail_With_srno_Khasra_JS",
                new String[][]{{"Srno", "1003"}, {"KhasraNo", "6"}, {"OID", "8"}}, db.Get_WSDL_NAMESPACE(), db.Get_SOAP_ADDRESS());
    }

    @Test
    public void optionPageExportSendsOwnerAndAadhaarInTurn() {
        Context ctx = TestSupport.app();
        DBHelper db = new DBHelper(ctx);
        correctedOwner(db, "कमला बाई", "9000000008");
        // An Aadhaar row with the same serial, khasra and owner id, so the export's Aadhaar step
        // has a record to send for this owner.
        db.InsertRecord("T_Aadhar", new String[][]{{"Uid", "567890123456"}, {"Name", "Kamla Devi"}, {"Gender", "F"},
                {"Srno", "1003"}, {"KhasraNo", "6"}, {"Userid", PATWARI}, {"OID", "8"}});
        AdminOptionPage page = Robolectric.buildActivity(AdminOptionPage.class,
                new Intent(ctx, AdminOptionPage.class).putExtra("UserId", PATWARI)).setup().get();
        // Choosing the menu item shows a snackbar with an action. waitFor holds until the action
        // button exists, because clicking before then would find no view.
        shadowOf((ListView) page.findViewById(R.id.MenuList)).performItemClick(2);    // "डाटा एक्सपोर्ट करें"
        TestSupport.waitFor(() -> page.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        page.findViewById(com.google.android.material.R.id.snackbar_action).performClick();    // "EXPORT"

        // owner, crop (none here) and Aadhaar steps run in turn; the last one's confirmation stays shown
        TestSupport.waitFor(() -> TestSupport.snackbars(page.getWindow().getDecorView()).contains("भूस्वामी आधार रिकॉर्ड सुरक्षित किया गया\n"));
        // The server is read only after the last step's snackbar appears, so both the corrected
        // name and the Aadhaar number must be in one response.
        String owner = ownerOnServer(db);
        assertTrue(owner, owner.contains("\"OCDNAME\":\"कमला बाई\"") && owner.contains("\"AadharNo\":\"567890123456\""));
    }

    @Test
    public void olderMasterScreenImportsTheLoggedInHalkasVillagesAndMarksTheExportedOwner() {
        Context ctx = TestSupport.app();
        DBHelper db = new DBHelper(ctx);
        // Logs in through the OTP flow with the printed-output rule, so the master screen runs as
        // this user.
        LoginTest.loginWithOtp(ctx, printed, "PAT0203003", "Pat@123");    // district 02, tehsil 03, halka 003
        SyncroniseMasters screen = Robolectric.buildActivity(SyncroniseMasters.class,
                new Intent(ctx, SyncroniseMasters.class).putExtra("UserId", "PAT0203003")).setup().get();
        // The village sync asks for confirmation first; the latest dialog's positive button starts
        // the import.
        screen.findViewById(R.id.btnSysncVillage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row-count label reading 1 signals that the import has finished, and only then is
        // T_Village checked for village 2001.
        TestSupport.waitFor(() -> "कुल ग्राम संख्या : 1".equals(((TextView) screen.findViewById(R.id.lblrowcnt)).getText().toString()));
        assertEquals("अंजोरा\n", db.getStringDataByQuery("Select VillageName from T_Village where VillId='2001'"));

        // A different mobile number from the first test's ties the final server check to this
        // upload.
        correctedOwner(db, "कमला", "9000000088");
        screen.findViewById(R.id.btnSynchToServer).performClick();
        TestSupport.waitFor(() -> "1 रिकॉर्ड सर्वर में अपलोड किया गया!!!".equals(ShadowToast.getTextOfLatestToast()));
        // The upload marks the sent row locally, so isSynch reads Y for owner 8.
        assertEquals("Y\n", db.getStringDataByQuery("Select isSynch from T_Owner where id='8'"));
        assertTrue(ownerOnServer(db).contains("\"MobileNo\":\"9000000088\""));
    }

    @Test
    public void simNumberIsSavedWithoutItsCountryCode() {
        Context ctx = TestSupport.app();
        // One active subscription whose number carries a two-digit country prefix: 919876512345
        // should be saved as 9876512345.
        shadowOf(ctx.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setCarrierName("Jio").setNumber("919876512345").buildSubscriptionInfo());
        SimSelection sim = Robolectric.buildActivity(SimSelection.class).setup().get();
        ListView list = sim.findViewById(R.id.lstSim);
        // The list row shows the carrier name in upper case.
        assertEquals("JIO", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item)).getText().toString());
        shadowOf(list).performItemClick(0);
        sim.findViewById(R.id.btnSaveMobile).performClick();
        // Saving writes the trimmed number to the REG_MOBILE preferences under MOBILE and closes
        // the screen.
        assertEquals("9876512345", ctx.getSharedPreferences("REG_MOBILE", Context.MODE_PRIVATE).getString("MOBILE", null));
        assertTrue(sim.isFinishing());
    }

    @Test
    public void aPhoneWithNoActiveSimStillOpensTheSimScreen() {
        TestSupport.app();
        // With no subscription set up, the screen must still build and show an empty list.
        SimSelection sim = Robolectric.buildActivity(SimSelection.class).setup().get();
        assertEquals(0, ((ListView) sim.findViewById(R.id.lstSim)).getAdapter().getCount());
    }
}
