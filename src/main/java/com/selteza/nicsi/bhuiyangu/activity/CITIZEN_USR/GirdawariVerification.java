/*
 * Lets a registered user check and confirm or dispute the crop entries of a khata's khasras for
 * the current crop year and a chosen season. The village, khasra and mobile stored at registration
 * drive two service calls: one fills a per-khasra status list and the other fills the khasra
 * drop-down. Picking a khasra fetches its latest crops, stores them locally through Save_Crops and
 * shows them from the local T_CropDetail table. The save button then sends the true or false flag,
 * the remark and the crop summary in PhasalName. The Sel_* fields, PhasalName and ServiceResult
 * are shared state that every handler and task reads when it runs.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.CropStatusListAdapter;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.AddCropType;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.UploadCropImage;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFiveCol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class GirdawariVerification extends AppCompatActivity {

    ListView Crop_List,Khasra_CropStatus_List;
    AutoCompleteTextView spn_khasraKramank, spn_Season;
    Button btnSaveGIRJaanch;
    TransparentProgressDialog PDialog,Pbar;
    DBHelper dbhelp;
    BhuiyanHelper help;
    RadioButton radio_TRUE, radio_FALSE;
    TextInputEditText txtRemark;
    SharedPreferences REG_USER;

    /**
     * The defaults line up with the initial widgets: "2" is the value of the season text set in
     * FillSeason, and "0" matches radio_TRUE, which InitializeControl checks. Sel_Area stays
     * "0.0000" until a khasra list or status pick sets it.
     */
    String Sel_Gram = "", Sel_GramName = "", Sel_Khasra = "",Sel_Area="0.0000", Sel_Basra = "", Sel_Season = "2",
            PhasalName = "",GirdawariJaanchType="0",UserID="";
    String Sel_Year = "2020-2021",ServiceResult = "";
    /**
     * KhataKhasra starts as an empty list, so indexOf gives -1 until FillKhasraSpinner runs. That
     * keeps the still-null KhataBasra and KhataArea from being read by a status-list pick.
     */
    ArrayList<String> KhataKhasra = new ArrayList<>(), KhataBasra, KhataArea;    // the drop-down's khasras, for a pick from the status list
    TextView txt_crpdtl_Year;



    @Override
    protected void onCreate(Bundle SBI) {
        // InitializeControl runs before the preferences are read, so Sel_Year and Sel_Season hold
        // their values before the tasks below read them in the background.
        super.onCreate(SBI);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_girdawari_verification);
        InitializeControl();


        REG_USER = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        if (REG_USER != null) {
            // RegKhasra defaults to "" rather than null, so the isEmpty test below is safe when
            // registration stored no khasra.
            Sel_Gram = REG_USER.getString("RegVillageVal", null);
            Sel_Khasra = REG_USER.getString("RegKhasra", "");
            Sel_GramName= REG_USER.getString("RegVillage",null);
            UserID =REG_USER.getString("RegMobile",null);
            // The status list and the khata's khasra list are requested only when registration
            // stored a khasra number.
            if(!Sel_Khasra.isEmpty()) {
                // The two tasks run side by side and either may finish first. If the status list
                // arrives first, a pick in it finds no match in KhataKhasra and leaves Sel_Basra
                // and Sel_Area unchanged.
                new AsyncCallWS_GetGirdawariStatusOfKhata().execute();
                new AsyncCallWS_GetKhasraList().execute();
            }
        }
        else finish();



        // Checks run in order and only the first failure is reported. PhasalName is non-empty only
        // after FillCropList found crop rows for the chosen khasra, so a khasra with no loaded
        // crops cannot be saved. When offline the click does nothing.
        btnSaveGIRJaanch.setOnClickListener(view -> {
            if(help.isOnline(getApplication())) {
                if (Sel_Year.equalsIgnoreCase("")) {
                    help.ErrorSnackBar(btnSaveGIRJaanch, "गिरदावरी वर्ष का चयन करें..");
                } else if (Sel_Season.equalsIgnoreCase("")) {
                    help.ErrorSnackBar(btnSaveGIRJaanch, "गिरदावरी मौसम का चयन करें");
                } else if (Sel_Khasra.equalsIgnoreCase("")) {
                    help.ErrorSnackBar(btnSaveGIRJaanch, "खसरा क्रमांक चयन करें");
                } else if (PhasalName.equalsIgnoreCase("")) {
                    help.ErrorSnackBar(btnSaveGIRJaanch, "अन्य खसरे का चयन करें इस खसरे का गिरदावरी प्रविष्ट नहीं है");
                } else if (GirdawariJaanchType.equalsIgnoreCase("")) {
                    help.ErrorSnackBar(btnSaveGIRJaanch, "जांच की सत्यता / त्रुटी का चयन करें");
                } else if(Objects.requireNonNull(txtRemark.getText()).toString().trim().isEmpty()){
                    txtRemark.setError("जांच की टिप्पणी प्रविष्ट करें");
                    txtRemark.requestFocus();
                } else  new AsyncCallWS_SaveGirdawariTruth().execute();
            }
        });
    }

    void InitializeControl() {
        dbhelp = new DBHelper(this);
        help=new BhuiyanHelper();

        // The connection check comes first so the user is told to go online before any view is
        // bound.
        if (!help.isOnline(getApplicationContext())) {
            Toast.makeText(this, "कृपया इन्टरनेट से कनेक्ट करें", Toast.LENGTH_SHORT).show();
            finish();
        }

        btnSaveGIRJaanch=findViewById(R.id.btnSaveGIRJaanch);
        radio_TRUE=findViewById(R.id.radio_TRUE);
        radio_FALSE=findViewById(R.id.radio_FALSE);
        // This is set in code, so onRadioButtonClicked does not run and the remark is not
        // prefilled until the user taps a radio button.
        radio_TRUE.setChecked(true);
        txt_crpdtl_Year=findViewById(R.id.txt_crpdtl_Year);

        spn_Season = findViewById(R.id.spn_crpdtl_Season);
        spn_khasraKramank = findViewById(R.id.spn_crpdtl_khasraKramank);
        Crop_List = findViewById(R.id.Crop_List);
        Khasra_CropStatus_List = findViewById(R.id.Khasra_CropStatus_List);
        txtRemark=findViewById(R.id.txtRemark);


        // Both fill methods need dbhelp and the views bound above, so they run last.
        FillYearSpinner();
        FillSeason();
    }

    /**
     * Runs for the tapped RadioButton. "0" marks the entry true and "1" marks it false, and each
     * overwrites the remark with a template, discarding any text typed before. The false template
     * includes the crop summary when crops were loaded, and a no-entry text otherwise.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.radio_TRUE:
                if (checked) {
                    GirdawariJaanchType="0";
                    Toast.makeText(GirdawariVerification.this, "गिरदावरी जांच सत्य", Toast.LENGTH_SHORT).show();
                    txtRemark.setText("यह गिरदावरी जानकारी सत्य है!");
                    txtRemark.requestFocus();
                }
                break;
            case R.id.radio_FALSE:
                if (checked) {
                    GirdawariJaanchType="1";
                    Toast.makeText(GirdawariVerification.this, "गिरदावरी जांच असत्य", Toast.LENGTH_SHORT).show();
                    if(!PhasalName.equals(""))
                    txtRemark.setText(PhasalName+" यह गिरदावरी जानकारी जांच सत्यता हेतु प्रेषित है!");
                    else
                    txtRemark.setText("गिरदावरी जानकारी नहीं पायी गयी जांच हेतु प्रेषित है!");
                    txtRemark.requestFocus();
                }
                break;
        }
    }

    // START TO FILL SPINNER ITEMS
    private void FillKhasraSpinner(String KhasraResult) {
        // A reply of exactly "Error" restarts the activity: finish, then relaunch the same intent,
        // with transition animations suppressed both times.
        if (!KhasraResult.equals("Error")) {
            // Keys "A", "B" and "C" give parallel lists, so index i in each refers to the same
            // khasra.
            ArrayList<String> KHASRA = help.getJsonOBjValues(KhasraResult, "A");
            ArrayList<String> BASRA = help.getJsonOBjValues(KhasraResult, "B");
            ArrayList<String> AREA = help.getJsonOBjValues(KhasraResult, "C");
            // Kept so the status list can look up basra and area for a khasra picked there.
            KhataKhasra = KHASRA; KhataBasra = BASRA; KhataArea = AREA;
            if (!KHASRA.isEmpty()) {
                ArrayAdapter<String> adapter_Khasra = new ArrayAdapter<String>
                        (GirdawariVerification.this, R.layout.autocomplete_dropdown_item, KHASRA);
                spn_khasraKramank.setAdapter(adapter_Khasra);
                spn_khasraKramank.setThreshold(1);
                spn_khasraKramank.setVisibility(View.VISIBLE);
                // setText does not fire the item-click listener, so the first khasra becomes the
                // selection without loading its crops. It also replaces the khasra read from
                // registration.
                spn_khasraKramank.setText(KHASRA.get(0));
                Sel_Khasra = KHASRA.get(0).toString();
                Sel_Area = AREA.get(0).toString();
                spn_khasraKramank.setOnItemClickListener((parent, view, position, id) -> {
                    // The crops and summary shown were for the khasra before, so they are cleared
                    // before the new fetch.
                    PhasalName="";
                    Crop_List.setAdapter(null);
                    Crop_List.setVisibility(View.GONE);
                    // The index is found from the chosen text, not from position, because with
                    // threshold 1 the drop-down can be filtered and position then counts only the
                    // filtered rows.
                    int i=KHASRA.indexOf(spn_khasraKramank.getText().toString());
                    Sel_Khasra=KHASRA.get(i).toString();
                    Sel_Basra = BASRA.get(i).toString();
                    Sel_Area = AREA.get(i).toString();
                    if (Sel_Season.equals("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया मौसम चुनें");
                        spn_Season.requestFocus();
                    }
                    else {
                        new AsyncCallWS_GetGirdawari().execute();
                    }

                });
            }
        }
        else{
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }


    // START TO FILL Crop In Khatta LIST
    private void FillCropList() {

        // Each missing selection is reported separately and nothing is queried.
        if (Sel_Season.isEmpty()) help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया मौसम चुनें");
        else if (Sel_Khasra.isEmpty()) help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया \u0959\u0938\u0930\u093e चुनें");
        else if (Sel_Year.isEmpty()) help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया गिरदावरी वर्ष चुनें");
        else
        {
            // Joins the stored crop rows to the crop master, filtered by khasra, village and
            // current crop year. Each value is quoted and escaped with sqlEscapeString, and season
            // is not part of the filter.
            String SQL = "select tc.CropCatName,tc.CDNAME,BuaiPrakar,FasalKism,tcd.Area,tc.CropCategory from T_CropDetail tcd " +
                    "inner join T_Crop tc on tcd.CropCode=tc.crop  " +
                    "where tcd.KhasraNo=" + DatabaseUtils.sqlEscapeString(Sel_Khasra) + " and Csrno=" + DatabaseUtils.sqlEscapeString(Sel_Gram) + " and Cyear=" + DatabaseUtils.sqlEscapeString(dbhelp.GetCurrentCropYear());

            Cursor c = dbhelp.getDataByQuery(SQL);
            // An empty result hides the list and offers the entry dialog instead.
            if (c.moveToFirst()) {
                ArrayList<HashMap<String, String>> CropList = new ArrayList<>();
                ViewGroup headerView = (ViewGroup)  getLayoutInflater().inflate(R.layout.header_five_col_layout, Crop_List, false);
                TextView lbl1 = headerView.findViewById(R.id.lbl1);
                TextView lbl2 = headerView.findViewById(R.id.lbl2);
                TextView lbl3 = headerView.findViewById(R.id.lbl3);
                TextView lbl4 = headerView.findViewById(R.id.lbl4);
                TextView lbl5 = headerView.findViewById(R.id.lbl5);
                lbl1.setText("प्रकार");
                lbl2.setText("फसल");
                lbl3.setText("किस्म");
                lbl4.setText("बुवाई");
                lbl5.setText("क्षेत्रफल");
                // Each row becomes a map keyed First to Fifth, in the same order as the five
                // header labels above.
                do {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("First", c.getString(c.getColumnIndex("CropCatName")));
                    item.put("Second", c.getString(c.getColumnIndex("CDNAME")));
                    item.put("Third", c.getString(c.getColumnIndex("BuaiPrakar")));
                    item.put("Fourth", c.getString(c.getColumnIndex("FasalKism")));
                    item.put("Fifth", c.getString(c.getColumnIndex("Area")));
                    CropList.add(item);
                    // Appends one "name( area )," part per row. For example, rows Wheat 0.50 and
                    // Gram 0.20 give "Wheat( 0.50 ),Gram( 0.20 )," with the trailing comma kept.
                    // Both callers reset PhasalName before starting the fetch, so loads do not
                    // pile up.
                    PhasalName=PhasalName + (c.getString(c.getColumnIndex("CDNAME"))) + "( "+(c.getString(c.getColumnIndex("Area")))+" ),";
                }
                while (c.moveToNext());

                ListViewAdaptersFiveCol Crp_ADPTR = new ListViewAdaptersFiveCol(GirdawariVerification.this, CropList);
                // ListView keeps its headers across setAdapter calls, so adding one on every load
                // would stack duplicates.
                if(Crop_List.getHeaderViewsCount() == 0) Crop_List.addHeaderView(headerView);
                Crop_List.setAdapter(Crp_ADPTR);
                Crop_List.setVisibility(View.VISIBLE);
            } else {
                Crop_List.setAdapter(null);
                Crop_List.setVisibility(View.GONE);
                CropNotExistDialog();
            }
            // The cursor is closed on both branches.
            c.close();
        }
    }

    private void FillCropStatusList(String Result) {
        // The reply counts as having data when its text contains "A", the key of the khasra
        // values.
        if (Result.contains("A")) {
            ArrayList<String> KHASRA = help.getJsonOBjValues(Result, "A");
            ArrayList<String> STATUS = help.getJsonOBjValues(Result, "B");
            ArrayList<String> PHOTO_URL = new ArrayList();

            ViewGroup headerView = (ViewGroup)  getLayoutInflater().inflate(R.layout.header_crop_status_ctzn, Khasra_CropStatus_List, false);
            TextView lbl1 = headerView.findViewById(R.id.lbl1);
            TextView lbl2 = headerView.findViewById(R.id.lbl2);
            TextView lbl3 = headerView.findViewById(R.id.lbl3);
            TextView lbl4 = headerView.findViewById(R.id.lbl4);

            lbl1.setText("\u0959\u0938\u0930\u093e क्र.");
            lbl2.setText("गिरदावरी स्तिथि");
            lbl3.setText("गिरदावरी जांच");
            lbl4.setText("गिरदावरी \u095e\u094b\u091f\u094b");

                // One photo address per khasra, built from the village with dots removed, the
                // khasra with slashes removed, and the season and year with hyphens removed. For
                // example, year "2020-2021" becomes "20202021" and khasra "12/3" becomes "123".
                for(int i=0; i<KHASRA.size();i++)
                {
                    PHOTO_URL.add("http://bhuiyan.cg.nic.in/GJ/GirdawariUploadPdf_Citizen/" + Sel_Gram.replace(".","") + "_" + KHASRA.get(i).replace("/", "") + "_" + Sel_Season.replace("-","") + "_" + Sel_Year.replace("-", "") + ".jpg");
                }

                // Same single-header rule as the crop list. Because this header sits at position
                // 0, item positions are shifted by one below; the header itself takes no tap.
                if(Khasra_CropStatus_List.getHeaderViewsCount() == 0) Khasra_CropStatus_List.addHeaderView(headerView, null, false);
                // The khasra, photo and status lists are passed in parallel and must stay the same
                // length.
                CropStatusListAdapter crpStatusADPTR = new CropStatusListAdapter(GirdawariVerification.this, KHASRA, PHOTO_URL,STATUS);
                Khasra_CropStatus_List.setAdapter(crpStatusADPTR);
                Khasra_CropStatus_List.setVisibility(View.VISIBLE);
                // ON SELECTING A KHASRA, LOAD ITS GIRDAWARI IF IT HAS BEEN ENTERED
                Khasra_CropStatus_List.setOnItemClickListener((parent, view, position, id) -> {
                    PhasalName="";
                    // POSITION 0 IS THE HEADER VIEW
                    int listPosition=position-1;
                    Sel_Khasra=KHASRA.get(listPosition);
                    // A khasra missing from KhataKhasra, or a list not loaded yet, gives -1, and
                    // the previous basra and area are kept.
                    int k = KhataKhasra.indexOf(Sel_Khasra);
                    if (k >= 0) { Sel_Basra = KhataBasra.get(k); Sel_Area = KhataArea.get(k); }

                    // Only status "Y" means a girdawari was entered: its crops are loaded and the
                    // photo dialog (view / upload) opens. Any other value clears the crop list and
                    // warns instead of calling the service.
                    if(STATUS.get(listPosition).equals("Y")) {
                        // The dialog opens at once while the crop fetch runs. The upload button
                        // reads PhasalName only when tapped, so it carries the crops only if the
                        // fetch has finished by then.
                        new AsyncCallWS_GetGirdawari().execute();
                        PhotoVieWDialog(PHOTO_URL.get(listPosition));
                    }
                    else {
                        Crop_List.setAdapter(null);
                        Crop_List.setVisibility(View.GONE);
                        help.WarnSnackBar(btnSaveGIRJaanch, "खसरा क्र. : " + Sel_Khasra + " का गिरदावरी प्रविष्टि नहीं किया गया है!");
                    }
                });
        }
        else{
            // A reply without data hides the status list rather than leaving the rows from the
            // season before.
            Khasra_CropStatus_List.setAdapter(null);
            Khasra_CropStatus_List.setVisibility(View.GONE);
        }
    }
    // END TO FILL KHASRA CROP STATUS LIST


    // TO FILL YEAR SPINNER
    private void FillYearSpinner() {
        // Appends the year to the label's existing text. This runs once, from InitializeControl,
        // so the suffix is added only once.
        txt_crpdtl_Year.setText(txt_crpdtl_Year.getText().toString().trim() + " : " + dbhelp.GetCurrentCropYear());
        Sel_Year=dbhelp.GetCurrentCropYear();
    }

    // FILL SEASON IN LIST
    private void FillSeason() {
        // SeasonText and SeasonValue are parallel: the text at index i sends the value at index i,
        // and the first pair is the default set below.
        final ArrayList<String> SeasonText = new ArrayList<>(Arrays.asList("\u0916\u0930\u0940\u095e", "\u0930\u092c\u0940", "\u095b\u093e\u092f\u0926"));
        final ArrayList<String> SeasonValue = new ArrayList<>(Arrays.asList("2", "1", "0"));
        ArrayAdapter<String> adapter_Season = new ArrayAdapter<String>
                (GirdawariVerification.this, R.layout.autocomplete_dropdown_item, SeasonText);
        spn_Season.setAdapter(adapter_Season);
        spn_Season.setThreshold(1);
        spn_Season.setText("\u0916\u0930\u0940\u095e");
        Sel_Season = "2";
        spn_Season.setOnItemClickListener((parent, view, position, id) -> {
            // Looked up by text for the same filtering reason as the khasra drop-down. The text is
            // trimmed first.
            int i = SeasonText.indexOf(spn_Season.getText().toString().trim());
            Sel_Season = SeasonValue.get(i);
            // The crops shown were of the season before.
            PhasalName="";
            Crop_List.setAdapter(null);
            Crop_List.setVisibility(View.GONE);
            if (Sel_Khasra != null && !Sel_Khasra.isEmpty()) {
                // Status and photo addresses depend on the season, so the status list is fetched
                // again for the new one.
                new AsyncCallWS_GetGirdawariStatusOfKhata().execute();
            }
        });
    }
    /**
     * A non-cancellable dialog whose yes button opens AddCropType with the current user, village,
     * khasra, area, basra and season. This activity stays on the back stack beneath it.
     */
    private void CropNotExistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage("वर्ष " + Sel_Year + " का गिरदावरी परिवर्तन / प्रविष्टि करने हेतु!");
        builder.setCancelable(false);
        builder.setPositiveButton("परिवर्तन / प्रविष्ट करें [ हाँ ] ", (dialog, which) -> {
            Intent i = new Intent(this, AddCropType.class);
            i.putExtra("UserId", UserID);
            i.putExtra("Village", Sel_Gram);
            i.putExtra("Khasra", Sel_Khasra);
            i.putExtra("TotArea", Sel_Area);
            i.putExtra("Basra", Sel_Basra);
            i.putExtra("Season", Sel_Season);
            startActivity(i);
        });
        builder.setNegativeButton("वापस \u091c\u093e\u090f\u0901 [ नहीं ]", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Non-cancellable, so the user must choose a button. The view button hands the address to any
     * app that handles ACTION_VIEW, and the upload button opens UploadCropImage with the current
     * selection, crop summary and check flag.
     */
    private void PhotoVieWDialog(final String PhotoURL) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GirdawariVerification.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage("गिरदावरी पश्चात लिए गए \u095e\u094b\u091f\u094b देखने / परिवर्तन हेतु!");
        builder.setCancelable(false);
        builder.setPositiveButton("\u095e\u094b\u091f\u094b देखे", (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PhotoURL));
            startActivity(intent);

        });
        builder.setNegativeButton("\u095e\u094b\u091f\u094b अपलोड करें", (dialog, which) -> {
            Intent i = new Intent(GirdawariVerification.this, UploadCropImage.class);
            i.putExtra("Khasra", Sel_Khasra);
            i.putExtra("Year", Sel_Year);
            i.putExtra("Season", Sel_Season);
            i.putExtra("Phasal", PhasalName);
            i.putExtra("GirdawariJaanchType", GirdawariJaanchType);
            startActivity(i);
        });
        builder.show();
    }

    //TO GET AND VIEW KHASRA CROP STATUS LIST
    private class AsyncCallWS_GetGirdawariStatusOfKhata extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariVerification.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Name and value pairs for the service, read from the shared selection fields when the
            // task runs, not when it was started.
            String[][] StrParam = new String[4][2];
            StrParam[0][0] = "Srno";
            StrParam[0][1] = Sel_Gram;
            StrParam[1][0] = "KhasraNo";
            StrParam[1][1] = Sel_Khasra;
            StrParam[2][0] = "year";
            StrParam[2][1] = Sel_Year;
            StrParam[3][0] = "season";
            StrParam[3][1] = Sel_Season;

            // ServiceResult is shared by the tasks here (the khasra list task keeps its own). Each
            // task writes it in doInBackground and reads it back in onPostExecute.
            ServiceResult = help.GetServiceResult("GetGirdawariStatusOfKhata_JS", StrParam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null or empty reply leaves the status list as it was.
            if (ServiceResult != null && !ServiceResult.isEmpty()) {
                FillCropStatusList(ServiceResult);
            }
            // Dismissed after the list is filled, so the progress dialog covers the UI update too.
            PDialog.dismiss();
        }
    }

    // To Check Phasal Exist on Khasra
    public class AsyncCallWS_GetGirdawari extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // Pbar is a separate field from PDialog, so this task's dialog reference is not
            // replaced when a status or save task opens its own.
            Pbar = new TransparentProgressDialog(GirdawariVerification.this);
            Pbar.show();

        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // These key names differ in case from the other tasks' ("Vsrno", "Khasrano"), as the
            // service method expects them.
            String[][] StrParam = new String[3][2];
            StrParam[0][0] = "Vsrno";
            StrParam[0][1] = Sel_Gram;
            StrParam[1][0] = "Khasrano";
            StrParam[1][1] = Sel_Khasra;
            StrParam[2][0] = "Season";
            StrParam[2][1] = Sel_Season;

            ServiceResult = help.GetServiceResult("GetLatestGirdwari_JS", StrParam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // Stores the reply rows locally against the current khasra, basra, village and area.
            // FillCropList then reads them back from T_CropDetail.
            if (ServiceResult != null && !ServiceResult.equals(""))
                help.Save_Crops(ServiceResult, Sel_Khasra, Sel_Basra, Sel_Gram, Sel_Area, dbhelp);
            // This runs even on an empty reply, so the list then shows whatever is stored locally,
            // or is hidden and the entry dialog offered if nothing is.
            FillCropList();
            Pbar.dismiss();
        }
    }

    // TO SAVE JAANCH OF AGRICULTURE STATUS
    private class AsyncCallWS_SaveGirdawariTruth extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariVerification.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Eight pairs: the selection, the flag from the radio buttons, the trimmed remark, the
            // registered mobile as UID and the crop summary built by FillCropList.
            String[][] StrParam = new String[8][2];
            StrParam[0][0] = "year";
            StrParam[0][1] = Sel_Year;
            StrParam[1][0] = "Season";
            StrParam[1][1] = Sel_Season;
            StrParam[2][0] = "Vsrno";
            StrParam[2][1] = Sel_Gram;
            StrParam[3][0] = "khasraNo";
            StrParam[3][1] = Sel_Khasra;
            StrParam[4][0] = "JaanchType";
            StrParam[4][1] = GirdawariJaanchType;
            StrParam[5][0] = "Remark";
            StrParam[5][1] = txtRemark.getText().toString().trim();
            StrParam[6][0] = "UID";
            StrParam[6][1] = UserID;
            StrParam[7][0] = "CropDetail";
            StrParam[7][1] = PhasalName;

            ServiceResult = help.GetServiceResult("SaveGirdawariJaanch_CTZN_TRUTH", StrParam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // The service's reply text is shown to the user as it is. An empty reply shows
            // nothing.
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals(""))
            help.InfoSnackBar(btnSaveGIRJaanch, ServiceResult);
        }
    }

    //TO GET KHASRA LIST OF KHATA BY SRNO AND KHASRA NO
    private class AsyncCallWS_GetKhasraList extends AsyncTask<Void, Void, Void> {
        String ServiceResult; TransparentProgressDialog PDialog; // its own reply and dialog: the status task runs alongside and uses the activity's
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariVerification.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Only the village and the registered khasra are sent, so the list covers the whole
            // khata whatever the season.
            String[][] StrParam = new String[2][2];
            StrParam[0][0] = "srno";
            StrParam[0][1] = Sel_Gram;
            StrParam[1][0] = "KhasraNo";
            StrParam[1][1] = Sel_Khasra;

            ServiceResult = help.GetServiceResult("Get_KhasraList_of_Khata_JS", StrParam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null or empty reply leaves the drop-down unset. The "Error" reply is handled
            // inside FillKhasraSpinner.
            if (ServiceResult != null && !ServiceResult.isEmpty()) FillKhasraSpinner(ServiceResult);
            PDialog.dismiss();
        }
    }
}
