/*
 * Lets a registered user check the crop entries (girdawari) recorded on the khasras of their khata
 * and send back a true/false verdict with a remark. onCreate reads village, khasra and mobile from
 * the REGISTRATION preferences, then AsyncCallWS_GetGirdawariStatusOfKhata calls a SOAP service
 * and FillCropStatusList shows one row per khasra. Tapping a row marked "Y" runs
 * AsyncCallWS_GetGirdawari, which hands the reply to help.Save_Crops and then FillCropList reads
 * the local T_CropDetail table, filling the list and PhasalName. The save button checks every
 * selection and sends it all through AsyncCallWS_SaveGirdawariTruth. All tasks share the Sel_*
 * fields, PhasalName and ServiceResult, which each task writes in doInBackground and reads in
 * onPostExecute.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import com.selteza.nicsi.bhuiyangu.activity.CitizenUser.Class.CropStatusListAdapter;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.Screens.AddCropType;
import com.selteza.nicsi.bhuiyangu.activity.Screens.UploadCropImage;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFiveCol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GirdawariVerification extends AppCompatActivity {
    AutoCompleteTextView spn_Season;
    AutoCompleteTextView spn_khasraKramank;
    TextInputEditText txtRemark;

    Button btnSaveGIRJaanch;
    RadioButton radio_TRUE, radio_FALSE;
    TextView txt_crpdtl_Year;
    ListView Crop_List;
    ListView Khasra_CropStatus_List;

    DBHelper dbhelp;
    BhuiyanHelper help;
    SharedPreferences REG_USER;
    TransparentProgressDialog PDialog;
    /**
     * Only AsyncCallWS_GetGirdawari uses Pbar; the status and save tasks both use PDialog, so if
     * those two overlap the later one replaces the reference the earlier one will dismiss.
     */
    TransparentProgressDialog Pbar;

    /**
     * Sel_Year is overwritten by FillYearSpinner during InitializeControl, and Sel_Area keeps its
     * default only until a khasra with a known area is picked.
     */
    String Sel_Gram = "", Sel_GramName = "", Sel_Khasra = "",
            Sel_Area = "0.0000", Sel_Basra = "", Sel_Year = "2020-2021";
    /**
     * PhasalName collects the loaded crops as "name( area ),", is sent as CropDetail on save, and
     * must be non-empty for the save to go ahead. ServiceResult holds the raw reply of whichever
     * task ran last.
     */
    String PhasalName = "", ServiceResult = "";
    ArrayList<String> KhataKhasra = new ArrayList<>(), KhataBasra, KhataArea;    // the drop-down's khasras, for a pick from the status list
    /**
     * Sel_Season "2" pairs with the first season label set in FillSeason. GirdawariJaanchType is
     * "0" when the verdict is true and "1" when false, matching radio_TRUE being checked at start.
     */
    String Sel_Season = "2", GirdawariJaanchType = "0", UserID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girdawari_verification);

        // Runs before the preferences are read so that FillYearSpinner and FillSeason have set
        // Sel_Year and Sel_Season before the status task below sends them.
        InitializeControl();

        REG_USER = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        if (REG_USER != null) {
            // Village and mobile default to null when missing, while the khasra defaults to "" so
            // the isEmpty check below can run without a null check.
            Sel_Gram = REG_USER.getString("RegVillageVal", null);
            Sel_Khasra = REG_USER.getString("RegKhasra", "");
            Sel_GramName = REG_USER.getString("RegVillage", null);
            UserID = REG_USER.getString("RegMobile", null);

            // The status fetch starts only when a registered khasra exists. Otherwise the status
            // list stays as laid out and nothing is fetched.
            if (!Sel_Khasra.isEmpty())
                new AsyncCallWS_GetGirdawariStatusOfKhata().execute();
        } else {
            finish();
        }

        // Checks run in order and stop at the first failure, showing one message. When offline the
        // tap does nothing and shows no message. An empty PhasalName means no crop rows were
        // loaded for the chosen khasra, so there is nothing to verify.
        btnSaveGIRJaanch.setOnClickListener(view -> {
            if (help.isOnline(getApplication())) {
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

                } else if (txtRemark.getText().toString().trim().length() == 0) {
                    txtRemark.setError("जांच की टिप्पणी प्रविष्ट करें");
                    txtRemark.requestFocus();
                } else {
                    new AsyncCallWS_SaveGirdawariTruth().execute();
                }
            }
        });

    }


    //region user defined functions
    void InitializeControl() {
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        // finish only schedules the close, so the view lookups and spinner setup below still run
        // even when offline.
        if (!help.isOnline(getApplicationContext())) {
            Toast.makeText(this, "कृपया इन्टरनेट से कनेक्ट करें", Toast.LENGTH_SHORT).show();
            finish();
        }

        btnSaveGIRJaanch = findViewById(R.id.btnSaveGIRJaanch);

        radio_TRUE = findViewById(R.id.radio_TRUE);
        radio_FALSE = findViewById(R.id.radio_FALSE);
        // Checking TRUE here matches the default GirdawariJaanchType of "0". The remark is not
        // pre-filled until a radio button is actually clicked.
        radio_TRUE.setChecked(true);

        txt_crpdtl_Year = findViewById(R.id.txt_crpdtl_Year);
        spn_Season = findViewById(R.id.spn_crpdtl_Season);
        spn_khasraKramank = findViewById(R.id.spn_crpdtl_khasraKramank);
        Crop_List = findViewById(R.id.Crop_List);
        Khasra_CropStatus_List = findViewById(R.id.Khasra_CropStatus_List);
        txtRemark = findViewById(R.id.txtRemark);

        FillYearSpinner();
        FillSeason();
    }

    /**
     * Has the public void (View) shape that a layout's onClick attribute needs. Each branch acts
     * only when its button became checked, sets the verdict code, and overwrites whatever remark
     * was typed.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_TRUE:
                if (checked) {
                    GirdawariJaanchType = "0";
                    Toast.makeText(this, "गिरदावरी जांच सत्य", Toast.LENGTH_SHORT).show();
                    txtRemark.setText("यह गिरदावरी जानकारी सत्य है!");
                    txtRemark.requestFocus();
                }
                break;
            case R.id.radio_FALSE:
                if (checked) {
                    GirdawariJaanchType = "1";
                    Toast.makeText(this, "गिरदावरी जांच असत्य", Toast.LENGTH_SHORT).show();
                    // For a false verdict, the remark names the loaded crops when PhasalName is
                    // filled. Otherwise it uses a text saying no entry was found.
                    if (!PhasalName.equals(""))
                        txtRemark.setText(PhasalName + " यह गिरदावरी जानकारी जांच सत्यता हेतु प्रेषित है!");
                    else
                        txtRemark.setText("गिरदावरी जानकारी नहीं पायी गयी जांच हेतु प्रेषित है!");
                    txtRemark.requestFocus();
                }
                break;
        }
    }

    private void FillKhasraSpinner(String jsondata) {
        if (!jsondata.equals("Error")) {
            final ArrayList<String> khasra_no = help.getJsonOBjValues(jsondata, "A");
            final ArrayList<String> khasra_sub_details = help.getJsonOBjValues(jsondata, "B");
            final ArrayList<String> khasra_area = help.getJsonOBjValues(jsondata, "C");
            KhataKhasra = khasra_no; KhataBasra = khasra_sub_details; KhataArea = khasra_area;
            if (khasra_no.size() > 0) {
                ArrayAdapter<String> dataAdapter_spnKhasra = new ArrayAdapter<String>(this,
                        R.layout.support_simple_spinner_dropdown_item, khasra_no);
                spn_khasraKramank.setAdapter(dataAdapter_spnKhasra);
                spn_khasraKramank.setThreshold(1);
                spn_khasraKramank.setVisibility(View.VISIBLE);
                spn_khasraKramank.setText(khasra_no.get(0));
                Sel_Khasra = khasra_no.get(0);
                Sel_Area = khasra_area.get(0);
                spn_khasraKramank.setOnItemClickListener((adapterView, view, i, l) -> {
                    // PhasalName is cleared here and when a status row is picked. FillCropList
                    // appends to it without clearing first.
                    PhasalName = "";
                    Crop_List.setAdapter(null);
                    Crop_List.setVisibility(View.GONE);
                    int idx = khasra_no.indexOf(spn_khasraKramank.getText().toString());
                    Sel_Khasra = khasra_no.get(idx);
                    Sel_Basra = khasra_sub_details.get(idx);
                    Sel_Area = khasra_area.get(idx);
                    if (Sel_Season.equals("")) {
                        help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया मौसम चुनें");
                        spn_Season.requestFocus();
                    } else {
                        new AsyncCallWS_GetGirdawari().execute();

                    }
                });
            }
        } else {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String sqlEscape(String value) {
        // Doubling a quote keeps it inside the literal, e.g. 12'A becomes 12''A. A null becomes
        // the word null, which inside the quotes compares as the text 'null'.
        return value == null ? "null" : value.replace("'", "''");
    }

    /**
     * Reads the crops already stored locally for the selected khasra and village and shows them in
     * a five-column list. It also appends each crop to PhasalName, so callers clear PhasalName
     * first.
     */
    private void FillCropList() {
        // Guards mirror the save checks. When one fails the list is left as it was.
        if (Sel_Season.equals("")) {
            help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया मौसम चुनें");
        } else if (Sel_Khasra.equals("")) {
            help.ErrorSnackBar(btnSaveGIRJaanch, "\u0915\u0943\u092a\u092f\u093e \u0959\u0938\u0930\u093e \u091a\u0941\u0928\u0947\u0902");
        } else if (Sel_Year.equals("")) {
            help.ErrorSnackBar(btnSaveGIRJaanch, "कृपया गिरदावरी वर्ष चुनें");
        } else {
            // Joins the crop rows with the crop master to get the category and crop names. The
            // year filter takes the value from dbhelp.GetCurrentCropYear, the same source
            // FillYearSpinner copies into Sel_Year.
            String query = "select tc.CropCatName,tc.CDNAME,BuaiPrakar,FasalKism,tcd.Area," +
                    "tc.CropCategory from T_CropDetail tcd inner join T_Crop tc on tcd.CropCode=tc.crop " +
                    " where tcd.KhasraNo='" + sqlEscape(Sel_Khasra) + "' and Csrno='" + sqlEscape(Sel_Gram) + "' and Cyear='" +
                    sqlEscape(dbhelp.GetCurrentCropYear()) + "'";
            Cursor db_row = dbhelp.getDataByQuery(query);
            // With no matching rows the list is emptied and hidden, and PhasalName is left
            // unchanged, so the save check then refuses.
            if (db_row.moveToFirst()) {
                ArrayList<HashMap<String, String>> aList = new ArrayList<>();
                ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header_five_col_layout, Crop_List, false);

                TextView col1 = headerView.findViewById(R.id.lbl1);
                TextView col2 = headerView.findViewById(R.id.lbl2);
                TextView col3 = headerView.findViewById(R.id.lbl3);
                TextView col4 = headerView.findViewById(R.id.lbl4);
                TextView col5 = headerView.findViewById(R.id.lbl5);

                col1.setText("प्रकार");
                col2.setText("फसल");
                col3.setText("किस्म");
                col4.setText("बुवाई");
                col5.setText("क्षेत्रफल");

                do {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("First", db_row.getString(db_row.getColumnIndex("CropCatName")));
                    hm.put("Second", db_row.getString(db_row.getColumnIndex("CDNAME")));
                    hm.put("Third", db_row.getString(db_row.getColumnIndex("BuaiPrakar")));
                    hm.put("Fourth", db_row.getString(db_row.getColumnIndex("FasalKism")));
                    hm.put("Fifth", db_row.getString(db_row.getColumnIndex("Area")));
                    aList.add(hm);

                    // Two rows X with area 0.40 and Y with area 1.10 give "X( 0.40 ),Y( 1.10 ),",
                    // with a trailing comma kept in what is sent.
                    PhasalName = PhasalName + db_row.getString(db_row.getColumnIndex("CDNAME")) + "( " + db_row.getString(db_row.getColumnIndex("Area")) + " )" + ",";
                } while (db_row.moveToNext());

                ListViewAdaptersFiveCol adapter = new ListViewAdaptersFiveCol(GirdawariVerification.this, aList);
                // The header is added only on the first fill, so repeated loads do not stack
                // header rows. Because of it, the adapter's rows start at position 1.
                if (Crop_List.getHeaderViewsCount() == 0)
                    Crop_List.addHeaderView(headerView);
                Crop_List.setAdapter(adapter);
                Crop_List.setVisibility(View.VISIBLE);
            } else {
                Crop_List.setAdapter(null);
                Crop_List.setVisibility(View.GONE);
            }
            // The cursor is closed on both the empty and filled paths.
            db_row.close();
        }
    }


    /**
     * Fills the per-khasra status list from the service JSON, with "A" holding khasra numbers and
     * "B" a status flag per khasra. The contains("A") test only looks for the letter in the raw
     * text. Without it, the list is cleared and hidden.
     */
    private void FillCropStatusList(String jsondata) {
        if (jsondata.contains("A")) {
            final ArrayList<String> khasra_no = help.getJsonOBjValues(jsondata, "A");
            final ArrayList<String> remark_status = help.getJsonOBjValues(jsondata, "B");

            ArrayList<String> aList = new ArrayList<>();
            ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header_crop_status_ctzn, Khasra_CropStatus_List, false);

            TextView col1 = headerView.findViewById(R.id.lbl1);
            TextView col2 = headerView.findViewById(R.id.lbl2);
            TextView col3 = headerView.findViewById(R.id.lbl3);
            TextView col4 = headerView.findViewById(R.id.lbl4);

            col1.setText("\u0959\u0938\u0930\u093e \u0915\u094d\u0930.");
            col2.setText("गिरदावरी स्तिथि");
            col3.setText("गिरदावरी जांच");
            col4.setText("\u0917\u093f\u0930\u0926\u093e\u0935\u0930\u0940 \u095e\u094b\u091f\u094b");

            for (int i = 0; i < khasra_no.size(); i++) {
                // Builds a photo address per khasra from village, khasra, season and year with
                // separators stripped. For example, khasra 12/3 becomes 123 and year parts lose
                // their hyphens, joined by underscores and ending in .jpg.
                aList.add("http://bhuiyan.cg.nic.in/GJ/GirdawariUploadPdf_Citizen/" +
                        Sel_Gram.replace(".", "") + "_" +
                        khasra_no.get(i).replace("/", "") + "_" +
                        Sel_Season.replace("-", "") + "_" +
                        Sel_Year.replace("-", "") + ".jpg");
            }

            // The header is added only once. Without this check, each refresh would stack another
            // header row on top. The header takes no tap.
            if (Khasra_CropStatus_List.getHeaderViewsCount() == 0)
                Khasra_CropStatus_List.addHeaderView(headerView, null, false);

            CropStatusListAdapter adapter = new CropStatusListAdapter(GirdawariVerification.this, khasra_no, aList, remark_status);
            Khasra_CropStatus_List.setAdapter(adapter);
            Khasra_CropStatus_List.setVisibility(View.VISIBLE);

            // position 0 is the header row
            Khasra_CropStatus_List.setOnItemClickListener((parent, view, i, id) -> {
                // Subtracting one skips the header row, so the first data row (position 1) maps to
                // khasra_no index 0.
                Sel_Khasra = khasra_no.get(i - 1);
                // Basra and area come from the khata lists when the khasra is found there. If
                // indexOf gives -1, both keep whatever values the earlier selection left.
                int k = KhataKhasra.indexOf(Sel_Khasra);
                if (k >= 0) { Sel_Basra = KhataBasra.get(k); Sel_Area = KhataArea.get(k); }
                PhasalName = "";
                // Only a "Y" flag leads to fetching and showing crops. Any other flag clears the
                // crop list and warns, leaving PhasalName empty so saving is blocked.
                if (remark_status.get(i - 1).equals("Y")) {
                    new AsyncCallWS_GetGirdawari().execute();
                } else {
                    Crop_List.setAdapter(null);
                    Crop_List.setVisibility(View.GONE);

                    help.WarnSnackBar(btnSaveGIRJaanch, "खसरा क्र. : " + Sel_Khasra + " का गिरदावरी प्रविष्टि नहीं किया गया है!");
                }
            });

        } else {
            Khasra_CropStatus_List.setAdapter(null);
            Khasra_CropStatus_List.setVisibility(View.GONE);
        }
    }

    private void FillYearSpinner() {
        // Appends the current crop year to the label's existing text, so it is meant to run once
        // per view. It also sets Sel_Year from the same source.
        txt_crpdtl_Year.setText(txt_crpdtl_Year.getText().toString().trim() + " : " + dbhelp.GetCurrentCropYear());
        Sel_Year = dbhelp.GetCurrentCropYear();
    }

    private void FillSeason() {
        // Labels and ids are parallel lists, so the label at index n pairs with the id at index n.
        // The first pair is set as the starting selection.
        final ArrayList<String> season = new ArrayList<>(Arrays.asList("\u0916\u0930\u0940\u095e", "\u0930\u092c\u0940", "\u095b\u093e\u092f\u0926"));
        final ArrayList<String> season_id = new ArrayList<>(Arrays.asList("2", "1", "0"));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, season);
        spn_Season.setAdapter(adapter);
        spn_Season.setThreshold(1);
        spn_Season.setText(season.get(0));
        Sel_Season = season_id.get(0);

        spn_Season.setOnItemClickListener((parent, view, position, id) -> {
            // Maps the chosen label back to its id by its position in the label list.
            Sel_Season = season_id.get(season.indexOf(spn_Season.getText().toString().trim()));
            // The crops shown were of the season before.
            PhasalName = "";
            Crop_List.setAdapter(null);
            Crop_List.setVisibility(View.GONE);
            // A new season changes which entries exist, so the status list is fetched again for
            // the registered khasra.
            if (Sel_Khasra != null && !Sel_Khasra.equals(""))
                new AsyncCallWS_GetGirdawariStatusOfKhata().execute();
        });

    }

    private void CropNotExistDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GirdawariVerification.this);
        // Setting Dialog Title
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(R.string.app_name);

        alertDialog.setMessage("वर्ष " + Sel_Year + " का गिरदावरी परिवर्तन / प्रविष्टि करने हेतु!");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("परिवर्तन / प्रविष्ट करें [ हाँ ] ",
                (dialog, which) -> {
                    Intent slide = new Intent(GirdawariVerification.this, AddCropType.class);
                    slide.putExtra("UserId", UserID);
                    slide.putExtra("Village", Sel_Gram);
                    slide.putExtra("Khasra", Sel_Khasra);
                    slide.putExtra("TotArea", Sel_Area);
                    slide.putExtra("Basra", Sel_Basra);
                    slide.putExtra("Season", Sel_Season);
                    startActivity(slide);

                });
        alertDialog.setNegativeButton("वापस जाएँ [ नहीं ]",
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }


    private void PhotoVieWDialog(String url) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GirdawariVerification.this);
        // Setting Dialog Title
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(R.string.app_name);

        alertDialog.setMessage("\u0917\u093f\u0930\u0926\u093e\u0935\u0930\u0940 \u092a\u0936\u094d\u091a\u093e\u0924 \u0932\u093f\u090f \u0917\u090f \u095e\u094b\u091f\u094b \u0926\u0947\u0916\u0928\u0947 / \u092a\u0930\u093f\u0935\u0930\u094d\u0924\u0928 \u0939\u0947\u0924\u0941!");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("\u095e\u094b\u091f\u094b \u0926\u0947\u0916\u0947",
                (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                });
        alertDialog.setNegativeButton("\u095e\u094b\u091f\u094b \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902",
                (dialog, which) -> {
                    Intent slide = new Intent(GirdawariVerification.this, UploadCropImage.class);
                    slide.putExtra("Khasra", Sel_Khasra);
                    slide.putExtra("Year", Sel_Year);
                    slide.putExtra("Season", Sel_Season);
                    slide.putExtra("Phasal", PhasalName);
                    slide.putExtra("GirdawariJaanchType", GirdawariJaanchType);
                    startActivity(slide);
                });
        alertDialog.show();
    }
