/*
 * Collects a property seller's details and stores them as one row of T_Property_Vikreta in the
 * local database. The host activity must be AddPropertyRegistration. It supplies UserId, which
 * must be non-empty for the form to be wired, and PropRegNo, which keys the saved row. Selection
 * listeners on the gender, category and caste spinners copy codes into VGender, VCategory and
 * VCast, and choosing a category reloads the caste spinner from T_Caste_SubCaste. The save button
 * checks those codes and the text fields, then hands column/value pairs to DBHelper.InsertRecord
 * and reports the result in a snackbar.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Prop_Registration;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class PropVikreta extends Fragment {

    BhuiyanHelper help;
    AddPropertyRegistration APR;
    DBHelper DBHelp;

    Spinner spnGender, spnCategory, spnCast;

    EditText txtVName, txtVSurName, txtVFname, txtVFSurname, txtVMobile, txtVAadhar, txtVLoanBookNo, txtVAddress;

    /**
     * These hold the chosen codes as strings. An empty string means nothing is chosen yet, and the
     * save check treats it as missing data.
     */
    String VGender = "", VCategory = "", VCast = "";

    Button btnSaveVikreta;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        help = new BhuiyanHelper();
        // The cast throws if the fragment is hosted by any other activity.
        APR = (AddPropertyRegistration) getActivity();
        DBHelp = new DBHelper(APR.getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_prop_vikreta, container, false);
        // The activity, helper and database helper are assigned again here, so the view code uses
        // the activity the fragment is currently attached to.
        APR = (AddPropertyRegistration) getActivity();
        help = new BhuiyanHelper();
        DBHelp = new DBHelper(APR.getApplicationContext());
        help.SetCurrentTheme(APR.getApplicationContext());

        // With an empty UserId no views are looked up and no listener is set, so the inflated form
        // shows but cannot save.
        if(!APR.UserId.equals("")) {

            spnGender = (Spinner) V.findViewById(R.id.spn_VGender);
            spnCategory = (Spinner) V.findViewById(R.id.spn_VCategory);
            spnCast = (Spinner) V.findViewById(R.id.spn_VCast);
            btnSaveVikreta = (Button) V.findViewById(R.id.btn_Save_Vikreta);

            txtVName = (EditText) V.findViewById(R.id.txt_Vname);
            txtVSurName = (EditText) V.findViewById(R.id.txt_VSurName);
            txtVFname = (EditText) V.findViewById(R.id.txt_VFName);
            txtVFSurname = (EditText) V.findViewById(R.id.txt_VFSurName);
            txtVMobile = (EditText) V.findViewById(R.id.txt_VMobile);
            txtVAadhar = (EditText) V.findViewById(R.id.txt_VAadhar);
            txtVLoanBookNo = (EditText) V.findViewById(R.id.txt_VLoanBookNo);
            txtVAddress = (EditText) V.findViewById(R.id.txt_VAddress);

            FillGender();
            FillCategory();
            btnSaveVikreta.setOnClickListener(SaveVikreta);

        }

        return V;
    }

    /**
     * Builds the gender list and its codes as parallel arrays, so a spinner position indexes
     * straight into VGender_Code.
     */
    private void FillGender() {

        String[] GenderList = new String[5];
        String[] VGender_Code = new String[5];

        GenderList[0] = "- लिंग चुनें -";
        GenderList[1] = "पुरुष";
        GenderList[2] = "स्त्री";
        GenderList[3] = "ट्रांस जेंडर";
        GenderList[4] = "लागु नहीं";

        VGender_Code[0] = "0";
        VGender_Code[1] = "1";
        VGender_Code[2] = "2";
        VGender_Code[3] = "3";
        VGender_Code[4] = "4";

        // Position equals code here; picking the third entry (position 2) gives VGender "2".
        ArrayAdapter<String> ADGender = new ArrayAdapter<>(getContext(), R.layout.listlayout, R.id.txtListItem, GenderList);
        spnGender.setAdapter(ADGender);
        spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder is detected by its display text, so this string must match
                // GenderList[0] exactly. Picking it again clears VGender.
                if (!spnGender.getSelectedItem().equals("- लिंग चुनें -")) {
                    VGender = VGender_Code[position];
                } else {
                    VGender = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void FillCategory() {
        String[] CategoryList = new String[5];
        String[] Catg_Code = new String[5];

        CategoryList[0] = "- वर्ग चुनें -";
        CategoryList[1] = "अनुसुचित जाति";
        CategoryList[2] = "अनुसुचित जनजाति";
        CategoryList[3] = "अन्य पिछड़ा वर्ग";
        CategoryList[4] = "सामान्य";

        Catg_Code[0] = "0";
        Catg_Code[1] = "1";
        Catg_Code[2] = "2";
        // Positions 3 and 4 map to codes "4" and "3", so list order differs from code order.
        // Choosing the last entry gives VCategory "3", the only code for which no caste is asked.
        Catg_Code[3] = "4";
        Catg_Code[4] = "3";

        ArrayAdapter<String> ADCat = new ArrayAdapter<>(getContext(), R.layout.listlayout, R.id.txtListItem, CategoryList);
        spnCategory.setAdapter(ADCat);
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing VCast on every category change keeps a caste picked under an earlier
                // category from being saved with the new one.
                VCast = "";
                if (!spnCategory.getSelectedItem().equals("- वर्ग चुनें -")) {
                    VCategory = Catg_Code[position];

                         if(!VCategory.equals("3"))
                        {
                            spnCast.setVisibility(View.VISIBLE);
                            FillCastOfCategoryFromLocal(VCategory);
                         }
                    else {
                         // INVISIBLE keeps the spinner's space and its old adapter; VCast stays
                         // empty, which the save check accepts for code "3".
                         spnCast.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    // Going back to the placeholder removes the caste list, but VCategory keeps
                    // its earlier value.
                    spnCast.setAdapter(null);
                }
            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the sub-castes of one category into the caste spinner, with a placeholder first, and
     * wires its listener to fill VCast.
     */
    private void FillCastOfCategoryFromLocal(String CategoryCode) {

        // The category code goes into the query text unquoted; its only caller passes a value
        // taken from Catg_Code.
        String Query = "Select SubCastCode,subCasteName from T_Caste_SubCaste where CasteCode="+CategoryCode+"";
        Cursor C = DBHelp.getDataByQuery(Query);

        if (C.getCount() > 0) {
            C.moveToFirst();
            // The arrays are one longer than the row count to make room for the placeholder. With
            // 3 rows they have length 4: index 0 is the placeholder with code "0", and indexes 1
            // to 3 take the rows in cursor order.
            String[] LAndName = new String[C.getCount()+1];
            final String[] CasteCode = new String[C.getCount()+1];

            if(CasteCode.length > 1){
                for (int i=0;i<LAndName.length;i++) {
                    if(i == 0){
                        LAndName[i]= "- कृपया जाति चुनें -";
                        CasteCode[i] = "0";
                    }else{
                        LAndName[i] = C.getString(1);
                        // Column 0 (SubCastCode) is read as an int and turned back into a string,
                        // so spinner position i gives CasteCode[i].
                        CasteCode[i] = C.getInt(0) +"";
                        C.moveToNext();
                    }
                }
                C.close();
                ArrayAdapter<String> ADCaste = new ArrayAdapter<>(getContext(), R.layout.listlayout, R.id.txtListItem, LAndName);
                spnCast.setAdapter(ADCaste);
                spnCast.setVisibility(View.VISIBLE);
                spnCast.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Reselecting the placeholder leaves VCast at whatever it last held.
                        if (!spnCast.getSelectedItem().equals("- कृपया जाति चुनें -")) {
                            VCast = CasteCode[position];
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }else{
                help.ErrorSnackBar(btnSaveVikreta, "डाटा नहीं मिला.. पुनः कोशिश करें..");
            }
        } else {
            // With no rows for the category, the cursor is closed, the caste list is removed and
            // an error snackbar is shown.
            C.close();
            spnCast.setAdapter(null);
            help.ErrorSnackBar(btnSaveVikreta, "डाटा नहीं मिला.. पुनः कोशिश करें..");
        }
    }

    // The seller of the deed PropDetails saved (APR.PropRegNo), under the buyer's rules.
    private View.OnClickListener SaveVikreta = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Name and father's name only need to be non-empty. A mobile number needs at least 10
            // characters and an Aadhaar number at least 12, so a mobile of "98765" (5 characters)
            // shows the warning instead. A caste is required unless the category code is "3".
            if (txtVName.getText().toString().length() > 0 && txtVFname.getText().toString().length() > 0 && !VGender.equals("") &&
                    !VCategory.equals("") && (!VCast.equals("") || VCategory.equals("3")) && txtVMobile.getText().toString().length() >= 10 && txtVAadhar.getText().toString().length() >= 12) {
                // Each pair is column name then value. The name and surname are trimmed, and the
                // other text is stored as typed.
                String[][] MyTable = {{"Pregno", APR.PropRegNo}, {"OCDNAME_Vikreta", txtVName.getText().toString().trim()}, {"OCDNAME1_Vikreta", txtVSurName.getText().toString().trim()},
                        {"OFATHER_Vikreta", txtVFname.getText().toString()}, {"OFATHER1_Vikreta", txtVFSurname.getText().toString()}, {"Gender_Vikreta", VGender},
                        {"OCASTE_Vikreta", VCategory}, {"OCASTNM_Vikreta", VCast}, {"OADDR1_Vikreta", txtVAddress.getText().toString()},
                        {"MobileNo_Vikreta", txtVMobile.getText().toString()}, {"AadharNo_Vikreta", txtVAadhar.getText().toString()}, {"LoanBook_Vikreta", txtVLoanBookNo.getText().toString()}};
                // InsertRecord's boolean result alone decides which snackbar appears; the form is
                // not cleared after a successful save.
                if (DBHelp.InsertRecord("T_Property_Vikreta", MyTable)) {
                    help.SuccessSnackBar(btnSaveVikreta, "विक्रेता सफलता पूर्वक प्रविष्ट किया गया");
                } else {
                    help.ErrorSnackBar(btnSaveVikreta, "विक्रेता प्रविष्ट नहीं हुआ पुनः प्रयास करें");
                }
            } else {
                help.WarnSnackBar(btnSaveVikreta, "कृपया पूर्ण जानकारी प्रविष्ट करें");
            }
        }
    };
}
