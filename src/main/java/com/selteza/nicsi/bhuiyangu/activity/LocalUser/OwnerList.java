/*
 * Shows the owner names returned by a SOAP web service for one serial number and khasra number
 * passed in the launching intent. onCreate reads both extras and starts AsyncCallWS only when the
 * device is online; with no extras or no connection the activity finishes at once. The background
 * call stores its reply in the shared ServiceResult field, and onPostExecute hands it to
 * FillOwnerDetails, which fills the list or finishes the activity. An optional FLAG_SHOW_AS extra
 * of "POPUP" shrinks the window to a popup.
 */
package com.selteza.nicsi.bhuiyangu.activity.LocalUser;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

public class OwnerList extends AppCompatActivity {

    String SRNO, KHASRANO;
    ArrayList<String> OwnerNames;
    BhuiyanHelper help;
    TransparentProgressDialog PDialog;
    String ServiceResult;
    DBHelper DBHelp;
    String FLAG_SHOW_AS;
    ListView mListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_list);
        help = new BhuiyanHelper();
        DBHelp = new DBHelper(OwnerList.this);
        if (getIntent().getExtras() != null) {
            SRNO = getIntent().getStringExtra("SRNO");
            KHASRANO = getIntent().getStringExtra("KHASRANO");

            //check internet
            if (help.isOnline(OwnerList.this)) {
                try {
                    // The request runs off the UI thread and the list is built later in
                    // onPostExecute, so nothing in onCreate can rely on OwnerNames being set.
                    new AsyncCallWS().execute();
                } catch (Exception ignored) {

                }
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    private void FillOwnerDetails(String ServiceResult1) {
        // A reply of exactly "Error", or a parsed list with no entries, closes the activity
        // instead of showing an empty list.
        if (!ServiceResult1.equals("Error")) {
            OwnerNames = help.getJsonOBjValues(ServiceResult1, "OwnerDetails");
            if (OwnerNames.size() > 0) {

                mListView = (ListView) findViewById(R.id.contactList);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.contactlist, R.id.txtContact, OwnerNames);
                mListView.setAdapter(adapter);

                //set flag for display owner list as popup
                //otherwise it will display as full page
                if (getIntent().hasExtra("FLAG_SHOW_AS")) {
                    FLAG_SHOW_AS = getIntent().getStringExtra("FLAG_SHOW_AS");
                    // Any value other than "POPUP", or a missing extra, leaves the activity at its
                    // full-page layout.
                    if (FLAG_SHOW_AS.equals("POPUP")) {
                        DisplayAsPopup();
                        mListView.setOnItemClickListener((parent, view, position, id) -> {
                            // item clicks are ignored
                        });
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    //display list as popup
    private void DisplayAsPopup() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window takes 80% of the display width and 60% of its height, and the cast truncates:
        // a 1080 by 1920 display gives 864 by 1152.
        getWindow().setLayout((int) (width * .8), (int) (height * .6));
    }

    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(OwnerList.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");

            String[][] data = new String[2][2];
            data[0][0] = "Srno";
            data[0][1] = SRNO;
            data[1][0] = "KhasraNo";
            data[1][1] = KHASRANO;

            // This runs on the background thread, and the reply is kept in ServiceResult, which
            // onPostExecute reads back on the UI thread after this method returns.
            ServiceResult = help.GetServiceResult("Get_Owener_with_srno_Khasra_JS", data,
                    DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult != null) {
                FillOwnerDetails(ServiceResult);
            }
            // The dialog is dismissed even when no reply arrived, so a null result leaves the
            // activity open with an empty list.
            PDialog.dismiss();
        }

    }


}
