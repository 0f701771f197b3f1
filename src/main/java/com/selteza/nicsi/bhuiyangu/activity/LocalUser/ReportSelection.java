/*
 * Walks the user through a chain of autocomplete fields (district, tahsil, RINo, village, then
 * khasra or owner name) and opens a report screen for the chosen land record. Each pick clears and
 * hides the fields below it, stores its ID in a shared Selected* field and starts an AsyncTask.
 * That task calls a SOAP master service with a flag and the parent IDs, then fills the next field
 * from the JSON reply. The intent must carry "ReportType", which sets the title, the khasra-list
 * flag and the target screen. A user whose ID starts with "PAT" gets district, tahsil and halka
 * from the ID and goes straight to the village list.
 */
package com.selteza.nicsi.bhuiyangu.activity.LocalUser;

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
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements OnItemClickListener only for the same-name owner list, where a click shows the tapped
 * entry as a toast.
 */
public class ReportSelection extends AppCompatActivity implements AdapterView.OnItemClickListener {
    DBHelper dbhelp;
    /**
     * Shared by every background task: each onPreExecute stores a new dialog here and the matching
     * onPostExecute dismisses whatever this field then holds.
     */
    TransparentProgressDialog PDialog;
    BhuiyanHelper help;
    /**
     * ServiceResult holds the latest service reply, written by doInBackground and read by
     * onPostExecute. The Selected* fields hold the IDs chosen at each level and are read by later
     * tasks as request parameters and by ShowReport for validation.
     */
    String ServiceResult,UID,ReportFlag,
            SearchVal, SearchType, SelectedVsrno, SelectedDist, SelectedTahsil,
            SelectedRINo, SelectedVillageID, SelectedKhasra, SelectedVillName, SelectedDistName, SelectedHakla;

