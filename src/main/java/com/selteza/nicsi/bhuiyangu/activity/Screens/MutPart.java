/*
 * Splits a land record (khasra) into new parts during a mutation and collects an area for each
 * part. onCreate validates the intent extras and starts AsyncCallWS, which fetches the new khasra
 * numbers from a SOAP service. GenerateNewKhasraWithArea then fills the parallel lists, splits the
 * main area evenly and, on first load only, inserts the T_Mutation and T_After_Mutation rows.
 * MyListAdapter lets the user edit each area. The save button checks that the areas add up to the
 * main area, writes them back, requires an order entry for each new khasra and then opens
 * MutFinal.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MutPart extends AppCompatActivity {
    /**
     * Parallel lists kept index-aligned: position i in arrNewKhasra, arrNewArea and arrNaksha
     * describes the same new khasra; the adapter and the save steps depend on equal sizes.
     */
    ArrayList<String> arrNewKhasra, arrNewArea, arrNewKhasraCcode,arrNaksha;
    String MutNo, MutReason,NewKhasraCount, MKhasra, MBasra, MArea, MLandType, MDharnaDhikar, MutType,Msrno,UserId,MVillageName,OID;
    Button btnSaveMutExapand;
    TextView txt_mut_OldDetails;
    ListView MutDetailList;
    DBHelper DBhelp;
    /**
     * ResetFlag stays empty on the first build and becomes "RESET" after a failed area check, so
     * later rebuilds skip the database inserts; the two MutType flags are derived from MutType in
     * onCreate.
     */
    String ResetFlag = "",MutTypeFlag="",MutTypeBasraFlag="";
    BhuiyanHelper help;
    TransparentProgressDialog PDialog;
    String MethodCalled,ServiceResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mut_part);
        help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);

        if (getIntent().getExtras() != null) {
            NewKhasraCount = getIntent().getStringExtra("NewKhasrePart");
            MKhasra = getIntent().getStringExtra("MainKhasra");
            MBasra = getIntent().getStringExtra("MainBasra");
            MArea = getIntent().getStringExtra("MainArea");
            MLandType = getIntent().getStringExtra("MainLandType");
            MDharnaDhikar = getIntent().getStringExtra("MainDharnadhikar");
            UserId = getIntent().getStringExtra("UserId");
            MutNo = getIntent().getStringExtra("MutNo");
            MutReason = getIntent().getStringExtra("MutReason");
            MutType = getIntent().getStringExtra("MutType");
            Msrno = getIntent().getStringExtra("Srno");
            MVillageName = getIntent().getStringExtra("SVillageName");
            OID=getIntent().getStringExtra("OID");

            arrNewKhasra = new ArrayList<>();
            arrNewArea = new ArrayList<>();
            arrNewKhasraCcode = new ArrayList<>();
            arrNaksha = new ArrayList<>();

            txt_mut_OldDetails = findViewById(R.id.txt_mut_OldDetails);
            txt_mut_OldDetails.setText("मूल \u0959सरा : " + MKhasra + ", कुल रकबा : " + MArea + " (हे\u0970)");

            // MutType maps to two flags: INPART gives A/A, PART gives B/B, COMPLETE gives F for
            // the service and P for MutFinal; any other value leaves both empty.
            if(MutType.equals("INPART"))
            {
                MutTypeFlag="A";
                MutTypeBasraFlag="A";
            }
            if(MutType.equals("PART"))
            {
                MutTypeFlag="B";
                MutTypeBasraFlag="B";
            }
            if(MutType.equals("COMPLETE"))
            {
                MutTypeFlag="F";
                MutTypeBasraFlag="P";
            }

            // The service call runs only when every required extra is non-empty; otherwise the
            // screen closes, although onCreate still goes on to set up the views below.
            if (!NewKhasraCount.equals("") && !MKhasra.equals("") && !Msrno.equals("") && !MutType.equals("") && !UserId.equals("")) {
                MethodCalled="GenerateNewKhasre";
                //Call Asyntask
                try {
                    // The list is filled later, in onPostExecute, so the adapter attached below
                    // starts with zero rows.
                    AsyncCallWS task = new MutPart.AsyncCallWS();
                    task.execute();
                }
                catch(Exception e)
                {

                }
            } else {
                finish();
            }

            MutPart.MyListAdapter mMyListAdapter = new MutPart.MyListAdapter();
            MutDetailList=findViewById(R.id.MutDetailList);
            MutDetailList.setAdapter(mMyListAdapter);

            btnSaveMutExapand = findViewById(R.id.btn_Save_mut_Expand);
            btnSaveMutExapand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: areas must sum to the main area before they are saved,
                    // AreaFlag is set only after the save, and AadeshFlag plus the confirmation
                    // dialog only once every new khasra has an order row.
                    if (IsTotalAreaOK()) {
                        if (SaveNewAreaOfKhasra()) {
                            DBhelp.UpdateRecordByQuery("Update T_Mutation_Flag set AreaFlag='Y' where MutNumber=" + DatabaseUtils.sqlEscapeString(MutNo));
                            if (isCompleteAadesh()) {
                                DBhelp.UpdateRecordByQuery("Update T_Mutation_Flag set AadeshFlag='Y' where MutNumber=" + DatabaseUtils.sqlEscapeString(MutNo));
                                MutationConfirmDialog();
                            } else {
                                help.WarnSnackBar(btnSaveMutExapand, "नामांतरण आदेश की जानकारी सभी नवीन खसरों मे प्रविष्ट करें..");
                            }

                        } else {
                            help.ErrorSnackBar(btnSaveMutExapand, "रकबा मे परिवर्तन पूर्ण सुरक्षित नहीं किया गया..");
                        }

                    } else {
                        help.ErrorSnackBar(btnSaveMutExapand, "नये खसरों मे प्रविष्ट किया गया क्षेत्रफल (रकबा) कुल क्षेत्रफल (रकबा) के समतुल्य नहीं है कृपया पुनः प्रविष्ट करें.. ");
                        // On a sum mismatch the lists are rebuilt from the cached service result
                        // with the even split, discarding the user's edits; RESET stops the
                        // rebuild from inserting duplicate rows.
                        ResetFlag = "RESET";
                        arrNewKhasra.clear();
                        arrNewArea.clear();
                        arrNaksha.clear();
                        GenerateNewKhasraWithArea(ServiceResult);
                        ((BaseAdapter) MutDetailList.getAdapter()).notifyDataSetChanged();
                    }


                }
            });
        } else {
            finish();
        }

    }

    /**
     * Counts the new khasras that have at least one T_MutAadesh row for this mutation and returns
     * true only when that count reaches the list size; an empty list gives false.
     */
    private boolean isCompleteAadesh() {
        boolean completeAadesh=false;
        int cntAadesh=0;
        for (int i = 0; i < arrNewKhasra.size(); i++) {
            Cursor curAadesh = DBhelp.getDataByQuery("Select * from T_MutAadesh where MutNo=" + DatabaseUtils.sqlEscapeString(MutNo) + " and KhasraNo=" + DatabaseUtils.sqlEscapeString(arrNewKhasra.get(i)));
            if (curAadesh.getCount() > 0) {
                cntAadesh++;
                if(cntAadesh==arrNewKhasra.size())
                {
                    completeAadesh=true;
                }
            }
            curAadesh.close();
        }

        return completeAadesh;
    }

    /**
     * "नहीं" only dismisses the dialog; "हाँ" leaves this screen and opens MutFinal, passing
     * MutTypeBasraFlag rather than MutTypeFlag.
     */
    private void MutationConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("नामांतरण सुनिश्चित करें?")
                .setMessage("क्या आप नामांतरण सुरक्षित करना चाहते है?")
                .setIcon(R.drawable.checked)
                .setNegativeButton("नहीं", null)
                .setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                        Intent intent = new Intent(MutPart.this, MutFinal.class);
                        intent.putExtra("UserId", UserId);
                        intent.putExtra("Srno", Msrno);
                        intent.putExtra("MainKhasra", MKhasra);
                        intent.putExtra("OwnerType",MDharnaDhikar);
                        intent.putExtra("OID",OID);
                        intent.putExtra("MutTypeFlag",MutTypeBasraFlag);
                        intent.putExtra("MutReason",MutReason);
                        startActivity(intent);
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * With one part the new khasra reuses the main khasra number and full area, and its map flag
     * is set to "Y"; with more parts the numbers and map flags come from the service response.
     */
    private void GenerateNewKhasraWithArea(String ServiceResponse) {
        int KhasrePart = Integer.parseInt(NewKhasraCount);
        if (KhasrePart == 1) {
            arrNewKhasra.add(MKhasra);//if part=1 then new khasra no=old khasra no
            arrNewArea.add(MArea);
            arrNaksha.add("Y");

            if (ResetFlag.equals("")) {
                // For a single part T_Mutation is inserted without checking for an existing row,
                // unlike the multi-part branch below.
                if (InsertMutationDetails()) {
                    InsertAfterMutationPartDetails(0);
                }
            }

        } else {
            Double tempArea;
            // Even split of the main area, e.g. "1.5" over 2 parts gives 0.75 per part.
            tempArea = Double.parseDouble(MArea) / KhasrePart;
            // A missing or unmatched response, or one listing only one khasra, adds nothing, so
            // the list stays empty.
            if(ServiceResponse != null && ServiceResponse.contains("NewKhasra")) {
                ArrayList<String> outText = help.getJsonOBjValues(ServiceResponse, "NewKhasra");
                ArrayList<String> outText1 = help.getJsonOBjValues(ServiceResponse, "Naksha");
                if (outText.size() > 1) {
                    for (int i = 0; i < outText.size(); i++) {

                        arrNewKhasra.add(outText.get(i));
                        arrNaksha.add(outText1.get(i));

                        // The area is cut to its first five characters as text, not rounded: 1.0 /
                        // 3 gives "0.3333333333333333", stored as "0.333"; three such parts sum to
                        // 0.999, so the user must correct one before IsTotalAreaOK passes.
                        if (tempArea.toString().length() < 5) {
                            int lenth = tempArea.toString().length();
                            arrNewArea.add((tempArea.toString()).substring(0, lenth));
                        } else {
                            arrNewArea.add((tempArea.toString()).substring(0, 5));//keep only the first 5 characters
                        }

                        // On the first loop pass no T_Mutation row exists yet, so it is inserted
                        // together with the first part; later passes find it and add only their
                        // T_After_Mutation row.
                        if (ResetFlag.equals("")) {
                            //First Time Data Insert is only Allow
                            if (IsMutationDetailExist()) //Mutation Part Exist for old khasra no
                            {
                                //Add only After Mutation part details
                                InsertAfterMutationPartDetails(i);
                            } else {
                                //Add Mutation Part & AfterMutation Part details
                                if (InsertMutationDetails()) {
                                    InsertAfterMutationPartDetails(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the T_After_Mutation row matched by mutation number and new khasra for each index,
     * counting iterations; the method returns true whenever the loop runs to the end, because the
     * count then equals the list size.
     */
    private boolean SaveNewAreaOfKhasra() {
        Integer NewKhasra = 0;
        for (int i = 0; i < arrNewKhasra.size(); i++) {
            // Each area is written to the T_After_Mutation row for this MutNo whose NewKhasra is
            // the khasra at the same index.
            DBhelp.UpdateRecordByQuery("Update T_After_Mutation set NewArea=" + DatabaseUtils.sqlEscapeString(arrNewArea.get(i)) + " where MutNumber=" + DatabaseUtils.sqlEscapeString(MutNo) + " and NewKhasra=" + DatabaseUtils.sqlEscapeString(arrNewKhasra.get(i)));
            NewKhasra++;

        }
        if (NewKhasra == arrNewKhasra.size()) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * True when any T_Mutation row already carries this mutation number; the cursor is closed on
     * both branches before returning.
     */
    private boolean IsMutationDetailExist() {
        Cursor curGetMutationDetail = DBhelp.getDataByQuery("Select * from T_Mutation where MutNumber=" + DatabaseUtils.sqlEscapeString(MutNo));
        if (curGetMutationDetail.getCount() > 0) {
            curGetMutationDetail.close();
            return true;
        } else {
            curGetMutationDetail.close();
            return false;

        }
    }


    /**
     * Writes one T_Mutation row with all the main khasra details and CompleteFlag "N"; it returns
     * false only if building or inserting throws.
     */
    private Boolean InsertMutationDetails() {
        try {
            String IsMoolKhasra="N";
            // A main khasra number without "/" marks the record as an original (MoolFlag "Y"); one
            // like "12/3" gives "N".
            if(!MKhasra.contains("/")){
              IsMoolKhasra="Y";
            }

            String InsertData[][] = new String[15][2];
            InsertData[0][0] = "Userid";
            InsertData[0][1] = UserId;
            InsertData[1][0] = "Vsrno";
            InsertData[1][1] = Msrno;
            InsertData[2][0] = "MutNumber";
            InsertData[2][1] = MutNo;
            InsertData[3][0] = "MainKhasra";
            InsertData[3][1] = MKhasra;

            InsertData[4][0] = "MainArea";
            InsertData[4][1] = MArea;
            InsertData[5][0] = "MainBasra";
            InsertData[5][1] = MBasra;
            InsertData[6][0] = "Landtype";
            InsertData[6][1] = MLandType;
            InsertData[7][0] = "OwnerType";
            InsertData[7][1] = MDharnaDhikar;
            InsertData[8][0] = "OwnerCode";
            InsertData[8][1] = OID;

            InsertData[9][0] = "MutReason";
            InsertData[9][1] = MutReason;

            InsertData[10][0] = "MutType";
            InsertData[10][1] = MutType;
            InsertData[11][0] = "MutPart";
            InsertData[11][1] = NewKhasraCount;
            InsertData[12][0] = "CompleteFlag";
            InsertData[12][1] = "N";
            InsertData[13][0] = "VillageName";
            InsertData[13][1] = MVillageName;
            InsertData[14][0] = "MoolFlag";
            InsertData[14][1] =IsMoolKhasra;
            DBhelp.InsertRecord("T_Mutation", InsertData);

            return true;


        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Index i must be valid in both arrNewKhasra and arrNewArea, so callers add to both lists
     * before calling; land type and owner type are copied from the main khasra.
     */
    private void InsertAfterMutationPartDetails(int i) {
        String InsertDataAfter[][] = new String[6][2];
        InsertDataAfter[0][0] = "MutNumber";
        InsertDataAfter[0][1] = MutNo;
        InsertDataAfter[1][0] = "NewKhasra";
        InsertDataAfter[1][1] = arrNewKhasra.get(i);
        InsertDataAfter[2][0] = "NewArea";
        InsertDataAfter[2][1] = arrNewArea.get(i);
        InsertDataAfter[3][0] = "NewLandtype";
        InsertDataAfter[3][1] = MLandType;
        InsertDataAfter[4][0] = "NewOwnerType";
        InsertDataAfter[4][1] = MDharnaDhikar;
        InsertDataAfter[5][0] = "CompleteFlag";
        InsertDataAfter[5][1] = "N";

        DBhelp.InsertRecord("T_After_Mutation", InsertDataAfter);
    }

    /**
     * Sums the areas exactly with BigDecimal, skipping blanks, and compares by value, so "1.50"
     * equals "1.5"; text that is not a number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private boolean IsTotalAreaOK() {
        BigDecimal newAreaSum = BigDecimal.ZERO;
        Boolean BhiganaOK = false;
        // Example: parts "0.75" and "0.75" against a main area of "1.5" give 1.50, which passes;
        // "0.75" and "" give 0.75, which fails.
        for (int i = 0; i < arrNewArea.size(); i++) {
            if (!arrNewArea.get(i).equals("")) {

                newAreaSum = newAreaSum.add(new BigDecimal(arrNewArea.get(i)));
            }
        }

        if (newAreaSum.compareTo(new BigDecimal(MArea.trim())) == 0) {
            return true;
        } else {
            return BhiganaOK;
        }
    }

    private class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports the number of new khasras; arrNaksha and arrNewArea are indexed by the same
            // positions in getView.
            if (arrNewKhasra == null || arrNewKhasra.size() == 0) {
                return 0;
            } else {
                return arrNewKhasra.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return arrNewKhasra.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            final ViewHolder holder;
            if (view == null)
            {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.listwithedittext, null);
                holder.textView1 = (TextView) view.findViewById(R.id.mut_lv_tv_Khasra);
                holder.textView2 = (TextView) view.findViewById(R.id.mut_lv_tv_Details);
                holder.editText1 = (EditText) view.findViewById(R.id.mut_lv_et_Area);
                holder.NakshaY = (ImageView) view.findViewById(R.id.NakshaY);
                holder.NakshaN = (ImageView) view.findViewById(R.id.NakshaN);
                // One watcher per recycled view; it writes into whichever row the holder currently
                // shows, so edits land in arrNewArea at that position.
                holder.editText1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        arrNewArea.set(holder.position, s.toString().trim());
                    }
                });
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            // The position must be updated before the setText call below, because setText fires
            // afterTextChanged and would otherwise copy this row's area into the previous row's
            // slot.
            holder.position=position;


            // A null or non-"Y" map flag shows the NakshaN icon; only "Y" shows NakshaY.
            if(arrNaksha.get(holder.position)!=null) {
                if (arrNaksha.get(holder.position).equals("Y")) {
                    holder.NakshaY.setVisibility(View.VISIBLE);
                    holder.NakshaN.setVisibility(View.INVISIBLE);
                } else {
                    holder.NakshaN.setVisibility(View.VISIBLE);
                    holder.NakshaY.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                holder.NakshaN.setVisibility(View.VISIBLE);
                holder.NakshaY.setVisibility(View.INVISIBLE);
            }

            holder.textView1.setText(arrNewKhasra.get(position));
            holder.editText1.setText(arrNewArea.get(position));

            holder.textView2.setOnClickListener(view1 -> {

                // The toast is only a warning: MutAadeshEntry opens either way, receiving the full
                // khasra list and the chosen khasra.
                if(!arrNaksha.get(holder.position).equals("Y"))
                {
                    Toast.makeText(MutPart.this,"अभिलेख दुरुस्ती के लिए प्रस्तावित भागों का भू-नक्शा मे बटांकन करे..",Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(getApplicationContext(), MutAadeshEntry.class);
                intent.putExtra("ArrKhasraNo", arrNewKhasra);
                intent.putExtra("MutNo", MutNo);
                intent.putExtra("Skhasra",arrNewKhasra.get(holder.position));
                intent.putExtra("Srno",Msrno);
                intent.putExtra("MutReason",MutReason);
                startActivity(intent);
            });


            return view;
        }

        private class ViewHolder {
            TextView textView1, textView2;
            EditText editText1;
            ImageView NakshaY,NakshaN;
            int position;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the background service call, so
     * the progress dialog covers the whole request and the list is changed only on the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(MutPart.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground");

            // Matches because onCreate assigns this same string literal, and identical literals
            // are one shared String instance.
            if(MethodCalled=="GenerateNewKhasre")
            {
                //Call JSON Web Service
                String WSParam[][] = new String[4][2];

                WSParam[0][0] = "Srno";
                WSParam[0][1] = Msrno;
                WSParam[1][0] = "khasrano";
                WSParam[1][1] = MKhasra;
                WSParam[2][0] = "MutType";
                WSParam[2][1] = MutTypeFlag;
                WSParam[3][0] = "Part";
                WSParam[3][1] = NewKhasraCount;

                // Sends the mutation-type flag and the requested part count along with the main
                // khasra; the raw response is cached in ServiceResult for later rebuilds.
                ServiceResult = help.GetServiceResult("Get_NewKhasreForMutation_JS", WSParam, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null or empty response skips the rebuild, leaving the list empty, but the progress
            // dialog is still dismissed.
            if( ServiceResult != null && ServiceResult != ""  ){
                if( MethodCalled=="GenerateNewKhasre"){
                  GenerateNewKhasraWithArea(ServiceResult);
                  ((BaseAdapter) MutDetailList.getAdapter()).notifyDataSetChanged();
                }
            }

            PDialog.dismiss();
        }
    }


}
