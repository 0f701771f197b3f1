/*
 * Drives SendReportRequest, DocList and SignedDocumentList under Robolectric to check requests for
 * report documents. requestScreen builds the request screen with one fixed record (SRNO 2001, type
 * B1, khasra 201), and the first test reuses it. That test sends a request, reads the receipt from
 * lblAppliNumber, follows a second click of the same button into DocList, and ends in
 * SignedDocumentList. The other tests open DocList directly, hold its background tasks back until
 * the screen is destroyed, or check that a form without name or mobile is refused before anything
 * is stored.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.DocList;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.SendReportRequest;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.SignedDocumentList;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static com.selteza.nicsi.bhuiyangu.TestSupport.next;
import static com.selteza.nicsi.bhuiyangu.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests for a signed report PDF; the pending and signed documents. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRequestTest {
    /**
     * setup() runs the create-start-resume sequence, so every extra must already be on the intent
     * the controller is built with; the activity it returns is resumed.
     */
    private static SendReportRequest requestScreen(Context ctx) {
        return Robolectric.buildActivity(SendReportRequest.class, new Intent(ctx, SendReportRequest.class).putExtra("SRNO", "2001")
                .putExtra("ReportType", "B1").putExtra("KhasraNo", "201").putExtra("VillageName", "अंजोरा").putExtra("DistName", "दुर्ग")).setup().get();
    }

    /** The stand-in's request number is the receipt; DocList lists the request as pending and opens a signed copy; the local list shows it too. */
    @Test
    public void requestWithNameAndMobileGetsANumberAndIsPending() {
        Context ctx = TestSupport.app();
        SendReportRequest s = requestScreen(ctx);
        ((EditText) s.findViewById(R.id.txtName)).setText("राजेश ठाकुर");
        ((EditText) s.findViewById(R.id.txtMobileNumber)).setText("9000000009");
        Button send = s.findViewById(R.id.btnSendRequest);
        // The receipt arrives asynchronously after the first click, so the test polls until the
        // label holds text instead of reading it at once.
        send.performClick();
        TextView number = s.findViewById(R.id.lblAppliNumber);
        TestSupport.waitFor(() -> number.getText().length() > 0);
        String reqId = number.getText().toString();
        // The label text is the assertion message, so a failure shows what the label held; the
        // pattern accepts digits only, so an empty or prefixed receipt fails.
        assertTrue(reqId, reqId.matches("\\d+"));

        // Once the receipt is shown, a second click on the same button leads on to DocList, which
        // next() hands back.
        send.performClick();
        DocList docs = next(s, DocList.class);
        // The wait covers both lists being present before either is read.
        TestSupport.waitFor(() -> docs.findViewById(R.id.PenDocList) != null && docs.findViewById(R.id.SignDocList) != null);
        ListView pending = docs.findViewById(R.id.PenDocList);
        // The pending row joins the report type and the receipt, e.g. receipt 57 gives B1-57,
        // followed by the warning mark.
        assertTrue(shown(pending), shown(pending).contains("पावती क्र\u0970 (बी-I) : B1-" + reqId + " , ( ⚠ )"));
        // The first tab's title carries the pending count, which must equal the adapter's row
        // count, e.g. three rows give लंबित (3).
        assertEquals("लंबित (" + pending.getAdapter().getCount() + ")", docs.getSupportActionBar().getTabAt(0).getText().toString());

        ListView signed = docs.findViewById(R.id.SignDocList);
        shown(signed);
        int p2Only = 0;
        while (!signed.getAdapter().getItem(p2Only).toString().contains("P2-202600002")) p2Only++;
        // With a null view, performItemClick still reaches the list's item-click listener with the
        // position.
        signed.performItemClick(null, p2Only, 0);
        Intent browser = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Any port is accepted, but the query must have type, srno, khasra and doc in exactly this
        // order.
        assertTrue(browser.getDataString(), browser.getDataString().matches("http://127\\.0\\.0\\.1:\\d+/pdf\\?type=P2&srno=1002&khasra=101&doc=P2-202600002"));

        // Built from a bare intent, this screen must still list the new request by its receipt.
        SignedDocumentList local = Robolectric.buildActivity(SignedDocumentList.class, new Intent(ctx, SignedDocumentList.class)).setup().get();
        assertTrue(shown(local.findViewById(R.id.ReqDocList)).contains("अनुरोध क्र\u0970 : " + reqId));
    }

    /** A signed request for both receipts lists both, as a tap on it offers both. */
    @Test
    public void signedRequestForBothReceiptsListsBoth() {
        // No extras are passed; the signed list must hold both the B1 and the P2 entry of the same
        // serial.
        DocList docs = Robolectric.buildActivity(DocList.class, new Intent(TestSupport.app(), DocList.class)).setup().get();
        TestSupport.waitFor(() -> docs.findViewById(R.id.SignDocList) != null);
        String signed = shown(docs.findViewById(R.id.SignDocList));
        assertTrue(signed, signed.contains("(बी-I) : B1-202600001") && signed.contains("(पी-II) : P2-202600001"));
    }

    /** Leaving the documents screen before the service answers: both lists are still filled from the answer, and the app stays up. */
    @Test
    public void leavingTheDocumentsBeforeTheServiceAnswersKeepsTheAppUp() {
        List<Runnable> calls = new ArrayList<>();
        // Every AsyncTask that DocList submits is queued in calls and does not run, so the screen
        // can be destroyed before any of its work executes.
        ShadowPausedAsyncTask.overrideExecutor(calls::add);    // held back until the screen is gone
        ActivityController<DocList> c = Robolectric.buildActivity(DocList.class, new Intent(TestSupport.app(), DocList.class)).setup();
        // Exactly two queued tasks are expected before going on.
        TestSupport.waitFor(() -> calls.size() == 2);
        // Both list views are captured now, since the activity is destroyed before the results
        // arrive.
        ListView pending = c.get().findViewById(R.id.PenDocList), signed = c.get().findViewById(R.id.SignDocList);
        // Destruction comes first; the queued tasks run only afterwards, so their results reach a
        // screen that is gone.
        c.pause().stop().destroy();
        calls.forEach(Runnable::run);
        // The test passes if both adapters are still set and no queued task threw.
        TestSupport.waitFor(() -> pending.getAdapter() != null && signed.getAdapter() != null);
    }

    /** Neither name nor mobile: the screen's warning, nothing sent or saved. */
    @Test
    public void emptyMobileAndNameGetTheWarningAndSendNothing() {
        Context ctx = TestSupport.app();
        SendReportRequest s = requestScreen(ctx);
        ((EditText) s.findViewById(R.id.txtEmailId)).setText("ram@example.in");
        // Only an email is filled in, and that alone is not accepted.
        s.findViewById(R.id.btnSendRequest).performClick();
        assertEquals("Please Enter Name, Email Or Mobile Nuber", TestSupport.snackbar(s));
        // tablePaawti staying GONE shows no receipt was produced.
        assertEquals(View.GONE, s.findViewById(R.id.tablePaawti).getVisibility());
        // A count of zero assumes T_PDFPawati starts empty in this test.
        assertEquals(0, new DBHelper(ctx).getDataByQuery("Select * from T_PDFPawati").getCount());
    }
}