    TextInputLayout TIl_Dist, TIL_Teh, TIL_RINo, TIL_Village, TIL_Khasra, TIL_txtNaamVaar;
    AutoCompleteTextView spn_dist,spn_tahsil,spn_RINo,spn_gram,spn_khasraKramank,spn_NaamVar;
    RadioGroup rg_grp_vaar;
    RadioButton rb_khasravaar, rb_naamvaar;
    ListView SameNameOwnerList;
    Button btnShowReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_selection);
        InitializeControls();

        // The report is only opened from this button; the field listeners just prepare the
        // selections it checks.
        btnShowReport.setOnClickListener(v -> ShowReport());

    }

    /**
     * Binds the views, reads the report type, installs the Hindi-only input filter on the name
     * field and then picks the first step: the village list for "PAT" users or the local district
     * list for others.
     */
    void InitializeControls() {
        dbhelp = new DBHelper(getApplicationContext());
        help = new BhuiyanHelper();
        TIl_Dist = (TextInputLayout) findViewById(R.id.TIL_spn_dist);
        spn_dist = findViewById(R.id.spn_dist);

        TIL_Teh = (TextInputLayout) findViewById(R.id.TIL_spn_tahsil);
        spn_tahsil = findViewById(R.id.spn_tahsil);

        TIL_RINo = (TextInputLayout) findViewById(R.id.TIL_spn_RINo);
        spn_RINo = findViewById(R.id.spn_RINo);

        TIL_Village = (TextInputLayout) findViewById(R.id.TIL_spn_gram);
        spn_gram = findViewById(R.id.spn_gram);

        TIL_Khasra = (TextInputLayout) findViewById(R.id.TIL_spn_khasraKramank);
        spn_khasraKramank = findViewById(R.id.spn_khasraKramank);

        spn_NaamVar = findViewById(R.id.txtNaamVaar);
        TIL_txtNaamVaar = (TextInputLayout) findViewById(R.id.TIL_txtNaamVaar);

        rg_grp_vaar = (RadioGroup) findViewById(R.id.radio_grp_vaar);
        rb_khasravaar = findViewById(R.id.radio_khasra_vaar);
        rb_naamvaar = findViewById(R.id.radio_naam_vaar);

        SameNameOwnerList = findViewById(R.id.SameNameOwnerList);
        btnShowReport = (Button) findViewById(R.id.btnShowReport);

        if (getIntent().getExtras() != null) {
            ReportFlag = getIntent().getStringExtra("ReportType");
            // Only B1, P2 and PDFLIST change the title and button text; any other flag keeps the
            // layout's defaults but still flows into the later service calls.
            if (ReportFlag.equals("B1")){
                this.setTitle("खतौनी विवरण");
                btnShowReport.setText("खतौनी विवरण देखे");
            }else if (ReportFlag.equals("P2")){
                this.setTitle("\u0959सरा विवरण");
                btnShowReport.setText("\u0959सरा विवरण देखे");
            }else if (ReportFlag.equals("PDFLIST")){
                this.setTitle("हस्ताक्षरित दस्तावे\u095b सूची");
                btnShowReport.setText("PDF सूची देखे");
            }
        } else {
            // Without extras there is no report type, so the screen is closed.
            finish();
        }
        // Allow only digits, Devanagari letters, space and a few punctuation marks
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Checks each character of the inserted span. One bad character sets the error and
            // returns an empty string, which rejects the whole span; returning null keeps the
            // input unchanged. For example, typing "a" (code 97) falls outside 48 to 57, outside
            // the Devanagari block and outside the punctuation set, so nothing is inserted.
            for (int i = start; i < end; i++) {
                if ((source.charAt(i) >= 48 && source.charAt(i) <= 57)
                        || (source.charAt(i) >= '\u0900' && source.charAt(i) <= '\u097F')
                        || (source.charAt(i) == ' ' || source.charAt(i) == '(' || source.charAt(i) == ')' || source.charAt(i) == '/' || source.charAt(i) == ','
                        || source.charAt(i) == '.' || source.charAt(i) == '-')) {
                } else {
                    spn_NaamVar.setError("कृपया हिंदी में लिखें..");
                    return "";
                }
            }
            return null;
        };
        spn_NaamVar.setFilters(new InputFilter[]{filter});

        UID = help.GetActiveUser(this);//validate login user
        if (UID != null && UID.startsWith("PAT")) {
            //User ID = "PAT" + DISTRICT + TAHSIL + HALKA
            SelectedDist = UID.substring(3, 5);
            SelectedTahsil = UID.substring(5, 7);
            SelectedHakla = UID.substring(7);
            // The district comes from the ID, so its field is hidden. The tahsil and RINo steps
            // are skipped because the halka task loads villages directly.
            TIl_Dist.setVisibility(View.GONE);
            new ReportSelection.AsyncCallWS_GetGram_byHalka().execute();
        } else {
            //Other users - select the district first.
            GetDistric();
        }
    }



    /**
     * Validates the selections in chain order and stops at the first missing one with a warning.
     * It then builds the address text and starts the report screen that fits the report flag.
     */
    private void ShowReport() {

        if (SelectedDist == null) {
            help.WarnSnackBar(btnShowReport, " कृपया जिला चुनें ");
            return;
        }
        if (SelectedTahsil == null) {
            help.WarnSnackBar(btnShowReport, "कृपया तहसील चुनें");
            return;
        }
        // The RINo check applies only when no user ID was found, so halka-route users, whose
        // SelectedRINo stays null, get past it.
        if (UID == null && SelectedRINo == null) {
            help.WarnSnackBar(btnShowReport, "कृपया रा.नि. चुनें");
            return;
        }

        if (SelectedVillageID == null) {
            help.WarnSnackBar(btnShowReport, "कृपया ग्राम चुनें.. ");
            return;
        }
        // SelectedKhasra is set either by choosing from the khasra list or by choosing an owner
        // name, which maps to that owner's BasraNo. Both search modes therefore reach the report
        // as a khasra search.
        if (SelectedKhasra != null && !SelectedKhasra.equals("")) {
            SearchVal = SelectedKhasra;
            SearchType = "V_A_K";
        } else {
            help.WarnSnackBar(btnShowReport, "कृपया खसरा अथवा भू-स्वामी का नाम प्रविस्ट करें  / चुनें...");
            return;
        }
        // Each part starts with a comma, so for district X, tahsil Y and village Z the text is
        // ",\t जिला : X,\t तहसील : Y,\n ग्राम : Z" with a leading comma.
        String  Address = "";
        Address = Address + ",\t जिला : " + spn_dist.getText();
        Address = Address + ",\t तहसील : " + spn_tahsil.getText();
        Address = Address + ",\n ग्राम : " + spn_gram.getText();

        SelectedVillName = spn_gram.getText().toString();

        if (SearchType.equals("V_A_K"))
        {
            // PDFLIST passes the village serial number from the gram service's "C" values as a
            // one-element list under "SRNO". Other flags pass the village ID and khasra to the
            // report screen.
            if (ReportFlag.equals("PDFLIST")){
                Intent i = new Intent(getApplicationContext(), SignedDocumentList.class);
                ArrayList<String> resultSRNO = new ArrayList<>();
                resultSRNO.add(SelectedVsrno);
                i.putStringArrayListExtra("SRNO", resultSRNO);
                i.putExtra("VillageName", SelectedVillName);
                i.putExtra("DistName", SelectedDistName);
                startActivity(i);
            } else {
                Intent i = new Intent(getApplicationContext(), KhasraKhatauniReport.class);
                i.putExtra("Address", Address);
                i.putExtra("villageVal", SelectedVillageID);
                i.putExtra("SearchVal", SearchVal);
                i.putExtra("ReportType", ReportFlag);
                i.putExtra("VillageName", SelectedVillName);
                i.putExtra("DistName", SelectedDistName);
                startActivity(i);
            }
        }else if (SearchType.equals("V_A_N"))
        {
            new AsyncCallWS_GetSameNameOwners().execute();}
    }

    //Switches between khasra-wise and name-wise search
    public void onRadioButtonClicked(View view) {
        // Resets the khasra and the name field before switching mode, so a value picked in one
        // mode cannot reach ShowReport from the other.
        SelectedKhasra = null;
        spn_khasraKramank.setAdapter(null);
        spn_khasraKramank.setText("");

        spn_NaamVar.setAdapter(null);
        spn_NaamVar.setText("");

        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            // Khasra mode shows the khasra field and loads the village's khasra list. Name mode
            // shows the name field and loads every owner of the village for autocomplete.
            case R.id.radio_khasra_vaar:
                if (checked) {
                    TIL_txtNaamVaar.setVisibility(View.GONE);
                    TIL_Khasra.setVisibility(View.VISIBLE);
                    btnShowReport.setVisibility(View.VISIBLE);
                    new ReportSelection.AsyncCallWS_FillKhasra().execute();
                    break;
                }
            case R.id.radio_naam_vaar:
                if (checked) {
                    TIL_txtNaamVaar.setVisibility(View.VISIBLE);
                    TIL_Khasra.setVisibility(View.GONE);
                    btnShowReport.setVisibility(View.VISIBLE);
                    new ReportSelection.AsyncCallWS_GetAllOwnerOfVillage().execute();
                    break;
                }
        }
    }

    /**
     * Reads districts from the local T_Districts table, sorted by name, into two index-aligned
     * lists of names and IDs. No service call is made at this level.
     */
    private void GetDistric() {
        ArrayList<String> dists = new ArrayList<>();
        ArrayList<String> distIds = new ArrayList<>();
        Cursor c = dbhelp.getDataByQuery("Select DistName,DistId from T_Districts order by DistName");

        if (c.moveToFirst()) {
            do {
                dists.add(c.getString(c.getColumnIndex("DistName")));
                // IDs are kept as strings because they are later sent as service parameter values.
                distIds.add(c.getInt(c.getColumnIndex("DistId")) + "");
            } while (c.moveToNext());
        }
        c.close();
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, dists);
        spn_dist.setAdapter(aa);
        // A threshold of 1 shows suggestions after the first typed character.
        spn_dist.setThreshold(1);

        // Choosing a district clears and hides every lower field before loading tahsils, so no
        // stale tahsil, village or khasra survives a district change.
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

                    // The ID is found by looking up the field text in the full name list, not by
                    // the click position, which refers to the filtered suggestions. The trimmed
                    // text must equal a listed name, and with duplicate names the first one wins.
                    SelectedDist = distIds.get(dists.indexOf(spn_dist.getText().toString().trim()));
                    TIL_Teh.setVisibility(View.VISIBLE);
                    new ReportSelection.AsyncCallWS_FillTahsil().execute();
                }
        );
    }

    /**
     * Reads names under key "A" and IDs under key "B" from the service JSON as parallel lists.
     * With no IDs it shows a retry snackbar and leaves the tahsil field without a new adapter.
     */
    private void FillTahsilSpinner(String ServiceResult) {
        ArrayList<String> tehs = help.getJsonOBjValues(ServiceResult, "A");
        ArrayList<String> tehIds = help.getJsonOBjValues(ServiceResult, "B");

        if (tehIds.size() == 0) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }

        ArrayAdapter aa = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, tehs);
        spn_tahsil.setAdapter(aa);
        spn_tahsil.setThreshold(1);

        // A tahsil pick resets the RINo, village and khasra levels, resolves the tahsil ID by name
        // lookup as districts do, and then loads RINos for it.
        spn_tahsil.setOnItemClickListener((parent, view, position, id) -> {
                    spn_RINo.setAdapter(null);
                    spn_gram.setAdapter(null);
                    spn_khasraKramank.setAdapter(null);
                    TIL_RINo.setVisibility(View.GONE);
                    TIL_Village.setVisibility(View.GONE);
                    TIL_Khasra.setVisibility(View.GONE);
                    rg_grp_vaar.setVisibility(View.GONE);
                    btnShowReport.setVisibility(View.GONE);
                    SelectedTahsil = tehIds.get(tehs.indexOf(spn_tahsil.getText().toString().trim()));
                    TIL_RINo.setVisibility(View.VISIBLE);
                    new ReportSelection.AsyncCallWS_FillRiNo().execute();
                }
        );
    }

    /**
     * Same pattern one level down: "A" holds RINo labels and "B" their IDs, and an empty ID list
     * ends in a retry snackbar.
     */
    private void FillRINOSpinner(String ServiceResult) {
        ArrayList<String> RINos = help.getJsonOBjValues(ServiceResult, "A");
        ArrayList<String> RINoIds = help.getJsonOBjValues(ServiceResult, "B");

        if (RINoIds.size() == 0) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }

        ArrayAdapter aa = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, RINos);
        spn_RINo.setAdapter(aa);
        spn_RINo.setThreshold(1);

        spn_RINo.setOnItemClickListener((parent, view, position, id) -> {
                    spn_gram.setAdapter(null);
                    spn_khasraKramank.setAdapter(null);
                    TIL_Village.setVisibility(View.GONE);
                    TIL_Khasra.setVisibility(View.GONE);
                    rg_grp_vaar.setVisibility(View.GONE);
                    btnShowReport.setVisibility(View.GONE);
                    // The RINo ID is resolved from the field text, and the village list is then
                    // requested for this tahsil and RINo.
                    SelectedRINo = RINoIds.get(RINos.indexOf(spn_RINo.getText().toString().trim()));
                    TIL_RINo.setVisibility(View.VISIBLE);
                    new ReportSelection.AsyncCallWS_GetGram().execute();
                }
        );
    }

    /**
     * Serves both the halka route and the RINo route. "A" holds village names, "B" village IDs and
     * "C" village serial numbers, kept as three index-aligned lists.
     */
    private void FillGramSpinner(String ServiceResult) {
        ArrayList<String> gram = help.getJsonOBjValues(ServiceResult, "A");
        ArrayList<String> gramId = help.getJsonOBjValues(ServiceResult, "B");
        ArrayList<String> gramSrno = help.getJsonOBjValues(ServiceResult, "C");

        if (gramId.size() == 0) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }
        // The village field becomes visible only once the list has loaded.
        TIL_Village.setVisibility(View.VISIBLE);
        ArrayAdapter aa = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, gram);
        spn_gram.setAdapter(aa);
        spn_gram.setThreshold(1);

        // A village pick clears both the khasra and the name fields, stores the village ID and
        // serial number at the same index, and shows the mode radio group.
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
                    SelectedVillageID = gramId.get(gram.indexOf(spn_gram.getText().toString().trim()));
                    SelectedVsrno = gramSrno.get(gram.indexOf(spn_gram.getText().toString().trim()));
                    // performClick runs the button's click handling as if tapped, so khasra mode
                    // is entered and its list is requested for the new village without user
                    // action.
                    rb_khasravaar.setChecked(true);
                    rb_khasravaar.performClick();
                }
        );
    }

    /**
     * Khasra numbers come from key "A". An empty list shows a retry snackbar, so the user cannot
     * pick a khasra for that village.
     */
    private void FillKhasraSpinner(String ServiceResult) {
        ArrayList<String> kasraKramank = help.getJsonOBjValues(ServiceResult, "A");

        if (kasraKramank.size() == 0) {
            help.TryAgainSnackBar(btnShowReport);
            return;
        }
        spn_khasraKramank.setVisibility(View.VISIBLE);
        ArrayAdapter aa = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, kasraKramank);
        spn_khasraKramank.setAdapter(aa);
        spn_khasraKramank.setThreshold(1);

        spn_khasraKramank.setOnItemClickListener((parent, view, position, id) -> {
                    btnShowReport.setVisibility(View.GONE);
                    // The stored value is the list entry equal to the trimmed field text, so text
                    // that is not in the list makes indexOf return -1 and get throw.
                    SelectedKhasra = kasraKramank.get(kasraKramank.indexOf(spn_khasraKramank.getText().toString().trim()));
                    btnShowReport.setVisibility(View.VISIBLE);
                }
        );
    }

    /**
     * A reply equal to the literal "Error" clears the suggestions and offers a retry. Otherwise
     * "Name" and "BasraNo" are read as parallel lists.
     */
    private void FillOwnerToAutoComplete(String FirstActualResult) {
        if (!FirstActualResult.equals("Error")) {
            ArrayList<String> OwnerNames = help.getJsonOBjValues(FirstActualResult, "Name");
            ArrayList<String> BasraNo = help.getJsonOBjValues(FirstActualResult, "BasraNo");
            ArrayAdapter aa = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, OwnerNames);
            spn_NaamVar.setAdapter(aa);
            spn_NaamVar.setThreshold(1);

            spn_NaamVar.setOnItemClickListener((parent, view, position, id) -> {
                        // The chosen owner name maps to the BasraNo at the same index, and that
                        // value becomes SelectedKhasra for ShowReport.
                        SelectedKhasra = BasraNo.get(OwnerNames.indexOf(spn_NaamVar.getText().toString().trim()));
                    }
            );
        } else {
            spn_NaamVar.setAdapter(null);
            help.TryAgainSnackBar(btnShowReport);
        }
    }



    /**
     * This reply is read as XML tags rather than JSON. The list is filled only when at least one
     * Name tag is present, otherwise it stays as it was.
     */
    private void FillSameNameOwnerList(String ServiceResult) {
        if (ServiceResult.contains("<Name>")) {
            ArrayList<String> OwnerName = help.getTagValues(ServiceResult, "Name");
            SameNameOwnerList = findViewById(R.id.SameNameOwnerList);
            SameNameOwnerList.setVisibility(View.VISIBLE);
            ArrayAdapter aa = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, OwnerName);
            SameNameOwnerList.setAdapter(aa);
            SameNameOwnerList.setOnItemClickListener(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = parent.getItemAtPosition(position).toString();
        Toast.makeText(getApplicationContext(),selectedItem,Toast.LENGTH_LONG).show();
    }

    /**
     * Writes the reply's bytes, in the platform default charset, to "<ReportFlag>_Report.pdf" in
     * the external storage root, for example "B1_Report.pdf". It then reads that file back into a
     * buffer sized to its length and writes the buffer to the same path before showing the path in
     * a snackbar. A null reply only shows the retry snackbar.
     */
    private void WriteByteDataIntoStorageAndReturnPath(String ServiceResult) {
        if (ServiceResult != null) {
            byte[] attachmentFileBytes = ServiceResult.getBytes();
            File mediaStorageDir =Environment.getExternalStorageDirectory();
            try {
                FileOutputStream fos = new FileOutputStream(mediaStorageDir + "/" + ReportFlag + "_Report.pdf");
                fos.write(attachmentFileBytes);
                fos.flush();
                fos.close();
            } catch (IOException ioe) {
                Log.e("Error", "Error");
            }

            File sourceLocation = new File(mediaStorageDir + "/" + ReportFlag + "_Report.pdf");
            try (InputStream in = new FileInputStream(sourceLocation)) {
                // Read data from the source file
                long inSize = sourceLocation.length();
                if (inSize > Integer.MAX_VALUE) {
                    Log.e("Error", "Error");
                }
                byte[] buffer = new byte[(int) inSize];
                int bytesRead;
                // read may return fewer bytes than asked, so the offset advances by each count
                // until the buffer is full or read returns -1 at end of stream.
                for (int offset = 0; offset < buffer.length; offset += bytesRead) {
                    bytesRead = in.read(buffer, offset, buffer.length - offset);
                    if (bytesRead < 0) {
                        break;
                    }
                }
                File gpxfile = new File(mediaStorageDir, ReportFlag + "_Report.pdf");
                try (FileOutputStream gpxfilePS = new FileOutputStream(gpxfile)) {
                    gpxfilePS.write(buffer);
                }

                Log.e("Success", "Saved File.. Please See..");
                help.SuccessSnackBar(btnShowReport, ReportFlag + " रिपोर्ट सुरक्षित कर लिया गया है..." + mediaStorageDir + "/" + ReportFlag + "_Report.pdf धन्यवाद!");

            } catch (IOException e) {
                Log.e("Error", "Error");
            }
        }else {
            help.TryAgainSnackBar(btnShowReport);
        }
    }


    /**
     * Every task here follows one pattern. onPreExecute shows a progress dialog on the UI thread,
     * and doInBackground makes the SOAP call off the UI thread and stores the reply in
     * ServiceResult. onPostExecute, back on the UI thread, fills the next field when the reply is
     * non-empty and then dismisses the dialog.
     */
    private class AsyncCallWS_GetGram_byHalka extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            // Parameters go as rows of name and value. This request asks for flag VLH with the
            // tahsil and halka taken from the user ID.
            String[][] arParamsValues = new String[3][2];
            arParamsValues[0][0] = "Flag";
            arParamsValues[0][1] = "VLH";
            arParamsValues[1][0] = "PRM1";
            arParamsValues[1][1] = SelectedTahsil;
            arParamsValues[2][0] = "PRM2";
            arParamsValues[2][1] = SelectedHakla;

            ServiceResult = help.GetServiceResult("Get_Master_JS", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Loads villages for the RINo route: flag VLR with the selected tahsil and RINo.
     */
    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            String[][] arParamsValues = new String[3][2];
            arParamsValues[0][0] = "Flag";
            arParamsValues[0][1] = "VLR";
            arParamsValues[1][0] = "PRM1";
            arParamsValues[1][1] = SelectedTahsil;
            arParamsValues[2][0] = "PRM2";
            arParamsValues[2][1] = SelectedRINo;

            ServiceResult = help.GetServiceResult("Get_Master_JS", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Loads RINos with flag RIN for the selected tahsil and hands the reply to FillRINOSpinner.
     */
    private class AsyncCallWS_FillRiNo extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_FillRiNo");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_FillRiNo");
            String[][] arParamsValues = new String[2][2];
            arParamsValues[0][0] = "Flag";
            arParamsValues[0][1] = "RIN";
            arParamsValues[1][0] = "PRM1";
            arParamsValues[1][1] = SelectedTahsil;

            ServiceResult = help.GetServiceResult("Get_Master_JS", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillRiNo");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillRINOSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Loads tahsils with flag TEH for the selected district; SelectedDist must already be set by
     * the district listener or the user ID.
     */
    private class AsyncCallWS_FillTahsil extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_FillTahsil");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_FillTahsil");
            String[][] arParamsValues = new String[2][2];
            arParamsValues[0][0] = "Flag";
            arParamsValues[0][1] = "TEH";
            arParamsValues[1][0] = "PRM1";
            arParamsValues[1][1] = SelectedDist;

            ServiceResult = help.GetServiceResult("Get_Master_JS", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillTahsil");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillTahsilSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * The khasra list flag depends on the report type: P2 asks for KHB1 and every other type asks
     * for KHV, both keyed by the village ID.
     */
    private class AsyncCallWS_FillKhasra extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_FillKhasra");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_FillKhasra");
            String FlagOfMasterService = "";
            if (ReportFlag.equals("P2")) {
                FlagOfMasterService = "KHB1";
            } else {
                FlagOfMasterService = "KHV";
            }
            if (!FlagOfMasterService.equals("")) {
                String[][] arParamsValues = new String[2][2];
                arParamsValues[0][0] = "Flag";
                arParamsValues[0][1] = FlagOfMasterService;
                arParamsValues[1][0] = "PRM1";
                arParamsValues[1][1] = SelectedVillageID;

                ServiceResult = help.GetServiceResult("Get_Master_JS", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_FillKhasra");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillKhasraSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Asks Get_PDFLink_for_B1_P2 for byte data for the selected village, khasra and report flag.
     * The reply is passed to WriteByteDataIntoStorageAndReturnPath to be saved as a file.
     */
    private class AsyncCallWS_GetB1P2 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute :AsyncCallWS_GetB1P2");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetB1P2");
            String[][] arParamsValues = new String[3][2];
            arParamsValues[0][0] = "villno";
            arParamsValues[0][1] = SelectedVillageID;
            arParamsValues[1][0] = "khasrano";
            arParamsValues[1][1] = SelectedKhasra;
            arParamsValues[2][0] = "getB1P2Flag";
            arParamsValues[2][1] = ReportFlag;

            ServiceResult = help.GetServiceByteDatawithParamater("Get_PDFLink_for_B1_P2", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetB1P2");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                WriteByteDataIntoStorageAndReturnPath(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Fetches every owner of the selected village, sent under "Srno" with the village ID, to feed
     * the name-mode autocomplete.
     */
    private class AsyncCallWS_GetAllOwnerOfVillage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetAllOwnerOfVillage");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetAllOwnerOfVillage");
            String[][] arParamsValues = new String[1][2];
            arParamsValues[0][0] = "Srno";
            arParamsValues[0][1] = SelectedVillageID;

            ServiceResult = help.GetServiceResult("Get_All_Oweners_of_Village_JS", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetAllOwnerOfVillage");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillOwnerToAutoComplete(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    /**
     * Sends the village serial number, the search value, the fixed search type V_A_N and the
     * report flag. Matching owners are shown in the same-name list.
     */
    private class AsyncCallWS_GetSameNameOwners extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetSameNameOwners");
            PDialog = new TransparentProgressDialog(ReportSelection.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetSameNameOwners");
            String[][] arParamsValues = new String[4][2];
            arParamsValues[0][0] = "srno";
            arParamsValues[0][1] = SelectedVsrno;
            arParamsValues[1][0] = "val";
            arParamsValues[1][1] = SearchVal;
            arParamsValues[2][0] = "SearchType";
            arParamsValues[2][1] = "V_A_N";
            arParamsValues[3][0] = "ReportType";
            arParamsValues[3][1] = ReportFlag;

            ServiceResult = help.GetServiceResult("Get_Single_OwnerDetails", arParamsValues, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetSameNameOwners");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillSameNameOwnerList(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
}
