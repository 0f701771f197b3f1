/*
 * Shows three pages in a ViewPager: property, buyer and seller details, built by PropDetails,
 * PropKreta and PropVikreta. The pages are kept in step with action-bar tabs: selecting a tab
 * moves the pager, and swiping selects the matching tab. Setup needs a non-empty UserId extra and
 * network access; failing either finishes the activity. The intent values are held in public
 * fields.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Fragments.PropDetails;
import com.selteza.nicsi.bhuiyangu.activity.Fragments.PropKreta;
import com.selteza.nicsi.bhuiyangu.activity.Fragments.PropVikreta;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.Locale;

public class AddPropertyRegistration extends AppCompatActivity implements ActionBar.TabListener {

    SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    /**
     * ServiceResult and PropRegNo are never assigned here.
     */
    public String UserId, ServiceResult, Vsrno, VillName,PropRegNo;
    BhuiyanHelper help;
    DBHelper DBhelp;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_property_registration);
        help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);
        actionBar = getSupportActionBar();
        // Tab navigation mode has to be in place before the tabs are added in the loop below.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        setTitle("संपत्ति पंजीयन जो\u095cें :");
        // With no extras, neither branch runs, so the layout shows without an adapter or tabs and
        // the activity stays open.
        if (getIntent().getExtras() != null) {
            UserId = getIntent().getStringExtra("UserId");
            Vsrno = getIntent().getStringExtra("Vsrno");
            VillName = getIntent().getStringExtra("VillName");

            if (!UserId.equals("")) {
                mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                mViewPager = findViewById(R.id.pager);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                // Together with onTabSelected this gives a two-way link: swiping selects the tab,
                // and the tab moves the pager.
                mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        actionBar.setSelectedNavigationItem(position);
                    }
                });
                // One tab per page, added in adapter order, so a tab's position equals its page
                // index. This is what onTabSelected relies on.
                for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
                    actionBar.addTab(
                            actionBar.newTab()
                                    .setText(mSectionsPagerAdapter.getPageTitle(i))
                                    .setTabListener(this));
                }
                // Connectivity is checked only after the pager and tabs are built; when offline, a
                // toast appears and the activity finishes.
                if (!help.isOnline(this)) {
                    Toast.makeText(this, "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Reselecting a tab also returns the pager to that page.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Any index outside 0 to 2 returns null. getCount returning 3 keeps the pager's
            // requests inside that range.
            Fragment fragObject = null;
            switch (i) {
                case 0:
                    fragObject = new PropDetails();
                    break;
                case 1:
                    fragObject = new PropKreta();
                    break;
                case 2:
                    fragObject = new PropVikreta();
                    break;
            }
            return fragObject;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Devanagari has no case, so toUpperCase leaves these titles unchanged in any default
            // locale.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return "संपत्ति विवरण".toUpperCase(l);
                case 1:
                    return "क्रेता विवरण".toUpperCase(l);
                case 2:
                    return "विक्रेता विवरण".toUpperCase(l);
            }
            return null;
        }
    }
}
