/*
 * Shows a read-only summary of what the host activity has collected for a new case: the khasra
 * entries, the applicants and the non-applicants. All three lists are read once, when the view is
 * created, so later changes appear only after the view is created again. Khasra entries go through
 * CustomeAdapter. Each applicant and non-applicant becomes one multi-line string in a plain
 * ArrayAdapter. A ListView is made visible only when its source list is non-empty; otherwise it
 * keeps the visibility set in the layout.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenNewCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.Applicant;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.CustomeAdapter;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class FinalCaseRegistration extends Fragment {
    ListView lstKhasra, lstApp, lstNonApp;
    DBHelper DBHelp;
    BhuiyanHelper Help;
    CitizenNewCaseRegistration CTZNEWCASEREG;
    public FinalCaseRegistration() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_final_case_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must be CitizenNewCaseRegistration, because KhasraList, ArrApp and
        // ArrNonApp are read from it.
        CTZNEWCASEREG = (CitizenNewCaseRegistration) getActivity();
        new BhuiyanHelper().SetCurrentTheme(CTZNEWCASEREG);
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(CTZNEWCASEREG.getApplicationContext());

        lstKhasra = (ListView) view.findViewById(R.id.lst_Khasra);
        lstApp = (ListView) view.findViewById(R.id.lst_App);
        lstNonApp = (ListView) view.findViewById(R.id.lst_NonApp);

        if (!CTZNEWCASEREG.KhasraList.isEmpty()) {
            CustomeAdapter adapterKhasra = new CustomeAdapter(getContext(), CTZNEWCASEREG.KhasraList);
            lstKhasra.setVisibility(View.VISIBLE);
            lstKhasra.setAdapter(adapterKhasra);
        }


        // Builds one string per applicant, in ArrApp order. The first line holds the name and the
        // father's name separated by tabs. The address and email each take their own line, and the
        // last line holds the mobile number and the advocate. Under Java string concatenation, a
        // null getter value appears as the text null.
        if (!CTZNEWCASEREG.ArrApp.isEmpty()) {
            int PSize = CTZNEWCASEREG.ArrApp.size();
            String[] ArrStr = new String[PSize];
            // Example: with two applicants, ArrStr[0] describes the first added applicant and
            // ArrStr[1] the second.
            for (int i = 0; i < PSize; i++) {
                Applicant oApp = CTZNEWCASEREG.ArrApp.get(i);
                String stuff = "नाम : " + oApp.getName() + "\t\t\t";
                stuff = stuff + "पिता : " + oApp.getFName() + System.lineSeparator();
                stuff = stuff + "पता : " + oApp.getAddress() + System.lineSeparator();
                stuff = stuff + "ईमेल : " + oApp.getEmail() + System.lineSeparator();
                stuff = stuff + "मोबाईल नंबर : " + oApp.getMobile() + "\t\t\t";
                stuff = stuff + "अधिवक्ता : " + oApp.getAdvocate() + System.lineSeparator();

                ArrStr[i] = stuff;
            }
            // ArrayAdapter with only a layout id needs that layout's root to be a TextView. Each
            // row reuses the dropdown item layout.
            ArrayAdapter<String> AppListAdpt = new ArrayAdapter<String>(getContext(), R.layout.autocomplete_dropdown_item, ArrStr);
            lstApp.setAdapter(AppListAdpt);
            lstApp.setVisibility(View.VISIBLE);
        }

        // Uses the same text format as the applicant list. Non-applicants are kept in their own
        // array so that they fill their own ListView.
        if (!CTZNEWCASEREG.ArrNonApp.isEmpty()) {
            int PSize = CTZNEWCASEREG.ArrNonApp.size();
            String[] ArrStr = new String[PSize];
            for (int i = 0; i < PSize; i++) {
                Applicant oApp = CTZNEWCASEREG.ArrNonApp.get(i);
                String stuff = "नाम : " + oApp.getName() + "\t\t\t";
                stuff = stuff + "पिता : " + oApp.getFName() + System.lineSeparator();
                stuff = stuff + "पता : " + oApp.getAddress() + System.lineSeparator();
                stuff = stuff + "ईमेल : " + oApp.getEmail() + System.lineSeparator();
                stuff = stuff + "मोबाईल नंबर : " + oApp.getMobile() + "\t\t\t";
                stuff = stuff + "अधिवक्ता : " + oApp.getAdvocate() + System.lineSeparator();

                ArrStr[i] = stuff;
            }
            ArrayAdapter<String> AppListAdpt = new ArrayAdapter<String>(getContext(), R.layout.autocomplete_dropdown_item, ArrStr);
            lstNonApp.setAdapter(AppListAdpt);
            lstNonApp.setVisibility(View.VISIBLE);
        }
    }
}
