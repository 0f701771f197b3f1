/*
 * A Robolectric test of a bank officer's mortgages on a khasra. bankKhasra saves a bank user,
 * opens the first dashboard card and picks district through khasra on the selection page. loans()
 * opens MortgageChange from there and waits for its list, and date() sets a CreateMortgage date
 * through its picker. The list is read with loanIndex and row: each loan takes 11 rows, with its
 * values under "Third" after a leading space. The test checks that a loan without an amount is
 * refused, that the saved loan is listed with its details, and that its release takes it off the
 * list while another loan stays.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.BankDashboard;
import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.CreateMortgage;
import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.MortgageChange;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportSelection;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.SplashScreen;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bank officer records a mortgage on a khasra and releases it. */
@RunWith(RobolectricTestRunner.class)
public class MortgageTest {

    @Test
    public void loanNeedsAnAmountThenIsListedAndItsReleaseRemovesIt() {
        ReportSelection khasra = bankKhasra("मंदिर हसौद", "46");
        MortgageChange loans = loans(khasra);
        loans.findViewById(R.id.AddNewMortgage).performClick();
        CreateMortgage create = TestSupport.next(loans, CreateMortgage.class);
        ((EditText) create.findViewById(R.id.LoanAccNo)).setText("50012345678");
        // Month 11 counting from 0 is the twelfth month, which is why the listed date below is
        // built with GetMonthName(12).
        date(create, 2026, 11, 12);
        create.findViewById(R.id.btnSaveLoan).performClick();
        // Without an amount the save is refused with a toast, and the screen stays open.
        assertEquals("ऋण स्वीकृत राशि प्रविष्ट करें", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.LoanAmount)).setText("250000");
        TestSupport.choose(create.findViewById(R.id.LoanType), "Term loan");
        create.findViewById(R.id.btnSaveLoan).performClick();
        // The save completes in the background, after which the screen finishes and the toast
        // names the khasra and account.
        TestSupport.waitFor(create::isFinishing);
        assertEquals("खसरा 46 पर ऋण खाता 50012345678 का बंधक दर्ज किया गया", ShadowToast.getTextOfLatestToast());

        // The list is opened again so it is loaded afresh with the new loan.
        loans = loans(khasra);
        ListView list = loans.findViewById(R.id.ListLoanDetails);
        int n = loanIndex(list, "50012345678");
        // Within a loan's 11 rows, offset 7 is the amount, 8 the date, 9 the loan type and 10 the
        // release action. For the first loan, n = 0, the amount is row 7.
        assertEquals(" 250000", row(list, 11 * n + 7).get("Third"));
        assertEquals(" 12-" + new BhuiyanHelper().GetMonthName(12) + "-2026", row(list, 11 * n + 8).get("Third"));
        assertEquals(" Term loan", row(list, 11 * n + 9).get("Third"));
        assertEquals("** बंधक मुक्त करें **", row(list, 11 * n + 10).get("First"));

        // A click on the loan's release row, given with no view, opens CreateMortgage again for
        // the release.
        list.performItemClick(null, 11 * n + 10, 0);
        CreateMortgage release = TestSupport.next(loans, CreateMortgage.class);
        for (int box : new int[]{R.id.CBForNOC, R.id.CBForOWNER, R.id.CBForREVCASE}) {
            CheckBox check = release.findViewById(box);
            check.performClick();
            // Each box is disabled once its confirmation is done, so the test waits before
            // clicking the next.
            TestSupport.waitFor(() -> !check.isEnabled());
        }
        date(release, 2027, 0, 5);
        release.findViewById(R.id.btnSaveLoan).performClick();
        TestSupport.waitFor(release::isFinishing);
        // After the release, the screen opens a view whose data string names
        // BankPrintAcknowledgement.
        assertTrue(shadowOf(release).getNextStartedActivity().getDataString().contains("BankPrintAcknowledgement"));

        list = loans(khasra).findViewById(R.id.ListLoanDetails);
        // The released account is gone from the reloaded list, while account 30011223344 on the
        // same khasra is still listed.
        assertEquals(-1, loanIndex(list, "50012345678"));
        assertTrue(loanIndex(list, "30011223344") >= 0);
    }

    /** The bank officer as Login leaves him, after the start; dashboard card, then district .. khasra on the selection page. */
    private static ReportSelection bankKhasra(String village, String khasra) {
        Context ctx = TestSupport.app();
        // Takes the app from the splash to Home before the bank user is saved, as at a real start.
        TestSupport.next(Robolectric.buildActivity(SplashScreen.class).setup().get(), Home.class);
        new BhuiyanHelper().SetBankUser(ctx, "SBIRAIPUR1", "BANK", "Bank@123", "01", "भारतीय स्टेट बैंक", "रायपुर मुख्य शाखा",
                "R. K. Mishra", "Branch Manager", "SBIN0001234");
        BankDashboard dashboard = Robolectric.buildActivity(BankDashboard.class).setup().get();
        RecyclerView cards = dashboard.findViewById(R.id.card_view_recycler_list_Dashboard_main);
        // Idles the main looper so the RecyclerView lays out its cards; before layout,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        ReportSelection selection = TestSupport.next(dashboard, ReportSelection.class);
        // The spinners are chosen from district down to khasra, each after the one above it.
        TestSupport.choose(selection.findViewById(R.id.spn_dist), "रायपुर");
        TestSupport.choose(selection.findViewById(R.id.spn_tahsil), "रायपुर");
        TestSupport.choose(selection.findViewById(R.id.spn_RINo), "रायपुर-1");
        TestSupport.choose(selection.findViewById(R.id.spn_gram), village);
        TestSupport.choose(selection.findViewById(R.id.spn_khasraKramank), khasra);
        return selection;
    }

    /** The selection page's button: the khasra's loans, once listed. */
    private static MortgageChange loans(ReportSelection selection) {
        selection.findViewById(R.id.btnShowReport).performClick();
        MortgageChange loans = TestSupport.next(selection, MortgageChange.class);
        ListView list = loans.findViewById(R.id.ListLoanDetails);
        // The loans are loaded in the background, and the list has no adapter until they arrive.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return loans;
    }

    /** Picks a date in the screen's date picker (month from 0). */
    private static void date(CreateMortgage screen, int year, int month, int day) {
        screen.findViewById(R.id.LoanEntryDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();    // the dialog hands the click on through its handler
    }

    /** Which loan of the list (0, 1, ..) has this account number, or -1; each loan takes 11 rows. */
    private static int loanIndex(ListView list, String account) {
        // The condition 11 * n + 4 < count makes sure the account row of loan n exists before it
        // is read, and the account is compared with the same leading space the list gives its
        // values.
        for (int n = 0; 11 * n + 4 < list.getCount(); n++) if ((" " + account).equals(row(list, 11 * n + 4).get("Third"))) return n;
        return -1;
    }

    /**
     * Each list item is a Map, keyed by column names such as "First" and "Third".
     */
    private static Map<?, ?> row(ListView list, int position) { return (Map<?, ?>) list.getItemAtPosition(position); }
}
