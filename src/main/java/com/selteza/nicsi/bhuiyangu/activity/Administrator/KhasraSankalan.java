/*
 * Lets a user pick a village and submit a new khasra number to a SOAP service. onCreate reads
 * UserId from the intent and runs AsyncCallWS with MethodCalled set to "FillGram". The reply fills
 * the village spinner, and each selection sets SelectedGram. The save button validates the typed
 * number, sets NewKhasra, IPAddress and MethodCalled to "ADDKHASRA", then runs the same task.
 * Because these activity fields carry each request and response between the click handler, the
 * background thread and onPostExecute, MethodCalled must be set before every execute.
 */
package com.selteza.nicsi.bhuiyangu.activity.Administrator;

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
     /**
      * Fields shared with AsyncCallWS: MethodCalled picks which service call doInBackground makes
      * and how onPostExecute treats ServiceResult, the raw reply text.
      */
     DBHelper dbhelp;BhuiyanHelper help;public String MethodCalled,ServiceResult,NewKhasra,SelectedGram,UserId;public String IPAddress;
     TransparentProgressDialog PDialog;
    Spinner spn_SNKLN_Gram;Button btn_Save_Khasra;EditText txt_NewKhasra;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khasra_sankalan);
        dbhelp=new DBHelper(this);help=new BhuiyanHelper();
        spn_SNKLN_Gram=(Spinner)findViewById(R.id.spn_SNKLN_Gram);
        btn_Save_Khasra=(Button)findViewById(R.id.btn_Save_Khasra);
        txt_NewKhasra=(EditText)findViewById(R.id.txt_NewKhasra);
        // Without extras the activity closes at once; the "UserId" extra is later cut into
        // district, tehsil and halka codes by fixed positions.
        if (getIntent().getExtras()!=null){UserId=getIntent().getStringExtra("UserId");
            MethodCalled="FillGram";
            try{new AsyncCallWS().execute();}catch(Exception ignored){}
        } else{finish();}
        if (UserId!=""){
            btn_Save_Khasra.setOnClickListener(v -> {

                if(txt_NewKhasra.getText().length()>0){
                    String input=txt_NewKhasra.getText().toString().trim();
                    // The class matches one ASCII letter or one of the listed symbols, space and
                    // hyphen included, and find() succeeds if any single one appears anywhere.
                    // Only input free of all of them is sent: "12/3" passes because digits and '/'
                    // are not in the class, while "12A" or "12.3" is rejected.
                    String MATCH_CHARS = "[a-zA-Z$&+,:;=\\\\?@#|'<>.^*()%! -]";Pattern pattern = Pattern.compile(MATCH_CHARS);
                    Matcher search = pattern.matcher(input);
                    // The village is checked first: SelectedGram is null until the spinner reports
                    // a selection, and "0" when the prompt entry is chosen.
                    if(SelectedGram==null||SelectedGram.equals("0")){help.WarnSnackBar(btn_Save_Khasra,"- कृपया ग्राम चुनें -");}
                    else if(!search.find())
                    {
                        // The IP is read here at click time and reaches the background thread
                        // through the field.
                        IPAddress=Utils.getIPAddress(true);
                        NewKhasra=txt_NewKhasra.getText().toString().trim();
                        MethodCalled="ADDKHASRA";
                        try{new AsyncCallWS().execute();}catch(Exception ignored){}
                    }
                    else{help.WarnSnackBar(btn_Save_Khasra,"प्रविष्ट नया खसरा मान्य नहीं है! कृपया निम्न चिन्हों का उपयोग न करे ($&+,:;=\\\\?@#|'<>.^*()%! -)");
                        txt_NewKhasra.setText("");txt_NewKhasra.requestFocus();}
                }
                else{help.WarnSnackBar(btn_Save_Khasra,"कृपया खसरा नंबर प्रविष्ट करे ..");
                    txt_NewKhasra.requestFocus();}
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {switch(item.getItemId()){case R.id.action_Logout:LogoutDialog();}return super.onOptionsItemSelected(item);}
    private void LogoutDialog() {
        new AlertDialog.Builder(this).setTitle("Login Exit?").setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout).setNegativeButton(" नहीं ", null)
                .setPositiveButton(" हाँ ", (arg0, arg1) -> {
                    // super.onBackPressed closes this screen, and the flags start Home in a new
                    // task with the old one cleared, so Back cannot return here.
                    super.onBackPressed();
                    Intent i = new Intent(getApplicationContext(), Home.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }).create().show();
    }
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // A new progress dialog is made for each run and dismissed in onPostExecute whatever
            // the result.
            Log.i("Response", "onPreExecute");PDialog=new TransparentProgressDialog(KhasraSankalan.this);PDialog.show();}
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Runs off the UI thread and reads only the fields set before execute().
            switch (MethodCalled){
                case "FillGram":
                    // UserId must have at least 7 characters: characters 3–4 become distID, 5–6
                    // tehID and 7 onward halkaID. For "abc1203045" that gives "12", "03" and
                    // "045".
                    String[][] Param_Villages=new String[3][2];Param_Villages[0][0]="distID";Param_Villages[0][1]=UserId.substring(3,5);
                    Param_Villages[1][0]="tehID";Param_Villages[1][1]=UserId.substring(5,7);Param_Villages[2][0]="halkaID";Param_Villages[2][1]=UserId.substring(7);
                    ServiceResult= help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka",Param_Villages,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());break;
                case "ADDKHASRA":
                    // Vsrno is the vsrno value of the village chosen in the spinner, not its
                    // villno.
                    String[][] Param_New_Khasra_Sankalan=new String[5][2];Param_New_Khasra_Sankalan[0][0]="Vsrno";Param_New_Khasra_Sankalan[0][1]=SelectedGram;
                    Param_New_Khasra_Sankalan[1][0]="KhasraNo";Param_New_Khasra_Sankalan[1][1]=NewKhasra;
                    Param_New_Khasra_Sankalan [2][0]="Userid";Param_New_Khasra_Sankalan[2][1]=UserId;
                    Param_New_Khasra_Sankalan [3][0]="IMEI";Param_New_Khasra_Sankalan[3][1]="12345";
                    Param_New_Khasra_Sankalan [4][0]="IPAddress";Param_New_Khasra_Sankalan[4][1]=IPAddress;
                    ServiceResult=help.GetServiceResult("New_Khasra_Sankalan",Param_New_Khasra_Sankalan,dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());break;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null reply skips the UI update, but the dialog is still dismissed below.
            if(ServiceResult!=null){
                switch (MethodCalled){
                    case "FillGram":FillGramSpinner(ServiceResult);break;
                    // The service's reply text is shown unchanged, and the field is cleared for
                    // the next entry.
                    case "ADDKHASRA":Toast.makeText(KhasraSankalan.this,ServiceResult,Toast.LENGTH_SHORT).show();
                        txt_NewKhasra.setText("");txt_NewKhasra.requestFocus();break;
                }
            }
            PDialog.dismiss();
        }
    }
    private void FillGramSpinner(String result) {
        // The reply is parsed by plain string splitting on tag text, not by an XML parser.
        String vil="<villno>",vil1="</villno>",vsr="<vsrno>",vsr1="</vsrno>",vn="<villcdname>",vn1="</villcdname>";
        // After a split on an opening tag, element 0 is the text before the first tag, and element
        // i starts with record i's value followed by its closing tag. The three arrays are read in
        // parallel, which assumes every record carries all three tags.
        String[] vilnos=result.split(vil);
        String[] vsrnos=result.split(vsr);
        String[] vname=result.split(vn);
        if (vilnos.length >= 1) {
            // the part before the first tag becomes the "select village" prompt entry
            for (int i=0;i<vilnos.length;i++){if (i==0){vilnos[i]="0";vsrnos[i]="0";vname[i]="- कृपया ग्राम चुनें -";}else {vilnos[i]=vilnos[i].split(vil1)[0];vsrnos[i]=vsrnos[i].split(vsr1)[0];vname[i]=vname[i].split(vn1)[0];}}
            // Rows show names only; a row's position indexes back into vsrnos.
            ArrayAdapter<String> adpt_Type = new ArrayAdapter<>(getApplicationContext(),R.layout.listlayout, R.id.txtListItem, vname);
            spn_SNKLN_Gram.setAdapter(adpt_Type);
            spn_SNKLN_Gram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Position 0 stores "0", which the save handler treats as no village chosen.
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {SelectedGram=vsrnos[pos];}
                public void onNothingSelected(AdapterView<?> arg0) {}
            });
        }
        else {finish();}

    }
}
