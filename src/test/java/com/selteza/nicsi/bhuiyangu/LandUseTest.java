/*
 * Robolectric tests for patwari screens that start from a khasra's crop detail.
 * SanshodhanBhumiUpyog spreads the land-use areas over four pager pages, PatScreenThree takes the
 * general information before AddCropType, and KhasraSankalan proposes a new khasra that
 * TehApprovalList then shows. khasra() builds the launch intent that the first two screens share.
 * page() moves the pager and waits for that page's fragment, and type() fills EditTexts in order.
 * Results are read from toasts, snackbars, the activity's LANDUSEARR, the local database and the
 * rows that TestSupport.server() has received.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.AddCropType;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.PatScreenThree;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.SanshodhanBhumiUpyog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.KhasraSankalan;
import com.selteza.nicsi.bhuiyangu.activity.TEH_NTH_ATH_USR.TehApprovalList;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Land use, general information and a new khasra proposal of the patwari, from PatCropDetail's options. */
@RunWith(RobolectricTestRunner.class)
public class LandUseTest {
    /** The extras PatCropDetail gives the land-use and general-information screens for khasra 102/1 of village 1002. */
    private static Intent khasra(Context ctx, Class<?> screen) {
        // Basra 2 and TotArea 1.1000 come back as BasraNo and TotArea in the saved row, and
        // PatScreenThree checks irrigated and unirrigated areas against that total.
        return new Intent(ctx, screen).putExtra("UserId", "PAT0101001").putExtra("Village", "1002").putExtra("VillageName", "सेजबहार")
                .putExtra("Khasra", "102/1").putExtra("Basra", "2").putExtra("TotArea", "1.1000");
    }

