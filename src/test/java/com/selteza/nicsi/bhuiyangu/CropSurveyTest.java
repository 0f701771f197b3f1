/*
 * Runs the patwari crop-survey screens under Robolectric. login sets up the logged-in state that
 * the screens read and must come first. surveyOfKhasra103 then walks from the Dashboard's first
 * card into PatCropDetail, waiting for each list to load. addCrop fills AddCropType through pick,
 * which calls each field's item listener directly instead of tapping a row. Outcomes are read from
 * the screens' lists, from local tables through DBHelper queries, and from a service call through
 * BhuiyanHelper.
 */
package com.selteza.nicsi.bhuiyangu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.AddCropType;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.PatCropDetail;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Dashboard;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.Sanshodhan_Option;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patwari crop survey: Dashboard -> PatCropDetail -> AddCropType, and repeating last year's crops. */
@RunWith(RobolectricTestRunner.class)
public class CropSurveyTest {

    /** The state Login leaves: the patwari is the active user and has an MPIN; the Dashboard's permissions are granted. */
    static Context login(String uid) {
        Context ctx = TestSupport.app();
        BhuiyanHelper help = new BhuiyanHelper();
        // Stores the user with role "PAT" before any activity is built, because the screens read
        // it at creation.
        help.SetUser(ctx, uid, "PAT");
        help.SetUserPIN(ctx, "1234");
        // Granting on the application's shadow makes permission checks from every activity pass
        // without a request dialog.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        return ctx;
    }

