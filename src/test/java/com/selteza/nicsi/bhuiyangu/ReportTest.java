/*
 * Exercises the report screens ReportSelection, ReportDetailsB1P2 and KhasraKhatauniReport against
 * known village and khasra data, reading their lists back as text. One test walks splash, Home and
 * selection through TestSupport.next. The others build a report activity directly from the
 * villageVal, SearchVal, ReportType and Address extras. TestSupport.shown turns a list into
 * newline-separated text, and line picks the first line that holds a key, so a value is checked
 * beside its own label. Row clicks are judged by the intent the report starts: either the PDF
 * viewer with a PDFURL, or ACTION_VIEW with a web link.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ActivityPdfViewer;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.KhasraKhatauniReport;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportDetailsB1P2;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.LocalUser.OwnerList;
import com.selteza.nicsi.bhuiyangu.activity.SplashScreen;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.selteza.nicsi.bhuiyangu.TestSupport.choose;
import static com.selteza.nicsi.bhuiyangu.TestSupport.next;
import static com.selteza.nicsi.bhuiyangu.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Khasra P-II / khatauni B-I reports, their owner list, signed PDFs and outside links. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /** Home's report card: district, tehsil, RI, village and khasra give the khasra's owner and area; the owner row lists its owners. */
    @Test
    public void p2ReportOfVillageAndKhasraShowsOwnersAndArea() {
        TestSupport.app();
        // The splash screen is only the way in; next returns the Home it starts.
        Home home = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), Home.class);
        TestSupport.clickHomeCard(home, 0);
        ReportSelection sel = next(home, ReportSelection.class);
        choose(sel.findViewById(R.id.spn_dist), "रायपुर");
        choose(sel.findViewById(R.id.spn_tahsil), "आरंग");
        choose(sel.findViewById(R.id.spn_RINo), "आरंग-1");
        choose(sel.findViewById(R.id.spn_gram), "गोढ़ी");
        choose(sel.findViewById(R.id.spn_khasraKramank), "5");
        sel.findViewById(R.id.btnShowReport).performClick();

        ReportDetailsB1P2 report = next(sel, ReportDetailsB1P2.class);
        ListView rows = report.findViewById(R.id.ListReportDetails);
        String text = shown(rows);
        assertTrue(text, text.contains("दिनेश कुमार") && text.contains("रामेश्वर कुमार"));
        // The area is checked on the line holding the label key "Second=कुल  :", so the same
        // number elsewhere in the report cannot satisfy it. The double space in the key must match
        // the row text exactly.
        assertTrue(text, line(text, "Second=कुल  :").contains("1.5000"));

        // Position 1 is the owner row. A null view is enough because performItemClick hands the
        // position and id to the list's click listener.
        rows.performItemClick(null, 1, 0);
        OwnerList owners = next(report, OwnerList.class);
        // OwnerList shows one line per row, with two owner names and the village separated by
        // commas.
        assertEquals("दिनेश कुमार,रामेश्वर कुमार,गोढ़ी\n", shown(owners.findViewById(R.id.contactList)));
    }

    /** The patwari's B-I report by owner name (villages of his halka): the owner's khata with its khasra. */
    @Test
    public void b1ReportByOwnerNameShowsTheOwnersKhata() {
        Context ctx = TestSupport.app();
        // The active user is set before the screen is built, because this B1 selection is opened
        // without any district or tehsil choice.
        new BhuiyanHelper().SetActiveUser(ctx, "PAT0203003");
        ReportSelection sel = Robolectric.buildActivity(ReportSelection.class,
                new Intent(ctx, ReportSelection.class).putExtra("ReportType", "B1")).setup().get();
        choose(sel.findViewById(R.id.spn_gram), "अंजोरा");
        // Waits until the khasra field has its adapter, which the village choice fills, before
        // switching to search by name.
        TestSupport.waitFor(() -> ((AutoCompleteTextView) sel.findViewById(R.id.spn_khasraKramank)).getAdapter() != null);
        sel.findViewById(R.id.radio_naam_vaar).performClick();
        choose(sel.findViewById(R.id.txtNaamVaar), "सुनीता ठाकुर");
        sel.findViewById(R.id.btnShowReport).performClick();

        ReportDetailsB1P2 report = next(sel, ReportDetailsB1P2.class);
        // A search by owner name still passes khata number 12 as SearchVal, which is the value the
        // report screen looks up.
        assertEquals("12", report.getIntent().getStringExtra("SearchVal"));
        String text = shown(report.findViewById(R.id.ListReportDetails));
        assertTrue(text, text.contains("सुनीता ठाकुर"));
        assertTrue(text, line(text, "Second=खाता क्रमांक  :").contains("Third=  12"));
        assertTrue(text, text.contains("\u0959सरा नंबर : 202 ,  क्षेत्रफल : 1.4000"));
    }

    /** Khata 1 of village 1002 has a loan on khasra 101: the khata row keeps the bank and account after its "बंधक है :-". */
    @Test
    public void khataRowShowsTheMortgagingBank() {
        Context ctx = TestSupport.app();
        ReportDetailsB1P2 report = Robolectric.buildActivity(ReportDetailsB1P2.class, new Intent(ctx, ReportDetailsB1P2.class)
                .putExtra("villageVal", "1002").putExtra("SearchVal", "101").putExtra("ReportType", "P2").putExtra("Address", "")).setup().get();
        String text = shown(report.findViewById(R.id.ListReportDetails));
        // The bank, branch and loan account follow the marker after a space and a newline, so the
        // expected text contains " \n" exactly.
        assertTrue(text, text.contains("बंधक है :- \nछत्तीसगढ़ राज्य ग्रामीण बैंक, मंदिर हसौद शाखा, ऋण खाता 40055667788"));
    }

    /** The fuller P-II screen lists each label with its value; a khasra with no property registration says so in that row. */
    @Test
    public void khasraKhatauniP2ShowsEachLabelWithItsValue() {
        Context ctx = TestSupport.app();
        // Khasra 45/2 should show area 2.0230, a registration entry and a dispute line at the end.
        // Khasra 12 should show 1.2140 and end with the property row's no-data text.
        for (String khasra : new String[]{"45/2", "12"}) {
            KhasraKhatauniReport report = Robolectric.buildActivity(KhasraKhatauniReport.class, new Intent(ctx, KhasraKhatauniReport.class)
                    .putExtra("villageVal", "1001").putExtra("SearchVal", khasra).putExtra("ReportType", "P2").putExtra("Address", "")).setup().get();
            String text = shown(report.findViewById(R.id.ListReportDetails));
            assertTrue(text, line(text, "कुल क्षेत्रफल : ").contains(khasra.equals("12") ? "1.2140" : "2.0230"));
            assertTrue(text, khasra.equals("12") ? text.endsWith(" संपत्ति विवरण :जानकारी मौजूद नहीं है!\n")
                    : text.contains(" संपत्ति विवरण :\n[ 1 ] पंजीयन क्र. REG2026002211") && text.endsWith("जमीन संबंधी विवाद :RC0120250012(सीमांकन) तहसीलदार न्यायालय रायपुर मे विचाराधीन है !\n"));
        }
    }

    /** Nothing chosen: the screen's warning; a khasra the stand-in lacks: "no owner information" and the screen closes (both report screens). */
    @Test
    public void khasraTheStandInLacksGivesNoRecordPath() {
        Context ctx = TestSupport.app();
        ReportSelection sel = Robolectric.buildActivity(ReportSelection.class,
                new Intent(ctx, ReportSelection.class).putExtra("ReportType", "P2")).setup().get();
        // With nothing chosen, the expected warning is the one asking for a district.
        sel.findViewById(R.id.btnShowReport).performClick();
        assertEquals(" कृपया जिला चुनें ", TestSupport.snackbar(sel));
        // Waiting for the snackbar to go keeps this message from being read as the next screen's.
        TestSupport.snackbarGone(sel);    // each screen's message has gone before the next one's comes

        ReportDetailsB1P2 report = Robolectric.buildActivity(ReportDetailsB1P2.class, new Intent(ctx, ReportDetailsB1P2.class)
                .putExtra("villageVal", "1003").putExtra("SearchVal", "999").putExtra("ReportType", "P2").putExtra("Address", "")).setup().get();
        // For village 1003 and khasra 999 the screen closes itself, and its message is read once
        // it is finishing.
        TestSupport.waitFor(report::isFinishing);
        assertEquals("भू-स्वामी की जानकारी उपलब्ध नहीं है..", TestSupport.snackbar(report));
        TestSupport.snackbarGone(report);

        KhasraKhatauniReport khatauni = Robolectric.buildActivity(KhasraKhatauniReport.class, new Intent(ctx, KhasraKhatauniReport.class)
                .putExtra("villageVal", "1003").putExtra("SearchVal", "999").putExtra("ReportType", "B1").putExtra("Address", "")).setup().get();
        TestSupport.waitFor(khatauni::isFinishing);
        assertEquals("भू-स्वामी की जानकारी उपलब्ध नहीं है..", TestSupport.snackbar(khatauni));
    }

    /**
     * Returns "" when no line holds the key, so the following contains() fails and assertTrue
     * prints the whole text as its message.
     */
    private static String line(String text, String key) {
        for (String l : text.split("\n")) if (l.contains(key)) return l;
        return "";
    }

    /** Khasra 12 of village 1001 has signed copies: their rows open the PDF viewer on the stand-in's PDF; the other rows open outside portals. */
    @Test
    public void reportRowsOpenSignedPdfsAndOutsidePortals() throws Exception {
        Context ctx = TestSupport.app();
        ReportDetailsB1P2 report = Robolectric.buildActivity(ReportDetailsB1P2.class, new Intent(ctx, ReportDetailsB1P2.class)
                .putExtra("villageVal", "1001").putExtra("SearchVal", "12").putExtra("ReportType", "P2").putExtra("Address", "")).setup().get();
        ListView rows = report.findViewById(R.id.ListReportDetails);
        // The text is discarded; the call is made only so the rows are loaded before positions are
        // clicked.
        shown(rows);
        for (String type : new String[]{"P2", "B1"}) {
            // Rows 19 and 20 hold the signed P-II and B-I copies; these positions shift if rows
            // above them are added or removed.
            rows.performItemClick(null, type.equals("P2") ? 19 : 20, 0);
            Intent viewer = shadowOf(report).getNextStartedActivity();
            assertEquals(ActivityPdfViewer.class.getName(), viewer.getComponent().getClassName());
            // The PDF URL is opened over HTTP to check the content type and that the body starts
            // with the PDF header, names the khasra and is digitally signed.
            HttpURLConnection con = (HttpURLConnection) new URL(viewer.getStringExtra("PDFURL")).openConnection();
            assertEquals("application/pdf", con.getContentType());
            // ISO-8859-1 maps each byte to exactly one char, so binary PDF bytes pass into the
            // string unchanged.
            String pdf = new String(con.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains(type.equals("P2") ? "Khasra no.: 12" : "Khasra 12") && pdf.contains("Digitally signed"));
        }
        String[] links = {
                "https://revenue.cg.nic.in/bhuiyanreport/User/frmGenerateP2K2.aspx?villageID=1001&KhasraNo=12&Flag=P2K2CY",
                "https://revenue.cg.nic.in/bhuiyanreport/User/frmGenerateP2K2.aspx?villageID=1001&KhasraNo=12&Flag=P2K2LY",
                "http://bhunaksha.cg.nic.in/22/plotreportCG.jsp?state=22&giscode=440101&plotno=12",
                "https://revenue.cg.nic.in/bhuiyanuser/User/CspdclDetailsDisplay.aspx?villageID=1001&KhasraNo=12",
                "https://qa.cersai.org.in/CERSAI/asstsrch.prg?DO_SRCH_FLAG=Chattisgarh&SVN=12"};
        // links[i] pairs with positions[i]; position 23 is not among the rows checked.
        int[] positions = {21, 22, 24, 25, 26};
        for (int i = 0; i < links.length; i++) {
            rows.performItemClick(null, positions[i], 0);
            Intent browser = shadowOf(report).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(links[i], browser.getDataString());
        }
    }
}
