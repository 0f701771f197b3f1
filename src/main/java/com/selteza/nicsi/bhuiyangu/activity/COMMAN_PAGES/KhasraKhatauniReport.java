/*
 * Shows a one-record land report, either the "P2" khasra summary or the "B1" khatauni summary, for
 * the village serial number and search value passed in the launching intent. onCreate applies the
 * theme and layout, and InitializeControl reads the extras and binds only the views of the
 * requested report type. It then starts AsyncCallWS_Get_B1ANDP2, which calls the web method
 * through BhuiyanHelper in the background and keeps the raw JSON text in ServiceResult. Back on
 * the UI thread, the task passes that text to Fill_P2_Detail_WithList or Fill_B1_Detail, then to
 * ShowPDFLink. The fill methods set the shared PDFLINK and KhasraNo fields, and ShowPDFLink and
 * the download click read PDFLINK afterwards, so the fill must run first.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.activity.LocalUser.OwnerList;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns all report state as fields, so the background task and the fill methods can
 * share it without passing arguments.
 */
public class KhasraKhatauniReport extends AppCompatActivity {

    //Globle Variables
    String ServiceResult;
    /**
     * Set from the intent extras "villageVal", "SearchVal" and "ReportType". ReportFlag picks the
     * "P2" or "B1" branch in every method, and any other value skips both.
     */
    String Sel_VSrno, SearchVal, ReportFlag;
    /**
     * Khasra number that the fill methods take from the response. In B1 it is reached through
     * this. because a local array with the same name hides the field.
     */
    String KhasraNo;

    //Global Class Accessing Classes
    DBHelper dbhelp;
    /**
     * Created in InitializeControl. dbhelp supplies the service namespace and address, and help
     * makes the service call and shows the error snackbars.
     */
    BhuiyanHelper help;

    //Progress Dialog
    TransparentProgressDialog PDialog;
    /**
     * Parallel lists: entry i of ListHeader is the label for entry i of ListDetails.
     * Fill_P2_Detail_WithList rebuilds both on each call.
     */
    List<String> ListHeader,ListDetails;
    //Textviews
    TextView P2_name, P2_Father, P2_Address;
    /**
     * Bound only when ReportFlag is "P2", so for a B1 report these stay null.
     */
    TextView P2_Cast, P2_Sinchai, P2_Crops, P2_Kaifiyat, P2_Area, P2_Mortgage, P2_khasraNo, P2_Ltype, P2_KhataKramank, P2_Fasal, P2_IRArea, P2_PropRegistration, P2_RevcaseDetails;
    /**
     * P2_Sinchai and P2_Crops are looked up only inside Fill_P2_Detail. Elsewhere they are null
     * until that method runs.
     */
    TextView P2_DBLFasali, P2_UNIRArea, P2_Padti, PBakaya,P2_Padti25,P2_PadtiAnya;
    /**
     * Bound only when ReportFlag is "B1", together with PBakaya from the line above.
     */
    TextView B1_name, B1_Father, B1_Address, B1_Cast, B1_Kaifiyat, B1_PropRegistration, B1_KhataKramank, B1_Rajaswa, B1_Upkar, B1_Yog, B1_Mang, B1_Vasuli, B1_Bakaya, B1_Martgage;

    //Tables For Farmer Toggle Report
    TableLayout tableP2Detail;
    /**
     * Both tables are always bound, because each fill method shows its own table and hides the
     * other.
     */
    TableLayout tableB1Details;
    /**
     * Hidden revenue-case row, made visible only when the response carries a non-empty case id.
     */
    TableRow P2RowRevcaseDetails;
    /**
     * Hidden property-registration row, made visible only when the B1 response has registration
     * text.
     */
    TableRow B1RowPropRegistration;
    //Buttons
    Button btnAddToMyLand;

    /**
     * Starts empty and is replaced by the response's "PDFLINK" value. If a fill fails before that
     * assignment, ShowPDFLink sees "" and takes its "nothing to show" branch.
     */
    String PDFLINK = "";
    /**
     * Used as the anchor view for the error snackbars of the list-based P2 report.
     */
    LinearLayout LayoutDetails;

    /**
     * Shows the label-and-value rows built by Fill_P2_Detail_WithList.
     */
    ListView ListReportDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, the point up to which a theme change still affects the views
        // inflated from the layout.
        new BhuiyanHelper().SetCurrentTheme(this);

        setContentView(R.layout.activity_khasra_khatauni_report);

        // Must come before the task starts, because doInBackground reads Sel_VSrno, SearchVal and
        // ReportFlag, and the fill methods use the bound views.
        InitializeControl();

