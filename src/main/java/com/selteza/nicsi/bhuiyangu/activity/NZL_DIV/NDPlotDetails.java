/*
 * Shows the details of one plot, fetched from a SOAP web service. onCreate reads the report flag,
 * plot number and record code from the launching intent and starts AsyncCallWS. Its background
 * step picks the service method from the flag and stores the reply in the shared ServiceResult
 * field. onPostExecute then passes that reply to FillPlotDetail. FillPlotDetail parses the first
 * JSON object into label and value lines and binds them to the ListView. The intent fields must be
 * set before the task runs, because doInBackground reads them.
 */
package com.selteza.nicsi.bhuiyangu.activity.NZL_DIV;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdapterDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NDPlotDetails extends AppCompatActivity {
    /**
     * ReportFlag is compared only against "NAJOOL" and "DIVERSION". Any other value leaves
     * ServiceResult null, so no details are shown.
     */
    DBHelper dbhelp;   BhuiyanHelper help; TransparentProgressDialog PDialog; String ReportFlag,PlotNo,RecordCode;
    String ServiceResult; List<String> ListDetails; ListView ListReportDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_ndplot_details);
        dbhelp = new DBHelper(this); help=new BhuiyanHelper();
        ListReportDetails=findViewById(R.id.ListReportDetails);
        // If the intent has no extras, the activity closes at once and no service call is made.
        if (getIntent().getExtras() != null) {
            ReportFlag = getIntent().getStringExtra("ReportFlag");
            PlotNo = getIntent().getStringExtra("plotno");
            RecordCode = getIntent().getStringExtra("recordcode");
            try {
                // This runs after the three fields above are assigned, since the background task
                // reads PlotNo, RecordCode and ReportFlag from them.
                new AsyncCallWS().execute();
            } catch (Exception e) {
            }
        }
        else
        {finish();}
    }
    /**
     * A null reply or the empty dataset marker is ignored, leaving the list untouched. A
     * JSONException is only printed, and the adapter is then never set.
     */
    private void FillPlotDetail(String colData) {
        if (colData != null && !colData.equals("<NewDataset />")) {
            // Only element 0 of the returned array is used; any further rows are ignored.
            try {  JSONObject object = new JSONArray(colData).getJSONObject(0);
                ListDetails=new ArrayList<>();
                if(ReportFlag.equals("NAJOOL"))
                { ListDetails.add("** नजूल संधारण भूखण्ड एवं भूस्वामी का संक्षिप्त विवरण **"); }
                else  if(ReportFlag.equals("DIVERSION"))
                { ListDetails.add("** परिवर्तित संधारण भूखण्ड एवं भूस्वामी का संक्षिप्त विवरण **"); }
                String rights_type=object.getString("rights_type");
                String Bhuswami=object.getString("Bhuswami");
                String b_count=object.getString("b_count");
                // When rights_type is "3", the owner string is shown whole. Otherwise a
                // comma-separated owner string is read as name first, father's name second.
                if (!rights_type.equals("3")) {
                    if (Bhuswami.contains(",")) {
                        // A limit of -1 keeps trailing empty strings, so "A," gives ["A", ""].
                        // This means blocks[1] exists whenever the string contains a comma.
                        String[] blocks=Bhuswami.split(",", -1);
                        // With Bhuswami "A,B" and b_count "2", the owner row shows "A" plus the
                        // other-owners suffix with 2, and the next row shows "B". A b_count of "-"
                        // shows the whole string instead.
                        if (!b_count.equals("-")) {
                            ListDetails.add("भूस्वामी / विभाग का नाम  :-  " +  blocks[0].toString() +",अन्य " + b_count);
                        }else{  ListDetails.add("भूस्वामी / विभाग का नाम   :-  " +  Bhuswami); }
                        ListDetails.add("पिता का नाम   :-  " +  blocks[1].toString());
                    }else {
                        ListDetails.add("भूस्वामी / विभाग का नाम   :-  " +  Bhuswami);
                    }
                }else {
                    ListDetails.add("भूस्वामी / विभाग का नाम   :-  " +  Bhuswami);
                }
                ListDetails.add("क्षेत्रफल(वर्गफूट में)  :-  " + object.getString("area_foot"));
                ListDetails.add("भू-राजस्व मुक्त भू-खण्ड का क्षेत्रफल (वर्गफूट मे)  :-  " + object.getString("tax_free_area"));
                ListDetails.add("स्वामित्व का प्रकार  :-  " + object.getString("rights_type_nm"));
                ListDetails.add("स्वामित्व का श्रेणी  :-  " + object.getString("name"));
                // The renewal date and merged plot rows are added only for the NAJOOL report.
                if(ReportFlag.equals("NAJOOL")){
                    ListDetails.add("आगामी नवीनीकरण दिनांक  :-  " + object.getString("renewal_date"));
                    ListDetails.add("सम्मिलित भूखण्ड क्रमांक  :-  " + object.getString("shamilplot"));
                }
                ListDetails.add("नियत वार्षिक भू-भाटक  :-  " + object.getString("base_tax"));
                ListDetails.add("नियत वार्षिक पर्यावरण उपकर  :-  " +object.getString("base_env_tax") );
                ListDetails.add("नियत वार्षिक अधोसंरचना विकास उपकर  :-  " + object.getString("base_dev_tax"));
                // The remark row is dropped when the service sends the placeholder "-- N/A --".
                if(!object.getString("remark").equals("-- N/A --")){
                ListDetails.add("रिमार्क  :-  " + object.getString("remark"));
                }
                ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> hm;
                // Each line becomes one map row for the adapter. Lines containing "**" are headers
                // under "First". Label lines are split at ":-" into "Second" (the label plus a
                // colon) and "Third" (the value). For example, "X  :-  5" gives "X  :" and "  5".
                for (String line: ListDetails) {
                    hm = new HashMap<String, String>();
                    if(line.contains("**")){  hm.put("First", line);}
                    else if(line.contains(":-")){
                        hm.put("Second", line.split(":-")[0]+ ":");
                        hm.put("Third", line.split(":-")[1]); }
                    else {hm.put("Third", line);}
                    aList.add(hm);
                }
                ListViewAdapterDetails adapter = new ListViewAdapterDetails(this, aList);
                ListReportDetails.setAdapter(adapter);
                ListReportDetails.setOnItemClickListener((parent, view, position, id) -> {
                });
                ListReportDetails.setVisibility(View.VISIBLE);
            }catch (JSONException e) {  e.printStackTrace();   }
        }
    }

    /******************************************Service Call********************************************/
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // The progress dialog is shown before the network call and dismissed in onPostExecute,
            // whether or not any data arrived.
            PDialog = new TransparentProgressDialog(NDPlotDetails.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Parameters are passed as name/value pairs, one row per pair: plotno and recordcode.
            Log.i("Response", "doInBackground"); String [][] parms=new String [2][2];
            parms[0][0]="plotno";
            parms[0][1]=PlotNo; parms[1][0]="recordcode"; parms[1][1]=RecordCode;
            // Both reports send the same parameters; only the service method name differs.
            if(ReportFlag.equals("NAJOOL")) {
                ServiceResult = help.GetServiceResult("Get_NajoolPlotDetails_JS",parms,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
            }else if(ReportFlag.equals("DIVERSION")) {
                ServiceResult = help.GetServiceResult("Get_DiversionPlotDetails_JS",parms,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null or empty reply skips FillPlotDetail, but the dialog is still dismissed.
            if (ServiceResult != null && !ServiceResult.isEmpty()) {
                FillPlotDetail(ServiceResult);
            }PDialog.dismiss();
        }
    }
}
