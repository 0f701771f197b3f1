/*
 * Records an order (aadesh) against a mutation case and saves it in the local T_MutAadesh table,
 * keyed by mutation number and khasra number. The Intent supplies the case data. Picking a
 * registration search type runs AsyncCallWS for "Get_DeedNumber", and its tagged text reply fills
 * the deed spinner. Picking a deed runs "Get_DeedNumberDetails", whose reply is shown as two
 * kreta/vikreta lists in a dialog. An optional PDF is read into FileBytes. On save, after
 * validation, the code updates or inserts one row per khasra. MethodCalled is shared state: a
 * listener sets it, the background call reads it, and onPostExecute uses it to route
 * ServiceResult.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.Login;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.ColValKVM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen state lives in fields because the spinner listeners, the file picker result and the save
 * handler all run as separate callbacks and read what the earlier ones stored.
 */
public class MutAadeshEntry extends AppCompatActivity {

    BhuiyanHelper Help;
    DBHelper DBHelp;
    TransparentProgressDialog Pbar;
    /**
     * Sel_PanjiyanType holds the search code "1" to "4" from the type spinner. Sel_DeedNo holds
     * the chosen deed value, or the chosen name for codes "2" and "3". Both start empty, so saving
     * without picking a deed writes empty strings to DeedFilterBy and DeedNo.
     */
    String MutNo = "", Srno = "", MutReason = "", AadeshType = "", CVLFLAG = "", Skhasra = "",Sel_PanjiyanType = "",Sel_DeedNo = "";
    Button btnSaveAadesh, btnUploadFile;
    DatePickerDialog picker;
    Spinner spn_MutPanjiyanType, spn_DeedNo;
    /**
     * 1024 * 1024 = 1,048,576 bytes, the exclusive upper limit on the PDF size checked in
     * onActivityResult.
     */
    private static final long MiB = 1024 * 1024;
    /**
     * A null value means no file is attached. Save then leaves FileName and FileData out of its
     * SQL, so an update keeps whatever file the row already had.
     */
    byte[] FileBytes;

    /**
     * Set by a spinner listener just before AsyncCallWS starts. The task reads it twice, once to
     * choose the service and once to choose the parser, so it must not change while a task is
     * running.
     */
    String MethodCalled = "";
    /**
     * ServiceResult is written on the background thread and read in onPostExecute. NoofParts is
     * copied from the chosen deed record and stored as NoOfParts on save.
     */
    String ServiceResult = "",NoofParts = "";

    EditText txtAadeshKramank, txtAadeshDate, txtCVLNYLYName, txtCVLNYLYAadeshKramank, txtCVLNYLYAadeshDate;
    RadioButton rbTehsildar, rbPanchayat;
    CheckBox cbCVLNYLY, cbAadeshRepeat;
    TextView lblPrakaranKramank, lblAadeshDate, lblFileName;

    /**
     * Khasra numbers written one row each when the repeat checkbox is ticked; otherwise only
     * Skhasra is written.
     */
    String[] ArrKhasra ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper appDynamicTheme = new BhuiyanHelper();
        appDynamicTheme.SetCurrentTheme(MutAadeshEntry.this);
        setContentView(R.layout.activity_mut_aadesh_entry);
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(this);

        spn_MutPanjiyanType = findViewById(R.id.spn_MutPanjiyanType);
        spn_DeedNo = findViewById(R.id.spn_DeedNo);

        // finish() only schedules the close, so the rest of onCreate still runs even when no
        // extras were passed.
        if (getIntent().getExtras() != null) {
            MutNo = getIntent().getStringExtra("MutNo");
            ArrKhasra = getIntent().getStringArrayExtra("ArrKhasraNo");
            Skhasra = getIntent().getStringExtra("Skhasra");
            Srno = getIntent().getStringExtra("Srno");
            MutReason = getIntent().getStringExtra("MutReason");
            // This needs spn_MutPanjiyanType, which is why the two spinners are looked up before
            // the extras are read.
            FillPanjiyantype();
        } else {
            finish();
        }


        lblPrakaranKramank = findViewById(R.id.lbl_AadeshKramank);
        lblAadeshDate = findViewById(R.id.lbl_AadeshDate);

