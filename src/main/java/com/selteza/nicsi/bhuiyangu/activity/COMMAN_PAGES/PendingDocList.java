/*
 * Fetches the pending document records from a web service on a background thread and shows each
 * one as a numbered, multi-line text row in a ListView, then reports the row count to the host
 * DocList activity. onCreate takes the activity, applies the theme and builds the helpers, and
 * onCreateView starts AsyncCallWS. doInBackground stores the raw reply in the ServiceResult field,
 * and onPostExecute reads it back on the UI thread and hands it to FillPDFList. FillPDFList parses
 * the tagged text, fills the adapter, sets MyAct.cntPENDING and then calls CREATE_TAB_PENDING.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

public class PendingDocList extends Fragment {
    String ServiceResult;
    BhuiyanHelper help;
    DBHelper DBHelp;
    ListView mylist;
    DocList MyAct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a DocList, because FillPDFList writes its count and builds its
        // pending tab through this reference.
        MyAct = (DocList) getActivity();
        BhuiyanHelper bh = new BhuiyanHelper();
        bh.SetCurrentTheme(MyAct.getApplicationContext());
        help = new BhuiyanHelper();
        DBHelp=new DBHelper(MyAct.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_pending_doc_list, container, false);
        mylist = (ListView) rootView.findViewById(R.id.PenDocList);
        MyAct = (DocList) getActivity();

        try {
            // Each call creates a new task instance, because an AsyncTask can be executed only
            // once.
            new AsyncCallWS().execute();

        } catch (Exception e) {

        }
        return rootView;
    }

    private void FillPDFList(String MyRes){
        ArrayList<String> TaskList = new ArrayList<>();
        // Records are parsed only when the reply holds a PATHFORB1 tag. Otherwise TaskList stays
        // empty, and a count of 0 is still reported below.
        if (MyRes.contains("<PATHFORB1>")) {
            // Each array is the reply split on an opening tag, so index 0 is the text before the
            // first record and index i holds record i's value followed by its closing tag. For
            // example, a reply with two OSRNO tags splits into 3 pieces, and the loop runs for i =
            // 1 and 2. Each tag read below must occur at least as often as OSRNO.
            String[] OSRNO = MyRes.split("<OSRNO>");
            String[] KSN = MyRes.split("<KHASRANO>");
            String[] BSN = MyRes.split("<BASRANO>");
            String[] DUMID_B1 = MyRes.split("<DOCUMENTID_B1>");
            String[] DUMID_P2 = MyRes.split("<DOCUMENTID_P2>");
            String[] OWNERNAME = MyRes.split("<OWNERNAME>");
            String[] VILL = MyRes.split("<VILLCDNAME>");
            String[] PathForB1 = MyRes.split("<PATHFORB1>");
            String[] PathForP2 = MyRes.split("<PATHFORP2>");
            String[] jila = MyRes.split("<DIST>");
            String[] TEHSIL = MyRes.split("<TEHSIL>");
            String[] B1_FLAG = MyRes.split("<B1_SHOW_FLAG>");

            for (int i = 1; i < OSRNO.length; i++) {

                // Splitting on the closing tag and taking element 0 isolates the value. Every
                // field below is read the same way.
                String B1_SHOW_FLAG = B1_FLAG[i].split("</B1_SHOW_FLAG>")[0].trim();
                B1_SHOW_FLAG = B1_SHOW_FLAG.trim();

                String Item = "[ " + i + " ] जिला : " + jila[i].split("</DIST>")[0].trim() + " ,\t\t" +
                        "तहसील : " + TEHSIL[i].split("</TEHSIL>")[0].trim();
                Item += "\nग्राम : " + VILL[i].split("</VILLCDNAME>")[0].trim() + " ,\t\t" +
                        "\u0959सरा नं : " + KSN[i].split("</KHASRANO>")[0].trim();
                Item += "\nभू-स्वामी नाम : " + OWNERNAME[i].split("</OWNERNAME>")[0].trim();

                // A flag of N lists only the P-II document, and Y lists both B-I and P-II. Any
                // other value, including an empty one, lists only B-I. For each document a path of
                // "-" appends a warning marker, and any other path appends a check mark.
                if (B1_SHOW_FLAG.equals("N")) {

                    Item += "\nपावती क्र\u0970 (पी-II) : " + DUMID_P2[i].split("</DOCUMENTID_P2>")[0].trim();

                    if (PathForP2[i].split("</PATHFORP2>")[0].trim().equals("-"))
                        Item += " , " + "( ⚠ )"; // Image path missing
                    else
                        Item += " , " + "( ✔ )";
                } else if (B1_SHOW_FLAG.equals("Y")) {

                    Item += "\nपावती क्र\u0970 (बी-I) : " + DUMID_B1[i].split("</DOCUMENTID_B1>")[0].trim();
                    if (PathForB1[i].split("</PATHFORB1>")[0].trim().equals("-"))
                        Item += " , " + "( ⚠ )"; // Image path missing
                    else
                        Item += " , " + "( ✔ )";

                    Item += "\nपावती क्र\u0970 (पी-II) : " + DUMID_P2[i].split("</DOCUMENTID_P2>")[0].trim();
                    if (PathForP2[i].split("</PATHFORP2>")[0].trim().equals("-"))
                        Item += " , " + "( ⚠ )"; // Image path missing
                    else
                        Item += " , " + "( ✔ )";

                } else {
                    Item += "\nपावती क्र\u0970 (बी-I) : " + DUMID_B1[i].split("</DOCUMENTID_B1>")[0].trim();
                    if (PathForB1[i].split("</PATHFORB1>")[0].trim().equals("-"))
                        Item += " , " + "( ⚠ )"; // Image path missing
                    else
                        Item += " , " + "( ✔ )";
                }

                TaskList.add(Item);
            }
            // The adapter is set only when there is at least one row. With no rows, the ListView
            // is left unchanged.
            if (TaskList.size() > 0) {

                // Create The Adapter with passing ArrayList as 3rd parameter
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MyAct, R.layout.listlayout, R.id.txtListItem, TaskList);
                // Set The Adapter
                mylist.setAdapter(arrayAdapter);
                mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
            }

        }
        // This runs whether or not any records were parsed, so the pending tab count follows the
        // latest reply.
        MyAct.cntPENDING = TaskList.size();
        MyAct.CREATE_TAB_PENDING();
    }

    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");

            // Parameters are passed as name/value rows. The Flag value PENDING selects the pending
            // set of records.
            String[][] Parameter = new String[2][2];
            Parameter[0][0] = "IMEI";
            Parameter[0][1] = "12345";
            Parameter[1][0] = "Flag";
            Parameter[1][1] = "PENDING";

            // Runs off the UI thread. The reply goes into the shared field so that onPostExecute
            // can read it once this method returns.
            ServiceResult = help.GetServiceResult("GETGeneratedPDFDetail",
                    Parameter, DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // With no reply, FillPDFList is not called, so neither cntPENDING nor the pending tab
            // is updated.
            if (ServiceResult != null && ServiceResult != "") {
                FillPDFList(ServiceResult);
            }

        }
    }
}
