/*
 * Drives the land-selection page of a new case registration. The user picks a land type and then
 * walks a chain of dependent dropdowns, each filled from a web service response, and every khasra
 * or plot they pick is added with its area to a list kept on the host activity. Each pick clears
 * every dropdown below it, resets the matching slots of the host's Param array and KhasraList, and
 * starts an AsyncTask whose onPostExecute fills the next dropdown. The BHU path runs district,
 * tehsil, village, khasra. The NZL and DIV paths run district, tehsil, town, ward, sheet, plot,
 * with MasterFlag telling the shared master task which level to load. Selected codes live in the
 * Sel_ fields and raw responses in the SR_ fields; background threads write them and onPostExecute
 * reads them on the main thread.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenNewCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.CustomeAdapter;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.EditModel;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class landInfoNewCaseReg extends Fragment {
    /**
     * Host activity, cast from getActivity() in onViewCreated. Its Param table, KhasraList and
     * mViewPager are the state this page hands on to the rest of the registration flow.
     */
    CitizenNewCaseRegistration CTZNEWCASEREG;
    DBHelper DBHelp;
    BhuiyanHelper Help;
    /**
     * One progress dialog reference shared by every task that shows one. Each onPreExecute
     * replaces it with a new dialog, and each onPostExecute dismisses whichever dialog the field
     * holds at that moment.
     */
    TransparentProgressDialog PBar;
    /**
     * LANDTYPE_FLAG is "BHU", "NZL" or "DIV" and picks both the dropdown chain and the service
     * names. The Sel_ fields hold the codes or texts picked so far and are read by the background
     * tasks as request parameters. MasterFlag tells AsyncCallWS_GetMaster which level to load. The
     * SR_ fields hold the raw response of each service call.
     */
    String LANDTYPE_FLAG = "", Sel_Dist = "", Sel_Dist_Code = "", Sel_Teh = "", Sel_Teh_Code = "", Sel_Vill = "", Sel_Khasra = "",
            Sel_Ward = "", Sel_Sheet = "", Sel_Courte = "", MasterFlag = "", Sel_recordcode = "", SR_NZL = "", SR_DIV = "",
            SR_BHU = "", SR_GetMaster = "", SR_District = "", SR_GetCourte = "", SR_Tehsil = "", SR_Village = "";
    TextInputLayout TIL_spn_ncr_Dist, TIL_spn_ncr_Courte, TIL_spn_ncr_Tehsil, TIL_spn_ncr_Village, TIL_spn_ncr_KhasraNo, TIL_spn_ncr_Ward, TIL_spn_ncr_SheetNo;
    RadioButton RBBhuiyan, RBNajool, RBDiversion;
    AutoCompleteTextView spn_ncr_Dist, spn_ncr_Courte, spn_ncr_Tehsil, spn_ncr_Village, spn_ncr_KhasraNo, spn_ncr_Ward, spn_ncr_SheetNo;
    public ListView lst_Khasra;
    Button btn_ncr_Nxt_Land;
    /**
     * Adapter for lst_Khasra, rebuilt over the host's KhasraList each time an area lookup
     * finishes.
     */
    CustomeAdapter customeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_land_info_new_case_reg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes this fragment is hosted by CitizenNewCaseRegistration; every later
        // access to Param, KhasraList and mViewPager goes through this reference.
        CTZNEWCASEREG = (CitizenNewCaseRegistration) getActivity();
        BhuiyanHelper helper = new BhuiyanHelper();
        helper.SetCurrentTheme(CTZNEWCASEREG);
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(CTZNEWCASEREG.getApplicationContext());
        RBBhuiyan = view.findViewById(R.id.RBBhuiyan);
        RBNajool = view.findViewById(R.id.RBNajool);
        RBDiversion = view.findViewById(R.id.RBDiversion);
        TIL_spn_ncr_Ward = view.findViewById(R.id.TIL_spn_ncr_Ward);
        TIL_spn_ncr_SheetNo = view.findViewById(R.id.TIL_spn_ncr_SheetNo);
        TIL_spn_ncr_Dist = view.findViewById(R.id.TIL_spn_ncr_Dist);
        TIL_spn_ncr_Courte = view.findViewById(R.id.TIL_spn_ncr_Courte);
        TIL_spn_ncr_Tehsil = view.findViewById(R.id.TIL_spn_ncr_Tehsil);
        TIL_spn_ncr_Village = view.findViewById(R.id.TIL_spn_ncr_Village);
        TIL_spn_ncr_KhasraNo = view.findViewById(R.id.TIL_spn_ncr_KhasraNo);
        spn_ncr_Dist = view.findViewById(R.id.spn_ncr_Dist);
        spn_ncr_Courte = view.findViewById(R.id.spn_ncr_Courte);
        spn_ncr_Tehsil = view.findViewById(R.id.spn_ncr_Tehsil);
        spn_ncr_Village = view.findViewById(R.id.spn_ncr_Village);
        spn_ncr_Ward = view.findViewById(R.id.spn_ncr_Ward);
        spn_ncr_SheetNo = view.findViewById(R.id.spn_ncr_SheetNo);
        spn_ncr_KhasraNo = view.findViewById(R.id.spn_ncr_KhasraNo);
        lst_Khasra = view.findViewById(R.id.lst_Khasra);
        btn_ncr_Nxt_Land = view.findViewById(R.id.btn_ncr_Nxt_Land);

        // The page starts in BHU mode, matching the default radio button, so ward and sheet fields
        // stay hidden until another land type is chosen.
        RBBhuiyan.setChecked(true);
        RBBhuiyan.setSelected(true);
        LANDTYPE_FLAG = "BHU";
        TIL_spn_ncr_Ward.setVisibility(View.GONE);
        TIL_spn_ncr_SheetNo.setVisibility(View.GONE);

        // The district list is fetched once per view creation. Every later level loads only when
        // the user picks an item at the level above.
        new AsyncCallWS_District().execute();

        RadioGroup RG_LandTypes = view.findViewById(R.id.RG_LandTypes);
        // Switching land type invalidates everything below the district. Dropdowns and texts are
        // cleared, the court, tehsil and village Param slots are emptied and the khasra list is
        // replaced. District text and Param[0][1] are kept, but the tehsil adapter is now null, so
        // the user must pick the district again to reload courts and tehsils.
        RG_LandTypes.setOnCheckedChangeListener((group, checkedId) -> {
            spn_ncr_Courte.setAdapter(null);
            spn_ncr_Tehsil.setAdapter(null);
            spn_ncr_Village.setAdapter(null);
            spn_ncr_Ward.setAdapter(null);
            spn_ncr_SheetNo.setAdapter(null);
            spn_ncr_KhasraNo.setAdapter(null);
            spn_ncr_Courte.setText("");
            spn_ncr_Tehsil.setText("");
            spn_ncr_Village.setText("");
            spn_ncr_Ward.setText("");
            spn_ncr_SheetNo.setText("");
            spn_ncr_KhasraNo.setText("");
            // Param slot 4 holds the court code, 1 the tehsil code and 2 the village code, as set
            // by the item listeners below. Slot 0, the district code, is left as it is.
            CTZNEWCASEREG.Param[4][1] = "";
            CTZNEWCASEREG.Param[1][1] = "";
            CTZNEWCASEREG.Param[2][1] = "";
            // A new list, not clear(), so any earlier reference to the old list keeps its khasras.
            CTZNEWCASEREG.KhasraList = new ArrayList<>();
            lst_Khasra.setVisibility(View.GONE);
            spn_ncr_Dist.requestFocus();
            // Only the flag and the visibility of ward and sheet change here. NZL and DIV need
            // those two extra levels, BHU goes straight from village to khasra.
            switch (checkedId) {
                case R.id.RBBhuiyan:
                    LANDTYPE_FLAG = "BHU";
                    TIL_spn_ncr_Ward.setVisibility(View.GONE);
                    TIL_spn_ncr_SheetNo.setVisibility(View.GONE);
                    Toast.makeText(CTZNEWCASEREG, "\u0959सरा पांचसाला चयनित", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.RBNajool:
                    LANDTYPE_FLAG = "NZL";
                    TIL_spn_ncr_Ward.setVisibility(View.VISIBLE);
                    TIL_spn_ncr_SheetNo.setVisibility(View.VISIBLE);
                    Toast.makeText(CTZNEWCASEREG, "नजूल भूमि चयनित", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.RBDiversion:
                    LANDTYPE_FLAG = "DIV";
                    TIL_spn_ncr_Ward.setVisibility(View.VISIBLE);
                    TIL_spn_ncr_SheetNo.setVisibility(View.VISIBLE);
                    Toast.makeText(CTZNEWCASEREG, "परिवर्तित भूमि चयनित", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        // Moves the host pager to page index 2. Nothing selected here is checked first; the values
        // already sit in the host's Param and KhasraList.
        btn_ncr_Nxt_Land.setOnClickListener(v -> {
            CTZNEWCASEREG.mViewPager.setCurrentItem(2);
        });
    }

    /**
     * Parses district codes and names as two parallel lists from the tag-based response, so index
     * i in one matches index i in the other. The first name is put in the field with filtering
     * off, but Sel_Dist_Code and Param[0][1] stay unset until the user actually picks an item.
     * That pick is what starts the court and tehsil loads.
     */
    private void FillDistSpinner(String me) {
        ArrayList<String> DIST_CODE, DIST_NAME;
        DIST_CODE = Help.getTagValues(me, "district_code");
        DIST_NAME = Help.getTagValues(me, "District_Name");
        if (!DIST_NAME.isEmpty()) {
            final ArrayAdapter<String> Adapter_Districts = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, DIST_NAME);
            spn_ncr_Dist.setAdapter(Adapter_Districts);
            spn_ncr_Dist.setText(DIST_NAME.get(0), false);
            spn_ncr_Dist.setThreshold(1);
            spn_ncr_Dist.setOnItemClickListener((parent, view, position, id) -> {
                spn_ncr_Courte.setAdapter(null);
                spn_ncr_Tehsil.setAdapter(null);
                spn_ncr_Village.setAdapter(null);
                spn_ncr_Ward.setAdapter(null);
                spn_ncr_SheetNo.setAdapter(null);
                spn_ncr_KhasraNo.setAdapter(null);
                spn_ncr_Courte.setText("");
                spn_ncr_Tehsil.setText("");
                spn_ncr_Village.setText("");
                spn_ncr_Ward.setText("");
                spn_ncr_SheetNo.setText("");
                spn_ncr_KhasraNo.setText("");
                CTZNEWCASEREG.Param[4][1] = "";
                CTZNEWCASEREG.Param[1][1] = "";
                CTZNEWCASEREG.Param[2][1] = "";
                CTZNEWCASEREG.KhasraList = new ArrayList<>();
                lst_Khasra.setVisibility(View.GONE);
                Sel_Dist = spn_ncr_Dist.getText().toString().trim();
                // The code is found by position of the trimmed text in the name list. With names
                // ["A","B"] and codes ["10","20"], picking "B" gives index 1 and code "20".
                // Duplicate names resolve to the first match.
                Sel_Dist_Code = DIST_CODE.get(DIST_NAME.indexOf(spn_ncr_Dist.getText().toString().trim()));
                CTZNEWCASEREG.Param[0][1] = Sel_Dist_Code;
                // Court and tehsil loads run side by side. Only the tehsil task shows the progress
                // dialog; the court task has no dialog.
                new AsyncCallWS_GetCourte().execute();
                new AsyncCallWS_Tehsil().execute();
            });
        } else {
            Toast.makeText(CTZNEWCASEREG.getApplicationContext(), "पुनः कोशिश करें..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills tehsils from the Block_Name and Block_id1 tags as parallel lists. Emptying Param slots
     * 1 and 2 up front means a stale tehsil or village code cannot survive a new district
     * response.
     */
    private void FillTehsilSpinner(String me) {
        spn_ncr_Tehsil.setAdapter(null);
        spn_ncr_Tehsil.setText("");
        CTZNEWCASEREG.Param[1][1] = "";
        CTZNEWCASEREG.Param[2][1] = "";
        ArrayList<String> Teh_Name = Help.getTagValues(me, "Block_Name"), Teh_code = Help.getTagValues(me, "Block_id1");
        if (!Teh_Name.isEmpty()) {
            final ArrayAdapter<String> Adapter_Tehsil = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, Teh_Name);
            spn_ncr_Tehsil.setAdapter(Adapter_Tehsil);
            spn_ncr_Tehsil.setThreshold(1);
            spn_ncr_Tehsil.setVisibility(View.VISIBLE);
            spn_ncr_Tehsil.setOnItemClickListener((parent, view, position, id) -> {
                spn_ncr_Village.setAdapter(null);
                spn_ncr_Ward.setAdapter(null);
                spn_ncr_SheetNo.setAdapter(null);
                spn_ncr_KhasraNo.setAdapter(null);
                spn_ncr_Village.setText("");
                spn_ncr_Ward.setText("");
                spn_ncr_SheetNo.setText("");
                spn_ncr_KhasraNo.setText("");
                CTZNEWCASEREG.KhasraList = new ArrayList<>();
                lst_Khasra.setVisibility(View.GONE);
                Sel_Teh_Code = Teh_code.get(Teh_Name.indexOf(spn_ncr_Tehsil.getText().toString().trim()));
                CTZNEWCASEREG.Param[1][1] = "";
                CTZNEWCASEREG.Param[2][1] = "";
                // A tehsil code of "0" counts as no choice. Param slots 1 and 2 are left empty and
                // nothing further loads.
                if (!Sel_Teh_Code.equals("0")) {
                    CTZNEWCASEREG.Param[1][1] = Sel_Teh_Code;
                    // BHU tehsils lead to villages from the revenue village service. NZL and DIV
                    // tehsils lead to the town list, loaded by the master task with flag TWN.
                    if (LANDTYPE_FLAG.equals("BHU")) {
                        new AsyncCallWS_Village().execute();
                    } else {
                        MasterFlag = "TWN";
                        new AsyncCallWS_GetMaster().execute();
                    }
                }
            });
        } else {
            Toast.makeText(CTZNEWCASEREG.getApplicationContext(), "डाटा नहीं मिला.. पुनः कोशिश करें..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used only on the BHU path. Village names come from village_name and codes from vsrno. The
     * vsrno code becomes both Sel_Vill and Param[2][1], and the BHU plot-detail request later
     * sends it as Srno.
     */
    private void FillVillageSpinner_For_BHU(String me) {
        spn_ncr_Village.setAdapter(null);
        spn_ncr_Village.setText("");
        CTZNEWCASEREG.Param[2][1] = "";
        ArrayList<String> Vill_Name = Help.getTagValues(me, "village_name"), Vill_code = Help.getTagValues(me, "vsrno");
        if (Vill_Name != null) {
            final ArrayAdapter<String> Adapter_Tehsil = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, Vill_Name);
            spn_ncr_Village.setAdapter(Adapter_Tehsil);
            spn_ncr_Village.setThreshold(1);
            spn_ncr_Village.setVisibility(View.VISIBLE);
            spn_ncr_Village.setOnItemClickListener((parent, view, position, id) -> {
                spn_ncr_Ward.setAdapter(null);
                spn_ncr_SheetNo.setAdapter(null);
                spn_ncr_KhasraNo.setAdapter(null);
                spn_ncr_Ward.setText("");
                spn_ncr_SheetNo.setText("");
                spn_ncr_KhasraNo.setText("");
                CTZNEWCASEREG.KhasraList = new ArrayList<>();
                lst_Khasra.setVisibility(View.GONE);
                Sel_Vill = Vill_code.get(Vill_Name.indexOf(spn_ncr_Village.getText().toString().trim()));
                CTZNEWCASEREG.Param[2][1] = Sel_Vill;
                // For BHU the master task sends only srno and hands the result to Fill_Khasra
                // whatever MasterFlag holds, so the flag set here changes only the non-BHU
                // routing.
                if (LANDTYPE_FLAG.equals("BHU")) {
                    MasterFlag = "PLT";
                } else {
                    MasterFlag = "WRD";
                }
                new AsyncCallWS_GetMaster().execute();
            });
        } else {
            Toast.makeText(CTZNEWCASEREG.getApplicationContext(), "डाटा नहीं मिला.. पुनः कोशिश करें..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Court names come from OfficeName and codes from OfficeCode. The picked code goes to
     * Param[4][1] and touches no other level.
     */
    private void FillNyayalayaNameSpinner(String me) {
        spn_ncr_Courte.setAdapter(null);
        spn_ncr_Courte.setText("");
        CTZNEWCASEREG.Param[4][1] = "";
        ArrayList<String> Nya_Name = Help.getTagValues(me, "OfficeName"), Nay_Code = Help.getTagValues(me, "OfficeCode");
        if (!Nya_Name.isEmpty()) {
            final ArrayAdapter<String> Adapter_Court = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, Nya_Name);
            spn_ncr_Courte.setAdapter(Adapter_Court);
            spn_ncr_Courte.setThreshold(1);
            spn_ncr_Courte.setVisibility(View.VISIBLE);
            spn_ncr_Courte.setOnItemClickListener((parent, view, position, id) -> {
                Sel_Courte = Nay_Code.get(Nya_Name.indexOf(spn_ncr_Courte.getText().toString().trim()));
                CTZNEWCASEREG.Param[4][1] = Sel_Courte;
            });
        } else {
            Toast.makeText(CTZNEWCASEREG.getApplicationContext(), "डाटा नहीं मिला.. पुनः कोशिश करें..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * NZL/DIV town level. Two code lists are kept in step with the names: villno becomes Sel_Vill,
     * which the master task sends as TownCode, while vsrno goes into Param[2][1] for the host. For
     * a town at index 3, Sel_Vill is villno[3] and Param[2][1] is vsrno[3].
     */
    private void FillTownSpinner(String me) {
        spn_ncr_Village.setAdapter(null);
        spn_ncr_Village.setText("");
        ArrayList<String> Village_Name = Help.getTagValues(me, "villcdname"),
                Village_Code_1 = Help.getTagValues(me, "villno"),
                Village_Code_2 = Help.getTagValues(me, "vsrno");
        if (!Village_Name.isEmpty()) {
            final ArrayAdapter<String> Adapter_Village = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, Village_Name);
            spn_ncr_Village.setAdapter(Adapter_Village);
            spn_ncr_Village.setThreshold(1);
            spn_ncr_Village.setOnItemClickListener((parent, view, position, id) -> {
                spn_ncr_Ward.setAdapter(null);
                spn_ncr_SheetNo.setAdapter(null);
                spn_ncr_KhasraNo.setAdapter(null);
                spn_ncr_Ward.setText("");
                spn_ncr_SheetNo.setText("");
                spn_ncr_KhasraNo.setText("");
                CTZNEWCASEREG.KhasraList = new ArrayList<>();
                lst_Khasra.setVisibility(View.GONE);
                Sel_Vill = Village_Code_1.get(Village_Name.indexOf(spn_ncr_Village.getText().toString().trim()));
                CTZNEWCASEREG.Param[2][1] = Village_Code_2.get(Village_Name.indexOf(spn_ncr_Village.getText().toString().trim()));
                // Param[2][1] is already set at this point, but a code of "0" or the listed prompt
                // text does not start the ward load.
                if (!Sel_Vill.equals("0") && !Sel_Vill.equals("- कृपया शहर चुनें -")) {
                    MasterFlag = "WRD";
                    new AsyncCallWS_GetMaster().execute();
                }
            });
        } else {
            Help.ErrorSnackBar(btn_ncr_Nxt_Land, "पुनः प्रयास करें ...");
        }
    }

    /**
     * Ward names from Wardname, codes from WardCode. A response with zero or one ward name is
     * handled as a failure and shows the retry snackbar instead of a dropdown.
     */
    private void FillWardSpinner(String me) {
        spn_ncr_Ward.setAdapter(null);
        spn_ncr_Ward.setText("");
        ArrayList<String> Ward_Name = Help.getTagValues(me, "Wardname"),
                Ward_Code = Help.getTagValues(me, "WardCode");
        if (Ward_Name.size() > 1) {
            final ArrayAdapter<String> Adapter_Ward = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, Ward_Name);
            spn_ncr_Ward.setAdapter(Adapter_Ward);
            spn_ncr_Ward.setThreshold(1);
            spn_ncr_Ward.setVisibility(View.VISIBLE);
            spn_ncr_Ward.setOnItemClickListener((parent, view, position, id) -> {
                spn_ncr_SheetNo.setAdapter(null);
                spn_ncr_KhasraNo.setAdapter(null);
                spn_ncr_SheetNo.setText("");
                spn_ncr_KhasraNo.setText("");
                CTZNEWCASEREG.KhasraList = new ArrayList<>();
                lst_Khasra.setVisibility(View.GONE);
                Sel_Ward = Ward_Code.get(Ward_Name.indexOf(spn_ncr_Ward.getText().toString().trim()));
                if (!Sel_Ward.equals("0") && !Sel_Ward.equals("- कृपया वार्ड चुनें -")) {
                    // On the non-BHU paths this moves the master task to the sheet level. If
                    // LANDTYPE_FLAG is BHU, MasterFlag keeps its previous value.
                    if (!LANDTYPE_FLAG.equals("BHU")) {
                        MasterFlag = "SHT";
                    }
                    new AsyncCallWS_GetMaster().execute();
                }
            });
        } else {
            Help.ErrorSnackBar(btn_ncr_Nxt_Land, "पुनः प्रयास करें ...");
        }
    }

    /**
     * The dropdown lists SheetNo values. The matching recordcode, found by the same index, is what
     * the master and plot-detail tasks send. With SheetNo ["S1","S2"] and recordcode ["R1","R2"],
     * picking "S2" sets Sel_recordcode to "R2" and Sel_Sheet to "S2".
     */
    private void FillSHEETSpinner(String me) {
        spn_ncr_SheetNo.setAdapter(null);
        spn_ncr_SheetNo.setText("");
        ArrayList<String> SheetNo_Name = Help.getTagValues(me, "recordcode"),
                SheetNo_Code = Help.getTagValues(me, "SheetNo");
        if (!SheetNo_Name.isEmpty()) {
            final ArrayAdapter<String> Adapter_SheetNo = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, SheetNo_Code);
            spn_ncr_SheetNo.setAdapter(Adapter_SheetNo);
            spn_ncr_SheetNo.setThreshold(1);
            spn_ncr_SheetNo.setVisibility(View.VISIBLE);
            spn_ncr_SheetNo.setOnItemClickListener((parent, view, position, id) -> {
                spn_ncr_KhasraNo.setAdapter(null);
                spn_ncr_KhasraNo.setText("");
                CTZNEWCASEREG.KhasraList = new ArrayList<>();
                lst_Khasra.setVisibility(View.GONE);
                Sel_recordcode = SheetNo_Name.get(SheetNo_Code.indexOf(spn_ncr_SheetNo.getText().toString().trim()));
                Sel_Sheet = spn_ncr_SheetNo.getText().toString().trim();
                // A sheet of "0" or the listed prompt text is not loaded further; otherwise the
                // master task fetches plots with flag PLT.
                if (!Sel_Sheet.equals("0") && !Sel_Sheet.equals("- कृपया शीट / ब्लॉक चुनें -")) {
                    MasterFlag = "PLT";
                    new AsyncCallWS_GetMaster().execute();
                }
            });
        } else {
            Help.ErrorSnackBar(btn_ncr_Nxt_Land, "पुनः प्रयास करें ...");
        }
    }

    /**
     * Plot level for NZL/DIV, reached from the master task with flag PLT. It reads the tag-based
     * response, using khasrano for BHU and plot_no otherwise, and wipes the khasra list before
     * filling the dropdown.
     */
    private void Fill_Plot(String me) {
        spn_ncr_KhasraNo.setAdapter(null);
        spn_ncr_KhasraNo.setText("");
        CTZNEWCASEREG.KhasraList = new ArrayList<>();
        lst_Khasra.setVisibility(View.GONE);
        ArrayList<String> Plot_array;
        if (LANDTYPE_FLAG.equals("BHU")) {
            Plot_array = Help.getTagValues(me, "khasrano");
        } else {
            Plot_array = Help.getTagValues(me, "plot_no");
        }
        if (!Plot_array.isEmpty()) {
            final ArrayAdapter<String> Adapter_Plots = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, Plot_array);
            spn_ncr_KhasraNo.setAdapter(Adapter_Plots);
            spn_ncr_KhasraNo.setVisibility(View.VISIBLE);
            // Each pick starts a detail lookup. The service is chosen by LANDTYPE_FLAG, and in
            // this class the flag only ever holds one of the three tested values. Picking several
            // plots one after another adds each to the list through FillAreaListForMultiple.
            spn_ncr_KhasraNo.setOnItemClickListener((parent, view, position, id) -> {
                Sel_Khasra = spn_ncr_KhasraNo.getText().toString().trim();
                if (!Sel_Khasra.equals("0") && !Sel_Khasra.equals("- कृपया भूखण्ड चुनें -")) {
                    if (LANDTYPE_FLAG.equals("BHU")) {
                        new AsyncCallWS_GetPlotDetail_BHU().execute();
                    }
                    if (LANDTYPE_FLAG.equals("NZL")) {
                        new AsyncCallWS_GetPlotDetail_NZL().execute();
                    }
                    if (LANDTYPE_FLAG.equals("DIV")) {
                        new AsyncCallWS_GetPlotDetail_DIV().execute();
                    }
                }
            });
        } else {
            Help.ErrorSnackBar(btn_ncr_Nxt_Land, "पुनः प्रयास करें ...");
        }
    }

    /**
     * BHU khasra level, fed by the master task's BHU branch. Unlike Fill_Plot it reads the
     * response with getJsonOBjValues. A literal "Error" response returns before anything is
     * cleared, so the previous dropdown and khasra list stay in place.
     */
    private void Fill_Khasra(String me) {
        if (me.equals("Error")) return;
        spn_ncr_KhasraNo.setAdapter(null);
        spn_ncr_KhasraNo.setText("");
        CTZNEWCASEREG.KhasraList = new ArrayList<>();
        lst_Khasra.setVisibility(View.GONE);
        ArrayList<String> Plot_array;
        if (LANDTYPE_FLAG.equals("BHU")) {
            Plot_array = Help.getJsonOBjValues(me, "khasrano");
        } else {
            Plot_array = Help.getJsonOBjValues(me, "plot_no");
        }
        if (!Plot_array.isEmpty()) {
            final ArrayAdapter<String> Adapter_Plots = new ArrayAdapter<>
                    (getContext(), R.layout.autocomplete_dropdown_item, Plot_array);
            spn_ncr_KhasraNo.setAdapter(Adapter_Plots);
            spn_ncr_KhasraNo.setVisibility(View.VISIBLE);
            spn_ncr_KhasraNo.setOnItemClickListener((parent, view, position, id) -> {
                Sel_Khasra = spn_ncr_KhasraNo.getText().toString().trim();
                if (!Sel_Khasra.equals("0") && !Sel_Khasra.equals("- कृपया भूखण्ड चुनें -")) {
                    if (LANDTYPE_FLAG.equals("BHU")) {
                        new AsyncCallWS_GetPlotDetail_BHU().execute();
                    }
                    if (LANDTYPE_FLAG.equals("NZL")) {
                        new AsyncCallWS_GetPlotDetail_NZL().execute();
                    }
                    if (LANDTYPE_FLAG.equals("DIV")) {
                        new AsyncCallWS_GetPlotDetail_DIV().execute();
                    }
                }
            });
        } else {
            Help.ErrorSnackBar(btn_ncr_Nxt_Land, "पुनः प्रयास करें ...");
        }
    }

    /**
     * Takes the area of the picked khasra or plot from the first object of the JSON array
     * response: key "Area" for BHU, "area_foot" otherwise. It then appends a new entry to the
     * host's KhasraList unless an equal one is already there.
     */
    private void FillAreaListForMultiple(String me) {
        String Area = "";
        String AreaKey;
        if (LANDTYPE_FLAG.equals("BHU")) {
            AreaKey = "Area";
        } else {
            AreaKey = "area_foot";
        }
        if (!me.equals("Error")) {
            JSONArray Root_Array;
            try {
                Root_Array = new JSONArray(me);
                JSONObject Child_Obj = Root_Array.getJSONObject(0);
                Area = Child_Obj.getString(AreaKey);
            } catch (JSONException e) {
                e.printStackTrace();
                Area = "0.000";
            }
            boolean Found = false;
            EditModel editModel = new EditModel();
            editModel.SetVal_InEditModel(Area, Sel_Khasra);
            // An entry counts as a duplicate only if both khasra and area match. With
            // ("45","0.120") already listed, picking 45 again with area "0.120" only warns, while
            // the same 45 with area "0.200" is added.
            for (int i = 0; i < CTZNEWCASEREG.KhasraList.size(); i++) {
                if (CTZNEWCASEREG.KhasraList.get(i).get_lblKhasraValue().equals(Sel_Khasra) &&
                        CTZNEWCASEREG.KhasraList.get(i).get_lblAreaValue().equals(Area)) {
                    Found = true;
                    Help.WarnSnackBar(btn_ncr_Nxt_Land, "चयनित \u0959सरा पहले से मौजूद है..");
                    break;
                }
            }
            if (!Found) {
                CTZNEWCASEREG.KhasraList.add(editModel);
            }
            // A new adapter over the same list object, so the ListView shows the list as it now
            // stands, including entries added before.
            customeAdapter = new CustomeAdapter(CTZNEWCASEREG.getApplicationContext(), CTZNEWCASEREG.KhasraList);
            lst_Khasra.setVisibility(View.VISIBLE);
            lst_Khasra.setAdapter(customeAdapter);
        } else {
            Help.WarnSnackBar(btn_ncr_Nxt_Land, "चयनित खसरे की जानकारी नहीं पाया गया पुनः प्रयास करें");
            spn_ncr_KhasraNo.setSelection(0);
        }
    }

    /**
     * Loads all districts with no parameters through GetServiceResult_RC, under the progress
     * dialog.
     */
    private class AsyncCallWS_District extends AsyncTask<Void, Void, Void> {
        String SetServiceName = "GetDistrictName_RC";

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_District");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_District");
            SR_District = Help.GetServiceResult_RC(SetServiceName, null,
                            DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_District");
            PBar.dismiss();
            // An empty response leaves the district dropdown unfilled, with no message;
            // FillDistSpinner's own toast covers only a response with no names.
            if (!SR_District.isEmpty()) {
                FillDistSpinner(SR_District);
            }
        }
    }

    /**
     * Area lookup for a BHU khasra. Sends the village vsrno as Srno and the picked khasra text as
     * KhasraNo.
     */
    private class AsyncCallWS_GetPlotDetail_BHU extends AsyncTask<Void, Void, Void> {
        String SetServiceName = "Get_Owener_with_srno_Khasra_JS";

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetPlotDetail_BHU");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetPlotDetail_BHU");
            String[][] ECRparam = new String[2][2];
            ECRparam[0][0] = "Srno";
            ECRparam[0][1] = Sel_Vill;
            ECRparam[1][0] = "KhasraNo";
            ECRparam[1][1] = Sel_Khasra;
            SR_BHU = Help.GetServiceResult(SetServiceName, ECRparam,
                            DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetPlotDetail_BHU");
            PBar.dismiss();
            // Only a non-empty response reaches FillAreaListForMultiple, which also treats the
            // text "Error" as a failed lookup.
            if (!SR_BHU.isEmpty()) {
                FillAreaListForMultiple(SR_BHU);
            }
        }
    }

    /**
     * Area lookup for a Najool plot, keyed by plot text and the recordcode looked up in
     * FillSHEETSpinner.
     */
    private class AsyncCallWS_GetPlotDetail_NZL extends AsyncTask<Void, Void, Void> {
        String SetServiceName = "Get_NajoolPlotDetails_JS";

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetPlotDetail_NZL");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetPlotDetail_NZL");
            String[][] ECRparam = new String[2][2];
            ECRparam[0][0] = "plotno";
            ECRparam[0][1] = Sel_Khasra;
            ECRparam[1][0] = "recordcode";
            ECRparam[1][1] = Sel_recordcode;
            SR_NZL = Help.GetServiceResult(SetServiceName, ECRparam,
                            DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetPlotDetail_NZL");
            PBar.dismiss();
            if (!SR_NZL.isEmpty()) {
                FillAreaListForMultiple(SR_NZL);
            }
        }
    }

    /**
     * Area lookup for a diversion plot; same parameters as the Najool lookup, sent to the
     * diversion service.
     */
    private class AsyncCallWS_GetPlotDetail_DIV extends AsyncTask<Void, Void, Void> {
        String SetServiceName = "Get_DiversionPlotDetails_JS";

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetPlotDetail_DIV");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetPlotDetail_DIV");
            String[][] ECRparam = new String[2][2];
            ECRparam[0][0] = "plotno";
            ECRparam[0][1] = Sel_Khasra;
            ECRparam[1][0] = "recordcode";
            ECRparam[1][1] = Sel_recordcode;
            SR_DIV = Help.GetServiceResult(SetServiceName, ECRparam,
                            DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetPlotDetail_DIV");
            PBar.dismiss();
            if (!SR_DIV.isEmpty()) {
                FillAreaListForMultiple(SR_DIV);
            }
        }
    }

    /**
     * One task serves every master level. The service name comes from LANDTYPE_FLAG, and the level
     * comes from MasterFlag, which must be set before execute() because it is sent as the Flag
     * parameter and read again in onPostExecute for routing.
     */
    private class AsyncCallWS_GetMaster extends AsyncTask<Void, Void, Void> {
        String SetServiceName;

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetMaster");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetMaster");
            if (LANDTYPE_FLAG.equals("NZL")) {
                SetServiceName = "Get_NajoolMaster_rc";
            }
            if (LANDTYPE_FLAG.equals("DIV")) {
                SetServiceName = "Get_DiversionMaster_rc";
            }
            if (LANDTYPE_FLAG.equals("BHU")) {
                SetServiceName = "Get_KhasraList_with_srno_JS";
            }
            // All six parameters are sent for NZL/DIV at every level, so codes picked earlier in
            // the chain travel along with the current flag. Levels not reached yet send whatever
            // the Sel_ fields hold, empty strings at first.
            String[][] ECRparam = new String[6][2];
            ECRparam[0][0] = "distcode";
            ECRparam[0][1] = Sel_Dist_Code;
            ECRparam[1][0] = "tehsilcode";
            ECRparam[1][1] = Sel_Teh_Code;
            ECRparam[2][0] = "TownCode";
            ECRparam[2][1] = Sel_Vill;
            ECRparam[3][0] = "WardCode";
            ECRparam[3][1] = Sel_Ward;
            ECRparam[4][0] = "SheetNo";
            ECRparam[4][1] = Sel_recordcode;
            ECRparam[5][0] = "Flag";
            ECRparam[5][1] = MasterFlag;
            if (LANDTYPE_FLAG.equals("NZL")) {
                SR_GetMaster = Help.GetServiceResult(SetServiceName, ECRparam,
                        DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            }
            if (LANDTYPE_FLAG.equals("DIV")) {
                SR_GetMaster = Help.GetServiceResult(SetServiceName, ECRparam,
                        DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            }
            // BHU takes a separate one-parameter request carrying only the village vsrno, and
            // ignores the six-entry array.
            if (LANDTYPE_FLAG.equals("BHU")) {
                String[][] ECRparam1 = new String[1][2];
                ECRparam1[0][0] = "srno";
                ECRparam1[0][1] = Sel_Vill;
                SR_GetMaster = Help.GetServiceResult(SetServiceName, ECRparam1,
                                DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetMaster");
            PBar.dismiss();
            // For NZL/DIV the response goes to the filler matching MasterFlag: TWN to towns, WRD
            // to wards, SHT to sheets, PLT to plots. Any other flag value fills nothing.
            if (!SR_GetMaster.isEmpty()) {
                if (LANDTYPE_FLAG.equals("BHU")) {
                    Fill_Khasra(SR_GetMaster);
                } else {
                    if (MasterFlag.equals("TWN")) {
                        FillTownSpinner(SR_GetMaster);
                    }
                    if (MasterFlag.equals("WRD")) {
                        FillWardSpinner(SR_GetMaster);
                    }
                    if (MasterFlag.equals("SHT")) {
                        FillSHEETSpinner(SR_GetMaster);
                    }
                    if (MasterFlag.equals("PLT")) {
                        Fill_Plot(SR_GetMaster);
                    }
                }
            }
        }
    }

    /**
     * BHU villages for the chosen district and tehsil codes, through GetServiceResult_RC.
     */
    private class AsyncCallWS_Village extends AsyncTask<Void, Void, Void> {
        String SetServiceName = "GetVillagesOfTehsils_RC";

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute: AsyncCallWS_Village");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_Village");
            String[][] ECRparam = new String[2][2];
            ECRparam[0][0] = "DistID";
            ECRparam[0][1] = Sel_Dist_Code;
            ECRparam[1][0] = "TehsilID";
            ECRparam[1][1] = Sel_Teh_Code;
            SR_Village = Help.GetServiceResult_RC(SetServiceName, ECRparam,
                            DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_Village");
            PBar.dismiss();
            if (!SR_Village.isEmpty()) {
                FillVillageSpinner_For_BHU(SR_Village);
            }
        }
    }

    /**
     * Court list for the chosen district. It shows no progress dialog and leaves PBar alone, so it
     * can run next to the tehsil task without touching its dialog.
     */
    private class AsyncCallWS_GetCourte extends AsyncTask<Void, Void, Void> {
        String SetServiceName = "GetOfficeWithOfficer";

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetCourte");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetCourte");
            String[][] ECRparam = new String[1][2];
            ECRparam[0][0] = "DISTCODE";
            ECRparam[0][1] = Sel_Dist_Code;
            SR_GetCourte = Help.GetServiceResult(SetServiceName, ECRparam,
                            DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetCourte");
            if (!SR_GetCourte.isEmpty()) {
                FillNyayalayaNameSpinner(SR_GetCourte);
            }
        }
    }

    /**
     * Tehsils for the chosen district code. This is the second task started by a district pick,
     * and its result opens the rest of the chain.
     */
    private class AsyncCallWS_Tehsil extends AsyncTask<Void, Void, Void> {
        String SetServiceName = "GetTehsilsOfDistrict_RC";

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_Tehsil");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground : AsyncCallWS_Tehsil");
            String[][] ECRparam = new String[1][2];
            ECRparam[0][0] = "DistID";
            ECRparam[0][1] = Sel_Dist_Code;
            SR_Tehsil = Help.GetServiceResult_RC(SetServiceName, ECRparam,
                                DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute :  AsyncCallWS_Tehsil");
            PBar.dismiss();
            if (!SR_Tehsil.isEmpty()) {
                FillTehsilSpinner(SR_Tehsil);
            }
        }
    }
}
