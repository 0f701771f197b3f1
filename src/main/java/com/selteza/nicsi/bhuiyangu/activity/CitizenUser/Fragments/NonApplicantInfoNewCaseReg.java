/*
 * Collects opposing-party entries for a multi-page case registration form and drives its final
 * submission, keeping all data in the host activity's lists. The add button turns the form fields
 * into an Applicant and appends it to the activity's ArrNonApp. The register button first checks
 * that the khasra, applicant and non-applicant lists are all non-empty. It then asks a SOAP
 * service for an OTP for the first 10-character applicant mobile and shows a pin dialog; a
 * matching pin turns the activity's Param rows into ArrColVal pairs and submits everything. Three
 * AsyncTasks share the MobileNo, ServiceResult, ServiceOTP and PBar fields, and each reads its
 * result on the UI thread after the background call.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser.Fragments;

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
import com.selteza.nicsi.bhuiyangu.activity.CitizenUser.CitizenNewCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.CitizenUser.Class.Applicant;
import com.selteza.nicsi.bhuiyangu.activity.CitizenUser.Class.ColVal;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

/**
 * Page of the host registration activity; it has no state of its own beyond the form, the picked
 * codes and the OTP flag.
 */
public class NonApplicantInfoNewCaseReg extends Fragment {
    /**
     * Host activity reference, set in onViewCreated; every shared list read or appended here
     * belongs to it.
     */
    com.selteza.nicsi.bhuiyangu.activity.CitizenUser.CitizenNewCaseRegistration CTZNEWCASEREG;
    /**
     * Only ServiceOTP starts as ""; the rest start null. The Sel_ fields hold the picked codes,
     * not the shown labels, and null means nothing has been picked.
     */
    String MethodCalled, MobileNo, ServiceResult, Sel_Gender, Sel_Cat, Sel_Cast, ServiceOTP = "";
    DBHelper DBHelp;
    BhuiyanHelper Help;
    AutoCompleteTextView spn_ncr_Gender, spn_ncr_Cat, spn_ncr_Cast;
    Button btn_ncr_AddNonApp, btn_ncr_RegCase;
    EditText txtNonAppName, txtNonAppFname, txtNonAppAge, txtNonAppMobile, txtNonAppEmail,
            txtNonAppAdvocateName, txtNonAppAdvocateMobile, txtNonAppAddress;
    TransparentProgressDialog PBar;
    /**
     * Recomputed on every pin change in AlertForOTP. Once true and ArrColVal is filled, the
     * register button submits directly instead of asking for a new OTP.
     */
    Boolean OTP_MATCH = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_non_applicant_info_new_case_reg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be CitizenNewCaseRegistration, because the lists, pager
        // and Param table are read from that type.
        CTZNEWCASEREG = (CitizenNewCaseRegistration) getActivity();
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(CTZNEWCASEREG.getApplicationContext());
        spn_ncr_Cat = view.findViewById(R.id.spn_ncr_Cat);
        spn_ncr_Cast = view.findViewById(R.id.spn_ncr_Cast);
        spn_ncr_Gender = view.findViewById(R.id.spn_ncr_Gender);

        // The pickers must be found before these calls, since both fill methods set adapters and
        // listeners on them.
        FillCategory();
        FillGenderSpinner();

        txtNonAppName = view.findViewById(R.id.txtNonAppName);
        txtNonAppFname = view.findViewById(R.id.txtNonAppFname);
        txtNonAppAge = view.findViewById(R.id.txtNonAppAge);
        txtNonAppMobile = view.findViewById(R.id.txtNonAppMobile);
        txtNonAppEmail = view.findViewById(R.id.txtNonAppEmail);
        txtNonAppAdvocateName = view.findViewById(R.id.txtNonAppAdvocateName);
        txtNonAppAdvocateMobile = view.findViewById(R.id.txtNonAppAdvocateMobile);
        txtNonAppAddress = view.findViewById(R.id.txtNonAppAddress);
        btn_ncr_AddNonApp = view.findViewById(R.id.btn_ncr_AddNonApp);
        btn_ncr_RegCase = view.findViewById(R.id.btn_ncr_RegCase);

