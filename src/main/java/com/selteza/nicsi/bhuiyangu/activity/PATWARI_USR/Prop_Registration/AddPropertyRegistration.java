/*
 * Builds the screen for adding a property registration as three swipeable pages, with action-bar
 * tabs kept in step with the pager. onCreate reads UserId, Vsrno and VillName from the launching
 * intent. It then creates the pager and one tab per page, and it closes the screen when UserId is
 * empty or the device is offline. PropDetails reads these public fields through getActivity(),
 * writes PropRegNo, and moves to the next page by setting mViewPager's current item. Choosing a
 * tab moves the pager, and swiping a page selects the matching tab.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Prop_Registration;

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
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.Locale;

public class AddPropertyRegistration extends AppCompatActivity implements ActionBar.TabListener{
    BhuiyanHelper help;
    public String UserId;
    public String Vsrno;
    public String VillName;
    /**
     * Not assigned in this class; PropDetails sets it from its registration-number field once its
     * form passes validation.
     */
    public String PropRegNo;
    DBHelper DBhelp;
    public String ServiceResult;
    ActionBar actionBar;
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Public so a page fragment can advance the form, as PropDetails does with setCurrentItem(1)
     * after a successful save.
     */
    public ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper help = new BhuiyanHelper();
        // The theme is applied before setContentView so that the inflated layout picks it up.
        help.SetCurrentTheme(this);
        setContentView(R.layout.activity_add_property_registration);
        this.help = new BhuiyanHelper();
        this.DBhelp = new DBHelper(this);
        actionBar = getSupportActionBar();
        // Tab navigation mode is set before any tab is added below.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        this.setTitle("संपत्ति पंजीयन जोड़ें :");
        if (getIntent().getExtras() != null) {
            UserId = getIntent().getStringExtra("UserId");
            Vsrno = getIntent().getStringExtra("Vsrno");
            VillName = getIntent().getStringExtra("VillName");
            // Only a non-empty UserId gets the pager and tabs; an empty one closes the activity at
            // once.
            if(!UserId.equals("")){
                mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                mViewPager = (ViewPager) findViewById(R.id.pager);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                // Swiping a page selects the tab at the same index, so the tab bar follows the
                // pager.
                mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        actionBar.setSelectedNavigationItem(position);
                    }
                });

                // Adds one tab per page, in page order, titled from getPageTitle, with this
                // activity as every tab's listener.
                for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
                    actionBar.addTab(
                            actionBar.newTab()
                                    .setText(mSectionsPagerAdapter.getPageTitle(i))
                                    .setTabListener(this));
                }
                // This check runs after the pager is built; finish() only schedules the close, and
                // onCreate still returns normally.
                if(!help.isOnline(this)) {
                    Toast.makeText(this, "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
            else
            {
                this.finish();
            }
        }
    }
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            // Position 0 yields PropDetails, 1 PropKreta and 2 PropVikreta. Any other position
            // returns null, which getCount's value of 3 keeps the pager from requesting.
            switch (position) {
                case 2:
                    f = new PropVikreta();
                    break;
                case 1:
                    f = new PropKreta();
                    break;
                case 0:
                    f = new PropDetails();
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are Devanagari, which has no letter case, so toUpperCase returns them
            // unchanged.
            Locale l = Locale.getDefault();
            switch (position) {
                case 2:// Capitalization is done by code here
                    return "विक्रेता विवरण".toUpperCase(l);
                case 1:
                    return "क्रेता विवरण".toUpperCase(l);
                case 0:
                    return "संपत्ति विवरण".toUpperCase(l);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Moving the pager fires onPageSelected, which selects this same tab again, so the two
        // stay in step.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());
    }
}
