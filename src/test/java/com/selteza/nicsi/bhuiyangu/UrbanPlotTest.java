/*
 * Exercises the urban plot lookup in NDReportSelection and its result screen NDPlotDetails for
 * both report types. The first test enters through Home's grid cards. The other two build
 * NDReportSelection directly with a ReportType extra. Drop-downs are filled with choose(), which
 * waits until the wanted entry is in that field's list, so the district, tehsil, town and owner
 * choices follow one another. Results are checked as the text of the rows in NDPlotDetails' list,
 * via shown().
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.NZL_DIV.NDPlotDetails;
import com.selteza.nicsi.bhuiyangu.activity.NZL_DIV.NDReportSelection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.selteza.nicsi.bhuiyangu.TestSupport.choose;
import static com.selteza.nicsi.bhuiyangu.TestSupport.next;
import static com.selteza.nicsi.bhuiyangu.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Urban plot details (Najool and Diversion) from Home's cards. */
@RunWith(RobolectricTestRunner.class)
public class UrbanPlotTest {
    /**
     * Lets syncs started by Home and results still posting finish before the next test.
     */
    @After
    public void settle() { TestSupport.settle(); }

    /** Each card: district, tehsil and town, then a plot chosen by its owner shows the plot's owners, area and tax. */
    @Test
    public void plotChosenByOwnerShowsAreaOwnersAndTax() {
        Context ctx = TestSupport.app();
        // Home is built once and reused for both cards; each click starts a separate
        // NDReportSelection.
        Home home = Robolectric.buildActivity(Home.class, new Intent(ctx, Home.class)).setup().get();
        // card place, report type, owner entry, owner row, father row, area, base tax
        String[][] kinds = {
                {"1", "NAJOOL", "विनोद अग्रवाल,सुषमा अग्रवाल-101/1", "विनोद अग्रवाल,अन्य 1", "रमेश अग्रवाल", "2400", "1200"},
                {"2", "DIVERSION", "केशव प्रसाद-103", "केशव प्रसाद,हरि प्रसाद", "हरि प्रसाद", "1800", "2500"}};
        // For example the first row clicks card 1, expects ReportType "NAJOOL" and picks the owner
        // entry ending in "-101/1".
        for (String[] k : kinds) {
            // clickHomeCard lays the grid out first, otherwise the card at that position has no
            // view holder to click.
            TestSupport.clickHomeCard(home, Integer.parseInt(k[0]));
            NDReportSelection sel = next(home, NDReportSelection.class);
            assertEquals(k[1], sel.getIntent().getStringExtra("ReportType"));
            // Chosen in this order because each later field's entries depend on the earlier
            // choice.
            choose(sel.findViewById(R.id.spn_dist), "रायपुर");
            choose(sel.findViewById(R.id.spn_tehsil), "रायपुर");
            choose(sel.findViewById(R.id.spn_Town), "रायपुर नगर निगम");
            choose(sel.findViewById(R.id.txtByOwnerName), k[2]);
            sel.findViewById(R.id.btnShowNDReport).performClick();

            // next() builds the details screen from the selection's intent, and shown() waits
            // until its list has an adapter.
            String text = shown(next(sel, NDPlotDetails.class).findViewById(R.id.ListReportDetails));
            // Each row reads "Third=" plus two spaces, then the value, for example "Third=  रमेश
            // अग्रवाल". The full list text is the failure message, so a mismatch shows every row.
            assertTrue(text, text.contains("Third=  " + k[3]) && text.contains("Third=  " + k[4]));
            assertTrue(text, text.contains("Third=  " + k[5]) && text.contains("Third=  " + k[6]));
        }
    }

    /** A plot chosen in one town, then another town chosen but no owner there: the screen's prompt, not the old town's plot. */
    @Test
    public void newTownWithoutAnOwnerDoesNotShowTheOldTownsPlot() {
        Context ctx = TestSupport.app();
        NDReportSelection sel = Robolectric.buildActivity(NDReportSelection.class,
                new Intent(ctx, NDReportSelection.class).putExtra("ReportType", "NAJOOL")).setup().get();
        // A complete Raipur choice including an owner, before the district is changed.
        choose(sel.findViewById(R.id.spn_dist), "रायपुर");
        choose(sel.findViewById(R.id.spn_tehsil), "रायपुर");
        choose(sel.findViewById(R.id.spn_Town), "रायपुर नगर निगम");
        choose(sel.findViewById(R.id.txtByOwnerName), "विनोद अग्रवाल,सुषमा अग्रवाल-101/1");
        // The district, tehsil and town are switched to Durg, but no owner is chosen there.
        choose(sel.findViewById(R.id.spn_dist), "दुर्ग");
        choose(sel.findViewById(R.id.spn_tehsil), "दुर्ग");
        choose(sel.findViewById(R.id.spn_Town), "दुर्ग नगर निगम");
        View button = sel.findViewById(R.id.btnShowNDReport);
        // The button may be hidden while the town data loads, so the click waits until it is
        // visible.
        TestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The prompt proves the earlier Raipur owner no longer counts for the new town.
        assertEquals("कृपया भूखण्ड अथवा भूस्वामी की जानकारी प्रविष्ट करें", TestSupport.snackbar(sel));
        // null means the click started no details screen.
        assertNull(shadowOf(sel).getNextStartedActivity());
    }

    /** No plot chosen: the screen's prompt; a plot the stand-in lacks: nothing is shown. */
    @Test
    public void plotTheStandInLacksGivesNotFound() {
        Context ctx = TestSupport.app();
        NDReportSelection sel = Robolectric.buildActivity(NDReportSelection.class,
                new Intent(ctx, NDReportSelection.class).putExtra("ReportType", "NAJOOL")).setup().get();
        // Pressed before any choice has been made.
        sel.findViewById(R.id.btnShowNDReport).performClick();
        assertEquals("कृपया भूखण्ड अथवा भूस्वामी की जानकारी प्रविष्ट करें", TestSupport.snackbar(sel));

        // Built directly with plot 999 and record code 5001, which the server has no plot for.
        NDPlotDetails details = Robolectric.buildActivity(NDPlotDetails.class, new Intent(ctx, NDPlotDetails.class)
                .putExtra("ReportFlag", "NAJOOL").putExtra("plotno", "999").putExtra("recordcode", "5001")).setup().get();
        // Taken right after setup, the latest dialog is the details screen's progress dialog; its
        // closing marks the end of the load.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !progress.isShowing());
        ListView rows = details.findViewById(R.id.ListReportDetails);
        // With no data the list gets no adapter and is hidden.
        assertNull(rows.getAdapter());
        assertEquals(View.GONE, rows.getVisibility());
    }
}