        // Field text is trimmed before use. The Sel_ codes are set only by a dropdown item click,
        // so a value typed without picking leaves its code null; VerifyMandatory does not check
        // pickers, email or advocate fields.
        btn_ncr_AddNonApp.setOnClickListener(view1 -> {
            if (VerifyMandatory()) { // Verifying mandatory fields
                Applicant A = new Applicant();

                A.Applicant(
                        txtNonAppName.getText().toString().trim(),
                        txtNonAppFname.getText().toString().trim(),
                        Sel_Cat,
                        Sel_Cast,
                        Sel_Gender,
                        txtNonAppAge.getText().toString().trim(),
                        txtNonAppMobile.getText().toString().trim(),
                        txtNonAppEmail.getText().toString().trim(),
                        txtNonAppAdvocateName.getText().toString().trim(),
                        txtNonAppAdvocateMobile.getText().toString().trim(),
                        txtNonAppAddress.getText().toString().trim()
                );
                CTZNEWCASEREG.ArrNonApp.add(A); // Add Non-Applicant of New Case Registration
                // The count is the list size after the add, so the third entry added shows [ 3 ].
                Help.SuccessSnackBar(btn_ncr_AddNonApp, "[ " + CTZNEWCASEREG.ArrNonApp.size() + " ] अनावेदक सफलता पूर्वक जोड़ा गया..");
                // Resetting the form and the codes keeps one entry's category, caste or gender
                // from carrying over to the next.
                clearControl();
            } else
                Help.ErrorSnackBar(btn_ncr_AddNonApp, "कृपया आवेदक का नाम,पिता,पता,उम्र एवं मोबाईल नम्बर प्रविष्ट करें..");

        });

