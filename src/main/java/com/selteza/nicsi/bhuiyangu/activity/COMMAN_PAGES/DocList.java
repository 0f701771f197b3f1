/*
 * Shows two ViewPager pages, pending and signed documents, as action-bar tabs kept in step in both
 * directions: a swipe selects the tab, and a tab tap moves the pager. The pages store their counts
 * in the public fields and call CREATE_TAB_PENDING or CREATE_TAB_SIGNED to relabel their tab. The
 * adapter is set before the tabs are added, because adding the first tab selects it and its
 * listener moves the pager right away.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

/**
 * Two tabs of requested report documents: pending (PendingDocList) and signed (SignDocList). Each
 * page reports its row count here and has its tab show it.
 */
public class DocList extends AppCompatActivity implements ActionBar.TabListener {
    /**
     * Read by CREATE_TAB_PENDING and CREATE_TAB_SIGNED, so each must be set before the matching
     * call.
     */
    public int cntPENDING, cntSIGNED;
    ActionBar actionBar;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_doc_list);
        this.setTitle("अनुरोधित दस्तावेज");
        actionBar = getSupportActionBar();
        // Tab navigation mode has to be set before tabs are added to the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the pending list; every other position gives the signed list.
                return position == 0 ? new PendingDocList() : new SignDocList();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab calls onTabSelected, which sets the pager to the page it is
                // already on; ViewPager ignores that, so the two listeners do not loop.
                actionBar.setSelectedNavigationItem(position);
            }
        });
        actionBar.addTab(actionBar.newTab().setText("लंबित").setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText("हस्ताक्षरित").setTabListener(this));
    }

    public void CREATE_TAB_PENDING() {
        // The whole label is replaced, so calling this again shows the new count instead of adding
        // a second one.
        actionBar.getTabAt(0).setText("लंबित (" + cntPENDING + ")");
    }

    public void CREATE_TAB_SIGNED() {
        actionBar.getTabAt(1).setText("हस्ताक्षरित (" + cntSIGNED + ")");
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // The tab's position is the pager page index, since the tabs are added in page order.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }
}
