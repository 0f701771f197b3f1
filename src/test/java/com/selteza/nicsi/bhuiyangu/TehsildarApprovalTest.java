/*
 * Tests the tehsildar's pending-item decisions against the local server, then reads that server's
 * stored rows to check what changed. open() sets up the user session, opens TehOptionPage, presses
 * one of its list buttons and picks a village on TehApprovalList; row() turns an entry's text into
 * its list position. The first test approves from a dialog on the list itself. The second opens
 * the item's own screen, which must refuse a rejection without a remark and accept one with it.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selteza.nicsi.bhuiyangu.activity.TEH_NTH_ATH_USR.TehApprovalList;
import com.selteza.nicsi.bhuiyangu.activity.TEH_NTH_ATH_USR.TehKhasraApproval;
import com.selteza.nicsi.bhuiyangu.activity.Tehsildar.TehOptionPage;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The tehsildar decides pending new khasras and pravishti entries of his tehsil. */
@RunWith(RobolectricTestRunner.class)
public class TehsildarApprovalTest {

    /**
     * Approval path: positive dialog button, then a confirming toast, then the refreshed list
     * without the khasra, then status "A" on the server.
     */
    @Test
    public void approvedNewKhasraLeavesThePendingList() {
        TehApprovalList list = open(R.id.btnPravistiPrastaw, "मंदिर हसौद");
        ListView items = list.findViewById(R.id.tehApprovalList);
        // The trailing comma keeps "77" from matching a longer number such as "770", whose next
        // character is a digit, not a comma.
        TestSupport.waitFor(() -> TestSupport.shown(items).contains("नं॰ : 77,"));
        // No row view is needed; the list's click listener gets only the position found by row().
        items.performItemClick(null, row(items, "नं॰ : 77,"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "खसरा क्रमांक 77 स्वीकृत किया गया".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads after the toast, so the row's absence gets its own wait.
        TestSupport.waitFor(() -> !TestSupport.shown(items).contains("नं॰ : 77,"));
        // The stored record for serial 1001, khasra 77 must show the decision.
        assertEquals("A", TestSupport.server().rows("khasra", "srno", "1001", "khasra", "77").get(0).get("status"));
    }

    @Test
    public void rejectionNeedsARemark() {
        // A different list button and village from the first test, so that items of another kind
        // are reached.
        TehApprovalList list = open(R.id.btnVilopanOldKhasra, "सेजबहार");
        ListView items = list.findViewById(R.id.tehApprovalList);
        TestSupport.waitFor(() -> TestSupport.shown(items).contains("नं॰ : 103,"));
        items.performItemClick(null, row(items, "नं॰ : 103,"), 0);
        // Waits for TehKhasraApproval to be started and builds it from the intent the list made.
        TehKhasraApproval item = TestSupport.next(list, TehKhasraApproval.class);
        TextView owner = item.findViewById(R.id.D_Name);
        // The owner's name arrives from a background load, so the test waits for non-empty text
        // before comparing.
        TestSupport.waitFor(() -> owner.getText().length() > 0);
        assertEquals("लक्ष्मी पटेल", owner.getText().toString());

        // First attempt with the remark field still empty.
        item.findViewById(R.id.btnKhasraCancel).performClick();
        // Collects every snackbar in the window, since the warning can appear while another is
        // still up.
        TestSupport.waitFor(() -> TestSupport.snackbars(item.getWindow().getDecorView()).contains("जानकारी अपूर्ण है.. पुनः प्रयास करें!"));
        // A refused rejection shows the remark field, keeps the screen open and leaves the server
        // status at "P".
        assertEquals(View.VISIBLE, item.findViewById(R.id.txtKaran).getVisibility());
        assertFalse(item.isFinishing());
        assertEquals("P", TestSupport.server().rows("pravisti", "srno", "1002", "khasra", "103").get(0).get("status"));

        ((EditText) item.findViewById(R.id.txtKaran)).setText("खसरा अभिलेख में सही है");
        // Same button again, now with a remark: the screen closes and the server status becomes
        // "C".
        item.findViewById(R.id.btnKhasraCancel).performClick();
        TestSupport.waitFor(item::isFinishing);
        assertEquals("खसरा क्रमांक 103 की प्रविष्टि निरस्त की गई", ShadowToast.getTextOfLatestToast());
        assertEquals("C", TestSupport.server().rows("pravisti", "srno", "1002", "khasra", "103").get(0).get("status"));
    }

    /** The tehsildar as Login leaves him, his option page's list button, then the village with pending items. */
    private static TehApprovalList open(int button, String village) {
        Context ctx = TestSupport.app();
        // Sets the session values directly, so the login screen is not needed.
        new BhuiyanHelper().SetUser(ctx, "TEH0101", "TEH", "Teh@123", "01", "01", "");
        TehOptionPage option = Robolectric.buildActivity(TehOptionPage.class).setup().get();
        option.findViewById(button).performClick();
        TehApprovalList list = TestSupport.next(option, TehApprovalList.class);
        Spinner villages = list.findViewById(R.id.spn_tehVillage);
        // The village list is filled in the background; until then the spinner has no adapter.
        TestSupport.waitFor(() -> villages.getAdapter() != null);
        // Picked as the user does: the one-argument setSelection would fire the listener twice, and the second list
        // request, still out when the decision goes, would share the screen's one result field with it.
        for (int i = 0; i < villages.getCount(); i++) if (village.equals(villages.getItemAtPosition(i))) villages.setSelection(i, false);
        // Returns without waiting for the items; each caller waits for the row it needs.
        return list;
    }

    /**
     * Gives the first position whose item text contains the given text, and fails the test with
     * that text when there is none, so no click ever goes to position -1.
     */
    private static int row(ListView items, String text) {
        for (int i = 0; i < items.getCount(); i++) if (items.getItemAtPosition(i).toString().contains(text)) return i;
        throw new AssertionError(text);
    }
}
