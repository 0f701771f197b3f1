/*
 * Collects an Aadhaar holder's details typed into a form and stores them as one row of the local
 * T_Aadhar table. The row is tied to the SRNO, khasra number, user and OID passed in the launching
 * intent. onCreate reads those extras, binds the fourteen text fields and attaches a click handler
 * that checks the required fields in a fixed order; only when all of them pass does it call
 * Saving_AadharDetail. That method looks for an existing row with the same UID, OID and KhasraNo
 * and reports it if found; otherwise it builds column/value pairs and inserts them. Every path
 * through the save ends the activity with finish().
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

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
    BhuiyanHelper Help;
    EditText txtName,txtUid,txtGender,txtDob,txtYob,txtCo,txtLm,txtLoc, txtVtc, txtSubdist,txtDist,txtState,txtPc,txtPo;
    Button btnSaveAadhar;
    DBHelper DBhelp;
    /**
     * These are intent extras copied in onCreate, and getStringExtra gives null for an absent key.
     * The values go unchanged into the last four inserted columns, and through String.valueOf into
     * the duplicate query.
     */
    String SRNO,KhasraNo,UserId,OID;
    /**
     * Rebuilt on each save as 18 rows of {column name, value}, the form this code hands to
     * DBHelper.InsertRecord.
     */
    String[][] Aadhar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper baseclass=new BhuiyanHelper();
        // The theme is applied before setContentView so the layout inflated next picks it up.
        baseclass.SetCurrentTheme(this);

        setContentView(R.layout.activity_aadhar_entry);
        DBhelp=new DBHelper(this);
        Help=new BhuiyanHelper();
        // Without extras there is no record to attach the entry to, so the screen closes at once
        // and no views or listeners are set up.
        if(getIntent().getExtras() != null){
            UserId=getIntent().getStringExtra("UserId");
            SRNO=getIntent().getStringExtra("SRNO");
            KhasraNo=getIntent().getStringExtra("KhasraNo");
            OID=getIntent().getStringExtra("OID");
            txtName=findViewById(R.id.txt_A_Name);
            txtUid=findViewById(R.id.txt_A_Uid);
            txtGender=findViewById(R.id.txt_A_Gender);
            txtDob=findViewById(R.id.txt_A_Dob);
            txtYob=findViewById(R.id.txt_A_yob);
            txtCo=findViewById(R.id.txt_A_Co);
            txtLm=findViewById(R.id.txt_A_lm);
            txtLoc=findViewById(R.id.txt_A_loc);
            txtVtc=findViewById(R.id.txt_A_Vtc);
            txtSubdist=findViewById(R.id.txt_A_subdist);
            txtDist=findViewById(R.id.txt_A_Dist);
            txtState=findViewById(R.id.txt_A_State);
            txtPc=findViewById(R.id.txt_A_Pc);
            txtPo=findViewById(R.id.txt_A_Po);

             btnSaveAadhar=findViewById(R.id.btnAadharEntry);
            btnSaveAadhar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Required fields are checked outermost first, so only the first empty one in
                    // this order is reported. Only the name is trimmed here; the others count raw
                    // length, so a field holding only spaces passes. Yob, Lm, Loc and Po are never
                    // checked and may be left blank.
                    if (txtName.getText().toString().trim().length() > 0) {
                        if (txtUid.getText().length() > 0) {
                            if (txtGender.getText().length() > 0) {
                                if(txtDob.getText().length() > 0){
                                    if (txtCo.getText().length() > 0) {
                                        if (txtVtc.getText().length() > 0) {
                                            if (txtSubdist.getText().length() > 0) {
                                                if (txtDist.getText().length() > 0) {
                                                    if (txtState.getText().length() > 0) {
                                                        // The UID is trimmed before saving. A value of only
                                                        // spaces passes the check above but arrives empty,
                                                        // which takes the toast branch in
                                                        // Saving_AadharDetail.
                                                        if (txtPc.getText().length() > 0) {                                                            Saving_AadharDetail(txtUid.getText().toString().trim());
                                                        }
                                                        else {
                                                            Help.WarnSnackBar(btnSaveAadhar,"पिनकोड प्रविष्ट करें..");
                                                        }
                                                    }
                                                    else {
                                                        Help.WarnSnackBar(btnSaveAadhar,"राज्य प्रविष्ट करें..");
                                                    }
                                                }
                                                else {
                                                    Help.WarnSnackBar(btnSaveAadhar,"जिला प्रविष्ट करें..");
                                                }
                                            }
                                            else {
                                                Help.WarnSnackBar(btnSaveAadhar,"ब्लॉक / तहसील प्रविष्ट करें..");
                                            }
                                        }
                                        else {
                                            Help.WarnSnackBar(btnSaveAadhar,"ग्राम / शहर प्रविष्ट करें..");
                                        }
                                    }
                                    else {
                                        Help.WarnSnackBar(btnSaveAadhar,"पिता / पति का नाम प्रविष्ट करें..");
                                    }
                                }
                                else {
                                    Help.WarnSnackBar(btnSaveAadhar,"जन्म दिनाँक प्रविष्ट करें..");
                                }
                            }
                            else {
                                Help.WarnSnackBar(btnSaveAadhar,"लिंग प्रविष्ट करें..");
                            }
                        }
                        else {
                            Help.WarnSnackBar(btnSaveAadhar,"आधार नंबर प्रविष्ट करें..");
                        }
                    }
                    else {
                        Help.WarnSnackBar(btnSaveAadhar,"नाम प्रविष्ट करें..");
                    }
                }
            });

        }
        else {
            finish();
        }
    }

    private void Saving_AadharDetail(String AadharNo) {
        // Empty only when the UID field held nothing but whitespace, because the caller already
        // required a non-zero raw length.
        if(AadharNo.length()>0){
            // single quotes are doubled so the values stay inside their SQL literals
            Cursor cur=DBhelp.getDataByQuery("Select * from T_Aadhar where UID='"+AadharNo.replace("'","''")+"' and OID='"+String.valueOf(OID).replace("'","''")+"' and KhasraNo='"+String.valueOf(KhasraNo).replace("'","''")+"'");
            // column name / value pairs for T_Aadhar
             Aadhar=new String[18][2];
            // A match on UID, OID and KhasraNo together counts as a duplicate, so the same UID
            // under another khasra or OID is inserted as a new row. String.valueOf turns a null
            // extra into the text "null", so such a query compares against that literal.
            if (cur.getCount()>0){
                cur.moveToFirst();
                // Shows the stored name and UID from the first matching row rather than the values
                // just typed.
                Help.WarnSnackBar(btnSaveAadhar,"नाम : "+cur.getString(cur.getColumnIndex("Name"))
                        +"\nआधार न\u0970 : " +cur.getString(cur.getColumnIndex("Uid"))+" ,\n\n"+"\t"+"आधार पहले से मौजूद है..");
                cur.close();
                finish();
            }
            else {
                // The cursor is closed in both branches before any further work, so it is released
                // whether or not a duplicate was found.
                cur.close();

                // Form values are trimmed as they are stored. Because optional fields were never
                // checked, a blank one goes in as an empty string; for example, an empty Yob field
                // gives "".
                Aadhar[0][0]= "Uid";
                Aadhar[0][1]=AadharNo;

                Aadhar[1][0]= "Name";
                Aadhar[1][1]=txtName.getText().toString().trim();

                Aadhar[2][0]= "Gender";
                Aadhar[2][1]=txtGender.getText().toString().trim();

                Aadhar[3][0]= "Dob";
                Aadhar[3][1]=txtDob.getText().toString().trim();

                Aadhar[4][0]= "Yob";
                Aadhar[4][1]=txtYob.getText().toString().trim();

                Aadhar[5][0]= "Co";
                Aadhar[5][1]=txtCo.getText().toString().trim();

                Aadhar[6][0]= "Lm";
                Aadhar[6][1]=txtLm.getText().toString().trim();

                Aadhar[7][0]= "Loc";
                Aadhar[7][1]=txtLoc.getText().toString().trim();

                Aadhar[8][0]= "Vtc";
                Aadhar[8][1]=txtVtc.getText().toString().trim();

                Aadhar[9][0]= "Dist";
                Aadhar[9][1]=txtDist.getText().toString().trim();

                Aadhar[10][0]= "State";
                Aadhar[10][1]=txtState.getText().toString().trim();

                Aadhar[11][0]= "Pc";
                Aadhar[11][1]=txtPc.getText().toString().trim();

                Aadhar[12][0]= "Po";
                Aadhar[12][1]=txtPo.getText().toString().trim();

                Aadhar[13][0]= "Subdist";
                Aadhar[13][1]=txtSubdist.getText().toString().trim();

                // The last four pairs come from the intent, not the form, and link the row to the
                // record this screen was opened for.
                Aadhar[14][0]= "Srno";
                Aadhar[14][1]=SRNO;

                Aadhar[15][0]= "KhasraNo";
                Aadhar[15][1]=KhasraNo;

                Aadhar[16][0]= "UserId";
                Aadhar[16][1]=UserId;

                Aadhar[17][0]= "OID";
                Aadhar[17][1]=OID;

                // InsertRecord reports its result as a boolean. Either way the activity then
                // finishes, so after a failed insert the user must reopen the screen to try again.
                if(DBhelp.InsertRecord("T_Aadhar",Aadhar)){
                    Help.SuccessSnackBar(btnSaveAadhar,"नाम  : "+txtName.getText().toString().trim()+",\nआधार नं : "+AadharNo +" ,\n\n"+"\t"+"आधार के लिए सुरक्षित किया गया");
                    finish();
                }
                else {
                    Help.ErrorSnackBar(btnSaveAadhar,"आधार स्कैन सुरक्षित नहीं किया गया, पुनः प्रयास करें");
                    finish();
                }
            }

        }
        else {
            // Like the duplicate and insert outcomes, this path closes the screen, so no form
            // state is kept for another attempt.
            Toast.makeText(this,"आधार स्कैन नहीं किया गया, कृपया पुनः प्रयास करें..",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
