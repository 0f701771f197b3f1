/*
 * Drives the patwari mutation screens under Robolectric on a fixed phone-sized screen, and checks
 * both what they show and the rows they leave in the local database. Small helpers pick spinner
 * entries by their shown text, wait for list rows to be drawn, and open Mutation on a village,
 * reason and khasra. The first test moves through the sale flow screen by screen, taking each
 * activity from the one that started it, and then reads back four tables. The other two build a
 * screen directly: one saves an order with an attached file and a court order, the other checks
 * that a khasra with an unfinished mutation is refused and listed.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selteza.nicsi.bhuiyangu.activity.LocalUser.OwnerList;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation.IncmpltMutationList;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation.MutAadeshEntry;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation.MutFinal;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation.MutPart;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation.Mutation;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.PatScreenThree;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patwari mutation: Mutation -> MutPart -> MutAadeshEntry -> MutFinal, and the incomplete mutations of a village. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")    // a phone's screen, so MutFinal's list of new khasras has room below its fields
public class MutationTest {

    /** Waits for the spinner's entries, then picks the one shown with this text. */
    static void select(Activity a, int id, String text) {
        // The entries may load after the screen is set up, so the wait holds until the text is
        // among the adapter's items; the index is then looked up again for the selection.
        Spinner s = a.findViewById(id);
        TestSupport.waitFor(() -> position(s, text) >= 0);
        // With the two-argument setSelection the listener is not called at once, so the main
        // looper is idled to let its reaction run before select returns.
        s.setSelection(position(s, text), false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares each item's toString with the text and returns the first match's index. It returns
     * -1 when nothing matches or the adapter is still null, which keeps the wait in select going
     * until entries arrive.
     */
    static int position(Spinner s, String text) {
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
            if (s.getAdapter().getItem(i).toString().equals(text)) return i;
        return -1;
    }

    /** The list's row at this place, once the screen has drawn it. */
    static View row(ListView lv, int place) {
        // Each poll advances the main looper by 20 ms so layout and posted adapter work can run;
        // for example, place 0 is ready once the list has one child.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return lv.getChildCount() > place;
        });
        // getChildAt counts drawn children, so place is a position among visible rows, not an
        // adapter index.
        return lv.getChildAt(place);
    }

    /**
     * Opens Mutation for the patwari user, then picks village, reason and khasra in that order,
     * each pick waiting for its own spinner's entries.
     */
    static Mutation open(Context ctx, String khasra) {
        Mutation mut = Robolectric.buildActivity(Mutation.class, new Intent(ctx, Mutation.class).putExtra("UserId", "PAT0101001")).setup().get();
        select(mut, R.id.spn_mut_village, "मंदिर हसौद");
        select(mut, R.id.spn_mut_Reason, "विक्रय");
        select(mut, R.id.spn_mut_khasraKramank, khasra);
        return mut;
    }

    @Test
    public void wholeKhasraSoldByDeedGoesToMutFinalAndIsStoredWithItsNewOwners() {
        Context ctx = TestSupport.app();
        Mutation mut = open(ctx, "12");
        ListView owners = mut.findViewById(R.id.OwnerList);
        // Two owners are expected, each numbered in brackets and followed by its land-type line.
        assertEquals("[ 1 ] रामलाल साहू,शिवलाल साहू,मंदिर हसौद\nभूमि प्रकार : भूमिस्वामी - कृषि भूमि\n"
                + "[ 2 ] श्यामलाल साहू,शिवलाल साहू,मंदिर हसौद\nभूमि प्रकार : भूमिस्वामी - कृषि भूमि\n", TestSupport.shown(owners));
        // Expanding opens MutPart, which TestSupport.next yields as the screen Mutation started.
        mut.findViewById(R.id.btn_mut_expand).performClick();

        MutPart part = TestSupport.next(mut, MutPart.class);
        ListView parts = part.findViewById(R.id.MutDetailList);
        // Clicking the first part's details opens the order entry for that part.
        row(parts, 0).findViewById(R.id.mut_lv_tv_Details).performClick();

        MutAadeshEntry order = TestSupport.next(part, MutAadeshEntry.class);
        // This filter choice is stored as DeedFilterBy 1, and it decides what the deed spinner
        // offers; picking a deed brings up the parties dialog awaited below.
        select(order, R.id.spn_MutPanjiyanType, "पंजीयन क्रमांक अनुसार");
        select(order, R.id.spn_DeedNo, "REG2026001234");
        // The parties dialog appears only after the deed is looked up, so the test waits until it
        // is the latest dialog before casting.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog parties = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("नाम : मनोज वर्मा, पता : रायपुर\n", TestSupport.shown(parties.findViewById(R.id.ListKreta)));
        assertEquals("नाम : रामलाल साहू, पता : मंदिर हसौद\n", TestSupport.shown(parties.findViewById(R.id.ListVikreta)));
        // The parties dialog is confirmed before the order number and date are typed and saved.
        parties.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((TextView) order.findViewById(R.id.txt_mut_AadeshKramank)).setText("12/अ-6/2026");
        ((TextView) order.findViewById(R.id.txt_mut_AadeshDate)).setText("20-सितम्बर-2026");
        order.findViewById(R.id.btn_mutAadeshSave).performClick();
        // A successful save finishes the order screen, leaving MutPart in front.
        assertTrue(order.isFinishing());

        // Saving the parts asks for confirmation, and its positive button leads on to MutFinal.
        part.findViewById(R.id.btn_Save_mut_Expand).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MutFinal fin = TestSupport.next(part, MutFinal.class);
        DBHelper db = new DBHelper(ctx);
        // The mutation number is generated by the app, so it is read back from T_Mutation and
        // trimmed of the newline that ends each row of getStringDataByQuery's result.
        String mutNo = db.getStringDataByQuery("Select MutNumber from T_Mutation").trim();
        select(fin, R.id.spn_mut_Number, mutNo);
        // Picking the new basra opens an OwnerList of that basra's owners, which is checked while
        // fin stays the screen being driven.
        select(fin, R.id.spn_mut_Basra, "9");
        OwnerList newOwners = TestSupport.next(fin, OwnerList.class);
        assertEquals("मोहन यादव,बलराम यादव,मंदिर हसौद\n", TestSupport.shown(newOwners.findViewById(R.id.contactList)));

        ListView allotted = fin.findViewById(R.id.AllotedBasraList);
        // Clicking tv3 of the first allotted row and confirming completes the mutation and moves
        // on to PatScreenThree.
        row(allotted, 0).findViewById(R.id.tv3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.next(fin, PatScreenThree.class);

        // Each query joins its columns with commas and ends each row with a newline, so a single
        // trailing newline also shows there is exactly one row.
        assertEquals("1001,12,1.2140,5,1,COMPLETE,1,Y\n",
                db.getStringDataByQuery("Select Vsrno, MainKhasra, MainArea, MainBasra, MutReason, MutType, MutPart, CompleteFlag from T_Mutation"));
        // DeedFilterBy 1 and DeedNo record the filter and deed chosen on the order screen.
        assertEquals("12,TEHSILDAR,12/अ-6/2026,1,REG2026001234,2\n",
                db.getStringDataByQuery("Select KhasraNo, AadeshType, AadeshKramank, DeedFilterBy, DeedNo, NoOfParts from T_MutAadesh where MutNo='" + mutNo + "'"));
        assertEquals("12,1.2140,9,N,Y\n",
                db.getStringDataByQuery("Select NewKhasra, NewArea, NewBasra, NewKhataFlag, CompleteFlag from T_After_Mutation where MutNumber='" + mutNo + "'"));
        // All four progress flags read Y once the final step has run.
        assertEquals("Y,Y,Y,Y\n", db.getStringDataByQuery("Select BhuswamiFlag, AreaFlag, AadeshFlag, BasraFlag from T_Mutation_Flag"));
    }

    @Test
    public void orderWithAnAttachedPdfAndACivilCourtOrderIsStored() throws Exception {
        Context ctx = TestSupport.app();
        // The text written is 14 bytes in UTF-8 ("%PDF-1.4" is 8, the space 1, "order" 5), which
        // is the length(FileData) expected at the end.
        File pdf = new File(ctx.getCacheDir(), "order.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 order".getBytes("UTF-8"));
        // The order screen is built with only the extras it reads here: mutation number, khasra
        // array, selected khasra, Srno and reason.
        MutAadeshEntry order = Robolectric.buildActivity(MutAadeshEntry.class, new Intent(ctx, MutAadeshEntry.class).putExtra("MutNo", "20260920101500")
                .putExtra("ArrKhasraNo", new String[]{"12"}).putExtra("Skhasra", "12").putExtra("Srno", "1001").putExtra("MutReason", "1")).setup().get();
        order.findViewById(R.id.btn_mutFileUpload).performClick();
        // The upload button starts an activity for result, and the test answers that same intent
        // with RESULT_OK and the file's Uri, as a picker returning a choice would.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ((TextView) order.findViewById(R.id.txt_mut_AadeshKramank)).setText("12/अ-6/2026");
        ((TextView) order.findViewById(R.id.txt_mut_AadeshDate)).setText("20-सितम्बर-2026");
        // Ticking the civil court box before filling its fields leads to CVLFlag Y and the court
        // number being stored.
        order.findViewById(R.id.chk_CivilNyayalayAadesh).performClick();
        ((TextView) order.findViewById(R.id.txt_mut_CivilNyayalayName)).setText("व्यवहार न्यायालय रायपुर");
        ((TextView) order.findViewById(R.id.txt_mut_CivilNyayalayKramank)).setText("45/2026");
        ((TextView) order.findViewById(R.id.txt_mut_CivilNyayalayDate)).setText("02-सितम्बर-2026");
        order.findViewById(R.id.btn_mutAadeshSave).performClick();
        assertTrue(order.isFinishing());
        // FileName holds only the file's name, and length(FileData) of 14 shows the file's bytes
        // themselves were stored.
        assertEquals("12,12/अ-6/2026,order.pdf,14,Y,45/2026\n", new DBHelper(ctx).getStringDataByQuery(
                "Select KhasraNo, AadeshKramank, FileName, length(FileData), CVLFlag, CVLKramank from T_MutAadesh where MutNo='20260920101500'"));
    }

    @Test
    public void khasraWithIncompleteMutationIsStoppedAndTheVillageListShowsIt() {
        Context ctx = TestSupport.app();
        // Khasra 13 is the one that the village list below reports as incomplete.
        Mutation mut = open(ctx, "13");
        // The khasra goes back to the prompt, the owners stay hidden and the screen says why.
        Spinner khasras = mut.findViewById(R.id.spn_mut_khasraKramank);
        // Picking this khasra starts a check whose refusal puts the spinner back at position 0,
        // the prompt, so waiting for that also waits for the check.
        TestSupport.waitFor(() -> khasras.getSelectedItemPosition() == 0);
        assertEquals("चयनित खसरे का नामांतरण WEBSITE मे अपूर्ण है कृपया पूर्ण करें..", TestSupport.snackbar(mut));
        // The expand button stays invisible, so the flow cannot go on to MutPart for this khasra.
        assertEquals(View.INVISIBLE, mut.findViewById(R.id.btn_mut_expand).getVisibility());

        IncmpltMutationList list = Robolectric.buildActivity(IncmpltMutationList.class,
                new Intent(ctx, IncmpltMutationList.class).putExtra("UserId", "PAT0101001")).setup().get();
        select(list, R.id.spnVillage, "मंदिर हसौद");
        ListView rows = list.findViewById(R.id.IncmpltMutLst);
        // Waiting for the adapter waits for the village's mutations to load; a count of 1 then
        // shows khasra 13 is the village's one incomplete mutation.
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View mut1 = row(rows, 0);
        // The three text views are joined with | so that one assertion covers every column of the
        // row.
        assertEquals("1|13|प्रविष्ट अपेक्षित", ((TextView) mut1.findViewById(R.id.tv1)).getText() + "|"
                + ((TextView) mut1.findViewById(R.id.tv2)).getText() + "|" + ((TextView) mut1.findViewById(R.id.tv3)).getText());
    }

}
