/*
 * Collects up to eight non-farm land types, each with an area, for the host land-use activity and
 * writes them into its LANDUSEARR table. A spinner maps the chosen label to a code. The add button
 * checks the input and appends to three parallel lists, and FillGKBhumi then redraws the on-screen
 * table from those lists. Save copies the lists into the host activity's array and moves its pager
 * on. Reset clears the lists and hides the table. Nothing reaches the host until save is pressed.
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
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersGKB;

import java.util.ArrayList;
import java.util.HashMap;

public class GairKrishiPrayojan extends Fragment {

    //VAR_Initialization
    String SelectedGairKrishiBhumiPrakar;
    TextView lbl_Note;

    /**
     * Parallel lists: index i of each list describes the i-th added entry. AddGKBClick appends to
     * all three together and ResetClick clears all three, so they always have the same size.
     */
    ArrayList<String> GairKrishiPrakarName, GairKrishiPrakarCode, GairKrishiPrakarArea;

    /**
     * Row maps for the list adapter, rebuilt from the three lists by FillGKBhumi.
     */
    ArrayList<HashMap<String, String>> GKBhumiList;

    // LAYOUT_Initialization
    Spinner spn_GENINFO_GairKrishiBhumiPrakar;
    EditText txt_LANDUSE_GairKrishiArea;
    ListView ListGKBhumi;
    Button btnAddGairKrishiPrakar, btnSaveGKB, btnResetGKB;
    /**
     * HeaderGKList and ListGKBhumi are not bound in onCreateView; FillGKBhumi looks them up the
     * first time an entry is added.
     */
    LinearLayout HeaderGKList;

    //CLASS_Initialization
    BhuiyanHelper help;
    /**
     * Host activity; SaveClick writes into its LANDUSEARR and switches its mViewPager.
     */
    SanshodhanBhumiUpyog LANDUSEACT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gair_krishi_prayojan, container, false);
        help = new BhuiyanHelper();
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        LANDUSEACT = (SanshodhanBhumiUpyog) getActivity();
        help.SetCurrentTheme(LANDUSEACT);
        spn_GENINFO_GairKrishiBhumiPrakar = (Spinner) v.findViewById(R.id.spn_GENINFO_GairKrishiBhumiPrakar);
        txt_LANDUSE_GairKrishiArea = (EditText) v.findViewById(R.id.txt_LANDUSE_GairKrishiArea);
        btnAddGairKrishiPrakar = (Button) v.findViewById(R.id.btn_LANDUSE_AddGairKrishi);
        btnSaveGKB = (Button) v.findViewById(R.id.btnSaveGKB);
        btnResetGKB = (Button) v.findViewById(R.id.btnResetGKB);
        lbl_Note = (TextView) v.findViewById(R.id.lbl_Note);
        // The lists are created afresh each time the view is built, so entries added before the
        // view is recreated are not carried over.
        GairKrishiPrakarName = new ArrayList<>();
        GairKrishiPrakarCode = new ArrayList<>();
        GairKrishiPrakarArea = new ArrayList<>();
        GKBhumiList = new ArrayList<>();
        FillGKBLANDTYPE();

        btnAddGairKrishiPrakar.setOnClickListener(AddGKBClick);
        btnSaveGKB.setOnClickListener(SaveClick);
        btnResetGKB.setOnClickListener(ResetClick);

        return v;
    }

    private void FillGKBLANDTYPE() {
        // The labels and CodeID are parallel arrays of 78 items each, and spinner position i maps
        // to CodeID[i]. Codes are not positions: position 6, "खलियान", maps to code "11".
        String[] MainGKBhumi = {"- भूमि प्रकार चुनें -", "आबादी", "मकान", "गोत", "छत्री", "चबूतरा", "खलियान", "निस्तार", "मरघट", "रेल लाइन", "पक्का रास्ता", "कच्चा रास्ता", "पावड़", "पीली मिटटी की खदान", "रास्ता", "केम्पिंग ग्राऊंड", "स्कूल फील्ड", "परेड ग्राऊंड", "हवाई अढ्ढा", "खल्ली", "मुर्दा मवेशी के खाल", "पशु विश्राम", "खाद के गढ्ढे", "नाली व सडक"
                , "शासकीय इमारत", "सड़क", "मिट्टी खोदनेकीस्थान", "शासकीय विभाग", "सीमेंट", "नजूल", "अर्ध शासकीय विभाग", "कब्रस्तान", "खाल-खद्दर", "गढ्ढा", "निस्तार अनुपयोगी", "निस्तार स्कूल", "स्कूल", "टापू", "चम्बल काँलोनी", "तहसील",
                "मंदिर", "पुलिया रेलवे", "सिचाई विभाग", "फैक्ट्री", "बेहड़ चरनोई", "टीला", "नहर (कूल)", "कुआ (सिंचाई)", "नदी", "नाला", "भू-जल", "ओडी", "झौंड़ा", "कुँआ मय पावड़", "तालाब (पोखर)", "कुँआ(पीने का पानी)",
                "कुँआ (अनुपयोगी)", "बाँध की पार", "पार", "नाली", "ताल की पार", "सिंचाई नाली", "कुँआ", "पोखर", "तालाब", "नदी बेहड़", "चंबल नहर", "आवी", "घूरा", "गोत घूरा", "चरनोई का अलाटमैन्ट", "चरनोई का.का.", "गोत निस्तार", "घांस", "गाँवठान", "छोटे झाड़ के जंगल", "ब\u095cे झाड़ के जंगल", "पानी के नीचे"};
        String[] CodeID = {"0", "1", "2", "3", "4", "5", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "42", "43", "46", "51", "52", "53", "54", "55",
                "56", "58", "59", "60", "61", "62", "66", "67", "68", "69", "70", "71", "72", "73", "74", "75", "76", "77", "78", "79", "80", "81", "82", "83", "84", "85", "86", "87", "88", "89", "90", "91", "92", "93", "94", "95", "96", "97"};
        ArrayAdapter<String> LAND_TYPE_LIST = new ArrayAdapter<String>(getContext(), R.layout.listlayout, R.id.txtListItem, MainGKBhumi);

        spn_GENINFO_GairKrishiBhumiPrakar.setAdapter(LAND_TYPE_LIST);

        spn_GENINFO_GairKrishiBhumiPrakar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The value is reset to "0" on every selection, so the placeholder at position 0
                // keeps the add button blocked. Any other item stores its code and moves focus to
                // the area box.
                SelectedGairKrishiBhumiPrakar = "0";
                if (!spn_GENINFO_GairKrishiBhumiPrakar.getSelectedItem().equals("- भूमि प्रकार चुनें -")) {
                    SelectedGairKrishiBhumiPrakar = CodeID[i];
                    txt_LANDUSE_GairKrishiArea.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    private View.OnClickListener AddGKBClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks run in this order: a type is chosen, area text is present, the area is
            // above zero, there are fewer than 8 entries, and the type is not already added. Only
            // when all pass are the three lists appended in one step.
            if (!SelectedGairKrishiBhumiPrakar.equals("0")) {
                if (txt_LANDUSE_GairKrishiArea.getText().length() > 0) {
                    // Text the helper does not accept as a number becomes 0 and falls to the
                    // zero-area warning. "-1.5" parses but also fails the > 0 test.
                    double KreshtraVal = help.tryParseDouble(txt_LANDUSE_GairKrishiArea.getText().toString()) ? Double.parseDouble(txt_LANDUSE_GairKrishiArea.getText().toString()) : 0;
                    if (KreshtraVal > 0) {
                        // With 8 entries already added, a ninth add is refused here, before the
                        // duplicate check.
                        if (!(GairKrishiPrakarName.size() < 8)) {
                            help.WarnSnackBar(btnSaveGKB, "गैर कृषि प्रयोजन के लिए केवल 8 भूमि प्रकार जो\u095cा जा सकता है!");
                            return;
                        }
                        // Duplicates are found by the trimmed label text, not by code. The area is
                        // stored as the trimmed text typed, so "2.50" stays "2.50" rather than the
                        // parsed double.
                        if (!GairKrishiPrakarName.contains(spn_GENINFO_GairKrishiBhumiPrakar.getSelectedItem().toString().trim())) {
                            GairKrishiPrakarName.add(spn_GENINFO_GairKrishiBhumiPrakar.getSelectedItem().toString().trim());
                            GairKrishiPrakarCode.add(SelectedGairKrishiBhumiPrakar);
                            GairKrishiPrakarArea.add(txt_LANDUSE_GairKrishiArea.getText().toString().trim());
                            txt_LANDUSE_GairKrishiArea.setText("");
                            FillGKBhumi();
                        } else {
                            help.WarnSnackBar(btnSaveGKB, "भूमि प्रकार पहले से जो\u095cा जा चुका है, कृपया दूसरा भूमि प्रकार चुनें..");
                            txt_LANDUSE_GairKrishiArea.setText("");
                            txt_LANDUSE_GairKrishiArea.requestFocus();
                        }

                    } else {
                        help.WarnSnackBar(btnSaveGKB, "क्षेत्रफल शून्य (0) से अधिक प्रविष्ट करें");
                    }
                } else {
                    help.WarnSnackBar(btnSaveGKB, "क्षेत्रफल प्रविष्ट करें");
                }

            } else {
                help.WarnSnackBar(btnSaveGKB, "भूमि प्रकार चुनें");
            }
        }
    };

    private View.OnClickListener SaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no entries, save does nothing and shows no message.
            if (GairKrishiPrakarCode.size() > 0) {
                for (int i = 0; i < 8; i++) {
                    // Each entry takes one row pair in column 1: the area goes to rows 9 to 16 and
                    // the code to rows 17 to 24. For example, the third entry (i = 2) writes rows
                    // 11 and 19. The 8-entry cap in AddGKBClick keeps i + 9 below 17, so areas
                    // never overwrite code rows. The pairs past the list are emptied, so types
                    // taken out by a reset are not kept from a save before.
                    LANDUSEACT.LANDUSEARR[i + 9][1] = i < GairKrishiPrakarCode.size() ? GairKrishiPrakarArea.get(i).trim() : "";
                    LANDUSEACT.LANDUSEARR[i + 17][1] = i < GairKrishiPrakarCode.size() ? GairKrishiPrakarCode.get(i).trim() : "";
                }
                help.SuccessSnackBar(btnSaveGKB, "गैर कृषि भूमि प्रकार सुरक्षित किया गया..");
                // After writing, the host pager moves to page index 2, so the saved values are in
                // the array before that page shows.
                LANDUSEACT.mViewPager.setCurrentItem(2);
            }
        }
    };

    private View.OnClickListener ResetClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears the data and hides the table, save and reset buttons. The spinner and add
            // button stay usable, so entries are re-entered from scratch. FillGKBhumi also calls
            // this handler when the lists are empty.
            GairKrishiPrakarName.clear();
            GairKrishiPrakarCode.clear();
            GairKrishiPrakarArea.clear();
            GKBhumiList.clear();
            HeaderGKList.setVisibility(View.INVISIBLE);
            btnSaveGKB.setVisibility(View.INVISIBLE);
            btnResetGKB.setVisibility(View.INVISIBLE);
            ListGKBhumi.setVisibility(View.INVISIBLE);
            ListGKBhumi.setAdapter(null);
            lbl_Note.setVisibility(View.INVISIBLE);
        }
    };


    private void FillGKBhumi() {
        // Rebuilds the whole row list from the parallel lists on each call instead of appending,
        // so the table always matches the lists in order.
        GKBhumiList.clear();

        if (GairKrishiPrakarCode.size() > 0) {
            for (int i = 0; i < GairKrishiPrakarCode.size(); i++) {
                HashMap<String, String> GairKrishi = new HashMap();
                // "First" holds the 1-based serial, so the third entry shows "3". "Second" holds
                // the label and "Third" the area text, and these are the keys the GKB adapter
                // reads.
                GairKrishi.put("First", "" + (i + 1));
                GairKrishi.put("Second", GairKrishiPrakarName.get(i));
                GairKrishi.put("Third", GairKrishiPrakarArea.get(i));
                GKBhumiList.add(GairKrishi);
            }
        }

        if (GKBhumiList.size() > 0) {
            // Looked up in the activity's view hierarchy, not in the fragment's view v. A new
            // adapter is set on every call.
            HeaderGKList = (LinearLayout) getActivity().findViewById(R.id.HeaderGKList);
            ListGKBhumi = (ListView) getActivity().findViewById(R.id.List_GairKrishiBhumi);
            HeaderGKList.setVisibility(View.VISIBLE);
            btnSaveGKB.setVisibility(View.VISIBLE);
            btnResetGKB.setVisibility(View.VISIBLE);
            ListViewAdaptersGKB GKBhumiListAdapter = new ListViewAdaptersGKB(GairKrishiPrayojan.this, GKBhumiList);
            ListGKBhumi.setAdapter(GKBhumiListAdapter);
            ListGKBhumi.setVisibility(View.VISIBLE);
            lbl_Note.setVisibility(View.VISIBLE);
            // Rows cannot be edited or removed one by one; tapping a row only tells the user to
            // reset and enter the data again.
            ListGKBhumi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    help.WarnSnackBar(btnSaveGKB, "कृपया रिकॉर्ड हटाने के लिए रिसेट करें तथा पुनः सही जानकारी प्रविष्ट करें");
                }
            });
        } else {
            // An empty list fires the reset handler, which hides the table, the buttons and the
            // note.
            btnResetGKB.performClick();
        }
    }
}
