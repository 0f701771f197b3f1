/*
 * Lets the user pick land types from a spinner, give each a positive area, and build a list of at
 * most four distinct types, which a save copies into the hosting SanshodhanBhumiUpyog activity's
 * LANDUSEARR table. The spinner listener keeps the chosen code in SelectedKrishiAyogyaBhumiPrakar.
 * The add handler checks that code and the typed area, then appends to three parallel lists kept
 * index-aligned, and FillKABBhumi rebuilds the shown rows from those lists. Reset empties the
 * lists and hides the list, header, buttons and note. Save writes the lists into the activity and
 * moves its pager to page 3.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.SanshodhanBhumiUpyog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersKAB;

import java.util.ArrayList;
import java.util.HashMap;

public class KrishiAyogyaBanjar extends Fragment {
    Spinner spn_GENINFO_KrishiAyogyaBhumiPrakar;
    Button btnAddAddKrishiAyogya, btnSaveKAB, btnResetKAB;
    EditText txt_LANDUSE_KrishiAyogyaArea;
    TextView lbl_Note;
    SanshodhanBhumiUpyog LANDUSEACT;
    BhuiyanHelper help;
    /**
     * Name, code and area lists grow together in the add handler, so index i in each describes the
     * same entry.
     */
    ArrayList<String> KrishiAyogyaBhumiPrakarName;
    ArrayList<String> KrishiAyogyaBhumiPrakarCode;
    ArrayList<String> KrishiAyogyaBhumiPrakarArea;
    LinearLayout HeaderKABList;
    /**
     * Holds the spinner's code for the current choice, or an empty string while the placeholder is
     * chosen; it stays null until the spinner first reports a selection.
     */
    String SelectedKrishiAyogyaBhumiPrakar;
    /**
     * Row maps built by FillKABBhumi for the list adapter, with keys First (serial), Second (name)
     * and Third (area).
     */
    ArrayList<HashMap<String, String>> KABBhumiList;
    ListView ListKABBhumi;

    public KrishiAyogyaBanjar() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_krishi_ayogya_banjar, container, false);
        help = new BhuiyanHelper();
        // The cast throws ClassCastException if any other activity hosts this fragment, and
        // LANDUSEACT is later needed for the save target and the pager.
        LANDUSEACT = (SanshodhanBhumiUpyog) getActivity();
        help.SetCurrentTheme(LANDUSEACT);

        spn_GENINFO_KrishiAyogyaBhumiPrakar = (Spinner) view.findViewById(R.id.spn_GENINFO_KrishiAyogyaBhumiPrakar);
        txt_LANDUSE_KrishiAyogyaArea = (EditText) view.findViewById(R.id.txt_LANDUSE_KrishiAyogyaArea);
        btnAddAddKrishiAyogya = (Button) view.findViewById(R.id.btn_LANDUSE_AddKrishiAyogya);
        btnSaveKAB = (Button) view.findViewById(R.id.btnSaveKAB);
        btnResetKAB = (Button) view.findViewById(R.id.btnResetKAB);
        lbl_Note = (TextView) view.findViewById(R.id.lbl_Note);

        KrishiAyogyaBhumiPrakarName = new ArrayList<>();
        KrishiAyogyaBhumiPrakarCode = new ArrayList<>();
        KrishiAyogyaBhumiPrakarArea = new ArrayList<>();
        KABBhumiList = new ArrayList<HashMap<String, String>>();

        // Installs the spinner adapter and the listener that sets SelectedKrishiAyogyaBhumiPrakar,
        // which the add handler reads.
        FillKABLANDTYPE();
        btnAddAddKrishiAyogya.setOnClickListener(AddKABClick);
        btnSaveKAB.setOnClickListener(SaveClick);
        btnResetKAB.setOnClickListener(ResetClick);
        return view;
    }
    /**
     * Uses HeaderKABList and ListKABBhumi, which are assigned only in FillKABBhumi when it has
     * rows to show.
     */
    private View.OnClickListener ResetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KrishiAyogyaBhumiPrakarName.clear();
            KrishiAyogyaBhumiPrakarCode.clear();
            KrishiAyogyaBhumiPrakarArea.clear();
            KABBhumiList.clear();
            HeaderKABList.setVisibility(View.INVISIBLE);
            btnSaveKAB.setVisibility(View.INVISIBLE);
            btnResetKAB.setVisibility(View.INVISIBLE);
            ListKABBhumi.setVisibility(View.INVISIBLE);
            ListKABBhumi.setAdapter(null);
            lbl_Note.setVisibility(View.INVISIBLE);
        }
    };
    private View.OnClickListener AddKABClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The placeholder leaves an empty string, so this check blocks an add until a real
            // land type is picked.
            if(!SelectedKrishiAyogyaBhumiPrakar.equals("0") && !SelectedKrishiAyogyaBhumiPrakar.isEmpty()){
                if (txt_LANDUSE_KrishiAyogyaArea.getText().length()>0) {
                    // A zero, negative or unparseable area is rejected, so only positive areas reach
                    // the list.
                    if(help.tryParseDouble(txt_LANDUSE_KrishiAyogyaArea.getText().toString()) && Double.parseDouble(txt_LANDUSE_KrishiAyogyaArea.getText().toString())>0) {
                        // Four is also the number of slots the save loop fills (rows 25–28 and
                        // 29–32), so a fifth type could not be stored.
                        if(KrishiAyogyaBhumiPrakarName.size()<4) {
                            // Duplicates are found by the trimmed display name; a repeat is
                            // refused and its typed area is cleared.
                            if (!KrishiAyogyaBhumiPrakarName.contains(spn_GENINFO_KrishiAyogyaBhumiPrakar.getSelectedItem().toString().trim())) {
                                KrishiAyogyaBhumiPrakarName.add(spn_GENINFO_KrishiAyogyaBhumiPrakar.getSelectedItem().toString().trim());
                                KrishiAyogyaBhumiPrakarCode.add(SelectedKrishiAyogyaBhumiPrakar);
                                KrishiAyogyaBhumiPrakarArea.add(txt_LANDUSE_KrishiAyogyaArea.getText().toString().trim());
                                txt_LANDUSE_KrishiAyogyaArea.setText("");
                                // Redraws the whole list from the three lists after each
                                // successful add.
                                FillKABBhumi();
                            } else {
                                help.WarnSnackBar(btnSaveKAB, "भूमि प्रकार पहले से जोड़ा जा चुका है कृपया अन्य चुनें");
                                txt_LANDUSE_KrishiAyogyaArea.setText("");
                            }
                        }
                        else
                        {
                            help.WarnSnackBar(btnSaveKAB,"कृषि अयोग्य बंजर के लिए केवल 4 भूमि प्रकार जोड़ा जा सकता है!");
                        }
                    }
                    else
                    {
                        help.WarnSnackBar(btnSaveKAB,"क्षेत्रफल शून्य (0) से अधिक प्रविष्ट करें");
                    }
                }
                else
                {
                    help.WarnSnackBar(btnSaveKAB,"क्षेत्रफल प्रविष्ट करें");
                }
            }
            else
            {
                help.WarnSnackBar(btnSaveKAB, "भूमि प्रकार चुनें");
            }
        }
    };
    private View.OnClickListener SaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no entries nothing is written, no message is shown and the pager stays put.
            if(KrishiAyogyaBhumiPrakarCode.size()>0)
            {
                // Areas go to rows 25 onward, land type codes to rows 29 onward; the rows past the
                // list are emptied, so types taken out by a reset are not kept from a save before.
                for(int i=0;i< 4;i++)
                {
                    // Example with two entries: rows 25 and 26 get their areas and rows 27 and 28
                    // get "", while rows 29 and 30 get their codes and rows 31 and 32 get "".
                    // Column 1 holds the value.
                    LANDUSEACT.LANDUSEARR[i + 25][1] = i < KrishiAyogyaBhumiPrakarCode.size() ? KrishiAyogyaBhumiPrakarArea.get(i).trim() : "";
                    LANDUSEACT.LANDUSEARR[i + 29][1] = i < KrishiAyogyaBhumiPrakarCode.size() ? KrishiAyogyaBhumiPrakarCode.get(i).trim() : "";
                }
                help.SuccessSnackBar(btnSaveKAB, "कृषि अयोग्य बंजर भूमि प्रकार सुरक्षित किया गया..");
                // Moves the activity's pager to page index 3 once the values are stored.
                LANDUSEACT.mViewPager.setCurrentItem(3);
            }
        }
    };
    private void FillKABLANDTYPE()
    {
        // Name and Code are matched by position and both hold 22 entries, so editing one needs the
        // same edit in the other.
        String[] Name={"- भूमि प्रकार चुनें -","पहाड","चट्टान","वेद्ड","रेतीली जमीन","ऊसर","पठार","खदान पत्थर","खदान मुरम","खाल  खद्दर","कंकड","बंजर","गैरमुमकिन","बेहड़ अनुप","पत्थर","बेहड़ अलाट","ढाय","ना.का.पत्थर","ऊसर ऐलोटमै","जंगल गैरमुम","ऊसर-खौर","खौर"};
        // Codes skip 14 and 17, so from position 14 onward the code is not the position; for
        // example position 14 (पत्थर) maps to "15".
        String[] Code={"0","1","2","3","4","5","6","7","8","9","10","11","12","13","15","16","18","19","20","21","22","23"};
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(),R.layout.listlayout, R.id.txtListItem, Name);
        spn_GENINFO_KrishiAyogyaBhumiPrakar.setAdapter(aa);
        spn_GENINFO_KrishiAyogyaBhumiPrakar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so that choosing the placeholder leaves an empty string rather
                // than the previous code.
                SelectedKrishiAyogyaBhumiPrakar="";
                if(!spn_GENINFO_KrishiAyogyaBhumiPrakar.getSelectedItem().equals("- भूमि प्रकार चुनें -")) {
                    SelectedKrishiAyogyaBhumiPrakar=Code[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void FillKABBhumi() {
        // Rebuilds the rows from scratch on every call, so the display always mirrors the parallel
        // lists; First is the 1-based serial number.
        KABBhumiList.clear();
        if (KrishiAyogyaBhumiPrakarCode.size() > 0) {
            for (int i = 0; i < KrishiAyogyaBhumiPrakarCode.size(); i ++) {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("First", (i + 1) + "");
                temp.put("Second", KrishiAyogyaBhumiPrakarName.get(i));
                temp.put("Third", KrishiAyogyaBhumiPrakarArea.get(i));
                KABBhumiList.add(temp);
            }
        }
        if (KABBhumiList.size() > 0) {
            // Both views are looked up through the activity's view hierarchy, not through the view
            // inflated in onCreateView.
            HeaderKABList = (LinearLayout) getActivity().findViewById(R.id.HeaderKABList);
            ListKABBhumi = (ListView) getActivity().findViewById(R.id.ListKrishiAyogyaBanjarBhumi);
            HeaderKABList.setVisibility(View.VISIBLE);
            btnSaveKAB.setVisibility(View.VISIBLE);
            btnResetKAB.setVisibility(View.VISIBLE);
            ListViewAdaptersKAB adapKAB = new ListViewAdaptersKAB(this, KABBhumiList);
            ListKABBhumi.setAdapter(adapKAB);
            ListKABBhumi.setVisibility(View.VISIBLE);
            lbl_Note.setVisibility(View.VISIBLE);
            // Row taps are given a listener that does nothing.
            ListKABBhumi.setOnItemClickListener((parent, v, position, id) -> {});
        }
        else
        {
            // With no rows, a programmatic reset click empties the lists and hides the list
            // controls.
            btnResetKAB.performClick();
        }
    }
}
