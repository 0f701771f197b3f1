/*
 * Collects applicant details in a form and appends one Applicant to the host activity's ArrApp
 * list each time a valid add is made. The category and gender dropdowns are filled from fixed
 * label lists paired with code lists. Picking a category clears the caste choice and, unless the
 * code is "5", fetches sub-castes through a web service call on an AsyncTask; the result then
 * fills the caste dropdown. The chosen codes wait in Sel_Cat, Sel_Cast and Sel_Gender until
 * clearControl resets them after each add.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.CitizenNewCaseRegistration;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.Applicant;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

public class ApplicantInfoNewCaseReg extends Fragment {
    Button btn_ncr_AddApp;
    AutoCompleteTextView spn_ncr_Cat, spn_ncr_Cast, spn_ncr_Gender;
    EditText txtAppName, txtAppFname, txtAppAge, txtAppMobile, txtAppEmail, txtAppAdvocateName, txtAppAdvocateMobile, txtAppAddress;
    /**
     * The Sel_ fields hold codes, not labels; each is set by its dropdown's item click listener.
     * ServiceResult is written on the background thread and read in onPostExecute.
     */
    String Sel_Cat, Sel_Cast, Sel_Gender, ServiceResult;
    CitizenNewCaseRegistration CTZNEWCASEREG;
    BhuiyanHelper Help;
    DBHelper DBHelp;
    TransparentProgressDialog PBar;

    public ApplicantInfoNewCaseReg() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_applicant_info_new_case_reg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must be CitizenNewCaseRegistration. Any other host makes this cast
        // throw a ClassCastException.
        CTZNEWCASEREG = (CitizenNewCaseRegistration) getActivity();
        new BhuiyanHelper().SetCurrentTheme(CTZNEWCASEREG);
        Help = new BhuiyanHelper();
        DBHelp = new DBHelper(CTZNEWCASEREG.getApplicationContext());

        spn_ncr_Cat = (AutoCompleteTextView) view.findViewById(R.id.spn_ncr_Cat);
        spn_ncr_Cast = (AutoCompleteTextView) view.findViewById(R.id.spn_ncr_Cast);
        spn_ncr_Gender = (AutoCompleteTextView) view.findViewById(R.id.spn_ncr_Gender);

        // Both fill methods set adapters on the dropdown fields, so those fields must be looked up
        // first. FillCategory's listener also uses spn_ncr_Cast.
        FillCategory();
        FillGenderSpinner();

        txtAppName = (EditText) view.findViewById(R.id.txtAppName);
        txtAppFname = (EditText) view.findViewById(R.id.txtAppFname);
        txtAppAge = (EditText) view.findViewById(R.id.txtAppAge);
        txtAppMobile = (EditText) view.findViewById(R.id.txtAppMobile);
        txtAppEmail = (EditText) view.findViewById(R.id.txtAppEmail);
        txtAppAdvocateName = (EditText) view.findViewById(R.id.txtAppAdvocateName);
        txtAppAdvocateMobile = (EditText) view.findViewById(R.id.txtAppAdvocateMobile);
        txtAppAddress = (EditText) view.findViewById(R.id.txtAppAddress);
        btn_ncr_AddApp = (Button) view.findViewById(R.id.btn_ncr_AddApp);

        // Prefill the first applicant from the registered user's profile
        if (CTZNEWCASEREG.ArrApp.isEmpty()) {
            SharedPreferences sp = CTZNEWCASEREG.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            txtAppName.setText(sp.getString("RegName", null));
            txtAppMobile.setText(sp.getString("RegMobile", null));
            txtAppEmail.setText(sp.getString("RegEmail", null));
        }

        btn_ncr_AddApp.setOnClickListener(view1 -> {

            // VerifyMandatory does not check the category, caste or gender codes. An Applicant can
            // therefore be stored with any of them still null.
            if (VerifyMandatory()) {
                Applicant app = new Applicant();
                app.Applicant(
                        txtAppName.getText().toString().trim(),
                        txtAppFname.getText().toString().trim(),
                        Sel_Cat,
                        Sel_Cast,
                        Sel_Gender,
                        txtAppAge.getText().toString().trim(),
                        txtAppMobile.getText().toString().trim(),
                        txtAppEmail.getText().toString().trim(),
                        txtAppAdvocateName.getText().toString().trim(),
                        txtAppAdvocateMobile.getText().toString().trim(),
                        txtAppAddress.getText().toString().trim()
                );
                CTZNEWCASEREG.ArrApp.add(app);
                // Because the size is read after the add, it is the number of the applicant just
                // added. For example, the third add shows [ 3 ].
                Help.SuccessSnackBar(btn_ncr_AddApp, "[ "+ CTZNEWCASEREG.ArrApp.size() +" ] आवेदक सफलता पूर्वक जो\u095cा गया..");
                clearControl();
            } else
                Help.ErrorSnackBar(btn_ncr_AddApp, "कृपया आवेदक का नाम,पिता,पता,उम्र एवं मोबाईल नम्बर प्रविष्ट करें..");
        });
    }


    /**
     * Clears the text fields and the category, caste and gender choices.
     */
    void clearControl() {
        txtAppName.setText("");
        txtAppFname.setText("");
        txtAppAddress.setText("");
        txtAppAdvocateMobile.setText("");
        txtAppAdvocateName.setText("");
        txtAppAge.setText("");
        txtAppEmail.setText("");
        txtAppMobile.setText("");
        spn_ncr_Cast.setText("");
        spn_ncr_Cat.setText("");
        spn_ncr_Gender.setText("");
        Sel_Cat = null;
        Sel_Cast = null;
        Sel_Gender = null;
    }

    /**
     * Checks the fields in order and stops at the first failure, moving focus to that field. The
     * name, father's name and age must not be blank. The trimmed mobile number must be exactly 10
     * characters, so "987654321" (9) fails. An address that the helper reports as holding a
     * special character is wiped. Email and advocate fields are not checked.
     */
    boolean VerifyMandatory() {
        if (txtAppName.getText().toString().trim().isEmpty()) {
            txtAppName.requestFocus();
            return false;
        }
        if (txtAppFname.getText().toString().trim().isEmpty()) {
            txtAppFname.requestFocus();
            return false;
        }
        if (txtAppAge.getText().toString().trim().isEmpty()) {
            txtAppAge.requestFocus();
            return false;
        }
        if (txtAppMobile.getText().toString().trim().length() != 10) {
            Toast.makeText(CTZNEWCASEREG, "Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
            txtAppMobile.requestFocus();
            return false;
        }
        if(Help.isContainsSpecialChar(txtAppAddress.getText().toString())){
            Toast.makeText(CTZNEWCASEREG, "special charecter not allowed", Toast.LENGTH_SHORT).show();
            txtAppAddress.setText("");
            txtAppAddress.requestFocus();
            return false;
        }


        return true;
    }

    /**
     * Category and Values are parallel lists, and the codes do not follow label order: the third
     * label maps to "4" and the fourth to "3". A choice is turned into a code by finding the shown
     * text in Category, so the labels must stay unique and line up with Values.
     */
    private void FillCategory() {
        ArrayList<String> Category = new ArrayList<String>();
        ArrayList<String> Values = new ArrayList<String>();

        Category.add("अनुसुचित जाति");
        Values.add("1");

        Category.add("अनुसुचित जनजाति");
        Values.add("2");

        Category.add("अन्य पिछ\u0921\u093cा वर्ग");
        Values.add("4");

        Category.add("सामान्य");
        Values.add("3");

        Category.add("लागू नहीं");
        Values.add("5");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.autocomplete_dropdown_item, Category);
        spn_ncr_Cat.setAdapter(adapter);
        // A threshold of 1 starts showing suggestions after a single typed character.
        spn_ncr_Cat.setThreshold(1);
        spn_ncr_Cat.setOnItemClickListener((adapterView, view, i, l) -> {
            // Clears the shown caste text and its code so a caste from the previous category is not
            // left in the field.
            spn_ncr_Cast.setText("");
            Sel_Cast = null;
            // Example: picking the third label finds index 2 and sets Sel_Cat to "4".
            Sel_Cat = Values.get(Category.indexOf(spn_ncr_Cat.getText().toString().trim()));

            // Category "5" (not applicable) has no sub-castes to load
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
     * onPreExecute shows a progress dialog on the UI thread. doInBackground sends Sel_Cat as it is
     * at that moment. onPostExecute dismisses the dialog and fills the caste dropdown.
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

            // A one-row table of name/value pairs that is passed as the service's parameters, here
            // CatCode mapped to the chosen category code.
            String[][] value = new String[1][2];
            value[0][0] = "CatCode";
            value[0][1] = Sel_Cat;
            ServiceResult = Help.GetServiceResult_RC("GetSubCaste_RC", value, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            PBar.dismiss();
            // An empty result leaves the caste dropdown's adapter as it was and shows no message.
            if (!ServiceResult.isEmpty())
                FillCasteSpinner_From_LDB(ServiceResult);
        }
    }

    /**
     * Reads the "Name" and "ID" values out of the service result as two lists that line up by
     * index. A caste choice is then turned into a code the same way a category choice is.
     */
    private void FillCasteSpinner_From_LDB(String jsonString) {
        ArrayList<String> Cast = Help.getTagValues(jsonString, "Name");
        ArrayList<String> Values = Help.getTagValues(jsonString, "ID");
        if (!Cast.isEmpty()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.autocomplete_dropdown_item, Cast);
            spn_ncr_Cast.setAdapter(adapter);
            spn_ncr_Cast.setThreshold(1);
            spn_ncr_Cast.setVisibility(View.VISIBLE);
            spn_ncr_Cast.setOnItemClickListener((adapterView, view, i, l) -> {
                Sel_Cast = Values.get(Cast.indexOf(spn_ncr_Cast.getText().toString().trim()));
            });
        } else
            Help.ErrorSnackBar(getView(), "डाटा नहीं मिला.. पुनः कोशिश करें..");
    }

    /**
     * Maps the three gender labels to the codes M, F and T. Sel_Gender is set by looking up the
     * chosen text in Gender.
     */
    private void FillGenderSpinner() {
        ArrayList<String> Gender = new ArrayList<String>();
        ArrayList<String> Values = new ArrayList<>();

        Gender.add("पुरुष");
        Values.add("M");

        Gender.add("स्त्री");
        Values.add("F");

        Gender.add("ट्रांसजेंडर");
        Values.add("T");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.autocomplete_dropdown_item, Gender);
        spn_ncr_Gender.setAdapter(adapter);
        spn_ncr_Gender.setThreshold(1);
        spn_ncr_Gender.setOnItemClickListener((adapterView, view, i, l) -> {
            Sel_Gender = Values.get(Gender.indexOf(spn_ncr_Gender.getText().toString().trim()));
        });
    }
}
