/*
 * Lets the logged-in user pick a village and then lists that village's incomplete mutations, both
 * fetched from a SOAP service. onCreate takes district, tehsil and halka codes from fixed
 * positions in UserId, sets MethodCalled to "FillGram" and runs AsyncCallWS. The task picks the
 * web method from MethodCalled, stores the raw reply in ServiceResult, and onPostExecute hands it
 * to FillGramSpinner or FillINCMutation. Choosing a village sets SelSrno and reruns the task with
 * "GETINCMUT", whose parsed arrays MyListAdapter then shows. MethodCalled and ServiceResult are
 * fields shared by every task run, so each run acts on whichever method name was set last.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.ColValKVM;

import java.util.ArrayList;
import java.util.List;

/*All incomplete mutation list will be displayed village wise on the basis of login user*/

public class IncmpltMutationList extends AppCompatActivity {

    /**
     * Holds either "FillGram" or "GETINCMUT"; doInBackground and onPostExecute compare it by
     * reference against the same literals assigned in this class.
     */
    String MethodCalled;
    String SDist, STehsil, SHalka, ServiceResult, SelSrno, UserId;

    Spinner spnVillage;
    LinearLayout HeaderList;
    TransparentProgressDialog PDialog;
    DBHelper DBhelp;
    BhuiyanHelper Help;