    /** As TestSupport.waitFor, without pausing between turns of the main looper. */
    static void idleUntil(BooleanSupplier done) {
        // The deadline is 20 seconds of wall-clock time. Once it passes with the condition still
        // false, the assertion fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // idle runs only what is queued now. Replies posted later by background work are
            // picked up on the next turn of the loop.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Selects every position whose text matches, so with duplicates the last one stays selected
     * and with no match the selection is unchanged. The looper is idled afterwards so the
     * selection listener runs.
     */
    static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(text)) spinner.setSelection(i, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a tap on the dropdown's entry: the screens look the code up by the text shown. */
    static void pick(Activity a, int id, String text) {
        AutoCompleteTextView v = a.findViewById(id);
        // Passing false sets the text without running the filter, so no dropdown opens.
        v.setText(text, false);
        // Position 0 and the null views are passed only to start the listener, which reads the
        // text just set.
        v.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    static void addCrop(AddCropType add, String category, String crop, String area) {
        // Every crop added through this helper gets the same season, variety and sowing method.
        pick(add, R.id.spn_crpdtl_Season, "खरी\u095e");
        pick(add, R.id.spn_crpdtl_FasalCat, category);
        pick(add, R.id.spn_crpdtl_FasalType, crop);
        pick(add, R.id.spn_crpdtl_fasalKism, "देशी");
        pick(add, R.id.spn_crpdtl_BuaiPrakar, "कतार");
        ((TextView) add.findViewById(R.id.txt_crpdtl_Area)).setText(area);
        // Each save stores the crop and shows the area that remains in the area field.
        add.findViewById(R.id.btn_Save_Fasaltype).performClick();
    }

    /** From the Dashboard's crop card: village सेजबहार, khasra 103, waiting for its owners' list. */
    static PatCropDetail surveyOfKhasra103() {
        Dashboard dash = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView cards = dash.findViewById(R.id.card_view_recycler_list_Dashboard_main);
        // The first card starts PatCropDetail, and the recorded intent is used to build that
        // activity with its extras.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        PatCropDetail survey = Robolectric.buildActivity(PatCropDetail.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        Spinner villages = survey.findViewById(R.id.spn_crpdtl_gram);
        idleUntil(() -> villages.getAdapter() != null);
        select(villages, "सेजबहार");
        Spinner khasras = survey.findViewById(R.id.spn_crpdtl_khasraKramank);
        // The khasra list loads only after a village is chosen, so it is waited for before 103 is
        // picked.
        idleUntil(() -> khasras.getAdapter() != null);
        select(khasras, "103");
        idleUntil(() -> ((ListView) survey.findViewById(R.id.BhuSwammi_List)).getAdapter() != null);
        return survey;
    }

    @Test
    public void patwariAddsTwoCropsWithinTheKhasrasAreaAndFindsThemListed() {
        Context ctx = login("PAT0101001");
        PatCropDetail survey = surveyOfKhasra103();
        ListView owners = survey.findViewById(R.id.BhuSwammi_List);
        // The khata's only owner is listed (below the header row).
        assertEquals(2, owners.getAdapter().getCount());
        assertEquals("लक्ष्मी पटेल", ((Map<?, ?>) owners.getAdapter().getItem(1)).get("Second"));

        // The owner's row opens AddCropType with startActivityIfNeeded (request code 99), which the host
        // does not record: its intent as the screen builds it.
        owners.performItemClick(null, 1, 0);
        // Matches the extras the owner's row passes: village 1002, khasra 103, a total area of
        // 0.3000 and basra 2.
        Intent toAdd = new Intent(ctx, AddCropType.class).putExtra("UserId", "PAT0101001").putExtra("Village", "1002")
                .putExtra("Khasra", "103").putExtra("TotArea", "0.3000").putExtra("Basra", "2");
        AddCropType add = Robolectric.buildActivity(AddCropType.class, toAdd).setup().get();
        addCrop(add, "अनाज", "धान", "0.15");
        TextView area = add.findViewById(R.id.txt_crpdtl_Area);
        // After 0.15 of 0.3000, the remainder is shown with four decimals as 0.1500. After the
        // second 0.15 it shows 0.00.
        assertEquals("0.1500", area.getText().toString());
        addCrop(add, "दलहन", "अरहर", "0.15");
        assertEquals("0.00", area.getText().toString());
        // With the khasra's whole area taken, a further crop is refused: nothing more is stored.
        addCrop(add, "तिलहन", "सोयाबीन", "0.1");
        assertEquals("0.00", area.getText().toString());

        DBHelper db = new DBHelper(ctx);
        // Ordering by CropCode makes the row order fixed, whatever order the crops were saved in.
        Cursor c = db.getDataByQuery("Select CropCode, Area, Cseason, Cyear, isSynch from T_CropDetail where Csrno='1002' and KhasraNo='103' order by CropCode");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // Cseason 2 belongs to the season picked in addCrop. isSynch N marks the row as not yet
        // synchronised.
        assertEquals("1|0.1500|2|" + db.GetCurrentCropYear() + "|N", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
        c.moveToNext();
        assertEquals("5|0.1500", c.getString(0) + "|" + c.getString(1));
        c.close();
        // One khasra row for both crops, with the whole 0.3 unirrigated and 0.00 irrigated.
        assertEquals("103,2,0.3,0.00,0.3,0\n", db.getStringDataByQuery("Select KhasraNo, BasraNo, TotArea, IRArea, UNIRArea, IRResource from T_CropKhasraDetail where Csrno='1002'"));

        add.findViewById(R.id.btn_Save_CropDetail).performClick();
        // Request code 99 stands for AddCropType's return. Even with RESULT_CANCELED, the survey
        // reloads its crop list.
        shadowOf(survey).callOnActivityResult(99, Activity.RESULT_CANCELED, null);
        ListView listed = survey.findViewById(R.id.Crop_List);
        // Three items: the header row plus the two crops saved.
        assertEquals(3, listed.getAdapter().getCount());
        assertEquals("धान", ((Map<?, ?>) listed.getAdapter().getItem(1)).get("Second"));
    }

    @Test
    public void theFirstCropOfAnotherSeasonKeepsTheCropsOfTheFirst() {
        Context ctx = login("PAT0101001");
        Intent toAdd = new Intent(ctx, AddCropType.class).putExtra("UserId", "PAT0101001").putExtra("Village", "1002")
                .putExtra("Khasra", "103").putExtra("TotArea", "0.3000").putExtra("Basra", "2");
        AddCropType add = Robolectric.buildActivity(AddCropType.class, toAdd).setup().get();
        addCrop(add, "अनाज", "धान", "0.15");
        pick(add, R.id.spn_crpdtl_Season, "रबी");
        pick(add, R.id.spn_crpdtl_FasalType, "गेहूं");
        ((TextView) add.findViewById(R.id.txt_crpdtl_Area)).setText("0.2");
        add.findViewById(R.id.btn_Save_Fasaltype).performClick();
        // The rabi crop is saved with season 1, and the earlier crop keeps season 2 rather than
        // being replaced.
        assertEquals("1,2\n2,1\n", new DBHelper(ctx).getStringDataByQuery("Select CropCode, Cseason from T_CropDetail where Csrno='1002' and KhasraNo='103' order by CropCode"));
    }

    @Test
    public void afterAQuickChangeOfKhasraItsOwnersAreShown() {
        login("PAT0101001");
        PatCropDetail survey = surveyOfKhasra103();
        Spinner khasras = survey.findViewById(R.id.spn_crpdtl_khasraKramank);
        ListView owners = survey.findViewById(R.id.BhuSwammi_List);
        // Each request now runs to its end at once, so the owners' and the girdawari's replies of khasra 101
        // (it has a girdawari) both arrive before the main thread shows the first.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        select(khasras, "101");
        // Only the owner of khasra 101 is shown, even though both replies arrived before either
        // was displayed.
        assertEquals(2, owners.getAdapter().getCount());
        assertEquals("गोपाल पटेल", ((Map<?, ?>) owners.getAdapter().getItem(1)).get("Second"));
    }

    @Test
    public void repeatingLastYearsCropsCopiesThemForTheChosenKhasras() {
        Context ctx = login("PAT0203003");
        Sanshodhan_Option options = Robolectric.buildActivity(Sanshodhan_Option.class,
                new Intent(ctx, Sanshodhan_Option.class).putExtra("UserId", "PAT0203003")).setup().get();
        ListView menu = options.findViewById(R.id.MenuList);
        // Position 3 of the menu asks for a confirmation, and its positive button starts
        // PatCropDetail.
        menu.performItemClick(null, 3, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toRepeat = shadowOf(options).getNextStartedActivity();
        // The ALLFASAL extra opens PatCropDetail with a khasra list to choose from instead of the
        // single-khasra spinner.
        assertEquals("ALLFASAL", toRepeat.getStringExtra("For"));
        PatCropDetail survey = Robolectric.buildActivity(PatCropDetail.class, toRepeat).setup().get();

        Spinner villages = survey.findViewById(R.id.spn_crpdtl_gram);
        idleUntil(() -> villages.getAdapter() != null);
        select(villages, "अंजोरा");
        ListView khasras = survey.findViewById(R.id.Khasra_List);
        // Waits until both khasras of the village are laid out as rows, so each row can be passed
        // to the click.
        idleUntil(() -> khasras.getAdapter() != null && khasras.getChildCount() == 2);
        khasras.performItemClick(khasras.getChildAt(0), 0, 0);
        // Both rows are clicked, which chooses both khasras for the repeat.
        khasras.performItemClick(khasras.getChildAt(1), 1, 0);
        Button repeat = survey.findViewById(R.id.btn_AllFasalVivran);
        repeat.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast reads 2, the same as the number of khasras chosen.
        assertEquals("2", ShadowToast.getTextOfLatestToast());

        // The stand-in now holds the current year's crop of khasra 201, copied from the year before.
        DBHelper db = new DBHelper(ctx);
        // Asks the service for the latest girdawari of khasra 201 in village 2001, with the season
        // left empty.
        String latest = new BhuiyanHelper().GetServiceResult("GetLatestGirdwari_JS",
                new String[][]{{"Vsrno", "2001"}, {"Khasrano", "201"}, {"Season", ""}}, db.Get_WSDL_NAMESPACE(), db.Get_SOAP_ADDRESS());
        // getJsonOBjValues gathers field D from each entry. A single value equal to the current
        // crop year shows that one copy was made for this year.
        assertEquals("[" + db.GetCurrentCropYear() + "]", new BhuiyanHelper().getJsonOBjValues(latest, "D").toString());
        assertEquals("[1]", new BhuiyanHelper().getJsonOBjValues(latest, "E").toString());
    }
}
