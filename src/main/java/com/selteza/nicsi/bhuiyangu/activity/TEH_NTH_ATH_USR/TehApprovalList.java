/*
 * Lists khasra records awaiting approval for a village the user picks, and sends approve or reject
 * decisions through SOAP service calls. onCreate reads the OptionType and UserId extras and maps
 * the option to VillageType and ResultType. It then runs AsyncCallWSTOLocal to load villages into
 * the spinner. Picking a village runs a second request whose result is drawn as a list. A row
 * click either opens TehKhasraApproval or asks for approval and reloads the list. The shared field
 * MethodCalled must be set before each task starts, since both doInBackground and onPostExecute
 * branch on it.
 */
package com.selteza.nicsi.bhuiyangu.activity.TEH_NTH_ATH_USR;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.Country;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.KhasraDetail;

import java.util.ArrayList;
import java.util.List;

public class TehApprovalList extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * These are static, so they outlive any one activity instance. Type and UserId come from the
     * launching intent, and SelectedVillage holds the SRNO of the chosen village. VillageType is
     * sent as "type" in the village request. ApprovalFlag is "A" or "C". ResultType ("N", "P", "S"
     * or "D") picks both the list request and what a row click does.
     */
    public static String Type, UserId, SelectedVillage, SelectedKhasra, VillageType, ApprovalFlag, ResultType;


    MyCustomAdapter dataAdapter = null;
    MyKhasraAdapter KhasraAdapter = null;

    /**
     * MethodCalled names the request the next AsyncCallWSTOLocal runs and how its ServiceResult is
     * handled. InnerDetailFlag is sent as the "InnerDetails" value and is set to "N" in onCreate.
     */
    String ServiceResult, MethodCalled, InnerDetailFlag;
    TransparentProgressDialog Pbar;
    DBHelper dbHelp;
    BhuiyanHelper help;
    ListView MyList;
    Spinner spnVillage;
    /**
     * Holds khasra numbers in the same order as the rows of the list currently shown, so a clicked
     * row position indexes straight into it.
     */
    ArrayList<String> NewKhasraNo;
    /**
     * Both start empty and are filled in onCreate only when online; they go out with every
     * approval request.
     */
    String MacAddress = "", IPAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_teh_approval_list);

        // Both extras are trimmed, so leading or trailing spaces in the option name still match
        // the option checks below.
        if (getIntent().getExtras() != null) {
            Type = getIntent().getStringExtra("OptionType").trim();
            UserId = getIntent().getStringExtra("UserId").trim();
        } else {
            finish();
        }
        dbHelp = new DBHelper(this);
        help = new BhuiyanHelper();
        InnerDetailFlag = "N";
        SelectedKhasra = "";
        MyList = (ListView) findViewById(R.id.tehApprovalList);
        // When online, the Wi-Fi connection supplies the MAC text if it is not null. IPAddress
        // keeps the integer from getIpAddress written as decimal digits, not in dotted form.
        if (help.isOnline(getApplicationContext())) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wm.getConnectionInfo();
            if (connectionInfo.getMacAddress() != null) {
                MacAddress = connectionInfo.getMacAddress();
            }
            if (connectionInfo.getIpAddress() + "" != "") {
                IPAddress = wm.getConnectionInfo().getIpAddress() + "";
            }
            // Briefly shows the captured MAC and IP values joined by a dash.
            Toast.makeText(this, MacAddress + "-" + IPAddress, Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
        // Each option type sets the title, the VillageType sent when fetching villages and the
        // ResultType used afterwards. For example, "KhasraVilopan" gives VillageType "KV" and
        // ResultType "D". A type matching none of the four leaves both values as they were.
        if (Type != null) {
            //---------------नए लुप्तङसरा जोङने हेतु----------
            if (Type.equals("KhasraPrastaw")) {
                setTitle(" नए / लुप्त \u0959सरा जो\u095cने हेतु अनुमोदन ");
                VillageType = "PP";
                ResultType = "N";
            }

            if (Type.equals("KhasraPravisti")) {
                setTitle(" \u0959सरा प्रविस्टी की स्वीकृति  ");
                VillageType = "PL";
                ResultType = "P";
            }
            if (Type.equals("KhasraSansodhan")) {
                setTitle(" \u0959सरा संसोधन की स्वीकृति ");
                VillageType = "KS";
                ResultType = "S";
            }
            if (Type.equals("KhasraVilopan")) {
                setTitle(" खसरा विलोपन की स्वीकृति ");
                VillageType = "KV";
                ResultType = "D";
            }
        }

        // The village fetch runs first. The spinner is filled only in onPostExecute, so no list
        // request can start before villages arrive.
        spnVillage = (Spinner) findViewById(R.id.spn_tehVillage);
        if (help.isOnline(this)) {
            // Set before execute because doInBackground reads it on the worker thread to choose
            // the service method.
            MethodCalled = "SynchVillage";
            try {
                new AsyncCallWSTOLocal().execute();
            } catch (Exception ex) {
            }
        } else {
            help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
            finish();
        }
    }


    /**
     * Reached only from lists whose rows line up with NewKhasraNo, so the position picks that
     * row's khasra number.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // For "P", "S" and "D" the khasra opens in TehKhasraApproval. The intent carries KhasraNo,
        // the village SRNO, ResultType as IUFlag and the user id.
        if (ResultType.equals("P") || ResultType.equals("S") || ResultType.equals("D")) {
            SelectedKhasra = NewKhasraNo.get(position);
            Intent intent = new Intent(getApplicationContext(), TehKhasraApproval.class);
            intent.putExtra("KhasraNo", SelectedKhasra);
            intent.putExtra("SRNO", SelectedVillage);
            intent.putExtra("IUFlag", ResultType);
            intent.putExtra("UserId", UserId);
            startActivity(intent);
        } else if (ResultType.equals("N")) {
            SelectedKhasra = NewKhasraNo.get(position);
            AlertForAnumodanAswikriti();
        }

    }

    /**
     * Both buttons run the same KhasraApproval request for SelectedVillage and SelectedKhasra,
     * differing only in ApprovalFlag: "A" for the positive button and "C" for the negative one.
     * When offline, either button shows a snackbar on the spinner and closes the activity.
     */
    private void AlertForAnumodanAswikriti() {
        AlertDialog.Builder ConfirmationBuilder = new AlertDialog.Builder(this);
        ConfirmationBuilder.setIcon(R.drawable.cgstate);
        ConfirmationBuilder.setTitle(" कृपया अपना विकल्प चुनें.. ");
        ConfirmationBuilder.setMessage(" सूची से चुने हुये \u0959सरा को... ")
                .setPositiveButton(" अनुमोदन करें ", (dialog, id) -> {
                    if (help.isOnline(getApplication())) {
                        MethodCalled = "KhasraApproval";
                        ApprovalFlag = "A";
                        try {
                            new AsyncCallWSTOLocal().execute();
                        } catch (Exception ex) {
                        }
                    } else {
                        help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                })
                .setNegativeButton(" अस्वीकृत करें ", (dialog, id) -> {
                    if (help.isOnline(getApplication())) {
                        MethodCalled = "KhasraApproval";
                        ApprovalFlag = "C";
                        try {
                            new AsyncCallWSTOLocal().execute();
                        } catch (Exception ex) {
                        }
                    } else {
                        help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                });
        ConfirmationBuilder.create().show();
    }

    /**
     * Reads parallel arrays from the JSON result by key, one value per record. Row i joins the
     * i-th khasra, userID and EntryDate. The loop runs over the KhasraNo count, so the userID and
     * EntryDate arrays need at least as many entries. With two records the list shows two rows,
     * and clicking the second one selects NewKhasraNo.get(1).
     */
    private void ShowNewKhasraList(String Serviceresult) {
        ArrayList<String> VillageNames = help.getJsonOBjValues(Serviceresult, "Village");
        ArrayList<String> Srno = help.getJsonOBjValues(Serviceresult, "SRNO");
        // NewKhasraNo and Khasra are read from the same key, so they hold the same values in the
        // same order. NewKhasraNo is kept for onItemClick.
        NewKhasraNo = help.getJsonOBjValues(Serviceresult, "KhasraNo");
        ArrayList<String> Khasra = help.getJsonOBjValues(Serviceresult, "KhasraNo");
        ArrayList<String> userId = help.getJsonOBjValues(Serviceresult, "userID");
        ArrayList<String> EntryDate = help.getJsonOBjValues(Serviceresult, "EntryDate");
        List<String> Karmic = new ArrayList<String>();
        for (int i = 0; i < Khasra.size(); i++) {
            Karmic.add("\u0959सरा नं॰ : " + Khasra.get(i) + ",\n" + "प्रविष्टिकर्ता : " + userId.get(i) + "\nप्रविष्टि दिनाँक : " + EntryDate.get(i));
        }
        MyList = (ListView) findViewById(R.id.tehApprovalList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.contactlist, R.id.txtContact, Karmic);
        MyList.setAdapter(adapter);
        // Clicks go to onItemClick, which treats this list as the "N" case.
        MyList.setOnItemClickListener(this);
    }

    // Parses the tagged service result into a checkbox list of khasras
    private void ShowNewKhasraListwithCheckBox(String Serviceresult) {
        // Splitting on an opening tag leaves the text before the first tag as part 0, so N records
        // give N+1 parts and arrays of size length-1. For example,
        // "<Village>A</Village><Village>B</Village>" splits into "", "A</Village>" and
        // "B</Village>", giving two names.
        String[] VillageParts = Serviceresult.split("<Village>");
        String[] VillageNames = new String[VillageParts.length - 1];
        String[] SrnoParts = Serviceresult.split("<SRNO>");
        String[] Srno = new String[SrnoParts.length - 1];
        String[] KhasraParts = Serviceresult.split("<KhasraNo>");
        String[] Khasra = new String[KhasraParts.length - 1];
        String[] UserIdParts = Serviceresult.split("<userID>");
        String[] userId = new String[UserIdParts.length - 1];
        String[] EntryDateParts = Serviceresult.split("<EntryDate>");
        String[] EntryDate = new String[EntryDateParts.length - 1];
        ArrayList<KhasraDetail> KhasraList = new ArrayList<KhasraDetail>();
        // The loop count comes from the Village parts alone, so each other tag must appear at
        // least as many times for the indexes to line up.
        for (int i = 1; i < VillageParts.length; i++) {
            int index = i - 1;
            // Splitting a part on its closing tag and taking element 0 keeps just the text up to
            // that tag.
            VillageNames[index] = VillageParts[i].split("</Village>")[0];
            Srno[index] = SrnoParts[i].split("</SRNO>")[0];
            Khasra[index] = KhasraParts[i].split("</KhasraNo>")[0];
            userId[index] = UserIdParts[i].split("</userID>")[0];
            EntryDate[index] = EntryDateParts[i].split("</EntryDate>")[0];
            KhasraList.add(new KhasraDetail(VillageNames[index], Srno[index], Khasra[index], userId[index], EntryDate[index]));
        }
        // Rows use the checkbox layout. The click listener below does nothing, so selection
        // changes only through each checkbox, which marks its KhasraDetail as selected.
        KhasraAdapter = new MyKhasraAdapter(this, R.layout.listwithcheckbox, KhasraList);
        MyList = (ListView) findViewById(R.id.tehApprovalList);
        MyList.setAdapter(KhasraAdapter);
        MyList.setOnItemClickListener((parent, view, position, id) -> {
        });
    }

    /**
     * Draws Country items as a code label plus a checkbox carrying the name. getView reads from
     * AprovalList, the adapter's own copy of the list it was built with.
     */
    private class MyCustomAdapter extends ArrayAdapter<Country> {
        private ArrayList<Country> AprovalList = new ArrayList<Country>();

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<Country> countryList) {
            super(context, textViewResourceId, countryList);
            this.AprovalList.addAll(countryList);
        }

        private class ViewHolder {
            TextView code;
            CheckBox name;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            ViewHolder holder = null;
            Log.v("ConvertView", String.valueOf(position));

            // The view holder keeps the two child views in the row's tag so recycled rows skip
            // findViewById. The checkbox click listener is attached once per inflated row and
            // finds its item through the checkbox tag.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listwithcheckbox, null);
                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.txtAprovalList);
                holder.name = (CheckBox) convertView.findViewById(R.id.chkbox);
                convertView.setTag(holder);
                holder.name.setOnClickListener(v -> {
                    CheckBox cb = (CheckBox) v;

                    Country country = (Country) cb.getTag();
                    // On a click the item's selected flag is copied from the checkbox, and a toast
                    // shows the checkbox text and new state.
                    Toast.makeText(getApplicationContext(), "Clicked on Checkbox: " + cb.getText() + " is " + cb.isChecked(), Toast.LENGTH_LONG).show();
                    country.setSelected(cb.isChecked());
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The checkbox tag is re-pointed on every bind, so a recycled row's listener always
            // updates the item now shown. Calling setChecked does not fire the click listener, so
            // binding leaves the model unchanged.
            Country country = AprovalList.get(position);
            holder.code.setText(" (" + country.getCode() + ")");
            holder.name.setText(country.getName());
            holder.name.setChecked(country.isSelected());
            holder.name.setTag(country);

            return convertView;

        }
    }

    /**
     * onPreExecute shows a progress dialog kept in Pbar. doInBackground calls the service chosen
     * by MethodCalled and stores the text in ServiceResult. onPostExecute sends that text to the
     * matching renderer and then dismisses the dialog.
     */
    private class AsyncCallWSTOLocal extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            Pbar = new TransparentProgressDialog(TehApprovalList.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);
            // Every request is a two-column array of parameter name and value pairs, sent with the
            // namespace and SOAP address read from DBHelper.
            if (MethodCalled == "SynchVillage") {
                String[][] ContentData = new String[2][2];
                ContentData[0][0] = "type";
                ContentData[0][1] = VillageType;
                ContentData[1][0] = "UserID";
                ContentData[1][1] = UserId;
                ServiceResult = help.GetServiceResult("GetVillagePravisti_JS", ContentData, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            }
            // The list and approval requests run only when a village is selected. Otherwise no
            // call is made and ServiceResult keeps its value from the previous task.
            if (MethodCalled == "ShowPravistiPrastawList" && SelectedVillage != null) {
                String[][] ContentData = new String[1][2];
                ContentData[0][0] = "Srno";
                ContentData[0][1] = SelectedVillage;
                ServiceResult = help.GetServiceResult("GetKhasraPravistiPratawList_JS", ContentData, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            }
            // The ShowKhasra request also sends ResultType as "type", so one service method serves
            // the "P", "S" and "D" lists.
            if (MethodCalled == "ShowKhasra" && SelectedVillage != null) {
                String[][] ContentData = new String[3][2];
                ContentData[0][0] = "InnerDetails";
                ContentData[0][1] = InnerDetailFlag;
                ContentData[1][0] = "Srno";
                ContentData[1][1] = SelectedVillage;
                ContentData[2][0] = "type";
                ContentData[2][1] = ResultType;

                ServiceResult = help.GetServiceResult("GetKhasra_PSVList_JS", ContentData, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            }

            // The approval request sends seven pairs: village, user, flag, device MAC and IP, the
            // khasra and an empty remark.
            if (MethodCalled == "KhasraApproval" && SelectedVillage != null) {
                String[][] ContentData = new String[7][2];
                ContentData[0][0] = "Srno";
                ContentData[0][1] = SelectedVillage;
                ContentData[1][0] = "UserId";
                ContentData[1][1] = UserId;
                ContentData[2][0] = "Flag";
                ContentData[2][1] = ApprovalFlag;
                ContentData[3][0] = "MacAddress";
                ContentData[3][1] = MacAddress;
                ContentData[4][0] = "IpAddress";
                ContentData[4][1] = IPAddress;
                ContentData[5][0] = "Khasra";
                ContentData[5][1] = SelectedKhasra;
                ContentData[6][0] = "Remark";
                ContentData[6][1] = "";
                ServiceResult = help.GetServiceResult("Swikrit_Aswikrit_New_Khasra_single", ContentData, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Working on Response..", "Working.." + MethodCalled);
            // A null or empty result skips every handler, and the task only dismisses the dialog.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                if (MethodCalled == "SynchVillage") {
                    FillVillageSpinner(ServiceResult);
                }
                if (MethodCalled == "ShowPravistiPrastawList") {
                    ShowNewKhasraList(ServiceResult);
                }
                // The ShowKhasra result is drawn by the renderer matching ResultType; the three
                // renderers build rows the same way.
                if (MethodCalled == "ShowKhasra") {
                    if (ResultType.equals("P")) {
                        ShowKhasraPravistiList(ServiceResult);
                    }
                    if (ResultType.equals("S")) {
                        ShowKhasraSansodhanList(ServiceResult);
                    }
                    if (ResultType.equals("D")) {
                        ShowKhasraVilopanList(ServiceResult);
                    }
                }
                // Shows the server text, then closes this task's dialog before starting the
                // reload. execute runs the new task's onPreExecute at once, so Pbar then points to
                // the new dialog. The return stops the dismiss at the end from closing that new
                // dialog.
                if (MethodCalled == "KhasraApproval") {
                    Toast.makeText(TehApprovalList.this, ServiceResult, Toast.LENGTH_SHORT).show();
                    Pbar.dismiss();
                    if (help.isOnline(getApplicationContext())) {
                        // After an approval the "N" list is fetched again, so the handled khasra's
                        // row reflects the server's new state.
                        MethodCalled = "ShowPravistiPrastawList";
                        new AsyncCallWSTOLocal().execute();
                        return;
                    } else {
                        help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            }
            Pbar.dismiss();
        }
    }

    /**
     * Used for ResultType "P". Row i shows the i-th KhasraNo, BasraNo and DOE values. The loop
     * runs over the KhasraNo count, so the other two arrays need at least as many entries.
     */
    private void ShowKhasraPravistiList(String Serviceresult) {
        if (Serviceresult != null) {
            ArrayList<String> Karmank = help.getJsonOBjValues(Serviceresult, "GramKramank");
            ArrayList<String> VillageName = help.getJsonOBjValues(Serviceresult, "VillageName");
            ArrayList<String> BasraNo = help.getJsonOBjValues(Serviceresult, "BasraNo");
            ArrayList<String> DOE = help.getJsonOBjValues(Serviceresult, "DOE");
            NewKhasraNo = help.getJsonOBjValues(Serviceresult, "KhasraNo");
            List<String> Karmic = new ArrayList<String>();
            for (int i = 0; i < NewKhasraNo.size(); i++) {
                Karmic.add("\u0959सरा नं॰ : " + NewKhasraNo.get(i) + ",\t बसरा नं ॰ : " + BasraNo.get(i) + ",\n" +
                        "प्रविष्टि दिनाँक : " + DOE.get(i));
            }
            MyList = (ListView) findViewById(R.id.tehApprovalList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.contactlist, R.id.txtContact, Karmic);
            MyList.setAdapter(adapter);
            // Clicks go to onItemClick, which opens the chosen khasra in TehKhasraApproval.
            MyList.setOnItemClickListener(this);

        }
    }

    /**
     * Builds rows the same way as ShowKhasraPravistiList; used when ResultType is "S".
     */
    private void ShowKhasraSansodhanList(String Serviceresult) {
        if (Serviceresult != null) {
            ArrayList<String> Karmank = help.getJsonOBjValues(Serviceresult, "GramKramank");
            ArrayList<String> VillageName = help.getJsonOBjValues(Serviceresult, "VillageName");
            ArrayList<String> BasraNo = help.getJsonOBjValues(Serviceresult, "BasraNo");
            ArrayList<String> DOE = help.getJsonOBjValues(Serviceresult, "DOE");
            NewKhasraNo = help.getJsonOBjValues(Serviceresult, "KhasraNo");
            List<String> Karmic = new ArrayList<String>();
            for (int i = 0; i < NewKhasraNo.size(); i++) {
                Karmic.add("\u0959सरा नं॰ : " + NewKhasraNo.get(i) + ",\t बसरा नं ॰ : " + BasraNo.get(i) + ",\n" +
                        "प्रविष्टि दिनाँक : " + DOE.get(i));
            }
            MyList = (ListView) findViewById(R.id.tehApprovalList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.contactlist, R.id.txtContact, Karmic);
            MyList.setAdapter(adapter);
            MyList.setOnItemClickListener(this);

        }
    }

    /**
     * Builds rows the same way as ShowKhasraPravistiList; used when ResultType is "D".
     */
    private void ShowKhasraVilopanList(String Serviceresult) {
        if (Serviceresult != null) {
            ArrayList<String> Karmank = help.getJsonOBjValues(Serviceresult, "GramKramank");
            ArrayList<String> VillageName = help.getJsonOBjValues(Serviceresult, "VillageName");
            ArrayList<String> BasraNo = help.getJsonOBjValues(Serviceresult, "BasraNo");
            ArrayList<String> DOE = help.getJsonOBjValues(Serviceresult, "DOE");
            NewKhasraNo = help.getJsonOBjValues(Serviceresult, "KhasraNo");
            List<String> Karmic = new ArrayList<String>();
            for (int i = 0; i < NewKhasraNo.size(); i++) {
                Karmic.add("\u0959सरा नं॰ : " + NewKhasraNo.get(i) + ",\t बसरा नं ॰ : " + BasraNo.get(i) + ",\n" +
                        "प्रविष्टि दिनाँक : " + DOE.get(i));
            }
            MyList = (ListView) findViewById(R.id.tehApprovalList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.contactlist, R.id.txtContact, Karmic);
            MyList.setAdapter(adapter);
            MyList.setOnItemClickListener(this);

        }
    }

    /**
     * A result of "Error" returns early and leaves the spinner without an adapter.
     */
    private void FillVillageSpinner(String SResult) {
        if (SResult.equals("Error")) {
            return;
        }
        ArrayList<String> VillageNames = help.getJsonOBjValues(SResult, "Village");
        ArrayList<String> SRNO = help.getJsonOBjValues(SResult, "SRNO");
        // A placeholder is inserted at index 0 in both lists, with SRNO "0", so spinner position i
        // still maps to SRNO.get(i). For villages A and B with SRNO 11 and 12, position 0 is the
        // placeholder, 1 gives "11" and 2 gives "12".
        VillageNames.add(0, "- कृपया ग्राम चुनें -");
        SRNO.add(0, "0");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, VillageNames);
        spnVillage.setAdapter(adapter);
        spnVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner also reports its first selection, position 0, once the adapter is
                // set. That call lands in the reset branch below rather than starting a request.
                SelectedVillage = SRNO.get(i);
                if (!SelectedVillage.equals("0")) {
                    // The "KhasraPrastaw" option fetches the list for new khasra proposals; every
                    // other option fetches by ResultType through ShowKhasra.
                    if (Type.equals("KhasraPrastaw")) {
                        if (help.isOnline(getApplicationContext())) {
                            MethodCalled = "ShowPravistiPrastawList";
                            try {
                                new AsyncCallWSTOLocal().execute();
                            } catch (Exception ex) {
                            }
                        } else {
                            help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                            finish();
                        }
                    } else {
                        if (help.isOnline(getApplicationContext())) {
                            MethodCalled = "ShowKhasra";
                            try {
                                new AsyncCallWSTOLocal().execute();
                            } catch (Exception ex) {
                            }
                        } else {
                            help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                            finish();
                        }
                    }
                } else {
                    // Choosing the placeholder empties the list and nulls SelectedVillage. The
                    // list and approval requests in doInBackground then make no call until a real
                    // village is chosen.
                    SelectedKhasra = "";
                    SelectedVillage = null;
                    MyList.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Draws KhasraDetail items, one checkbox per row, using the same view holder and tag pattern
     * as MyCustomAdapter. getView reads from its own copy of the list.
     */
    private class MyKhasraAdapter extends ArrayAdapter<KhasraDetail> {
        private ArrayList<KhasraDetail> AprovalList = new ArrayList<KhasraDetail>();

        public MyKhasraAdapter(Context context, int textViewResourceId, ArrayList<KhasraDetail> countryList) {
            super(context, textViewResourceId, countryList);
            this.AprovalList.addAll(countryList);
        }

        private class ViewHolder {
            TextView code;
            CheckBox name;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            ViewHolder holder = null;
            Log.v("ConvertView", String.valueOf(position));

            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listwithcheckbox, null);
                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.txtAprovalList);
                holder.name = (CheckBox) convertView.findViewById(R.id.chkbox);
                convertView.setTag(holder);
                // Each click stores the checkbox state on the KhasraDetail found through the
                // checkbox tag, which the binding below re-points.
                holder.name.setOnClickListener(v -> {
                    CheckBox cb = (CheckBox) v;
                    KhasraDetail country = (KhasraDetail) cb.getTag();
                    country.setSelected(cb.isChecked());
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            KhasraDetail country = AprovalList.get(position);
            // The checkbox text holds the khasra number, village, entering user and entry date on
            // separate lines.
            holder.name.setText(" \u0959सरा न॰ : " + country.getKhasra()
                    + "\n ग्राम : " + country.getVillageName()
                    + "\n प्रविष्टकर्ता : " + country.getUserId()
                    + "\n प्रविष्टि दिनाँक :  " + country.getEntryDate());
            holder.name.setChecked(country.isSelected());
            holder.name.setTag(country);

            return convertView;

        }
    }
}
