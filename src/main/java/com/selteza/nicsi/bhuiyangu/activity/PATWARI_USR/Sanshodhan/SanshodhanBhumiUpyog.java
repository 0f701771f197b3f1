/*
 * Holds one khasra's land-use record in LANDUSEARR while four pager pages fill it in. onCreate
 * names every row from ROWS, blanks every value, then fills rows 0 to 8 from the intent extras,
 * the entry date and the IP address before the pages are created. TotArea is kept apart as well as
 * in row 4 for the pages to read.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments.GairKrishiPrayojan;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments.KrishiAyogyaBanjar;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments.PadatBoyaSuddhaVriksh;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments.VanCharagaah;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.Utils;

/**
 * Hosts the four land-use pages of one khasra. The pages write column 1 of LANDUSEARR and
 * VanCharagaah sends all its name/value rows with SaveLandUseDetail.
 */
public class SanshodhanBhumiUpyog extends AppCompatActivity {
    // Row names by index. 0-8 are filled here; 9-16 / 17-24 are the up to 8 non-agricultural areas
    // and their land type codes, 25-28 / 29-32 the up to 4 unculturable ones. Rows no page fills
    // carry their index.
    private static final String[] ROWS = {"Srno", "VillageName", "KhasraNo", "BasraNo", "TotArea", "UserId", "EntryDate", "IMEI", "IPAddress",
            "GKB_Area1", "GKB_Area2", "GKB_Area3", "GKB_Area4", "GKB_Area5", "GKB_Area6", "GKB_Area7", "GKB_Area8",
            "GKB_Code1", "GKB_Code2", "GKB_Code3", "GKB_Code4", "GKB_Code5", "GKB_Code6", "GKB_Code7", "GKB_Code8",
            "KAB_Area1", "KAB_Area2", "KAB_Area3", "KAB_Area4", "KAB_Code1", "KAB_Code2", "KAB_Code3", "KAB_Code4",
            "LANDUSE_33", "VrikshaRopan", "ChhoteJhadJungle", "CharagaahBhumi", "LANDUSE_37", "ChaluPadti", "Padti_2_5",
            "LANDUSE_40", "LANDUSE_41", "TurantKrishiYogya", "KuchSudharBaadKrishiYogya", "KrishiAnupyukta",
            "LANDUSE_45", "LANDUSE_46", "LANDUSE_47", "LANDUSE_48", "SudhdhaBoya", "LANDUSE_50", "LANDUSE_51",
            "LANDUSE_52", "LANDUSE_53", "LANDUSE_54", "BadeJhadJungle", "AarakshitVan", "SanrakshitVan", "AvargikritVan"};
    /**
     * One row per entry of ROWS: column 0 is the name, column 1 the value, with both kept at the
     * same index.
     */
    public String[][] LANDUSEARR = new String[ROWS.length][2];
    /**
     * The "TotArea" extra, kept here for the pages as well as in row 4.
     */
    public String TotArea;
    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper help = new BhuiyanHelper();
        help.SetCurrentTheme(this);
        setContentView(R.layout.activity_sanshodhan_bhumi_upyog);
        this.setTitle("भूमि उपयोग का विवरण");
        TotArea = getIntent().getStringExtra("TotArea");
        // Every value starts as an empty string, so rows that no page fills go out blank.
        for (int i = 0; i < ROWS.length; i++) {
            LANDUSEARR[i][0] = ROWS[i];
            LANDUSEARR[i][1] = "";
        }
        // The "Village" extra fills the row named Srno; the other extras go to the rows whose
        // names match them.
        LANDUSEARR[0][1] = getIntent().getStringExtra("Village");
        LANDUSEARR[1][1] = getIntent().getStringExtra("VillageName");
        LANDUSEARR[2][1] = getIntent().getStringExtra("Khasra");
        LANDUSEARR[3][1] = getIntent().getStringExtra("Basra");
        LANDUSEARR[4][1] = TotArea;
        LANDUSEARR[5][1] = getIntent().getStringExtra("UserId");
        // Takes its format from BhuiyanHelper.GetEntryDate.
        LANDUSEARR[6][1] = help.GetEntryDate();
        LANDUSEARR[7][1] = "12345";
        LANDUSEARR[8][1] = Utils.getIPAddress(true);

        mViewPager = findViewById(R.id.pager);
        // Page order follows the pages' own moves: Padat goes to 1, GairKrishi to 2, KrishiAyogya to 3.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new PadatBoyaSuddhaVriksh();
                    case 1: return new GairKrishiPrayojan();
                    case 2: return new KrishiAyogyaBanjar();
                    default: return new VanCharagaah();
                }
            }

            @Override
            public int getCount() {
                // Must match the switch above: positions 0 to 2 have their own page, and 3 falls
                // to the default.
                return 4;
            }
        });
    }
}
