/*
 * Shows a land-record summary for one village and search value. The village and search value come
 * from the launch intent; a background AsyncTask fetches a JSON record through a SOAP call, and
 * only the first record in it is turned into labelled rows. Fill_Detail_WithList builds those rows
 * as strings, maps each one to a header, a label/value pair or a plain row for
 * ListViewAdapterDetails, and wires taps by fixed list position to the owner list, a PDF viewer or
 * browser pages. InitializeControl must set Sel_VSrno, SearchVal, help and dbhelp before the task
 * starts. KhasraNo, OldVsrno and the two PDF links are filled from the response before any tap
 * reads them.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.activity.LocalUser.OwnerList;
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

public class ReportDetailsB1P2 extends AppCompatActivity {

    ListView ListReportDetails;
    TransparentProgressDialog PDialog;
    DBHelper dbhelp;
    BhuiyanHelper help;
    /**
     * Report URLs taken from the response; the tap handler treats the value "-- N/A --" as "no
     * report" and shows a snackbar instead of opening the viewer.
     */
    String PDFLINKB1 = "", PDFLINKP2="";
    /**
     * ServiceResult is written on the background thread and read in onPostExecute; K_Martgage
     * gathers the khata's other khasra rows across the loops in Fill_Detail_WithList.
     */
    String ServiceResult = "", Sel_VSrno = "", SearchVal = "", KhasraNo = "",K_Martgage="";
    List<String> ListDetails;
    /**
     * Village code taken from the response's "Vsrno" key; only the map link at position 24 uses
     * it, while the other links use Sel_VSrno from the intent.
     */
    String OldVsrno="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it; this local
        // helper is separate from the field set in InitializeControl.
        BhuiyanHelper help=new BhuiyanHelper(); help.SetCurrentTheme(this); //Set Selected Theme
        setContentView(R.layout.activity_report_details_b1_p2);
        InitializeControl();
        // Started after InitializeControl because doInBackground reads Sel_VSrno, SearchVal, help
        // and dbhelp.
        new AsyncCallWS_Get_B1ANDP2().execute();
    }

    /**
     * Reads the "villageVal" and "SearchVal" extras that become the two SOAP parameters, and
     * creates the helpers the task and the row builder need.
     */
    void InitializeControl() {
        if (getIntent().getExtras() == null) finish();
        setTitle(" \u0959सरा / खतौनी संक्षिप्त विवरण");
        dbhelp = new DBHelper(getApplicationContext());
        help = new BhuiyanHelper();
        Sel_VSrno = getIntent().getStringExtra("villageVal");
        SearchVal = getIntent().getStringExtra("SearchVal");
        ListReportDetails = (ListView) findViewById(R.id.ListReportDetails);
    }

    /**
     * Builds the display rows from the raw response and binds them to the list; on a null
     * response, or one containing "Error", it shows a snackbar and closes the activity.
     */
    private void Fill_Detail_WithList(String ServiceResult) {

        if (ServiceResult!= null) {
            // Any occurrence of "Error" anywhere in the text counts as a failed lookup.
            if (!ServiceResult.contains("Error")) {
                ListReportDetails.setVisibility(View.VISIBLE);
                ListDetails = new ArrayList<>();
                try {
                    // The response is a JSON array; only element 0 is read, so further owners or
                    // records are not listed.
                    JSONArray mainObject = new JSONArray(ServiceResult);
                    JSONObject object = mainObject.getJSONObject(0);

                    // TOwner counts all owners, so one is subtracted for the named owner; for
                    // example TOwner 3 gives "Name, व अन्य 2 भू-स्वामी", while TOwner 1 gives 0
                    // and the name stands alone.
                    int TotalOwner = object.getInt("TOwner") - 1;
                    String Name = "";
                    Name = object.getString("Name");
                    if (TotalOwner > 0)
                        Name = Name + ", व अन्य " + TotalOwner + " भू-स्वामी ";

                    ListDetails.add("** भूस्वामी की जानकारी **");
                    // Html.fromHtml decodes any markup or entities in the name, and toString keeps
                    // only the visible text.
                    ListDetails.add("भू-स्वामी का नाम  :-  " + Html.fromHtml(Name).toString());
                    ListDetails.add("पिता का नाम  :-  " + object.getString("Father"));
                    ListDetails.add("जाति  :-  " + object.getString("Cast"));
                    ListDetails.add("भू-स्वामी का पता  :-  " + object.getString("Address")+ ", "+
                            getIntent().getStringExtra("Address"));

                    ListDetails.add("**  भूमि की जानकारी  **");
                    KhasraNo = object.getString("KhasraNo");
                    ListDetails.add("\u0959सरा क्रमांक  :-  " + object.getString("KhasraNo"));
                    ListDetails.add("बसरा क्रमांक  :-  " + object.getString("BasraNo"));
                    // Keeps only the part before the first dot, so "123.0" becomes "123".
                    ListDetails.add("खाता क्रमांक  :-  " + object.getString("KhataKramank").split("\\.")[0]);
                    ListDetails.add("भूमि प्रकार (धारणाधिकार)  :-  " + object.getString("LandType"));

                    ListDetails.add("**  क्षेत्रफल की जानकारी  **");
                    // Each area row shows "-- N/A --" as 0.0000 and otherwise formats to four
                    // decimals; for example 1.2 shows as "1.2000 (हे॰)".
                    if (!object.getString("Area").equals("-- N/A --"))
                        ListDetails.add("कुल  :-  " + String.format("%.4f",Double.valueOf(object.getDouble("Area"))) + " (हे\u0970)");
                    else
                        ListDetails.add("कुल  :-  " + String.format("%.4f",Double.valueOf(0.0)) + " (हे\u0970)");
                    if (!object.getString("IRArea").equals("-- N/A --"))
                        ListDetails.add("सिंचित  :-  " + String.format("%.4f",Double.valueOf(object.getDouble("IRArea"))) + "  (हे\u0970) ");
                    else
                        ListDetails.add("सिंचित  :-  " + String.format("%.4f",Double.valueOf(0.0)) + " (हे\u0970)");
                    if (!object.getString("UNIRArea").equals("-- N/A --"))
                        ListDetails.add("असिंचित  :-  " + String.format("%.4f",Double.valueOf(object.getDouble("UNIRArea"))) + "  (हे\u0970) ");
                    else
                        ListDetails.add("असिंचित  :-  " + String.format("%.4f",Double.valueOf(0.0)) + " (हे\u0970)");
                    if (!object.getString("DBLFasal").equals("-- N/A --"))
                        ListDetails.add("द्विफसली  :-  " + String.format("%.4f",Double.valueOf(object.getDouble("DBLFasal"))) + "  (हे\u0970) ");
                    else
                        ListDetails.add("द्विफसली  :-  " + String.format("%.4f",Double.valueOf(0.0)) + " (हे\u0970)");
                    if (!object.getString("Padti").equals("-- N/A --"))
                        ListDetails.add("प\u095cती  :-  " + String.format("%.4f",Double.valueOf(object.getDouble("Padti"))) + "  (हे\u0970) ");
                    else
                        ListDetails.add("प\u095cती  :-  " + String.format("%.4f",Double.valueOf(0.0)) + " (हे\u0970)");
                    if (!object.getString("Padti25").equals("-- N/A --"))
                        ListDetails.add("प\u095cती (2 से 5 वर्ष)  :-  " + String.format("%.4f",Double.valueOf(object.getDouble("Padti25"))) + "  (हे\u0970) ");
                    else
                        ListDetails.add("प\u095cती (2 से 5 वर्ष)  :-  " + String.format("%.4f",Double.valueOf(0.0)) + " (हे\u0970)");
                    if (!object.getString("PadtiAnya").equals("-- N/A --"))
                        ListDetails.add("प\u095cती अन्य  :-  " + String.format("%.4f",Double.valueOf(object.getDouble("PadtiAnya"))) + "  (हे\u0970) ");
                    else
                        ListDetails.add("प\u095cती अन्य  :-  " + String.format("%.4f",Double.valueOf(0.0)) + " (हे\u0970)");

                    // From this header down to the CERSAI row, the list index of each row must
                    // match the positions in the tap handler (19–22 and 24–26). All rows before
                    // them are added unconditionally, so inserting or removing any earlier row
                    // shifts every link.
                    ListDetails.add("**  रिपोर्ट डाउनलोड लिंक  **");
                    ListDetails.add("डिजिटल हस्ताक्षरित \u0959सरा (P-II,खण्ड-1) रिपोर्ट"); //19 Position
                    ListDetails.add("डिजिटल हस्ताक्षरित खतौनी (B1) रिपोर्ट"); //20 Position
                    ListDetails.add("\u0959सरा (P-II,खण्ड-2) \u095eसल विवरण रिपोर्ट"); //21
                    ListDetails.add("\u0959सरा (P-II,खण्ड-2) \u095eसल विवरण (पूर्व वर्ष) रिपोर्ट"); //22
                    ListDetails.add("**  अन्य लिंक   **");
                    ListDetails.add("खसरे का नक्शा देखे"); //24
                    ListDetails.add("विद्युत / बिजली कनेक्शन की जानकारी");//25
                    ListDetails.add("CERSAI की जानकारी");//26

                    ListDetails.add("**  भूराजस्व की जानकारी  **");
                    // Revenue amounts are formatted to two decimals, for example 12.5 becomes
                    // "12.50 ₹".
                    ListDetails.add("भू - राजस्व  :-  " + String.format("%.2f",Double.valueOf(object.getDouble("Bhurajaswa"))) + " ₹");
                    ListDetails.add("उपकर  :-  " + String.format("%.2f",Double.valueOf(object.getDouble("Upkar"))) + " ₹");
                    ListDetails.add("योग  :-  " + String.format("%.2f",Double.valueOf(object.getDouble("Yog"))) + " ₹");
                    ListDetails.add("पुराना बकाया  :-  " + String.format("%.2f",Double.valueOf(object.getDouble("OldBakaya"))) + " ₹");
                    ListDetails.add("कुल मांग  :-  " + String.format("%.2f",Double.valueOf(object.getDouble("TotMang"))) + " ₹");
                    ListDetails.add("कुल वसूली  :-  " + String.format("%.2f",Double.valueOf(object.getDouble("TotVasuli"))) + " ₹");
                    ListDetails.add("कुल बकाया  :-  " + String.format("%.2f",Double.valueOf(object.getDouble("TotBakaya"))) + " ₹");

                    ListDetails.add("** खाते की अन्य जानकारी  **");

                    // AllKhasra and AllAREA are parallel comma lists, and area j belongs to khasra
                    // j, so AllAREA needs at least as many entries as AllKhasra.
                    String[] AllKhasraArr = object.getString("AllKhasra").split(",");
                    String[] AllAreaArr = object.getString("AllAREA").split(",");

                    // Mortgage text holds "~"-separated entries of the form "khasra#bank", and
                    // entry 0 is skipped. For example AllKhasra "12,13", AllAREA "0.5,1.25" and
                    // mortagage "x~12#BankA" give "[ 1 ] … 12 , … 0.5000 हे॰", then "बंधक है :-
                    // BankA", then "[ 2 ] … 13 , … 1.2500 हे॰".
                    if(object.getString("mortagage").contains("~")){
                        String[] ALLMortagage = object.getString("mortagage").split("~");
                        // split drops trailing empty strings, so a value such as "~" yields an
                        // empty array and falls to the plain listing below.
                        if(ALLMortagage.length>0){
                            for (int j = 0; j < AllKhasraArr.length; j++) {
                                K_Martgage += "\n[ "+(j+1)+" ] \u0959सरा नंबर : " + AllKhasraArr[j] + " ,  क्षेत्रफल : " +
                                        String.format("%.4f",Double.parseDouble(AllAreaArr[j])) + " हे\u0970";
                                for (int i = 1; i < ALLMortagage.length; i++){
                                    // A khasra matching several entries gets one mortgage line per
                                    // match, in entry order.
                                    if(AllKhasraArr[j].trim().equals(ALLMortagage[i].split("#")[0].trim())){
                                        K_Martgage +="\nबंधक है :- \n"+ALLMortagage[i].split("#")[1];
                                    }
                                }
                            }
                        }else{
                            for (int j = 0; j < AllKhasraArr.length; j++) {
                                K_Martgage += "\n[ "+(j+1)+" ] \u0959सरा नंबर : " + AllKhasraArr[j] + " ,  क्षेत्रफल : " +
                                        String.format("%.4f",Double.parseDouble(AllAreaArr[j])) + " हे\u0970";
                            }
                        }
                    }else{
                        for (int j = 0; j < AllKhasraArr.length; j++) {
                            K_Martgage += "\n[ "+(j+1)+" ] \u0959सरा नंबर : " + AllKhasraArr[j] + " ,  क्षेत्रफल : " +
                                    String.format("%.4f",Double.parseDouble(AllAreaArr[j])) + " हे\u0970";
                        }
                    }

                    if (!K_Martgage.trim().isEmpty())
                        ListDetails.add("खाते के अन्य खसरे :- " + K_Martgage);

                    // The remark row is left out when it is either the N/A marker or blank.
                    if (!object.getString("Kaifiyat").equals("-- N/A --") && !object.getString("Kaifiyat").trim().equals(""))
                        ListDetails.add("कैफियत  :-  " + object.getString("Kaifiyat"));
                    if (!object.getString("Sinchai").equals("-- N/A --"))
                        ListDetails.add("सिंचाई के साधन  :-  " + object.getString("Sinchai"));
                    if (!object.getString("Crops").equals("-- N/A --"))
                        ListDetails.add("\u095eसल प्रकार  :-  " + object.getString("Crops"));
                    String PropReg=object.getString("PropertyRegistration");
                    // Both N/A spellings produce a "not available" row, while a value of "-" or a
                    // blank value adds no row at all.
                    if(PropReg.equals("-- N/A --") || PropReg.equals("-N/A-")){
                        ListDetails.add("संपत्ति विवरण  :-  जानकारी मौजूद नहीं है!");
                    }else if (!PropReg.trim().equals("-") && !PropReg.trim().isEmpty() && !PropReg.trim().equals("-- N/A --")) {
                        // Pieces that are "-" or blank are skipped, but numbering keeps each
                        // piece's original index, so "A#-#B" gives "[ 1 ] A" and "[ 3 ] B".
                        String[]  regarray=PropReg.split("#");
                        String PropertyDetail="";
                        for(int i=0; i<regarray.length; i++){
                            if(!regarray[i].trim().equals("-") && !regarray[i].trim().isEmpty())
                                PropertyDetail+="\n[ "+(i+1)+" ] "+regarray[i]+"\n";
                        }
                        ListDetails.add("संपत्ति विवरण  :-  " + PropertyDetail);
                    }
                    String RevenueCase = object.getString("RevcaseDetails");
                    // A case string without "#" is skipped, because index 1 of the split is read
                    // directly.
                    if (!RevenueCase.isEmpty() && !RevenueCase.equals("-") && !RevenueCase.trim().equals("-- N/A --") && RevenueCase.contains("#")) {
                        String CaseNo = RevenueCase.split("#")[0];
                        // The -1 limit keeps trailing empty strings, so "123#" still has an index
                        // 1 (an empty detail), whereas the plain split used for CaseNo would drop
                        // it.
                        String CaseDetail = RevenueCase.split("#", -1)[1];
                        if (!CaseNo.isEmpty()) {
                            // The case number is wrapped in an anchor, and
                            // Html.fromHtml(...).toString() then leaves only its visible text in
                            // the row.
                            String CaseNo1 = "<a href='http://revenue.cg.nic.in/revcase/SearchCase.aspx?CaseId=" + CaseNo + "' >" + CaseNo + "</a>";
                            CaseDetail = CaseNo1 + CaseDetail + " मे विचाराधीन है !";
                            ListDetails.add("जमीन संबंधी विवाद :- " + Html.fromHtml(CaseDetail).toString());
                        }
                    }
                    // Unlike the rows above, these two are added without checking for the N/A
                    // marker.
                    ListDetails.add("उ\u095cान \u0959सरा  :-  " + object.getString("Udaan"));
                    ListDetails.add("बैंक बंधक स्थिति  :-  " + object.getString("MortagageFlag"));
                    PDFLINKP2 = object.getString("PDFLINKP2");
                    PDFLINKB1 = object.getString("PDFLINKB1");

                    // Read last, so a JSONException on an earlier key leaves OldVsrno, the PDF
                    // links and KhasraNo at whatever they held before.
                    OldVsrno=object.getString("Vsrno");

                } catch (JSONException e) {
                    // Rows added before the failing key are still bound to the list below, so the
                    // list may be shorter than the positions the tap handler expects.
                    e.printStackTrace();
                }

                ArrayList<HashMap<String, String>> values = new ArrayList<>();

                // Rows containing "**" become section headers. Rows containing ":-" split at the
                // first ":-" into a label and a value, which keeps any later ":-" (the khata row's
                // "बंधक है :- <bank>"). Link rows have neither marker and show as plain values.
                for (String item : ListDetails) {
                    // ListViewAdapterDetails receives maps keyed "First" for headers, "Second" for
                    // labels and "Third" for values; each row fills only the keys of its kind.
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (item.contains("**"))
                        map.put("First", item);
                    else if (item.contains(":-")) {
                        // The label gets its colon back because the split removes the ":-" marker.
                        map.put("Second", item.split(":-", 2)[0] + ":");
                        map.put("Third", item.split(":-", 2)[1]);
                    } else
                        map.put("Third", item);

                    values.add(map);
                }

                // Each map is added in ListDetails order, so list position equals the index in
                // ListDetails.
                ListViewAdapterDetails adapter = new ListViewAdapterDetails(ReportDetailsB1P2.this, values);
                ListReportDetails.setAdapter(adapter);

                ListReportDetails.setOnItemClickListener((parent, view, position, id) -> {
                    // Position 1 is the owner-name row; tapping it opens OwnerList with the
                    // village code and khasra number.
                    if(position == 1){
                        if (!Sel_VSrno.isEmpty() && !KhasraNo.isEmpty()) {
                            Intent intent=new Intent(getApplicationContext(),OwnerList.class);
                            intent.putExtra("SRNO",Sel_VSrno);
                            intent.putExtra("KHASRANO",KhasraNo);
                            startActivity(intent);
                        }
                    }
                    // Positions 19 and 20 open the digitally signed P-II and B1 reports in
                    // ActivityPdfViewer, or show a snackbar when the link is the N/A marker.
                    if (position == 19) {
                        if (!PDFLINKP2.equals("-- N/A --")){
                            Intent intent = new Intent(this,ActivityPdfViewer.class);
                            intent.putExtra("PDFURL",PDFLINKP2);
                            startActivity(intent);
                        }
                        else
                            help.ErrorSnackBar(ListReportDetails,"रिपोर्ट उपलब्ध नहीं है! कृपया डिजिटल सिग्नेचर हेतु आवेदन करें");
                    }
                    if (position == 20) {
                        if (!PDFLINKB1.equals("-- N/A --")){
                            Intent intent = new Intent(this,ActivityPdfViewer.class);
                            intent.putExtra("PDFURL",PDFLINKB1);
                            startActivity(intent);
                        }
                        else
                            help.ErrorSnackBar(ListReportDetails,"रिपोर्ट उपलब्ध नहीं है! कृपया डिजिटल सिग्नेचर हेतु आवेदन करें");
                    }
                    // Positions 21 and 22 open the same report page in a browser; they differ only
                    // by the Flag parameter P2K2CY or P2K2LY.
                    if (position == 21) {
                        if (!Sel_VSrno.isEmpty() & !KhasraNo.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://revenue.cg.nic.in/bhuiyanreport/User/frmGenerateP2K2.aspx?villageID=" + Sel_VSrno + "&KhasraNo=" + KhasraNo + "&Flag=P2K2CY"));
                            startActivity(intent);
                        }
                    }
                    if (position == 22) {
                        if (!Sel_VSrno.isEmpty() & !KhasraNo.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://revenue.cg.nic.in/bhuiyanreport/User/frmGenerateP2K2.aspx?villageID=" + Sel_VSrno + "&KhasraNo=" + KhasraNo + "&Flag=P2K2LY"));
                            startActivity(intent);
                        }
                    }
                    // The map page is keyed by OldVsrno from the response rather than by the
                    // village value from the intent.
                    if (position == 24) {
                        if (!OldVsrno.isEmpty() & !KhasraNo.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://bhunaksha.cg.nic.in/22/plotreportCG.jsp?state=22&giscode=" + OldVsrno + "&plotno=" + KhasraNo));
                            startActivity(intent);
                        }
                    }
                    if (position == 25) {
                        if (!Sel_VSrno.isEmpty() & !KhasraNo.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://revenue.cg.nic.in/bhuiyanuser/User/CspdclDetailsDisplay.aspx?villageID=" + Sel_VSrno + "&KhasraNo=" + KhasraNo));
                            startActivity(intent);
                        }
                    }
                    // Only the khasra number is needed here, so the village code is not checked.
                    if (position == 26) {
                        if (!KhasraNo.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://qa.cersai.org.in/CERSAI/asstsrch.prg?DO_SRCH_FLAG=Chattisgarh&SVN=" + KhasraNo));
                            startActivity(intent);
                        }
                    }
                });

            } else {
                // The snackbar is shown and finish() is called right after it, so the message
                // appears only while the activity is closing.
                help.ErrorSnackBar(ListReportDetails, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                finish();
            }
        }else {
            help.ErrorSnackBar(ListReportDetails, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
            finish();
        }
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly; ServiceResult is the
     * only value passed from the background step to the UI step.
     */
    private class AsyncCallWS_Get_B1ANDP2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Get_B1ANDP2");
            // Shown on the UI thread before the call starts and dismissed in onPostExecute.
            PDialog = new TransparentProgressDialog(ReportDetailsB1P2.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : Get_B1ANDP2");
            // Each row holds one SOAP parameter: column 0 is its name and column 1 its value.
            String[][] RequestPara = new String[2][2];
            RequestPara[0][0] = "srno";
            RequestPara[0][1] = Sel_VSrno;
            RequestPara[1][0] = "val";
            RequestPara[1][1] = SearchVal;
            // The method name, namespace and endpoint are passed to BhuiyanHelper, with the
            // namespace and endpoint read through DBHelper; the returned text is stored for
            // onPostExecute.
            ServiceResult = help.GetServiceResult("Get_B1ANDP2_JS_New", RequestPara, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Get_B1ANDP2");
            // A null or empty result skips the row builder, so no rows and no snackbar appear, but
            // the dialog is still dismissed below.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                Fill_Detail_WithList(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
}
