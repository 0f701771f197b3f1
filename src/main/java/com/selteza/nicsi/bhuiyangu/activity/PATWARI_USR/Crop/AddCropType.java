/*
 * This activity records crop rows in local SQLite tables for one khasra of one village in the
 * current crop year, each row holding a category, crop, variety, sowing type and area.
 * InitializingControl reads the khasra, its total area and optional irrigation figures from the
 * intent. It then fills the dropdowns and lists the rows already saved for the season. Each
 * dropdown's click handler maps the shown name back to a code kept in a parallel list and stores
 * it in a Sel_ field. The add button checks those fields and the area, AddFasalDetailToList writes
 * the rows, and isAvailableArea and FillCropList refresh the remaining area and the list.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFiveCol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AddCropType extends AppCompatActivity implements AdapterView.OnItemClickListener{
    BhuiyanHelper help;
    DBHelper dbHelp;

    AutoCompleteTextView spn_crpdtl_Season;
    AutoCompleteTextView spn_crpdtl_FasalCat;
    AutoCompleteTextView spn_crpdtl_fasalKism;
    AutoCompleteTextView spn_crpdtl_FasalType;
    AutoCompleteTextView spn_crpdtl_BuaiPrakar;

    TextView CountAddedCroptype;

    TextInputEditText txt_crpdtl_Area;
    TextInputEditText txt_crpdtl_KhadyaAkhadya;

    Button btn_Save_CropDetail;
    Button btnAddFasalType;
    ListView FasalTypeList;

    /**
     * The Sel_ fields hold codes, not display names, and stay null until the matching dropdown
     * item is picked (Sel_Season may instead be preset from the intent); the add handler stops
     * while any of them is null.
     */
    String Sel_CropCode;
    String Sel_KhadyaAkhadya;
    String Sel_Season,Sel_FasalCat,Sel_FasalKism,Sel_BuaiPrakar;

    /**
     * Filled from the intent in InitializingControl; KhasraNo and VillageNo, with Year, key every
     * query on T_CropDetail.
     */
    String KhasraNo,VillageNo,BasraNo,UserId,IRArea,UNIRArea,IRResource;
    /**
     * TotArea is the khasra's whole area; RestArea is TotArea minus the area already stored for
     * the selected season, recomputed by isAvailableArea; SelctedArea is the area parsed from the
     * input on the last add attempt.
     */
    Double TotArea=0.0,RestArea=0.0,SelctedArea=0.0;
    String Year;
    TextView lblAllArea;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper helper=new BhuiyanHelper();
        helper.SetCurrentTheme(this);
        setContentView(R.layout.activity_add_crop_type);
        InitializingControl();
        // Each crop row is written to the database as soon as it is added, so this button only has
        // to close the screen.
        btn_Save_CropDetail.setOnClickListener(view -> {
            finish();
        });

        btnAddFasalType.setOnClickListener(view -> {
            // Checks run in the order season, category, crop, variety, sowing type, then area; the
            // first one missing shows a warning and stops the add.
            if (Sel_Season == null) {
                help.WarnSnackBar(btnAddFasalType, "मौसम चुनें");
                return;
            }
            if (Sel_FasalCat == null) {
                help.WarnSnackBar(btnAddFasalType, "फसल प्रकार चुनें");
                return;
            }
            if (Sel_CropCode == null) {
                help.WarnSnackBar(btnAddFasalType, "फसल का नाम चुनें");
                return;
            }
            if (Sel_FasalKism == null) {
                help.WarnSnackBar(btnAddFasalType, "फसल किस्म चुनें");
                return;
            }
            if (Sel_BuaiPrakar == null) {
                help.WarnSnackBar(btnAddFasalType, "बुवाई प्रकार चुनें");
                return;
            }
            if (txt_crpdtl_Area.getText().length() == 0) {
                txt_crpdtl_Area.requestFocus();
                help.WarnSnackBar(btnAddFasalType, "कृपया क्षेत्रफल प्रविष्ट करें.. ");
                return;
            }
            // tryParseDouble screens the text before parseDouble; a value that parses but is zero
            // or negative is refused separately below.
            if (help.tryParseDouble(txt_crpdtl_Area.getText().toString())) {
                SelctedArea = Double.parseDouble(txt_crpdtl_Area.getText().toString().trim());
                if (SelctedArea <= 0) {
                    help.WarnSnackBar(btnAddFasalType, "कृपया शून्य से अधिक क्षेत्रफल प्रविष्ट करें.. ");
                    return;
                }
            } else {
                help.WarnSnackBar(btnAddFasalType, "कृपया सही क्षेत्रफल प्रविष्ट करें.. ");
                return;
            }
            // Counts the rows already stored for this khasra, village, year and season; the count
            // both caps entries at ten (ten or more existing rows refuse the add) and chooses
            // which branch of AddFasalDetailToList runs.
            Cursor cropCursor=dbHelp.getDataByQuery("Select * from T_CropDetail where Csrno=" + sqlLiteral(VillageNo) + " and KhasraNo=" + sqlLiteral(KhasraNo) + " and Cyear=" + sqlLiteral(Year) + " and Cseason=" + sqlLiteral(Sel_Season));
            int countCrop=cropCursor.getCount();
            cropCursor.close();
            if (countCrop > 9) {
                help.WarnSnackBar(btnAddFasalType, "कृपया दस (10) \u095eसल प्रकार ही जो\u095cे");
                return;
            }
            //check the area
            if (!isAvailableArea()) {
                txt_crpdtl_Area.requestFocus();
                return;
            }
            // Both areas are scaled to ten-thousandths and rounded before comparing, matching the
            // four decimals an area is stored with, so floating-point noise cannot reject an exact
            // fit: a RestArea of 0.30000000000000004 and an entry of 0.3 both round to 3000 and
            // pass.
            if (Math.round(SelctedArea * 10000) > Math.round(RestArea * 10000)) {
                txt_crpdtl_Area.requestFocus();
                help.WarnSnackBar(btnAddFasalType, "कृपया सही क्षेत्रफल प्रविष्ट करें.. ");
                return;
            }

            // Once rows exist for the season, the same crop code may not be added twice; the first
            // row needs no such check.
            if (countCrop > 0) {
                if (ElementNotExist(Sel_CropCode)) {
                    AddFasalDetailToList(countCrop);
                } else{
                    help.WarnSnackBar(btnAddFasalType, "यह \u095eसल प्रकार पहले से मौजूद है..");
                    spn_crpdtl_FasalType.requestFocus();
                }
            } else {
                AddFasalDetailToList(countCrop);
            }

        });
    }

    /**
     * countCrop is the season's existing row count from the caller. On a successful insert the
     * remaining area and the list are refreshed; on failure only a retry snackbar is shown.
     */
    private void AddFasalDetailToList(int countCrop) {
        if (countCrop > 0) {
            // Each new row is stored with isSynch 'N', Isirrigated 'N', the current date from
            // dbHelp and the area formatted to four decimals, so an entry of 0.5 is saved as
            // '0.5000'.
            if (dbHelp.InsertByQuery("Insert into T_CropDetail (KhasraNo,Csrno,Cseason,Cyear,CropCode,Area,isSynch,LAST_UPDATED_ON,FasalKism,BuaiPrakar,Isirrigated) values (" + sqlLiteral(KhasraNo)
                    + "," + sqlLiteral(VillageNo) + "," + Sel_Season + "," + sqlLiteral(Year) + "," + Sel_CropCode
                    + ",'" + String.format("%.4f", SelctedArea) + "','N','" + dbHelp.GetCurrentDate() + "',"+sqlLiteral(Sel_FasalKism)+","+sqlLiteral(Sel_BuaiPrakar)+",'N')")){
                // Puts the new remainder into the area field, so it becomes the default for the
                // next crop; a fully used khasra is then caught by the next add attempt.
                isAvailableArea();
                FillCropList();
            }else
                help.TryAgainSnackBar(btnAddFasalType);

        } else {
            // The first crop for a season clears this khasra's rows in both tables before anything
            // is inserted. The header delete filters only by village and khasra; the crop delete
            // also filters by the selected year and season, so other seasons' rows stay.
            dbHelp.DeleteByQuery("Delete from T_CropKhasraDetail where Csrno=" + sqlLiteral(VillageNo) + " and khasraNo=" + sqlLiteral(KhasraNo));
            dbHelp.DeleteByQuery("Delete from T_CropDetail where Csrno=" + sqlLiteral(VillageNo) + " and khasraNo=" + sqlLiteral(KhasraNo) + " and Cyear=" + sqlLiteral(Year) + " and Cseason=" + sqlLiteral(Sel_Season));
            // The khasra header row takes the irrigated and unirrigated areas and the resource the
            // general information handed on; without them (crop entry straight from PatCropDetail)
            // the whole area counts as unirrigated: '0.00', TotArea, resource '0'. The crop row is
            // inserted only if this header insert succeeds.
            if (dbHelp.InsertByQuery("Insert into T_CropKhasraDetail (KhasraNo ,BasraNo ,Csrno,TotArea,IRArea,UNIRArea,IRResource) values (" + sqlLiteral(KhasraNo)
                    + "," + sqlLiteral(BasraNo) + "," + sqlLiteral(VillageNo) + ",'" + TotArea + "'," + sqlLiteral(IRArea) + "," + sqlLiteral(UNIRArea) + "," + sqlLiteral(IRResource) + ")")){
                if (dbHelp.InsertByQuery("Insert into T_CropDetail (KhasraNo,Csrno,Cseason,Cyear,CropCode,Area,isSynch,LAST_UPDATED_ON,FasalKism,BuaiPrakar,Isirrigated) values (" + sqlLiteral(KhasraNo)
                        + "," + sqlLiteral(VillageNo) + "," + Sel_Season + "," + sqlLiteral(Year) + "," + Sel_CropCode
                        + ",'" + String.format("%.4f", SelctedArea) + "','N','" + dbHelp.GetCurrentDate() + "',"+sqlLiteral(Sel_FasalKism)+","+sqlLiteral(Sel_BuaiPrakar)+",'N')")){
                    isAvailableArea();
                    FillCropList();
                }else
                    help.TryAgainSnackBar(btnAddFasalType);
            }else
                help.TryAgainSnackBar(btnAddFasalType);
        }
    }

    /**
     * Sums Area over this khasra, village, year and season, then sets RestArea to TotArea minus
     * that sum. For example, TotArea 2.0 with stored rows of 0.75 and 0.5 gives RestArea 0.75; the
     * field then shows 0.7500 and the method returns true.
     */
    private boolean isAvailableArea() {
        RestArea = 0.0;
        double SumArea = 0.0;
        Cursor cur = dbHelp.getDataByQuery("Select Sum(Area) from T_CropDetail where KhasraNo=" + sqlLiteral(KhasraNo) + " and Csrno=" + sqlLiteral(VillageNo) + " and Cyear=" + sqlLiteral(Year) + " and Cseason=" + sqlLiteral(Sel_Season));
        if (cur.moveToFirst()) {
            SumArea = cur.getDouble(0);
        }
        cur.close();
        RestArea = TotArea - SumArea;
        // A remainder of exactly zero counts as no room left, the same as a negative one.
        if (RestArea > 0) {
            txt_crpdtl_Area.setText(String.format("%.4f", RestArea));
            return true;
        }
        txt_crpdtl_Area.setText("0.00");
        return false;
    }

    /**
     * Returns true when no row with this crop code exists for the khasra's current season; the
     * cursor is closed on both paths before returning.
     */
    boolean ElementNotExist(String crpcode) {
        Cursor CountExist = dbHelp.getDataByQuery("Select * from T_CropDetail where Csrno=" + sqlLiteral(VillageNo) + " and KhasraNo=" + sqlLiteral(KhasraNo) + " and Cyear=" + sqlLiteral(Year) + " and Cseason=" + sqlLiteral(Sel_Season) + " and CropCode=" + sqlLiteral(crpcode));
        if (CountExist.moveToFirst()) {
            CountExist.close();
            //return false if Exist
            return false;
        }
        CountExist.close();
        return true;
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside
     * it, so O'Neil becomes 'O''Neil'. String.valueOf turns a null into the text null first, so a
     * null field is written as the string 'null', not as SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    ////////////////////////////////Load Data///////////////////////////////////

    void InitializingControl() {
        // Must run after setContentView because it looks up the views. The intent fields are read
        // before the Fill methods run, because FillSeason reads the Season extra and FillCropList
        // needs KhasraNo, VillageNo and Sel_Season.
        help=new BhuiyanHelper();
        dbHelp=new DBHelper(this);
        Year = dbHelp.GetCurrentCropYear();
        // finish only schedules the close, so without a Khasra extra the rest of this method still
        // runs, with TotArea 0.0 and null keys.
        if (getIntent().hasExtra("Khasra")) {
            // The TotArea extra must be a parseable number string; RestArea starts as the whole
            // area until isAvailableArea first runs.
            TotArea = Double.parseDouble(getIntent().getStringExtra("TotArea"));
            RestArea = TotArea;
            KhasraNo = getIntent().getStringExtra("Khasra");
            VillageNo = getIntent().getStringExtra("Village");
            BasraNo = getIntent().getStringExtra("Basra");
            UserId = getIntent().getStringExtra("UserId");
            // When these extras are absent, the defaults are irrigated area 0.00, the whole area
            // as unirrigated (TotArea 1.25 gives the text 1.25) and resource 0.
            IRArea = getIntent().getExtras().getString("IRArea", "0.00");
            UNIRArea = getIntent().getExtras().getString("UNIRArea", TotArea + "");
            IRResource = getIntent().getExtras().getString("IRResource", "0");
        } else {
            finish();
        }
        lblAllArea=(TextView)findViewById(R.id.lblAllAreas);
        lblAllArea.setText(" कु॰क्षे॰(हे॰) : " + String.format("%.4f", TotArea));
        FasalTypeList = (ListView) findViewById(R.id.FasalTypeList);
        txt_crpdtl_Area = (TextInputEditText) findViewById(R.id.txt_crpdtl_Area);
        // The area field starts with the whole area at four decimals, so 1.25 shows as 1.2500.
        txt_crpdtl_Area.setText(String.format("%.4f", TotArea));
        CountAddedCroptype = (TextView) findViewById(R.id.CountAddedCropType);
        CountAddedCroptype.setText("");
        btn_Save_CropDetail = (Button) findViewById(R.id.btn_Save_CropDetail);
        btnAddFasalType = (Button) findViewById(R.id.btn_Save_Fasaltype);
        spn_crpdtl_Season = (AutoCompleteTextView) findViewById(R.id.spn_crpdtl_Season);
        spn_crpdtl_BuaiPrakar = (AutoCompleteTextView) findViewById(R.id.spn_crpdtl_BuaiPrakar);
        spn_crpdtl_fasalKism = (AutoCompleteTextView) findViewById(R.id.spn_crpdtl_fasalKism);
        spn_crpdtl_FasalCat = (AutoCompleteTextView) findViewById(R.id.spn_crpdtl_FasalCat);
        spn_crpdtl_FasalType = (AutoCompleteTextView) findViewById(R.id.spn_crpdtl_FasalType);
        txt_crpdtl_KhadyaAkhadya = (TextInputEditText) findViewById(R.id.txt_crpdtl_KhadyaAkhadya);

        //calling Functions...
        FillSeason();
        FillFasalCategory();
        Fill_BUAIPRAKAR();
        Fill_FASALKISM();
        FillCropList();
    }

    private void FillSeason() {
        // The names and codes lists are parallel, so position i of one matches position i of the
        // other: the first name maps to code 2, the second to 1 and the third to 0.
        ArrayList<String> numbers = new ArrayList<String>(Arrays.asList("खरी\u095e", "रबी", "\u095bायद"));
        ArrayList<String> codes = new ArrayList<String>(Arrays.asList("2", "1", "0"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, numbers);
        spn_crpdtl_Season.setAdapter(adapter);
        spn_crpdtl_Season.setThreshold(1);
        if(getIntent().hasExtra("Season")) {
            Sel_Season=getIntent().getStringExtra("Season");
            // A Season extra other than 2, 1 or 0 makes indexOf return -1, and get then throws
            // IndexOutOfBoundsException.
            spn_crpdtl_Season.setText(numbers.get(codes.indexOf(Sel_Season)));
        }
        spn_crpdtl_Season.setOnItemClickListener((parent, view, position, id) -> {
            // Maps the text now in the field back through the parallel lists, instead of using the
            // click position, to find the season code.
            Sel_Season = codes.get(numbers.indexOf(spn_crpdtl_Season.getText().toString().trim()));
        });
    }

    /**
     * Loads the categories into parallel name and code lists; picking one stores its code and
     * reloads the crop names for that category. If the table is empty, no adapter or listener is
     * set, so Sel_FasalCat stays null and the add button warns.
     */
    private void FillFasalCategory() {
        final ArrayList<String> Strings = new ArrayList();
        final ArrayList<String> CropId = new ArrayList();
        Cursor cur = dbHelp.getDataByQuery("Select distinct CropCatCode,CropCatName from T_CropCat");
        if (cur.moveToFirst()) {
            do {
                Strings.add(cur.getString(cur.getColumnIndex("CropCatName")));
                CropId.add(cur.getString(cur.getColumnIndex("CropCatCode")));
            }
            while (cur.moveToNext());

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, Strings);
            spn_crpdtl_FasalCat.setAdapter(adapter);
            spn_crpdtl_FasalCat.setThreshold(1);
            spn_crpdtl_FasalCat.setOnItemClickListener((parent, view, position, id) -> {
                Sel_FasalCat = CropId.get(Strings.indexOf(spn_crpdtl_FasalCat.getText().toString().trim()));
                FillFasalName();
            });
        }
        cur.close();
    }

    /**
     * Works like FillFasalCategory for sowing types; the query leaves out code 0, so it can never
     * be picked.
     */
    private void Fill_BUAIPRAKAR() {
        final ArrayList<String> Strings = new ArrayList();
        final ArrayList<String> CropId = new ArrayList();
        Cursor cur = dbHelp.getDataByQuery("Select distinct BuaiPrakarCode,BuaiPrakarName from T_BUAIPRAKAR where BuaiPrakarCode<>0");
        if (cur.moveToFirst()) {
            do {
                Strings.add(cur.getString(cur.getColumnIndex("BuaiPrakarName")));
                CropId.add(cur.getString(cur.getColumnIndex("BuaiPrakarCode")));
            }
            while (cur.moveToNext());

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, Strings);
            spn_crpdtl_BuaiPrakar.setAdapter(adapter);
            spn_crpdtl_BuaiPrakar.setThreshold(1);
            spn_crpdtl_BuaiPrakar.setOnItemClickListener((parent, view, position, id) -> {
                Sel_BuaiPrakar = CropId.get(Strings.indexOf(spn_crpdtl_BuaiPrakar.getText().toString().trim()));
            });
        }
        cur.close();
    }

    /**
     * Works like FillFasalCategory for varieties, storing the picked variety code in
     * Sel_FasalKism.
     */
    private void Fill_FASALKISM() {
        final ArrayList<String> Strings = new ArrayList();
        final ArrayList<String> CropId = new ArrayList();
        Cursor cur = dbHelp.getDataByQuery("Select distinct FasalKismCode,FasalKismName from T_FASALKISM");
        if (cur.moveToFirst()) {
            do {
                Strings.add(cur.getString(cur.getColumnIndex("FasalKismName")));
                CropId.add(cur.getString(cur.getColumnIndex("FasalKismCode")));
            }
            while (cur.moveToNext());

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, Strings);
            spn_crpdtl_fasalKism.setAdapter(adapter);
            spn_crpdtl_fasalKism.setThreshold(1);
            spn_crpdtl_fasalKism.setOnItemClickListener((parent, view, position, id) -> {
                Sel_FasalKism = CropId.get(Strings.indexOf(spn_crpdtl_fasalKism.getText().toString().trim()));
            });
        }
        cur.close();
    }

    /**
     * Clears the previous crop list, then loads the crops of Sel_FasalCat into three parallel
     * lists (name, code, food category). Picking a crop stores its code, shows its food category
     * in the read-only text field and keeps that category in Sel_KhadyaAkhadya.
     */
    private void FillFasalName() {
        spn_crpdtl_FasalType.setAdapter(null);
        Cursor cur = dbHelp.getDataByQuery("Select distinct CROP,CDNAME,CropCategory from T_Crop where CropCatCode=" + sqlLiteral(Sel_FasalCat));
        final ArrayList<String> CropId = new ArrayList<String>();
        final ArrayList<String> cropNms = new ArrayList<String>();
        final ArrayList<String> KhadyaAk = new ArrayList<String>();
        if (cur.moveToFirst()) {
            do {
                cropNms.add(cur.getString(cur.getColumnIndex("CDNAME")));
                CropId.add(cur.getString(cur.getColumnIndex("CROP")));
                KhadyaAk.add(cur.getString(cur.getColumnIndex("CropCategory")));
            }
            while (cur.moveToNext());
            cur.close();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, cropNms);
            spn_crpdtl_FasalType.setAdapter(adapter);
            spn_crpdtl_FasalType.setThreshold(1);
            spn_crpdtl_FasalType.setOnItemClickListener((parent, view, position, id) -> {
                Sel_CropCode = CropId.get(cropNms.indexOf(spn_crpdtl_FasalType.getText().toString().trim()));
                txt_crpdtl_KhadyaAkhadya.setText(KhadyaAk.get(cropNms.indexOf(spn_crpdtl_FasalType.getText().toString().trim())));
                Sel_KhadyaAkhadya = KhadyaAk.get(cropNms.indexOf(spn_crpdtl_FasalType.getText().toString().trim()));
            });
        }
        else {
            cur.close();
            help.WarnSnackBar(btnAddFasalType, "कृपया अन्य फसल प्रकार चुनें");
            spn_crpdtl_FasalCat.requestFocus();
        }
    }

    ////////////////////////////////Menu///////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds only the logout action.
        getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_Logout) {
            LogoutDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void LogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (arg0, arg1) -> {
                    // super.onBackPressed closes this screen, then Home starts with the new task
                    // and clear task flags, which empties the back stack.
                    super.onBackPressed();
                    startActivity(new Intent(getApplicationContext(), Home.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }).create().show();
    }


    /**
     * Confirming the dialog clears only the on-screen list and resets the area field and RestArea
     * to TotArea; no database rows are deleted here, so FillCropList would show the stored rows
     * again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final String selection = parent.getItemAtPosition(position).toString();
        // Show alert dialog
        if (selection != null && !selection.equals("")) {
            AlertDialog.Builder AlertDialog = new AlertDialog.Builder(this);
            AlertDialog.setIcon(R.drawable.cgstate);
            AlertDialog.setTitle("गिरदावरी लिस्ट रिसेट करें");
            AlertDialog.setMessage("गिरदावरी पूरा हटायें..")
                    .setPositiveButton("[ हाँ ] हटाये", (dialoginterface, i) -> {
                        CountAddedCroptype.setText("");
                        FasalTypeList.setAdapter(null);
                        txt_crpdtl_Area.setText(TotArea + "");
                        RestArea = TotArea;
                        FasalTypeList.setVisibility(View.GONE);
                        btn_Save_CropDetail.setVisibility(View.GONE);
                    }).setNegativeButton("[ नहीं ] वापस जाये", (dialoginterface, i) -> {
                dialoginterface.dismiss();
            });
            AlertDialog.create();
            AlertDialog.show();
        }
    }

    private void AlertSynchOwner() {
        AlertDialog.Builder AlertDialog = new AlertDialog.Builder(this);
        AlertDialog.setIcon(R.drawable.cgstate);
        AlertDialog.setTitle(" \u095eसल प्रकार लिस्ट परिवर्तन .. ");
        AlertDialog.setMessage(" फसल प्रकार हटायें..")
                .setPositiveButton("[ हाँ ]", (dialoginterface, i) -> {
                })
                .setNegativeButton("[ नहीं ]", (dialoginterface, i) -> {
                    dialoginterface.dismiss();
                });
        AlertDialog.create();
        AlertDialog.show();
    }

    /**
     * Inner joins to T_Crop, T_BUAIPRAKAR and T_FASALKISM turn codes into names, so a stored row
     * whose code has no match in any one of those tables does not appear. If any rows are found,
     * the list and the save button are shown; if none are found, both are hidden.
     */
    private void FillCropList() {
        Cursor cur=dbHelp.getDataByQuery("select tc.CropCatName,tc.CDNAME,TB.BuaiPrakarName,TF.FasalKismName,tcd.Area,tc.CropCategory from T_CropDetail tcd inner join T_Crop tc on tcd.CropCode=tc.crop inner join T_BUAIPRAKAR TB on TB.BuaiPrakarCode=tcd.BuaiPrakar " +
                "inner join T_FASALKISM TF on TF.FasalKismCode=tcd.FasalKism where KhasraNo=" + sqlLiteral(KhasraNo)
                + " and Csrno=" + sqlLiteral(VillageNo)
                + " and CSeason=" + sqlLiteral(Sel_Season)
                + " and Cyear=" + sqlLiteral(Year));
        if(cur.moveToFirst()){
            btn_Save_CropDetail.setVisibility(View.VISIBLE);
            // A header is inflated on every refresh, but it is only attached when the list has
            // none, so repeated refreshes never stack headers.
            ViewGroup header = (ViewGroup)getLayoutInflater().inflate(R.layout.header_five_col_layout, FasalTypeList,false);
            TextView lbl1=header.findViewById(R.id.lbl1);
            TextView lbl2=header.findViewById(R.id.lbl2);
            TextView lbl3=header.findViewById(R.id.lbl3);
            TextView lbl4=header.findViewById(R.id.lbl4);
            TextView lbl5=header.findViewById(R.id.lbl5);
            lbl1.setText("प्रकार");
            lbl2.setText("फसल");
            lbl3.setText("किस्म");
            lbl4.setText("बुवाई");
            lbl5.setText("क्षेत्रफल");
            ArrayList<HashMap<String, String>> CropList=new ArrayList<>();
            do {
                HashMap<String, String> CropDetail=new HashMap<>();
                // Each map is keyed First to Fifth, and every column is read by name, so the order
                // of the columns in the query does not matter.
                CropDetail.put("First",cur.getString(cur.getColumnIndex("CropCatName")));
                CropDetail.put("Second",cur.getString(cur.getColumnIndex("CDNAME")));
                CropDetail.put("Third",cur.getString(cur.getColumnIndex("BuaiPrakarName")));
                CropDetail.put("Fourth",cur.getString(cur.getColumnIndex("FasalKismName")));
                CropDetail.put("Fifth",cur.getString(cur.getColumnIndex("Area")));
                CropList.add(CropDetail);
            }while (cur.moveToNext());
            ListViewAdaptersFiveCol adapter=new ListViewAdaptersFiveCol(this,CropList);
            if(FasalTypeList.getHeaderViewsCount() == 0) {
                FasalTypeList.addHeaderView(header);
            }
            FasalTypeList.setAdapter(adapter);
            FasalTypeList.setVisibility(View.VISIBLE);
        } else{
            FasalTypeList.setAdapter(null);
            FasalTypeList.setVisibility(View.GONE);
            btn_Save_CropDetail.setVisibility(View.GONE);
        }
        cur.close();
    }
}