    ListView LstIncmMut;
    /**
     * Parallel arrays filled by FillINCMutation, where index i of each describes the same list
     * row; they stay null until the first village reply with a name arrives.
     */
    String[] OwnerName, MutNo, NewKhasra;
    MyListAdapter myListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_incmplt_mutation_list);
        Help = new BhuiyanHelper();
        DBhelp = new DBHelper(IncmpltMutationList.this);
        spnVillage = findViewById(R.id.spnVillage);
        LstIncmMut = findViewById(R.id.IncmpltMutLst);
        HeaderList = findViewById(R.id.HeaderList);
        myListAdapter = new MyListAdapter();
        if (getIntent().getExtras() != null) {
            UserId = getIntent().getStringExtra("UserId");
            // Characters 3–4 give the district, 5–6 the tehsil and the rest the halka, so
            // "abc0102123" gives "01", "02" and "123". A UserId shorter than 7 characters throws
            // here, and the parseInt call just yields the length itself.
            SDist = UserId.substring(3, 5);
            STehsil = UserId.substring(5, 7);
            SHalka = UserId.substring(7, Integer.parseInt("" + UserId.length()));
        }

        // The village list must load first, because SelSrno for the mutation call only comes from
        // a spinner selection.
        MethodCalled = "FillGram";
        new AsyncCallWS().execute();
    }

    private void FillGramSpinner(String Result) {
        // Splitting the whole reply on each opening tag puts the text before the first tag at
        // index 0 and one record per later index. The four arrays line up only if every village
        // carries all four tags. A reply with two villages gives arrays of length 3. A reply
        // without any village tag closes the screen.
        if (Result.contains("<villno>")) {
            String[] Gram = Result.split("<villno>");
            String[] GramSrno = Result.split("<vsrno>");
            String[] GramName = Result.split("<villcdname>");
            String[] GramNaksha = Result.split("<checkNaksha>");

            if (Gram.length >= 1) {
                for (int i = 0; i < Gram.length; i++) {
                    // Index 0 holds only the text before the first tag, so it becomes the prompt
                    // entry, which the listener below ignores.
                    if (i == 0) {
                        Gram[i] = "0";
                        GramSrno[i] = "0";
                        GramName[i] = "- ग्राम चुनें -";
                        GramNaksha[i] = "N";
                    } else {
                        Gram[i] = Gram[i].split("</villno>")[0];
                        GramSrno[i] = GramSrno[i].split("</vsrno>")[0];
                        GramName[i] = GramName[i].split("</villcdname>")[0];
                        GramNaksha[i] = GramNaksha[i].split("</checkNaksha>")[0];
                    }
                }
                spnVillage.setVisibility(View.VISIBLE);
                ArrayAdapter aa = new ArrayAdapter(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, GramName);
                spnVillage.setAdapter(aa);

                spnVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the prompt, so it hides the header instead of calling the
                        // service.
                        if (i > 0) {
                            SelSrno = GramSrno[i];
                            MethodCalled = "GETINCMUT";
                            new AsyncCallWS().execute();
                        } else
                            HeaderList.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } else
            finish();
    }

    /**
     * Each array has one slot fewer than its split result because split index 0 is the text before
     * the first tag. The loop is bounded by the name count, so each record is expected to carry
     * all three tags.
     */
    private void FillINCMutation(String Result) {
        if (Result.contains("<name>")) {
            String[] name = Result.split("<name>");
            String[] khasranolst = Result.split("<khasrano>");
            String[] Mutno = Result.split("<Mut_No>");

            OwnerName = new String[name.length - 1];
            NewKhasra = new String[khasranolst.length - 1];
            MutNo = new String[Mutno.length - 1];

            for (int i = 0; i < name.length - 1; i++) {
                OwnerName[i] = name[i + 1].split("</name>")[0];
                NewKhasra[i] = khasranolst[i + 1].split("</khasrano>")[0];
                MutNo[i] = Mutno[i + 1].split("</Mut_No>")[0];
             }
            // Setting the adapter again makes the list redraw from the newly filled arrays.
            LstIncmMut.setAdapter(myListAdapter);
            HeaderList.setVisibility(View.VISIBLE);

        } else {
            Toast.makeText(IncmpltMutationList.this, "चयनित ग्राम मे अपूर्ण अभिलेख मौजूद नहीं है कृपया अन्य ग्राम चयन करें..", Toast.LENGTH_SHORT).show();
            HeaderList.setVisibility(View.INVISIBLE);
            // Resetting to the prompt fires the selection listener with position 0, which hides
            // the header again.
            spnVillage.setSelection(0);
            spnVillage.requestFocus();
        }
    }

    /**
     * Runs one web call per execution. The progress dialog is created before the call and
     * dismissed after it whatever the reply.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(IncmpltMutationList.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");

            if (MethodCalled == "FillGram") {
                List<ColValKVM> fillGram = new ArrayList<ColValKVM>();
                fillGram.add(new ColValKVM("distID", SDist));
                fillGram.add(new ColValKVM("tehID", STehsil));
                fillGram.add(new ColValKVM("halkaID", SHalka));
                ServiceResult = Help.GetServiceResultWithClass("Get_Villages_With_Dist_Tahsil_HalkaWC", fillGram, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }

            if (MethodCalled == "GETINCMUT") {
                List<ColValKVM> fillGram = new ArrayList<ColValKVM>();
                fillGram.add(new ColValKVM("srno", SelSrno));
                ServiceResult = Help.GetServiceResultWithClass("NB_GetALL_Mutation", fillGram, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");

            // A null or empty reply skips parsing, so the spinner and list keep what they showed
            // before the call.
            if ((ServiceResult != null) && !ServiceResult.equals("")) {
                if (MethodCalled == "FillGram")
                    FillGramSpinner(ServiceResult);

                if (MethodCalled == "GETINCMUT")
                    FillINCMutation(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // NewKhasra is null until the first successful mutation reply, so the list shows no
            // rows before that.
            if (NewKhasra == null)
                return 0;
            else if (NewKhasra.length == 0)
                return 0;
            else
                return NewKhasra.length;
        }

        @Override
        public Object getItem(int position) {
            return NewKhasra[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = null;

            // A recycled row already has its holder in the tag, so only new rows are inflated and
            // looked up.
            if (convertView == null) {
                holder = new ViewHolder();
                v = getLayoutInflater().inflate(R.layout.finalmutlayout, null);

                holder.tv1 = v.findViewById(R.id.tv1);
                holder.tv2 = v.findViewById(R.id.tv2);
                holder.tv3 = v.findViewById(R.id.tv3);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            // ref is the same as position and indexes OwnerName for the status column.
            holder.ref = position;
            holder.tv1.setText(MutNo[position]);
            holder.tv2.setText(NewKhasra[position]);
            //अगर OwnerName[holder.ref] में प्रविष्ट है तो
            if (OwnerName[holder.ref].contains("प्रविष्ट")) {
                holder.tv3.setText("प्रविष्ट अपेक्षित");
                holder.tv3.setTextColor(getColor(R.color.colorRed));
            }else {
                // Takes the text between the first "&gt;" and the next "&lt;". For example,
                // "&lt;b&gt;Ram&lt;/b&gt;" gives "Ram". A name with no "&gt;" throws here.
                holder.tv3.setText(OwnerName[holder.ref].split("&gt;")[1].split("&lt;")[0]);
                // colorPrimaryDark is a theme attribute, so resolve it through the theme
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
                holder.tv3.setTextColor(typedValue.data);
            }
            // A new click listener replaces the old one on every bind, so recycled rows do not
            // pile up listeners.
            holder.tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(IncmpltMutationList.this, "Hello..", Toast.LENGTH_SHORT).show();
                }
            });
            return v;
        }

        /**
         * Caches the three text views of a row, so a recycled row is not searched again.
         */
        private class ViewHolder {
            TextView tv1, tv2, tv3;
            int ref;
        }

    }
}
