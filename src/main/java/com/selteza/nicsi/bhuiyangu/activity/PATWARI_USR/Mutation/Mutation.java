/*
 * Drives the first screen of a mutation entry. It loads the villages for the halka held in the
 * user id, then the mutation reasons, then the khasras for the chosen village and reason, and then
 * the owners of the chosen khasra, making each remote call through AsyncCallWS. Choices are kept
 * in the activity's string fields, and MethodCalled tells the background task which service to
 * call and which fill method receives ServiceResult. The reason code decides which mutation-type
 * radios appear and what part count IsValidMutDetails accepts. Once the details pass, a flag row
 * is written to T_Mutation_Flag and MutPart is started with the collected values.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.ColValKVM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Mutation extends AppCompatActivity {
    /**
     * Selection state shared by the spinner listeners, the validator and the background task. Each
     * field starts as an empty string, and IsValidMutDetails reads an empty string as not yet
     * chosen.
     */
    String SKhasra = "", SVillage = "", SVillageName = "", SMutReason = "", Sbasra = "", MethodCalled = "", ServiceResult = "", SDist = "", STehsil = "", SHalka = "", UserId = "", SArea = "", SDharnaDhikar = "", SLandType = "", SInPart = "", MutNo = "", SMutType = "";
    TextView txtmutArea, txtmutBasra, txtmutNumber;
    TextView lblmutarea, lblmutbasra;
    EditText txtmutPart;
    RadioGroup rgmuttype;
    RadioButton rbmutCmplt, rbmutPart, rbmutInPart;
    Button btnMutExpand;
    ListView OwnerList;
    Spinner spnVillage, spnmutKhasra, spnmutReason;
    //Class Variables
    BhuiyanHelper help;
    DBHelper dbhelp;
    /**
     * Owner ids from the last owner response, in the order of the owner list; the expand button
     * passes on only the first one.
     */
    String[] OID;
    /**
     * Held as a field because onPreExecute creates and shows it and onPostExecute, a separate
     * callback, dismisses it.
     */
    TransparentProgressDialog PDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme helper runs before setContentView, so it acts before the layout is inflated.
        BhuiyanHelper obj = new BhuiyanHelper();
        obj.SetCurrentTheme(this);
        setContentView(R.layout.activity_mutation);

        help = new BhuiyanHelper();
        dbhelp = new DBHelper(this);

        // With no extras the activity finishes, and UserId stays empty, so the setup block below
        // is skipped.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            UserId = getIntent().getStringExtra("UserId");
            // UserId is sliced by position: characters 3–4 give the district, 5–6 the tehsil and
            // the rest the halka; for example "ABC0102345" gives "01", "02" and "345". UserId must
            // therefore be at least 7 characters long.
            SDist = UserId.substring(3, 5);
            STehsil = UserId.substring(5, 7);
            // Integer.parseInt of the length's text is just the length, so the halka runs from
            // index 7 to the end.
            SHalka = UserId.substring(7, Integer.parseInt("" + UserId.length()));
        }
        if (!UserId.equals("")) {
            //Initializing form variables
            txtmutArea = (TextView) findViewById(R.id.txt_mut_Area);
            txtmutBasra = (TextView) findViewById(R.id.txt_mut_basra);
            lblmutarea = (TextView) findViewById(R.id.lbl_mut_Area);
            lblmutbasra = (TextView) findViewById(R.id.lbl_mut_basra);
            txtmutPart = (EditText) findViewById(R.id.txt_mut_part);
            txtmutNumber = (TextView) findViewById(R.id.txt_mut_number);
            spnVillage = (Spinner) findViewById(R.id.spn_mut_village);
            spnmutKhasra = (Spinner) findViewById(R.id.spn_mut_khasraKramank);
            spnmutReason = (Spinner) findViewById(R.id.spn_mut_Reason);
            OwnerList = findViewById(R.id.OwnerList);
            rgmuttype = (RadioGroup) findViewById(R.id.radio_grp_mut_type);
            rbmutCmplt = (RadioButton) findViewById(R.id.radio_mut_cmplt);
            rbmutPart = (RadioButton) findViewById(R.id.radio_mut_part);
            rbmutInPart = (RadioButton) findViewById(R.id.radio_mut_inpart);
            btnMutExpand = (Button) findViewById(R.id.btn_mut_expand);
            // The button is shown only after owners load. A click does nothing unless every check
            // in IsValidMutDetails passes.
            btnMutExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IsValidMutDetails() == true) {
                        // Records the mutation number with BhuswamiFlag set to 'Y' and all other
                        // flags set to 'N'. sqlEscapeString wraps MutNo in quotes and doubles any
                        // quotes inside it, so it can be placed directly in the statement.
                        dbhelp.InsertByQuery("Insert Into T_Mutation_Flag (MutNumber,BhuswamiFlag,KhasraFlag,AreaFlag,AadeshFlag,BasraFlag) values (" + DatabaseUtils.sqlEscapeString(MutNo) + ",'Y','N','N','N','N')");
                        Intent in = new Intent(getApplicationContext(), MutPart.class);
                        in.putExtra("NewKhasrePart", txtmutPart.getText().toString().trim());
                        in.putExtra("MainKhasra", SKhasra);
                        in.putExtra("MainBasra", Sbasra);
                        in.putExtra("MainArea", SArea);
                        in.putExtra("MainLandType", SLandType);
                        in.putExtra("MainDharnadhikar", SDharnaDhikar);
                        in.putExtra("UserId", UserId);
                        in.putExtra("MutNo", MutNo);
                        in.putExtra("MutReason", SMutReason);
                        in.putExtra("MutType", SMutType);
                        in.putExtra("Srno", SVillage);
                        in.putExtra("SVillageName", SVillageName);
                        // Only the first owner's id is sent; OID is filled by FillOwnerList.
                        in.putExtra("OID", OID[0]);
                        startActivity(in);
                        // Finishing removes this screen from the back stack, so going back from
                        // MutPart does not return here.
                        finish();
                    }
                }
            });
            // Starts the chain with the village list; each later step sets MethodCalled again
            // before it runs a new task.
            MethodCalled = "FillGram";
            try {
                AsyncCallWS task = new AsyncCallWS();
                task.execute();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Chooses the visible mutation-type radios from SMutReason. Every branch that shows COMPLETE
     * also checks it, sets SMutType and puts "1" in the hidden part field, so the part-count check
     * passes without input. A code matched by no branch leaves the radios as they were.
     */
    private void ShowHideRadios() {
        rgmuttype.setVisibility(View.VISIBLE);
        btnMutExpand.setVisibility(View.VISIBLE);
        if (SMutReason.equals("1") || SMutReason.equals("2") || SMutReason.equals("6") || SMutReason.equals("7") || SMutReason.equals("10") || SMutReason.equals("19")) {
            rbmutCmplt.setVisibility(View.VISIBLE);
            rbmutPart.setVisibility(View.VISIBLE);
            rbmutInPart.setVisibility(View.VISIBLE);
            rbmutCmplt.setChecked(true);
            SMutType = "COMPLETE";
            txtmutPart.setVisibility(View.INVISIBLE);
            txtmutPart.setText("1");
        } else if (SMutReason.equals("9") || SMutReason.equals("11") || SMutReason.equals("12")) {
            rbmutCmplt.setVisibility(View.VISIBLE);
            rbmutPart.setVisibility(View.INVISIBLE);
            rbmutInPart.setVisibility(View.VISIBLE);
            rbmutCmplt.setChecked(true);
            SMutType = "COMPLETE";
            txtmutPart.setVisibility(View.INVISIBLE);
            txtmutPart.setText("1");
        } else if (SMutReason.equals("14")) {
            rbmutCmplt.setVisibility(View.INVISIBLE);
            rbmutPart.setVisibility(View.VISIBLE);
            rbmutInPart.setVisibility(View.INVISIBLE);
            rbmutPart.setChecked(true);
            SMutType = "PART";
            txtmutPart.setVisibility(View.VISIBLE);
        } else if (SMutReason.equals("5")) {
            rbmutCmplt.setVisibility(View.VISIBLE);
            rbmutPart.setVisibility(View.VISIBLE);
            rbmutInPart.setVisibility(View.INVISIBLE);
            rbmutCmplt.setChecked(true);
            SMutType = "COMPLETE";
            txtmutPart.setVisibility(View.INVISIBLE);
            txtmutPart.setText("1");
        } else if (SMutReason.equals("3") || SMutReason.equals("4") || SMutReason.equals("8") || SMutReason.equals("17") || SMutReason.equals("15")) {
            rbmutCmplt.setVisibility(View.VISIBLE);
            rbmutPart.setVisibility(View.INVISIBLE);
            rbmutInPart.setVisibility(View.INVISIBLE);
            rbmutCmplt.setChecked(true);
            SMutType = "COMPLETE";
            txtmutPart.setVisibility(View.INVISIBLE);
            txtmutPart.setText("1");
            btnMutExpand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing a snackbar and, for most
     * checks, focusing the related control. It also stores the part text in SInPart as a side
     * effect.
     */
    private boolean IsValidMutDetails() {
        if (SVillage.equals("")) {
            spnVillage.requestFocus();
            help.ErrorSnackBar(btnMutExpand, "ग्राम चयन करें");
            return false;
        }
        if (SKhasra.equals("")) {
            spnmutKhasra.requestFocus();
            help.ErrorSnackBar(btnMutExpand, "खसरा चयन करें");
            return false;
        }
        // Sbasra comes from the chosen khasra's list entry; an empty value is rejected as
        // incomplete khasra information.
        if (Sbasra.equals("")) {
            help.ErrorSnackBar(btnMutExpand, "इस खसरे की पूर्ण जानकारी मौजूद नहीं है..");
            return false;
        }
        // SArea holds the area of the last owner parsed in FillOwnerList; it must be present and
        // above zero, so "0" or "0.0" fails.
        if (!(SArea.equals("")) && !(SArea.equals(null))) {
            if (!(Double.parseDouble(SArea) > 0)) {
                help.ErrorSnackBar(btnMutExpand, "चुने हुये खसरे का रकबा सही नहीं है कृपया रकबा संशोधन करें..");
                return false;
            }
        } else {
            help.ErrorSnackBar(btnMutExpand, "चुने हुये खसरे का रकबा सही नहीं है कृपया रकबा संशोधन करें..");
            return false;
        }
        if (SMutReason.equals("")) {
            spnmutReason.requestFocus();
            help.ErrorSnackBar(btnMutExpand, "नामांतरण कारण प्रविष्ट करें..");
            return false;
        }
        // FillOwnerList writes a label plus MutNo into this view and HidePanel clears it, so it is
        // non-empty only while owner details are loaded.
        if (txtmutNumber.getText().toString().trim().equals("")) {
            txtmutNumber.requestFocus();
            help.ErrorSnackBar(btnMutExpand, "नामांतरण क्रमांक प्रविष्ट करें..");
            return false;
        }
        if (!(txtmutPart.getText().length() > 0)) {
            txtmutPart.requestFocus();
            help.ErrorSnackBar(btnMutExpand, "चुने हुये खसरे का नामांतरण हेतु, भाग प्रविष्ट करें");
            return false;
        }
        SInPart = txtmutPart.getText().toString().trim();
        int parts;
        // Text that is not a number counts as 0 parts and so fails both checks below.
        try {
            parts = Integer.parseInt(SInPart);
        } catch (NumberFormatException e) {
            parts = 0;
        }

        // PART and INPART need at least 2 parts, while COMPLETE needs at least 1; for example "1"
        // fails with PART checked and "3" passes.
        if (rbmutInPart.isChecked() || rbmutPart.isChecked()) {
            if (!(parts > 1)) {
                help.ErrorSnackBar(btnMutExpand, "चुने हुये खसरे का नामांतरण हेतु, सही भाग प्रविष्ट करें");
                txtmutPart.setText("");
                txtmutPart.requestFocus();
                return false;
            }
        } else {
            if (!(parts > 0)) {
                help.ErrorSnackBar(btnMutExpand, "चुने हुये खसरे का नामांतरण हेतु, सही भाग प्रविष्ट करें");
                txtmutPart.setText("");
                txtmutPart.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Sets MutNo to the current time in yyyyMMddHHmmss form, a 14-digit string, and returns it.
     */
    private String GenerateMutationNumber() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        MutNo = df.format(c.getTime());
        return MutNo;
    }

    /**
     * Handler for the radio buttons. For the checked button it sets SMutType, shows or hides the
     * part field and keeps the expand button visible.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio_mut_cmplt:
                if (checked) {
                    // COMPLETE always means one part, so the field is hidden and set to "1" to
                    // pass validation.
                    txtmutPart.setText("1");
                    txtmutPart.setVisibility(View.INVISIBLE);
                    btnMutExpand.setVisibility(View.VISIBLE);
                    SMutType = "COMPLETE";
                    break;
                }
            case R.id.radio_mut_part:
                if (checked) {
                    // The field is cleared so the user must enter a count of at least 2 before
                    // IsValidMutDetails accepts it.
                    txtmutPart.setText("");
                    txtmutPart.setVisibility(View.VISIBLE);
                    txtmutPart.requestFocus();
                    btnMutExpand.setVisibility(View.VISIBLE);
                    SMutType = "PART";
                    break;
                }
            case R.id.radio_mut_inpart:
                if (checked) {
                    txtmutPart.setText("");
                    txtmutPart.setVisibility(View.VISIBLE);
                    txtmutPart.requestFocus();
                    btnMutExpand.setVisibility(View.VISIBLE);
                    SMutType = "INPART";
                }
                break;
        }
    }

    // spinner gram list
    private void FillGramSpinner(String stg) {
        // Parses the village response by splitting the whole text on each opening tag and cutting
        // every piece at its closing tag. This relies on the four tags appearing the same number
        // of times and in step, one set per village.
        final String[] vsrno, villno, villcdname, checkNaksha;

        // A response without any village tag closes the activity.
        if (stg.contains("<villno>")) {
            villno = stg.split("<villno>");
            vsrno = stg.split("<vsrno>");
            villcdname = stg.split("<villcdname>");
            checkNaksha = stg.split("<checkNaksha>");
            if (villno.length >= 1) {
                for (int i = 0; i < villno.length; i++) {
                    // Piece 0 is the text before the first tag, so it is replaced with the prompt
                    // entry and code "0". For example "<villno>12</villno><vsrno>7</vsrno>…"
                    // yields vsrno {"0","7"}.
                    if (i == 0) {
                        villno[i] = "0";
                        vsrno[i] = "0";
                        villcdname[i] = "- ग्राम चुनें -";
                        checkNaksha[i] = "N";
                    } else {
                        villno[i] = villno[i].split("</villno>")[0];
                        vsrno[i] = vsrno[i].split("</vsrno>")[0];
                        villcdname[i] = villcdname[i].split("</villcdname>")[0];
                        checkNaksha[i] = checkNaksha[i].split("</checkNaksha>")[0];
                    }
                }
                spnVillage.setVisibility(View.VISIBLE);
                // The village names are shown, and the same spinner position indexes vsrno to get
                // the village code.
                ArrayAdapter adapterVillage = new ArrayAdapter(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, villcdname);
                spnVillage.setAdapter(adapterVillage);
                spnVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Position 0 is the prompt. A real village reloads the reasons, stores the
                        // code and name, hides the details and clears the khasra spinner, because
                        // khasras depend on both the village and the reason.
                        if (arg2 > 0) {
                            FillMutReason();
                            SVillage = vsrno[arg2];
                            SVillageName = spnVillage.getSelectedItem().toString().trim();
                            HidePanel();
                            spnmutReason.setVisibility(View.VISIBLE);
                            spnmutKhasra.setAdapter(null);
                            spnmutKhasra.setVisibility(View.INVISIBLE);
                        } else {
                            spnmutReason.setVisibility(View.INVISIBLE);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * Fills the reason spinner from two parallel arrays, so the spinner position picks the code at
     * the same index.
     */
    private void FillMutReason() {
        String[] ReasonList = {"- नामांतरण कारण चुनें -", "विक्रय", "दान", "उत्तराधिकार", "सह खातेदार जोड़ना / हटाना", "खाता विभाजन(बंटवारा)", "वसीयतनामा", "तबादलानामा", "बालिग होना", "भूमि व्यपवर्तन", "भूमि आबंटन", "भूमि त्यजन/परित्याग", "भू-अर्जन", "भूमि विक्रय हेतु बटांकन", "सामान्य त्रुटि सुधार", "वरिष्ठ न्यायलय द्वारा निम्न न्यायालय के आदेश में परिवर्तन", "भू-अर्जन (भूमि वापसी)"};
        // The codes are not the same as the positions; for example position 13 gives code "14" and
        // position 16 gives "19". The two arrays must keep the same order and length.
        String[] ReasonCode = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "14", "17", "15", "19"};

        ArrayAdapter adapterFarmer = new ArrayAdapter(getBaseContext(), R.layout.listlayout, R.id.txtListItem, ReasonList);
        spnmutReason.setAdapter(adapterFarmer);

        spnmutReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is the prompt; any real reason clears the details and asks the
                // service for khasras matching SVillage and this reason.
                if (arg2 > 0) {
                    HidePanel();

                    SMutReason = ReasonCode[arg2];

                    MethodCalled = "FillKhasra";
                    try {
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    } catch (Exception ex) {
                    }
                } else {
                    // Returning to the prompt hides the type radios and the expand button.
                    rgmuttype.setVisibility(View.INVISIBLE);
                    btnMutExpand.setVisibility(View.INVISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //spinner Khasra list
    private void FillKhasraSpinner(String stg) {
        // The response keys depend on the reason: codes "3" and "8" read "basrano" and "khasrano",
        // and all other codes read "Basrano" and "GKhasraTotal".
        ArrayList<String> khasrano, basrano;
        if (SMutReason.equals("3") || SMutReason.equals("8")) {
            basrano = help.getJsonOBjValues(stg, "basrano");
            khasrano = help.getJsonOBjValues(stg, "khasrano");
        } else {
            basrano = help.getJsonOBjValues(stg, "Basrano");
            khasrano = help.getJsonOBjValues(stg, "GKhasraTotal");
        }
        // The placeholders are inserted at index 0 in both lists, so a spinner position indexes
        // the matching khasra and basra pair.
        basrano.add(0, "0");
        khasrano.add(0, "- खसरा चुनें -");
        spnmutKhasra.setVisibility(View.VISIBLE);
        final ArrayAdapter dataAdapter = new ArrayAdapter(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, khasrano);
        spnmutKhasra.setAdapter(dataAdapter);
        final ArrayList<String> finalKhasrano = khasrano;
        final ArrayList<String> finalBasrano = basrano;
        spnmutKhasra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 > 0) {
                    // Both values are read at the same position, so SKhasra and Sbasra always come
                    // from one entry.
                    SKhasra = finalKhasrano.get(arg2);
                    Sbasra = finalBasrano.get(arg2);

                    // The owner lookup runs only when the helper reports a connection; otherwise
                    // the activity shows an error and finishes.
                    if (help.isOnline(getApplicationContext()) == true) {
                        MethodCalled = "FillOwnerDetail";
                        try {
                            AsyncCallWS task = new AsyncCallWS();
                            task.execute();
                        } catch (Exception ex) {
                        }
                    } else {
                        help.ErrorSnackBar(btnMutExpand, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                } else {
                    // Selecting the prompt again clears and hides the owner list.
                    OwnerList.setAdapter(null);
                    OwnerList.setVisibility(View.INVISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Handles three outcomes. A response containing MUT_INC resets the khasra choice, a response
     * with owner tags fills the list and opens the panel, and any other response shows a warning
     * and hides the panel.
     */
    private void FillOwnerList(String STG) {
        if (STG.contains("MUT_INC")) {
            help.ErrorSnackBar(btnMutExpand, "चयनित खसरे का नामांतरण WEBSITE मे अपूर्ण है कृपया पूर्ण करें..");
            spnmutKhasra.setSelection(0);
            HidePanel();
        } else if (STG.contains("<OwnerDetails>")) {
            String[] owner, oid, Area, LANDTYPE, OWNERTYPE;
            owner = STG.split("<OwnerDetails>");
            // Uses the same split-on-open-tag scheme as the village list. Index 0 of each array is
            // the text before the first tag, so with two owners the owner array has length 3 and
            // ownerItems has length 2.
            oid = STG.split("<OID>");
            Area = STG.split("<Area>");
            LANDTYPE = STG.split("<LANDTYPE>");
            OWNERTYPE = STG.split("<OWNERTYPE>");
            String[] ownerItems = new String[owner.length - 1];
            // MutNo comes from the first MUTNO element in the response and replaces any earlier
            // value.
            MutNo = STG.split("<MUTNO>")[1].split("</MUTNO>")[0];
            txtmutNumber.setText("अभिलेख दुरुस्ती क्रमांक :" + MutNo);
            OID = new String[oid.length - 1];
            if (owner.length > 0) {
                // SArea, SLandType and SDharnaDhikar are overwritten on each pass, so after the
                // loop they hold the last owner's values; these are what ShowPanel displays and
                // the expand button sends.
                for (int i = 1; i < owner.length; i++) {
                    SArea = Area[i].split("</Area>")[0];
                    SLandType = LANDTYPE[i].split("</LANDTYPE>")[0];
                    SDharnaDhikar = OWNERTYPE[i].split("</OWNERTYPE>")[0];
                    // Each entry is numbered from 1 and shows the owner text on one line and the
                    // land-type label from GetDharnadhikar on the next.
                    ownerItems[i - 1] = "[ " + i + " ] " + owner[i].split("</OwnerDetails>")[0] + "\n" + "भूमि प्रकार : " + GetDharnadhikar(SDharnaDhikar);
                    OID[i - 1] = oid[i].split("</OID>")[0];
                }
                final ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.listlayout, R.id.txtListItem, ownerItems);
                OwnerList.setAdapter(dataAdapter);
                OwnerList.setVisibility(View.VISIBLE);
                // ShowPanel runs before ShowHideRadios, which then narrows the radios to the
                // current reason.
                ShowPanel();
                ShowHideRadios();
            } else {
                help.WarnSnackBar(btnMutExpand, "भू-स्वामी मौजूद नहीं है, कृपया अन्य खसरा का चयन करे..!");
                HidePanel();
            }

        } else {
            help.WarnSnackBar(btnMutExpand, "भू-स्वामी मौजूद नहीं है, कृपया अन्य खसरा का चयन करे..!");
            HidePanel();
        }
    }

    /**
     * Shows the khasra details and copies the current SArea and Sbasra into their text views.
     */
    private void ShowPanel() {
        txtmutArea.setText(SArea);
        txtmutBasra.setText(Sbasra);
        OwnerList.setVisibility(View.VISIBLE);
        lblmutarea.setVisibility(View.VISIBLE);
        txtmutArea.setVisibility(View.VISIBLE);
        lblmutbasra.setVisibility(View.VISIBLE);
        txtmutBasra.setVisibility(View.VISIBLE);
        txtmutNumber.setVisibility(View.VISIBLE);
        rgmuttype.setVisibility(View.VISIBLE);
        btnMutExpand.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every detail control and clears the area, basra and number texts, which makes the
     * number check in IsValidMutDetails fail until owners load again.
     */
    private void HidePanel() {
        OwnerList.setVisibility(View.INVISIBLE);
        lblmutarea.setVisibility(View.INVISIBLE);
        txtmutArea.setVisibility(View.INVISIBLE);
        txtmutArea.setText("");
        lblmutbasra.setVisibility(View.INVISIBLE);
        txtmutBasra.setVisibility(View.INVISIBLE);
        txtmutBasra.setText("");
        txtmutNumber.setText("");
        txtmutNumber.setVisibility(View.INVISIBLE);
        rgmuttype.setVisibility(View.INVISIBLE);
        txtmutPart.setVisibility(View.INVISIBLE);
        btnMutExpand.setVisibility(View.INVISIBLE);

    }

    /**
     * Maps an owner-type code to its label through a chain of conditional assignments; codes with
     * no match, such as "2", give an empty string.
     */
    private String GetDharnadhikar(String DCode) {
        String DName = "";
        DName = DCode.equals("0") ? "शासकीय भूमि" : "";
        DName = DCode.equals("1") ? "भूमिस्वामी - कृषि भूमि" : DName;
        DName = DCode.equals("3") ? "ग्राम नौकर" : DName;
        DName = DCode.equals("4") ? "भू- दानधारक" : DName;
        DName = DCode.equals("5") ? "मौरुषी  कास्तकार" : DName;
        DName = DCode.equals("6") ? "शासकीय पट्टेदार (कृषि)" : DName;
        DName = DCode.equals("7") ? "शासकीय पट्टेदार (गैर कृषि)" : DName;
        DName = DCode.equals("8") ? "भूमिस्वामी - व्यपवर्तित" : DName;
        DName = DCode.equals("9") ? "आबादी भूमि" : DName;
        return DName;
    }

    /**
     * Runs one remote call chosen by MethodCalled. The call runs in doInBackground off the UI
     * thread, the result is handed over through the ServiceResult field, and onPostExecute passes
     * it to the matching fill method on the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(Mutation.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            if (MethodCalled == "FillGram") {
                List<ColValKVM> param = new ArrayList<ColValKVM>();
                param.add(new ColValKVM("distID", SDist));
                param.add(new ColValKVM("tehID", STehsil));
                param.add(new ColValKVM("halkaID", SHalka));
                // The village call sends the district, tehsil and halka taken from UserId as
                // ColValKVM pairs.
                ServiceResult = help.GetServiceResultWithClass("Get_Villages_With_Dist_Tahsil_HalkaWC", param, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            if (MethodCalled == "FillKhasra") {
                String Reqparam[][] = new String[2][2];
                Reqparam[0][0] = "srno";
                Reqparam[0][1] = SVillage;
                Reqparam[1][0] = "Reason";
                Reqparam[1][1] = SMutReason;
                // Each row of Reqparam is a name and value pair; this call sends the village code
                // and the reason code.
                ServiceResult = help.GetServiceResult("Get_Khasra_for_Mutation_JS", Reqparam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            if (MethodCalled == "FillOwnerDetail") {
                String Reqparam[][] = new String[3][2];
                Reqparam[0][0] = "Srno";
                Reqparam[0][1] = SVillage;
                Reqparam[1][0] = "KhasraNo";
                Reqparam[1][1] = SKhasra;
                Reqparam[2][0] = "BasraNo";
                Reqparam[2][1] = Sbasra;
                // The owner call sends the village, khasra and basra chosen from the khasra
                // spinner.
                ServiceResult = help.GetServiceResult("Get_Owener_ForMutation", Reqparam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null or empty result fills nothing, and the progress dialog still closes below.
            if ((ServiceResult != null) && (ServiceResult != "")) {
                if (MethodCalled == "FillGram") {
                    FillGramSpinner(ServiceResult);
                }
                if (MethodCalled == "FillKhasra") {
                    FillKhasraSpinner(ServiceResult);
                }
                if (MethodCalled == "FillOwnerDetail") {
                    FillOwnerList(ServiceResult);
                }
            }
            PDialog.dismiss();
        }
    }
}
