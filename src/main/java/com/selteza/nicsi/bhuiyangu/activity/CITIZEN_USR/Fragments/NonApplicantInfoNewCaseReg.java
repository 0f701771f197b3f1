/*
 * Collects non-applicant records for a new case, then runs the OTP check and final submission of
 * the whole case held by the hosting CitizenNewCaseRegistration activity. The add button validates
 * the form, appends an Applicant to the activity's ArrNonApp and clears the form. The register
 * button checks that the activity's khasra, applicant and non-applicant lists are filled, fetches
 * an OTP for the first 10-digit applicant mobile and shows a PIN dialog. A matching PIN copies the
 * OTP into the activity's Param table, rebuilds ArrColVal from it and sends everything in a
 * background task. Three AsyncTasks share the PBar, ServiceResult and ServiceOTP fields and read
 * their results on the UI thread in onPostExecute.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.goodiebag.pinview.Pinview;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenNewCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.Applicant;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.ColVal;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

public class NonApplicantInfoNewCaseReg extends Fragment {
    BhuiyanHelper Help;
    DBHelper DBHelp;
    TransparentProgressDialog PBar;
    /**
     * Sel_Cat, Sel_Cast and Sel_Gender hold the ID of the chosen dropdown entry, not its label,
     * and are null until a choice is made or after clearControl. ServiceResult is written by both
     * the caste task and the registration task.
     */
    String ServiceResult, Sel_Cat, Sel_Cast, Sel_Gender;
    AutoCompleteTextView spn_ncr_Cat, spn_ncr_Cast, spn_ncr_Gender;
    EditText txtNonAppName, txtNonAppFname, txtNonAppEmail, txtNonAppAge,
            txtNonAppMobile, txtNonAppAddress, txtNonAppAdvocateName, txtNonAppAdvocateMobile;
    Button btn_ncr_AddNonApp, btn_ncr_RegCase;
    CitizenNewCaseRegistration CTZNEWCASEREG;
    String MobileNo;
    /**
     * ServiceOTP holds the last OTP returned by the service; once it is non-empty, the register
     * button reopens the PIN dialog instead of requesting a new OTP. OTP_MATCH is updated on every
     * PIN event and read when the check button is pressed.
     */
    String ServiceOTP = ""; Boolean OTP_MATCH = false;
    String MethodCalled;

    public NonApplicantInfoNewCaseReg() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_non_applicant_info_new_case_reg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires this fragment to be hosted by CitizenNewCaseRegistration, whose lists
        // and Param table are read and changed throughout.
        CTZNEWCASEREG = (CitizenNewCaseRegistration) getActivity();
        BhuiyanHelper themeHelper = new BhuiyanHelper();
        themeHelper.SetCurrentTheme(CTZNEWCASEREG);
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(CTZNEWCASEREG.getApplicationContext());

        spn_ncr_Cat = (AutoCompleteTextView) view.findViewById(R.id.spn_ncr_Cat);
        spn_ncr_Cast = (AutoCompleteTextView) view.findViewById(R.id.spn_ncr_Cast);
        spn_ncr_Gender = (AutoCompleteTextView) view.findViewById(R.id.spn_ncr_Gender);
        // Both fill methods set adapters on the dropdowns, so they must run after the three
        // findViewById calls above.
        FillCategory();
        FillGenderSpinner();

        txtNonAppName = (EditText) view.findViewById(R.id.txtNonAppName);
        txtNonAppFname = (EditText) view.findViewById(R.id.txtNonAppFname);
        txtNonAppAge = (EditText) view.findViewById(R.id.txtNonAppAge);
        txtNonAppMobile = (EditText) view.findViewById(R.id.txtNonAppMobile);
        txtNonAppEmail = (EditText) view.findViewById(R.id.txtNonAppEmail);
        txtNonAppAdvocateName = (EditText) view.findViewById(R.id.txtNonAppAdvocateName);
        txtNonAppAdvocateMobile = (EditText) view.findViewById(R.id.txtNonAppAdvocateMobile);
        txtNonAppAddress = (EditText) view.findViewById(R.id.txtNonAppAddress);
        btn_ncr_AddNonApp = (Button) view.findViewById(R.id.btn_ncr_AddNonApp);
        btn_ncr_RegCase = (Button) view.findViewById(R.id.btn_ncr_RegCase);

        // Category, caste and gender are not checked by VerifyMandatory, so the stored IDs may be
        // null. The snackbar shows the new size of ArrNonApp, e.g. [ 2 ] after the second add.
        btn_ncr_AddNonApp.setOnClickListener(view1 -> {
            if (VerifyMandatory()) {
                Applicant us = new Applicant();
                us.Applicant(txtNonAppName.getText().toString().trim(), txtNonAppFname.getText().toString().trim(), Sel_Cat, Sel_Cast,
                        Sel_Gender, txtNonAppAge.getText().toString().trim(), txtNonAppMobile.getText().toString().trim(),
                        txtNonAppEmail.getText().toString().trim(), txtNonAppAdvocateName.getText().toString().trim(),
                        txtNonAppAdvocateMobile.getText().toString().trim(), txtNonAppAddress.getText().toString().trim());
                CTZNEWCASEREG.ArrNonApp.add(us);
                Help.SuccessSnackBar(btn_ncr_AddNonApp, "[ " + CTZNEWCASEREG.ArrNonApp.size() + " ] अनावेदक सफलता पूर्वक जो\u095cा गया..");
                clearControl();
            } else {
                Help.ErrorSnackBar(btn_ncr_AddNonApp,
                        "कृपया आवेदक का नाम,पिता,पता,उम्र एवं मोबाईल नम्बर प्रविष्ट करें..");
            }
        });

        btn_ncr_RegCase.setOnClickListener(view1 -> {
            // A non-empty ServiceOTP means an OTP was already received, so the same OTP is asked
            // for again without a new request.
            if (!ServiceOTP.isEmpty()) {
                AlertForOTP(ServiceOTP);
            } else {
                if (VerifyData()) {
                    MobileNo = GetMobileNo();
                    // GetMobileNo returns an empty string when no applicant has a 10-digit mobile;
                    // in that case nothing happens and no message is shown.
                    if (MobileNo.length() == 10) {
                        new AsyncCallWS_GET_OTP().execute();
                    }
                }
            }
        });
    }

    /**
     * Checks the activity's lists in a fixed order. For the first empty one, it shows a toast and
     * turns the pager to that page: 1 for khasra, 2 for applicants, 3 for non-applicants.
     */
    private boolean VerifyData() {
        if (CTZNEWCASEREG.KhasraList.isEmpty()) {
            Toast.makeText(CTZNEWCASEREG, "कृपया खसरे की जानकारी प्रविष्ट करें", Toast.LENGTH_SHORT).show();
            CTZNEWCASEREG.mViewPager.setCurrentItem(1);
            return false;
        }
        if (CTZNEWCASEREG.ArrApp.isEmpty()) {
            Toast.makeText(CTZNEWCASEREG, "कृपया आवेदक की जानकारी प्रविष्ट करें", Toast.LENGTH_SHORT).show();
            CTZNEWCASEREG.mViewPager.setCurrentItem(2);
            return false;
        }
        if (CTZNEWCASEREG.ArrNonApp.isEmpty()) {
            Toast.makeText(CTZNEWCASEREG, "कृपया अनावेदक की जानकारी प्रविष्ट करें", Toast.LENGTH_SHORT).show();
            CTZNEWCASEREG.mViewPager.setCurrentItem(3);
            return false;
        }
        return true;
    }

    /**
     * Returns the mobile of the first applicant in ArrApp whose mobile is exactly 10 characters
     * long. For example, with mobiles "12345" and "9876543210", the second is used. Returns "" if
     * none qualifies.
     */
    private String GetMobileNo() {
        String mo = "";
        for (int i = 0; i < CTZNEWCASEREG.ArrApp.size(); i++) {
            if (CTZNEWCASEREG.ArrApp.get(i).getMobile().length() == 10) {
                mo = CTZNEWCASEREG.ArrApp.get(i).getMobile();
                break;
            }
        }
        return mo;
    }

    void clearControl() {
        txtNonAppName.setText("");
        txtNonAppFname.setText("");
        txtNonAppAddress.setText("");
        txtNonAppAdvocateMobile.setText("");
        txtNonAppAdvocateName.setText("");
        txtNonAppAge.setText("");
        txtNonAppEmail.setText("");
        txtNonAppMobile.setText("");
        spn_ncr_Cast.setText("");
        spn_ncr_Cat.setText("");
        spn_ncr_Gender.setText("");
        // Resetting the selected IDs keeps the next non-applicant from inheriting the previous
        // one's choices, since the cleared dropdown text no longer shows them.
        Sel_Cat = null;
        Sel_Cast = null;
        Sel_Gender = null;
    }

    /**
     * Checks name, the Fname field, age, mobile and address in that order, and focuses the first
     * field that fails. The mobile must be exactly 10 characters after trimming.
     */
    boolean VerifyMandatory() {
        if (txtNonAppName.getText().toString().trim().isEmpty()) {
            txtNonAppName.requestFocus();
            return false;
        }
        if (txtNonAppFname.getText().toString().trim().isEmpty()) {
            txtNonAppFname.requestFocus();
            return false;
        }
        if (txtNonAppAge.getText().toString().trim().isEmpty()) {
            txtNonAppAge.requestFocus();
            return false;
        }
        if (txtNonAppMobile.getText().toString().trim().length() != 10) {
            Toast.makeText(CTZNEWCASEREG, "Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
            txtNonAppMobile.requestFocus();
            return false;
        }
        // The address is checked untrimmed. If Help.isContainsSpecialChar reports a match, the
        // field is cleared as well as focused.
        if (Help.isContainsSpecialChar(txtNonAppAddress.getText().toString())) {
            Toast.makeText(CTZNEWCASEREG, "special charecter not allowed", Toast.LENGTH_SHORT).show();
            txtNonAppAddress.setText("");
            txtNonAppAddress.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Labels and IDs are parallel lists: the picked label's index in arr selects the ID at the
     * same index in arrID. The IDs are not in label order, so the third label gives "4" and the
     * fourth gives "3".
     */
    private void FillCategory() {
        ArrayList<String> arr = new ArrayList<>(), arrID = new ArrayList<>();
        arr.add("अनुसुचित जाति");
        arrID.add("1");
        arr.add("अनुसुचित जनजाति");
        arrID.add("2");
        arr.add("अन्य पिछड़ा वर्ग");
        arrID.add("4");
        arr.add("सामान्य");
        arrID.add("3");
        arr.add("लागू नहीं");
        arrID.add("5");
        ArrayAdapter<String> mYear = new ArrayAdapter<>(getContext(), R.layout.autocomplete_dropdown_item, arr);
        spn_ncr_Cat.setAdapter(mYear);
        spn_ncr_Cat.setThreshold(1);
        spn_ncr_Cat.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // Changing the category drops any earlier caste choice, because the caste list depends
            // on the category.
            spn_ncr_Cast.setText("");
            Sel_Cast = null;
            Sel_Cat = arrID.get(arr.indexOf(spn_ncr_Cat.getText().toString().trim()));
            // ID "5" hides the caste field and removes its list. Any other ID loads castes for
            // that category through AsyncCallWS_SUbcaste, which reads Sel_Cat.
            if (Sel_Cat.equals("5")) {
                spn_ncr_Cast.setAdapter(null);
                spn_ncr_Cast.setVisibility(View.INVISIBLE);
            } else {
                spn_ncr_Cast.setVisibility(View.VISIBLE);
                new AsyncCallWS_SUbcaste().execute();
            }
        });
    }

    /**
     * Builds the caste dropdown from the Name and ID tag values of the service reply and relies on
     * both lists lining up by position. An empty name list leaves the old list in place and shows
     * an error snackbar.
     */
    private void FillCasteSpinner_From_LDB(String XML) {
        ArrayList<String> arr = Help.getTagValues(XML, "Name");
        ArrayList<String> arrID = Help.getTagValues(XML, "ID");
        if (!arr.isEmpty()) {
            ArrayAdapter<String> mYear = new ArrayAdapter<>(getContext(), R.layout.autocomplete_dropdown_item, arr);
            spn_ncr_Cast.setAdapter(mYear);
            spn_ncr_Cast.setThreshold(1);
            spn_ncr_Cast.setVisibility(View.VISIBLE);
            spn_ncr_Cast.setOnItemClickListener((arg0, arg1, position, arg3) -> Sel_Cast = arrID.get(arr.indexOf(spn_ncr_Cast.getText().toString().trim())));
        } else {
            Help.ErrorSnackBar(getView(), "डाटा नहीं मिला.. पुनः कोशिश करें..");
        }
    }

    /**
     * Uses the same label-to-ID lookup as FillCategory, with the IDs M, F and T.
     */
    private void FillGenderSpinner() {
        ArrayList<String> arr = new ArrayList<>(), arrID = new ArrayList<>();
        arr.add("पुरुष");
        arrID.add("M");
        arr.add("स्त्री");
        arrID.add("F");
        arr.add("ट्रांसजेंडर");
        arrID.add("T");
        ArrayAdapter<String> mYear = new ArrayAdapter<>(getContext(), R.layout.autocomplete_dropdown_item, arr);
        spn_ncr_Gender.setAdapter(mYear);
        spn_ncr_Gender.setThreshold(1);
        spn_ncr_Gender.setOnItemClickListener((arg0, arg1, position, arg3) -> Sel_Gender = arrID
                .get(arr.indexOf(spn_ncr_Gender.getText().toString().trim())));
    }

    /**
     * Shows a non-cancellable PIN dialog sized to the OTP length and compares the entry locally
     * with the OTP received from the service. The message shows only the last four digits of
     * MobileNo, e.g. "9876543210" gives +91-XXXXXX3210.
     */
    private void AlertForOTP(final String OTP) {
        final View OTPDialog = LayoutInflater.from(CTZNEWCASEREG.getApplicationContext()).inflate(R.layout.layout_otp_popup, null);
        final Pinview pinview = (Pinview) OTPDialog.findViewById(R.id.otpview);
        pinview.setPinLength(OTP.length());
        pinview.setPinViewEventListener((pinview1, fromUser) -> { if (OTP.equals(pinview1.getValue())) { OTP_MATCH = true; } else { OTP_MATCH = false; } });
        AlertDialog alert = new AlertDialog.Builder(CTZNEWCASEREG).setView(OTPDialog).setTitle("OTP जांच / प्रविष्टि").setMessage("कृपया ओ.टी.पी. प्रविष्ट करें : +91-XXXXXX" + MobileNo.substring(MobileNo.length() - 4)).setIcon(R.drawable.bhuiyan).setCancelable(false).setPositiveButton("OTP जांच करें", (dialog, arg1) -> {
                    if (OTP_MATCH) {
                        btn_ncr_RegCase.setText("प्रकरण दर्ज करें");
                        // Row 3 of the activity's Param table receives the OTP before the table is
                        // turned into ColVal pairs, so the OTP travels with the other registration
                        // parameters.
                        CTZNEWCASEREG.Param[3][1] = OTP;
                        CTZNEWCASEREG.ArrColVal.clear();    // a try after a failed one sends the case once
                        for (int i = 0; i < CTZNEWCASEREG.Param.length; i++) {
                            ColVal c = new ColVal();
                            c.SetColVal(CTZNEWCASEREG.Param[i][0], CTZNEWCASEREG.Param[i][1]);
                            CTZNEWCASEREG.ArrColVal.add(c);
                        }
                        if (CTZNEWCASEREG.ArrColVal.size() > 0) {
                            new AsyncCallWS_RegisterCase().execute();
                            dialog.dismiss();
                        }
                    } else {
                        // On a wrong PIN, the dialog closes through the button's default dismissal
                        // and a fresh dialog for the same OTP is opened.
                        Toast.makeText(CTZNEWCASEREG, "कृपया सही OTP प्रविष्ट करें!", Toast.LENGTH_SHORT).show();
                        pinview.setValue("");
                        AlertForOTP(OTP);
                    }
                }).setNeutralButton("पुनः OTP प्राप्त करें", (dialog, arg1) -> {
                    // Requests a new OTP, which replaces ServiceOTP and opens a new dialog when it
                    // arrives.
                    new AsyncCallWS_GET_OTP().execute();
                    dialog.dismiss();
                }).create();
        alert.show();
    }

    /**
     * Sends the applicants, non-applicants, khasra list and ArrColVal in one call. The reply text
     * is stored in ServiceResult and shown as a long toast.
     */
    private class AsyncCallWS_RegisterCase extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // PBar is shared by all three tasks; each one assigns a new dialog here and dismisses
            // it in onPostExecute.
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // This runs off the UI thread, so only the shared fields are written here; views are
            // touched in onPostExecute.
            ServiceResult = Help.Send_CTZN_NCR("CTZN_RegisterNewCase", DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS(),
                    CTZNEWCASEREG.ArrApp, CTZNEWCASEREG.ArrNonApp, CTZNEWCASEREG.KhasraList, CTZNEWCASEREG.ArrColVal);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PBar.dismiss();
            Toast.makeText(CTZNEWCASEREG, ServiceResult, Toast.LENGTH_LONG).show();
            // A failed registration keeps the case on screen for another try.
            if (ServiceResult != null && !ServiceResult.isEmpty() && !ServiceResult.contains("Error")) CTZNEWCASEREG.finish();
        }
    }

    /**
     * Sends MobileNo as the single MobileNo parameter and stores the reply in ServiceOTP. A
     * non-empty reply is announced and opens the PIN dialog.
     */
    private class AsyncCallWS_GET_OTP extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] Param = new String[1][2];
            Param[0][0] = "MobileNo";
            Param[0][1] = MobileNo;
            ServiceOTP = Help.GetServiceResult("SendOTP_NEW_CASE_REG", Param, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PBar.dismiss();
            if (!ServiceOTP.isEmpty()) {
                Help.WarnSnackBar(btn_ncr_AddNonApp, "OTP भेजा गया : +91-XXXXXX" + MobileNo.substring(MobileNo.length() - 4));
                AlertForOTP(ServiceOTP);
            }
        }
    }

    /**
     * Sends the current Sel_Cat as CatCode. When the reply is non-empty, it fills the caste
     * dropdown from it; an empty reply leaves the dropdown unchanged without a message.
     */
    private class AsyncCallWS_SUbcaste extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            String[][] Param = new String[1][2];
            Param[0][0] = "CatCode";
            Param[0][1] = Sel_Cat;
            ServiceResult = Help.GetServiceResult_RC("GetSubCaste_RC", Param, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PBar.dismiss();
            if (!ServiceResult.isEmpty()) {
                FillCasteSpinner_From_LDB(ServiceResult);
            }
        }
    }
}
