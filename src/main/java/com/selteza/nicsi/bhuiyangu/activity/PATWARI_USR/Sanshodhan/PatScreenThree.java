/*
 * Collects the irrigated area, unirrigated area, land-holder type, irrigation source and season
 * for one khasra, then hands them on to AddCropType. InitializeControl reads the village, khasra,
 * user, basra, total area and optional season from the launching intent. It fills the pickers and
 * starts with the whole total entered as unirrigated. When either area field loses focus,
 * CalculateArea derives the other field as the rest of the total and shows or hides the
 * irrigation-source picker. The add button checks the typed values again and, if every check
 * passes, forwards all values as string extras and closes this screen.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Crop.AddCropType;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class PatScreenThree extends AppCompatActivity {

    /**
     * Each Selected field stays null until an item in its picker is clicked, and the add button
     * tests SelectedFasalSwamiType and SelectedIRResouces against null to force a choice.
     */
    String SelectedKhasra, SelectedGram, UserId,
            SelectedIRResouces, SelectedFasalSwamiType,
            SelectedBasra, Season;
    AutoCompleteTextView spn_crpdtl_Season, spn_IRResource, spn_FasalSwami;
    TextInputEditText txt_crpdtl_Year, txtUnIRarea, txtIRArea;
    BhuiyanHelper help;
    DBHelper DBhelp;
    /**
     * TotArea comes from the intent and is the upper bound for both area checks. IRArea and
     * UNIRArea are overwritten by the focus listeners and again when the add button is pressed.
     */
    Double IRArea = 0.0, UNIRArea = 0.0, TotArea = 0.0;
    Button btnAddCropType;
    TextInputLayout TIL_spn_crpdtl_Season, TIL_spn_IRResource;
    private PopupWindow pwindo;
    TextView lblTotArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper hl = new BhuiyanHelper();
        hl.SetCurrentTheme(this);
        setContentView(R.layout.activity_pat_screen_three);
        InitializeControl();

        // The checks run in a fixed order, and only the first failure is reported, with focus
        // moved to the field at fault. For example, a total of 5.0 with irrigated 3.0 and
        // unirrigated 2.5 fails the sum check, because 5.5 is more than 5.0.
        btnAddCropType.setOnClickListener(v -> {
            // Both fields must be non-blank and parse as numbers before any other check runs;
            // otherwise a toast asks for the areas.
            if (txtIRArea.getText().toString().trim().length() > 0 && txtUnIRarea.getText().toString().trim().length() > 0
                    && help.tryParseDouble(txtIRArea.getText().toString()) && help.tryParseDouble(txtUnIRarea.getText().toString())) {
                UNIRArea = Double.parseDouble(txtUnIRarea.getText().toString());
                IRArea = Double.parseDouble(txtIRArea.getText().toString());
                if (IRArea < 0) {
                    help.WarnSnackBar(btnAddCropType, "कृपया सिंचित भूमि का क्षेत्र\u095eल प्रविष्ट करें..");
                    txtIRArea.requestFocus();
                } else if (UNIRArea < 0) {
                    help.WarnSnackBar(btnAddCropType, "कृपया असिंचित भूमि का क्षेत्र\u095eल(हे\u0970) प्रविष्ट करें..");
                    txtUnIRarea.requestFocus();
                } else if ((IRArea + UNIRArea) == 0) {
                    help.WarnSnackBar(btnAddCropType, " कृपया सिंचित अथवा असिंचित क्षेत्रफल प्रविष्ट करें.. ");
                    txtIRArea.requestFocus();
                } else if (TotArea < (IRArea + UNIRArea)) {
                    help.WarnSnackBar(btnAddCropType, "कृपया सिंचित एवं असिंचित भूमि का योग क्षेत्र\u095eल(हे\u0970) कुल क्षेत्र\u095eल से अधिक प्रविष्ट ना करें..");
                    txtIRArea.requestFocus();
                } else if (SelectedFasalSwamiType == null) {
                    help.WarnSnackBar(btnAddCropType, "कृपया भू-स्वामी प्रकार चुनें..");
                    spn_FasalSwami.requestFocus();
                } else if (IRArea > 0 && SelectedIRResouces == null) {
                    help.WarnSnackBar(btnAddCropType, "कृपया सिंचित स्त्रोत चुनें..");
                    spn_IRResource.requestFocus();
                } else {
                    // All numbers are sent as strings, so a total of 5.0 arrives as "5.0" and the
                    // next screen has to parse it back.
                    Intent i = new Intent(PatScreenThree.this, AddCropType.class);
                    i.putExtra("Village", SelectedGram);
                    i.putExtra("Khasra", SelectedKhasra);
                    i.putExtra("UserId", UserId);
                    i.putExtra("Basra", SelectedBasra);
                    i.putExtra("TotArea", TotArea + "");
                    i.putExtra("IRArea", IRArea + "");
                    i.putExtra("UNIRArea", UNIRArea + "");
                    i.putExtra("IRResource", SelectedIRResouces);
                    i.putExtra("FasalSwami", SelectedFasalSwamiType);
                    i.putExtra("Season", Season);
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so going back from
                    // AddCropType skips it.
                    finish();
                }
            } else

            {
                Toast.makeText(this, "कृपया सिंचित / असिंचित क्षेत्रफल डालें", Toast.LENGTH_SHORT).show();
                txtIRArea.requestFocus();
            }
        });

        // Leaving the irrigated field resets the unirrigated area to 0.0 so that CalculateArea
        // derives it. For example, a total of 5.0 with irrigated 3.0 gives unirrigated 2.0, which
        // is written into the other field.
        txtIRArea.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && txtIRArea.getText().toString().length() > 0 && help.tryParseDouble(txtIRArea.getText().toString())) {
                IRArea = Double.parseDouble(txtIRArea.getText().toString());
                UNIRArea = 0.0;
                CalculateArea();
            }
        });

        txtUnIRarea.

                setOnFocusChangeListener((v, hasFocus) ->

                {
                    // This mirrors the irrigated listener: unirrigated 1.5 out of a total of 5.0
                    // first sets irrigated to 0.0, and CalculateArea then fills in 3.5.
                    if (!hasFocus && txtUnIRarea.getText().toString().length() > 0 && help.tryParseDouble(txtUnIRarea.getText().toString())) {
                        UNIRArea = Double.parseDouble(txtUnIRarea.getText().toString());
                        IRArea = 0.0;
                        CalculateArea();
                    }
                });
    }

    /**
     * Binds the views, loads the intent values and fills the pickers; without a Village extra the
     * activity finishes.
     */
    void InitializeControl() {
        help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);

        TIL_spn_crpdtl_Season = findViewById(R.id.TIL_spn_crpdtl_Season);
        TIL_spn_IRResource = findViewById(R.id.TIL_spn_crpdtl_IRResource);
        txt_crpdtl_Year = findViewById(R.id.txt_crpdtl_Year);
        spn_FasalSwami = findViewById(R.id.spn_crpdtl_fasalSwami);
        spn_IRResource = findViewById(R.id.spn_crpdtl_IRResource);
        spn_crpdtl_Season = findViewById(R.id.spn_crpdtl_Season);
        txtIRArea = findViewById(R.id.txt_crpdtl_IRArea);
        txtUnIRarea = findViewById(R.id.txt_crpdtl_UNIRArea);
        btnAddCropType = findViewById(R.id.btnAddCropType);
        lblTotArea = findViewById(R.id.lblTotArea);
        if (getIntent().hasExtra("Village")) {
            SelectedGram = getIntent().getStringExtra("Village");
            SelectedKhasra = getIntent().getStringExtra("Khasra");
            UserId = getIntent().getStringExtra("UserId");
            // The total arrives as a string and is parsed here. The screen then starts with the
            // whole total as unirrigated and the irrigated area at 0.0.
            TotArea = Double.parseDouble(getIntent().getStringExtra("TotArea"));
            txtUnIRarea.setText(TotArea + "");
            txtIRArea.setText("0.0");
            // Appends the total to whatever text the label already has from the layout.
            lblTotArea.setText(lblTotArea.getText().toString() + " " + TotArea);
            SelectedBasra = getIntent().getStringExtra("Basra");
            // A caller that already knows the season passes it, so the season picker is filled
            // and shown only when no season is given.
            if (getIntent().hasExtra("Season")) {
                Season = getIntent().getStringExtra("Season");
            } else {
                FillSeason();
            }
        } else {
            // Finishing only schedules the close, so the picker fills below still run.
            finish();
        }

        FillFasalSwamiType();
        FillIRResources();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mnu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout, mnu);
        return true;
    }

    /**
     * Logout asks for confirmation first, and every item, logout included, is also passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_Logout) {
            LogoutDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void LogoutDialog() {
        new AlertDialog.Builder(this).setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout).setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Calls the base class back-press directly to leave this screen. It then
                        // starts Home with NEW_TASK and CLEAR_TASK so the earlier screens of the
                        // task are dropped.
                        PatScreenThree.super.onBackPressed();
                        Intent intent = new Intent(getApplicationContext(), Home.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * The callers zero one side before calling, so at most one fill-in branch runs. For example, a
     * total of 4.0 with irrigated 4.0 fills unirrigated with 0.0, and if both are 0 neither branch
     * runs. If the sum is more than the total, the method only warns and the typed values stay.
     */
    private void CalculateArea() {
        if ((IRArea + UNIRArea) <= TotArea) {
            if (IRArea > 0 && UNIRArea.equals(0.0)) {
                UNIRArea = TotArea - IRArea;
                txtUnIRarea.setText(UNIRArea + "");
            }

            if (UNIRArea > 0 && IRArea.equals(0.0)) {
                IRArea = TotArea - UNIRArea;
                txtIRArea.setText(IRArea + "");
            }

            // The visibility of the irrigation-source picker follows IRArea. INVISIBLE still keeps
            // the picker's space in the layout.
            if (IRArea > 0)
                TIL_spn_IRResource.setVisibility(View.VISIBLE);
            else TIL_spn_IRResource.setVisibility(View.INVISIBLE);
        } else {
            help.WarnSnackBar(btnAddCropType, "कृपया सिंचित तथा असिंचित क्षेत्र\u095eल(हे\u0970) का योग, कुल क्षेत्र\u095eल(हे\u0970) से अधिक ना डालें");
        }
    }

    private void FillIRResources() {
        // The label and code arrays run in parallel: the clicked position picks the code at the
        // same index, so both arrays must keep the same length and order.
        final String[] IRLabel = {"कुआ (पक्का शासकीय)", "कुआ (पक्का निजी)", "कुआ (कच्चा निजी)", "कुआ (कच्चा शासकीय)", "नहर (शासकीय)", "नहर (निजी)", "हैंडपम्प (शासकीय)", "हैंडपम्प (निजी)", "नलकूप (शासकीय)",
                "नलकूप (निजी)", "नलकूप (विद्युत शासकीय)", "नलकूप (विद्युत निजी)", "नलकूप (डीजल शासकीय)", "नलकूप (डीजल निजी)", "तालाब (शासकीय)", "तालाब (निजी)", "पम्प (डीजल शासकीय)", "पम्प (डीजल निजी)",
                "पम्प (विद्युत शासकी", "पम्प (विद्युत निजी)", "अन्य", "नदी", "नाला", "रेंहट", "crop25",};
        final String[] IRResources = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25"};
        ArrayAdapter<String> DSFLabelName = new ArrayAdapter<>(getBaseContext(), R.layout.autocomplete_dropdown_item, IRLabel);
        spn_IRResource.setAdapter(DSFLabelName);
        // A threshold of 1 lets the dropdown open, filtered, after one typed character.
        spn_IRResource.setThreshold(1);
        spn_IRResource.setOnItemClickListener((parent, view, position, id) -> {
            SelectedIRResouces = IRResources[position];
        });
    }

    private void FillFasalSwamiType() {
        final String[] Label = {"भू-स्वामी", "कब्जेदार"};
        // The first label maps to code "0" and the second to "1", by the clicked position.
        final String[] FarmerTypes = {"0", "1"};
        ArrayAdapter<String> FSLabelName = new ArrayAdapter<>(getBaseContext(), R.layout.autocomplete_dropdown_item, Label);
        spn_FasalSwami.setAdapter(FSLabelName);
        spn_FasalSwami.setThreshold(1);
        spn_FasalSwami.setOnItemClickListener((parent, view, position, id) -> {
            SelectedFasalSwamiType = FarmerTypes[position];
        });
    }

    private void FillSeason() {
        final String[] Label = {"खरी\u095e", "रबी", "\u095bायद"};
        // The season codes run in reverse of the label order, so the first label gives "2" and the
        // last gives "0".
        final String[] CropSeason = {"2", "1", "0"};
        ArrayAdapter<String> CSLabelName = new ArrayAdapter<>(getBaseContext(), R.layout.autocomplete_dropdown_item, Label);
        spn_crpdtl_Season.setAdapter(CSLabelName);
        spn_crpdtl_Season.setThreshold(1);
        // The season field is shown only here, that is, only when the intent gave no season.
        TIL_spn_crpdtl_Season.setVisibility(View.VISIBLE);
        spn_crpdtl_Season.setOnItemClickListener((parent, view, position, id) -> {
            Season = CropSeason[position];
        });
    }

    /**
     * Inflates a popup at a fixed 800 by 1050 pixels, centred and moved 20 pixels down. Its own
     * button is stored in btnAddCropType, replacing the screen's button reference, and clicking it
     * only dismisses the popup. Any exception is printed and not thrown further.
     */
    private void initiatePopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) PatScreenThree.this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.crop_fasal_popup, (ViewGroup) findViewById(R.id.popup_element));
            pwindo = new PopupWindow(layout, 800, 1050, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 20);

            btnAddCropType = layout.findViewById(R.id.btnAddCropType);
            btnAddCropType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
