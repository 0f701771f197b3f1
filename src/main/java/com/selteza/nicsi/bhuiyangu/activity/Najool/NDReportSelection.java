/*
 * Drives a cascading district, tehsil and town choice that ends in an owner and plot list, then
 * opens NDPlotDetails for the picked plot. Every pick sets the shared fields MethodCalled,
 * MasterFlag or SearchByFlag and then starts a fresh AsyncCallWS. That task reads those same
 * fields in the background to pick a SOAP method, with a Najool or Diversion variant chosen by
 * ReportFlag, and stores the reply in ServiceResult. onPostExecute reads the fields again to
 * choose which fill method builds the next dropdown and its click handler. The steps must run in
 * order: district, tehsil, town, owner entry, then the button.
 */
package com.selteza.nicsi.bhuiyangu.activity.Najool;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

public class NDReportSelection extends AppCompatActivity {

    AutoCompleteTextView  spn_dist, spn_tehsil, spn_Town,txtByOwnerName;

    TextInputLayout   TIL_spn_Town,  TIL_spn_tahsil,TIL_txtByOwnerName;

    Button btnShowNDReport;

    BhuiyanHelper help;

    DBHelper dbhelp;

    TransparentProgressDialog PDialog;

    String ServiceResult;
    /**
     * Sent to the service as "Flag", and read again in onPostExecute to choose the fill method:
     * "DST" for districts, "TEH" for tehsils, "TWN" for towns.
     */
    String MasterFlag = "DST";
    /**
     * These hold codes looked up from the parallel code lists, not the Hindi display names the
     * user sees.
     */
    String SelectedDist = "", SelectedTehsil = "", SelectedTown = "", SelectedWard = "", SelectedSheet = "", SelectedPlot="";

    /**
     * Selects which parameter set doInBackground builds and which branch onPostExecute follows.
     */
    String  MethodCalled = "";

    /**
     * Set from the owner list together with SelectedPlot, and also sent as "SheetNo" in master
     * requests.
     */
    String SelectedRecordCode = "";

