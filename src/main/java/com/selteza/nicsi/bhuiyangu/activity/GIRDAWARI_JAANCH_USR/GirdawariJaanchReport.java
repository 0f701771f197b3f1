/*
 * Fetches the signed-in user's girdawari jaanch records from a SOAP web service and shows them in
 * a five-column list, with each row linking to its uploaded file. onCreate starts
 * AsyncCallWS_GetJaanchList only when the device is online and a user is active. The task's
 * background step stores the raw response in the shared ServiceResult field. onPostExecute passes
 * that response to FillJaanchList, which builds the rows and a DOWNLOADLINK list in the same
 * order. onItemClick later reads DOWNLOADLINK by row position, skipping the header.
 */
package com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.ListViewAdaptersFiveCol;

import java.util.ArrayList;
import java.util.HashMap;

public class GirdawariJaanchReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    DBHelper dbhelp;
    BhuiyanHelper help;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread.
     * When it is null or empty, no list is built and the activity stays open empty.
     */
    String ServiceResult="";
    ListView JaanchList;
    TransparentProgressDialog PDialog;
    /**
     * Holds one entry per list row, in row order: either a full link built from UPLOADFILE or the
     * "#" marker when the row has no file. onItemClick indexes it by list position minus one.
     */
    ArrayList<String> DOWNLOADLINK=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_girdawari_jaanch_report);
        dbhelp=new DBHelper(this);
        help=new BhuiyanHelper();
        JaanchList=findViewById(R.id.Jaanch_List);
        // With no network or no active user, the activity closes at once and no request is sent.
        if(help.isOnline(this)&&help.GetActiveUser(this)!=null) {
            AsyncCallWS_GetJaanchList task = new AsyncCallWS_GetJaanchList();
            task.execute();
        }
        else
        {finish();}
    }
    private void FillJaanchList(String Data)
    {
        // Any response containing the KHASRANO key is treated as a record list. Any other response
        // shows a toast and closes the activity.
        if(Data.contains("KHASRANO"))
        {
            ArrayList<HashMap<String, String>> results =new ArrayList<HashMap<String, String>>();
            LayoutInflater in = null;
            in =this. getLayoutInflater();
            ViewGroup header =(ViewGroup)in.inflate(R.layout.header_five_col_layout, JaanchList, false);
            TextView lbl1=header.findViewById(R.id.lbl1);
            TextView lbl2=header.findViewById(R.id.lbl2);
            TextView lbl3=header.findViewById(R.id.lbl3);
            TextView lbl4=header.findViewById(R.id.lbl4);
            TextView lbl5=header.findViewById(R.id.lbl5);
            lbl1.setText("खसरा");
            lbl2.setText("फसल");
            lbl3.setText("जांच स्थिती");
            lbl4.setText("पता");
            lbl5.setText("\u095e\u094b\u091f\u094b");

            // Each call pulls one field from every record, giving parallel lists that the loop
            // reads with the same i. The row count comes from KHASRANO, so each of the other lists
            // needs at least that many entries or get(i) throws.
            ArrayList<String> KHASRANO=help.getJsonOBjValues(Data, "KHASRANO");
            ArrayList<String> PASAL=help.getJsonOBjValues(Data, "PASAL");
            ArrayList<String> STITHI=help.getJsonOBjValues(Data, "JANCHMEPAAIGAISTITHI");
            ArrayList<String> UPLOADFILE=help.getJsonOBjValues(Data, "UPLOADFILE");
            ArrayList<String> DISTRICT=help.getJsonOBjValues(Data, "DISTRICTNAMEHINDI");
            ArrayList<String> TEHSIL=help.getJsonOBjValues(Data, "TEHSILNAMEHINDI");
            ArrayList<String> VILLAGE=help.getJsonOBjValues(Data, "VILLAGENAME");
            ArrayList<String> EDATE=help.getJsonOBjValues(Data, "EDATE");
            for (int i = 0; i < KHASRANO.size(); i++) {
                HashMap<String, String> temp =new HashMap<String, String>();
                temp.put("First", KHASRANO.get(i));
                temp.put("Second", PASAL.get(i));
                temp.put("Third", STITHI.get(i));
                // The address column joins village, tehsil and district. For example, village A,
                // tehsil B and district C become "A,B, C".
                temp.put("Fourth", VILLAGE.get(i)+","+TEHSIL.get(i)+", "+DISTRICT.get(i));
                temp.put("Fifth", "Download "+EDATE.get(i));
                // An empty UPLOADFILE stores "#" instead of a link, so DOWNLOADLINK keeps exactly
                // one entry per row and stays aligned with list positions.
                if(!UPLOADFILE.get(i).equals(""))
                {
                    // UPLOADFILE is treated as a path and appended to the site's base address.
                    DOWNLOADLINK.add("https://bhuiyan.cg.nic.in"+UPLOADFILE.get(i));
                }
                else
                {
                    DOWNLOADLINK.add("#");
                }

                results.add(temp);
            }
            ListViewAdaptersFiveCol adapter = new ListViewAdaptersFiveCol(this, results);
            // The header is added only if none is present, so refilling the list does not stack
            // headers. It is added before setAdapter runs.
            if (JaanchList.getHeaderViewsCount() == 0) {
                JaanchList.addHeaderView(header);
            }
            JaanchList.setAdapter(adapter);
            JaanchList.setVisibility(View.VISIBLE);
            JaanchList.setOnItemClickListener(this);
        }
        else
        {
            JaanchList.setAdapter(null);
            JaanchList.setVisibility(View.INVISIBLE);
            Toast.makeText(this,"No Record Found",Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the header row
        if(i>0) {
            // i - 1 turns the clicked list position into a DOWNLOADLINK index. For example, the
            // first data row is position 1, which maps to entry 0. A real link is handed to
            // whichever app handles ACTION_VIEW for that URI.
            if (!DOWNLOADLINK.get(i - 1).equals("#")) {
                Uri uri = Uri.parse(DOWNLOADLINK.get(i - 1));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                Toast.makeText(this, "Photo Not available..", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private class AsyncCallWS_GetJaanchList extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            // The dialog is created here on the UI thread and dismissed in onPostExecute, whether
            // or not the response held any records.
            PDialog = new TransparentProgressDialog(GirdawariJaanchReport.this);
           PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // The request sends a single key/value pair: the active user's id under the name UID.
            String [][] data=new String[1][2];
            data[0][0]="UID";
            data[0][1]=help.GetActiveUser(getApplication());
            ServiceResult = help.GetServiceResult("GetGirdwariJaanchList_JS", data, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            if (ServiceResult!=null && !ServiceResult.equals(""))
            {
                FillJaanchList(ServiceResult);
            }
            PDialog.dismiss();
        }
    }
}
