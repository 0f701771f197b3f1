/*
 * Shows the property registrations of a chosen village and opens AddPropertyRegistration to add a
 * new one. onCreate reads UserId from the intent and, when online, starts a background SOAP call
 * for the user's villages. That result fills the village spinner, and each real village choice
 * starts a second call whose JSON result fills a four-column list. Both tasks write the shared
 * ServiceResult and PDialog fields and pass the result to their fill method on the UI thread. The
 * list adapter reads the DeedNo, Buyer, Seller and DODeed lists that FillPropList stores in
 * fields.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Prop_Registration;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

public class PropRegistrationList extends AppCompatActivity {

    DBHelper dbhelp;
    BhuiyanHelper help;
    ArrayList<String> DeedNo;
    ArrayList<String> DODeed;
    ArrayList<String> Seller;
    ArrayList<String> Buyer;
    String SelectedVillName;
    String ServiceResult;
    String UserId;
    LinearLayout Header;
    String SelectedVsrno;
    MyListAdapter myListAdapter;
    Spinner spn_Village;
    ListView PropRegList;
    Button btnAddNewPropReg;
    TransparentProgressDialog PDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper bhuiyanHelper = new BhuiyanHelper();
        bhuiyanHelper.SetCurrentTheme(this);
        setContentView(R.layout.activity_prop_registration_list);
        dbhelp = new DBHelper(PropRegistrationList.this);
        help = new BhuiyanHelper();
        spn_Village = (Spinner) findViewById(R.id.spn_Village);
        btnAddNewPropReg = (Button) findViewById(R.id.btn_Add_New_PropDetail);
        PropRegList = (ListView) findViewById(R.id.PropRegList);
        Header = (LinearLayout) findViewById(R.id.HeaderPropRegList);
        myListAdapter = new MyListAdapter();
        setTitle("नामांतरण पंजीयन सूची : ");
        // Without extras, UserId stays null: nothing is loaded, the add button gets no listener,
        // and the activity stays open. With extras but an empty UserId, the activity finishes.
        if (getIntent().getExtras() != null) {
            UserId = getIntent().getStringExtra("UserId");
            if (UserId != null && !UserId.equals("")) {
                if (help.isOnline(PropRegistrationList.this)) {
                    new AsyncCallWS_GetGram().execute();
                } else {
                    Toast.makeText(PropRegistrationList.this, "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                finish();
            }
        }
        if (UserId != null && !UserId.equals("")) {
            btnAddNewPropReg.setOnClickListener(view -> {
                // A village must be chosen first. The vsrno "0" belongs to the placeholder entry
                // that FillGramSpinner adds.
                if (SelectedVsrno != null && !SelectedVsrno.equals("0") && SelectedVillName != null && !SelectedVillName.equals("")) {
                    Intent i = new Intent(PropRegistrationList.this, AddPropertyRegistration.class);
                    i.putExtra("UserId", UserId);
                    i.putExtra("Vsrno", SelectedVsrno);
                    i.putExtra("VillName", SelectedVillName);
                    startActivity(i);
                } else {
                    help.ErrorSnackBar(btnAddNewPropReg, "नया संपत्ति पंजीयन जो\u095cने के लिए कृपया ग्राम चयन करें..");
                }
            });
        }
    }

    private void FillGramSpinner(String result) {
        // A result equal to "Error" closes the screen, and the spinner is never filled.
        if (result.equals("Error")) {
            finish();
            return;
        }
        final ArrayList<String> vsrno;
        final ArrayList<String> villcdname;
        vsrno = help.getJsonOBjValues(result, "vsrno");
        villcdname = help.getJsonOBjValues(result, "villcdname");
        // The placeholder is inserted at index 0 in both lists, so spinner position i still
        // matches vsrno.get(i). For example, the first real village is at position 1 in both
        // lists.
        vsrno.add(0, "0");
        villcdname.add(0, "- ग्राम चुनें -");
        ArrayAdapter<String> VillAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, villcdname);
        spn_Village.setAdapter(VillAdapter);
        spn_Village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
                SelectedVsrno = vsrno.get(i);
                SelectedVillName = spn_Village.getSelectedItem().toString().trim();
                // Picking the placeholder neither reloads nor clears the list, so the previous
                // village's rows stay on screen. The add button still refuses because
                // SelectedVsrno is then "0".
                if (!SelectedVsrno.equals("0") && !SelectedVsrno.equals("- ग्राम चुनें -")) {
                    if (help.isOnline(getApplicationContext())) {
                        new AsyncCallWS_FILLPROPREG().execute();
                    } else {
                        help.ErrorSnackBar(btnAddNewPropReg, "कृपया इंटरनेट से कनेक्ट करें..");
                        // Being offline when a village is picked closes the whole screen.
                        finish();
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    private void FillPropList(String ServiceResult) {
        // A result that lacks the text "DeedNo" counts as no data and hides the list and its
        // header.
        if (ServiceResult.contains("DeedNo")) {
            DeedNo = help.getJsonOBjValues(ServiceResult, "DeedNo");
            Buyer = help.getJsonOBjValues(ServiceResult, "Buyer");
            Seller = help.getJsonOBjValues(ServiceResult, "Seller");
            DODeed = help.getJsonOBjValues(ServiceResult, "DODeed");
            // An empty DODeed or DeedNo hides the list and header.
            if (DODeed.size() >= 1 && DeedNo.size() >= 1) {
                // The same adapter instance is set again, so the list rereads the new field
                // values.
                PropRegList.setAdapter(myListAdapter);
                PropRegList.setVisibility(View.VISIBLE);
                Header.setVisibility(View.VISIBLE);

            } else {
                PropRegList.setAdapter(null);
                PropRegList.setVisibility(View.INVISIBLE);
                Header.setVisibility(View.INVISIBLE);
            }
        } else {
            PropRegList.setAdapter(null);
            PropRegList.setVisibility(View.INVISIBLE);
            Header.setVisibility(View.INVISIBLE);
        }

    }

    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // DeedNo is null until the first list load, so the count is 0 until then.
            if (DeedNo == null || DeedNo.size() == 0) {
                return 0;
            } else {
                return DeedNo.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return DeedNo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int ref, View v, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is passed in, and its text views are
            // cached in a ViewHolder stored as the tag.
            if (v == null) {
                holder = new ViewHolder();
                LayoutInflater li = getLayoutInflater();
                v = li.inflate(R.layout.fourcollayout, null);
                holder.tv1 = (TextView) v.findViewById(R.id.tv1);
                holder.tv2 = (TextView) v.findViewById(R.id.tv2);
                holder.tv3 = (TextView) v.findViewById(R.id.tv3);
                holder.tv4 = (TextView) v.findViewById(R.id.tv4);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Both branches set a colour because rows are recycled and would otherwise keep an old
            // background. Even positions are light gray and odd ones transparent: row 0 is gray,
            // row 1 is clear.
            if (ref % 2 == 1) {
                v.setBackgroundColor(Color.TRANSPARENT);
            } else {
                v.setBackgroundColor(Color.LTGRAY);
            }
            holder.ref = ref;
            // Buyer, Seller and DODeed are read at the same index as DeedNo, so each of these
            // lists must be at least as long as DeedNo.
            holder.tv1.setText(DeedNo.get(ref));
            holder.tv2.setText(Buyer.get(ref));
            holder.tv3.setText(Seller.get(ref));
            holder.tv4.setText(DODeed.get(ref));

            return v;
        }

        private class ViewHolder {
            TextView tv1, tv2, tv3, tv4;
            int ref;
        }

    }

    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(PropRegistrationList.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground");
            String[][] soapParam = new String[3][2];
            soapParam[0][0] = "distID";
            // UserId is split by position: characters 3 and 4 give distID, 5 and 6 give tehID, and
            // 7 onward gives halkaID. An id shorter than 7 characters throws here, in the
            // background.
            soapParam[0][1] = UserId.substring(3, 5);
            soapParam[1][0] = "tehID";
            soapParam[1][1] = UserId.substring(5, 7);
            soapParam[2][0] = "halkaID";
            soapParam[2][1] = UserId.substring(7);
            // The call runs off the UI thread. Its text result is kept in ServiceResult for
            // onPostExecute to pass on.
            ServiceResult = help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka_JS", soapParam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.i("Response", "onPostExecute");
            PDialog.dismiss();
            // The dialog is dismissed before the spinner is filled, including when the result is
            // "Error" and FillGramSpinner finishes the activity.
            FillGramSpinner(ServiceResult);
        }
    }

    private class AsyncCallWS_FILLPROPREG extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(PropRegistrationList.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("Response", "doInBackground");
            String[][] soapParam = new String[1][2];
            soapParam[0][0] = "vsrno";
            // SelectedVsrno is read when the background work runs, which is after the village
            // selection that started the task.
            soapParam[0][1] = SelectedVsrno;
            ServiceResult = help.GetServiceResult("GetPropRegList_JS", soapParam, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i("Response", "onPostExecute");
            PDialog.dismiss();
            // The JSON text goes to FillPropList, which either shows the list or hides it with its
            // header.
            FillPropList(ServiceResult);
        }
    }
}