        rbTehsildar = findViewById(R.id.radio_mut_Tehsildar);
        // Checking the button here does not go through onRadioButtonClicked, so the block below
        // repeats its Tehsildar case to set the default labels and AadeshType.
        rbTehsildar.setChecked(true);
        if (rbTehsildar.isChecked()) {
            lblPrakaranKramank.setText("प्रकरण क्रमांक प्रविष्ट करें :");
            lblAadeshDate.setText("प्रकरण दिनाँक प्रविष्ट करें :");
            AadeshType = "TEHSILDAR";
        }
        rbPanchayat = findViewById(R.id.radio_mut_Panchayat);

        txtAadeshKramank = findViewById(R.id.txt_mut_AadeshKramank);
        txtAadeshDate = findViewById(R.id.txt_mut_AadeshDate);
        // The date field opens a picker instead of taking typed text. The "AADESH" tag tells
        // ShowDateDialog which field to fill.
        txtAadeshDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDateDialog("AADESH");
            }
        });

        txtCVLNYLYName = findViewById(R.id.txt_mut_CivilNyayalayName);
        txtCVLNYLYAadeshKramank = findViewById(R.id.txt_mut_CivilNyayalayKramank);
        txtCVLNYLYAadeshDate = findViewById(R.id.txt_mut_CivilNyayalayDate);
        txtCVLNYLYAadeshDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDateDialog("CVLAADESH");
            }
        });
        cbCVLNYLY = findViewById(R.id.chk_CivilNyayalayAadesh);
        // INVISIBLE hides the court-order fields but keeps their layout space. Their text is still
        // written on save whether or not the box is ticked, and CVLFLAG records which case
        // applies.
        cbCVLNYLY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbCVLNYLY.isChecked()) {
                    txtCVLNYLYName.setVisibility(View.VISIBLE);
                    txtCVLNYLYAadeshKramank.setVisibility(View.VISIBLE);
                    txtCVLNYLYAadeshDate.setVisibility(View.VISIBLE);
                } else {
                    txtCVLNYLYName.setVisibility(View.INVISIBLE);
                    txtCVLNYLYAadeshKramank.setVisibility(View.INVISIBLE);
                    txtCVLNYLYAadeshDate.setVisibility(View.INVISIBLE);
                }
            }
        });

        // What matters is the checked state of this box, which the save handler reads to choose
        // between writing every khasra in ArrKhasra and writing Skhasra alone.
        cbAadeshRepeat = findViewById(R.id.chk_MutAadeshRepeat);
        cbAadeshRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCVLNYLY.isChecked();
            }
        });

        lblFileName = findViewById(R.id.lblFileName);
        // This label doubles as the file name store: after a successful pick it holds the chosen
        // name, and save writes its text to FileName only when FileBytes is set.
        lblFileName.setText("[नोट : केवल 50(KB) से 1(MB) size तक की फाइल का चुनाव करें]");

        btnUploadFile = findViewById(R.id.btn_mutFileUpload);
        btnUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing FileBytes and the label first means a cancelled or rejected pick leaves
                // no file attached.
                FileBytes = null;
                lblFileName.setText("[नोट : केवल 50(KB) से 1(MB) size तक की फाइल का चुनाव करें]");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                // The result comes back to onActivityResult under the same request code, 123.
                startActivityForResult(intent, 123);
            }
        });

        btnSaveAadesh = findViewById(R.id.btn_mutAadeshSave);
        btnSaveAadesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written unless IsValidData passes. A failure shows its own warning.
                if (IsValidData()) {
                    CVLFLAG = cbCVLNYLY.isChecked() ? "Y" : "N";
                    // Each khasra gets an upsert: select the row, update it if it exists,
                    // otherwise insert it. For ArrKhasra {"12","13"} with a stored row only for
                    // "12", row 12 is updated, row 13 is inserted, and cntRecord reaches 2.
                    if (cbAadeshRepeat.isChecked()) {
                        int cntRecord = 0;
                        for (int rec = 0; rec < ArrKhasra.length; rec++) {
                            Cursor dbCursor;
                            // Every value goes through sqlText, so quotes inside user text are
                            // escaped into the SQL literal.
                            dbCursor = DBHelp.getDataByQuery("Select * from T_MutAadesh where MutNo=" + sqlText(MutNo) + " and KhasraNo=" + sqlText(ArrKhasra[rec]));
                            if (dbCursor.getCount() > 0) {
                                if (FileBytes != null) {
                                    // DeedNoIndex stores the deed spinner position as quoted text;
                                    // for example, position 3 is written as '3'.
                                    DBHelp.UpdateRecordByQuery("Update T_MutAadesh set AadeshType=" + sqlText(AadeshType) + ",AadeshKramank=" + sqlText(txtAadeshKramank.getText().toString().trim()) + ",AadeshDate=" + sqlText(txtAadeshDate.getText().toString().trim()) + ",CVLFlag=" + sqlText(CVLFLAG) + ",CVLName=" + sqlText(txtCVLNYLYName.getText().toString().trim()) + ",CVLKramank=" + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + ",CVLDate=" + sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + ",FileName=" + sqlText(lblFileName.getText().toString().trim()) + ",FileData=" + sqlBlob(FileBytes) + ",DeedFilterBy=" + sqlText(Sel_PanjiyanType) + ",DeedNoIndex='" + spn_DeedNo.getSelectedItemPosition() + "',DeedNo=" + sqlText(Sel_DeedNo) + ",NoOfParts=" + sqlText(NoofParts) + "  where  MutNo=" + sqlText(MutNo) + " and KhasraNo=" + sqlText(ArrKhasra[rec]));
                                } else {
                                    DBHelp.UpdateRecordByQuery("Update T_MutAadesh set AadeshType=" + sqlText(AadeshType) + ",AadeshKramank=" + sqlText(txtAadeshKramank.getText().toString().trim()) + ",AadeshDate=" + sqlText(txtAadeshDate.getText().toString().trim()) + ",CVLFlag=" + sqlText(CVLFLAG) + ",CVLName=" + sqlText(txtCVLNYLYName.getText().toString().trim()) + ",CVLKramank=" + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + ",CVLDate=" + sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + ",DeedFilterBy=" + sqlText(Sel_PanjiyanType) + ",DeedNoIndex='" + spn_DeedNo.getSelectedItemPosition() + "',DeedNo=" + sqlText(Sel_DeedNo) + ",NoOfParts=" + sqlText(NoofParts) + "  where  MutNo=" + sqlText(MutNo) + " and KhasraNo=" + sqlText(ArrKhasra[rec]));
                                }
                                // Both branches count one record per khasra, so cntRecord equals
                                // the loop index plus one after each pass.
                                cntRecord++;
                            } else {
                                if (FileBytes != null) {
                                    DBHelp.InsertByQuery("Insert into T_MutAadesh (MutNo,KhasraNo,AadeshType,AadeshKramank,AadeshDate, " +
                                            "CVLFlag,CVLName,CVLKramank,CVLDate,FileName,FileData,DeedFilterBy,DeedNoIndex,DeedNo,NoOfParts) values " +
                                            "(" + sqlText(MutNo) + "," + sqlText(ArrKhasra[rec]) + "," + sqlText(AadeshType) + "," + sqlText(txtAadeshKramank.getText().toString().trim()) + "," + sqlText(txtAadeshDate.getText().toString().trim()) + "," +
                                            sqlText(CVLFLAG) + "," + sqlText(txtCVLNYLYName.getText().toString().trim()) + "," + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + "," +
                                            sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + "," + sqlText(lblFileName.getText().toString().trim()) + "," + sqlBlob(FileBytes) + "," + sqlText(Sel_PanjiyanType) + ",'" + spn_DeedNo.getSelectedItemPosition() + "'," + sqlText(Sel_DeedNo) + "," + sqlText(NoofParts) + ")");
                                } else {
                                    DBHelp.InsertByQuery("Insert into T_MutAadesh (MutNo,KhasraNo,AadeshType,AadeshKramank,AadeshDate, CVLFlag,CVLName,CVLKramank,CVLDate,DeedFilterBy,DeedNoIndex,DeedNo,NoOfParts) values " +
                                            "(" + sqlText(MutNo) + "," + sqlText(ArrKhasra[rec]) + "," + sqlText(AadeshType) + "," + sqlText(txtAadeshKramank.getText().toString().trim()) + "," + sqlText(txtAadeshDate.getText().toString().trim()) + "," + sqlText(CVLFLAG) + "," + sqlText(txtCVLNYLYName.getText().toString().trim()) + "," + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + "," + sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + "," + sqlText(Sel_PanjiyanType) + ",'" + spn_DeedNo.getSelectedItemPosition() + "'," + sqlText(Sel_DeedNo) + "," + sqlText(NoofParts) + ")");
                                }
                                cntRecord++;
                            }
                            dbCursor.close();
                            // The count matches ArrKhasra.length only on the last pass, so the
                            // activity closes after every khasra is written. With an empty array
                            // the loop never runs and the screen stays open.
                            if (cntRecord == ArrKhasra.length) finish();
                        }
                    } else {
                        Cursor dbCursor;
                        // Without the repeat box, the same upsert is applied to the single khasra
                        // Skhasra, and the screen closes after either branch.
                        dbCursor = DBHelp.getDataByQuery("Select * from T_MutAadesh where MutNo=" + sqlText(MutNo) + " and KhasraNo=" + sqlText(Skhasra));
                        if (dbCursor.getCount() > 0) {
                            if (FileBytes != null) {
                                DBHelp.UpdateRecordByQuery("Update T_MutAadesh set AadeshType=" + sqlText(AadeshType) + ",AadeshKramank=" + sqlText(txtAadeshKramank.getText().toString().trim()) + ",AadeshDate=" + sqlText(txtAadeshDate.getText().toString().trim()) + ",CVLFlag=" + sqlText(CVLFLAG) + ",CVLName=" + sqlText(txtCVLNYLYName.getText().toString().trim()) + ",CVLKramank=" + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + ",CVLDate=" + sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + ",FileName=" + sqlText(lblFileName.getText().toString().trim()) + ",FileData=" + sqlBlob(FileBytes) + ",DeedFilterBy=" + sqlText(Sel_PanjiyanType) + ",DeedNoIndex='" + spn_DeedNo.getSelectedItemPosition() + "',DeedNo=" + sqlText(Sel_DeedNo) + ",NoOfParts=" + sqlText(NoofParts) + "  where  MutNo=" + sqlText(MutNo) + " and KhasraNo=" + sqlText(Skhasra));
                            } else {
                                DBHelp.UpdateRecordByQuery("Update T_MutAadesh set AadeshType=" + sqlText(AadeshType) + ",AadeshKramank=" + sqlText(txtAadeshKramank.getText().toString().trim()) + ",AadeshDate=" + sqlText(txtAadeshDate.getText().toString().trim()) + ",CVLFlag=" + sqlText(CVLFLAG) + ",CVLName=" + sqlText(txtCVLNYLYName.getText().toString().trim()) + ",CVLKramank=" + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + "," +
                                        "CVLDate=" + sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + ",DeedFilterBy=" + sqlText(Sel_PanjiyanType) + ",DeedNoIndex='" + spn_DeedNo.getSelectedItemPosition() + "',DeedNo=" + sqlText(Sel_DeedNo) + ",NoOfParts=" + sqlText(NoofParts) + "  where  MutNo=" + sqlText(MutNo) + " and KhasraNo=" + sqlText(Skhasra));
                            }
                            dbCursor.close();
                            finish();
                        } else {
                            if (FileBytes != null) {
                                DBHelp.InsertByQuery("Insert into T_MutAadesh (MutNo,KhasraNo,AadeshType,AadeshKramank,AadeshDate, " +
                                        "CVLFlag,CVLName,CVLKramank,CVLDate,FileName,FileData,DeedFilterBy,DeedNoIndex,DeedNo,NoOfParts) values " +
                                        "(" + sqlText(MutNo) + "," + sqlText(Skhasra) + "," + sqlText(AadeshType) + "," + sqlText(txtAadeshKramank.getText().toString().trim()) + "," + sqlText(txtAadeshDate.getText().toString().trim()) + "," +
                                        sqlText(CVLFLAG) + "," + sqlText(txtCVLNYLYName.getText().toString().trim()) + "," + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + "," +
                                        sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + "," + sqlText(lblFileName.getText().toString().trim()) + "," + sqlBlob(FileBytes) + "," + sqlText(Sel_PanjiyanType) + ",'" + spn_DeedNo.getSelectedItemPosition() + "'," + sqlText(Sel_DeedNo) + "," + sqlText(NoofParts) + ")");
                            } else {
                                DBHelp.InsertByQuery("Insert into T_MutAadesh (MutNo,KhasraNo,AadeshType,AadeshKramank,AadeshDate, CVLFlag,CVLName,CVLKramank,CVLDate,DeedFilterBy,DeedNoIndex,DeedNo,NoOfParts) values " +
                                        "(" + sqlText(MutNo) + "," + sqlText(Skhasra) + "," + sqlText(AadeshType) + "," + sqlText(txtAadeshKramank.getText().toString().trim()) + "," + sqlText(txtAadeshDate.getText().toString().trim()) + "," + sqlText(CVLFLAG) + "," + sqlText(txtCVLNYLYName.getText().toString().trim()) + "," + sqlText(txtCVLNYLYAadeshKramank.getText().toString().trim()) + "," + sqlText(txtCVLNYLYAadeshDate.getText().toString().trim()) + "," + sqlText(Sel_PanjiyanType) + ",'" + spn_DeedNo.getSelectedItemPosition() + "'," + sqlText(Sel_DeedNo) + "," + sqlText(NoofParts) + ")");
                            }
                            dbCursor.close();
                            finish();
                        }
                    }
                }
            }
        });
    }

    void FillPanjiyantype() {
        // The labels and codes are parallel arrays. Position 0 is a prompt, and positions 1 to 4
        // map to codes "1" to "4", which are sent as SelectionNo and stored as DeedFilterBy.
        final String[] ArrPanjiyanType = {"- नामांतरण पंजीयन ढूंढे -", "पंजीयन क्रमांक अनुसार", "विक्रेता के नाम अनुसार", "क्रेता के नाम अनुसार", "नामांतरण पंजी सरल क्रमांक अनुसार"};
        final String[] ArrPanjiyanTypeCode = {"0", "1", "2", "3", "4"};
        ArrayAdapter adapter = new ArrayAdapter(this.getBaseContext(), R.layout.listlayout, R.id.txtListItem, ArrPanjiyanType);
        spn_MutPanjiyanType.setAdapter(adapter);
        spn_MutPanjiyanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the prompt. It is also selected when the adapter is first set, so
                // no service call runs until the user picks a real type.
                if (position > 0) {
                    Sel_PanjiyanType = ArrPanjiyanTypeCode[position];
                    // This must be set before execute, because doInBackground and onPostExecute
                    // branch on it.
                    MethodCalled = "LoadDeed";
                        try {
                            AsyncCallWS task = new AsyncCallWS();
                            task.execute();
                        } catch (Exception ex) {
                        }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Splitting on an opening tag leaves the text before the first tag at index 0 and puts one
     * chunk per record after it; cutting each chunk at the closing tag leaves the value. For
     * example, "<r><FilterBy>101</FilterBy>…<FilterBy>102</FilterBy>" gives the list prompt,
     * "101", "102".
     */
    void FillDeeNo(String strWSResult) {
        if (strWSResult.contains("<FilterBy>")) {
            String[] Arr = strWSResult.split("<FilterBy>");
            String[] ArrPregno = strWSResult.split("<Pregno>");
            String[] Arrname = strWSResult.split("<name>");
            String[] ArrNumberofParts = strWSResult.split("<NumberofParts>");
            String[] ArrPartsConsumed = strWSResult.split("<PartsConsumed>");
            if (Arr.length >= 1) {
                for (int idx = 0; idx < Arr.length; idx++) {
                    // Index 0 holds the text before the first tag, so it is replaced by the prompt
                    // in all five arrays. This keeps spinner position n aligned with record n in
                    // every array, as long as each record carries all five tags.
                    if (idx == 0) {
                        Arr[idx] = "- चुनें -";
                        ArrPregno[idx] = "- चुनें -";
                        Arrname[idx] = "- चुनें -";
                        ArrNumberofParts[idx] = "- चुनें -";
                        ArrPartsConsumed[idx] = "- चुनें -";
                    } else {
                        Arr[idx] = Arr[idx].split("</FilterBy>")[0];
                        ArrPregno[idx] = ArrPregno[idx].split("</Pregno>")[0];
                        Arrname[idx] = Arrname[idx].split("</name>")[0];
                        ArrNumberofParts[idx] = ArrNumberofParts[idx].split("</NumberofParts>")[0];
                        ArrPartsConsumed[idx] = ArrPartsConsumed[idx].split("</PartsConsumed>")[0];
                    }
                }

                ArrayAdapter adapter = new ArrayAdapter(this.getBaseContext(), R.layout.listlayout, R.id.txtListItem, Arr);
                spn_DeedNo.setAdapter(adapter);
                spn_DeedNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        if (position > 0) {
                            // Selecting position n takes FilterBy, name and NumberofParts from the
                            // same record n.
                            NoofParts = ArrNumberofParts[position];
                            Sel_DeedNo = Arr[position];
                            // For the name-based searches, codes "2" and "3", the record's name is
                            // stored and sent as the deed value instead of its FilterBy value.
                            if (Sel_PanjiyanType.equals("2")||Sel_PanjiyanType.equals("3"))
                            {
                                Sel_DeedNo = Arrname[position];
                            }
                            // The deed details call sends Sel_DeedNo and Sel_PanjiyanType as set
                            // just above.
                            MethodCalled = "GET_DEED_DETAIL";
                                try {
                                    AsyncCallWS task = new AsyncCallWS();
                                    task.execute();
                                } catch (Exception ex) {
                                }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } else {
            // A reply without any FilterBy tag clears the deed list and resets the type spinner to
            // its prompt. Position 0 starts no new call.
            spn_DeedNo.setAdapter(null);
            spn_MutPanjiyanType.setSelection(0);
        }
    }

    /**
     * Each tag split is shifted left by one, so index idx takes the value from chunk idx + 1. With
     * two records, ArrPregno has 3 parts, the loop runs for idx 0 and 1, and each list gets 2
     * lines.
     */
    void FillOwnerofDeedNo(String strWSResult) {
        if (strWSResult.contains("<Pregno>")) {
            String[] ArrPregno = strWSResult.split("<Pregno>");
            String[] ArrnameDtlKreta = strWSResult.split("<nameDtlVikreta>");
            String[] ArrnameDtlVikreta = strWSResult.split("<nameDtlKreta>");
            String[] Arraddress2 = strWSResult.split("<address1>");
            String[] Arraddress1 = strWSResult.split("<address2>");
            String[] ArrKhasrano = strWSResult.split("<khasrano>");
            String[] ArrNumberofParts = strWSResult.split("<NumberofParts>");
            String[] ArrNamantranType = strWSResult.split("<NamantranType>");
            if (ArrPregno.length >= 1) {
                List<String> listKreta = new ArrayList<String>();
                List<String> listVikreta = new ArrayList<String>();

                for (int idx = 0; idx < ArrPregno.length - 1; idx++) {
                    ArrPregno[idx] = ArrPregno[idx + 1].split("</Pregno>")[0];
                    ArrKhasrano[idx] = ArrKhasrano[idx + 1].split("</khasrano>")[0];
                    ArrNumberofParts[idx] = ArrNumberofParts[idx + 1].split("</NumberofParts>")[0];
                    ArrNamantranType[idx] = ArrNamantranType[idx + 1].split("</Pregno>")[0];

                    // The vikreta list pairs each nameDtlVikreta value with the address1 value of
                    // the same record. The kreta list below pairs nameDtlKreta with address2.
                    ArrnameDtlKreta[idx] = ArrnameDtlKreta[idx + 1].split("</nameDtlVikreta>")[0];
                    Arraddress2[idx] = Arraddress2[idx + 1].split("</address1>")[0];
                    listVikreta.add("नाम : " + ArrnameDtlKreta[idx] + ", पता : " + Arraddress2[idx]);

                    ArrnameDtlVikreta[idx] = ArrnameDtlVikreta[idx + 1].split("</nameDtlKreta>")[0];
                    Arraddress1[idx] = Arraddress1[idx + 1].split("</address2>")[0];
                    listKreta.add("नाम : " + ArrnameDtlVikreta[idx] + ", पता : " + Arraddress1[idx]);
                }
                AlertForKretaVikreta(listKreta,listVikreta);
            }
        } else {
            // An empty detail reply warns the user and puts the deed spinner back on its prompt,
            // which the listener ignores.
            Help.WarnSnackBar(btnSaveAadesh, "कृपया अन्य डीड नंबर चुनें..");
            spn_DeedNo.setSelection(0);
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back; only OK closes it.
     * Nothing chosen in it is stored.
     */
    private void AlertForKretaVikreta(List<String> kreta, List<String> vikreta) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View myview = inflater.inflate(R.layout.popup_kretavikreta, null);
        ListView listKreta = (ListView) myview.findViewById(R.id.ListKreta);
        ListView listVikreta = (ListView) myview.findViewById(R.id.ListVikreta);

        ArrayAdapter<String> adpKreta = new ArrayAdapter<String>(this, R.layout.contactlist, R.id.txtContact, kreta);
        listKreta.setAdapter(adpKreta);

        ArrayAdapter<String> adpVikreta = new ArrayAdapter<String>(this, R.layout.contactlist, R.id.txtContact, vikreta);
        listVikreta.setAdapter(adpVikreta);

        new AlertDialog.Builder(this).setView(myview)
                .setTitle("क्रेता / विक्रेता सूची ..")
                .setIcon(R.drawable.bhuiyan)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the file picker's request code 123 is handled. Every result still reaches super at
        // the end.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uriPDF = data.getData();
                    File myFile = new File(String.valueOf(uriPDF));
                    String UpFileName = null;
                    double UpFileSize = 0.0;
                    Cursor returnCursor = null;

                    // Content URIs get their display name and byte size from the provider query
                    // through OpenableColumns.
                    if (uriPDF.toString().startsWith("content://")) {
                        try {
                            returnCursor = getContentResolver().query(uriPDF, null, null, null, null);
                            if (returnCursor != null && returnCursor.moveToFirst()) {
                                UpFileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                UpFileSize = returnCursor.getDouble(returnCursor.getColumnIndex(OpenableColumns.SIZE));
                            }
                        } finally {
                            returnCursor.close();
                        }
                    } else if (uriPDF.toString().startsWith("file://")) {
                        UpFileName = myFile.getName();
                        UpFileSize = myFile.length();
                    }

                    // This splits on a literal dot. "deed.pdf" gives 2 parts and passes, while
                    // "deed.v2.pdf" gives 3 and is rejected.
                    String[] ArrUpFileName = UpFileName.split("\\.");

                    if (ArrUpFileName.length > 2) {
                        Help.WarnSnackBar(btnUploadFile, "केवल PDF फाइल अपलोड करें..");
                        return;
                    }

                    // Only ".pdf", ".PDF" or ".Pdf" anywhere in the name count as PDF; a name such
                    // as "deed.pDf" gives an empty extension and is rejected.
                    String Extension = UpFileName.contains(".pdf") == true ? "pdf" : UpFileName.contains(".PDF") == true ? "PDF" : UpFileName.contains(".Pdf") == true ? "Pdf" : "";
                    if (!Extension.isEmpty()) {
                        // Strictly below 1 MiB: 1,048,575 bytes passes and 1,048,576 is refused.
                        if (UpFileSize < (1 * MiB)) {
                            if (UpFileName.length() > 0) {
                                try {
                                    // The whole file is read into memory here. The label then
                                    // holds the name, which save writes as FileName.
                                    FileBytes = ReturnByteFromURI(uriPDF);
                                    lblFileName.setText(UpFileName);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Help.WarnSnackBar(btnUploadFile, "फाइल उपलब्ध नहीं है, कृपया अन्य फाइल का चुनाव करें..");
                                    lblFileName.setText("[नोट : केवल 50(KB) से 1(MB) size तक की फाइल का चुनाव करें]");
                                }
                            }
                        } else {
                            Help.WarnSnackBar(btnUploadFile, "फाइल size कम करें, अधिकतम size 1(MB)");
                        }
                    } else {
                        Help.WarnSnackBar(btnUploadFile, "केवल PDF फाइल अपलोड करें..");
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private byte[] ReturnByteFromURI(Uri PDFUri) throws IOException {
        InputStream inputStream = null;
        inputStream = getContentResolver().openInputStream(PDFUri);
        try {
            return getBytes(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads in chunks of up to 1024 bytes until read returns -1, appending each chunk. For
     * instance, 2500 bytes may arrive as 1024, 1024 and 452. Closing a ByteArrayOutputStream has
     * no effect, so toByteArray still returns the data.
     */
    protected byte[] getBytes(InputStream is) throws IOException {
        int len;
        int size = 1024;
        byte[] buf;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        buf = new byte[size];
        try {
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
            }
        }
        buf = bos.toByteArray();
        return buf;
    }

    private static String sqlText(String value) {
        // String.valueOf turns null into the text "null" before quoting. sqlEscapeString wraps the
        // value in single quotes and doubles inner ones, so O'Neil becomes 'O''Neil'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Writes the bytes as an SQLite blob literal, X'..' with two hex digits per byte.
     */
    private static String sqlBlob(byte[] value) {
        return "X'" + Login.byteArrayToHexString(value) + "'";
    }

    /**
     * Checks run in screen order, and only the first failure is reported. The court fields are
     * required only when their box is ticked. Lengths are taken before trimming, while save writes
     * the trimmed text.
     */
    private boolean IsValidData() {
        if (txtAadeshKramank.getText().length() > 0) {
            if (txtAadeshDate.getText().length() > 0) {
                if (cbCVLNYLY.isChecked()) {
                    if (txtCVLNYLYName.getText().length() > 0) {
                        if (txtCVLNYLYAadeshKramank.getText().length() > 0) {
                            if (txtCVLNYLYAadeshDate.getText().length() > 0) {

                            } else {
                                Help.WarnSnackBar(btnSaveAadesh, "न्यायालय आदेश दिनाँक प्रविष्ट करें");
                                return false;
                            }
                        } else {
                            Help.WarnSnackBar(btnSaveAadesh, "न्यायालय आदेश क्रमांक प्रविष्ट करें");
                            return false;
                        }
                    } else {
                        Help.WarnSnackBar(btnSaveAadesh, "न्यायालय नाम प्रविष्ट करें");
                        return false;
                    }
                }
                return true;
            } else {
                Help.WarnSnackBar(btnSaveAadesh, "आदेश दिनाँक प्रविष्ट करें");
                return false;
            }
        } else {
            Help.WarnSnackBar(btnSaveAadesh, "आदेश क्रमांक प्रविष्ट करें");
            return false;
        }
    }

    /**
     * The picker opens on today's date. The chosen date is written as day-monthname-year; the
     * month is 0-based from the picker, so +1 is passed to GetMonthName. Day 5 with monthOfYear 2
     * gives "5-" + GetMonthName(3) + "-" + year.
     */
    private void ShowDateDialog(final String DateFOR) {
        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        picker = new DatePickerDialog(MutAadeshEntry.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DateFOR is captured by the listener, so each dialog fills only the field
                        // that opened it.
                        if(DateFOR.equals("CVLAADESH")) {
                            txtCVLNYLYAadeshDate.setText(dayOfMonth + "-" + Help.GetMonthName(monthOfYear + 1) + "-" + year);
                        } else if(DateFOR.equals("AADESH")) {
                            txtAadeshDate.setText(dayOfMonth + "-" + Help.GetMonthName(monthOfYear + 1) + "-" + year);
                        }
                    }
                }, year, month, day);
        picker.show();
    }

    /**
     * Acts only when the clicked button ends up checked. It sets the two input labels and
     * AadeshType, which save stores as the AadeshType column.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio_mut_Tehsildar:
                if (checked) {
                    lblPrakaranKramank.setText("प्रकरण क्रमांक प्रविष्ट करें :");
                    lblAadeshDate.setText("प्रकरण दिनाँक प्रविष्ट करें :");
                    AadeshType = "TEHSILDAR";
                }
                break;
            case R.id.radio_mut_Panchayat:
                if (checked) {
                    lblPrakaranKramank.setText("प्रस्ताव क्रमांक प्रविष्ट करें :");
                    lblAadeshDate.setText("प्रस्ताव दिनाँक प्रविष्ट करें :");
                    AadeshType = "PANCHAYAT";
                }
                break;
        }
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread. doInBackground makes the service
     * call named by MethodCalled and leaves the reply in ServiceResult. onPostExecute hands the
     * reply to the matching parser and dismisses the dialog.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // A new progress dialog is stored in Pbar for each task, and onPostExecute dismisses
            // the one in the field.
            Pbar = new TransparentProgressDialog(MutAadeshEntry.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // The deed list request carries SRNo, KHASRANO, SelectionNo and mutationReason, and
            // uses the namespace and address read from DBHelp.
            if (MethodCalled == "LoadDeed") {
                List<ColValKVM> list = new ArrayList<>();
                list.add(new ColValKVM("SRNo", Srno));
                list.add(new ColValKVM("KHASRANO", Skhasra));
                list.add(new ColValKVM("SelectionNo", Sel_PanjiyanType));
                list.add(new ColValKVM("mutationReason", MutReason));
                ServiceResult = Help.GetServiceResultWithClass("Get_DeedNumber", list, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            }
            // The details request sends the chosen deed value and search code, with PresentRegNo
            // always empty.
            if (MethodCalled == "GET_DEED_DETAIL") {
                List<ColValKVM> list = new ArrayList<>();
                list.add(new ColValKVM("SRNo", Srno));
                list.add(new ColValKVM("deedNo", Sel_DeedNo));
                list.add(new ColValKVM("deedSelection", Sel_PanjiyanType));
                list.add(new ColValKVM("PresentRegNo", ""));
                ServiceResult = Help.GetServiceResultWithClass("Get_DeedNumberDetails", list, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // An empty reply runs neither parser, so both spinners keep their current state, but
            // the progress dialog is still dismissed.
            if (!ServiceResult.isEmpty()) {
                if (MethodCalled == "LoadDeed") {
                    FillDeeNo(ServiceResult);
                }
                if (MethodCalled == "GET_DEED_DETAIL") {
                    FillOwnerofDeedNo(ServiceResult);
                }
            }
            Pbar.dismiss();
        }
    }
}
