/*
 * Requests an OTP for the current user for a chosen OTP type, then hands a numeric reply to
 * LoginOtpPopup. On start it fetches the OTP types as JSON and fills a dropdown; choosing type 3
 * or 4 also fetches the villages of the user's halka and shows the village and khasra fields. The
 * button builds the khasraVillNo value from those fields according to the type and then runs the
 * OTP request. All three background tasks write the shared ServiceResult field and read it back in
 * onPostExecute, and the two that show a progress dialog share the Pbar field.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.LOGIN.LoginOtpPopup;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.Utils;

import java.util.ArrayList;
import java.util.List;

public class PatwariOTP extends AppCompatActivity {
    AutoCompleteTextView spnModuleName, spn_gram;
    TextInputLayout TILModuleName;
    LinearLayout LayoutVillKhasra;
    EditText txt_khasraKramank;
    DBHelper DBHelp;
    BhuiyanHelper BHelp;
    Button btnGetOTP;
    TransparentProgressDialog Pbar;

    /**
     * Sel_ModuleName starts empty, so the button does nothing until the OTP types have loaded.
     * SelectedVillageID stays null until a village is picked from its list.
     */
    String UserId, Sel_ModuleName = "", ServiceResult = "", MobileNo = "", SModuleCode, SelDistTeh, KhasraVillNo = "", SelectedVillageID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_patwari_otp);
        DBHelp = new DBHelper(getApplicationContext());
        BHelp = new BhuiyanHelper();
        // The "UserID" extra is used when present; otherwise the stored active user is used.
        if (getIntent().getStringExtra("UserID") != null)
            UserId = getIntent().getStringExtra("UserID");
        else
            UserId = BHelp.GetActiveUser(PatwariOTP.this);

        TILModuleName = findViewById(R.id.TIL_spn_ModuleName);
        spnModuleName = findViewById(R.id.spn_ModuleName);
        LayoutVillKhasra = findViewById(R.id.LayoutVillKhasra);
        txt_khasraKramank = findViewById(R.id.txt_khasraKramank);
        btnGetOTP = findViewById(R.id.btnGetOTP);
        spn_gram = findViewById(R.id.spn_Village);
        // The OTP type fetch starts at once and shows no progress dialog.
        new AsyncCallWS_GetOTPTypes().execute();

        btnGetOTP.setOnClickListener(v -> {
            if (!Sel_ModuleName.equals("")) {
                // OTP types other than 1 and 2 need a village and khasra number
                if (!SModuleCode.equals("1") && !SModuleCode.equals("2")) {
                    if (SelectedVillageID == null || SelectedVillageID.equals("")) {
                        Toast.makeText(PatwariOTP.this, "ग्राम चयन करें", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (txt_khasraKramank.getText().toString().equals("")) {
                        Toast.makeText(PatwariOTP.this, "\u0959सरा / डीड क्रमांक प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // For type 3 the khasra and village ID are joined with a hyphen, so "45" and
                // "1203" give "45-1203". Type 4 sends the typed number alone, and every other type
                // sends an empty string.
                if (SModuleCode.equals("3")) {
                    KhasraVillNo = txt_khasraKramank.getText().toString() + "-" + SelectedVillageID;
                } else if (SModuleCode.equals("4")) {
                    KhasraVillNo = txt_khasraKramank.getText().toString();
                } else {
                    KhasraVillNo = "";
                }
                new AsyncCallWSOTP().execute();
            }
        });

    }


    private void FillOTPType(String ServiceResult) {
        // Any reply containing the text "Error" is treated as a failure and leaves the dropdown
        // empty.
        if (ServiceResult.contains("Error")) {
            Toast.makeText(PatwariOTP.this, "Please Try Again..!!" + "\nError : " + ServiceResult, Toast.LENGTH_SHORT).show();
            return;
        }
        // Names and codes are read as two separate lists under their own keys and are matched by
        // index.
        List<String> SessionName = BHelp.getJsonOBjValues(ServiceResult, "OTPTYPE");
        List<String> SessionCode = BHelp.getJsonOBjValues(ServiceResult, "OTPTYPECode");
        if (SessionName.size() > 0) {
            ArrayAdapter<String> VillageAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, SessionName);
            spnModuleName.setAdapter(VillageAdapter);
            // The first name is preselected with the code set to "1" directly, not read from
            // SessionCode. Passing false to setText stops the text from filtering the list.
            spnModuleName.setText(SessionName.get(0), false);
            Sel_ModuleName = SessionName.get(0);
            SModuleCode = "1";
            spnModuleName.setThreshold(1);

            spnModuleName.setOnItemClickListener((adapterView, view, position, id) -> {
                Sel_ModuleName = spnModuleName.getAdapter().getItem(position).toString();
                // The code is found by the index of the shown text in the name list, so the text
                // must equal a listed name exactly. When names are duplicated, the code of the
                // first match is used.
                SModuleCode = SessionCode.get(SessionName.indexOf(spnModuleName.getText().toString().trim()));
                if (SModuleCode.equals("3") || SModuleCode.equals("4")) {
                    // Each pick of type 3 or 4 starts a new village fetch. Any other type hides
                    // the fields but keeps the earlier SelectedVillageID and typed text, which the
                    // button then ignores because KhasraVillNo is empty.
                    new AsyncCallWS_GetGram_byHalka().execute();
                    LayoutVillKhasra.setVisibility(View.VISIBLE);
                } else {
                    LayoutVillKhasra.setVisibility(View.GONE);
                }
            });
        } else
            finish();
    }

    private class AsyncCallWS_GetOTPTypes extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            String[][] parameter = new String[1][2];
            parameter[0][0] = "USERID";
            // Only UserId is sent. The JSON reply is read in FillOTPType under the OTPTYPE and
            // OTPTYPECode keys.
            parameter[0][1] = UserId;
            ServiceResult = BHelp.GetServiceResult("Get_OTP_Type_JS", parameter, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            // A null or empty reply is ignored without a message, and the button stays inert
            // because Sel_ModuleName remains empty.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillOTPType(ServiceResult);
            }
        }
    }

    private void FillGramSpinner(String ResultJSON) {
        // Key "A" holds the village names and key "B" their codes, paired by index.
        ArrayList<String> SearchVillName = BHelp.getJsonOBjValues(ResultJSON, "A");
        ArrayList<String> SearchVillCodes = BHelp.getJsonOBjValues(ResultJSON, "B");
        // With no codes the user is asked to try again, and any earlier village list stays in
        // place because the adapter is not replaced.
        if (SearchVillCodes.size() == 0) {
            BHelp.TryAgainSnackBar(btnGetOTP);
        } else {
            ArrayAdapter<String> VillageAdapter = new ArrayAdapter<>(this, R.layout.autocomplete_dropdown_item, SearchVillName);
            spn_gram.setAdapter(VillageAdapter);
            spn_gram.setThreshold(1);
            spn_gram.setOnItemClickListener((adapterView, view, position, id) -> {
                // The village code is looked up from the shown text in the same way as the OTP
                // type, so it depends on an exact name match.
                SelectedVillageID = SearchVillCodes.get(SearchVillName.indexOf(spn_gram.getText().toString().trim()));
            });
        }
    }

    private class AsyncCallWS_GetGram_byHalka extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute : AsyncCallWS_GetGram");
            Pbar = new TransparentProgressDialog(PatwariOTP.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground : AsyncCallWS_GetGram");
            String[][] parameter = new String[3][2];
            parameter[0][0] = "Flag";
            parameter[0][1] = "VLH";
            parameter[1][0] = "PRM1";
            // PRM1 takes characters 3 to 6 of UserId and PRM2 takes the rest, so "ABC0102345"
            // gives "0102" and "345". UserId needs at least 7 characters.
            parameter[1][1] = UserId.substring(3, 7);
            parameter[2][0] = "PRM2";
            parameter[2][1] = UserId.substring(7);
            ServiceResult = BHelp.GetServiceResult("Get_Master_JS", parameter, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute : AsyncCallWS_GetGram");
            if (ServiceResult != null && !ServiceResult.equals("")) {
                FillGramSpinner(ServiceResult);
            }
            // The dialog is dismissed whether or not the reply could be used.
            Pbar.dismiss();
        }
    }


    private class AsyncCallWSOTP extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute OTP");
            Pbar = new TransparentProgressDialog(PatwariOTP.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service OTP");
            String[][] parameter = new String[6][2];
            parameter[0][0] = "Userid";
            parameter[0][1] = UserId;
            parameter[1][0] = "Sesion";
            // The display name of the selected type, not its code, is sent as the session value.
            parameter[1][1] = Sel_ModuleName;
            parameter[2][0] = "IP";
            parameter[2][1] = Utils.getIPAddress(true);
            parameter[3][0] = "Mac";
            parameter[3][1] = Utils.getMacAddr();
            parameter[4][0] = "Mobile";
            parameter[4][1] = MobileNo;
            parameter[5][0] = "khasraVillNo";
            parameter[5][1] = KhasraVillNo;
            ServiceResult = BHelp.GetServiceResult("GET_AndroidOTP", parameter, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB ");
            Pbar.dismiss();
            // A reply that parses as a number is taken as the OTP and passed on under the "OTP"
            // extra. Any other reply is shown to the user as an error.
            if (BHelp.tryParseDouble(ServiceResult))
                startActivity(new Intent(PatwariOTP.this, LoginOtpPopup.class).putExtra("OTP", ServiceResult));
            else {
                Toast.makeText(PatwariOTP.this, "Please Try Again..!!" + "\nError : " + ServiceResult, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