//endregion


    //region Async WebService
    public class AsyncCallWS_GetGirdawari extends AsyncTask<Void, Void, Void> {
        /**
         * Fetches the latest crop entry for the selected village, khasra and season, then
         * refreshes the crop list. Pbar is created afresh each run and dismissed at the end of
         * onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            Pbar = new TransparentProgressDialog(GirdawariVerification.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Each row is a service parameter name and its value, read from the Sel_* fields at
            // the moment the task runs.
            String[][] parameters = new String[3][2];
            parameters[0][0] = "Vsrno";
            parameters[0][1] = Sel_Gram;
            parameters[1][0] = "Khasrano";
            parameters[1][1] = Sel_Khasra;
            parameters[2][0] = "Season";
            parameters[2][1] = Sel_Season;

            ServiceResult = help.GetServiceResult("GetLatestGirdwari_JS", parameters,
                    dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // The reply is stored only when non-empty. FillCropList runs either way, so an empty
            // reply still shows whatever rows were stored locally before.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                help.Save_Crops(ServiceResult, Sel_Khasra, Sel_Basra, Sel_Gram, Sel_Area, dbhelp);
            }
            FillCropList();


            Pbar.dismiss();

        }
    }

    /**
     * Fetches the entry status of each khasra in the khata for the selected year and season, and
     * rebuilds the status list.
     */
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
            // Four name/value pairs: village, registered khasra, year and season.
            String[][] parameters = new String[4][2];
            parameters[0][0] = "Srno";
            parameters[0][1] = Sel_Gram;
            parameters[1][0] = "KhasraNo";
            parameters[1][1] = Sel_Khasra;
            parameters[2][0] = "year";
            parameters[2][1] = Sel_Year;
            parameters[3][0] = "season";
            parameters[3][1] = Sel_Season;

            ServiceResult = help.GetServiceResult("GetGirdawariStatusOfKhata_JS", parameters,
                    dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                // An empty or null reply leaves the current status list as it is.
                FillCropStatusList(ServiceResult);
            }
            PDialog.dismiss();

        }
    }

    private class AsyncCallWS_GetKhasraList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariVerification.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] parameters = new String[2][2];
            parameters[0][0] = "srno";
            parameters[0][1] = Sel_Gram;
            parameters[1][0] = "KhasraNo";
            parameters[1][1] = Sel_Khasra;

            ServiceResult = help.GetServiceResult("Get_KhasraList_of_Khata_JS", parameters,
                    dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasraSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Sends the verdict, remark, user id and crop summary for the selected khasra, season and
     * year, then shows the service's reply.
     */
    private class AsyncCallWS_SaveGirdawariTruth extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(GirdawariVerification.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground");
            String[][] parameters = new String[8][2];
            parameters[0][0] = "year";
            parameters[0][1] = Sel_Year;
            parameters[1][0] = "Season";
            parameters[1][1] = Sel_Season;
            parameters[2][0] = "Vsrno";
            parameters[2][1] = Sel_Gram;
            parameters[3][0] = "khasraNo";
            parameters[3][1] = Sel_Khasra;
            parameters[4][0] = "JaanchType";
            parameters[4][1] = GirdawariJaanchType;
            parameters[5][0] = "Remark";
            // The remark is read when the task runs, so it is whatever text the field holds at
            // that point, trimmed.
            parameters[5][1] = txtRemark.getText().toString().trim();
            parameters[6][0] = "UID";
            parameters[6][1] = UserID;
            parameters[7][0] = "CropDetail";
            // CropDetail is the PhasalName built by FillCropList, with its trailing comma.
            parameters[7][1] = PhasalName;

            ServiceResult = help.GetServiceResult("SaveGirdawariJaanch_CTZN_TRUTH", parameters,
                    dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");
            // The progress dialog is closed before the reply is shown. Any non-empty reply text is
            // displayed as given, whether it reports success or not.
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {
                help.InfoSnackBar(btnSaveGIRJaanch, ServiceResult);
            }
        }
    }
    //endregion

}
