/*
 * Runs a cascading district, tehsil and town selection for a NAJOOL or DIVERSION report, then lets
 * the user pick an owner and plot and opens NDPlotDetails with that plot number and record code.
 * Each pick stores a code in a shared field, sets MethodCalled, MasterFlag or SearchByFlag, and
 * starts a new AsyncCallWS. Its doInBackground calls a SOAP service whose name depends on
 * ReportFlag and stores the reply in ServiceResult. Its onPostExecute then passes the reply to the
 * matching fill method, which builds the next list and attaches the click listener that starts the
 * next step.
 */
package com.selteza.nicsi.bhuiyangu.activity.NZL_DIV;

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

/**
 * Selection state lives in fields shared between the UI thread and AsyncCallWS, so each field is
 * set before execute() and read by the task.
 */
public class NDReportSelection extends AppCompatActivity
{
    //Controls
    DBHelper dbhelp;
    BhuiyanHelper help;
    TransparentProgressDialog PDialog;

    AutoCompleteTextView spn_dist, spn_tehsil, spn_Town;
    AutoCompleteTextView txtByOwnerName;
    Button btnShowNDReport;

    TextInputLayout TIL_spn_tahsil, TIL_spn_Town, TIL_txtByOwnerName;

    //Local Variables
    String ReportFlag;
    /**
     * Chooses which master list the next FillMaster call asks for and which fill method handles
     * the reply.
     */
    String MasterFlag = "DST";
    /**
     * These hold codes taken from the service replies, not the Hindi display names shown in the
     * lists.
     */
    String SelectedDist = "", SelectedTehsil = "", SelectedTown = "", SelectedWard = "", SelectedSheet = "", SelectedPlot = "";

    /**
     * Set before each AsyncCallWS starts; both doInBackground and onPostExecute branch on it.
     */
    String MethodCalled = "";
    /**
     * Written on the background thread and read in onPostExecute; it keeps the last reply if a
     * later call assigns nothing.
     */
    String ServiceResult;
    String SelectedRecordCode = "", SearchByFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BhuiyanHelper bhuiyanHelper = new BhuiyanHelper();
        bhuiyanHelper.SetCurrentTheme(NDReportSelection.this);
        setContentView(R.layout.activity_ndreport_selection);
        // InitializeControl may call finish() and return before any view is looked up, which
        // leaves btnShowNDReport null; the check below stops setup in that case.
        InitializeControl();
        if (btnShowNDReport == null)
            return;

