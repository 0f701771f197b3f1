/*
 * Handles the first page of the property registration form, where a khasra is chosen and property
 * details are saved locally. onCreateView takes Vsrno and UserId from the hosting
 * AddPropertyRegistration, then starts a SOAP call whose JSON result fills the khasra spinner.
 * Each real spinner choice starts a second call for owner data. Both tasks share the ServiceResult
 * and Pbar fields, so the later task overwrites what the earlier one left. Saving validates the
 * form, stores the registration number in the activity's PropRegNo, updates or inserts the
 * T_Property_Details row for this village and khasra, and then moves the pager to page 1.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Prop_Registration;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class PropDetails extends Fragment {
    BhuiyanHelper help;
    DBHelper DBHelp;
    /**
     * Copied from the activity's Vsrno. It is sent as the srno and Srno service parameters and
     * matched against the Villno column in SQL.
     */
    String SVsrno;
    /**
     * Set together with SBasraNo by the spinner listener, from the same index of two parallel
     * lists.
     */
    String SKhasraNo;
    String SBasraNo;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread,
     * which AsyncTask runs after doInBackground returns.
     */
    String ServiceResult;
    Spinner spnKhasraNo;
    EditText txtPArea;
    EditText txtPRegNo;
    EditText txtPRegDate;
    EditText txtPostedDate;
    EditText txtYear;
    Button btnSavePropDetails;
    AddPropertyRegistration APR;
    DatePickerDialog picker;
    /**
     * A single dialog field shared by both tasks; each onPreExecute replaces it with a new dialog.
     */
    TransparentProgressDialog Pbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prop_details, container, false);
        // The cast requires the host activity to be AddPropertyRegistration; any other host throws
        // ClassCastException here.
        APR = (AddPropertyRegistration) getActivity();
        help = new BhuiyanHelper();
        DBHelp = new DBHelper(APR.getApplicationContext());
        help.SetCurrentTheme(APR.getApplicationContext());
        this.SVsrno = APR.Vsrno;
        spnKhasraNo = (Spinner)rootView.findViewById(R.id.spn_PKhasraNo);
        txtPArea = (EditText)rootView.findViewById(R.id.txt_PArea);
        txtPRegNo = (EditText)rootView.findViewById(R.id.txt_PRegNo);
        txtPRegDate = (EditText)rootView.findViewById(R.id.txt_PRegDate);
        txtPostedDate = (EditText)rootView.findViewById(R.id.txt_PostedDate);
        txtYear = (EditText)rootView.findViewById(R.id.txt_Year);
        btnSavePropDetails = (Button)rootView.findViewById(R.id.btn_Save_PropDetail);
        // When either id is empty, no khasra is loaded, the spinner stays empty, and saving fails
        // at the khasra check.
        if(!APR.UserId.equals("") && !this.SVsrno.equals("")) {
            try{
                new AsyncCallWS_FillKhasra().execute();

            } catch(Exception e){

            }
        }

        // The date fields are filled through the picker dialog in ShowDateDialog.
        txtPRegDate.setOnClickListener(v -> {
            ShowDateDialog("REGDATE");
        });

        txtPostedDate.setOnClickListener(v -> {
            ShowDateDialog("POSTEDDATE");
        });

        btnSavePropDetails.setOnClickListener(
                SavePropDetails
        );

        return rootView;
    }

    private void FillKhasraSpinner(String s){
        // The exact text "Error" from the service closes the whole registration activity, not just
        // this page.
        if(s.equals("Error")){
            APR.finish();
            return;
        }
        // The two lists are parallel, and a placeholder goes in at index 0 of each to keep them
        // aligned. For example, with two khasras returned, the spinner shows three items, and
        // position 2 maps to khasrano[2] and basrano[2], the second khasra.
        ArrayList basrano = help.getJsonOBjValues(s, "basrano");
        ArrayList khasrano = help.getJsonOBjValues(s, "khasrano");
        khasrano.add(0, "- खसरा चुनें -");
        basrano.add(0, "0");
        ArrayAdapter listadapter = new ArrayAdapter<String>(this.getContext(), R.layout.listlayout, R.id.txtListItem, khasrano);
        spnKhasraNo.setAdapter(listadapter);
        // Android reports the spinner's initial selection, the placeholder at position 0, too; the
        // placeholder check below keeps that from triggering a service call.
        spnKhasraNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SKhasraNo = (String) khasrano.get(position);
                SBasraNo = (String) basrano.get(position);
                if (!SKhasraNo.equals(0) && !SKhasraNo.equals("- खसरा चुनें -")) {
                    if (help.isOnline(getContext())) {
                        try {
                            new AsyncCallWS_FillOwnerDetail().execute();
                        } catch (Exception ex) {

                        }
                    } else{
                        help.ErrorSnackBar(btnSavePropDetails,"कृपया इंटरनेट से कनेक्ट करें..");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Mode picks the field to fill: "REGDATE" writes only the registration date, and "POSTEDDATE"
     * writes the posted date and the year. Any other value changes nothing.
     */
    private void ShowDateDialog(String Mode){
        // The picker opens at today's date.
        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        picker = new DatePickerDialog(APR,
                (view, year1, monthOfYear, dayOfMonth) -> {
                    if(Mode.equals("REGDATE")) {
                        // DatePickerDialog months are zero-based, so 1 is added before
                        // GetMonthName; picking March gives monthOfYear 2, passed as 3. The text
                        // is the day, month name and year joined by hyphens.
                        txtPRegDate.setText(dayOfMonth + "-" + help.GetMonthName((monthOfYear + 1)) + "-" + year1);
                    }
                    else if(Mode.equals("POSTEDDATE")){
                        txtPostedDate.setText(dayOfMonth + "-" + help.GetMonthName((monthOfYear + 1)) + "-" + year1);
                        // The posted date also sets the year field to the picked year, for example
                        // 2021 from any date in 2021.
                        txtYear.setText(year1+"");
                    }
                }, year, month, day);
        picker.show();
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String sqlText(String value) {
        // For example, the text a'b becomes a''b, so it stays one SQL literal; null passes through
        // as null.
        return value == null ? null : value.replace("'", "''");
    }

    private class AsyncCallWS_FillKhasra extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // The dialog is built on the UI thread before the network call starts.
            Pbar = new TransparentProgressDialog(PropDetails.this.getContext());
            Pbar.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Each row of MyParam is one parameter: column 0 holds its name, column 1 its value.
            String[][] MyParam = new String[1][2];
            MyParam[0][0] = "srno";
            MyParam[0][1] = SVsrno;
            // The service method name, the parameters, and the namespace and address read from
            // DBHelper are passed to GetServiceResult on the worker thread.
            ServiceResult = help.GetServiceResult("Get_KhasraList_with_srno_JS", MyParam, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null or empty result leaves the spinner unfilled; the dialog is dismissed either
            // way.
            if(ServiceResult != null && ! ServiceResult.equals("")) {
                FillKhasraSpinner(ServiceResult);
            }
            Pbar.dismiss();
        }
        }

    private class AsyncCallWS_FillOwnerDetail extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            Pbar = new TransparentProgressDialog(PropDetails.this.getContext());
            Pbar.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Sends two name/value pairs: the village serial and the khasra chosen in the spinner.
            String[][] MyParam = new String[2][2];
            MyParam[0][0] = "Srno";
            MyParam[0][1] = SVsrno;
            MyParam[1][0] = "KhasraNo";
            MyParam[1][1] = SKhasraNo;
            ServiceResult = help.GetServiceResult("Get_Owener_with_srno_Khasra_JS", MyParam, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            if(ServiceResult != null) {
                String S = ServiceResult;
            }
            Pbar.dismiss();
        }
    }

    /**
     * The checks run in order: village, khasra chosen, area present, area numeric and above zero,
     * registration date, posted date, then year. The first failure shows the same message and
     * stops. The registration number is never checked, so it may be empty.
     */
    private View.OnClickListener SavePropDetails = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!SVsrno.equals("")) {
                if(SKhasraNo != null && !SKhasraNo.equals("") && !SKhasraNo.equals("- खसरा चुनें -")) {
                    if (!txtPArea.getText().toString().equals("")){
                        // Because && short-circuits, parseFloat runs only when tryParseDouble
                        // returns true. For example, "2.5" passes, while "0" fails the
                        // greater-than-zero test.
                        if(help.tryParseDouble(txtPArea.getText().toString()) && Float.parseFloat(txtPArea.getText().toString()) > 0 ) {
                            if (txtPRegDate.getText().toString().length() > 0) {
                                if (txtPostedDate.getText().toString().length() > 0) {
                                    if (txtYear.getText().toString().length() > 0) {
                                        // PropRegNo is set before the database write, so it keeps
                                        // the entered value even when the write fails.
                                        APR.PropRegNo = txtPRegNo.getText().toString().trim();
                                        // Whether a row exists for this village and khasra decides
                                        // between update and insert. The cursor is closed before
                                        // the write.
                                        Cursor cursor = DBHelp.getDataByQuery("select * from T_Property_Details " +
                                                "where Villno='" + sqlText(SVsrno) + "' and KhasraNo='" + sqlText(SKhasraNo) + "';");
                                        boolean exists = cursor.moveToFirst();
                                        cursor.close();
                                        if (exists) {
                                            // Rewrites every detail column of the matched row. A
                                            // false result from UpdateRecordByQuery shows no
                                            // message and leaves the page as it is.
                                            if (DBHelp.UpdateRecordByQuery("update T_Property_Details set " +
                                                    "PregNo='" + sqlText(APR.PropRegNo) + "'," +
                                                    "Parea='" + sqlText(txtPArea.getText().toString().trim()) + "', " +
                                                    "PregDate='" + sqlText(txtPRegDate.getText().toString().trim()) + "'," +
                                                    "PostedDate='" + sqlText(txtPostedDate.getText().toString().trim()) + "'," +
                                                    "year='" + sqlText(txtYear.getText().toString().trim()) + "' " +
                                                    "where Villno='" + sqlText(SVsrno) + "' and KhasraNo='" + sqlText(SKhasraNo) + "';")) {

                                                help.SuccessSnackBar(btnSavePropDetails, "संपत्ति विवरण सफलता पूर्वक संशोधन किया गया");
                                                // Moves the pager to page 1, PropKreta, which in
                                                // turn selects its tab.
                                                APR.mViewPager.setCurrentItem(1);
                                            }
                                        } else {
                                            // Inserts a new row for this village and khasra. A
                                            // true result shows success and advances the pager,
                                            // while a false result shows an error.
                                            if (DBHelp.InsertByQuery("insert into T_Property_Details " +
                                                    "(Villno,khasrano,Parea,Pregno,Pregdate,PostedDate,year) " +
                                                    "values ('" + sqlText(SVsrno) + "','" + sqlText(SKhasraNo) + "','" + sqlText(txtPArea.getText().toString().trim()) + "','" + sqlText(txtPRegNo.getText().toString().trim()) + "','" + sqlText(txtPRegDate.getText().toString().trim()) + "','" + sqlText(txtPostedDate.getText().toString()) + "','" + sqlText(txtYear.getText().toString()) + "');")) {
                                                help.SuccessSnackBar(btnSavePropDetails, "संपत्ति विवरण सफलता पूर्वक सुरक्षित किया गया");
                                                APR.mViewPager.setCurrentItem(1);
                                            } else {
                                                help.ErrorSnackBar(btnSavePropDetails, "संपत्ति विवरण सुरक्षित नहीं हुआ");
                                            }
                                        }
                                    } else {
                                        help.ErrorSnackBar(btnSavePropDetails, "कृपया पूर्ण जानकारी प्रविष्ट करें");
                                    }
                                } else {
                                    help.ErrorSnackBar(btnSavePropDetails, "कृपया पूर्ण जानकारी प्रविष्ट करें");
                                }
                            } else {
                                help.ErrorSnackBar(btnSavePropDetails, "कृपया पूर्ण जानकारी प्रविष्ट करें");
                            }
                        } else {
                            help.ErrorSnackBar(btnSavePropDetails, "कृपया पूर्ण जानकारी प्रविष्ट करें");
                        }
                    } else {
                        help.ErrorSnackBar(btnSavePropDetails, "कृपया पूर्ण जानकारी प्रविष्ट करें");
                    }
                } else {
                    help.ErrorSnackBar(btnSavePropDetails, "कृपया पूर्ण जानकारी प्रविष्ट करें");
                }
            } else {
                help.ErrorSnackBar(btnSavePropDetails,"कृपया पूर्ण जानकारी प्रविष्ट करें");
            }
        }
    };

}
