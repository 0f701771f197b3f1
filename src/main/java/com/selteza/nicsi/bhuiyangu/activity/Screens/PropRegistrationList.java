/*
 * Shows property registration records for a chosen village. On start, a background web-service
 * call fetches villages for the district, tehsil and halka cut out of the UserId. The result fills
 * a spinner whose first entry is a placeholder. Choosing a real village starts a second call that
 * returns the deed list. That result is parsed into four parallel lists, which MyListAdapter reads
 * by row position. The ServiceResult, PDialog, selection and list fields are shared between the UI
 * callbacks and the two AsyncTasks. The add button passes the selected village on to
 * AddPropertyRegistration.
 */
package com.selteza.nicsi.bhuiyangu.activity.Screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

    BhuiyanHelper help;
    DBHelper dbhelp;
    TransparentProgressDialog PDialog;
    /**
     * ServiceResult is written by whichever task's doInBackground ran last and read in its
     * onPostExecute. Overlapping tasks therefore overwrite each other's result.
     */
    String ServiceResult, UserId, SelectedVillName, SelectedVsrno;
    Spinner spn_Village;
    Button btnAddNewPropReg;
    ListView PropRegList;
    LinearLayout Header;
    MyListAdapter myListAdapter;
    /**
     * Parallel lists: index i of each one describes the same deed row.
     */
    ArrayList<String> DeedNo, Buyer, Seller, DODeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_registration_list);

        dbhelp = new DBHelper(this);
        help = new BhuiyanHelper();
        spn_Village = (Spinner)findViewById(R.id.spn_Village);
        btnAddNewPropReg = (Button)findViewById(R.id.btn_Add_New_PropDetail);
        PropRegList = (ListView)findViewById(R.id.PropRegList);
        Header = (LinearLayout)findViewById(R.id.HeaderPropRegList);
        myListAdapter = new MyListAdapter();
        setTitle("नामांतरण पंजीयन सूची : ");

        // With no extras at all, UserId stays null, nothing is loaded, and the add button below
        // gets no listener.
        if (getIntent().getExtras() != null)
        {
            UserId = getIntent().getStringExtra("UserId");
            if(UserId != null && !UserId.equals(""))
            {
                if (help.isOnline(this))
                {
                    new AsyncCallWS_GetGram().execute();
                }
                else
                {
                    Toast.makeText(PropRegistrationList.this, "कृपया इंटरनेट से कनेक्ट करें..", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            else
            {
                finish();
            }
        }

        // The add button is wired only when a usable UserId arrived.
        if(UserId != null && !UserId.equals(""))
        {
            btnAddNewPropReg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "0" is the vsrno of the placeholder entry, so this requires a real village
                    // to be selected.
                    if(SelectedVsrno!=null && !SelectedVsrno.equals("0") && SelectedVillName!=null && !SelectedVillName.equals(""))
                    {
                        Intent PropRegDetail = new Intent(PropRegistrationList.this , AddPropertyRegistration.class);
                        PropRegDetail.putExtra("UserId", UserId);
                        PropRegDetail.putExtra("Vsrno", SelectedVsrno); //vsrno
                        PropRegDetail.putExtra("VillName", SelectedVillName);
                        startActivity(PropRegDetail);
                    }
                    else {
                        help.ErrorSnackBar(btnAddNewPropReg, "नया संपत्ति पंजीयन जोड़ने के लिए कृपया ग्राम चयन करें..");
                    }
                }
            });
        }
    }

    private void FillGramSpinner(String ServiceResult)
    {
        // The literal "Error" result closes the screen instead of filling the spinner.
        if(ServiceResult.equals("Error"))
        {
            finish();
            return;
        }

        // Two lists that run side by side, so spinner position i maps to vsrno.get(i).
        final ArrayList<String> vsrno = help.getJsonOBjValues(ServiceResult, "vsrno"); //villcode
        final ArrayList<String> villcdname = help.getJsonOBjValues(ServiceResult, "villcdname"); //villname, villcd

        // The placeholder is inserted into both lists to keep them aligned. If the service returns
        // 3 villages, each list holds 4, and position 2 maps to the second village's vsrno.
        vsrno.add(0,"0");
        villcdname.add(0,"- ग्राम चुनें -");

        ArrayAdapter<String> VillAdapter = new ArrayAdapter(getApplicationContext(),R.layout.listlayout, R.id.txtListItem, villcdname);
        spn_Village.setAdapter(VillAdapter);
        spn_Village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedVsrno = vsrno.get(position);
                SelectedVillName = spn_Village.getSelectedItem().toString().trim();
                // The spinner also reports the initial selection at position 0. The "0" check
                // stops that from starting a fetch.
                if(!SelectedVsrno.equals("0") && !SelectedVsrno.equals("- ग्राम चुनें -"))
                {
                    if (help.isOnline(getApplicationContext()))
                    {
                        new PropRegistrationList.AsyncCallWS_FILLPROPREG().execute();
                    }
                    else
                    {
                        help.ErrorSnackBar(btnAddNewPropReg, "कृपया इंटरनेट से कनेक्ट करें..");
                        // Being offline when a village is chosen closes the whole screen, not just
                        // this fetch.
                        finish();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void FillPropList(String ServiceResult)
    {
        // Any response without a "DeedNo" key, including an error string, hides the list.
        if(ServiceResult.contains("DeedNo"))
        {
            // These replace the lists from any earlier village. getView indexes Buyer, Seller and
            // DODeed by DeedNo positions, so each must be at least as long as DeedNo.
            DeedNo = help.getJsonOBjValues(ServiceResult, "DeedNo");
            Buyer = help.getJsonOBjValues(ServiceResult, "Buyer");
            Seller = help.getJsonOBjValues(ServiceResult, "Seller");
            DODeed = help.getJsonOBjValues(ServiceResult, "DODeed");
            if(DODeed.size()>=1)
            {
                // The list is shown when at least one deed number comes back. With none, or
                // with an empty DODeed, it is hidden.
                if(DeedNo.size()>=1)
                {
                    PropRegList.setAdapter(myListAdapter);
                    PropRegList.setVisibility(View.VISIBLE);
                    Header.setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE keeps the list's and header's layout space, unlike GONE.
                    PropRegList.setAdapter(null);
                    PropRegList.setVisibility(View.INVISIBLE);
                    Header.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                PropRegList.setAdapter(null);
                PropRegList.setVisibility(View.INVISIBLE);
                Header.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            PropRegList.setAdapter(null);
            PropRegList.setVisibility(View.INVISIBLE);
            Header.setVisibility(View.INVISIBLE);
        }
    }

    private class MyListAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            // DeedNo is null until the first successful fetch, which gives an empty list.
            if( DeedNo == null || DeedNo.size() == 0 )
                return 0;
            else
                return DeedNo.size() ;
        }
        @Override
        public Object getItem(int position) {
            return DeedNo.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyListAdapter.ViewHolder holder;
            // A new row is inflated and its four TextViews are cached in a tag only when no
            // recycled view is offered. Otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new MyListAdapter.ViewHolder();
                convertView =  getLayoutInflater().inflate(R.layout.fourcollayout, null);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                convertView.setTag(holder);

            } else {
                holder = (MyListAdapter.ViewHolder) convertView.getTag();
            }
            // Rows alternate: even positions (starting at 0) are light grey and odd ones are
            // transparent.
            if(position %2 == 1)
                convertView.setBackgroundColor(Color.TRANSPARENT);
            else
                convertView.setBackgroundColor(Color.LTGRAY);


            holder.ref = position;
            holder.tv1.setText(DeedNo.get(position));
            holder.tv2.setText(Buyer.get(position));
            holder.tv3.setText(Seller.get(position));
            holder.tv4.setText(DODeed.get(position));

            return convertView;
        }

        private class ViewHolder
        {
            TextView tv1, tv2, tv3, tv4;
            int ref;
        }
    }

    private class AsyncCallWS_GetGram extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            Log.i("Response", "onPreExecute");
            // Each task creates its own dialog but stores it in the shared PDialog field that
            // onPostExecute dismisses.
            PDialog = new TransparentProgressDialog(PropRegistrationList.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // UserId is cut by fixed positions. For "XYZ1203045" this gives distID "12" (chars
            // 3–4), tehID "03" (chars 5–6) and halkaID "045" (char 7 onward). UserId must
            // therefore be at least 7 characters long.
            String[][] Arr = new String[3][2];
            Arr[0][0] = "distID";
            Arr[0][1] = UserId.substring(3, 5);
            Arr[1][0] = "tehID";
            Arr[1][1] = UserId.substring(5, 7);
            Arr[2][0] = "halkaID";
            Arr[2][1] = UserId.substring(7);

            // Runs off the UI thread. The namespace and endpoint address are read from DBHelper.
            ServiceResult = help.GetServiceResult("Get_Villages_With_Dist_Tahsil_Halka_JS", Arr, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response", "onPostExecute");
            PDialog.dismiss();
            // Runs on the UI thread, so the spinner can be filled here.
            FillGramSpinner(ServiceResult);
        }
    }

    private class AsyncCallWS_FILLPROPREG extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(PropRegistrationList.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // The only parameter is the village selected in the spinner.
            String[][] Arr = new String[1][2];
            Arr[0][0] = "vsrno";
            Arr[0][1] = SelectedVsrno;

            ServiceResult = help.GetServiceResult("GetPropRegList_JS", Arr, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            Log.i("Response", "onPostExecute");
            PDialog.dismiss();
            // Fills the list only after the progress dialog is gone.
            FillPropList(ServiceResult);
        }
    }
}
