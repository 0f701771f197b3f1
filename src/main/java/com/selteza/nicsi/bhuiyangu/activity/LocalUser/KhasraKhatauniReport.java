/*
 * Shows a land record report for one village and search value, using one of two layouts picked by
 * the "ReportType" intent extra ("B1" or "P2"). onCreate reads the extras and binds the views for
 * that layout. It then starts a background task that sends the village serial, the search value, a
 * fixed search type and the report type to the "Get_B1ANDP2_JS" service through BhuiyanHelper,
 * with endpoint values read from DBHelper. Back on the UI thread, the matching fill method parses
 * the JSON response, fills its table, hides the other table and records PDFLINK. ShowPDFLink then
 * either offers a download snackbar or shows that value as a message.
 */
package com.selteza.nicsi.bhuiyangu.activity.LocalUser;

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
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KhasraKhatauniReport extends AppCompatActivity
{
    /**
     * Sel_VSrno, SearchVal and ReportFlag are read from the intent in InitializeControl and later
     * used by the background task. ServiceResult holds the raw response between doInBackground and
     * onPostExecute. PDFLINK starts as an empty string, so ShowPDFLink can call equals on it even
     * when no fill method ran. KhasraNo keeps the khasra chosen from the last parsed record.
     */
    String Sel_VSrno,KhasraNo, PDFLINK="",ServiceResult,SearchVal,ReportFlag;
    BhuiyanHelper help;
    DBHelper dbhelp;
    TableRow B1RowPropRegistration,P2RowRevcaseDetails;
    /**
     * Both tables are looked up for either report type; each fill method shows its own table and
     * hides the other.
     */
    TableLayout tableP2Detail,tableB1Details;

    /**
     * Bound only when ReportFlag is "P2"; in B1 mode these fields stay null.
     */
    TextView P2_name, P2_Father, P2_Cast,P2_KhataKramank, P2_DBLFasali,P2_Fasal,P2_IRArea,P2_UNIRArea, P2_Address, P2_khasraNo, P2_Kaifiyat,P2_Area,P2_Sinchai,P2_Crops,P2_Ltype,P2_Mortgage,P2_Padti,P2_Padti25,P2_PadtiAnya,P2_PropRegistration,P2_RevcaseDetails;
    /**
     * Bound only when ReportFlag is "B1"; in P2 mode these fields stay null.
     */
    TextView B1_name, B1_KhataKramank, B1_Father, B1_Cast, B1_Address, B1_Yog, B1_Rajaswa, PBakaya, B1_Mang, B1_Upkar, B1_Vasuli, B1_Bakaya, B1_Kaifiyat, B1_Martgage, B1_PropRegistration;
    Button btnAddToMyLand;
    /**
     * Created and shown in onPreExecute, dismissed in onPostExecute.
     */
    TransparentProgressDialog PDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khasra_khatauni_report);

        // Must run before the task starts, because doInBackground reads the intent values set here
        // and onPostExecute writes to the views bound here.
        InitializeControl();

        // The service call runs off the UI thread; results are applied in the task's
        // onPostExecute.
        new AsyncCallWS_Get_B1ANDP2().execute();
    }

    /**
     * Reads the three intent extras, sets the screen title for the report type, and binds only the
     * views of that type's table.
     */
    void InitializeControl()
    {
        if(getIntent().getExtras()==null)
            finish();
        dbhelp=new DBHelper(this);
        help=new BhuiyanHelper();

        Sel_VSrno=getIntent().getStringExtra("villageVal");
        SearchVal=getIntent().getStringExtra("SearchVal");
        ReportFlag=getIntent().getStringExtra("ReportType");


        // Only "B1" and "P2" change the title; any other value leaves the default title and binds
        // no detail views, so onPostExecute then fills nothing.
        if(ReportFlag.equals("B1"))
        {
            setTitle("खतौनी संक्षिप्त विवरण");
        }
        else if(ReportFlag.equals("P2"))
        {
            setTitle("\u0959सरा संक्षिप्त विवरण");
        }
        // tableB1Details is also the anchor view for the snackbars in ShowPDFLink, so it is looked
        // up whatever the report type.
        tableP2Detail=findViewById(R.id.tableP2Details);
        tableB1Details=findViewById(R.id.tableB1Detail);

        if(ReportFlag.equals("P2"))
        {
            P2_name= (TextView) findViewById(R.id.P2_Name);
            P2_Father= (TextView) findViewById(R.id.P2_Father);
            P2_Cast= (TextView) findViewById(R.id.P2_Cast);
            P2_KhataKramank= (TextView) findViewById(R.id.P2_KhataKramank);
            P2_Fasal= (TextView) findViewById(R.id.P2_Fasal);
            P2_IRArea= (TextView) findViewById(R.id.P2_IRArea);
            P2_UNIRArea= (TextView) findViewById(R.id.P2_UNIRArea);
            P2_Address = (TextView) findViewById(R.id.P2_Address);
            P2_Ltype= (TextView) findViewById(R.id.P2_Ltype);
            P2_Area= (TextView) findViewById(R.id.P2_Area);
            P2_DBLFasali = (TextView) findViewById(R.id.P2_DBLFasal);
            P2_Padti = (TextView) findViewById(R.id.P2_Parti);
            P2_Padti25 = (TextView) findViewById(R.id.P2_Parti25);
            P2_PadtiAnya = (TextView) findViewById(R.id.P2_PartiAnya);

            P2_khasraNo= (TextView) findViewById(R.id.P2_KhasraNo);
            P2_Kaifiyat = (TextView) findViewById(R.id.P2_Kaifiyat);

            P2_Mortgage = (TextView) findViewById(R.id.P2_Mortgage);

            P2_PropRegistration = (TextView) findViewById(R.id.P2_PropRegistration);
            P2_RevcaseDetails = (TextView) findViewById(R.id.P2_RevcaseDetails);

            P2RowRevcaseDetails=(TableRow) findViewById(R.id.P2RowRevcaseDetails);

            // The click only shows a short toast; this listener stores nothing.
            btnAddToMyLand= (Button) findViewById(R.id.btnAddToMyLand);
            btnAddToMyLand.setOnClickListener(v -> Toast.makeText(KhasraKhatauniReport.this, "आपकी सम्पत्ति में जो\u095cा गया..", Toast.LENGTH_SHORT).show());
        }
        else if(ReportFlag.equals("B1"))
        {
            B1_name= (TextView) findViewById(R.id.K_Name);
            B1_Father= (TextView) findViewById(R.id.K_Father);
            B1_Cast= (TextView) findViewById(R.id.K_Cast);
            B1_KhataKramank= (TextView) findViewById(R.id.K_KhataKramank);
            B1_Address = (TextView) findViewById(R.id.K_Address);

            B1_Rajaswa = (TextView) findViewById(R.id.K_Rajswa);
            B1_Upkar = (TextView) findViewById(R.id.K_Upkar);
            B1_Yog = (TextView) findViewById(R.id.K_Yog);
            PBakaya = (TextView) findViewById(R.id.P_Bakaya);
            B1_Mang = (TextView) findViewById(R.id.K_Mang);
            B1_Vasuli = (TextView) findViewById(R.id.K_Vasuli);
            B1_Bakaya = (TextView) findViewById(R.id.K_Bakaya);

            B1_Martgage = (TextView) findViewById(R.id.K_Mortgage);

            B1_Kaifiyat = (TextView) findViewById(R.id.K_Kaifiyat);
            B1_PropRegistration = (TextView)findViewById(R.id.B1_PropRegistration);
            // This row keeps its layout visibility until Fill_B1_Detail finds property
            // registration data.
            B1RowPropRegistration=findViewById(R.id.B1RowPropRegistration);
        }
    }
    /**
     * Parses the first object of the JSON array and fills the P2 table. Empty irrigation, crop,
     * remark and property fields get a red placeholder instead. On success the P2 table is made
     * visible and the B1 table is hidden.
     */
    private void Fill_P2_Detail(String ServiceResult)
    {
        String Name, Father, Cast,LType,IRArea,UNIRArea,KhataKramank,Fasal,DBLFasal, KhasraNo, Address= "",Kaifiyat="",CropDetail="",Sinchai="",Mortgage="",PropertyDetail="",RevcaseDetails="",Area,Padti,Padti25,PadtiAnya;

        if(ServiceResult!=null)
        {
            // Any response containing the text "Error" anywhere counts as a failure: a snackbar is
            // shown and the activity is asked to finish.
            if (ServiceResult.contains("Error"))
            {
                help.ErrorSnackBar(P2_name, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                finish();
            }
            else
            {
                try
                {
                    JSONArray arr = new JSONArray(ServiceResult);
                    // Only the first array element is read; any further elements are ignored.
                    JSONObject oneimg = arr.getJSONObject(0);

                    Integer TOtOwner = oneimg.getInt("TOwner");


                    // TOwner counts all owners, so TotalOwner is the number of other owners. For
                    // example, TOwner 3 gives TotalOwner 2, which is appended to the first owner's
                    // name.
                    Integer TotalOwner = TOtOwner - 1;
                    Name = oneimg.getString("Name");

                    if (TOtOwner > 1) {
                        Name += ", व अन्य "+ TotalOwner + " भू-स्वामी ";
                        // Attached only when there is more than one owner. On click it reads the
                        // khasra text shown at that moment and opens OwnerList with the village
                        // serial and that khasra; it does nothing if either is blank.
                        P2_name.setOnClickListener(v -> {

                            if (!Sel_VSrno.equals(""))
                            {
                                String Khasra_No = P2_khasraNo.getText().toString().trim();
                                if (!Khasra_No.equals(""))
                                {
                                    Intent i = new Intent(getApplicationContext(), OwnerList.class);
                                    i.putExtra("SRNO", Sel_VSrno);
                                    i.putExtra("KHASRANO", Khasra_No);
                                    startActivity(i);
                                }
                            }

                        });
                    }
                    // The name goes through Html.fromHtml, so markup in the service value is
                    // rendered. The underline is applied whatever the owner count.
                    P2_name.setText("भू-स्वामी का नाम : " +(Html.fromHtml(Name)));
                    P2_name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    Father = oneimg.getString("Father");
                    P2_Father.setText(Father);
                    Cast = oneimg.getString("Cast");
                    P2_Cast.setText(Cast);
                    Address =  "भू-स्वामी का पता : " + oneimg.getString("Address");
                    LType = oneimg.getString("LandType");
                    P2_Ltype.setText(LType);
                    KhataKramank = oneimg.getString("KhataKramank");
                    P2_KhataKramank.setText(KhataKramank);
                    Fasal = oneimg.getString("Fasal");
                    P2_Fasal.setText(Fasal);
                    IRArea = oneimg.getString("IRArea");
                    // Each area value gets the same unit suffix appended before display.
                    P2_IRArea.setText(IRArea +"  (हे॰) ");
                    UNIRArea = oneimg.getString("UNIRArea");
                    P2_UNIRArea.setText(UNIRArea +"  (हे॰) ");
                    DBLFasal = oneimg.getString("DBLFasal");
                    P2_DBLFasali.setText(DBLFasal +"  (हे॰) ");
                    Padti = oneimg.getString("Padti");
                    P2_Padti.setText(Padti +"  (हे॰) ");
                    Padti25 = oneimg.getString("Padti25");
                    P2_Padti25.setText(Padti25 +"  (हे॰) ");
                    PadtiAnya = oneimg.getString("PadtiAnya");
                    P2_PadtiAnya.setText(PadtiAnya +"  (हे॰) ");
                    Kaifiyat = oneimg.getString("Kaifiyat");
                    Area = oneimg.getString("Area");
                    P2_Area.setText(Area+"(हे॰)");
                    // The JSON key must be spelled exactly "mortagage" to match the service
                    // response.
                    Mortgage = oneimg.getString("mortagage");
                    Sinchai = oneimg.getString("Sinchai");

                    CropDetail = oneimg.getString("Crops");
                    KhasraNo = oneimg.getString("KhasraNo");
                    P2_khasraNo.setText(KhasraNo);
                    // The local variable shadows the field, so this assignment is what copies the
                    // khasra number to the activity field.
                    this.KhasraNo = KhasraNo;
                    // The displayed address is a label plus the service address, followed by the
                    // "Address" intent extra.
                    Address += getIntent().getStringExtra("Address");
                    P2_Address.setText(Address);
                    // Stored for ShowPDFLink, which onPostExecute calls right after this method.
                    PDFLINK = oneimg.getString("PDFLINK");
                    if (!Kaifiyat.equals("")) {

                        P2_Kaifiyat.setText(Kaifiyat);
                    } else {
                        P2_Kaifiyat.setText(" कैफियत : जानकारी मौजूद नहीं है!");
                        P2_Kaifiyat.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                    // Unlike the other P2 views, P2_Sinchai and P2_Crops are bound here, during
                    // each fill, not in InitializeControl.
                    P2_Sinchai = (TextView) findViewById(R.id.P2_Sinchai);
                    if (!Sinchai.equals("")) {
                        P2_Sinchai.setText(" सिंचाई के साधन : " + Sinchai);
                    } else {
                        P2_Sinchai.setText(" सिंचाई के साधन : जानकारी मौजूद नहीं है!");
                        P2_Sinchai.setTextColor(getResources().getColor(R.color.colorRed));

                    }
                    P2_Crops = (TextView) findViewById(R.id.P2_Crops);
                    if (!CropDetail.equals("")) {
                        P2_Crops.setText(" \u095eसल प्रकार : " + CropDetail);
                    } else {
                        P2_Crops.setText(" \u095eसल प्रकार : जानकारी मौजूद नहीं है!");
                        P2_Crops.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                    // A trimmed value equal to the first literal turns green. A value that only
                    // contains the shared word turns red. Any other value leaves the view's layout
                    // text and colour unchanged.
                    if (Mortgage.trim().equals("बंधक नहीं")) {
                        P2_Mortgage.setTextColor(getResources().getColor(R.color.colorGreen));
                        P2_Mortgage.setText(" ऋण स्थिति : " + Mortgage);
                    } else if (Mortgage.trim().contains("बंधक")) {
                        P2_Mortgage.setTextColor(getResources().getColor(R.color.colorRed));
                        P2_Mortgage.setText(" ऋण स्थिति : " + Mortgage);
                    }

                    PropertyDetail = oneimg.getString("PropertyRegistration");
                    // Registration entries are separated by '#'. Placeholder values "-" and "--
                    // N/A --" skip the text entirely and keep the layout default, while an empty
                    // value gets the red placeholder. Example: "A#-#B" becomes entries [ 1 ] A and
                    // [ 3 ] B, numbered by original position, so skipped entries leave gaps.
                    if (!PropertyDetail.equals(""))
                    {
                        if (!PropertyDetail.trim().equals("-") && !PropertyDetail.trim().equals("") && !PropertyDetail.trim().equals("-- N/A --"))
                        {
                            String[] pDetails = PropertyDetail.split("#");
                            String PropDetails = "";

                            for (int i = 0; i < pDetails.length; i++) {
                                if (!pDetails[i].trim().equals("-") && !pDetails[i].trim().equals("")) {
                                    PropDetails += "\n[ " + (i + 1) + " ] " + pDetails[i] + "\n";
                                }
                            }
                            P2_PropRegistration.setText(" संपत्ति विवरण : \n" + PropDetails);
                        }
                    }
                    else
                    {
                        P2_PropRegistration.setText(" संपत्ति विवरण : जानकारी मौजूद नहीं है!");
                        P2_PropRegistration.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                    RevcaseDetails = oneimg.getString("RevcaseDetails");

                    // Expected format is "caseNo#status". For example, "RC12#X" links RC12 and
                    // then shows X; with no '#' the status is empty. The hidden row is shown only
                    // when the case number is non-empty.
                    if(!RevcaseDetails.equals("") && !RevcaseDetails.equals("-") && !RevcaseDetails.trim().equals("-- N/A --")) {
                        String caseno = RevcaseDetails.split("#")[0];
                        String casestatus = RevcaseDetails.split("#").length > 1 ? RevcaseDetails.split("#")[1] : "";

                        if (!caseno.equals("")) {

                            P2RowRevcaseDetails.setVisibility(View.VISIBLE);
                            P2_RevcaseDetails.setClickable(true);
                            // LinkMovementMethod is what makes the anchor in the Html text respond
                            // to taps.
                            P2_RevcaseDetails.setMovementMethod(LinkMovementMethod.getInstance());
                            String text = " जमीन संबंधी विवाद : <a href='http://revenue.cg.nic.in/revcase/SearchCase.aspx?CaseId=" +
                                    caseno + "' >" +caseno + "</a>" + casestatus + " मे विचाराधीन है !";

                            P2_RevcaseDetails.setText(Html.fromHtml(text));
                        }
                    }

                    tableP2Detail.setVisibility(View.VISIBLE);
                    tableB1Details.setVisibility(View.GONE);

                }
                catch (JSONException e)
                {
                    // A parse failure shows the snackbar but does not finish the activity, so any
                    // views already set stay on screen.
                    e.printStackTrace();
                    help.ErrorSnackBar(P2_name, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                }
            }
        }
        else
        {
            // A null response shows the snackbar and asks the activity to finish.
            help.ErrorSnackBar( P2_name, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
            finish();
        }
    }
    /**
     * Parses the first object of the JSON array and fills the B1 table. Money fields get a rupee
     * sign, and the remarks text lists every khasra with its area, plus mortgage holders when the
     * mortgage value contains '~'. On success the B1 table is made visible and the P2 table is
     * hidden.
     */
    private void Fill_B1_Detail(String ServiceResult)
    {
        String Name, Father, Cast, Address, Kaifiyat, Martgage,PropertyDetail,Bhurajaswa,Upkar,Yog,OldBakaya,TotMang,TotVasuli,TotBakaya,AllKhasra,AllKhasraArea,KhataKramank;

        if(ServiceResult!=null)
        {
            // Same failure rule as the P2 report: any response containing "Error" shows a snackbar
            // and finishes.
            if (ServiceResult.contains("Error"))
            {
                help.ErrorSnackBar(P2_name, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
                finish();
            }
            else
            {
                try
                {
                    JSONArray arr = new JSONArray(ServiceResult);
                    JSONObject oneimg = arr.getJSONObject(0);
                    Integer TOtOwner = oneimg.getInt("TOwner");
                    String Owner[] = new String[1];
                    Owner[0] = "";
                    Owner[0] = "";
                    Owner[0] = "";

                    // The owner count is appended to the name as in the P2 report, but this layout
                    // attaches no click listener to the name.
                    Integer TotalOwner = TOtOwner - 1;
                    Name = oneimg.getString("Name");

                    if (TOtOwner > 1) {
                        Name += ", व अन्य "+ TotalOwner + " भू-स्वामी ";

                    }
                    B1_name.setText("भू-स्वामी का नाम : " + Name);
                    B1_name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    Father = oneimg.getString("Father");
                    B1_Father.setText(Father);
                    Cast = oneimg.getString("Cast");
                    B1_Cast.setText(Cast);
                    Address = "भू-स्वामी का पता : " + oneimg.getString("Address");
                    KhataKramank = oneimg.getString("KhataKramank");
                    B1_KhataKramank.setText(KhataKramank);

                    AllKhasra = oneimg.getString("AllKhasra");
                    AllKhasraArea = oneimg.getString("AllAREA");
                    // AllKhasra and AllAREA are comma lists paired by index. For example, "12,13"
                    // with "0.5,0.3" gives khasra 12 with area 0.5 and khasra 13 with area 0.3.
                    String[] AllKhasraArr = AllKhasra.split(",");
                    String[] AllKhasraAreaArr = AllKhasraArea.split(",");

                    Bhurajaswa = oneimg.getString("Bhurajaswa");
                    B1_Rajaswa.setText(Bhurajaswa +" ₹");

                    Upkar = oneimg.getString("Upkar");
                    B1_Upkar.setText(Upkar +" ₹");

                    Yog = oneimg.getString("Yog");
                    B1_Yog.setText(Yog +" ₹");

                    OldBakaya = oneimg.getString("OldBakaya");
                    PBakaya.setText(OldBakaya +" ₹");

                    TotMang = oneimg.getString("TotMang");
                    B1_Mang.setText(TotMang +" ₹");

                    TotVasuli = oneimg.getString("TotVasuli");
                    B1_Vasuli.setText(TotVasuli +" ₹");

                    TotBakaya = oneimg.getString("TotBakaya");
                    B1_Bakaya.setText(TotBakaya +" ₹");


                    Kaifiyat = oneimg.getString("Kaifiyat");
                    Martgage = oneimg.getString("mortagage");
                    String MartgageDetails = "";

                    // With '~' the value splits into segments; segment 0 is skipped and the rest
                    // are read as "khasra#holder". Example: "x~12#A~13#B" with khasras "12,13"
                    // gives [ 1 ] 12 followed by a "Mortgaged To" line and A, then [ 2 ] 13 with
                    // B. In this branch every khasra gets the "Mortgaged To" line, even if no
                    // segment matches it.
                    if (Martgage.contains("~"))
                    {
                        String MartgageArr[] = oneimg.getString("mortagage").split("~");

                        if (MartgageArr.length > 0) {
                            for (int i = 0; i < AllKhasraArr.length; i++)
                            {
                                MartgageDetails += "\n" + "[ " + (i + 1) + " ] " + "\u0959सरा नंबर : " + AllKhasraArr[i] + " ,  क्षेत्रफल : " + AllKhasraAreaArr[i] + " हे॰" + "\n";

                                MartgageDetails += "Mortgaged To : - \n";
                                //If Data Found
                                for (int k = 1; k < MartgageArr.length; k++)
                                {
                                    // A segment matches when its part before '#' equals the khasra
                                    // after trimming; segments without '#' add nothing.
                                    if (AllKhasraArr[i].trim().equals(MartgageArr[k].split("#")[0].trim()) && MartgageArr[k].split("#").length > 1)
                                        MartgageDetails += MartgageArr[k].split("#")[1];
                                }
                            }
                        }
                        else {
                            // Reached only when the value is made entirely of '~' characters,
                            // because String.split drops trailing empty strings and so returns an
                            // empty array.
                            for (int i = 0; i < AllKhasraArr.length; i++)
                            {
                                //No Mortgage Found
                                MartgageDetails += "\n" + "[ " + (i + 1) + " ] " + "\u0959सरा नंबर : " + AllKhasraArr[i] + " ,  क्षेत्रफल : " + AllKhasraAreaArr[i] + " हे॰";
                            }
                        }
                    } else {
                        // Without '~' only the khasra numbers and areas are listed, with no
                        // mortgage lines.
                        for (int i = 0; i < AllKhasraArr.length; i++) {
                            //No Mortgage Found
                            MartgageDetails += "\n" + "[ " + (i + 1) + " ] " + "\u0959सरा नंबर : " + AllKhasraArr[i] + " ,  क्षेत्रफल : " + AllKhasraAreaArr[i] + " हे॰";
                        }
                    }

                    Address += getIntent().getStringExtra("Address");
                    B1_Address.setText(Address);
                    PDFLINK = oneimg.getString("PDFLINK");

                    if (Objects.equals(AllKhasraArr, SearchVal)) {
                        KhasraNo = SearchVal;
                    } else {
                        KhasraNo = AllKhasraArr[0];
                    }
                    // The remarks heading comes first, followed by the per-khasra lines built
                    // above.
                    B1_Martgage.setText("\tकैफियत : - " + "\n" + MartgageDetails);
                    // The text turns red whenever the '~' branch wrote any "Mortgaged To" line.
                    if (MartgageDetails.contains("Mortgaged To")) {
                        B1_Martgage.setTextColor(Color.RED);
                    }

                    PropertyDetail = oneimg.getString("PropertyRegistration");
                    // The same '#' splitting and numbering as the P2 report. Here the row is made
                    // visible only when real entries exist; otherwise the row keeps its layout
                    // state and no placeholder is shown.
                    if (!PropertyDetail.trim().equals("-") && !PropertyDetail.trim().equals("") && !PropertyDetail.trim().equals("-- N/A --")) {
                        String[] pDetails = PropertyDetail.split("#");
                        String PropDetails = "";

                        for (int i = 0; i < pDetails.length; i++)
                        {
                            if (!pDetails[i].trim().equals("-") && !pDetails[i].trim().equals(""))                            {
                                PropDetails += "\n[ " + (i + 1) + " ] " + pDetails[i] + "\n";
                            }
                        }
                        B1_PropRegistration.setText("संपत्ति पंजीयन : \n" + PropDetails);
                        B1RowPropRegistration.setVisibility(View.VISIBLE);
                    }

                    tableB1Details.setVisibility(View.VISIBLE);
                    tableP2Detail.setVisibility(View.GONE);

                }
                catch (JSONException e)
                {
                    // A parse failure is only logged; no message is shown and neither table
                    // changes visibility.
                    e.printStackTrace();
                }
            }
        }
        else
        {
            help.ErrorSnackBar( P2_name, "भू-स्वामी की जानकारी उपलब्ध नहीं है..");
            finish();
        }
    }

    /**
     * Three steps on two threads. onPreExecute shows the progress dialog on the UI thread.
     * doInBackground makes the service call and stores the response in the ServiceResult field
     * rather than returning it. onPostExecute reads that field on the UI thread, fills the views
     * and dismisses the dialog.
     */
    private class AsyncCallWS_Get_B1ANDP2 extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            Log.i("Response", "onPreExecute : Get_B1ANDP2");
            PDialog=new TransparentProgressDialog(KhasraKhatauniReport.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            Log.i("Response", "doInBackground : Get_B1ANDP2");

            // Four name/value pairs are sent; the search type is always the literal "V_A_K" and
            // the other three values come from the intent.
            String[][] param = new String[4][2];
            param[0][0] = "srno";
            param[0][1] = Sel_VSrno;
            param[1][0] = "val";
            param[1][1] = SearchVal;
            param[2][0] = "SearchType";
            param[2][1] = "V_A_K";
            param[3][0] = "ReportType";
            param[3][1] = ReportFlag;

            // The namespace and address of the service are read from DBHelper on each call.
            ServiceResult=help.GetServiceResult("Get_B1ANDP2_JS",param,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response", "onPostExecute : Get_B1ANDP2");

            // A null or empty response fills nothing and shows no message; the dialog is still
            // dismissed below.
            if(ServiceResult!=null&&!ServiceResult.equals(""))
            {
                //Show Details in UI
                if(ReportFlag.equals("P2"))
                {
                    Fill_P2_Detail(ServiceResult);
                    ShowPDFLink();
                }
                else if(ReportFlag.equals("B1"))
                {
                    Fill_B1_Detail(ServiceResult);
                    ShowPDFLink();
                }
            }
            // Runs after either fill method, so the dialog closes even when a fill method only
            // reports an error.
            PDialog.dismiss();
        }

    }

    /**
     * Placeholder values ("-", "-- N/A --", "N/A" or empty) reset PDFLINK to an empty string. A
     * value containing "http" gets an indefinite snackbar with a DOWNLOAD action; any other value
     * is shown as the snackbar's own message text.
     */
    private void ShowPDFLink()
    {
        if(!PDFLINK.equals("-") && !PDFLINK.equals("-- N/A --") && !PDFLINK.equals("") && !PDFLINK.equals("N/A"))
        {
            if(PDFLINK.contains("http"))
            {
                // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or
                // replaced, so the download action stays available.
                Snackbar.make(tableB1Details, "डिजिटल हस्ताक्षरित दस्तावे\u095b उबलब्ध है..", Snackbar.LENGTH_INDEFINITE)
                        .setAction("DOWNLOAD", new SnackBarClickListener())
                        .show();
            }
            else
            {
                Snackbar.make(tableB1Details, PDFLINK, Snackbar.LENGTH_INDEFINITE)
                        .show();
            }
        }
        else
            PDFLINK="";
    }

    /**
     * Opens PDFLINK with ACTION_VIEW, reading the field at click time so it uses the value left by
     * the last fill.
     */
    public class SnackBarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PDFLINK));
            startActivity(i);
        }
    }
}