    private static View page(SanshodhanBhumiUpyog s, int position) {
        // setCurrentItem does not attach the page's fragment at once, hence the wait before
        // looking it up.
        s.mViewPager.setCurrentItem(position);
        // The tag is the name FragmentPagerAdapter gives its fragments, "android:switcher:" plus
        // the pager id and the position.
        TestSupport.waitFor(() -> s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position) != null);
        Fragment f = s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // The page's inputs and buttons live in the fragment's view, so callers look them up
        // there.
        return f.getView();
    }

    private static void type(View page, int[] ids, String... values) {
        // ids and values are paired by index; values must have at least as many entries as ids, or
        // the loop throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < ids.length; k++) ((EditText) page.findViewById(ids[k])).setText(values[k]);
    }

    @Test
    public void landUseAreasAreSavedForTheKhasra() {
        Context ctx = TestSupport.app();
        SanshodhanBhumiUpyog s = Robolectric.buildActivity(SanshodhanBhumiUpyog.class, khasra(ctx, SanshodhanBhumiUpyog.class)).setup().get();
        View p = page(s, 0);
        type(p, new int[]{R.id.txt_LANDUSE_ChaluPadti, R.id.txt_LANDUSE_2_5_Padti, R.id.txt_LANDUSE_TurantKrishiYogya, R.id.txt_LANDUSE_KuchSudharBaadKrishiYogya,
                R.id.txt_LANDUSE_KrishiAnupyukta, R.id.txt_LANDUSE_SudhdhaBoya, R.id.txt_LANDUSE_VrikshaRopan}, "0.1000", "0.0500", "0", "0", "0", "0.6000", "0.0500");
        // Saving page 0 must move the pager on to page 1, as each page's save does for the next.
        p.findViewById(R.id.btn_Save_Padti_Suddha_Boya).performClick();
        assertEquals(1, s.mViewPager.getCurrentItem());

        // Page 1 is non-farm land: spinner position 2 with an area of 0.1000 should come back as
        // GKB_Code1 2 and GKB_Area1 0.1000 in the saved row.
        p = page(s, 1);
        ((Spinner) p.findViewById(R.id.spn_GENINFO_GairKrishiBhumiPrakar)).setSelection(2);
        type(p, new int[]{R.id.txt_LANDUSE_GairKrishiArea}, "0.1000");
        p.findViewById(R.id.btn_LANDUSE_AddGairKrishi).performClick();
        // The list of added land types is looked up on the activity rather than the page view.
        assertEquals(1, ((ListView) s.findViewById(R.id.List_GairKrishiBhumi)).getAdapter().getCount());
        p.findViewById(R.id.btnSaveGKB).performClick();
        assertEquals(2, s.mViewPager.getCurrentItem());

        // Page 2 is unculturable land: position 1 with 0.0500 should be saved as KAB_Code1 1 and
        // KAB_Area1 0.0500.
        p = page(s, 2);
        ((Spinner) p.findViewById(R.id.spn_GENINFO_KrishiAyogyaBhumiPrakar)).setSelection(1);
        type(p, new int[]{R.id.txt_LANDUSE_KrishiAyogyaArea}, "0.0500");
        p.findViewById(R.id.btn_LANDUSE_AddKrishiAyogya).performClick();
        p.findViewById(R.id.btnSaveKAB).performClick();
        assertEquals(3, s.mViewPager.getCurrentItem());

        // The last page holds forest and pasture areas, and its save sends the whole khasra's land
        // use.
        p = page(s, 3);
        type(p, new int[]{R.id.txt_LANDUSE_ChhoteJhadJungle, R.id.txt_LANDUSE_BadeJhadJungle, R.id.txt_LANDUSE_AarakshitVan, R.id.txt_LANDUSE_SanrakshitVan,
                R.id.txt_LANDUSE_AvargikritVan, R.id.txt_LANDUSE_CharagaahBhumi}, "0.0200", "0", "0", "0", "0", "0.0300");
        p.findViewById(R.id.btn_LANDUSE_SaveVanCharagaah).performClick();
        // The save finishes in the background, so the test waits for its toast before reading the
        // result.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("खसरा 102/1 के भूमि उपयोग की जानकारी सुरक्षित की गई", ShadowToast.getTextOfLatestToast());

        // Rows are filtered by village srno 1002 and khasra 102/1. Exactly one row means the four
        // pages together give a single record.
        List<Map<String, String>> saved = TestSupport.server().rows("landuse", "srno", "1002", "khasra", "102/1");
        assertEquals(1, saved.size());
        Map<String, String> u = saved.get(0);
        // Fields the test did not type, the user and the khasra's basra and total, come from the
        // launch intent.
        assertEquals("PAT0101001|2|1.1000", u.get("UserId") + "|" + u.get("BasraNo") + "|" + u.get("TotArea"));
        // Only the non-zero areas of page 0 are checked, in the order they were typed.
        assertEquals("0.1000|0.0500|0.6000|0.0500", u.get("ChaluPadti") + "|" + u.get("Padti_2_5") + "|" + u.get("SudhdhaBoya") + "|" + u.get("VrikshaRopan"));
        assertEquals("0.1000|2|0.0500|1", u.get("GKB_Area1") + "|" + u.get("GKB_Code1") + "|" + u.get("KAB_Area1") + "|" + u.get("KAB_Code1"));
        // small bush forest and pasture are two uses: each keeps its own area
        assertEquals("0.0200|0.0300", u.get("ChhoteJhadJungle") + "|" + u.get("CharagaahBhumi"));
    }

    /** Adds the land type at the list position with an area of 0.0500, on a page of non-farm or unculturable land. */
    private static void addType(View page, int list, int area, int add, int position) {
        ((Spinner) page.findViewById(list)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the
        // area is typed and added.
        shadowOf(Looper.getMainLooper()).idle();
        type(page, new int[]{area}, "0.0500");
        page.findViewById(add).performClick();
    }

    /** Saves land types 1 and 2 of the page, resets, then saves type 3 alone. */
    private static void saveTwoThenOneAfterAReset(View page, int list, int area, int add, int save, int reset) {
        addType(page, list, area, add, 1);
        addType(page, list, area, add, 2);
        // The first save holds land types 1 and 2. The reset then clears the page's entries, and
        // the next save holds type 3 alone.
        page.findViewById(save).performClick();
        page.findViewById(reset).performClick();
        addType(page, list, area, add, 3);
        page.findViewById(save).performClick();
    }

    @Test
    public void landTypesTakenOutByAResetAreNotKeptFromTheSaveBefore() {
        Context ctx = TestSupport.app();
        SanshodhanBhumiUpyog s = Robolectric.buildActivity(SanshodhanBhumiUpyog.class, khasra(ctx, SanshodhanBhumiUpyog.class)).setup().get();
        saveTwoThenOneAfterAReset(page(s, 1), R.id.spn_GENINFO_GairKrishiBhumiPrakar, R.id.txt_LANDUSE_GairKrishiArea, R.id.btn_LANDUSE_AddGairKrishi,
                R.id.btnSaveGKB, R.id.btnResetGKB);
        // Indexes 9 and 17 hold the first non-farm area and code, 10 and 18 the second. After the
        // reset only type 3 at 0.0500 is left, so the expected string is "0.0500|3||" with the
        // second slot empty.
        assertEquals("0.0500|3||", s.LANDUSEARR[9][1] + "|" + s.LANDUSEARR[17][1] + "|" + s.LANDUSEARR[10][1] + "|" + s.LANDUSEARR[18][1]);

        saveTwoThenOneAfterAReset(page(s, 2), R.id.spn_GENINFO_KrishiAyogyaBhumiPrakar, R.id.txt_LANDUSE_KrishiAyogyaArea, R.id.btn_LANDUSE_AddKrishiAyogya,
                R.id.btnSaveKAB, R.id.btnResetKAB);
        // The unculturable page uses indexes 25 and 29 for the first area and code, 26 and 30 for
        // the second, with the same expected values.
        assertEquals("0.0500|3||", s.LANDUSEARR[25][1] + "|" + s.LANDUSEARR[29][1] + "|" + s.LANDUSEARR[26][1] + "|" + s.LANDUSEARR[30][1]);
    }

    @Test
    public void leavingTheScreenWhileTheLandUseIsSavedStillTellsTheResult() {
        Context ctx = TestSupport.app();
        ActivityController<SanshodhanBhumiUpyog> c = Robolectric.buildActivity(SanshodhanBhumiUpyog.class, khasra(ctx, SanshodhanBhumiUpyog.class)).setup();
        // Only the forest and pasture page is filled; its save is enough to send the khasra's land
        // use.
        View p = page(c.get(), 3);
        type(p, new int[]{R.id.txt_LANDUSE_ChhoteJhadJungle, R.id.txt_LANDUSE_BadeJhadJungle, R.id.txt_LANDUSE_AarakshitVan, R.id.txt_LANDUSE_SanrakshitVan,
                R.id.txt_LANDUSE_AvargikritVan, R.id.txt_LANDUSE_CharagaahBhumi}, "0", "0", "0", "0", "0", "0.0300");
        p.findViewById(R.id.btn_LANDUSE_SaveVanCharagaah).performClick();
        // The screen is taken through pause, stop and destroy right after the save starts. The
        // toast that follows must still report the result.
        c.pause().stop().destroy();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("खसरा 102/1 के भूमि उपयोग की जानकारी सुरक्षित की गई", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoneDecimalPointAsNonFarmAreaIsRefused() {
        Context ctx = TestSupport.app();
        SanshodhanBhumiUpyog s = Robolectric.buildActivity(SanshodhanBhumiUpyog.class, khasra(ctx, SanshodhanBhumiUpyog.class)).setup().get();
        View p = page(s, 1);
        ((Spinner) p.findViewById(R.id.spn_GENINFO_GairKrishiBhumiPrakar)).setSelection(2);
        // A lone "." must be refused with the zero-area snackbar, the same as an empty or zero
        // area.
        type(p, new int[]{R.id.txt_LANDUSE_GairKrishiArea}, ".");
        p.findViewById(R.id.btn_LANDUSE_AddGairKrishi).performClick();
        // OwnerCorrectionTest's snackbar helper reads the message shown on this screen.
        assertEquals("क्षेत्रफल शून्य (0) से अधिक प्रविष्ट करें", OwnerCorrectionTest.snackbar(s));
    }

    @Test
    public void generalInformationAboveTheTotalIsRefusedElseIsStoredWithTheCrops() {
        Context ctx = TestSupport.app();
        PatScreenThree gen = Robolectric.buildActivity(PatScreenThree.class, khasra(ctx, PatScreenThree.class)).setup().get();
        TestSupport.choose(gen.findViewById(R.id.spn_crpdtl_Season), "खरी\u095e");
        TestSupport.choose(gen.findViewById(R.id.spn_crpdtl_fasalSwami), "भू-स्वामी");
        ((EditText) gen.findViewById(R.id.txt_crpdtl_IRArea)).setText("0.8");
        ((EditText) gen.findViewById(R.id.txt_crpdtl_UNIRArea)).setText("0.5");
        gen.findViewById(R.id.btnAddCropType).performClick();
        assertEquals("कृपया सिंचित एवं असिंचित भूमि का योग क्षेत्र\u095eल(हे\u0970) कुल क्षेत्र\u095eल से अधिक प्रविष्ट ना करें..", OwnerCorrectionTest.snackbar(gen));
        assertNull(shadowOf(gen).peekNextStartedActivity());

        ((EditText) gen.findViewById(R.id.txt_crpdtl_UNIRArea)).setText("0.3");
        TestSupport.choose(gen.findViewById(R.id.spn_crpdtl_IRResource), "नहर (शासकीय)");
        gen.findViewById(R.id.btnAddCropType).performClick();
        Intent next = shadowOf(gen).peekNextStartedActivity();
        // Season arrives as "2" for the season chosen above, alongside the village, khasra and
        // user from the launch intent.
        assertEquals("1002|102/1|PAT0101001|2", next.getStringExtra("Village") + "|" + next.getStringExtra("Khasra") + "|" + next.getStringExtra("UserId") + "|" + next.getStringExtra("Season"));
        AddCropType crops = TestSupport.next(gen, AddCropType.class);
        // The crop screen must stay open for a crop to be added.
        assertFalse(crops.isFinishing());
        CropSurveyTest.addCrop(crops, "अनाज", "धान", "0.5");
        // One row is stored once a crop is added. It holds the khasra, basra 2, village 1002,
        // total 1.1, irrigated 0.8, unirrigated 0.3 and irrigation source code 5 for the source
        // chosen, comma-joined with a newline ending each row.
        assertEquals("102/1,2,1002,1.1,0.8,0.3,5\n", new DBHelper(ctx).getStringDataByQuery("Select KhasraNo, BasraNo, Csrno, TotArea, IRArea, UNIRArea, IRResource from T_CropKhasraDetail"));
    }

    @Test
    public void proposedNewKhasraAppearsInTheTehsildarsPendingList() {
        Context ctx = TestSupport.app();
        KhasraSankalan k = Robolectric.buildActivity(KhasraSankalan.class, new Intent(ctx, KhasraSankalan.class).putExtra("UserId", "PAT0101001")).setup().get();
        Spinner gram = k.findViewById(R.id.spn_SNKLN_Gram);
        // The village spinner is filled in the background; for this user it has 3 entries, and
        // position 2 is village 1002.
        TestSupport.waitFor(() -> gram.getAdapter() != null);
        assertEquals(3, gram.getAdapter().getCount());
        gram.setSelection(2);
        assertEquals("सेजबहार", gram.getSelectedItem());
        EditText no = k.findViewById(R.id.txt_NewKhasra);
        // "105-A" is refused with a snackbar. The plain number "105" is then accepted.
        no.setText("105-A");
        k.findViewById(R.id.btn_Save_Khasra).performClick();
        assertTrue(OwnerCorrectionTest.snackbar(k).startsWith("प्रविष्ट नया खसरा मान्य नहीं है!"));
        no.setText("105");
        k.findViewById(R.id.btn_Save_Khasra).performClick();
        // The wait looks for "105" in the toast, so an earlier toast is not taken for this save's
        // result.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("105"));
        assertEquals("नवीन खसरा क्रमांक 105 का प्रस्ताव तहसीलदार को स्वीकृति हेतु भेजा गया", ShadowToast.getTextOfLatestToast());

        // The tehsildar's approval list of new khasras, as TehOptionPage opens it.
        TehApprovalList list = Robolectric.buildActivity(TehApprovalList.class, new Intent(ctx, TehApprovalList.class)
                .putExtra("OptionType", "KhasraPrastaw").putExtra("UserId", "TEH0101")).setup().get();
        Spinner vill = list.findViewById(R.id.spn_tehVillage);
        TestSupport.waitFor(() -> vill.getAdapter() != null);
        int at = -1;
        // Finds the village by its name in the tehsildar's spinner, since its position there can
        // differ from the patwari's list.
        for (int i = 0; i < vill.getAdapter().getCount(); i++) if ("सेजबहार".equals(vill.getAdapter().getItem(i))) at = i;
        vill.setSelection(at, false);    // as the user picks (the one-argument form would load the list twice, the second load landing in a later test)
        // TestSupport.shown gives the list's visible text; the assertion prints it as the message
        // when the entry is missing.
        String shown = TestSupport.shown(list.findViewById(R.id.tehApprovalList));
        assertTrue(shown, shown.contains("\u0959सरा नं॰ : 105,\nप्रविष्टिकर्ता : PAT0101001"));
    }
}
