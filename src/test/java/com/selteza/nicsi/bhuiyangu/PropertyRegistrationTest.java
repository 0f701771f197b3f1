/*
 * Drives the patwari property-registration screens under Robolectric and checks the rows they
 * leave in the local database through DBHelper queries. Fields are reached by resource id. The id
 * helper resolves a name at runtime, which lets person fill the buyer page or the seller page by
 * inserting a page letter into each id. The frame helper idles the main looper so the view pager
 * builds its page views before they are looked up. Each test opens AddPropertyRegistration, either
 * from the list screen or directly through open, then fills a page and clicks its save button. It
 * then compares what getStringDataByQuery returns, one comma-joined line per row.
 */
package com.selteza.nicsi.bhuiyangu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Prop_Registration.AddPropertyRegistration;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Prop_Registration.PropRegistrationList;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Patwari property registration: PropRegistrationList -> AddPropertyRegistration's pages PropDetails, PropKreta, PropVikreta. */
@RunWith(RobolectricTestRunner.class)
public class PropertyRegistrationTest {

    /**
     * Casting to TextView lets the same helper write into an EditText or any other TextView
     * subclass. An id with no view behind it ends in a NullPointerException at setText.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Lets the screen draw a frame, so the pager builds its pages. */
    static void frame() {
        // 100 ms of simulated time runs the queued main-thread work, such as the pager's layout
        // pass. Without it, views on a page the pager has not built yet cannot be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A person of the deed on the buyer's or the seller's page (their ids differ only by K or V). */
    static void person(Activity a, String page, String name, String surname, String gender) {
        // Example: page "K" gives the ids txt_Kname, txt_KSurName and spn_KGender, and page "V"
        // gives txt_Vname and so on. The father's name, category, caste, mobile and Aadhaar are
        // fixed, so only the name, surname and gender differ between calls.
        type(a, id(a, "txt_" + page + "name"), name);
        type(a, id(a, "txt_" + page + "SurName"), surname);
        type(a, id(a, "txt_" + page + "FName"), "रामप्रसाद");
        // Spinners are chosen by the text they show, so the text passed here must match one of
        // their entries exactly.
        MutationTest.select(a, id(a, "spn_" + page + "Gender"), gender);
        MutationTest.select(a, id(a, "spn_" + page + "Category"), "अन्य पिछ\u0921\u093cा वर्ग");
        MutationTest.select(a, id(a, "spn_" + page + "Cast"), "जाति 41");
        type(a, id(a, "txt_" + page + "Mobile"), "9000000099");
        type(a, id(a, "txt_" + page + "Aadhar"), "456789012345");
    }

    static int id(Activity a, String name) {
        // getIdentifier returns 0 when no id has that name, so a mistyped name only shows up
        // later, as a failed view lookup.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    static AddPropertyRegistration open(Context ctx) {
        // UserId, Vsrno and VillName are given directly as extras, so a test can open the screen
        // without PropRegistrationList; setup() takes the activity through create, start and
        // resume.
        AddPropertyRegistration add = Robolectric.buildActivity(AddPropertyRegistration.class, new Intent(ctx, AddPropertyRegistration.class)
                .putExtra("UserId", "PAT0101001").putExtra("Vsrno", "1001").putExtra("VillName", "मंदिर हसौद")).setup().get();
        frame();
        return add;
    }

    @Test
    public void deedOfTheListGetsItsPropertyBuyerAndSellerStored() {
        Context ctx = TestSupport.app();
        PropRegistrationList list = Robolectric.buildActivity(PropRegistrationList.class,
                new Intent(ctx, PropRegistrationList.class).putExtra("UserId", "PAT0101001")).setup().get();
        MutationTest.select(list, R.id.spn_Village, "मंदिर हसौद");
        ListView deeds = list.findViewById(R.id.PropRegList);
        // The adapter is not there right after the village is chosen, so the test polls for it
        // instead of reading row 0 at once.
        TestSupport.waitFor(() -> deeds.getAdapter() != null);
        View deed = MutationTest.row(deeds, 0);
        // The four text views of the first row are joined with "|", so one assertion covers the
        // registration number, buyer, seller and date.
        assertEquals("REG2026002211|अजय सिंह|सीता बाई वर्मा|02/10/2026", ((TextView) deed.findViewById(R.id.tv1)).getText() + "|"
                + ((TextView) deed.findViewById(R.id.tv2)).getText() + "|" + ((TextView) deed.findViewById(R.id.tv3)).getText() + "|"
                + ((TextView) deed.findViewById(R.id.tv4)).getText());

        list.findViewById(R.id.btn_Add_New_PropDetail).performClick();
        AddPropertyRegistration add = TestSupport.next(list, AddPropertyRegistration.class);
        frame();
        MutationTest.select(add, R.id.spn_PKhasraNo, "45/2");
        type(add, R.id.txt_PArea, "2.0230");
        type(add, R.id.txt_PRegNo, "REG2026002211");
        type(add, R.id.txt_PRegDate, "2-अक्टूबर-2026");
        type(add, R.id.txt_PostedDate, "10-अक्टूबर-2026");
        type(add, R.id.txt_Year, "2026");
        add.findViewById(R.id.btn_Save_PropDetail).performClick();
        // Saving the details moves the pager to page 1, the buyer page, so the buyer can be filled
        // without paging. The seller page has to be selected by hand (page 2).
        assertEquals(1, add.mViewPager.getCurrentItem());
        frame();
        TestSupport.snackbarGone(add);    // the details' confirmation has gone before the buyer is saved

        // The assertions at the end show how choices are stored. The buyer's gender is saved as 1
        // and the seller's as 2, the category as 4 and the caste as 41, rather than the spinner
        // text.
        person(add, "K", "अजय", "सिंह", "पुरुष");
        add.findViewById(R.id.btn_Save_Kreta).performClick();
        assertEquals("क्रेता सफलता पूर्वक प्रविष्ट किया गया", TestSupport.snackbar(add));
        add.mViewPager.setCurrentItem(2);
        frame();
        person(add, "V", "सीता बाई", "वर्मा", "स्त्री");
        add.findViewById(R.id.btn_Save_Vikreta).performClick();

        DBHelper db = new DBHelper(ctx);
        // The registration date is stored exactly as typed, month name included; the posted date
        // is not among the selected columns.
        assertEquals("1001,45/2,2.0230,REG2026002211,2-अक्टूबर-2026,2026\n",
                db.getStringDataByQuery("Select Villno, KhasraNo, Parea, PregNo, PregDate, year from T_Property_Details"));
        assertEquals("REG2026002211,अजय,सिंह,1,4,41,9000000099\n",
                db.getStringDataByQuery("Select Pregno, OCDNAME_Kreta, OCDNAME1_Kreta, Gender_Kreta, OCASTE_Kreta, OCASTNM_Kreta, MobileNo_Kreta from T_Property_Kreta"));
        assertEquals("REG2026002211,सीता बाई,वर्मा,2,4,41,456789012345\n",
                db.getStringDataByQuery("Select Pregno, OCDNAME_Vikreta, OCDNAME1_Vikreta, Gender_Vikreta, OCASTE_Vikreta, OCASTNM_Vikreta, AadharNo_Vikreta from T_Property_Vikreta"));
    }

    @Test
    public void generalCategoryBuyerAndSellerAfterOnesWithACasteAreSavedWithoutACaste() {
        Context ctx = TestSupport.app();
        AddPropertyRegistration add = open(ctx);
        // Going to page 2 first makes the pager build both the buyer and the seller page, so the
        // loop can find the views of either.
        add.mViewPager.setCurrentItem(2);
        frame();
        // Each page saves two people. The first keeps the caste set by person. The second is saved
        // after its category is switched to सामान्य, and its row is expected with category 3 and
        // an empty caste, so the earlier caste is not carried over.
        for (String page : new String[]{"K", "V"}) {
            View save = add.findViewById(id(add, page.equals("K") ? "btn_Save_Kreta" : "btn_Save_Vikreta"));
            person(add, page, "अजय", "सिंह", "पुरुष");
            save.performClick();
            person(add, page, "प्रिया", "शर्मा", "स्त्री");
            MutationTest.select(add, id(add, "spn_" + page + "Category"), "सामान्य");
            save.performClick();
        }
        DBHelper db = new DBHelper(ctx);
        assertEquals("अजय,4,41\nप्रिया,3,\n", db.getStringDataByQuery("Select OCDNAME_Kreta, OCASTE_Kreta, OCASTNM_Kreta from T_Property_Kreta"));
        assertEquals("अजय,4,41\nप्रिया,3,\n", db.getStringDataByQuery("Select OCDNAME_Vikreta, OCASTE_Vikreta, OCASTNM_Vikreta from T_Property_Vikreta"));
    }

    @Test
    public void buyerWithoutANameIsRefused() {
        Context ctx = TestSupport.app();
        AddPropertyRegistration add = open(ctx);
        person(add, "K", "", "सिंह", "पुरुष");
        add.findViewById(R.id.btn_Save_Kreta).performClick();
        assertEquals("कृपया पूर्ण जानकारी प्रविष्ट करें", TestSupport.snackbar(add));
        // An empty result means the table has no rows, so the refused save wrote nothing.
        assertEquals("", new DBHelper(ctx).getStringDataByQuery("Select * from T_Property_Kreta"));
    }
}
