/*
 * Collects and saves an owner's guardian details. It starts from a column/value array passed in by
 * the previous screen, and prefills four name fields from tagged segments of a "ServiceResult"
 * extra. On save, it checks that the two name fields are filled and writes the four fields plus a
 * "Y" flag into fixed rows of the array. It then updates the T_Owner row whose id is in row 23, or
 * inserts a new row when that id is empty or not found, and closes. The options menu offers a
 * logout that returns to Home on a fresh task.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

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
    EditText txtPname, txtPsurname, txtPFname, txtPFsurname;
    Button btnSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_screen_two_palak);

        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        txtPname = (EditText)findViewById(R.id.txt_PalakName);
        txtPsurname = (EditText)findViewById(R.id.txt_PalakSurName);
        txtPFname = (EditText)findViewById(R.id.txt_PalakFName);
        txtPFsurname = (EditText)findViewById(R.id.txt_PalakFSurName);

        // Fixed 29 rows of {column, value} pairs that DBHelper receives whole. The save handler
        // writes straight into rows 22 and 24–27 and reads row 23. Rows beyond the incoming column
        // count stay null.
        final String Arr[][] = new String[29][2];

        if (getIntent().getExtras() != null)
        {
            String OwnerName = getIntent().getStringExtra("ServiceResult");
            String[] arrcol = getIntent().getStringArrayExtra("ARRCOL");
            String[] arrval = getIntent().getStringArrayExtra("ARRVAL");

            // Copies pairs by index, so ARRVAL must have at least as many entries as ARRCOL.
            for(int i=0; i<arrcol.length; i++) {
                Arr[i][0] = arrcol[i];
                Arr[i][1] = arrval[i];
            }

            // Each field takes the text after the first opening tag, cut at its closing tag. For
            // "<OPNAME>Ram</OPNAME>", splitting on "<OPNAME>" gives ["", "Ram</OPNAME>"], and [1]
            // split on "</OPNAME>" gives ["Ram"], so [0] is "Ram". All four tag pairs must be
            // present in a non-empty result.
            if(!OwnerName.equals(""))
            {
                txtPname.setText(OwnerName.split("<OPNAME>")[1].split("</OPNAME>")[0]);  //Name
                txtPsurname.setText(OwnerName.split("<OPNAME1>")[1].split("</OPNAME1>")[0]);  //SurName
                txtPFname.setText(OwnerName.split("<OPFNAME>")[1].split("</OPFNAME>")[0]);  //Pita ka Name
                txtPFsurname.setText(OwnerName.split("<OPFANME1>")[1].split("</OPFANME1>")[0]);  //Pita ka SurName
            }
        }
        else
        {
            // finish() does not return from onCreate, so the save button below is still wired up.
            finish();
        }
        btnSave = (Button) findViewById(R.id.btn_Save_OwnerDetail_withPalak);
        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The name is checked first, then the father's name. Both surname fields may be
                // left empty and are saved as empty strings.
                if(txtPname.getText().toString().length()>0)
                {
                    if(txtPFname.getText().toString().length()>0)
                    {
                        Arr[22][1] = txtPname.getText().toString();
                        Arr[24][1] = txtPFname.getText().toString();
                        Arr[25][1] = txtPsurname.getText().toString();
                        Arr[26][1] = "Y";
                        Arr[27][1] = txtPFsurname.getText().toString();

                        // Row 23 carries the owner id from the previous screen. An empty id skips
                        // the lookup and always inserts.
                        String ownerid = Arr[23][1];    //owner id...
                        if(!ownerid.equals(""))
                        {
                            // Single quotes are doubled to keep the id inside the SQL literal; for
                            // example, a'b becomes a''b.
                            Cursor c = dbhelp.getDataByQuery("Select * from T_Owner where id='" + ownerid.replace("'", "''") + "'");
                            if(c.getCount() > 0)
                            {
                                dbhelp.UpdateRecord("T_Owner", Arr, "id", ownerid); //owner id...
                                help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                                // The cursor is closed on both branches. On this branch it is
                                // closed after the update; on the insert branch, before it.
                                c.close();
                            }
                            else
                            {
                                c.close();
                                dbhelp.InsertRecord("T_Owner", Arr);
                                help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                            }
                        }
                        else
                        {
                            dbhelp.InsertRecord("T_Owner", Arr);
                            help.SuccessSnackBar(btnSave, "भू-स्वामी जानकारी सुरक्षित किया गया");
                        }

                        // Reached after every save path, so the screen closes right after the
                        // snackbar is shown.
                        finish();
                    }
                    else
                    {
                        help.WarnSnackBar(btnSave, "पालक के पिता का नाम प्रविष्ट करें");
                        txtPFname.requestFocus();
                    }
                }
                else
                {
                    help.WarnSnackBar(btnSave, "पालक का नाम प्रविष्ट करें");
                    txtPname.requestFocus();
                }
            }
        });
    }

    //Logout Options...
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_Logout)
        {
            LogoutDialog();
        }
        // The superclass still gets every item, including logout.
        return super.onOptionsItemSelected(item);
    }
    private void LogoutDialog()
    {
        // The negative button has no listener, so it only dismisses the dialog.
        AlertDialog LogoutAlertDialog = new AlertDialog.Builder(this)
                    .setTitle("Login Exit?")
                    .setMessage("क्या आप लॉग आउट होना चाहते है?")
                    .setIcon(R.drawable.logout)
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1)
                {
                    // Closes this activity first. Home is then started with NEW_TASK and
                    // CLEAR_TASK, which empties the back stack so Home is left as the only screen.
                    PatScreenTwoPalak.super.onBackPressed();

                    Intent backtologin = new Intent(getApplicationContext(), Home.class);
                    backtologin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(backtologin);

                }
            }).create();
            LogoutAlertDialog.show();
    }

}