        btnShowNDReport.setOnClickListener(v ->
        {
            // SelectedPlot and SelectedRecordCode are set only by clicking an owner entry, and
            // picking a town clears both, so the button cannot send a plot left over from an
            // earlier town.
            if (!SelectedPlot.equals("") && !SelectedRecordCode.equals("") && !ReportFlag.equals(""))
            {
                Intent Iplothm = new Intent(this, NDPlotDetails.class);
                Iplothm.putExtra("ReportFlag", ReportFlag);
                Iplothm.putExtra("plotno", SelectedPlot);
                Iplothm.putExtra("recordcode", SelectedRecordCode);
                startActivity(Iplothm);
            } else
                help.ErrorSnackBar(btnShowNDReport, "कृपया भूखण्ड अथवा भूस्वामी की जानकारी प्रविष्ट करें");//Please enter plot or owner details

        });

    }

    void InitializeControl()
    {
        //It Will be called if Intent Value is Null
        if (getIntent().getExtras() == null)
        {
            finish();
            return;
        }
        else
        {
            ReportFlag = getIntent().getStringExtra("ReportType");

            if (ReportFlag.equals("NAJOOL"))
                setTitle(" नजूल संधारण \u0959सरा विवरण ");

            else if (ReportFlag.equals("DIVERSION"))
                setTitle(" परवर्तित संधारण \u0959सरा विवरण ");
        }

        dbhelp = new DBHelper(getApplicationContext());
        help = new BhuiyanHelper();


        spn_dist = findViewById(R.id.spn_dist);
        spn_tehsil = findViewById(R.id.spn_tehsil);
        spn_Town = findViewById(R.id.spn_Town);
        txtByOwnerName = findViewById(R.id.txtByOwnerName);


        btnShowNDReport = findViewById(R.id.btnShowNDReport);

        TIL_spn_tahsil = findViewById(R.id.TIL_spn_tahsil);
        TIL_spn_Town = findViewById(R.id.TIL_spn_Town);
        TIL_txtByOwnerName = findViewById(R.id.TIL_txtByOwnerName);

        // Allow only ASCII digits, Devanagari characters and a few punctuation marks
        InputFilter filter = (source, start, end, dest, dstart, dend) ->
        {
            // One bad character rejects the whole inserted chunk. Returning "" drops it, and
            // returning null keeps the input as typed. For example, typing "a" sets the error and
            // inserts nothing, while pasting "राम 12" passes.
            for (int i = start; i < end; i++)
            {
                if (!((source.charAt(i) >= '0' && source.charAt(i) <= '9') || (source.charAt(i) >= '\u0900'
                        && source.charAt(i) <= '\u097f') || source.charAt(i) == ' ' || source.charAt(i) == '('
                        || source.charAt(i) == ')' || source.charAt(i) == '/' || source.charAt(i) == ',' || source.charAt(i) == '.' || source.charAt(i) == '-'))
                {
                    txtByOwnerName.setError("कृपया हिंदी में लिखें..");
                    return "";
                }
            }
            return null;
        };

        txtByOwnerName.setFilters(new InputFilter[]{filter});


        // Starts the chain with the district list; every selection field is still empty at this
        // point, so the service receives empty codes.
        MethodCalled = "FillMaster";
        MasterFlag = "DST";
        new AsyncCallWS().execute();
    }

    private class AsyncCallWS extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            Log.i("Response", "onPreExecute");
            // Each task creates its own dialog in the shared field, and onPostExecute dismisses
            // it.
            PDialog = new TransparentProgressDialog(NDReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            Log.i("Response", "doInBackground");

            if (MethodCalled == "FillMaster")
            {
                // Six name/value pairs go to the master service; the SheetNo slot carries
                // SelectedRecordCode.
                String[][] METHOD_PARAM = new String[6][2];

                METHOD_PARAM[0][0] = "distcode";
                METHOD_PARAM[0][1] = SelectedDist;

                METHOD_PARAM[1][0] = "tehsilcode";
                METHOD_PARAM[1][1] = SelectedTehsil;

                METHOD_PARAM[2][0] = "TownCode";
                METHOD_PARAM[2][1] = SelectedTown;

                METHOD_PARAM[3][0] = "WardCode";
                METHOD_PARAM[3][1] = SelectedWard;

                METHOD_PARAM[4][0] = "SheetNo";
                METHOD_PARAM[4][1] = SelectedRecordCode;

                METHOD_PARAM[5][0] = "Flag";
                METHOD_PARAM[5][1] = MasterFlag;


                if (MasterFlag.equals("PLT"))
                    Log.d("", "");

                // The service name is chosen by ReportFlag; the parameters are the same for both
                // report types.
                if (ReportFlag.equals("NAJOOL"))
                    ServiceResult = help.GetServiceResult("Get_NajoolMaster_JS", METHOD_PARAM, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                else if (ReportFlag.equals("DIVERSION"))
                    ServiceResult = help.GetServiceResult("Get_DiversionMaster_JS", METHOD_PARAM, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }


            if (MethodCalled.equals("FillPlotDetail"))
            {
                String[][] METHOD_PARAM = new String[2][2];

                METHOD_PARAM[0][0] = "plotno";
                METHOD_PARAM[0][1] = SelectedPlot;

                METHOD_PARAM[1][0] = "recordcode";
                METHOD_PARAM[1][1] = SelectedRecordCode;

                if (ReportFlag.equals("NAJOOL"))
                    ServiceResult = help.GetServiceResult("Get_NajoolPlotDetails_JS", METHOD_PARAM, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());

                if (ReportFlag.equals("DIVERSION"))
                    ServiceResult = help.GetServiceResult("Get_DiversionPlotDetails_JS", METHOD_PARAM, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }

            if (MethodCalled == "SEARCH_BY")
            {
                // Only a town click sets SEARCH_BY, with SearchByFlag "OWNER", so district, tehsil
                // and town codes are all filled by then.
                String[][] METHOD_PARAM = new String[4][2];

                METHOD_PARAM[0][0] = "distcode";
                METHOD_PARAM[0][1] = SelectedDist;

                METHOD_PARAM[1][0] = "tehsilcode";
                METHOD_PARAM[1][1] = SelectedTehsil;

                METHOD_PARAM[2][0] = "towncode";
                METHOD_PARAM[2][1] = SelectedTown;


                METHOD_PARAM[3][0] = "flag";
                METHOD_PARAM[3][1] = SearchByFlag;


                if (ReportFlag.equals("NAJOOL"))
                    ServiceResult = help.GetServiceResult("Get_Najool_Plots_JS", METHOD_PARAM, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());

                if (ReportFlag.equals("DIVERSION"))
                    ServiceResult = help.GetServiceResult("Get_Diversion_Plots_JS", METHOD_PARAM, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {

            Log.i("Response", "onPostExecute");
            // A null or empty reply fills nothing, but the progress dialog is still dismissed.
            if (ServiceResult != null && ServiceResult != "")
            {
                if (MethodCalled == "FillMaster")
                {
                    if (MasterFlag.equals("DST"))
                        FillDistricSpinner(ServiceResult);

                    if (MasterFlag.equals("TEH"))
                        FillTahsilSpinner(ServiceResult);

                    if (MasterFlag.equals("TWN"))
                        FillTownSpinner(ServiceResult);
                }


                if (MethodCalled == "SEARCH_BY")
                    FillToAutoComplete(ServiceResult);
            }

            PDialog.dismiss();
        }
    }


    private void FillDistricSpinner(String DistJson)
    {
        // Only the district reply is checked for the literal "Error"; in that case the district
        // list stays empty.
        if (DistJson.equals("Error"))
            return;

        // Names and codes are read as two parallel lists, and the lookup below assumes that index
        // i in one matches index i in the other.
        ArrayList<String> dist_hi = help.getJsonOBjValues(DistJson, "Dist_Name_hi");
        ArrayList<String> dist_cd = help.getJsonOBjValues(DistJson, "Dist_Code");


        ArrayAdapter adapter =
                new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, dist_hi);
        spn_dist.setAdapter(adapter);
        spn_dist.setThreshold(1);

        spn_dist.setOnItemClickListener((parent, view, position, id) ->
        {
            // A new district hides and clears the town list, the owner field and the button, so
            // choices made under the old district cannot stay on screen.
            TIL_spn_Town.setVisibility(View.GONE);
            spn_Town.setAdapter(null);
            btnShowNDReport.setVisibility(View.GONE);
            TIL_txtByOwnerName.setVisibility(View.GONE);

            TIL_spn_tahsil.setVisibility(View.VISIBLE);
            spn_tehsil.setAdapter(null);
            // The code is found by the position of the clicked text among the names. If the names
            // are ["A","B"] and the codes ["01","02"], picking "B" gives index 1 and code "02".
            // With duplicate names the first one wins.
            SelectedDist = dist_cd.get(dist_hi.indexOf(spn_dist.getText().toString().trim()));

            MethodCalled = "FillMaster";
            MasterFlag = "TEH";
            new AsyncCallWS().execute();
        });
    }

    private void FillTahsilSpinner(String TehsilJson)
    {
        ArrayList<String> tehsil_cds = help.getJsonOBjValues(TehsilJson, "tehsil_cd");
        ArrayList<String> tehsil_names = help.getJsonOBjValues(TehsilJson, "tehsil_name_hi");

        // An empty tehsil reply shows the retry snackbar and leaves the tehsil field visible but
        // without a list.
        if (tehsil_cds.size() > 0)
        {
            ArrayAdapter adapter =
                    new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, tehsil_names);
            spn_tehsil.setAdapter(adapter);
            spn_tehsil.setThreshold(1);


            spn_tehsil.setOnItemClickListener((parent, view, position, id) ->
            {
                // A new tehsil reveals the town field and clears its previous list before asking
                // for the towns.
                TIL_spn_Town.setVisibility(View.VISIBLE);
                spn_Town.setAdapter(null);
                btnShowNDReport.setVisibility(View.GONE);
                TIL_txtByOwnerName.setVisibility(View.GONE);
                SelectedTehsil = tehsil_cds.get(tehsil_names.indexOf(spn_tehsil.getText().toString().trim()));

                MethodCalled = "FillMaster";
                MasterFlag = "TWN";
                new AsyncCallWS().execute();
            });
        } else
            help.TryAgainSnackBar(btnShowNDReport);
    }

    private void FillTownSpinner(String TownJson)
    {
        // Town codes come from "villno" and display names from "villcdname", matched by index as
        // for districts.
        ArrayList<String> mun_cd = help.getJsonOBjValues(TownJson, "villno");
        ArrayList<String> mun_name = help.getJsonOBjValues(TownJson, "villcdname");

        if (mun_cd.size() > 0)
        {
            ArrayAdapter adapter =
                    new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, mun_name);
            spn_Town.setAdapter(adapter);
            spn_Town.setThreshold(1);

            // A town pick clears the earlier plot and record code before the owner search, so the
            // show button stays blocked until a new owner is chosen.
            spn_Town.setOnItemClickListener((parent, view, position, id) ->
            {
                btnShowNDReport.setVisibility(View.GONE);
                SelectedTown = mun_cd.get(mun_name.indexOf(spn_Town.getText().toString().trim()));
                SelectedPlot = "";
                SelectedRecordCode = "";
                MethodCalled = "SEARCH_BY";
                SearchByFlag = "OWNER";
                new AsyncCallWS().execute();
            });
        } else
            help.TryAgainSnackBar(btnShowNDReport);
    }

    private void FillToAutoComplete(String PlotOwnerJson)
    {

        TIL_txtByOwnerName.setVisibility(View.VISIBLE);
        // This is a substring test on the raw reply text; any reply without the character "A"
        // shows the retry snackbar instead of a list.
        if (PlotOwnerJson.contains("A"))
        {
            ArrayList<String> owners = help.getJsonOBjValues(PlotOwnerJson, "A"); //land_owner
            ArrayList<String> recordCodes = help.getJsonOBjValues(PlotOwnerJson, "B"); //Record-code
            ArrayList<String> plotNumbers = help.getJsonOBjValues(PlotOwnerJson, "C"); //Plot Number

            ArrayList<String> plot_owner = new ArrayList<String>();

            for (int i = 0; i < owners.size(); i++)
            {
                // Labels take the form "owner-plot". The loop relies on plotNumbers being at least
                // as long as owners; otherwise get(i) throws.
                plot_owner.add(owners.get(i) + "-" + plotNumbers.get(i));
            }

            // Only the OWNER search attaches the adapter and shows the button; the click listener
            // below is attached for any flag.
            if (SearchByFlag.equals("OWNER"))
            {
                ArrayAdapter adapter =
                        new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, plot_owner);

                txtByOwnerName.setThreshold(1);
                txtByOwnerName.setAdapter(adapter);
                txtByOwnerName.setEnabled(true);

                btnShowNDReport.setVisibility(View.VISIBLE);
            }

            txtByOwnerName.setOnItemClickListener((parent, view, position, id) ->
            {

                // The label list is parallel to the record codes and plot numbers, so the same
                // index gives both values. A click makes the field text equal to a label, and with
                // duplicate labels the first match is used.
                SelectedPlot = plotNumbers.get(plot_owner.indexOf(txtByOwnerName.getText().toString().trim()));
                SelectedRecordCode = recordCodes.get(plot_owner.indexOf(txtByOwnerName.getText().toString().trim()));
            });
        } else
            help.TryAgainSnackBar(btnShowNDReport);
    }
}
