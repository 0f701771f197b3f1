/*
 * Lists documents with a PENDING status for the host DocList activity, fetched from a SOAP web
 * service and shown as one text entry each. onCreate caches the host and a DBHelper that supplies
 * the service namespace and address, and onCreateView inflates the list and starts AsyncCallWS.
 * The tag-delimited reply is stored in the shared ServiceResult field. FillPDFList parses it into
 * entries and writes the entry count to the host's cntPENDING before calling CREATE_TAB_PENDING.
 */
package com.selteza.nicsi.bhuiyangu.activity.LocalUser;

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

    BhuiyanHelper help;
    DBHelper DBHelp;
    ListView mylist;
    String ServiceResult;
    DocList MyAct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        help = new BhuiyanHelper();
        // The fragment is attached before onCreate, so the host is known here.
        MyAct = (DocList) getActivity();
        DBHelp=new DBHelper(MyAct.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_pending_doc_list, container, false);
        mylist = (ListView) v.findViewById(R.id.PenDocList);
        MyAct = (DocList) getActivity();
        try {
            new AsyncCallWS().execute();
        } catch (Exception e) {
        }
        return v;
    }

    private void FillPDFList(String MyResult) {
        ArrayList<String> myList=new ArrayList<>();
        // A reply without a PATHFORB1 tag yields no entries, but the count of zero is still
        // reported to the host below.
        if (MyResult.contains("<PATHFORB1>") ) {

            // Each tag is split on separately, so the arrays line up only when every record
            // carries every tag once. For "<OSRNO>7</OSRNO><OSRNO>9</OSRNO>" the split gives ["",
            // "7</OSRNO>", "9</OSRNO>"], and element 0, the text before the first record, is
            // skipped.
            String[] StrOSRNO = MyResult.split("<OSRNO>");
            String[] StrKhasraNo = MyResult.split("<KHASRANO>");
            MyResult.split("<BASRANO>");
            String[] StrDOCID_B1 = MyResult.split("<DOCUMENTID_B1>");
            String[] StrDOCID_P2 = MyResult.split("<DOCUMENTID_P2>");

            String[] StrOwnerName = MyResult.split("<OWNERNAME>");
            String[] StrVillageName = MyResult.split("<VILLCDNAME>");
            String[] StrPathFor_B1 = MyResult.split("<PATHFORB1>");
            String[] StrPath_P2 = MyResult.split("<PATHFORP2>");

            String[] StrDistName = MyResult.split("<DIST>");
            String[] StrTehsilName = MyResult.split("<TEHSIL>");

            String[] StrDisplayFlag = MyResult.split("<B1_SHOW_FLAG>");

            // The record count comes from the OSRNO split, and i doubles as the 1-based number
            // shown at the head of each entry.
            for (int i = 1; i < StrOSRNO.length; i++) {
                String mytext="";
                // Taking element 0 after splitting on the closing tag keeps only the text before
                // it, so " Y </B1_SHOW_FLAG>..." becomes "Y" once trimmed.
                String mFlag = StrDisplayFlag[i].split("</B1_SHOW_FLAG>")[0].trim();
                mytext="[ "+ i +" ] जिला : "+ StrDistName[i].split("</DIST>")[0].trim()+" ," +
                        "\t\tतहसील : "+StrTehsilName[i].split("</TEHSIL>")[0].trim();
                mytext=mytext+"\nग्राम : "+ StrVillageName[i].split("</VILLCDNAME>")[0].trim()+" ," +
                        "\t\t\u0959सरा नं : "+ StrKhasraNo[i].split("</KHASRANO>")[0].trim();
                mytext=mytext+"\nभू-स्वामी नाम : "+StrOwnerName[i].split("</OWNERNAME>")[0].trim();

                // The flag picks which document ids appear: "N" gives the P2 id only, "Y" gives B1
                // then P2, and any other value gives B1 only.
                if(mFlag.equals("N")){
                    //display only p2
                    mytext=mytext+"\nपावती क्र॰ (पी-II) : "+StrDOCID_P2[i].split("</DOCUMENTID_P2>")[0].trim();
                    // A path of "-" marks a document whose file is not generated yet and gets the
                    // warning sign, while any other path gets the tick.
                    if(! StrPath_P2[i].split("</PATHFORP2>")[0].trim().equals("-") )
                        mytext=mytext+" , ( ✔ )";
                    else
                        mytext=mytext+" , ( ⚠ )";
                }else if(mFlag.equals("Y")){
                    //display b1 and p2
                    mytext=mytext+"\nपावती क्र॰ (बी-I) : "+StrDOCID_B1[i].split("</DOCUMENTID_B1>")[0].trim();
                    /* if b-1 is already generated */
                    if(! StrPathFor_B1[i].split("</PATHFORB1>")[0].trim().equals("-") )
                        mytext=mytext+" , ( ✔ )";
                    else
                        mytext=mytext+" , ( ⚠ )";
                        // This runs for every "Y" record whatever the B1 path was, because the
                        // else above covers only the single warning append.
                        mytext=mytext+"\nपावती क्र॰ (पी-II) : "+StrDOCID_P2[i].split("</DOCUMENTID_P2>")[0].trim();
                        if(! StrPath_P2[i].split("</PATHFORP2>")[0].trim().equals("-") )
                            mytext=mytext+" , ( ✔ )";
                        else
                            mytext=mytext+" , ( ⚠ )";
                    }else{
                        /* display only b1 */
                    mytext=mytext+"\nपावती क्र॰ (बी-I) : "+StrDOCID_B1[i].split("</DOCUMENTID_B1>")[0].trim();
                    if(! StrPathFor_B1[i].split("</PATHFORB1>")[0].trim().equals("-") )
                        mytext=mytext+" , ( ✔ )";
                    else
                        mytext=mytext+" , ( ⚠ )";
                }

                myList.add(mytext);
            }
            if(myList.size()>0){
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MyAct, R.layout.listlayout, R.id.txtListItem, myList);
                mylist.setAdapter(adapter);
                mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    }
                });


            }

        }
        MyAct.cntPENDING=myList.size();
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

            String[][] data = new String[2][2];
            data[0][0] = "IMEI";
            data[0][1] = "12345";
            data[1][0] = "Flag";
            data[1][1] = "PENDING";


            // The request always sends the same two parameters, with Flag set to PENDING, and the
            // reply is kept for onPostExecute on the UI thread.
            ServiceResult = help.GetServiceResult(
                    "GETGeneratedPDFDetail", data,
                    DBHelp.Get_WSDL_NAMESPACE(), DBHelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // With no reply FillPDFList is skipped, so the host's count and tab are left
            // untouched.
            if (ServiceResult != null && ServiceResult != "") {
                FillPDFList(ServiceResult);
            }
        }

    }

}
