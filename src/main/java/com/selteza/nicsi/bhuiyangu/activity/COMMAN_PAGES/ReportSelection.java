/*
 * Walks the user down a chain of land-record pickers (district, tahsil, RI number, village, then
 * khasra or owner name) and opens a report screen for the chosen plot. The report kind comes from
 * the "ReportType" intent extra. District names are read from the local T_Districts table. Each
 * lower level is fetched by an AsyncTask that calls a SOAP service through BhuiyanHelper and hands
 * the reply to a Fill… method; that method builds an autocomplete adapter and a click listener
 * that stores the chosen ID and starts the next fetch, and each pick clears and hides the fields
 * below it. A user whose UID passes IsBhuiyanUser gets villages loaded directly from codes cut out
 * of the UID, and all tasks share the ServiceResult and PDialog fields.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.MortgageChange;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportSelection extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Raw text of the last service reply: each AsyncTask writes it in doInBackground and reads it
     * in onPostExecute, so it holds whatever the most recent task received.
     */
    String ServiceResult;
    /**
     * Progress overlay created anew in every task's onPreExecute and dismissed in its
     * onPostExecute; the field always refers to the dialog of the latest task started.
     */
    TransparentProgressDialog PDialog;
    /**
     * Autocomplete pickers, one per level of the chain plus the owner-name field; each receives an
     * adapter only after its level's data has arrived.
     */
    AutoCompleteTextView spn_dist, spn_tahsil, spn_RINo, spn_gram, spn_khasraKramank, spn_NaamVar;
    Button btnShowReport;
    TextInputLayout TIL_txtNaamVaar, TIL_Teh, TIL_Village, TIL_RINo, TIL_Khasra, TIl_Dist;
    ListView SameNameOwnerList;
    /**
     * Current path through the chain. SelectedDist, SelectedTahsil, SelectedRINo and
     * SelectedVillageID hold service IDs, not display text. SelectedKhasra and SelectedBasra come
     * from the khasra list or, in name mode, both from the owner's BasraNo. SelectedVsrno is the
     * village's "C" value. O_Address is rebuilt on each ShowReport call.
     */
    String SelectedTahsil = null, SelectedDist = null, SelectedBasra = null,
            SelectedKhasra = null, SelectedVillageID = null, SelectedRINo = null, SelectedVsrno = null, SelectedDistName, SelectedVillName, O_Address = "";
    /**
     * Radio pair switching between khasra mode and owner-name mode; it is shown once a village is
     * chosen.
     */
    RadioGroup rg_grp_vaar;
    RadioButton rb_khasravaar, rb_naamvaar;
    /**
     * SelDistTeh and SelectedHakla are filled only for a Bhuiyan user, from fixed character
     * positions of the UID, and are sent as PRM1 and PRM2 of the VLH village query.
     */
    String SelectedHakla, SelDistTeh = "";
    String SearchVal, SearchType;
    /**
     * ReportFlag is the "ReportType" extra (PDFLIST, P2, B1 and BANK are the values acted on here)
     * and chooses both the button label and the target screen. UID may be null, which turns on the
     * district, tahsil and RI checks in ShowReport.
     */
    String ReportFlag, UID;
    DBHelper dbhelp;
    BhuiyanHelper help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme helper runs before setContentView, the point after which a theme change no
        // longer restyles the inflated layout.
        BhuiyanHelper hp = new BhuiyanHelper();
        hp.SetCurrentTheme(this);
        setContentView(R.layout.activity_report_selection);
        // Controls must be bound before the listener below, since btnShowReport is only assigned
        // inside InitializeControls.
        InitializeControls();

        // ShowReport only validates and navigates; all fetching happens as the pickers are used.
        btnShowReport.setOnClickListener(v -> ShowReport());
    }

    void InitializeControls() {
        // dbhelp supplies the local district table and the SOAP namespace and address that every
        // task passes to the service call.
        dbhelp = new DBHelper(getApplicationContext());
        help = new BhuiyanHelper();
        TIl_Dist = findViewById(R.id.TIL_spn_dist);
        spn_dist = findViewById(R.id.spn_dist);

        TIL_Teh = findViewById(R.id.TIL_spn_tahsil);
        spn_tahsil = findViewById(R.id.spn_tahsil);

        TIL_RINo = findViewById(R.id.TIL_spn_RINo);
        spn_RINo = findViewById(R.id.spn_RINo);

        TIL_Village = findViewById(R.id.TIL_spn_gram);
        spn_gram = findViewById(R.id.spn_gram);

        TIL_Khasra = findViewById(R.id.TIL_spn_khasraKramank);
        spn_khasraKramank = findViewById(R.id.spn_khasraKramank);

        spn_NaamVar = findViewById(R.id.txtNaamVaar);
        TIL_txtNaamVaar = findViewById(R.id.TIL_txtNaamVaar);

        rg_grp_vaar = findViewById(R.id.radio_grp_vaar);
        rb_khasravaar = findViewById(R.id.radio_khasra_vaar);
        rb_naamvaar = findViewById(R.id.radio_naam_vaar);

        SameNameOwnerList = findViewById(R.id.SameNameOwnerList);

        btnShowReport = findViewById(R.id.btnShowReport);

        // Without extras the activity finishes. Otherwise the branches below set the title and
        // button label per ReportFlag, and any other flag value keeps the default label.
        if (getIntent().getExtras() != null) {
            ReportFlag = getIntent().getStringExtra("ReportType");
            // Default title, replaced only for PDFLIST.
            setTitle("\u0959सरा चयन");
            if (ReportFlag.equals("PDFLIST")) {
                setTitle("हस्ताक्षरित दस्तावे\u095b सूची");
                btnShowReport.setText("PDF सूची देखे");
            } else if (ReportFlag.equals("P2") || ReportFlag.equals("B1")) {
                btnShowReport.setText("\u0959सरा / खतौनी विवरण देखे");
            } else if (ReportFlag.equals("BANK")) {
                btnShowReport.setText("बैंक ऋण स्थिति");
            }
        } else {
            finish();
        }

        // Filter for the owner-name field. It accepts ASCII digits 48–57, the Devanagari block
        // U+0900–U+097F (2304–2431), space, and ( ) / , . -. If any character of the inserted
        // chunk falls outside this set, it shows the error and returns "", which drops the whole
        // chunk, so pasting "राम A" inserts nothing. Returning null keeps the input as typed.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {

                if ((source.charAt(i) >= 48 && source.charAt(i) <= 57)
                        || (source.charAt(i) >= 2304 && source.charAt(i) <= 2431)
                        || source.charAt(i) == 32
                        || source.charAt(i) == '('
                        || source.charAt(i) == ')'
                        || source.charAt(i) == '/'
                        || source.charAt(i) == ','
                        || source.charAt(i) == '.'
                        || source.charAt(i) == '-') {
                } else {
                    spn_NaamVar.setError("कृपया हिंदी में लिखें..");
                    return "";
                }
            }
            return null;
        };
        // setFilters replaces any filters set on the field in the layout, including a length
        // limit.
        spn_NaamVar.setFilters(new InputFilter[]{filter});


        UID = help.GetActiveUser(this);
        if (UID != null) {
            if (help.IsBhuiyanUser(UID)) {
                // Worked split: for a 10-character UID, indices 3–6 give the four-character
                // SelDistTeh and indices 7–9 give SelectedHakla. The step relies on IsBhuiyanUser
                // passing only UIDs of at least 7 characters.
                SelDistTeh = UID.substring(3, 7);
                SelectedHakla = UID.substring(7);
                // The district field is hidden and villages load straight from the halka query, so
                // the tahsil and RI pickers are not filled for this user.
                TIl_Dist.setVisibility(View.GONE);
                new AsyncCallWS_GetGram_byHalka().execute();
            } else {
                // Logged-in non-Bhuiyan users and sessions without a UID both start from the
                // district list.
                GetDistric();
            }
        } else {
            GetDistric();
        }
    }

    private void ShowReport() {
        // Only a session without a UID must pick district, tahsil and RI number; with any UID
        // these checks are skipped and only village and khasra are required. Each failed check
        // shows a warning snack bar and stops.
        if (UID == null) {
            if (SelectedDist == null) {
                help.WarnSnackBar(btnShowReport, " कृपया जिला चुनें ");
                return;
            }
            if (SelectedTahsil == null) {
                help.WarnSnackBar(btnShowReport, "कृपया तहसील चुनें");
                return;
            }
            if (SelectedRINo == null) {
                help.WarnSnackBar(btnShowReport, "कृपया रा.नि. चुनें");
                return;
            }
        }
        if (SelectedVillageID == null) {
            help.WarnSnackBar(btnShowReport, "कृपया ग्राम चुनें.. ");
        } else if (SelectedKhasra == null) {
            // In name mode SelectedKhasra is set from the owner's BasraNo, so this one check
            // covers both modes.
            help.WarnSnackBar(btnShowReport, "कृपया खसरा अथवा भू-स्वामी का नाम प्रविस्ट करें  / चुनें...");
        } else {
            SearchVal = SelectedKhasra;
            SearchType = "V_A_K";

            // O_Address is built from the visible field texts rather than IDs, and starts with a
            // comma and a tab.
            O_Address = ",\t जिला : " + spn_dist.getText();
            O_Address += ",\t तहसील : " + spn_tahsil.getText();
            O_Address += ",\n ग्राम : " + spn_gram.getText();
            // SelectedVillName is refreshed from the field here, so the next screen receives the
            // field's current text.
            SelectedVillName = spn_gram.getText().toString();

            if (SearchType.equals("V_A_K")) {
                if (ReportFlag.equals("PDFLIST")) {
                    // PDFLIST passes the village's Vsrno inside a one-element list under "SRNO",
                    // plus the village and district names.
                    Intent i = new Intent(getApplicationContext(), SignedDocumentList.class);
                    ArrayList<String> arrLst = new ArrayList<String>();
                    arrLst.add(SelectedVsrno);
                    i.putStringArrayListExtra("SRNO", arrLst);
                    i.putExtra("VillageName", SelectedVillName);
                    i.putExtra("DistName", SelectedDistName);
                    startActivity(i);
                } else if (ReportFlag.equals("B1") || ReportFlag.equals("P2")) {
                    // B1 and P2 open the same detail screen; the "ReportType" extra carries which
                    // of the two was chosen, alongside the address, village ID and khasra.
                    Intent i = new Intent(getApplicationContext(), ReportDetailsB1P2.class);
                    i.putExtra("Address", O_Address);
                    i.putExtra("villageVal", SelectedVillageID);
                    i.putExtra("SearchVal", SearchVal);
                    i.putExtra("ReportType", ReportFlag);
                    i.putExtra("VillageName", SelectedVillName);
                    i.putExtra("DistName", SelectedDistName);
                    startActivity(i);
                } else if (ReportFlag.equals("BANK")) {
                    // BANK passes IDs only: village, khasra and basra.
                    Intent i = new Intent(getApplicationContext(), MortgageChange.class);
                    i.putExtra("villageVal", SelectedVillageID);
                    i.putExtra("KhasraNo", SelectedKhasra);
                    i.putExtra("BasraNo", SelectedBasra);
                    startActivity(i);
                }
            } else if (SearchType.equals("V_A_N")) {
                new AsyncCallWS_GetSameNameOwners().execute();
            }
        }
    }

    /**
     * Switching mode discards any khasra or owner already chosen and empties both fields, so
     * ShowReport cannot submit a value picked in the other mode. Khasra mode fetches the village's
     * khasra list and name mode fetches all owners of the village; either way the show button
     * becomes visible.
     */
    public void onRadioButtonClicked(View view) {
        SelectedKhasra = null;
        SelectedBasra = null;
        spn_khasraKramank.setAdapter(null);
        spn_khasraKramank.setText("");

        spn_NaamVar.setAdapter(null);
        spn_NaamVar.setText("");

        boolean isChecked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_khasra_vaar:
                if (isChecked) {
                    TIL_txtNaamVaar.setVisibility(View.GONE);
                    TIL_Khasra.setVisibility(View.VISIBLE);
                    btnShowReport.setVisibility(View.VISIBLE);
                    new AsyncCallWS_FillKhasra().execute();
                }
                break;
            case R.id.radio_naam_vaar:
                if (isChecked) {
                    TIL_txtNaamVaar.setVisibility(View.VISIBLE);
                    TIL_Khasra.setVisibility(View.GONE);
                    btnShowReport.setVisibility(View.VISIBLE);
                    new AsyncCallWS_GetAllOwnerOfVillage().execute();
                }
                break;
        }
    }

    /**
     * DistrictList and DistrictID are filled in the same cursor order, so index i of one matches
     * index i of the other. The click listener maps the chosen name back to its ID through that
     * shared index.
     */
    private void GetDistric() {
        String Query = "Select DistName,DistId from T_Districts order by DistName";
        final List<String> DistrictList = new ArrayList<String>();
        final List<String> DistrictID = new ArrayList<String>();

        Cursor c = dbhelp.getDataByQuery(Query);
        // moveToFirst returns false for an empty table, leaving both lists empty and the picker
        // with no suggestions.
        if (c.moveToFirst()) {
            do {
                DistrictList.add(c.getString(c.getColumnIndex("DistName"))); //DistName, DistId
                // DistId is read as an int and turned into a string, since every service parameter
                // is a string.
                DistrictID.add("" + c.getInt(c.getColumnIndex("DistId")));
            } while (c.moveToNext());
        }
        c.close();

        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, DistrictList);
        spn_dist.setAdapter(arrayAdapter);
        // Threshold 1 makes suggestions appear after the first typed character.
        spn_dist.setThreshold(1);
        // Picking a district resets everything below it (adapters, texts and visibility), then
        // reveals only the tahsil field and fetches tahsils for the new ID.
        spn_dist.setOnItemClickListener((parent, view, position, id) -> {
            spn_tahsil.setAdapter(null);
            spn_RINo.setAdapter(null);
            spn_gram.setAdapter(null);
            spn_khasraKramank.setAdapter(null);

            spn_tahsil.setText("");
            spn_RINo.setText("");
            spn_gram.setText("");
            spn_khasraKramank.setText("");

            TIL_Teh.setVisibility(View.GONE);
            TIL_RINo.setVisibility(View.GONE);
            TIL_Village.setVisibility(View.GONE);
            TIL_Khasra.setVisibility(View.GONE);
            rg_grp_vaar.setVisibility(View.GONE);
            btnShowReport.setVisibility(View.GONE);

            SelectedDistName = spn_dist.getText().toString();
            // The text is trimmed before the lookup, so surrounding spaces still match the list
            // entry.
            SelectedDist = DistrictID.get(DistrictList.indexOf(spn_dist.getText().toString().trim()));
            TIL_Teh.setVisibility(View.VISIBLE);

            new AsyncCallWS_FillTahsil().execute();
        });

    }

    /**
     * The reply is read as two parallel JSON arrays. Values under "A" are shown in the picker, and
     * the "B" value at the same position becomes SelectedTahsil, the ID sent to the RI query. An
     * empty "B" list is treated as a failed fetch and offers a retry snack bar without touching
     * the picker.
     */
    private void FillTahsilSpinner(String result) {
        ArrayList<String> tehValue = help.getJsonOBjValues(result, "A");
        ArrayList<String> tehName = help.getJsonOBjValues(result, "B");

        if (tehName.size() == 0) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }

        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, tehValue);
        spn_tahsil.setAdapter(arrayAdapter);
        spn_tahsil.setThreshold(1);
        spn_tahsil.setOnItemClickListener((parent, view, position, id) -> {

            spn_RINo.setAdapter(null);
            spn_gram.setAdapter(null);
            spn_khasraKramank.setAdapter(null);

            TIL_RINo.setVisibility(View.GONE);
            TIL_Village.setVisibility(View.GONE);
            TIL_Khasra.setVisibility(View.GONE);
            rg_grp_vaar.setVisibility(View.GONE);
            btnShowReport.setVisibility(View.GONE);

            SelectedTahsil = tehName.get(tehValue.indexOf(spn_tahsil.getText().toString().trim()));
            // The RI field becomes visible while the FillRiNo task sends this tahsil ID with flag
            // RIN.
            TIL_RINo.setVisibility(View.VISIBLE);

            new AsyncCallWS_FillRiNo().execute();
        });
    }

    /**
     * Same pattern one level down: "A" entries are shown, and the matching "B" entry becomes
     * SelectedRINo. An empty "B" list offers a retry.
     */
    private void FillRINOSpinner(String result) {
        ArrayList<String> riNoName = help.getJsonOBjValues(result, "A");
        ArrayList<String> riNoValue = help.getJsonOBjValues(result, "B");

        if (riNoValue.size() == 0) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }

        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, riNoName);
        spn_RINo.setAdapter(arrayAdapter);
        spn_RINo.setThreshold(1);
        // Choosing an RI clears the village and khasra adapters, hides them along with the mode
        // radios and button, and starts the VLR village query with tahsil and RI.
        spn_RINo.setOnItemClickListener((parent, view, position, id) -> {

            spn_gram.setAdapter(null);
            spn_khasraKramank.setAdapter(null);

            TIL_Village.setVisibility(View.GONE);
            TIL_Khasra.setVisibility(View.GONE);
            rg_grp_vaar.setVisibility(View.GONE);
            btnShowReport.setVisibility(View.GONE);

            SelectedRINo = riNoValue.get(riNoName.indexOf(spn_RINo.getText().toString().trim()));
            TIL_RINo.setVisibility(View.VISIBLE);

            new AsyncCallWS_GetGram().execute();
        });
    }

    /**
     * Used by both village queries (by halka, and by tahsil and RI). "A" holds names, "B" village
     * IDs and "C" the Vsrno, all aligned by position. The village field is shown only after a
     * reply with at least one ID arrives.
     */
    private void FillGramSpinner(String result) {

        ArrayList<String> GramName = help.getJsonOBjValues(result, "A");
        ArrayList<String> GramValue = help.getJsonOBjValues(result, "B");
        ArrayList<String> GramVsrno = help.getJsonOBjValues(result, "C");

        if (GramValue.size() == 0) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }

        TIL_Village.setVisibility(View.VISIBLE);

        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, GramName);
        spn_gram.setAdapter(arrayAdapter);
        spn_gram.setThreshold(1);
        // Choosing a village clears both the khasra and owner inputs, shows the mode radios, and
        // records name, ID and Vsrno from the same index.
        spn_gram.setOnItemClickListener((parent, view, position, id) -> {
            TIL_Khasra.setVisibility(View.GONE);
            spn_khasraKramank.setAdapter(null);
            spn_khasraKramank.setText("");

            TIL_txtNaamVaar.setVisibility(View.GONE);
            spn_NaamVar.setAdapter(null);
            spn_NaamVar.setText("");

            btnShowReport.setVisibility(View.GONE);

            rg_grp_vaar.setVisibility(View.VISIBLE);
            SelectedVillName = spn_gram.getText().toString();
            SelectedVillageID = GramValue.get(GramName.indexOf(spn_gram.getText().toString().trim()));
            SelectedVsrno = GramVsrno.get(GramName.indexOf(spn_gram.getText().toString().trim()));

            // Khasra mode is checked and clicked in code, so the khasra list loads without the
            // user touching the radios.
            rb_khasravaar.setChecked(true);
            rb_khasravaar.performClick();
        });
    }

    /**
     * "A" holds khasra numbers and "B" the basra numbers at matching positions; an empty khasra
     * list shows the retry snack bar.
     */
    private void FillKhasraSpinner(String result) {
        ArrayList<String> khasraList = help.getJsonOBjValues(result, "A");
        ArrayList<String> BasraList = help.getJsonOBjValues(result, "B");

        if (khasraList.isEmpty()) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }

        spn_khasraKramank.setVisibility(View.VISIBLE);

        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, khasraList);
        spn_khasraKramank.setAdapter(arrayAdapter);
        spn_khasraKramank.setThreshold(1);
        spn_khasraKramank.setOnItemClickListener((parent, view, position, id) -> {

            btnShowReport.setVisibility(View.GONE);

            // The khasra is stored as the list's own entry for the chosen text, and the basra is
            // taken from the same index of BasraList.
            SelectedKhasra = khasraList.get(khasraList.indexOf(spn_khasraKramank.getText().toString().trim()));
            SelectedBasra = BasraList.get(khasraList.indexOf(spn_khasraKramank.getText().toString().trim()));

            btnShowReport.setVisibility(View.VISIBLE);
        });

    }

    /**
     * A reply of exactly "Error" clears the owner adapter and offers a retry. Otherwise the "Name"
     * and "BasraNo" arrays are aligned by index, and choosing a name stores its BasraNo as both
     * SelectedKhasra and SelectedBasra, which ShowReport then uses. Duplicate names resolve to the
     * first match, since indexOf returns the lowest index.
     */
    private void FillOwnerToAutoComplete(String result) {
        if (!result.equals("Error")) {
            ArrayList<String> OwnersNameList = help.getJsonOBjValues(result, "Name");
            ArrayList<String> BasraList = help.getJsonOBjValues(result, "BasraNo");

            ArrayAdapter<String> arrayAdapter
                    = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, OwnersNameList);
            spn_NaamVar.setAdapter(arrayAdapter);
            spn_NaamVar.setThreshold(1);
            spn_NaamVar.setOnItemClickListener((parent, view, position, id) -> {
                SelectedKhasra = BasraList.get(OwnersNameList.indexOf(spn_NaamVar.getText().toString().trim()));
                SelectedBasra = SelectedKhasra;
            });
        } else {
            spn_NaamVar.setAdapter(null);
            help.TryAgainSnackBar(btnShowReport);
        }
    }

    /**
     * This reply is read as XML tags rather than JSON. The list is filled with every Name tag
     * value only when a <Name> tag is present; otherwise it keeps its earlier state.
     */
    private void FillSameNameOwnerList(String result) {
        if (result.contains("<Name>")) {
            ArrayList<String> OwnersNameList = help.getTagValues(result, "Name");

            SameNameOwnerList = findViewById(R.id.SameNameOwnerList);
            SameNameOwnerList.setVisibility(View.VISIBLE);

            ArrayAdapter<String> arrayAdapter
                    = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, OwnersNameList);
            SameNameOwnerList.setAdapter(arrayAdapter);
            SameNameOwnerList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // Tapping a same-name row only shows its text in a long toast.
        Toast.makeText(getApplicationContext(), parent.getItemAtPosition(position).toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Village fetch for a Bhuiyan user, using flag VLH with the codes cut from the UID. The
     * service call runs off the main thread in doInBackground. The picker is filled on the main
     * thread in onPostExecute, only when the reply is non-null and non-empty, and the dialog is
     * dismissed in both cases.
     */
    private class AsyncCallWS_GetGram_byHalka extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            String[][] parameter = new String[3][2];
            parameter[0][0] = "Flag";
            parameter[0][1] = "VLH";
            parameter[1][0] = "PRM1";
            parameter[1][1] = SelDistTeh;

            parameter[2][0] = "PRM2";
            parameter[2][1] = SelectedHakla;


            // Get_Master_JS serves the tahsil, RI, village and khasra lists. The Flag value picks
            // which list, and PRM1 and PRM2 carry its keys.
            ServiceResult = help.GetServiceResult("Get_Master_JS", parameter, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Village fetch for the full chain, using flag VLR with the tahsil and RI IDs. The reply goes
     * to the same FillGramSpinner as the halka variant.
     */
    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            String[][] parameter = new String[3][2];
            parameter[0][0] = "Flag";
            parameter[0][1] = "VLR";
            parameter[1][0] = "PRM1";
            parameter[1][1] = SelectedTahsil;

            parameter[2][0] = "PRM2";
            parameter[2][1] = SelectedRINo;


            ServiceResult = help.GetServiceResult("Get_Master_JS", parameter, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Fetches the khasra list for SelectedVillageID, sent as PRM1.
     */
    private class AsyncCallWS_FillKhasra extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_FillKhasra");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_FillKhasra");
            String Query = "";
            // Flag KHB1 is sent when ReportFlag is P2, and KHV for every other report type,
            // including B1, BANK and PDFLIST.
            if (ReportFlag.equals("P2")) {
                Query = "KHB1";
            } else {
                Query = "KHV";
            }

            if (!Query.equals("")) {
                String[][] parameter = new String[2][2];
                parameter[0][0] = "Flag";
                parameter[0][1] = Query;
                parameter[1][0] = "PRM1";
                parameter[1][1] = SelectedVillageID;

                ServiceResult = help.GetServiceResult("Get_Master_JS", parameter, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillKhasra");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasraSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Owner list for name mode, keyed by "Srno" set to the village ID, through a different service
     * method than the master lookups.
     */
    private class AsyncCallWS_GetAllOwnerOfVillage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetAllOwnerOfVillage");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetAllOwnerOfVillage");
            String[][] parameter = new String[1][2];
            parameter[0][0] = "Srno";
            parameter[0][1] = SelectedVillageID;

            ServiceResult = help.GetServiceResult("Get_All_Oweners_of_Village_JS", parameter, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetAllOwnerOfVillage");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillOwnerToAutoComplete(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Same-name lookup: sends the village Vsrno, SearchVal, the fixed search type V_A_N and
     * ReportFlag to Get_Single_OwnerDetails. FillSameNameOwnerList reads the reply as XML.
     */
    private class AsyncCallWS_GetSameNameOwners extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetSameNameOwners");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetSameNameOwners");
            String[][] parameter = new String[4][2];
            parameter[0][0] = "srno";
            parameter[0][1] = SelectedVsrno;
            parameter[1][0] = "val";
            parameter[1][1] = SearchVal;
            parameter[2][0] = "SearchType";
            parameter[2][1] = "V_A_N";
            parameter[3][0] = "ReportType";
            parameter[3][1] = ReportFlag;

            ServiceResult = help.GetServiceResult("Get_Single_OwnerDetails", parameter, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetSameNameOwners");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillSameNameOwnerList(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Requests report bytes for village, khasra and ReportFlag through
     * GetServiceByteDatawithParamater; a non-empty reply is saved by
     * WriteByteDataIntoStorageAndReturnPath.
     */
    private class AsyncCallWS_GetB1P2 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_GetB1P2");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetB1P2");
            String[][] prm = new String[3][2];
            prm[0][0] = "villno";
            prm[0][1] = SelectedVillageID;
            prm[1][0] = "khasrano";
            prm[1][1] = SelectedKhasra;
            prm[2][0] = "getB1P2Flag";
            prm[2][1] = ReportFlag;
            ServiceResult = help.GetServiceByteDatawithParamater("Get_PDFLink_for_B1_P2", prm, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetB1P2");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                WriteByteDataIntoStorageAndReturnPath(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * RI list for the chosen tahsil, using flag RIN; the reply goes to FillRINOSpinner.
     */
    private class AsyncCallWS_FillRiNo extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_FillRiNo");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_FillRiNo");
            String[][] parameter = new String[2][2];
            parameter[0][0] = "Flag";
            parameter[0][1] = "RIN";
            parameter[1][0] = "PRM1";
            parameter[1][1] = SelectedTahsil;

            ServiceResult = help.GetServiceResult("Get_Master_JS", parameter, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillRiNo");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillRINOSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Tahsil list for the chosen district, using flag TEH; started from the district picker's
     * listener.
     */
    private class AsyncCallWS_FillTahsil extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_FillTahsil");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Response", "doInBackground : AsyncCallWS_FillTahsil");
            String[][] parameter = new String[2][2];
            parameter[0][0] = "Flag";
            parameter[0][1] = "TEH";
            parameter[1][0] = "PRM1";
            parameter[1][1] = SelectedDist;

            ServiceResult = help.GetServiceResult("Get_Master_JS", parameter, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillTahsil");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillTahsilSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Saves the reply as "<ReportFlag>_Report.pdf" at the external storage root, for example
     * "BANK_Report.pdf". The string is turned into bytes with the platform default charset and
     * written. The file is then read back and written again to the same path, and a success snack
     * bar shows the path. The method returns nothing, a null string gets the retry snack bar, and
     * file errors are only logged.
     */
    private void WriteByteDataIntoStorageAndReturnPath(String str) {
        if (str != null) {
            byte[] bbb = str.getBytes();
            File Storage = Environment.getExternalStorageDirectory();

            FileOutputStream fos;
            try {
                fos = new FileOutputStream(Storage + "/" + ReportFlag + "_Report.pdf");
                fos.write(bbb);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException fnfe) {
                Log.e("Error", "Error");
            } catch (IOException ioe) {
                Log.e("Error", "Error");
            }

            File file = new File(Storage + "/" + ReportFlag + "_Report.pdf");
            try {
                FileInputStream fis = new FileInputStream(file);
                if (file.length() > Integer.MAX_VALUE) {
                    Log.e("Error", "Error");
                }
                byte[] filess = new byte[(int) file.length()];
                int offset = 0;
                int numRead = 0;
                int ln = filess.length;
                // read may return fewer bytes than requested, so the loop keeps filling the
                // remaining space until the buffer is full or read returns -1 at end of file. For
                // a 10,000-byte file whose reads return 4,096, 4,096 and 1,808 bytes, offset goes
                // 4,096, 8,192, 10,000, and then the loop stops.
                while (offset < filess.length
                        && (numRead = fis.read(filess, offset, ln - offset)) >= 0) {
                    offset = numRead + offset;
                }
                File PDF = new File(Storage, ReportFlag + "_Report.pdf");
                FileOutputStream fos1 = new FileOutputStream(PDF);
                fos1.write(filess);

                Log.e("Success", "Saved File.. Please See..");
                help.SuccessSnackBar(btnShowReport, ReportFlag + " रिपोर्ट सुरक्षित कर लिया गया है..." + Storage + "/" + ReportFlag + "_Report.pdf धन्यवाद!");
            } catch (FileNotFoundException fnfe) {
                Log.e("Error", "Error");
            } catch (IOException ioe) {
                Log.e("Error", "Error");
            }
        } else {
            help.TryAgainSnackBar(btnShowReport);
        }
    }
}
