/*
 * Lists the bank loans (mortgages) recorded against one land parcel and sends the user to
 * CreateMortgage, either to add a new mortgage or to release one held by the user's own bank.
 * onCreate reads the village, khasra and basra values from the intent and starts a background
 * web-service call. The call's raw result is stored in ServiceResult and handed to BindLoanList on
 * the UI thread. BindLoanList turns the JSON array into a flat list of eleven rows per loan and
 * fills LoanDetailsForRemovingMortgage with one entry per loan, so a tapped row position can be
 * mapped back to its loan.
 */
package com.selteza.nicsi.bhuiyangu.activity.BANK_USR;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdapterDetails;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MortgageChange extends AppCompatActivity {
    BhuiyanHelper Help;
    DBHelper DBHelp;
    ExtendedFloatingActionButton AddNewMortgage;
    ListView ListLoanDetails;
    TransparentProgressDialog PDialog;

    /**
     * VillageID and KhasraNo start as null and BasraNo as an empty string; all three keep those
     * values if the intent carries no extras.
     */
    String VillageID, KhasraNo, BasraNo = "";
    String ServiceResult="";

    ArrayList<Integer> ListPosLoanClearance;
    /**
     * Holds one entry per loan, in JSON order: "account#amount#purpose" when the loan belongs to
     * the user's bank, otherwise an empty string that keeps the indexes aligned with the loans.
     */
    ArrayList<String> LoanDetailsForRemovingMortgage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_mortgage_change);

        InitializeControl();

        // Handle Create New mortgage button click
        AddNewMortgage.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), CreateMortgage.class)
                    .putExtra("VillageID", VillageID).putExtra("KhasraNo", KhasraNo).putExtra("BasraNo", BasraNo));
            finish();
        });
    }

    /**
     * Method to Initialize all the form controls
     */
    void InitializeControl() {
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(getApplicationContext());

        ListLoanDetails = findViewById(R.id.ListLoanDetails);
        AddNewMortgage = findViewById(R.id.AddNewMortgage);

        if (getIntent().getExtras() != null) {
            VillageID = getIntent().getStringExtra("villageVal");
            KhasraNo = getIntent().getStringExtra("KhasraNo");
            BasraNo = getIntent().getStringExtra("BasraNo");

            // The fetch starts only when the intent has extras; otherwise the list stays empty and
            // no progress dialog is shown.
            new AsyncCallWS_GetBankLoanDetails().execute();
        }
    }

    void BindLoanList(String ServiceResult) {

        ArrayList<String> LoanDetails = new ArrayList<>();
        JSONArray LoanDetailsArray;
        // An empty, null or "Error" result is treated as no mortgages, and the else branch shows a
        // toast and hides the list.
        if (ServiceResult != null && !ServiceResult.equals("") && !ServiceResult.equals("Error")) {

            try {
                ListPosLoanClearance = new ArrayList<>();

                LoanDetailsForRemovingMortgage = new ArrayList<>();
                LoanDetailsArray = new JSONArray(ServiceResult);
                for (int I = 0; I < LoanDetailsArray.length(); I++) {
                    JSONObject JObj = LoanDetailsArray.getJSONObject(I);

                    // Each loan adds exactly eleven rows: a header, nine label/value rows and one
                    // action row. The click handler below relies on this count.
                    LoanDetails.add("** ऋण क्रमांक [ " + (I + 1) + " ] **");
                    LoanDetails.add("बैंक का नाम :- " + JObj.getString("bankName"));
                    LoanDetails.add("ब्रांच :- " + JObj.getString("BranchName"));
                    LoanDetails.add("पता :- " + JObj.getString("BranchAddress"));
                    LoanDetails.add("ऋण अकाउंट नंबर :- " + JObj.getString("loanAccountNo"));
                    LoanDetails.add("\u0959सरा क्रमांक :- " + JObj.getString("khasrano"));
                    LoanDetails.add("बसरा क्रमांक :- " + JObj.getString("BasraNo"));
                    LoanDetails.add("स्वीकृत राशि :- " + JObj.getString("loanAmount"));
                    LoanDetails.add("स्वीकृत तिथि :- " + JObj.getString("DateOfLoan2"));
                    LoanDetails.add("उद्देश्य :- " + JObj.getString("loanPurpose"));

                    // Only loans whose IFSCode matches the logged-in user's IFSC get the release
                    // row and a non-empty entry; loans from other banks get a placeholder row and
                    // "".
                    if(JObj.getString("IFSCode").equals(Help.GetUserIFSC(getApplicationContext()))){
                        LoanDetailsForRemovingMortgage.add(JObj.getString("loanAccountNo")+"#"+JObj.getString("loanAmount")+"#"+JObj.getString("loanPurpose"));
                        LoanDetails.add("** बंधक मुक्त करें **");
                    }else {
                        LoanDetails.add("** अन्य बैंक बंधक **");
                        LoanDetailsForRemovingMortgage.add("");
                    }
                }

            } catch (JSONException e) { e.printStackTrace(); }

            ArrayList<HashMap<String, String>> ArrList = new ArrayList<>();
            HashMap<String, String> map;

            for (String Detail : LoanDetails) {
                map = new HashMap<>();
                // Rows marked with "**" go to the "First" slot as headings, and "Label :- value"
                // rows are split into "Second" (label plus colon) and "Third" (value).
                if (Detail.contains("**"))
                    map.put("First", Detail);
                else if (Detail.contains(":-")) {
                    map.put("Second", Detail.split(":-")[0] + ":");
                    map.put("Third", Detail.split(":-")[1]);
                } else
                    map.put("Third", Detail);

                ArrList.add(map);
            }

            ListViewAdapterDetails Adapter;
            Adapter = new ListViewAdapterDetails(MortgageChange.this, ArrList);
            ListLoanDetails.setAdapter(Adapter);
            ListLoanDetails.setOnItemClickListener((adapterView, view, pos, l) -> {

                // Position 0 is the first loan's header row; tapping it opens CreateMortgage
                // without loan extras, the same as the add button.
                if (pos == 0) {
                    // Create mortgage for this Khasra
                    startActivity(new Intent(getApplicationContext(), CreateMortgage.class)
                            .putExtra("VillageID", VillageID).putExtra("KhasraNo", KhasraNo).putExtra("BasraNo", BasraNo));
                    finish();
                }
                else if (
                        pos % 11 == 10
                ) {
                    String currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(pos / 11);
                    // Each listed position selects the index equal to pos / 11, for example 43
                    // selects 3.
                    if(pos == 10)
                        currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(0);
                    if(pos == 21)
                        currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(1);
                    if(pos == 32)
                        currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(2);
                    if(pos == 43)
                        currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(3);
                    if(pos == 54)
                        currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(4);
                    if(pos == 65)
                        currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(5);
                    if(pos == 76)
                        currentLoanDetailsForRemovingMortgage = LoanDetailsForRemovingMortgage.get(6);

                    // An empty entry means the loan is another bank's, so tapping its row does
                    // nothing.
                    if(!currentLoanDetailsForRemovingMortgage.equals(""))
                    {
                        // Create mortgage release change for this Khasra
                        startActivity(new Intent(getApplicationContext(), CreateMortgage.class)
                                .putExtra("VillageID", VillageID).putExtra("KhasraNo", KhasraNo).putExtra("BasraNo", BasraNo)
                                .putExtra("LoanAccNo", currentLoanDetailsForRemovingMortgage.split("#")[0])
                                .putExtra("LoanAmount", currentLoanDetailsForRemovingMortgage.split("#", -1)[1])
                                .putExtra("LoanType", currentLoanDetailsForRemovingMortgage.split("#", -1)[2]));
                        finish();
                    }
                }
            });
            ListLoanDetails.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "चयनित \u0959सरा बंधक मुक्त है!", Toast.LENGTH_SHORT).show();
            ListLoanDetails.setVisibility(View.GONE);
        }
    }

    /**
     * The progress dialog is created before the request and dismissed only after the result has
     * been bound.
     */
    private class AsyncCallWS_GetBankLoanDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Get_BankLoanDetails");
            // Create Progress dialog
            PDialog = new TransparentProgressDialog(MortgageChange.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : Get_BankLoanDetails");

            // Three name/value pairs are sent: village, khasra and the user's IFSC.
            String[][] Params = new String[3][2];
            Params[0][0] = "VillageID";
            Params[0][1] = VillageID;
            Params[1][0] = "KhasraNo";
            Params[1][1] = KhasraNo;
            Params[2][0] = "Ifsc";
            Params[2][1] = Help.GetUserIFSC(getApplicationContext());

            // The result is written to the shared ServiceResult field off the UI thread;
            // onPostExecute reads it back after doInBackground returns.
            ServiceResult = Help.GetServiceResult("Get_BankLoanDetails", Params,
                    DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Get_BankLoanDetails");

            BindLoanList(ServiceResult);

            PDialog.dismiss();
        }
    }
}
