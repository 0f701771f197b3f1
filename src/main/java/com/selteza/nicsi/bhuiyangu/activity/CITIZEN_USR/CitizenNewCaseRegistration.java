package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.Applicant;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.ColVal;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.EditModel;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.ApplicantInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.FinalCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.GenInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.NonApplicantInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments.landInfoNewCaseReg;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import java.util.ArrayList;

/**
 * Hosts the five pages of a citizen's new case. The pages keep what they collect in these public
 * fields; NonApplicantInfoNewCaseReg sends them all with CTZN_RegisterNewCase.
 */
public class CitizenNewCaseRegistration extends AppCompatActivity {
    public ArrayList<Applicant> ArrApp = new ArrayList<>(), ArrNonApp = new ArrayList<>();
    public ArrayList<EditModel> KhasraList = new ArrayList<>();
    public ArrayList<ColVal> ArrColVal = new ArrayList<>();
    // One name/value row per case parameter; the pages fill column 1 and the rows go out as ColValKVM.
    public String[][] Param = {{"DistCode", ""}, {"TehsilCode", ""}, {"VillageCode", ""}, {"OTP", ""}, {"OfficeCode", ""},
            {"CaseType", ""}, {"MatterTypeCode", ""}, {"Application", ""}, {"FileName", ""}, {"FileSize", ""}, {"FileData", ""}};
    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_citizen_new_case_registration);
        this.setTitle("नवीन प्रकरण पंजीयन");
        mViewPager = findViewById(R.id.pager);
        // Page order follows the pages' own moves: the file upload goes to 1, the land page's next to 2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new GenInfoNewCaseReg();
                    case 1: return new landInfoNewCaseReg();
                    case 2: return new ApplicantInfoNewCaseReg();
                    case 3: return new NonApplicantInfoNewCaseReg();
                    default: return new FinalCaseRegistration();
                }
            }

            @Override
            public int getCount() {
                return 5;
            }
        });
    }
}
