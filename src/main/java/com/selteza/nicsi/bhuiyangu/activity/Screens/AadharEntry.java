/*
 * Collects identity and address fields typed into a form and stores them as one row of T_Aadhar,
 * tied to the UserId, SRNO, KhasraNo and OID extras from the launching intent. A button click
 * checks the required fields in a fixed order, then Saving_AadharDetail looks for an existing row
 * with the same UID, OID and KhasraNo. A match only shows a warning; otherwise 18 column/value
 * pairs are passed to DBHelper.InsertRecord. The activity finishes after every save attempt,
 * whether it succeeds, fails or finds a duplicate.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class AadharEntry extends AppCompatActivity {

    Button btnSaveAadhar;
    BhuiyanHelper Help;
    EditText txtName, txtUid, txtGender, txtDob, txtYob, txtCo, txtLm, txtLoc, txtVtc, txtSubdist, txtDist, txtState, txtPc, txtPo;
    /**
     * Filled from intent extras in onCreate; they scope the duplicate check and are copied into
     * the last four pairs of each inserted row.
     */
    String KhasraNo, SRNO, OID, UserId;
    /**
     * Rebuilt on each save: row i holds {column name, value}, the form InsertRecord receives.
     */
    String[][] Aadhar;
    DBHelper DBhelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_entry);
        DBhelp = new DBHelper(this);
        Help = new BhuiyanHelper();
        // Views and the click listener are only wired when extras exist; with no extras the
        // activity closes at once.
        if (getIntent().getExtras() != null) {
            UserId = getIntent().getStringExtra("UserId");
            SRNO = getIntent().getStringExtra("SRNO");
            KhasraNo = getIntent().getStringExtra("KhasraNo");
            OID = getIntent().getStringExtra("OID");

            txtName = (EditText) findViewById(R.id.txt_A_Name);
            txtUid = (EditText) findViewById(R.id.txt_A_Uid);
            txtGender = (EditText) findViewById(R.id.txt_A_Gender);
            txtDob = (EditText) findViewById(R.id.txt_A_Dob);
            txtYob = (EditText) findViewById(R.id.txt_A_yob);
            txtCo = (EditText) findViewById(R.id.txt_A_Co);
            txtLm = (EditText) findViewById(R.id.txt_A_lm);
            txtLoc = (EditText) findViewById(R.id.txt_A_loc);
            txtVtc = (EditText) findViewById(R.id.txt_A_Vtc);
            txtSubdist = (EditText) findViewById(R.id.txt_A_subdist);
            txtDist = (EditText) findViewById(R.id.txt_A_Dist);
            txtState = (EditText) findViewById(R.id.txt_A_State);
            txtPc = (EditText) findViewById(R.id.txt_A_Pc);
            txtPo = (EditText) findViewById(R.id.txt_A_Po);

            btnSaveAadhar = (Button) findViewById(R.id.btnAadharEntry);

            btnSaveAadhar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first empty required field stops the save with its own warning. Only the
                    // name is trimmed before its check; the other fields are tested on raw length.
                    // Yob, Lm, Loc and Po are not checked and may be saved empty.
                    if (txtName.getText().toString().trim().length() > 0) {
                        if (txtUid.getText().length() > 0) {
                            if (txtGender.getText().length() > 0) {
                                if (txtDob.getText().length() > 0) {
                                    if (txtCo.getText().length() > 0) {
                                        if (txtVtc.getText().length() > 0) {
                                            if (txtSubdist.getText().length() > 0) {
                                                if (txtDist.getText().length() > 0) {
                                                    if (txtState.getText().length() > 0) {
                                                        if (txtPc.getText().length() > 0) {
                                                            // The UID is trimmed here, so a value of only spaces
                                                            // passes the length check above but arrives as "".
                                                            Saving_AadharDetail(txtUid.getText().toString().trim());
                                                        } else {
                                                            Help.WarnSnackBar(btnSaveAadhar, "पिनकोड प्रविष्ट करें..");
                                                        }
                                                    } else {
                                                        Help.WarnSnackBar(btnSaveAadhar, "राज्य प्रविष्ट करें..");
                                                    }
                                                } else {
                                                    Help.WarnSnackBar(btnSaveAadhar, "जिला प्रविष्ट करें..");
                                                }
                                            } else {
                                                Help.WarnSnackBar(btnSaveAadhar, "ब्लॉक / तहसील प्रविष्ट करें..");
                                            }
                                        } else {
                                            Help.WarnSnackBar(btnSaveAadhar, "ग्राम / शहर प्रविष्ट करें..");
                                        }
                                    } else {
                                        Help.WarnSnackBar(btnSaveAadhar, "पिता / पति का नाम प्रविष्ट करें..");
                                    }
                                } else {
                                    Help.WarnSnackBar(btnSaveAadhar, "जन्म दिनाँक प्रविष्ट करें..");
                                }
                            } else {
                                Help.WarnSnackBar(btnSaveAadhar, "लिंग प्रविष्ट करें..");
                            }
                        } else {
                            Help.WarnSnackBar(btnSaveAadhar, "आधार नंबर प्रविष्ट करें..");
                        }
                    } else {
                        Help.WarnSnackBar(btnSaveAadhar, "नाम प्रविष्ट करें..");
                    }
                }
            });

        } else {
            this.finish();
        }
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String sqlEscape(String value) {
        // Null passes through unchanged; for example ab'c becomes ab''c, which SQLite reads back
        // as the literal ab'c.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs the duplicate check and then the insert. Every branch reports through a snackbar or
     * toast and then finishes the activity.
     */
    private void Saving_AadharDetail(String uid) {
        // Reached with "" when the UID field held only spaces, for example "   ", which trims to
        // "". That case shows a toast and closes.
        if (uid.length() > 0) {
            // A row counts as a duplicate only if UID, OID and KhasraNo all match, so the same UID
            // under another KhasraNo is inserted again.
            Cursor aadharData = DBhelp.getDataByQuery("Select * from T_Aadhar where UID='" + sqlEscape(uid) + "' and OID='" + sqlEscape(OID) + "' and KhasraNo='" + sqlEscape(KhasraNo) + "'");
            // Eighteen rows match the eighteen pairs filled below, indexes 0 to 17.
            Aadhar = new String[18][2];
            if (aadharData.getCount() > 0) {
                // Only the first matching row is read, to show its Name and Uid in the warning.
                aadharData.moveToFirst();
                Help.WarnSnackBar(btnSaveAadhar, "नाम : "
                        + aadharData.getString(aadharData.getColumnIndex("Name"))
                        + "\nआधार न\u0970 : " + aadharData.getString(aadharData.getColumnIndex("Uid")) + " ," +
                        "\n\n\tआधार पहले से मौजूद है..");
                // The cursor is closed on both branches before the activity finishes or the insert
                // runs.
                aadharData.close();
                this.finish();
            } else {
                aadharData.close();

                // Each pair puts the column name in slot 0 and the trimmed form value in slot 1.
                // Indexes 14 to 17 take the intent values instead of form text.
                Aadhar[0][0] = "Uid";
                Aadhar[0][1] = uid;
                Aadhar[1][0] = "Name";
                Aadhar[1][1] = txtName.getText().toString().trim();
                Aadhar[2][0] = "Gender";
                Aadhar[2][1] = txtGender.getText().toString().trim();
                Aadhar[3][0] = "Dob";
                Aadhar[3][1] = txtDob.getText().toString().trim();
                Aadhar[4][0] = "Yob";
                Aadhar[4][1] = txtYob.getText().toString().trim();
                Aadhar[5][0] = "Co";
                Aadhar[5][1] = txtCo.getText().toString().trim();
                Aadhar[6][0] = "Lm";
                Aadhar[6][1] = txtLm.getText().toString().trim();
                Aadhar[7][0] = "Loc";
                Aadhar[7][1] = txtLoc.getText().toString().trim();
                Aadhar[8][0] = "Vtc";
                Aadhar[8][1] = txtVtc.getText().toString().trim();
                Aadhar[9][0] = "Dist";
                Aadhar[9][1] = txtDist.getText().toString().trim();
                Aadhar[10][0] = "State";
                Aadhar[10][1] = txtState.getText().toString().trim();
                Aadhar[11][0] = "Pc";
                Aadhar[11][1] = txtPc.getText().toString().trim();
                Aadhar[12][0] = "Po";
                Aadhar[12][1] = txtPo.getText().toString().trim();
                Aadhar[13][0] = "Subdist";
                Aadhar[13][1] = txtSubdist.getText().toString().trim();
                Aadhar[14][0] = "Srno";
                Aadhar[14][1] = SRNO;
                Aadhar[15][0] = "KhasraNo";
                Aadhar[15][1] = KhasraNo;
                Aadhar[16][0] = "UserId";
                Aadhar[16][1] = UserId;
                Aadhar[17][0] = "OID";
                Aadhar[17][1] = OID;

                // InsertRecord's boolean result only selects the success or error message; the
                // activity closes either way, so a retry means reopening this screen.
                if (DBhelp.InsertRecord("T_Aadhar", Aadhar)) {
                    Help.SuccessSnackBar(btnSaveAadhar, "नाम  : " + txtName.getText().toString().trim() + ",\nआधार नं : " + uid + " ," +
                            "\n\n\tआधार के लिए सुरक्षित किया गया");
                    this.finish();
                } else {
                    Help.ErrorSnackBar(btnSaveAadhar, "आधार स्कैन सुरक्षित नहीं किया गया, पुनः प्रयास करें");
                    this.finish();
                }
            }

        } else {
            Toast.makeText(AadharEntry.this, "आधार स्कैन नहीं किया गया, कृपया पुनः प्रयास करें..", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }
}