    /**
     * ReportFlag comes from the "ReportType" extra and picks between the Najool and Diversion
     * services; SearchByFlag becomes "OWNER" once a town is picked.
     */
    String ReportFlag,SearchByFlag  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndreport_selection);

        InitializeControl();

        btnShowNDReport.setOnClickListener(v -> {
            // Plot and record code are set only by picking an entry in the owner list, and a new
            // town pick clears both, so a stale pick cannot be submitted.
            if(SelectedPlot.equals("")||SelectedRecordCode.equals("")||ReportFlag.equals("")){
                help.ErrorSnackBar(btnShowNDReport,"कृपया भूखण्ड अथवा भूस्वामी की जानकारी प्रविष्ट करें");
            }
            else{
                Intent intent=new Intent(NDReportSelection.this,NDPlotDetails.class);
                // The details screen gets ReportFlag so it can query the same data set that the
                // list came from.
                intent.putExtra("ReportFlag",ReportFlag);
                intent.putExtra("plotno",SelectedPlot);
                intent.putExtra("recordcode",SelectedRecordCode);
                startActivity(intent);
            }
        });

    }

    void InitializeControl() {
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            ReportFlag = getIntent().getStringExtra("ReportType");

            // Any other ReportFlag value leaves the activity's default title in place.
            if(ReportFlag.equals("NAJOOL")){
                setTitle(" नजूल संधारण \u0959सरा विवरण ");
            } else if (ReportFlag.equals("DIVERSION")){
                setTitle(" परवर्तित संधारण \u0959सरा विवरण ");
            }
        }
        dbhelp = new DBHelper(getApplicationContext());
        help = new BhuiyanHelper();

        spn_dist = (AutoCompleteTextView) findViewById(R.id.spn_dist);
        spn_tehsil = (AutoCompleteTextView) findViewById(R.id.spn_tehsil);
        spn_Town = (AutoCompleteTextView) findViewById(R.id.spn_Town);
        txtByOwnerName = (AutoCompleteTextView) findViewById(R.id.txtByOwnerName);

        btnShowNDReport = (Button) findViewById(R.id.btnShowNDReport);

        TIL_spn_tahsil = (TextInputLayout) findViewById(R.id.TIL_spn_tahsil);
        TIL_spn_Town = (TextInputLayout) findViewById(R.id.TIL_spn_Town);
        TIL_txtByOwnerName = (TextInputLayout) findViewById(R.id.TIL_txtByOwnerName);

        // Only digits, Devanagari characters and a few punctuation marks are accepted
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // If any character of the inserted text falls outside the allowed set, the whole chunk
            // is rejected. For example, pasting "राम1a" returns "" and shows the error, while
            // returning null keeps the input as typed.
            for (int i = start; i < end; i++) {
                if ((source.charAt(i) >= '0' && source.charAt(i) <= '9') || (source.charAt(i) >= '\u0900' && source.charAt(i) <= '\u097F') || source.charAt(i) == ' ' || source.charAt(i) == '(' || source.charAt(i) == ')' || source.charAt(i) == '/' || source.charAt(i) == ',' || source.charAt(i) == '.' || source.charAt(i) == '-') {

                } else {
                    txtByOwnerName.setError("कृपया हिंदी में लिखें..");
                    return "";
                }
            }
            return null;
        };
        txtByOwnerName.setFilters(new InputFilter[]{filter});

        MethodCalled = "FillMaster";
        // The first request loads districts, and all location codes are still empty at this point.
        MasterFlag = "DST";

        new AsyncCallWS().execute();
    }


    /**
     * One instance is made per request, and it reads the shared selection fields when it runs. The
     * progress dialog is shown before the call and dismissed after it.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");

            // Each run replaces PDialog, so the dismiss in onPostExecute acts on the dialog this
            // run created.
            PDialog = new TransparentProgressDialog(NDReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");


            if (MethodCalled == "FillMaster") {

                // Levels not chosen yet are sent as empty strings. The first call sends every code
                // as "" with Flag "DST", and after a district pick distcode is filled and Flag
                // becomes "TEH".
                String[][] array = new String[6][2];
                array[0][0] = "distcode";
                array[0][1] = SelectedDist;

                array[1][0] = "tehsilcode";
                array[1][1] = SelectedTehsil;

                array[2][0] = "TownCode";
                array[2][1] = SelectedTown;

                array[3][0] = "WardCode";
                array[3][1] = SelectedWard;

                array[4][0] = "SheetNo";
                array[4][1] = SelectedRecordCode;

                array[5][0] = "Flag";
                array[5][1] = MasterFlag;

                if (MasterFlag.equals("PLT")) {
                    Log.d("", "");
                }

                // The method name prefix follows ReportFlag. If neither value matches,
                // ServiceResult keeps whatever the previous call left in it.
                if (ReportFlag.equals("NAJOOL")) {
                    ServiceResult = help.GetServiceResult("Get_NajoolMaster_JS", array, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                }else if(ReportFlag.equals("DIVERSION")){
                    ServiceResult = help.GetServiceResult("Get_DiversionMaster_JS", array, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                }
            }

            if (MethodCalled.equals("FillPlotDetail")) {
                // Fetches the details of one plot, keyed by plot number and record code.
                String[][] array = new String[2][2];

                array[0][0] = "plotno";
                array[0][1] = SelectedPlot;

                array[1][0] = "recordcode";
                array[1][1] = SelectedRecordCode;


                if (ReportFlag.equals("NAJOOL")) {
                    ServiceResult = help.GetServiceResult("Get_NajoolPlotDetails_JS", array, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                }
                if (ReportFlag.equals("DIVERSION")) {
                    ServiceResult = help.GetServiceResult("Get_DiversionPlotDetails_JS", array, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                }
            }

            if (MethodCalled == "SEARCH_BY") {

                // After a town pick this asks for the owner and plot list of that town, with flag
                // "OWNER".
                String[][] array = new String[4][2];

                array[0][0] = "distcode";
                array[0][1] = SelectedDist;

                array[1][0] = "tehsilcode";
                array[1][1] = SelectedTehsil;

                array[2][0] = "towncode";
                array[2][1] = SelectedTown;

                array[3][0] = "flag";
                array[3][1] = SearchByFlag;

                if (ReportFlag.equals("NAJOOL")) {
                    ServiceResult = help.GetServiceResult("Get_Najool_Plots_JS", array, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                }
                if (ReportFlag.equals("DIVERSION")) {
                    ServiceResult = help.GetServiceResult("Get_Diversion_Plots_JS", array, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");

            // A null or empty reply updates no dropdown, but the dialog is still dismissed below.
            if (ServiceResult != null && ServiceResult != "") {

                if (MethodCalled == "FillMaster") {
                    if (MasterFlag.equals("DST")) {
                        FillDistricSpinner(ServiceResult);
                    }
                    if (MasterFlag.equals("TEH")) {
                        FillTahsilSpinner(ServiceResult);
                    }
                    if (MasterFlag.equals("TWN")) {
                        FillTownSpinner(ServiceResult);
                    }
                }

                if (MethodCalled == "SEARCH_BY") {
                    FillToAutoComplete(ServiceResult);
                }

            }
            PDialog.dismiss();
        }


    }

    private void FillDistricSpinner(String jsonobj) {

        // The literal reply "Error" leaves the district field without an adapter.
        if (jsonobj.equals("Error")) {
            return;
        }

        // Names and codes are read as two lists from the same JSON, so position i in one matches
        // position i in the other.
        final ArrayList arrayList = help.getJsonOBjValues(jsonobj, "Dist_Name_hi");
        final ArrayList jsonArrayList = help.getJsonOBjValues(jsonobj, "Dist_Code"); // NON-NLS

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, arrayList);

        spn_dist.setAdapter(adapter);

        // A threshold of 1 shows suggestions after one typed character.
        spn_dist.setThreshold(1);

        spn_dist.setOnItemClickListener((parent, view, position, id) -> {
            // Lower levels are hidden and cleared first, so towns or owners from the previous
            // district cannot stay selectable.
            TIL_spn_Town.setVisibility(View.GONE);
            spn_Town.setAdapter(null);

            btnShowNDReport.setVisibility(View.GONE);
            TIL_txtByOwnerName.setVisibility(View.GONE);

            TIL_spn_tahsil.setVisibility(View.VISIBLE);
            spn_tehsil.setAdapter(null);

            // The typed text is found in the name list and the code at the same index is taken. If
            // names are [X, Y] and codes [10, 20], picking Y gives "20". With duplicate names, the
            // first match wins.
            SelectedDist = (String) jsonArrayList.get(arrayList.indexOf(spn_dist.getText().toString().trim()));
            MethodCalled = "FillMaster";
            MasterFlag = "TEH";

            new NDReportSelection.AsyncCallWS().execute();
        });

    }

    private void FillTahsilSpinner(String jsonobj) {
        final ArrayList jsonArrayList = help.getJsonOBjValues(jsonobj, "tehsil_cd"); // NON-NLS
        final ArrayList arrayList = help.getJsonOBjValues(jsonobj, "tehsil_name_hi");
        // An empty tehsil list shows a retry snackbar and leaves the tehsil field with no adapter,
        // since the district pick cleared it.
        if (jsonArrayList.size() > 0) {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, arrayList);
            spn_tehsil.setAdapter(adapter);
            spn_tehsil.setThreshold(1);
            spn_tehsil.setOnItemClickListener((parent, view, position, id) -> {
                // Picking a tehsil reveals the town field and clears any earlier towns and owner
                // list before loading the new towns.
                TIL_spn_Town.setVisibility(View.VISIBLE);
                spn_Town.setAdapter(null);
                btnShowNDReport.setVisibility(View.GONE);
                TIL_txtByOwnerName.setVisibility(View.GONE);

                SelectedTehsil = (String) jsonArrayList.get(arrayList.indexOf(spn_tehsil.getText().toString().trim()));
                MethodCalled = "FillMaster";
                MasterFlag = "TWN";
                new NDReportSelection.AsyncCallWS().execute();
            });
        } else {
            help.TryAgainSnackBar(btnShowNDReport);
        }
    }

    private void FillTownSpinner(String jsonobj) {
        // Town codes come from "villno" and town labels from "villcdname", matched by index.
        final ArrayList jsonArrayList = help.getJsonOBjValues(jsonobj, "villno"); // NON-NLS
        final ArrayList arrayList = help.getJsonOBjValues(jsonobj, "villcdname"); // NON-NLS
        if (jsonArrayList.size() > 0) {

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, arrayList);

            spn_Town.setAdapter(adapter);

            spn_Town.setThreshold(1);

            spn_Town.setOnItemClickListener((parent, view, position, id) -> {
                btnShowNDReport.setVisibility(View.GONE);

                SelectedTown = (String) jsonArrayList.get(arrayList.indexOf(spn_Town.getText().toString().trim()));
                // Both are cleared so the button check fails until an owner entry from the new
                // town is picked.
                SelectedPlot = "";
                SelectedRecordCode = "";

                    // Picking a town goes straight to the owner search, with no further master
                    // level.
                    MethodCalled = "SEARCH_BY";
                    SearchByFlag = "OWNER";
                    new NDReportSelection.AsyncCallWS().execute();

            });
        } else {
            help.TryAgainSnackBar(btnShowNDReport);
        }

    }



    /**
     * Builds owner list entries that join each "A" value and "C" value with a dash, keeping "B" as
     * the record code at the same index.
     */
    private void FillToAutoComplete(String ServiceResult){

        TIL_txtByOwnerName.setVisibility(View.VISIBLE);

        // This tests the raw reply text for the letter A anywhere in it; it does not check a
        // parsed key.
        if (ServiceResult.contains("A")) {

            final ArrayList KhataNoAL = help.getJsonOBjValues(ServiceResult, "A"); // NON-NLS
            final ArrayList RecordCodeAL = help.getJsonOBjValues(ServiceResult, "B"); // NON-NLS
            final ArrayList PlotNoAL = help.getJsonOBjValues(ServiceResult, "C"); // NON-NLS
            final ArrayList AutoCompleteAL = new ArrayList();

            // Entries are built by index, so the "A" and "C" lists must be the same length. For
            // example, A "12" and C "45/1" give "12-45/1".
            for (Integer i=0; i<KhataNoAL.size();i++){
                AutoCompleteAL.add(KhataNoAL.get(i)+"-"+PlotNoAL.get(i));
            }

            // The adapter is set and the button shown only for the OWNER search.
            if (SearchByFlag.equals("OWNER")) {
                ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, AutoCompleteAL);
                txtByOwnerName.setThreshold(1);
                txtByOwnerName.setAdapter(adapter);
                txtByOwnerName.setEnabled(true);
                btnShowNDReport.setVisibility(View.VISIBLE);
            }

            txtByOwnerName.setOnItemClickListener((parent, view, position, id) -> {

                    // The picked label is found in AutoCompleteAL, and the plot and record code
                    // are read at that index. Duplicate labels resolve to the first match.
                    SelectedPlot = (String) PlotNoAL.get(AutoCompleteAL.indexOf(txtByOwnerName.getText().toString().trim()));
                    SelectedRecordCode = (String) RecordCodeAL.get(AutoCompleteAL.indexOf(txtByOwnerName.getText().toString().trim()));

            });
        }else {
            // If the reply has no owner data, a retry snackbar appears and the owner field stays
            // visible without a new adapter.
            help.TryAgainSnackBar(btnShowNDReport);
        }


    }
}
