/*
 * An Android screen that fills the Palak name fields of a T_Owner record and saves the record to
 * the local database. onCreate copies the column/value arrays passed in the intent into a 29-row
 * table and prefills the fields from a tagged result string. The save button checks the required
 * fields, writes fixed rows of that table, and then updates or inserts T_Owner before closing. The
 * options menu adds a logout entry that confirms before going back to Home.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class PatScreenTwoPalak extends AppCompatActivity {

    DBHelper dbhelp;
    BhuiyanHelper help;
    Button btnSave;
    EditText txtPname,txtPsurname,txtPFname,txtPFsurname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper helper = new BhuiyanHelper();
        helper.SetCurrentTheme(PatScreenTwoPalak.this);
        setContentView(R.layout.activity_pat_screen_two_palak);
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        txtPname = (EditText)findViewById(R.id.txt_PalakName);
        txtPsurname = (EditText)findViewById(R.id.txt_PalakSurName);
        txtPFname = (EditText)findViewById(R.id.txt_PalakFName);
        txtPFsurname = (EditText)findViewById(R.id.txt_PalakFSurName);

        // Each row holds a column name in [i][0] and its value in [i][1]. The save handler writes
        // rows 22 to 27 by fixed index, so the caller's ARRCOL order must put those columns there.
        // ARRCOL can have at most 29 entries.
        final String[][] Arr = new String[29][2];

        if(getIntent().getExtras()!=null){

            String strRes = getIntent().getStringExtra("ServiceResult");
            String[] arrcol = getIntent().getStringArrayExtra("ARRCOL");
            String[] arrval = getIntent().getStringArrayExtra("ARRVAL");

            // ARRVAL must be at least as long as ARRCOL, because each index i is read from both
            // arrays.
            for(int i=0;i<arrcol.length;i++){
                Arr[i][0]=arrcol[i];
                Arr[i][1]=arrval[i];
            }
            // Each field takes the text between an opening and closing tag. For example,
            // "<OPNAME>Ram</OPNAME>" yields "Ram". Every one of the four tags must be present
            // whenever the string is non-empty.
            if(!strRes.equals("")) {
                txtPname.setText(strRes.split("<OPNAME>")[1].split("</OPNAME>")[0]);
                txtPsurname.setText(strRes.split("<OPNAME1>")[1].split("</OPNAME1>")[0]);
                txtPFname.setText(strRes.split("<OPFNAME>")[1].split("</OPFNAME>")[0]);
                txtPFsurname.setText(strRes.split("<OPFANME1>")[1].split("</OPFANME1>")[0]);

            }

        }else{
            finish();
        }

        btnSave = (Button)findViewById(R.id.btn_Save_OwnerDetail_withPalak);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Palak name and father name are required, and the two surname fields may
                // stay empty. A missing required field shows a warning and moves focus to that
                // field.
                if(txtPname.getText().toString().length()>0){
                    if(txtPFname.getText().toString().length()>0){
                        Arr[22][1]=txtPname.getText().toString();
                        Arr[24][1]=txtPFname.getText().toString();
                        Arr[25][1]=txtPsurname.getText().toString();
                        // Row 26 is set to "Y" on every save.
                        Arr[26][1]="Y";
                        Arr[27][1]=txtPFsurname.getText().toString();

                        // Row 23 carries the owner id. An empty id always inserts a new row.
                        // Otherwise a lookup decides between updating the existing row and
                        // inserting a new one.
                        String OId = Arr[23][1];
                        if(!OId.equals("")){
                            // Single quotes in the id are doubled so the id stays inside the SQL
                            // string literal.
                            Cursor csr = dbhelp.getDataByQuery("Select * from T_Owner where id='"+OId.replace("'", "''")+"'");
                            if(csr.getCount()>0){
                                dbhelp.UpdateRecord("T_Owner",Arr,"id",OId);
                                help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                                // The cursor is closed on both branches after its count is read.
                                csr.close();
                            }else{
                                csr.close();
                                dbhelp.InsertRecord("T_Owner",Arr);
                                help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                            }
                        }else{
                            dbhelp.InsertRecord("T_Owner",Arr);
                            help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                        }
                            // The screen closes after any of the three save paths.
                            finish();
                    }else{
                        help.WarnSnackBar(btnSave, "पालक के पिता का नाम प्रविष्ट करें");
                        txtPFname.requestFocus();
                    }
                }else{
                    help.WarnSnackBar(btnSave, "पालक का नाम प्रविष्ट करें");
                    txtPname.requestFocus();
                }



            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The logout item opens a confirmation dialog, and every item is also passed on to the
        // superclass.
        if (id == R.id.action_Logout) {
            LogoutDialog();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Choosing "no" only dismisses the dialog. Choosing "yes" pops this screen, then starts Home
     * with NEW_TASK and CLEAR_TASK, so the back stack is cleared and Back cannot return here.
     */
    private void LogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        PatScreenTwoPalak.super.onBackPressed();
                        Intent intent = new Intent(getApplicationContext(), Home.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }).create().show();

    }
}
