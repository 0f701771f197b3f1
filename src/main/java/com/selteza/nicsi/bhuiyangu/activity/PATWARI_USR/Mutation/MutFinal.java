/*
 * Lets the user give a basra to each new khasra of a pending mutation, and then finish that
 * mutation, using the local tables T_Mutation and T_After_Mutation. onCreate loads the mutation
 * context and fills a spinner with mutation numbers whose CompleteFlag is 'N'. Picking a number
 * loads its new khasras and looks up Vsrno. Picking a khasra runs AsyncCallWS, whose web-service
 * reply fills the basra spinner, and picking a basra triggers the save button, which writes
 * NewBasra and refreshes the list. Once every khasra has a basra, a row's action confirms
 * completion and opens PatScreenThree; the shared fields carry selections between these steps.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.LocalUser.OwnerList;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.PatScreenThree;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class MutFinal extends AppCompatActivity {

    DBHelper dbhelp;
    BhuiyanHelper help;
    TransparentProgressDialog PDialog;
    Spinner spnmutNewKhasra, spnmutbasra, spnmutno, spn_mut_LandType;
    Button btn_mut_save_Basra;
    /**
     * Current selections shared by the listeners: SMutNo, SKhasra and SBasra are set by the three
     * spinners and read by the save button and the SQL updates.
     */
    String SMutNo, SVillageName, SKhasra, SOwnerCode, SBasra, OID;
    String MKhasra, MOwnertype, MMutTypeFlag, Msrno, MMutReason;
    /**
     * NewKhasra, AllotedBasra and NewArea are rebuilt together with the same length, so one index
     * refers to the same new khasra in all three; MutNo holds a placeholder at index 0 before the
     * real numbers.
     */
    String[] MutNo, NewKhasra, AllotedBasra, NewArea;
    ListView AllotedBasraList;
    LinearLayout Header;
    MyListAdapter myListAdapter;
    CheckBox ChkMutDiverted;
    /**
     * MethodCalled tells AsyncCallWS which request to make and which handler gets the reply held
     * in ServiceResult.
     */
    String MethodCalled, ServiceResult,UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper bhuiyanHelper = new BhuiyanHelper();
        bhuiyanHelper.SetCurrentTheme(MutFinal.this);
        setContentView(R.layout.activity_mut_final);

        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();

        if (getIntent().getExtras() != null) {

            UserId = getIntent().getStringExtra("UserId");

            // With a "From" extra the context comes from the first row the T_Mutation query
            // returns, not from the intent; if the table is empty these fields stay null.
            if (getIntent().hasExtra("From")) {
                Cursor cur = dbhelp.getDataByQuery("Select * from T_Mutation");
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    MKhasra = cur.getString(cur.getColumnIndex("MainKhasra"));
                    MMutTypeFlag = cur.getString(cur.getColumnIndex("MutType"));
                    Msrno = cur.getString(cur.getColumnIndex("Vsrno"));
                    MOwnertype = cur.getString(cur.getColumnIndex("OwnerType"));
                    OID = cur.getString(cur.getColumnIndex("OwnerCode"));
                    MMutReason = cur.getString(cur.getColumnIndex("MutReason"));
                }
                cur.close();
                dbhelp.close();
            } else {
                MKhasra = getIntent().getStringExtra("MainKhasra");
                MMutTypeFlag = getIntent().getStringExtra("MutTypeFlag");
                Msrno = getIntent().getStringExtra("Srno");
                MOwnertype = getIntent().getStringExtra("OwnerType");
                OID = getIntent().getStringExtra("OID");
                MMutReason = getIntent().getStringExtra("MutReason");
            }

            spnmutNewKhasra = findViewById(R.id.spn_mut_NewKhasra);
            spnmutno = findViewById(R.id.spn_mut_Number);
            spnmutbasra = findViewById(R.id.spn_mut_Basra);
            btn_mut_save_Basra = findViewById(R.id.btn_mut_save_Basra);
            spnmutno = findViewById(R.id.spn_mut_Number);
            spnmutNewKhasra = findViewById(R.id.spn_mut_NewKhasra);
            spnmutbasra = findViewById(R.id.spn_mut_Basra);
            AllotedBasraList = findViewById(R.id.AllotedBasraList);
            Header = findViewById(R.id.HeaderBasraList);
            myListAdapter = new MyListAdapter();
            // Fills the first spinner; if no mutation is pending, this call finishes the activity.
            FillMutNumberSpinner();

            btn_mut_save_Basra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving needs both a mutation number and a khasra; a basra is also checked
                    // below, so a click with any of them missing does nothing.
                    if (SMutNo != null && SKhasra != null && !SMutNo.equals("") && !SKhasra.equals("")) {

                        // change basra for khasra in list
                        ArrayList<String> myxArrayList = new ArrayList<>(Arrays.asList(NewKhasra));
                        // Finds the row of the selected khasra so the in-memory AllotedBasra stays
                        // in step with the database row being updated.
                        int Index = myxArrayList.indexOf(SKhasra);
                        String Owneredit = "N";

                        if (SBasra != null && !SBasra.equals("")) {
                            // NewKhataFlag becomes 'Y' when the basra equals the khasra itself,
                            // which is what choosing the entry at index 1 of the basra spinner
                            // produces; e.g. khasra "12/1" with that entry stores NewBasra '12/1'
                            // and flag 'Y'.
                            if (SBasra.equals(SKhasra)) {
                                Owneredit = "Y";
                            }
                            // NewOwnerCode is cleared with every basra change; the row is matched
                            // by both mutation number and new khasra.
                            dbhelp.UpdateRecordByQuery("Update T_After_Mutation set NewBasra=" + sqlText(SBasra) + ",NewOwnerCode='',NewKhataFlag=" + sqlText(Owneredit) + " where MutNumber=" + sqlText(SMutNo) + " and NewKhasra=" + sqlText(SKhasra));
                            AllotedBasra[Index] = SBasra;
                            // Setting the adapter again makes the list redraw with the new
                            // AllotedBasra value.
                            AllotedBasraList.setAdapter(myListAdapter);
                            AllotedBasraList.setVisibility(View.VISIBLE);
                            Header.setVisibility(View.VISIBLE);
                            // The mutation spinner is locked after the first save, because
                            // choosing another number would rebuild the arrays and drop the
                            // allotments held in memory.
                            spnmutno.setEnabled(false);
                        }
                    }

                }
            });
        }
    }

    private void FillMutNumberSpinner() {
        Cursor cur = dbhelp.getDataByQuery("Select distinct MutNumber from T_Mutation where CompleteFlag='N'");
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            // The array is one longer than the row count to hold the placeholder; with 2 pending
            // rows it becomes {placeholder, row 0, row 1}, and index i above 0 reads cursor row
            // i-1.
            MutNo = new String[cur.getCount() + 1];
            for (int i = 0; i <= cur.getCount(); i++) {
                if (i == 0)
                    MutNo[i] = "- नामांतरण क्रमांक चुनें -";
                else {
                    MutNo[i] = cur.getString(cur.getColumnIndex("MutNumber"));
                    cur.moveToNext();
                }
            }
            cur.close();
            ArrayAdapter<String> spnAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, MutNo);

            spnmutno.setAdapter(spnAdapter);

            spnmutno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    SMutNo = MutNo[i];
                    // The placeholder at index 0 is skipped, so the spinner's initial selection
                    // does not trigger loading.
                    if (!SMutNo.equals("- नामांतरण क्रमांक चुनें -")) {
                        FillNewKhasreSpinner();
                        // Msrno is replaced by the Vsrno of the chosen mutation; it is "" if no
                        // row matches, which stops the service call for khasras.
                        Msrno = GetVsrnoFromMutNo();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            cur.close();
            // No pending mutation means nothing to do here, so the activity closes.
            this.finish();
        }
    }

    private void FillNewKhasreSpinner() {
        Cursor cur = dbhelp.getDataByQuery("Select NewKhasra,NewArea from T_After_Mutation where MutNumber=" + sqlText(SMutNo) + " and CompleteFlag='N'");
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            // AllotedBasra is created with only nulls, so every khasra starts without a basra and
            // the completion check fails until each is saved.
            NewKhasra = new String[cur.getCount()];
            AllotedBasra = new String[cur.getCount()];
            NewArea = new String[cur.getCount()];
            for (int i = 0; i < NewKhasra.length; i++) {
                NewKhasra[i] = cur.getString(cur.getColumnIndex("NewKhasra"));
                NewArea[i] = cur.getString(cur.getColumnIndex("NewArea"));
                cur.moveToNext();
            }
            cur.close();

            spnmutNewKhasra.setVisibility(View.VISIBLE);

            ArrayAdapter<String> spnAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, NewKhasra);

            spnmutNewKhasra.setAdapter(spnAdapter);

            spnmutNewKhasra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    SKhasra = NewKhasra[i];
                    if (!SKhasra.contains("- नया \u0959सरा चुनें -")) {
                        // The service is asked only when a village serial number is known, since
                        // it is the one request value filled from this screen's state.
                        if (Msrno != null && !Msrno.equals("")) {
                            MethodCalled = "FillBasra";
                            try {
                                new AsyncCallWS().execute();
                            } catch (Exception e) {

                            }
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            cur.close();
        }
    }

    private void GetMutationDetails() {
        // Reads the first pending row of the chosen mutation into SOwnerCode.
        Cursor cur = dbhelp.getDataByQuery("Select Top(1) * from T_Mutation where MutNumber=" + sqlText(SMutNo) + " and CompleteFlag='N'");
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            SOwnerCode = cur.getString(cur.getColumnIndex(""));
            cur.close();
        }
    }

    private String GetVsrnoFromMutNo() {
        // Also stores VillageName as a side effect, which is later passed on to PatScreenThree.
        Cursor cur = dbhelp.getDataByQuery("Select Vsrno,VillageName from T_Mutation where MutNumber=" + sqlText(SMutNo));
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            SVillageName = cur.getString(cur.getColumnIndex("VillageName"));
            String SVsrno = cur.getString(cur.getColumnIndex("Vsrno"));
            cur.close();
            return SVsrno;
        } else
            return "";
    }

    private void SetMutationCompleted() {

        Cursor cur = dbhelp.getDataByQuery("Select * from T_Mutation where CompleteFlag='N'");
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            String sMutno = cur.getString(cur.getColumnIndex("MutNo"));

            Cursor cur1 = dbhelp.getDataByQuery("Select * from T_After_Mutation TAM inner join T_Mutation TM where TAM.CompleteFlag='N' and TAM.MutNo=" + sqlText(sMutno));
            int Total_Mutation = cur1.getCount();
        }

    }

    private void FillBasraSpinner(String ServiceResults) {
        ArrayList<String> FianlOrgBasra = new ArrayList<>();
        // The reply is read under the "basrano" key if present, else under "GBasraTotal"; if
        // neither appears, the list holds only the two fixed entries added next.
        if (ServiceResults.contains("basrano"))
            FianlOrgBasra = help.getJsonOBjValues(ServiceResults, "basrano");
        else if (ServiceResults.contains("GBasraTotal"))
            FianlOrgBasra = help.getJsonOBjValues(ServiceResults, "GBasraTotal");
        // Index 0 is a prompt and index 1 the entry built from SKhasra, so values from the service
        // start at index 2.
        FianlOrgBasra.add(0, "- बसरा चयन करें -");
        FianlOrgBasra.add(1, "नया खाता( " + SKhasra + " )");

        if (FianlOrgBasra.size() > 0) {
            spnmutbasra.setVisibility(View.VISIBLE);
            //Adding OrgBasra list into Adapter
            ArrayAdapter<String> adapterOrgBasra = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, FianlOrgBasra);
            spnmutbasra.setAdapter(adapterOrgBasra);
            final ArrayList<String> finalOrgBasra = FianlOrgBasra;
            spnmutbasra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                    // Index 0 is the prompt and is ignored, which also covers the spinner's first
                    // selection after the adapter is set.
                    if (index > 0) {
                        String SelBasra = finalOrgBasra.get(index);
                        if (SelBasra.contains("नया खाता")) {
                            SBasra = SKhasra;
                        } else {
                            SBasra = SelBasra;
                            // A service basra also opens OwnerList as a popup for that village
                            // serial number and basra.
                            Intent intent = new Intent(MutFinal.this, OwnerList.class);
                            intent.putExtra("SRNO", Msrno);
                            intent.putExtra("KHASRANO", SBasra);
                            intent.putExtra("FLAG_SHOW_AS", "POPUP");
                            startActivity(intent);
                        }

                        // Selection saves at once by running the save button's handler with the
                        // new SBasra.
                        btn_mut_save_Basra.performClick();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else
            help.WarnSnackBar(btn_mut_save_Basra, "बसरा नहीं मिला..");
    }

    private void UpdateWhenCompleteMutation() {

        // Check whether Mutation Completed or not
        Cursor cur1 = dbhelp.getDataByQuery("Select TM.MutNumber from T_Mutation TM inner join T_After_Mutation TAM ON TM.MutNumber=TAM.MutNumber and TAM.CompleteFlag='N' where TM.MutNumber=" + sqlText(SMutNo));
        // No row left with CompleteFlag 'N' in T_After_Mutation means every new khasra is done, so
        // the mutation is closed and drops out of the pending list that fills the first spinner.
        if (cur1.getCount() == 0) {
            cur1.moveToFirst();
            // change T_Mutation CompleteFlag to Y
            dbhelp.UpdateRecordByQuery("Update T_Mutation set CompleteFlag='Y' where MutNumber=" + sqlText(SMutNo));
        }
        cur1.close();
    }

    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A count of 0 before any khasras are loaded keeps the list empty instead of reading a
            // null array.
            return (NewKhasra == null || NewKhasra.length == 0) ? 0 : NewKhasra.length;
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

            View v = convertView;
            ViewHolder holder = null;

            if (v == null) {
                holder = new ViewHolder();
                // Inflated rows are reused through the tag, so only the first bind of a view looks
                // up the three text views.
                v = getLayoutInflater().inflate(R.layout.finalmutlayout, null);

                holder.tv1 = v.findViewById(R.id.tv1);
                holder.tv2 = v.findViewById(R.id.tv2);
                holder.tv3 = v.findViewById(R.id.tv3);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // ref is updated on every bind, so a recycled row's click refers to the position it
            // currently shows.
            holder.ref = position;

            holder.tv1.setText(NewKhasra[position]);
            // Shows null as empty until a basra has been saved for this khasra.
            holder.tv2.setText(AllotedBasra[position]);
            holder.tv3.setText("प्रविष्ट करें ...");

            final ViewHolder finalHolder = holder;
            holder.tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Completion is offered only when every new khasra has a basra; the flag
                    // update runs before the dialog, so it is written even if the user then
                    // declines.
                    if (CheckAllotedBasraNotNull()) {
                        // set BasraFlag to Y in T_Mutation_Flag for this mutation
                        dbhelp.UpdateRecordByQuery("Update T_Mutation_Flag set BasraFlag='Y' where MutNumber=" + sqlText(SMutNo));
                        MutationConfirmDialog(finalHolder.ref);
                    } else
                        help.WarnSnackBar(btn_mut_save_Basra, "कृपया सभी नवीन खसरों का बसरा चयन करें..");
                }
            });

            return v;

        }

        private class ViewHolder {
            int ref;
            TextView tv1, tv2, tv3;
        }
    }

    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // Runs on the UI thread before the request, showing a progress dialog that
            // onPostExecute dismisses.
            PDialog = new TransparentProgressDialog(MutFinal.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            if (MethodCalled == "FillBasra") {
                // Six name/value pairs for the SOAP call; only srno comes from screen state,
                // OwnerType is fixed at "1" and the rest are sent empty.
                String[][] param = new String[6][2];
                param[0][0] = "srno";
                param[0][1] = Msrno;

                param[1][0] = "khasraNo";
                param[1][1] = "";

                param[2][0] = "KHlist";
                param[2][1] = "";

                param[3][0] = "MutationType";
                param[3][1] = "";

                param[4][0] = "OwnerType";
                param[4][1] = "1";

                param[5][0] = "OwnerCode";
                param[5][1] = "";


                // Runs on a background thread; the result is kept in the shared field so
                // onPostExecute can read it on the UI thread.
                ServiceResult = help.GetServiceResult("Get_Basra_for_Mutation_JS", param, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");

            // An empty or null reply leaves the basra spinner as it was, while the dialog below is
            // dismissed in either case.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                if (MethodCalled == "FillBasra")
                    FillBasraSpinner(ServiceResult);
            }
            PDialog.dismiss();
        }

    }

    private void MutationConfirmDialog(final int pos)
    {
        new AlertDialog.Builder(this)
                .setTitle("नामांतरण सुनिश्चित करें?")
                .setMessage("क्या आप सामान्य जानकारी जो\u095cना चाहते है?")
                .setIcon(R.drawable.checked)
                .setNegativeButton("नहीं", null)
                .setPositiveButton("हाँ", new DialogInterface.OnClickListener()
                {
                    // Marks only this khasra's row complete, then checks whether the whole
                    // mutation is done, then opens the next screen for this khasra.
                    public void onClick(DialogInterface arg0, int arg1)
                    {

                        // This update must come before UpdateWhenCompleteMutation, otherwise the
                        // khasra just confirmed would still count as pending.
                        dbhelp.UpdateRecordByQuery("Update T_After_Mutation set CompleteFlag='Y' where MutNumber=" + sqlText(SMutNo) + " and NewKhasra=" + sqlText(NewKhasra[pos]));

                        // Update Complete Flag of T_Mutation when completed
                        UpdateWhenCompleteMutation();
                        // go to sanshodhansamanyajankari page.
                        Intent intent = new Intent(MutFinal.this, PatScreenThree.class);
                        intent.putExtra("UserId", UserId);
                        // The village is passed as the serial number Msrno, while VillageName
                        // carries the name from GetVsrnoFromMutNo.
                        intent.putExtra("Village", Msrno);
                        intent.putExtra("Khasra", NewKhasra[pos]);
                        intent.putExtra("Basra", AllotedBasra[pos]);
                        intent.putExtra("VillageName", SVillageName);
                        intent.putExtra("TotArea",NewArea[pos]);
                        intent.putExtra("CalledFrom","MUTATION");
                        startActivity(intent);
                    }
                }).create().show();
    }

    // Quote a value as an SQL string literal
    private static String sqlText(String value)
    {
        // String.valueOf turns null into the text null, so a null value is stored as the quoted
        // word 'null'; sqlEscapeString wraps the value in single quotes and doubles any single
        // quote inside it.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Check that every alloted basra is set
    private boolean CheckAllotedBasraNotNull()
    {
        // An empty array counts as not complete, so completion needs at least one new khasra.
        if(AllotedBasra.length>0)
        {
            boolean flag=false;
            // Stops at the first null or empty entry; e.g. {"5", "", null} returns false at index
            // 1, and only an array with no gaps returns true.
            for (int i=0;i<AllotedBasra.length;i++)
            {
                if(AllotedBasra[i]!=null && !AllotedBasra[i].equals(""))
                    flag=true;
                else
                {flag=false; break;}
            }
            return flag;
        }
        else
            return false;
    }


}
