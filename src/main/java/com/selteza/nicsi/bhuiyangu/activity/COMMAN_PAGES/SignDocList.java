/*
 * Shows the user's signed land-record receipts as a list inside the host DocList activity. When
 * the view is created, a background task calls the GETGeneratedPDFDetail service through
 * BhuiyanHelper, using the namespace and address from DBHelper. The returned tagged text is then
 * cut into per-record rows. Three lists are filled in row order beside the displayed text: the
 * show-flag, the B-I link and the P-II link. A tap on a row reads those lists by position to open
 * a document link, show a toast, or ask which receipt to open. After parsing, the row count is
 * handed back to DocList, which builds its signed tab.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class SignDocList extends Fragment {
    ListView mylist;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the main thread
     * once the call returns.
     */
    String ServiceResult;

    DBHelper dbhelp; BhuiyanHelper help;
    /**
     * Host activity cast to DocList; hosting this fragment in any other activity makes the cast
     * throw ClassCastException.
     */
    DocList MyAct;
    public SignDocList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAct=(DocList)getActivity();

        BhuiyanHelper BHelp=new BhuiyanHelper();
        BHelp.SetCurrentTheme(MyAct.getApplicationContext());

        help=new BhuiyanHelper();
        dbhelp = new DBHelper(MyAct.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_sign_doc_list, container, false);

        mylist=v.findViewById(R.id.SignDocList);
        // Set again here as well as in onCreate, so the reference is current for the task and the
        // list code that follow.
        MyAct=(DocList)getActivity();
        try {
            // Starts a new service call each time the view is created, so the list is rebuilt
            // whenever the fragment's view is recreated.
            new AsyncCallWS().execute();
        }catch (Exception ex){}
        return v;
    }
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");
            // Each row is one name/value pair: column 0 holds the parameter name and column 1 its
            // value, as passed to GetServiceResult.
            String[][] param = new String[2][2];
            param[0][0] = "IMEI";
            param[0][1] = "12345";
            param[1][0] = "Flag";
            param[1][1] = "SIGNED";
            ServiceResult = help.GetServiceResult("GETGeneratedPDFDetail", param, dbhelp.Get_WSDL_NAMESPACE(), dbhelp.Get_SOAP_ADDRESS());

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");

            // A null result skips FillPDFList, so the row count is not passed to DocList and the
            // signed tab is not created.
            if (ServiceResult != null && ServiceResult != "")
                FillPDFList(ServiceResult);
        }
    }

    private void FillPDFList(String serviceResult) {
        ArrayList<String> PathforB1List = new ArrayList<String>();
        ArrayList<String> PathforP2List = new ArrayList<String>();
        ArrayList<String> SignFlag_LIST = new ArrayList<>();
        ArrayList<String> ListList = new ArrayList<String>();
        // A response without this tag leaves every list empty, yet the code after this block still
        // runs and reports a count of 0.
        if (serviceResult.contains("<PATHFORB1>")) {
            String[] khno = serviceResult.split("<OSRNO>");
            String[] khsrno = serviceResult.split("<KHASRANO>");
            serviceResult.split("<BASRANO>");
            String[] b1no = serviceResult.split("<DOCUMENTID_B1>");
            String[] p2no = serviceResult.split("<DOCUMENTID_P2>");
            String[] fname = serviceResult.split("<OWNERNAME>");
            String[] gramname = serviceResult.split("<VILLCDNAME>");
            String[] pdfpath1 = serviceResult.split("<PATHFORB1>");
            String[] pdfpath2 = serviceResult.split("<PATHFORP2>");
            String[] distname = serviceResult.split("<DIST>");
            String[] tehname = serviceResult.split("<TEHSIL>");
            String[] signflag = serviceResult.split("<B1_SHOW_FLAG>");


            // Splitting on an opening tag leaves the text before the first record at index 0, so
            // records start at 1; two OSRNO records give three pieces and rows 1 and 2. Index i is
            // used in every split array, so each tag must appear once per record and in the same
            // order.
            for (int i = 1; i < khno.length; i++) {
                // Cutting each piece at its closing tag keeps only that field's value; the same
                // flag is kept here for the click handler and in s0 for choosing the row text.
                SignFlag_LIST.add(signflag[i].split("</B1_SHOW_FLAG>")[0].trim());

                String s0 = signflag[i].split("</B1_SHOW_FLAG>")[0].trim(); // signflag
                // Row number label, e.g. "[ 1 ]" for the first record.
                String s2 = "[ " + i + " ]";
                String s3 = "";
                String s4 = "";

                s3 = s2 + " जिला : " + distname[i].split("</DIST>")[0].trim() +" ,\t\tतहसील : " + tehname[i].split("</TEHSIL>")[0].trim() ;

                s3 += "\nग्राम : " + gramname[i].split("</VILLCDNAME>")[0].trim() + " ,\t\t\u0959सरा नं : " + khsrno[i].split("</KHASRANO>")[0].trim();

                s3 += "\nभू-स्वामी नाम : " + fname[i].split("</OWNERNAME>")[0].trim();


                // B1_SHOW_FLAG picks which receipts a row shows. N shows only P-II, Y shows both,
                // and any other value shows only B-I, as a tap on the row offers them.
                if (s0.equals("N")) {

                    s4 += "\n\nपावती क्र\u0970 (पी-II) : " + p2no[i].split("</DOCUMENTID_P2>")[0].trim();
                    // A path of "-" means no document is available, so the row shows a warning
                    // mark instead of the download prompt.
                    if (!pdfpath2[i].split("</PATHFORP2>")[0].trim().equals("-"))
                        s4 += " , ( ✔ ) \nनकल डाउनलोड करें (Click Here > >  )";
                    else
                        s4 += " , ( ⚠ )";


                    PathforP2List.add(pdfpath2[i].split("</PATHFORP2>")[0].trim());
                    PathforB1List.add(pdfpath1[i].split("</PATHFORB1>")[0].trim()); // both lists get one entry per row: clicks read them by row position
                }
                else if (s0.equals("Y")) {

                    s4 += "\n\nपावती क्र\u0970 (बी-I) : " + b1no[i].split("</DOCUMENTID_B1>")[0].trim();
                    if (!pdfpath1[i].split("</PATHFORB1>")[0].trim().equals("-"))
                        s4 += " , ( ✔ ) \nनकल डाउनलोड करें (Click Here > > )";
                    else
                        s4 += " , ( ⚠ )";

                    // The Y case also adds one entry to each path list, keeping all three lists
                    // aligned with the rows.
                    PathforB1List.add(pdfpath1[i].split("</PATHFORB1>")[0].trim());

                    s4 += "\n\nपावती क्र\u0970 (पी-II) : " + p2no[i].split("</DOCUMENTID_P2>")[0].trim();
                    if (!pdfpath2[i].split("</PATHFORP2>")[0].trim().equals("-"))
                        s4 += " , ( ✔ ) \nनकल डाउनलोड करें (Click Here > >  )";
                    else
                        s4 += " , ( ⚠ )";

                    PathforP2List.add(pdfpath2[i].split("</PATHFORP2>")[0].trim());
                }
                else {

                    s4 += "\n\nपावती क्र\u0970 (बी-I) : " + b1no[i].split("</DOCUMENTID_B1>")[0].trim();
                    if (!pdfpath1[i].split("</PATHFORB1>")[0].trim().equals("-"))
                        s4 += " , ( ✔ ) \nनकल डाउनलोड करें (Click Here > > )";
                    else
                        s4 += " , ( ⚠ )";

                    // Both paths are stored even though only B-I is shown, so the lists stay the
                    // same length as the rows.
                    PathforB1List.add(pdfpath1[i].split("</PATHFORB1>")[0].trim());
                    PathforP2List.add(pdfpath2[i].split("</PATHFORP2>")[0].trim());


                }


                ListList.add( s3 + s4 );

            }


            // The adapter and tap handler are set only when at least one row was built.
            if (ListList.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MyAct, R.layout.listlayout, R.id.txtListItem, ListList);
                mylist.setAdapter(adapter);

                mylist.setOnItemClickListener((parent, view, position, id) -> {



                    // Uses the same flag rules as the row text: N opens the P-II link, Y offers
                    // both links in a dialog, and any other value opens the B-I link. A "-" link
                    // shows a toast instead.
                    if (SignFlag_LIST.get(position).equals("N")){

                        if (!PathforP2List.get(position).equals("-"))
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PathforP2List.get(position))));
                        else
                            Toast.makeText(MyAct, "नकल अनुपलब्ध है कृपया पुनः आवेदन करे", Toast.LENGTH_LONG).show();


                    }

                    else if (SignFlag_LIST.get(position).equals("Y")){

                        AlertShowReport(PathforB1List.get(position), PathforP2List.get(position));
                    }
                    else {
                        if (!PathforB1List.get(position).equals("-"))
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PathforB1List.get(position))));
                        else
                            Toast.makeText(MyAct, "नकल अनुपलब्ध है कृपया पुनः आवेदन करे", Toast.LENGTH_LONG).show();
                    }

                });
            }

        }
        // Runs whether or not any rows were built, so DocList gets the count before it creates the
        // signed tab.
        MyAct.cntSIGNED=ListList.size();
        MyAct.CREATE_TAB_SIGNED();

    }

    /**
     * Opens a dialog whose positive button opens the B-I link and whose negative button opens the
     * P-II link. Each link is opened with ACTION_VIEW, unless it is "-", in which case a toast is
     * shown.
     */
    private void AlertShowReport(String B1_Link,String P2_Link ) {
        new AlertDialog.Builder(getContext())
                .setIcon(R.drawable.cgstate)
                .setTitle("भुईयाँ डिजिटल हस्ताक्षरित नकल ")
                .setMessage("उपरोक्त खसरे से संबन्धित डिजिटल हस्ताक्षरित दस्तावे\u095b प्राप्त करें..")

                .setPositiveButton("बी-I(खतौनी) नकल ", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                if (!B1_Link.equals("-"))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(B1_Link)));
                else
                    Toast.makeText(MyAct, "नकल अनुपलब्ध है कृपया पुनः आवेदन करे", Toast.LENGTH_LONG).show();
            }
        })
                .setNegativeButton("पी-II(\u0959सरा) नकल ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (!P2_Link.equals("-"))
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(P2_Link)));
                        else
                            Toast.makeText(MyAct, "नकल अनुपलब्ध है कृपया पुनः आवेदन करे", Toast.LENGTH_LONG).show();
                    }
                })
                .create()
                .show();

    }
}