        // The button works in two phases. The first tap validates and requests an OTP; after a
        // verified OTP has filled ArrColVal, a later tap submits again without a new OTP.
        btn_ncr_RegCase.setOnClickListener(view1 -> {
            if(OTP_MATCH && CTZNEWCASEREG.ArrColVal.size() > 0){
                new AsyncCallWS_RegisterCase().execute();
            }else {
                if (VerifyData()) {
                    // GetMobileNo returns "" when no applicant has a 10-character mobile, so the
                    // length check below then does nothing at all.
                    MobileNo = GetMobileNo();   // Mobile Number of first applicant having 10 digits
                    if (MobileNo.length() == 10) {
                        new AsyncCallWS_GET_OTP().execute();
                    }
                }
            }
        });

    }

    /**
     * Checks run in page order so the first missing section gets focus: pager page 0 for khasra, 1
     * for applicants, 2 for non-applicants.
     */
    private boolean VerifyData() {
        if (CTZNEWCASEREG.KhasraList.size() == 0) {
            Toast.makeText(CTZNEWCASEREG, "कृपया खसरे की जानकारी प्रविष्ट करें", Toast.LENGTH_SHORT).show();
            CTZNEWCASEREG.mViewPager.setCurrentItem(0);
            return false;
        } else {
            if (CTZNEWCASEREG.ArrApp.size() == 0) {
                Toast.makeText(CTZNEWCASEREG, "कृपया आवेदक की जानकारी प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                CTZNEWCASEREG.mViewPager.setCurrentItem(1);
                return false;
            } else {
                if (CTZNEWCASEREG.ArrNonApp.size() == 0) {
                    Toast.makeText(CTZNEWCASEREG, "कृपया अनावेदक की जानकारी प्रविष्ट करें", Toast.LENGTH_SHORT).show();
                    CTZNEWCASEREG.mViewPager.setCurrentItem(2);
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Scans applicants in list order and takes the first mobile of exactly 10 characters;
     * characters are not checked for being digits.
     */
    private String GetMobileNo() {
        String MobileNo_Pri = "";
        for (int i = 0; i < CTZNEWCASEREG.ArrApp.size(); i++) {
            if (CTZNEWCASEREG.ArrApp.get(i).getMobile().length() == 10) {
                MobileNo_Pri = CTZNEWCASEREG.ArrApp.get(i).getMobile();
                break;
            }
        }
        return MobileNo_Pri;
    }

    /**
     * The false argument on the AutoCompleteTextView setText calls clears the text without running
     * the filter, so no dropdown opens.
     */
    void clearControl() {
        txtNonAppName.setText("");
        txtNonAppFname.setText("");
        txtNonAppAddress.setText("");
        txtNonAppAdvocateMobile.setText("");
        txtNonAppAdvocateName.setText("");
        txtNonAppAge.setText("");
        txtNonAppEmail.setText("");
        txtNonAppMobile.setText("");
        spn_ncr_Cast.setText("", false);
        spn_ncr_Cat.setText("", false);
        spn_ncr_Gender.setText("", false);
        Sel_Cast = null;
        Sel_Cat = null;
        Sel_Gender = null;
    }

    /**
     * Returns false at the first failing check. The mobile must be exactly 10 characters after
     * trimming, so "98765 43210" (11 characters with the inner space) fails.
     */
    boolean VerifyMandatory() {
        boolean chk = false;
        if (txtNonAppName.getText().toString().trim().length() == 0)
            return chk;
        if (txtNonAppFname.getText().toString().trim().length() == 0)
            return chk;
        if (txtNonAppAge.getText().toString().trim().length() == 0)
            return chk;
        if (txtNonAppMobile.getText().toString().trim().length() != 10)
            return chk;
        if (txtNonAppAddress.getText().toString().trim().length() == 0)
            return chk;

        return true;
    }

    private void FillCategory() {
        // Parallel lists: the label at index i maps to the code at index i. The codes are not in
        // label order; the third label maps to "4" and the fourth to "3".
        ArrayList<String> CatList = new ArrayList<>();
        ArrayList<String> CatVal = new ArrayList<>();
        CatList.add("अनुसुचित जाति");
        CatVal.add("1");
        CatList.add("अनुसुचित जनजाति");
        CatVal.add("2");
        CatList.add("अन्य पिछड़ा वर्ग");
        CatVal.add("4");
        CatList.add("सामान्य");
        CatVal.add("3");
        CatList.add("लागू नहीं"); //Lagu Nahi
        CatVal.add("5");

        ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getContext(),
                R.layout.support_simple_spinner_dropdown_item, CatList);
        spn_ncr_Cat.setAdapter(aAdapter);
        // A threshold of 1 shows suggestions once one character is typed.
        spn_ncr_Cat.setThreshold(1);

        spn_ncr_Cat.setOnItemClickListener((adapterView, view, i, l) -> {
            // Castes depend on the category, so any new category clears the shown caste and its
            // code before anything else.
            spn_ncr_Cast.setText("");
            Sel_Cast = null;
            // The picked label is mapped back to its code through its position in CatList.
            Sel_Cat = CatVal.get(CatList.indexOf(spn_ncr_Cat.getText().toString().trim()));
            // Any code other than "5" fetches the caste list from the service; "5" drops the
            // adapter and hides the caste picker, leaving Sel_Cast null.
            if (!Sel_Cat.equals("5")) {
                spn_ncr_Cast.setVisibility(View.VISIBLE);
                new AsyncCallWS_SUbcaste().execute();
            } else {
                spn_ncr_Cast.setAdapter(null);
                spn_ncr_Cast.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Help.getTagValues pulls the Name and ID values from the service XML, and the two lists are
     * paired by index, so the caste at position i gets the ID at position i.
     */
    private void FillCasteSpinner_From_LDB(String XMLString) {
        ArrayList<String> CasteList = Help.getTagValues(XMLString, "Name");
        ArrayList<String> CasteListVal = Help.getTagValues(XMLString, "ID");
        if (CasteList.size() > 0) {
            ArrayAdapter<String> bAdapter = new ArrayAdapter<>(getContext(),
                    R.layout.support_simple_spinner_dropdown_item, CasteList);
            spn_ncr_Cast.setAdapter(bAdapter);
            spn_ncr_Cast.setThreshold(1);
            spn_ncr_Cast.setVisibility(View.VISIBLE);
            spn_ncr_Cast.setOnItemClickListener((adapterView, view, i, l) -> Sel_Cast = CasteListVal.get(CasteList.indexOf(spn_ncr_Cast.getText().toString().trim())));
        } else {
            // An empty list leaves the caste picker as it is and shows the error on the fragment's
            // root view.
            Help.ErrorSnackBar(getView(), "डाटा नहीं मिला.. पुनः कोशिश करें..");
        }

    }

    private void FillGenderSpinner() {
        ArrayList<String> GenderList = new ArrayList<String>();
        ArrayList<String> GenderValue = new ArrayList<String>();
        GenderList.add("पुरुष");
        GenderValue.add("M");
        GenderList.add("स्त्री");
        GenderValue.add("F");
        GenderList.add("ट्रांसजेंडर");
        GenderValue.add("T");

        ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, GenderList);
        spn_ncr_Gender.setAdapter(aAdapter);
        spn_ncr_Gender.setThreshold(1);

        // Gender codes follow the same index pairing: first label M, second F, third T.
        spn_ncr_Gender.setOnItemClickListener((adapterView, view, i, l) -> Sel_Gender = GenderValue.get(GenderList.indexOf(spn_ncr_Gender.getText().toString().trim())));
    }

    /**
     * The pin view gets one box per OTP character, so a 6-character OTP gives 6 boxes. The layout
     * is inflated afresh on each call.
     */
    private void AlertForOTP(String OTP) {
        View OTPView = LayoutInflater.from(CTZNEWCASEREG.getApplicationContext())
                .inflate(R.layout.layout_otp_popup, null);
        Pinview pinView = OTPView.findViewById(R.id.otpview);
        pinView.setPinLength(OTP.length());

        // Each pin event compares the full entered value to the OTP by string equality.
        pinView.setPinViewEventListener((pinview, fromUser) -> OTP_MATCH = OTP.equals(pinview.getValue()));

        AlertDialog.Builder builder = new AlertDialog.Builder(CTZNEWCASEREG)
                .setView(OTPView)
                .setTitle("OTP जांच / प्रविष्टि")
                .setMessage("कृपया ओ.टी.पी. प्रविष्ट करें : +91-XXXXXX" + MobileNo.substring(MobileNo.length() - 4))
                .setIcon(R.drawable.bhuiyan)
                .setCancelable(false)
                .setPositiveButton("OTP जांच करें", (dialog, which) -> {
                    if (OTP_MATCH) {
                        btn_ncr_RegCase.setText("प्रकरण दर्ज करें");
                        // The OTP is written into row 3, column 1 of the activity's Param table
                        // before the rows are converted.
                        CTZNEWCASEREG.Param[3][1] = OTP; // OTP assigned at Param
                        // Every Param row becomes one ColVal name and value pair, appended to the
                        // shared ArrColVal that the register task sends.
                        for (int i = 0; i < CTZNEWCASEREG.Param.length; i++) {
                            ColVal CV = new ColVal();
                            CV.SetColVal(CTZNEWCASEREG.Param[i][0], CTZNEWCASEREG.Param[i][1]);
                            CTZNEWCASEREG.ArrColVal.add(CV);
                        }

                        if (CTZNEWCASEREG.ArrColVal.size() > 0) {
                            new AsyncCallWS_RegisterCase().execute();
                            dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(CTZNEWCASEREG, "कृपया सही OTP प्रविष्ट करें!", Toast.LENGTH_SHORT).show();
                        pinView.setValue("");
                        // The button click closes the current dialog, so a wrong pin reopens a new
                        // dialog checking the same OTP.
                        AlertForOTP(OTP);
                    }
                })
                .setNeutralButton("पुनः OTP प्राप्त करें", (dialog, which) -> {
                    // Asks for a new OTP for the same MobileNo; the new result opens a new pin
                    // dialog in onPostExecute.
                    new AsyncCallWS_GET_OTP().execute();
                    dialog.dismiss();
                });
        builder.create().show();
    }

    //************************************************************************************************
    //************************************** SOAP ASYNCHRONOUS CALLING *******************************
    private class AsyncCallWS_GET_OTP extends AsyncTask<Void, Void, Void> {
        /**
         * Each task creates its own progress dialog and stores it in the shared PBar field, and
         * onPostExecute dismisses whatever PBar then refers to.
         */
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // A one-row parameter table: column 0 is the parameter name, column 1 its value.
            String[][] ParamName = new String[1][2];
            ParamName[0][0] = "MobileNo";
            ParamName[0][1] = MobileNo;
            // The result goes into a field because doInBackground returns nothing; onPostExecute
            // reads it on the UI thread.
            ServiceOTP = Help.GetServiceResult("SendOTP_NEW_CASE_REG", ParamName,
                    DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PBar.dismiss();
            // Any non-empty result is taken as the OTP and passed to the pin dialog; an empty one
            // closes the progress dialog and shows nothing.
            if (ServiceOTP.length() > 0) { // OTP received from service
                Help.WarnSnackBar(btn_ncr_AddNonApp, "OTP आपके मोबाईल नम्बर पर भेजा गया है..");
                AlertForOTP(ServiceOTP);
            }
        }
    }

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
            String[][] ParamName = new String[1][2];
            ParamName[0][0] = "CatCode";
            // Sel_Cat was set by the category click just before this task started.
            ParamName[0][1] = Sel_Cat;
            ServiceResult = Help.GetServiceResult_RC("GetSubCaste_RC", ParamName,
                    DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PBar.dismiss();
            // An empty result leaves the caste picker unchanged, with no message.
            if (ServiceResult.length() > 0) { // Sub-caste list received from service
                FillCasteSpinner_From_LDB(ServiceResult);
            }
        }
    }

    private class AsyncCallWS_RegisterCase extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PBar = new TransparentProgressDialog(getContext());
            PBar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Applicants, non-applicants, khasra entries and the ColVal pairs, including the OTP,
            // all go to the service in one call.
            ServiceResult = Help.Send_CTZN_NCR("CTZN_RegisterNewCase", DBHelp.Get_WSDL_NAMESPACE(),
                    DBHelp.Get_SOAP_ADDRESS(), CTZNEWCASEREG.ArrApp, CTZNEWCASEREG.ArrNonApp, CTZNEWCASEREG.KhasraList, CTZNEWCASEREG.ArrColVal);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PBar.dismiss();
            // The raw service reply is shown to the user as it is.
            Toast.makeText(CTZNEWCASEREG, ServiceResult, Toast.LENGTH_LONG).show();
            // A failed registration keeps the case on screen for another try.
            if (ServiceResult != null && !ServiceResult.isEmpty() && !ServiceResult.contains("Error")) CTZNEWCASEREG.finish();
        }
    }
    //********************************** SOAP ASYNCHRONOUS CALLING END *******************************
    //************************************************************************************************
}
