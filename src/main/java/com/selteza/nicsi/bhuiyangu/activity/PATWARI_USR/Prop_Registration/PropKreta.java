/*
 * Collects one buyer's details for the property registration held by the host
 * AddPropertyRegistration activity and inserts them as a row in the local T_Property_Kreta table.
 * onCreateView binds the views only when the host has a non-empty UserId, then fills the gender
 * and category spinners. Choosing a category loads its castes from the local T_Caste_SubCaste
 * table into a third spinner. The spinner listeners store the chosen codes in KGender, KCategory
 * and KCast. The save listener checks these codes with the text fields, writes them together and
 * then clears the form for the next buyer.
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

import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class PropKreta extends Fragment {
    DBHelper DBHelp;
    AddPropertyRegistration APR;
    BhuiyanHelper help;
    /**
     * The chosen codes are kept as strings. An empty string means no valid choice yet, and the
     * save check rejects that.
     */
    String KGender = "";
    String KCategory = "";
    String KCast = "";
    Spinner spnGender, spnCategory, spnCast;
    Button btnSaveKreta;
    EditText txtKName, txtKSurName, txtKFname, txtKFSurname, txtKMobile, txtKAadhar, txtKAddress, txtKLoanBookNo;

    @Override
    public void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prop_kreta, container, false);
        // The cast throws ClassCastException unless the fragment is hosted by
        // AddPropertyRegistration. APR supplies UserId for the check below and PropRegNo for the
        // insert.
        APR = (AddPropertyRegistration) getActivity();
        help = new BhuiyanHelper();
        DBHelp = new DBHelper(APR.getApplicationContext());
        help.SetCurrentTheme(APR.getApplicationContext());
        // With an empty UserId no view is bound and no listener is set, so the layout is shown but
        // the save button does nothing.
        if (!APR.UserId.equals("")) {
            spnGender = (Spinner) rootView.findViewById(R.id.spn_KGender);
            spnCategory = (Spinner) rootView.findViewById(R.id.spn_KCategory);
            spnCast = (Spinner) rootView.findViewById(R.id.spn_KCast);

            btnSaveKreta = (Button) rootView.findViewById(R.id.btn_Save_Kreta);
            txtKName = (EditText) rootView.findViewById(R.id.txt_Kname);
            txtKSurName = (EditText) rootView.findViewById(R.id.txt_KSurName);
            txtKFname = (EditText) rootView.findViewById(R.id.txt_KFName);
            txtKFSurname = (EditText) rootView.findViewById(R.id.txt_KFSurName);
            txtKMobile = (EditText) rootView.findViewById(R.id.txt_KMobile);
            txtKAadhar = (EditText) rootView.findViewById(R.id.txt_KAadhar);
            txtKLoanBookNo = (EditText) rootView.findViewById(R.id.txt_KLoanBookNo);
            txtKAddress = (EditText) rootView.findViewById(R.id.txt_KAddress);
            // Gender fill
            FillGender();
            // Category Fill
            FillCategory();
            // The save listener reads the fields bound above, so it is attached only after they
            // are bound.
            btnSaveKreta.setOnClickListener(SaveKreta);
        }
        return rootView;
    }

    private void FillGender() {
        final String[] Gender_Arr = new String[]{
                "- लिंग चुनें -", "पुरुष", "स्त्री", "ट्रांस जेंडर", "लागु नहीं"};
        // These codes line up by index with Gender_Arr, so position i picks Gender_Code[i]. For
        // example, the third entry, at index 2, gives "2".
        final String[] Gender_Code = new String[]{"0", "1", "2", "3", "4"};
        ArrayAdapter<String> GenderAdapter = new ArrayAdapter<String>(getContext(), R.layout.listlayout, R.id.txtListItem, Gender_Arr);
        spnGender.setAdapter(GenderAdapter);
        spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
                // Picking the placeholder clears KGender, so a real choice is needed again.
                if (!spnGender.getSelectedItem().equals("- लिंग चुनें -")) {
                    KGender = Gender_Code[i];
                } else {
                    KGender = "";
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }

    private void FillCategory() {
        final String[] Category_Arr = new String[]{
                "- वर्ग चुनें -", "अनुसुचित जाति",
                "अनुसुचित जनजाति", "अन्य पिछ\u0921\u093cा वर्ग", "सामान्य"
        };
        // The codes are not in index order: index 3 gives "4" and index 4 gives "3". The stored
        // code therefore comes from this array and never from the position.
        final String[] Category_Code = new String[]{"0", "1", "2", "4", "3"};
        ArrayAdapter<String> CategoryAdapter = new ArrayAdapter<String>(getContext(), R.layout.listlayout, R.id.txtListItem, Category_Arr);
        spnCategory.setAdapter(CategoryAdapter);
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
                // Any category selection drops the earlier caste, so a caste must be chosen again
                // for the new category.
                KCast = "";
                if (!spnCategory.getSelectedItem().equals("- वर्ग चुनें -")) {
                    KCategory = Category_Code[i];
                    // Code "3" loads no caste list, and INVISIBLE keeps the spinner's space.
                    if (!KCategory.equals("3")) {
                        spnCast.setVisibility(View.VISIBLE);
                        // Each call replaces the caste adapter and its listener with ones built
                        // from the new query.
                        FillCastOfCategoryFromLocal(KCategory);

                    } else {
                        spnCast.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Going back to the placeholder empties the caste spinner, but KCategory
                    // keeps its last value.
                    spnCast.setAdapter(null);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    private void FillCastOfCategoryFromLocal(String CatCode) {
        // CatCode goes into the SQL unquoted, so it must stay one of the numeric Category_Code
        // values. A query with no rows empties the caste spinner and shows a message.
        Cursor C = DBHelp.getDataByQuery("Select SubCastCode,subCasteName from T_Caste_SubCaste where CasteCode=" + CatCode);
        if (C.getCount() > 0) {
            C.moveToFirst();
            // Both arrays hold one slot more than the row count, and slot 0 holds the placeholder
            // with code "0". For example, 3 rows give arrays of length 4, with the rows in slots 1
            // to 3.
            String[] Cast_Arr = new String[C.getCount() + 1];
            final String[] Cast_Code = new String[C.getCount() + 1];
            if (Cast_Code.length > 1) {
                for (int i = 0; i < Cast_Arr.length; i++) {
                    if (i == 0) {
                        Cast_Arr[i] = "- कृपया जाति चुनें -";
                        Cast_Code[i] = "0";
                    } else {
                        // Columns are read by position: column 1 is the caste name shown, and
                        // column 0 is the numeric code, turned into a string on the next line.
                        Cast_Arr[i] = C.getString(1);
                        Cast_Code[i] = "" + C.getInt(0);
                        C.moveToNext();
                    }
                }
                C.close();
                ArrayAdapter<String> CastAdapter = new ArrayAdapter<String>(getContext(), R.layout.listlayout, R.id.txtListItem, Cast_Arr);
                spnCast.setAdapter(CastAdapter);
                spnCast.setVisibility(View.VISIBLE);
                spnCast.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
                        // Going back to the caste placeholder leaves KCast at its last value,
                        // unlike the gender spinner, which clears its code.
                        if (!spnCast.getSelectedItem().equals("- कृपया जाति चुनें -")) {
                            KCast = Cast_Code[i];
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else {
                help.ErrorSnackBar(btnSaveKreta, "डाटा नहीं मिला.. पुनः कोशिश करें..");
            }
        } else {
            C.close();
            spnCast.setAdapter(null);
            help.ErrorSnackBar(btnSaveKreta, "डाटा नहीं मिला.. पुनः कोशिश करें..");
        }
    }

    // Doubles single quotes so typed text stays inside its SQL string literal
    private static String SqlText(String value) {
        return value.replace("'", "''");
    }

    private View.OnClickListener SaveKreta = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Name, father's name, gender, category and caste (none for category "3") must be chosen,
            // the mobile number 10 digits and the Aadhaar 12; otherwise nothing is saved and a warning is shown.
            if (txtKName.getText().toString().length() > 0 && txtKFname.getText().toString().length() > 0 && !KGender.equals("") &&
                    !KCategory.equals("") && (!KCast.equals("") || KCategory.equals("3")) && txtKMobile.getText().toString().length() >= 10 && txtKAadhar.getText().toString().length() >= 12) {
                // This runs only after the check above passes. The row is keyed by the host's
                // PropRegNo. Name and surname are trimmed, the other texts go in as typed, and
                // every typed text passes through SqlText.
                if (DBHelp.InsertByQuery("Insert into T_Property_Kreta (Pregno,OCDNAME_Kreta,OCDNAME1_Kreta,OFATHER_Kreta,OFATHER1_Kreta,Gender_Kreta,OCASTE_Kreta,OCASTNM_Kreta,OADDR1_Kreta,MobileNo_Kreta,AadharNo_Kreta,LoanBook_Kreta) values ('"
                        + APR.PropRegNo + "','" + SqlText(txtKName.getText().toString().trim()) + "','" + SqlText(txtKSurName.getText().toString().trim()) + "','" + SqlText(txtKFname.getText().toString()) + "','" + SqlText(txtKFSurname.getText().toString()) + "','" + KGender + "','" + KCategory + "','"
                        + KCast + "','" + SqlText(txtKAddress.getText().toString()) + "','" + SqlText(txtKMobile.getText().toString()) + "','" + SqlText(txtKAadhar.getText().toString()) + "','" + SqlText(txtKLoanBookNo.getText().toString()) + "');")) {
                    help.SuccessSnackBar(btnSaveKreta, "क्रेता सफलता पूर्वक प्रविष्ट किया गया");
                    // On success the fields are emptied, so the same screen can take another buyer
                    // for the same registration.
                    txtKAadhar.setText("");
                    txtKMobile.setText("");
                    txtKFname.setText("");
                    txtKName.setText("");
                    txtKAddress.setText("");
                    txtKFSurname.setText("");
                    txtKSurName.setText("");
                    txtKLoanBookNo.setText("");
                    // Resetting category to index 0 fires its placeholder branch, which empties
                    // the caste spinner and KCast. The gender and category codes are cleared here.
                    spnGender.setSelection(0);
                    spnCategory.setSelection(0);
                    KGender = "";
                    KCategory = "";
                } else {
                    // On failure the form keeps its entries, so the user can try again without
                    // retyping.
                    help.ErrorSnackBar(btnSaveKreta, "क्रेता प्रविष्ट नहीं हुआ पुनः प्रयास करें");

                }
            } else {
                help.WarnSnackBar(btnSaveKreta, "कृपया पूर्ण जानकारी प्रविष्ट करें");
            }
        }
    };


}