        // Starts the service call. The progress dialog and the report filling happen in the task's
        // callbacks.
        AsyncCallWS_Get_B1ANDP2 t1 = new AsyncCallWS_Get_B1ANDP2();
        t1.execute();
    }

    /**
     * Reads the intent extras, sets the title for the report type and binds the views. Only the
     * views of the chosen type are looked up, which leaves the other group's fields null.
     */
    void InitializeControl() {
        if (getIntent().getExtras() == null)
            finish();
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();

        // Extras read by key. A missing key gives null from getStringExtra.
        Sel_VSrno = getIntent().getStringExtra("villageVal");
        SearchVal = getIntent().getStringExtra("SearchVal");
        ReportFlag = getIntent().getStringExtra("ReportType");

        // Title depends on the report type. A flag other than "B1" or "P2" keeps the activity's
        // default title.
        if (ReportFlag.equals("B1")) {
            setTitle("खतौनी संक्षिप्त विवरण");
        } else if (ReportFlag.equals("P2")) {
                setTitle("\u0959सरा संक्षिप्त विवरण");
        }

        // Looked up for both types, because the fill methods toggle both tables' visibility.
        tableP2Detail = findViewById(R.id.tableP2Details);
        tableB1Details = findViewById(R.id.tableB1Detail);

        // <editor-fold defaultstate="collapsed" desc=" If Response/Detail is "P2" ">
        if (ReportFlag.equals("P2")) {
            // P2 branch: binds the khasra summary views and the add-to-my-land button.
            P2_name = findViewById(R.id.P2_Name);
            P2_Father = findViewById(R.id.P2_Father);
            P2_Cast = findViewById(R.id.P2_Cast);
            P2_KhataKramank = findViewById(R.id.P2_KhataKramank);
            P2_Fasal = findViewById(R.id.P2_Fasal);
            P2_IRArea = findViewById(R.id.P2_IRArea);
            P2_UNIRArea = findViewById(R.id.P2_UNIRArea);
            P2_Address = findViewById(R.id.P2_Address);
            P2_Ltype = findViewById(R.id.P2_Ltype);
            P2_Area = findViewById(R.id.P2_Area);
            P2_DBLFasali = findViewById(R.id.P2_DBLFasal);
            P2_Padti = findViewById(R.id.P2_Parti);

            P2_Padti25 = findViewById(R.id.P2_Parti25);
            P2_PadtiAnya = findViewById(R.id.P2_PartiAnya);

            P2_khasraNo = findViewById(R.id.P2_KhasraNo);
            P2_Kaifiyat = findViewById(R.id.P2_Kaifiyat);
            P2_Mortgage = findViewById(R.id.P2_Mortgage);
            P2_PropRegistration = findViewById(R.id.P2_PropRegistration);
            P2_RevcaseDetails = findViewById(R.id.P2_RevcaseDetails);
            P2RowRevcaseDetails = findViewById(R.id.P2RowRevcaseDetails);

            btnAddToMyLand = findViewById(R.id.btnAddToMyLand);
            // The click only shows a short toast, and nothing is stored.
            btnAddToMyLand.setOnClickListener(vv -> {
                    Toast.makeText(this,"आपकी सम्पत्ति में जो\u095cा गया..",Toast.LENGTH_SHORT).show();
            });
        }
        // <editor-fold defaultstate="collapsed" desc=" If Response/Detail is "B1" ">
        else if (ReportFlag.equals("B1")) {
            // B1 branch: binds the khatauni summary views, including the amount fields and the
            // mortgage and registration rows.
            B1_name = findViewById(R.id.K_Name);
            B1_Father = findViewById(R.id.K_Father);
            B1_Cast = findViewById(R.id.K_Cast);
            B1_KhataKramank = findViewById(R.id.K_KhataKramank);
            B1_Address = findViewById(R.id.K_Address);
            B1_Rajaswa = findViewById(R.id.K_Rajswa);
            B1_Upkar = findViewById(R.id.K_Upkar);
            B1_Yog = findViewById(R.id.K_Yog);

            // Previous-arrears view, filled from "OldBakaya" in Fill_B1_Detail.
            PBakaya = findViewById(R.id.P_Bakaya);

            B1_Mang = findViewById(R.id.K_Mang);
            B1_Vasuli = findViewById(R.id.K_Vasuli);
            B1_Bakaya = findViewById(R.id.K_Bakaya);

            B1_Martgage = findViewById(R.id.K_Mortgage);
            B1_Kaifiyat = findViewById(R.id.K_Kaifiyat);
            B1_PropRegistration = findViewById(R.id.B1_PropRegistration);
            B1RowPropRegistration = findViewById(R.id.B1RowPropRegistration);

        }
        //<editor-fold defaultstate="collapsed" desc="Control List View">
        LayoutDetails = findViewById(R.id.LayoutDetails);
        // Bound for both types. It is filled only in the list-based P2 path.
        ListReportDetails = findViewById(R.id.ListReportDetails);
        //</editor-fold>
    }
    // <editor-fold defaultstate="collapsed" desc=" If Response/Detail is "P2"  ">
    private void Fill_P2_Detail(String Detail) {
        // Fills the P2 table views from the first object of the JSON array. Each value is a label
        // plus a field, empty fields are shown as red placeholders, and finally the P2 table is
        // shown and the B1 table hidden.
        String txt_name, txt_owneraddress, txt_khasraNo, txt_ltype, txt_fasal;
        String mortgage, kaifiyat, Sinchai, crops;

        // A null response shows an error snackbar and closes the activity.
        if (Detail != null) {

            // <editor-fold defaultstate="collapsed" desc=" condition if Response not contains Error ">
            if (!Detail.contains("Error")) {
                // A response holding the substring "Error" anywhere is treated as a failure and
                // handled by the else branch below.
                try {
                    JSONArray jsArray = new JSONArray(Detail);
                    // Only the first element of the array is read. Further elements are ignored.
                    JSONObject curObj = jsArray.getJSONObject(0);

                    int TOwner = curObj.getInt("TOwner");
                    txt_name = curObj.getString("Name");

                    // With more than one owner, the name gets a suffix giving how many others
                    // there are. For example, TOwner 3 appends "व अन्य 2 भू-स्वामी".
                    if (TOwner > 1) {
                        txt_name = txt_name + ", व अन्य " + (TOwner - 1) + " भू-स्वामी ";

                        // Clicking the name opens the list of all owners of this khasra
                        P2_name.setOnClickListener(v -> {
                            // Opens the owner list only when the village number is set and the
                            // khasra view has text, passing them as "SRNO" and "KHASRANO".
                            if (!Sel_VSrno.equals("")) {
                                String SelKhasraNo = P2_khasraNo.getText().toString().trim();
                                if (!SelKhasraNo.equals("")) {
                                    Intent intent = new Intent(getApplicationContext(), OwnerList.class);
                                    intent.putExtra("SRNO", Sel_VSrno);
                                    intent.putExtra("KHASRANO", SelKhasraNo);
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    // Html.fromHtml renders markup and entities in the name. The string
                    // concatenation keeps only its text, so any styling is dropped.
                    P2_name.setText("भू-स्वामी का नाम : " + Html.fromHtml(txt_name));
                    // The underline is applied whether or not a click listener was attached.
                    P2_name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

                    txt_name = curObj.getString("Father");
                    P2_Father.setText(txt_name);
                    txt_name = curObj.getString("Cast");
                    P2_Cast.setText(txt_name);
                    txt_owneraddress = "भू-स्वामी का पता : " + curObj.getString("Address");
                    txt_ltype = curObj.getString("LandType");
                    P2_Ltype.setText(txt_ltype);
                    // Keeps the part before the first dot, so "12.0" becomes "12". A value with no
                    // dot is used whole.
                    txt_khasraNo = curObj.getString("KhataKramank").split("\\.")[0];
                    P2_KhataKramank.setText(txt_khasraNo);
                    txt_fasal = curObj.getString("Fasal");
                    P2_Fasal.setText(txt_fasal);
                    txt_name = curObj.getString("IRArea") ;
                    // Every area field gets the hectare unit appended as plain text, with no
                    // numeric formatting.
                    P2_IRArea.setText(txt_name + "  (हे॰) ");
                    txt_name = curObj.getString("UNIRArea");
                    P2_UNIRArea.setText(txt_name + "  (हे॰) ");
                    txt_name = curObj.getString("DBLFasal");
                    P2_DBLFasali.setText(txt_name + "  (हे॰) ");
                    txt_name = curObj.getString("Padti");
                    P2_Padti.setText(txt_name + "  (हे॰) ");
                    txt_name = curObj.getString("Padti25");
                    P2_Padti25.setText(txt_name + "  (हे॰) ");
                    txt_name = curObj.getString("PadtiAnya");
                    P2_PadtiAnya.setText(txt_name+ "  (हे॰) ");
                    kaifiyat = curObj.getString("Kaifiyat");
                    txt_khasraNo = curObj.getString("Area");
                    P2_Area.setText(txt_khasraNo + "(हे॰)");
                    mortgage = curObj.getString("mortagage");
                    Sinchai = curObj.getString("Sinchai");
                    crops = curObj.getString("Crops");
                    txt_ltype = curObj.getString("KhasraNo");
                    // The khasra view's text is what the owner-list click reads later, so the
                    // click uses the number from this response.
                    P2_khasraNo.setText(txt_ltype);
                    //points to KhasraNo
                    KhasraNo = txt_ltype;

                    StringBuilder S = new StringBuilder();
                    // The intent's "Address" extra is appended directly after the response
                    // address, with no separator.
                    S.append(txt_owneraddress).append(getIntent().getStringExtra("Address"));
                    txt_owneraddress = S.toString();
                    P2_Address.setText(txt_owneraddress);
                    PDFLINK = curObj.getString("PDFLINK");
                    // An empty kaifiyat shows a placeholder in red. Otherwise the raw text is
                    // shown in the default colour.
                    if (!kaifiyat.equals(""))
                        P2_Kaifiyat.setText(kaifiyat);
                    else {
                        P2_Kaifiyat.setText(" कैफियत : जानकारी मौजूद नहीं है!");
                        P2_Kaifiyat.setTextColor(getResources().getColor(R.color.colorRed));
                    }

                    // Sinchai and crops
                    P2_Sinchai = findViewById(R.id.P2_Sinchai);
                    // Same empty-value rule for the irrigation field. These views are looked up
                    // here, not in InitializeControl.
                    if (!Sinchai.equals(""))
                        P2_Sinchai.setText(" सिंचाई के साधन : " + Sinchai);
                    else {
                        P2_Sinchai.setText(" सिंचाई के साधन : जानकारी मौजूद नहीं है!");
                        P2_Sinchai.setTextColor(getResources().getColor(R.color.colorRed));
                    }

                    P2_Crops = findViewById(R.id.P2_Crops);
                    if (!crops.equals(""))
                        P2_Crops.setText(" \u095eसल प्रकार : " + crops);
                    else {
                        P2_Crops.setText(" \u095eसल प्रकार : जानकारी मौजूद नहीं है!");
                        P2_Crops.setTextColor(getResources().getColor(R.color.colorRed));
                    }


                    // An exact match of the "not mortgaged" text turns the view green. Any other
                    // text containing the mortgage word turns it red. Text matching neither leaves
                    // the view unchanged.
                    if (mortgage.trim().equals("बंधक नहीं")) {
                        P2_Mortgage.setTextColor(getResources().getColor(R.color.colorGreen));
                        P2_Mortgage.setText(" ऋण स्थिति : " + mortgage);
                    } else if(mortgage.trim().contains("बंधक")) {
                        P2_Mortgage.setTextColor(getResources().getColor(R.color.colorRed));
                        P2_Mortgage.setText(" ऋण स्थिति : " + mortgage);
                    }


                    String PropRegistration = curObj.getString("PropertyRegistration");

                    // An empty value shows a red placeholder. The values "-" and "-- N/A --", or
                    // blank text, leave the view untouched.
                    if (!PropRegistration.equals("")) {
                        if (!(PropRegistration.trim().equals("-") || PropRegistration.trim().equals("") || PropRegistration.trim().equals("-- N/A --"))) {

                            // Parts are separated by "#". Each part other than blank or "-" is
                            // numbered by its position in the split, so skipped parts leave gaps.
                            // For example, "A#-#B" gives "[ 1 ] A" and "[ 3 ] B".
                            String[] SplitPropRegistration = PropRegistration.split("#");

                            String RegistrationDetail = "";

                            for (int ii = 0; ii < SplitPropRegistration.length; ii++) {

                                if (!(SplitPropRegistration[ii].trim().equals("-") || SplitPropRegistration[ii].trim().equals("")))
                                    RegistrationDetail += "\n[ " + (ii + 1) + " ] " + SplitPropRegistration[ii] + "\n";

                            }

                            P2_PropRegistration.setText(" संपत्ति विवरण : " + "\n" + RegistrationDetail);
                        }
                    } else {
                        P2_PropRegistration.setText(" संपत्ति विवरण : जानकारी मौजूद नहीं है!");
                        P2_PropRegistration.setTextColor(getResources().getColor(R.color.colorRed));
                    }

                    String RevcaseDetails = curObj.getString("RevcaseDetails");
                    // Placeholder values add nothing, and the case row keeps its layout
                    // visibility.
                    if (RevcaseDetails.equals("") || RevcaseDetails.equals("-") || RevcaseDetails.trim().equals("-- N/A --")) {

                    } else {

                        // The case id is the text before the first "#", and the court details are
                        // the text after it.
                        String RevcaseDetails_CaseId = RevcaseDetails.split("#")[0];
                        String RevcaseDetails_CaseDetails = RevcaseDetails.split("#")[1];

                        if (!RevcaseDetails_CaseId.equals("")) {
                            // The row is shown only for a non-empty case id.
                            P2RowRevcaseDetails.setVisibility(View.VISIBLE);

                            RevcaseDetails = " " + "जमीन संबंधी विवाद : ";
                            // Builds an HTML anchor to a case-search page with the id as the query
                            // value and as the link text, followed by the details text.
                            RevcaseDetails += "<a href='http://revenue.cg.nic.in/revcase/SearchCase.aspx?CaseId=" + RevcaseDetails_CaseId + "' >" + RevcaseDetails_CaseId + "</a>";
                            RevcaseDetails += RevcaseDetails_CaseDetails + " मे विचाराधीन है !";

                            P2_RevcaseDetails.setClickable(true);
                            // LinkMovementMethod is what makes the anchor from Html.fromHtml
                            // respond to taps.
                            P2_RevcaseDetails.setMovementMethod(LinkMovementMethod.getInstance());
                            P2_RevcaseDetails.setText(Html.fromHtml(RevcaseDetails));
                        }
                    }

                    // Reached only when every getString above succeeded, because a JSONException
                    // skips straight to the catch.
                    tableP2Detail.setVisibility(View.VISIBLE);
                    tableB1Details.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A parse failure here is only logged. No snackbar appears, and the tables
                    // keep their layout visibility.
                    e.printStackTrace();
                }
            }
            // </editor-fold>
            else {
                // <editor-fold defaultstate="collapsed" desc=" add ErrorSnackBar also Finish the Activity ">

                help.ErrorSnackBar(P2_name, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                // The error snackbar is anchored on P2_name, and then the activity is closed.
                finish();
                // </editor-fold>
            }
        }
        // <editor-fold defaultstate="collapsed" desc=" Response Detail is null ">
        else {
            help.ErrorSnackBar(P2_name, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
            finish();
        }
        // </editor-fold>
    }
    /**
     * P2 path used by the task: it turns the same response fields into label and value pairs and
     * shows them as text rows in ListReportDetails instead of the table. Each step adds one header
     * and one detail, so the lists stay index-aligned.
     */
    private void Fill_P2_Detail_WithList(String Detail) {
        String txt_name, txt_owneraddress, txt_khasraNo, txt_ltype, txt_fasal;

        if (Detail != null) {

            // <editor-fold defaultstate="collapsed" desc=" condition if Response not contains Error ">
            if (!Detail.contains("Error")) {
                // New lists on every call, so rows never accumulate across responses.
                ListHeader=new ArrayList<String>();
                ListDetails=new ArrayList<String>();

                try {
                    JSONArray jsArray = new JSONArray(Detail);
                    JSONObject curObj = jsArray.getJSONObject(0);

                    int TOwner = curObj.getInt("TOwner");
                    txt_name = curObj.getString("Name");

                    if (TOwner > 1)
                        txt_name = txt_name + ", व अन्य " + (TOwner - 1) + " भू-स्वामी ";

                    ListHeader.add("भू-स्वामी का नाम : ");
                    // fromHtml(...).toString() turns any markup in the name into plain text for
                    // the list row.
                    ListDetails.add(Html.fromHtml(txt_name).toString());

                    txt_name = curObj.getString("Father");
                    ListHeader.add("पिता का नाम : ");
                    ListDetails.add(txt_name);
                    txt_name = curObj.getString("Cast");
                    ListHeader.add("जाति : ");
                    ListDetails.add(txt_name);
                    txt_owneraddress = curObj.getString("Address");
                    txt_ltype = curObj.getString("LandType");
                    ListHeader.add("भू-स्वामी का पता : ");
                    // As in the table path, the intent "Address" extra is joined to the response
                    // address with no separator.
                    ListDetails.add(txt_owneraddress+getIntent().getStringExtra("Address"));


                    ListHeader.add("भूमि प्रकार (धारणाधिकार) : ");
                    ListDetails.add(txt_ltype);


                    // Integer part of the khata number: "12.0" becomes "12".
                    txt_khasraNo = curObj.getString("KhataKramank").split("\\.")[0];

                    ListHeader.add("खाता क्रमांक : ");
                    ListDetails.add(txt_khasraNo);

                    txt_fasal = curObj.getString("Fasal");
                    ListHeader.add("\u095eसल : ");
                    ListDetails.add(txt_fasal);
                    txt_name = curObj.getString("IRArea") ;
                    ListHeader.add("सिंचित क्षेत्रफल : ");
                    ListDetails.add(txt_name + "  (हे॰) ");

                    txt_name = curObj.getString("UNIRArea");
                    ListHeader.add("असिंचित क्षेत्रफल : ");
                    ListDetails.add(txt_name + "  (हे॰) ");

                    txt_name = curObj.getString("DBLFasal");
                    ListHeader.add("द्विफसली क्षेत्रफल : ");
                    ListDetails.add(txt_name + "  (हे॰) ");

                    txt_name = curObj.getString("Padti");
                    ListHeader.add("प\u095cती क्षेत्रफल : ");
                    ListDetails.add(txt_name + "  (हे॰) ");

                    txt_name = curObj.getString("Padti25");
                    ListHeader.add("प\u095cती क्षेत्रफल (2 से 5 वर्ष) : ");
                    ListDetails.add(txt_name + "  (हे॰) ");

                    txt_name = curObj.getString("PadtiAnya");
                    ListHeader.add("प\u095cती क्षेत्रफल अन्य : ");
                    ListDetails.add(txt_name + "  (हे॰) ");
                    txt_khasraNo = curObj.getString("Area");
                    ListHeader.add("कुल क्षेत्रफल : ");
                    ListDetails.add(txt_khasraNo + "(हे॰)");

                    txt_ltype = curObj.getString("KhasraNo");

                    ListHeader.add("\u0959सरा क्रमांक : ");
                    ListDetails.add(txt_ltype);
                    //points to KhasraNo
                    KhasraNo = txt_ltype;

                    PDFLINK = curObj.getString("PDFLINK");
                    ListHeader.add("कैफियत : ");
                    // An empty kaifiyat gets a placeholder row. The P2_Kaifiyat view, bound for P2
                    // reports, is cleared when there is a value.
                    if (!curObj.getString("Kaifiyat").equals("")) {
                        P2_Kaifiyat.setText("");
                        ListDetails.add(curObj.getString("Kaifiyat"));
                    } else {
                        ListDetails.add(" कैफियत : जानकारी मौजूद नहीं है!");
                    }

                    // Sinchai and crops

                    ListHeader.add("सिंचाई के साधन : ");
                    if (!curObj.getString("Sinchai").equals("")) {
                        ListDetails.add(curObj.getString("Sinchai"));
                    } else {
                        ListDetails.add("जानकारी मौजूद नहीं है!");
                        // The null check is needed because P2_Sinchai is assigned only in
                        // Fill_P2_Detail, which this path does not run.
                        if (P2_Sinchai != null)
                            P2_Sinchai.setTextColor(getResources().getColor(R.color.colorRed));
                    }

                    ListHeader.add(" \u095eसल प्रकार : ");
                    if (!curObj.getString("Crops").equals("")) {
                        ListDetails.add(curObj.getString("Crops"));
                    } else {
                        ListDetails.add("जानकारी मौजूद नहीं है!");
                        if (P2_Crops != null)
                            P2_Crops.setTextColor(getResources().getColor(R.color.colorRed));
                    }

                    ListHeader.add("बैंक बंधक स्थिति : ");
                    // The mortgage text is listed as received, without the colour rule used in the
                    // table path.
                    ListDetails.add(curObj.getString("mortagage"));

                    ListHeader.add(" संपत्ति विवरण :");
                    String PropRegistration = curObj.getString("PropertyRegistration");

                    // Every branch adds exactly one detail, matching the single header added just
                    // above.
                    if (!PropRegistration.equals("")) {
                        if (!(PropRegistration.trim().equals("-") || PropRegistration.trim().equals("") || PropRegistration.trim().equals("-- N/A --"))) {

                            String[] SplitPropRegistration = PropRegistration.split("#");

                            String RegistrationDetail = "";

                            for (int ii = 0; ii < SplitPropRegistration.length; ii++) {

                                // Same numbering rule as the table path: part positions count
                                // skipped parts, so "A#-#B" lists [ 1 ] and [ 3 ].
                                if (!(SplitPropRegistration[ii].trim().equals("-") || SplitPropRegistration[ii].trim().equals("")))
                                    RegistrationDetail += "\n[ " + (ii + 1) + " ] " + SplitPropRegistration[ii] + "\n";

                            }
                            ListDetails.add(RegistrationDetail);
                        } else ListDetails.add("जानकारी मौजूद नहीं है!");    // keeps the lists in step
                    } else {
                        ListDetails.add("जानकारी मौजूद नहीं है!");
                        // P2_PropRegistration is bound for P2 reports. Only its colour changes
                        // here, while the text goes into the list.
                        P2_PropRegistration.setTextColor(getResources().getColor(R.color.colorRed));
                    }

                    String RevcaseDetails = curObj.getString("RevcaseDetails");
                    if (RevcaseDetails.equals("") || RevcaseDetails.equals("-") || RevcaseDetails.trim().equals("-- N/A --")) {

                    } else {
                        String RevcaseDetails_CaseId = RevcaseDetails.split("#")[0];
                        // The length check gives "" for details when the value has no "#". For
                        // example, "123" yields id "123" and empty details.
                        String RevcaseDetails_CaseDetails = RevcaseDetails.split("#").length > 1 ? RevcaseDetails.split("#")[1] : "";

                        if (!RevcaseDetails_CaseId.equals("")) {
                            // The header is added only together with its detail, inside the
                            // non-empty id check, so the lists stay the same length.
                            ListHeader.add("जमीन संबंधी विवाद :");

                            RevcaseDetails = "<a href='http://revenue.cg.nic.in/revcase/SearchCase.aspx?CaseId=" + RevcaseDetails_CaseId + "' >" + RevcaseDetails_CaseId + "</a>";
                            RevcaseDetails += RevcaseDetails_CaseDetails + " मे विचाराधीन है !";

                            // Converting the anchor to plain text leaves only the case id and the
                            // details in the row. The link is not clickable in the list.
                            ListDetails.add(Html.fromHtml(RevcaseDetails).toString());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the table path, a parse failure also shows the error snackbar, but
                    // the activity stays open.
                    help.ErrorSnackBar(LayoutDetails, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                }
                // The adapter is set outside the try, so after a JSONException the list still
                // shows the labels collected up to that point, each with its value where it has one.
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < ListHeader.size(); i++)
                    rows.add(ListHeader.get(i) + (i < ListDetails.size() ? ListDetails.get(i) : ""));
                // With this ArrayAdapter constructor, the row layout's root view must be a
                // TextView, since each string is set as that view's text.
                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<>(getApplicationContext(), R.layout.autocomplete_dropdown_item, rows);
                ListReportDetails.setAdapter(arrayAdapter);

                ListReportDetails.setOnItemClickListener((adapterView, view, i, l) -> {

                });


            }
            // </editor-fold>
            else {
                // <editor-fold defaultstate="collapsed" desc=" add ErrorSnackBar also Finish the Activity ">

                help.ErrorSnackBar(LayoutDetails, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                // The error snackbar is shown and the activity is then closed.
                finish();
                // </editor-fold>
            }
        }
        // <editor-fold defaultstate="collapsed" desc=" Response Detail is null ">
        else {
            help.ErrorSnackBar(LayoutDetails, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
            finish();
        }
        // </editor-fold>
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" If Response/Detail is "B1"  ">
    private void Fill_B1_Detail(String Detail) {
        // Fills the B1 khatauni table from the first JSON object: owner details, amounts with a
        // rupee sign, a per-khasra area and mortgage listing, and optional property registration.
        // Finally the B1 table is shown and the P2 table hidden.
        if (Detail != null) {

            // <editor-fold defaultstate="collapsed" desc=" condition if Response not contains Error ">
            if (!Detail.contains("Error")) {
                try {
                    JSONArray jsArray = new JSONArray(Detail);
                    JSONObject curObj = jsArray.getJSONObject(0);

                    int TOwner = curObj.getInt("TOwner");

                    String Name = curObj.getString("Name");

                    // Same owner-count suffix as the P2 path, for example TOwner 2 appends one
                    // more owner. No owner-list click is attached here.
                    if (TOwner > 1)
                        Name = Name + ", व अन्य " + (TOwner - 1) + " भू-स्वामी ";

                    B1_name.setText("भू-स्वामी का नाम : " + Name);
                    B1_name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

                    Name = curObj.getString("Father");
                    B1_Father.setText(Name);
                    Name = curObj.getString("Cast");
                    B1_Cast.setText(Name);

                    Name = curObj.getString("Address");
                    Name = "भू-स्वामी का पता : " + Name;

                    String KhataKramank = curObj.getString("KhataKramank").split("\\.")[0];
                    B1_KhataKramank.setText(KhataKramank);

                    // AllKhasra and AllAREA are comma-separated lists matched by index: the i-th
                    // khasra is listed with the i-th area.
                    String KhasraNo[] = curObj.getString("AllKhasra").split(",");
                    String KhasraArea[] = curObj.getString("AllAREA").split(",");

                    String KhasraAreatmp = curObj.getString("Bhurajaswa");
                    // The amounts are shown as received strings with " ₹" appended, and no
                    // arithmetic is done on them.
                    B1_Rajaswa.setText(KhasraAreatmp + " ₹");
                    KhasraAreatmp = curObj.getString("Upkar");
                    B1_Upkar.setText(KhasraAreatmp + " ₹");
                    KhasraAreatmp = curObj.getString("Yog");
                    B1_Yog.setText(KhasraAreatmp + " ₹");

                    KhasraAreatmp = curObj.getString("OldBakaya");
                    PBakaya.setText(KhasraAreatmp + " ₹");


                    KhasraAreatmp = curObj.getString("TotMang");
                    B1_Mang.setText(KhasraAreatmp + " ₹");
                    KhasraAreatmp = curObj.getString("TotVasuli");
                    B1_Vasuli.setText(KhasraAreatmp + " ₹");
                    KhasraAreatmp = curObj.getString("TotBakaya");

                    B1_Bakaya.setText(KhasraAreatmp + " ₹");

                    curObj.getString("Kaifiyat");

                    String mortgage = "";

                    String Mortgage = curObj.getString("mortagage");

                    // A mortgage string containing "~" is treated as mortgage records. Any other
                    // string produces only the numbered khasra and area listing.
                    if (Mortgage.contains("~")) {
                        String[] SplitMortgage = curObj.getString("mortagage").split("~");
                        // This is false only when the string is made up of "~" alone, such as
                        // "~~", because split drops the trailing empty parts and returns no
                        // elements.
                        if (SplitMortgage.length > 0) {

                            // Every khasra gets a "Mortgaged To" heading. The loop below skips
                            // part 0 and appends each later part's text after "#" when the text
                            // before "#" equals this khasra number. For example, "x~5#BankA" with
                            // AllKhasra "5" appends BankA under khasra 5.
                            for (int i = 0; i < KhasraNo.length; i++) {
                                mortgage += "\n[ " + (i + 1) + " ] \u0959सरा नंबर : " + KhasraNo[i] + " ,  क्षेत्रफल : " + KhasraArea[i] + " हे॰";
                                mortgage += "\n" + "Mortgaged To : - " + "\n";

                                for (int ii = 1; ii < SplitMortgage.length; ii++) {
                                    if (KhasraNo[i].trim().equals(SplitMortgage[ii].split("#")[0].trim()) && SplitMortgage[ii].split("#").length > 1) {
                                        mortgage += SplitMortgage[ii].split("#")[1];
                                    }
                                }
                            }
                        } else {

                            for (int i = 0; i < KhasraNo.length; i++)
                                mortgage += "\n[ " + (i + 1) + " ] \u0959सरा नंबर : " + KhasraNo[i] + " ,  क्षेत्रफल : " + KhasraArea[i] + " हे॰";
                        }
                    } else {

                        for (int i = 0; i < KhasraNo.length; i++)
                            mortgage += "\n[ " + (i + 1) + " ] \u0959सरा नंबर : " + KhasraNo[i] + " ,  क्षेत्रफल : " + KhasraArea[i] + " हे॰";
                    }

                    // The address line is the labelled response address followed directly by the
                    // intent's "Address" extra.
                    StringBuilder S = new StringBuilder();
                    S.append(Name);
                    S.append(getIntent().getStringExtra("Address"));

                    Name = S.toString();
                    B1_Address.setText(Name);

                    PDFLINK = curObj.getString("PDFLINK");

                    // Compares the local khasra array with SearchVal and sets the field through
                    // this., which the local array named KhasraNo hides.
                    if (Objects.equals(KhasraNo, SearchVal)) {
                        this.KhasraNo = SearchVal;
                    }else {
                        this.KhasraNo = KhasraNo[0];
                    }

                    // <editor-fold defaultstate="collapsed" desc=" Mortgage ">

                    B1_Martgage.setText("\tकैफियत : - " + "\n" + mortgage);
                    // The text turns red when any "Mortgaged To" heading was written, which
                    // happens whenever the "~" branch looped over at least one khasra.
                    if (mortgage.contains("Mortgaged To"))
                        B1_Martgage.setTextColor(Color.RED);

                    // </editor-fold>

                    String PropRegistration = curObj.getString("PropertyRegistration");

                    // "-", "-- N/A --", empty or blank text leaves the registration row in its
                    // layout state. Other text is split on "#" and numbered by part position, as
                    // in the P2 path.
                    if (!(PropRegistration.trim().equals("-") || PropRegistration.trim().equals("") || PropRegistration.trim().equals("-- N/A --"))) {

                        String[] SplitPropRegistration = PropRegistration.split("#");

                        String RegistrationDetail = "";

                        for (int i = 0; i < SplitPropRegistration.length; i++) {
                            if (!(SplitPropRegistration[i].trim().equals("-") || SplitPropRegistration[i].trim().equals("")))
                                RegistrationDetail += "\n[ " + (i + 1) + " ] " + SplitPropRegistration[i] + "\n";
                        }

                        B1_PropRegistration.setText("संपत्ति पंजीयन : " + "\n" + RegistrationDetail);
                        // The row is revealed only here, after its text has been set.
                        B1RowPropRegistration.setVisibility(View.VISIBLE);
                    }

                    // Reached only when parsing got this far without a JSONException.
                    tableB1Details.setVisibility(View.VISIBLE);
                    tableP2Detail.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the snackbar on the B1 table but keeps the activity
                    // open.
                    help.ErrorSnackBar(tableB1Details, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                }
            }
            // </editor-fold>
            else {
                // <editor-fold defaultstate="collapsed" desc=" add ErrorSnackBar also Finish the Activity ">

                help.ErrorSnackBar(tableB1Details, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                // A response containing "Error" shows the snackbar and closes the activity.
                finish();
                // </editor-fold>
            }
        }
        // <editor-fold defaultstate="collapsed" desc=" Response Detail is null ">
        else {
            help.ErrorSnackBar(tableB1Details, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
            finish();
        }
        // </editor-fold>
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" ShowPDFLink() ">
    private void ShowPDFLink() {

        // Placeholder values reset PDFLINK to "" and show nothing. A value containing "http"
        // offers a download action. Any other text is shown as the snackbar message itself. The
        // snackbar is anchored on tableB1Details for both report types.
        if (PDFLINK.equals("-") || PDFLINK.equals("-- N/A --") || PDFLINK.equals("") || PDFLINK.equals("N/A")) {
            PDFLINK = "";
        } else if (PDFLINK.contains("http")) { // LINK
            // LENGTH_INDEFINITE keeps the snackbar on screen until the user acts or it is
            // replaced.
            Snackbar
                    .make(tableB1Details, "डिजिटल हस्ताक्षरित दस्तावे\u095b उबलब्ध है..", Snackbar.LENGTH_INDEFINITE)
                    .setAction("DOWNLOAD", new SnackBarClickListener())
                    .show();
        } else {
            Snackbar.make(tableB1Details, PDFLINK, Snackbar.LENGTH_INDEFINITE).show();
        }

    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" class SnackBarClickListener implements View.OnClickListener : WHEN CLICK ON DOWNLOAD IN SNACKBAR OPEN THE INTENT ">
    public class SnackBarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // ACTION_VIEW with the parsed link lets the system choose an app that can open it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PDFLINK)));
        }
    }
    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Method for Calling Service ">
    private class AsyncCallWS_Get_B1ANDP2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background call, so the progress dialog covers the
            // whole request.
            Log.i("Response", "onPreExecute : Get_B1ANDP2");
            PDialog = new TransparentProgressDialog(KhasraKhatauniReport.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : Get_B1ANDP2");

            // Name of the web method to call. The parameters below are passed as name and value
            // pairs.
            String Get_B1ANDP2_MethodName = "Get_B1ANDP2_JS";

            // Four rows of {name, value}: village number, search value, a fixed search type and
            // the report type.
            String[][] params2 = new String[4][2];

            params2[0][0] = "srno";
            params2[0][1] = Sel_VSrno;

            params2[1][0] = "val";
            params2[1][1] = SearchVal;

            params2[2][0] = "SearchType";
            params2[2][1] = "V_A_K";

            params2[3][0] = "ReportType";
            params2[3][1] = ReportFlag;

            // Runs off the main thread. Only the string result is stored here, and views are
            // touched later, in onPostExecute.
            ServiceResult = help.GetServiceResult(Get_B1ANDP2_MethodName, params2, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Get_B1ANDP2");

            // A null or empty result skips all filling and the PDF snackbar, so the screen stays
            // empty while the dialog is still dismissed.
            if (ServiceResult != null && !ServiceResult.equals("")) {

                // Both branches fill first and then call ShowPDFLink, because ShowPDFLink reads
                // the PDFLINK value that the fill just set.
                if (ReportFlag.equals("P2")) {
                    Fill_P2_Detail_WithList(ServiceResult);
                    ShowPDFLink();
                }
                else if (ReportFlag.equals("B1")) {
                    Fill_B1_Detail(ServiceResult);
                    ShowPDFLink();
                }
            }
            // The dialog is dismissed on every path, including after a fill method has called
            // finish.
            PDialog.dismiss();
        }
    }
    //</editor-fold>
}
