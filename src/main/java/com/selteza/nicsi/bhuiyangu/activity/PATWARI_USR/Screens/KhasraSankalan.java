/*
 * Lets a user pick a village and submit a new khasra number to a SOAP service. On start it runs a
 * background task that fetches the village list as XML. FillGramSpinner turns that XML into
 * spinner rows and a parallel array of vsrno codes, and picking a row stores its code in
 * SelectedGram. The save button checks the village and the typed text, then reuses the same
 * AsyncCallWS class for the submit call. MethodCalled must be set before each execute, because
 * both doInBackground and onPostExecute switch on it; ServiceResult carries the reply from the
 * background thread to the UI thread.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KhasraSankalan extends AppCompatActivity {
    TransparentProgressDialog PDialog;
    DBHelper dbhelp;
    BhuiyanHelper help;
    /**
     * MethodCalled picks the branch in AsyncCallWS and ServiceResult holds the latest raw reply.
     * SelectedGram holds the vsrno of the chosen spinner row, and it is "0" for the prompt row.
     */
    public String UserId, ServiceResult, MethodCalled, SelectedGram, IPAddress, NewKhasra;
    Spinner spn_SNKLN_Gram;
    Button btn_Save_Khasra;
    EditText txt_NewKhasra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_khasra_sankalan);
        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        spn_SNKLN_Gram = findViewById(R.id.spn_SNKLN_Gram);
        btn_Save_Khasra = findViewById(R.id.btn_Save_Khasra);
        txt_NewKhasra = findViewById(R.id.txt_NewKhasra);

        // UserId comes from the "UserId" extra, and the village fetch starts right away. When
        // there are no extras at all, the activity is finished.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            UserId = intent.getStringExtra("UserId");
            MethodCalled = "FillGram";
            try {
                new AsyncCallWS().execute();
            } catch (Exception e) {
            }
        } else {
            finish();
        }
        if (UserId != "") {
            btn_Save_Khasra.setOnClickListener(v -> {
                // SelectedGram is null until the village list has loaded and a row is chosen, and
                // "0" when the prompt row is chosen. Both cases are refused here.
                if (SelectedGram == null || SelectedGram.equals("0")) {
                    help.WarnSnackBar(btn_Save_Khasra, "कृपया ग्राम चुनें ..");
                    spn_SNKLN_Gram.requestFocus();
                } else if (txt_NewKhasra.getText().length() > 0) {
                    String str = txt_NewKhasra.getText().toString().trim();
                    // The character class matches any ASCII letter, a backslash, the listed
                    // symbols, a space or a hyphen, so one such character anywhere makes find()
                    // succeed and rejects the entry. For example "12/3" passes because '/' is not
                    // in the class, while "12A" fails on the letter.
                    String checkReg2 = "[a-zA-Z$&+,:;=\\\\?@#|'<>.^*()%! -]";
                    Pattern p;
                    p = Pattern.compile(checkReg2);
                    Matcher m = p.matcher(str);
                    if (!m.find()) {
                        // The IP address and the trimmed text are stored in fields before the task
                        // starts, because doInBackground reads them from there and not from the
                        // views.
                        IPAddress = Utils.getIPAddress(true);
                        NewKhasra = txt_NewKhasra.getText().toString().trim();
                        MethodCalled = "ADDKHASRA";
                        try {
                            new AsyncCallWS().execute();
                        } catch (Exception ignored) {

                        }
                    } else {
                        help.WarnSnackBar(btn_Save_Khasra, "प्रविष्ट नया खसरा मान्य नहीं है! कृपया निम्न चिन्हों का उपयोग न करे ($&+,:;=\\\\?@#|'<>.^*()%! -)");
                        // The rejected text is cleared so the user types the number again from
                        // scratch.
                        txt_NewKhasra.setText("");
                        txt_NewKhasra.requestFocus();
                    }
                } else {
                    help.WarnSnackBar(btn_Save_Khasra, "कृपया खसरा नंबर प्रविष्ट करे ..");
                    txt_NewKhasra.requestFocus();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        new AlertDialog.Builder(this).setTitle("Login Exit?")
                .setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout)
                .setNegativeButton(" नहीं ", null)
                .setPositiveButton(" हाँ ", (dialog, which) -> {
                    super.onBackPressed();
                    // The two flags clear the current task's back stack, so Home starts as the
                    // only screen and back navigation cannot reach this activity.
                    Intent intent = new Intent(getApplicationContext(), Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }).create().show();
    }

    /**
     * Runs one service call per execute on a background thread, chosen by MethodCalled. Each run
     * shows the progress dialog in onPreExecute and dismisses it in onPostExecute, even when the
     * reply is null.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(KhasraSankalan.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            switch (MethodCalled) {
                case "FillGram":
                    // UserId carries the district, tehsil and halka codes at fixed positions
                    String[][] parameter1 = new String[3][2];
                    parameter1[0][0] = "distID";
                    // UserId needs at least 7 characters. For example "ABC0102345" gives distID
                    // "01", tehID "02" and halkaID "345".
                    parameter1[0][1] = UserId.substring(3, 5);
                    parameter1[1][0] = "tehID";
                    parameter1[1][1] = UserId.substring(5, 7);
                    parameter1[2][0] = "halkaID";
                    parameter1[2][1] = UserId.substring(7);
                    ServiceResult = help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka", parameter1, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                    break;
                case "ADDKHASRA":
                    String[][] parameter2 = new String[5][2];
                    parameter2[0][0] = "Vsrno";
                    parameter2[0][1] = SelectedGram;
                    parameter2[1][0] = "KhasraNo";
                    parameter2[1][1] = NewKhasra;
                    parameter2[2][0] = "Userid";
                    parameter2[2][1] = UserId;
                    parameter2[3][0] = "IMEI";
                    parameter2[3][1] = "12345";
                    parameter2[4][0] = "IPAddress";
                    parameter2[4][1] = IPAddress;
                    ServiceResult = help.GetServiceResult("New_Khasra_Sankalan", parameter2, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null reply skips both branches, so the spinner stays empty or the typed khasra
            // stays in place, but the dialog is still dismissed.
            if (ServiceResult != null) {
                switch (MethodCalled) {
                    case "FillGram":
                        FillGramSpinner(ServiceResult);
                        break;
                    case "ADDKHASRA":
                        // The service's reply text is shown as it is, whatever it says, and the
                        // input is then cleared for the next number.
                        Toast.makeText(KhasraSankalan.this, ServiceResult, Toast.LENGTH_SHORT).show();
                        txt_NewKhasra.setText("");
                        txt_NewKhasra.requestFocus();
                        break;
                }
            }
            PDialog.dismiss();
        }
    }

    private void FillGramSpinner(String ResultXml) {
        // In each split array, element 0 is the text before the first tag, so it is overwritten
        // with the prompt row; every later element starts with a value and is cut at its closing
        // tag. For example, a reply holding one village with vsrno 77 yields names [prompt, that
        // village] and codes ["0", "77"]. The three arrays are indexed together, so each record
        // must carry all three tags.
        String[] SearchVillNos = ResultXml.split("<villno>");
        String[] SearchVSRNos = ResultXml.split("<vsrno>");
        String[] SearchVillName = ResultXml.split("<villcdname>");

        if (SearchVillNos.length >= 1) {
            for (int i = 0; i < SearchVillNos.length; i++) {
                if (i == 0) {
                    SearchVillNos[i] = "0";
                    SearchVSRNos[i] = "0";
                    SearchVillName[i] = "- कृपया ग्राम चुनें -";
                } else {
                    SearchVillNos[i] = SearchVillNos[i].split("</villno>")[0];
                    SearchVSRNos[i] = SearchVSRNos[i].split("</vsrno>")[0];
                    SearchVillName[i] = SearchVillName[i].split("</villcdname>")[0];
                }
            }
            // The spinner shows the names, and the listener maps the chosen position back to the
            // vsrno at the same index, so the arrays must stay aligned.
            ArrayAdapter<String> VillageAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, SearchVillName);
            spn_SNKLN_Gram.setAdapter(VillageAdapter);
            spn_SNKLN_Gram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SelectedGram = SearchVSRNos[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else
            finish();
    }
}
