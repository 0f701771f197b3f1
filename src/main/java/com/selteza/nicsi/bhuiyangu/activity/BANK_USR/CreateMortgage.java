/*
 * Lets a bank user either record a new loan against a land parcel or release an existing one, and
 * sends the entry to a SOAP web service. The launching intent must carry the village, khasra and
 * basra numbers. A "LoanAmount" extra switches the screen into release mode ("U"); without it the
 * screen is in insert mode ("I"). In release mode, three checkboxes each start a background check:
 * NOC, owner and revenue case. The owner result is stored in OwnerDetail, which the save button
 * reads before it starts the save task. All four AsyncTask classes share the ServiceResult and
 * PDialog fields: each fills ServiceResult in doInBackground and reads it in onPostExecute on the
 * UI thread.
 */
package com.selteza.nicsi.bhuiyangu.activity.BANK_USR;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateMortgage extends AppCompatActivity {

    BhuiyanHelper Help;
    DBHelper DBHelp;
    TransparentProgressDialog PDialog;
    /**
     * Holds the latest reply from any of the four service tasks. It starts empty, so a task that
     * gets no reply leaves it null or "" and takes its no-result branch.
     */
    String ServiceResult = "";
    /**
     * OwnerDetail is written only by the owner check and stays null until that check finishes. The
     * three parcel keys come from intent extras and are sent with every service call.
     */
    String BasraNo, KhasraNo, VillageID, OwnerDetail, NOCDetail, RevcaseDetail;

    EditText LoanAccNo, LoanAmount, LoanEntryDate;
    Button btnSaveLoan;
    AutoCompleteTextView LoanType;
    ShapeableImageView ttl_logo;
    LinearLayout layoutCB;
    TextInputLayout TIL_LoanAccNo, TIL_LoanAmount, TIL_LoanType, TIL_LoanEntryDate;
    CheckBox CBForNOC, CBForOWNER, CBForREVASE;
    DatePickerDialog picker;
    /**
     * Fallback loan type, sent only when the LoanType field is empty.
     */
    String SLoanType = "Crop loan";
    /**
     * "I" for a new loan and "U" for release, set in InitializeControl. It stays "" only when the
     * intent has no extras, and in that case the activity finishes.
     */
    String IUFLAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated views pick it up.
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_create_mortgage);

        // Must run before the listeners below, because it assigns every view they use. If it calls
        // finish(), onCreate still goes on to attach the listeners; the views exist, so this does
        // not fail.
        InitializeControl();
        // Each tap opens a new date picker that starts on today's date.
        LoanEntryDate.setOnClickListener(view -> {
            // calender class's instance and get current date , month and year from calender
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DAY_OF_MONTH); // current day
            int month = cal.get(Calendar.MONTH); // current month
            int year = cal.get(Calendar.YEAR); // current year

            // date picker dialog
            picker = new DatePickerDialog(CreateMortgage.this, (view1, year1, monthOfYear, dayOfMonth) -> {
                // The picker's months are zero-based, so the index is raised by one before the
                // name lookup. Picking the third month (index 2) on day 5 asks GetMonthName for 3
                // and produces "5-<that name>-<year>".
                LoanEntryDate.setText(dayOfMonth + "-" + Help.GetMonthName(monthOfYear + 1) + "-" + year1);
            }, year, month, day);
            picker.show();
        });

        // The checks run in order: account number, amount, date. Only the first empty field is
        // reported and focused, so the user fixes one field at a time.
        btnSaveLoan.setOnClickListener(view -> {
            if (LoanAccNo.getText().length() == 0) {
                Toast.makeText(CreateMortgage.this, "ऋण अकाउंट नंबर प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                LoanAccNo.requestFocus();
            } else if (LoanAmount.getText().length() == 0) {
                Toast.makeText(CreateMortgage.this, "ऋण स्वीकृत राशि प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                LoanAmount.requestFocus();
            } else if (LoanEntryDate.getText().length() == 0) {
                // Insert mode asks for the sanction date. Release mode uses a generic date prompt,
                // because there the field holds the release date.
                if (IUFLAG.equals("I")) {
                    Toast.makeText(CreateMortgage.this, "स्वीकृत दिनांक प्रविष्ट करें", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(CreateMortgage.this, "दिनांक प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                }
                LoanEntryDate.requestFocus();
            } else {
                // Release mode ("U") saves only after all three checkboxes are ticked, checked in
                // the order NOC, owner, revenue case, and only when the owner lookup did not
                // return "ONA" or "Error".
                if (IUFLAG.equals("U")) {
                    if (!CBForNOC.isChecked()) {
                        Help.ErrorSnackBar(btnSaveLoan, "NOC जांच करें!");
                        return;
                    }
                    if (!CBForOWNER.isChecked()) {
                        Help.ErrorSnackBar(btnSaveLoan, "भूमि-स्वामी की जांच करें!");
                        return;
                    }
                    if (!CBForREVASE.isChecked()) {
                        Help.ErrorSnackBar(btnSaveLoan, "राजस्व प्रकरण की जांच करें!");
                        return;
                    }
                    if ("ONA".equals(OwnerDetail) || "Error".equals(OwnerDetail)) {
                        Help.ErrorSnackBar(btnSaveLoan, "चयनित खसरे में भूस्वामी मौजूद नहीं है! बंधक मुक्त नहीं किया जा सकता!");
                        return;
                    }
                }
                // Call Service for New / Remove ...
                new AsyncCallWS_SaveLoan().execute();
            }
        });
        // The listener fires on both check and uncheck, but only a check starts the NOC task.
        // Resetting the button drawable keeps the custom look after each change.
        CBForNOC.setOnCheckedChangeListener((compoundButton, b) -> {
            CBForNOC.setButtonDrawable(R.drawable.custom_checkbox_selector);
            if (CBForNOC.isChecked()) {
                new AsyncCallWS_Verify_NOC_for_Mortgage().execute();
            }
        });
        // The owner check stores its reply in OwnerDetail, which the release save gate reads.
        CBForOWNER.setOnCheckedChangeListener((compoundButton, b) -> {
            CBForOWNER.setButtonDrawable(R.drawable.custom_checkbox_selector);
            if (CBForOWNER.isChecked()) {
                new AsyncCallWS_Verify_Owner_for_Mortgage().execute();
            }

        });
        // The revenue-case check may open a case page in the browser when the service returns a
        // case id.
        CBForREVASE.setOnCheckedChangeListener((compoundButton, b) -> {
            CBForREVASE.setButtonDrawable(R.drawable.custom_checkbox_selector);
            if (CBForREVASE.isChecked()) {
                new AsyncCallWS_Verify_Revcase_for_Mortgage().execute();
            }
        });
    }

    /**
     * Binds the views, creates the helpers, fills the loan-type list and then picks the mode from
     * the intent extras. FillLoanType runs before the extras are read, so a prefilled LoanType
     * text overrides nothing in the adapter.
     */
    void InitializeControl() {
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(this.getApplicationContext());
        LoanAccNo = findViewById(R.id.LoanAccNo);
        LoanAmount = findViewById(R.id.LoanAmount);
        LoanEntryDate = findViewById(R.id.LoanEntryDate);
        btnSaveLoan = findViewById(R.id.btnSaveLoan);
        LoanType = findViewById(R.id.LoanType);
        ttl_logo = findViewById(R.id.ttl_logo);
        layoutCB = findViewById(R.id.layoutCB);

        TIL_LoanAccNo = findViewById(R.id.TIL_LoanAccNo);
        TIL_LoanAmount = findViewById(R.id.TIL_LoanAmount);
        TIL_LoanType = findViewById(R.id.TIL_LoanType);
        TIL_LoanEntryDate = findViewById(R.id.TIL_LoanEntryDate);
        CBForNOC = findViewById(R.id.CBForNOC);
        CBForOWNER = findViewById(R.id.CBForOWNER);
        CBForREVASE = findViewById(R.id.CBForREVCASE);

        FillLoanType();
        if (getIntent().getExtras() != null) {
            VillageID = getIntent().getStringExtra("VillageID");
            KhasraNo = getIntent().getStringExtra("KhasraNo");
            BasraNo = getIntent().getStringExtra("BasraNo");
            // The presence of "LoanAmount" alone chooses release mode. Account number and type are
            // then read from their own extras, and null extras leave those fields blank.
            if (getIntent().hasExtra("LoanAmount")) {
                LoanAmount.setText(getIntent().getStringExtra("LoanAmount"));
                LoanAccNo.setText(getIntent().getStringExtra("LoanAccNo"));
                LoanType.setText(getIntent().getStringExtra("LoanType"));

                // In release mode the loan details are read-only: only the date can be edited and
                // the checkboxes become visible.
                TIL_LoanAccNo.setEnabled(false);
                TIL_LoanAmount.setEnabled(false);
                TIL_LoanType.setEnabled(false);
                TIL_LoanEntryDate.setHint("ऋण मुक्त तिथि");
                btnSaveLoan.setText("ऋण मुक्त करें");
                setTitle("ऋण मुक्त विवरण");
                ttl_logo.setImageResource(R.drawable.rem_mortgage);
                IUFLAG = "U";
                layoutCB.setVisibility(View.VISIBLE);
            } else {
                IUFLAG = "I";
                btnSaveLoan.setText("ऋण सुरक्षित करें");
                setTitle("नया ऋण विवरण");
                TIL_LoanEntryDate.setHint("ऋण स्वीकृति तिथि");
                layoutCB.setVisibility(View.GONE);
            }
        } else {
            // Without extras there is no parcel to act on, so the screen closes at once.
            finish();
        }
    }

    /**
     * Offers three fixed loan types. A threshold of 1 shows suggestions after the first typed
     * character.
     */
    private void FillLoanType() {
        final ArrayList<String> typeOfLoan = new ArrayList<String>();
        typeOfLoan.add("Crop loan");
        typeOfLoan.add("Term loan");
        typeOfLoan.add("Other loan");
        ArrayAdapter<String> loantypeAdapter = new ArrayAdapter<String>(this, R.layout.autocomplete_dropdown_item, typeOfLoan);
        LoanType.setAdapter(loantypeAdapter);
        LoanType.setThreshold(1);
        LoanType.setOnItemClickListener((parent, view, position, id) -> {
            // SLoanType changes only when a dropdown item is picked. It is sent only when the
            // field is empty; otherwise the field's text is sent.
            SLoanType = typeOfLoan.get(position);
        });
    }

    // Service Methods
    private class AsyncCallWS_SaveLoan extends AsyncTask<Void, Void, Void> {
        /**
         * Saves or releases the loan on the server. It shows the progress dialog first and closes
         * the activity only when the service returns a non-empty reply.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_SaveLoan");
            PDialog = new TransparentProgressDialog(CreateMortgage.this);
            PDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_SaveLoan");
            String WebMethoodName = "SaveLoanDetails_JS";
            // Ten name/value pairs, one per service parameter. IUFlag tells the server whether to
            // insert or release.
            String[][] cred = new String[10][2];
            cred[0][0] = "UserID";
            cred[0][1] = Help.GetActiveUser(getApplicationContext());
            cred[1][0] = "LoanAccNo";
            cred[1][1] = LoanAccNo.getText().toString();
            cred[2][0] = "LoanAmount";
            cred[2][1] = LoanAmount.getText().toString();
            cred[3][0] = "LoanDate";
            cred[3][1] = LoanEntryDate.getText().toString();
            cred[4][0] = "LoanType";
            // Typed text wins over the picked item. If the field is cleared, the last picked type
            // (or the default "Crop loan") is sent instead.
            cred[4][1] = LoanType.getText().length() > 0 ? LoanType.getText().toString() : SLoanType;
            cred[5][0] = "IFSCode";
            cred[5][1] = Help.GetUserIFSC(getApplicationContext());
            cred[6][0] = "VillageID";
            cred[6][1] = VillageID;
            cred[7][0] = "KhasraNo";
            cred[7][1] = KhasraNo;
            cred[8][0] = "BasraNo";
            cred[8][1] = BasraNo;
            cred[9][0] = "IUFlag";
            cred[9][1] = IUFLAG;
            // Call to Server
            ServiceResult = Help.GetServiceResult(WebMethoodName, cred, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_SaveLoan");
            PDialog.dismiss();
            // A null or empty reply leaves the activity open with no message, so the user can try
            // again.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                if (IUFLAG.equals("I")) {
                    Toast.makeText(CreateMortgage.this, "" + ServiceResult, Toast.LENGTH_SHORT).show();
                } else {
                    // After a release, the server's acknowledgement page for this village, khasra
                    // and bank user opens in the browser instead of a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://landrecords.example/bhuiyanreport/bank/BankPrintAcknowledgement.aspx?VillageNo="
                                    + VillageID + "&khasraNo=" + KhasraNo + "&BankUserid=" + Help.GetActiveUser(getApplicationContext()) + "&Flag=Android")));
                }
                finish();
            }
        }
    }

    /**
     * Asks the server for the NOC status of the parcel for the current user. The reply decides
     * whether the revenue-case checkbox is shown.
     */
    private class AsyncCallWS_Verify_NOC_for_Mortgage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Verify_NOC_for_Mortgage");
            PDialog = new TransparentProgressDialog(CreateMortgage.this);
            PDialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : Verify_NOC_for_Mortgage");
            String WebMethoodName = "Verify_NOC_for_Mortgage";
            // Unlike the other two checks, this call also sends the user id.
            String[][] cred = new String[3][2];

            cred[0][0] = "UserID";
            cred[0][1] = Help.GetActiveUser(getApplicationContext());
            cred[1][0] = "VillageID";
            cred[1][1] = VillageID;
            cred[2][0] = "KhasraNo";
            cred[2][1] = KhasraNo;
            // Call to Server
            ServiceResult = Help.GetServiceResult(WebMethoodName, cred, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Verify_NOC_for_Mortgage");
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {
                // "Y" and "I" show the revenue-case checkbox. "T" hides it and tells the user the
                // parcel was sent to the tehsildar for NOC. Any other non-empty reply hides it
                // silently. An empty reply leaves its visibility unchanged.
                if (ServiceResult.equals("Y")||ServiceResult.equals("I")) {
                    CBForREVASE.setVisibility(View.VISIBLE);
                } else {
                    if (ServiceResult.equals("T") ) {
                        CBForREVASE.setVisibility(View.GONE);
                        Help.InfoSnackBar(btnSaveLoan, "\u0959सरा NOC हेतु तहसीलदार को भेजा हुवा है!");
                    } else {
                        CBForREVASE.setVisibility(View.GONE);
                    }
                }
            }
            // The box is already checked, so setChecked(true) causes no state change and does not
            // fire the listener again. Disabling it then keeps the check from being run a second
            // time. Both steps happen even when the reply was empty.
            CBForNOC.setChecked(true);
            CBForNOC.setEnabled(false);
        }
    }

    /**
     * Checks that the parcel has an owner. It sends only the village and khasra, then shows the
     * reply to the user and records it for the save gate.
     */
    private class AsyncCallWS_Verify_Owner_for_Mortgage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Verify_Owner_for_Mortgage");
            PDialog = new TransparentProgressDialog(CreateMortgage.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : Verify_Owner_for_Mortgage");
            String WebMethoodName = "Verify_Owner_for_Mortgage";
            String[][] cred = new String[2][2];
            cred[0][0] = "VillageID";
            cred[0][1] = VillageID;
            cred[1][0] = "KhasraNo";
            cred[1][1] = KhasraNo;

            // Call to Server
            ServiceResult = Help.GetServiceResult(WebMethoodName, cred, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Verify_Owner_for_Mortgage");
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {
                // "ONA" and "Error" are the two replies that block a release. Any other text is
                // shown as information.
                if (ServiceResult.equals("ONA") || ServiceResult.equals("Error"))
                    Help.ErrorSnackBar(btnSaveLoan, "चयनित खसरे में भूस्वामी मौजूद नहीं है! बंधक मुक्त नहीं किया जा सकता!");
                else Help.InfoSnackBar(btnSaveLoan, ServiceResult);
            }

            CBForOWNER.setChecked(true);
            CBForOWNER.setEnabled(false);
            // Set after the snackbar, so a null or empty reply is stored as is. Such a value is
            // neither "ONA" nor "Error", so it does not block the save.
            OwnerDetail=ServiceResult;
        }
    }

    /**
     * Looks up revenue cases on the parcel and opens the first one found in the browser.
     */
    private class AsyncCallWS_Verify_Revcase_for_Mortgage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : Verify_Revcase_for_Mortgage");
            PDialog = new TransparentProgressDialog(CreateMortgage.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : Verify_Revcase_for_Mortgage");
            String WebMethoodName = "Verify_Revcase_for_Mortgage";
            String[][] cred = new String[2][2];
            cred[0][0] = "VillageID";
            cred[0][1] = VillageID;
            cred[1][0] = "KhasraNo";
            cred[1][1] = KhasraNo;
            // Call to Server
            ServiceResult = Help.GetServiceResult(WebMethoodName, cred, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : Verify_Revcase_for_Mortgage");
            PDialog.dismiss();
            if (ServiceResult != null && !ServiceResult.equals("")) {
                // The reply is read as a comma-separated list whose first field is the case id.
                // For example, "4512,pending" opens the search page with CaseId=4512, and a reply
                // with no comma is used whole.
                if (!ServiceResult.equals("Error")){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://landrecords.example/revcase/SearchCase.aspx?CaseId=" + ServiceResult.split(",")[0])));
                }
            }
            // As with the other two checks, the box is locked checked after one run, whatever the
            // reply was.
            CBForREVASE.setChecked(true);
            CBForREVASE.setEnabled(false);
        }
    }

}
