/*
 * The activity lists pending land-record items for a user to act on. The option type passed in the
 * launching intent decides the screen title, which village list is requested and how a tapped row
 * is handled. onCreate starts a background web-service call that fills a village spinner. Choosing
 * a village starts a second call whose reply fills the list, and tapping a row either opens
 * TehKhasraApproval or, for result code "N", asks the user to approve or reject and posts that
 * choice. Every call goes through AsyncCallWSTOLocal, which reads MethodCalled to pick the
 * service, so MethodCalled must be set before each execute.
 */
package com.selteza.nicsi.bhuiyangu.activity.Tehsildar;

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
     * Static fields shared by every instance of the activity. They are set in onCreate, on spinner
     * selection and on row taps, read by the background task, and keep their values after the
     * activity closes.
     */
    public static String Type, UserId, SelectedVillage, ApprovalFlag, SelectedKhasra;
    /**
     * VillageType is sent as "type" to the village service. ResultType is sent as "type" to the
     * list service, and it also chooses both the list renderer and what a row tap does.
     */
    public static String VillageType, ResultType;
    MyCustomAdapter dataAdapter = null;
    /**
     * Adapter for the checkbox list that ShowNewKhasraListwithCheckBox builds.
     */
    MyKhasraAdapter KhasraAdapter = null;
    /**
     * MacAddress and IPAddress start empty and are sent with every approval request, so they go
     * out empty when Wi-Fi info was not read.
     */
    String     MacAddress = "";
    String     IPAddress  = "";
    /**
     * Created in onPreExecute and dismissed in onPostExecute. Each new task overwrites this
     * reference with its own dialog.
     */
    TransparentProgressDialog Pbar;
    ListView MyList;
    /**
     * Item numbers parsed from the last list reply. A row position indexes straight into this
     * list, so it must match the list currently shown.
     */
    ArrayList<String> NewKhasraNo;
    DBHelper       dbHelp;
    BhuiyanHelper  help;
    /**
     * InnerDetailFlag stays "N" and is sent as InnerDetails. MethodCalled names the pending
     * service call. ServiceResult is written on the background thread and read in onPostExecute.
     */
    String InnerDetailFlag, MethodCalled, ServiceResult;
    Spinner spnVillage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teh_approval_list);

        // finish() only asks for the activity to close; the rest of onCreate still runs after it.
        if (getIntent().getExtras() != null) {
            Type = getIntent().getStringExtra("OptionType").trim();
            UserId = getIntent().getStringExtra("UserId").trim();
        }
        else {
            finish();
        }

        dbHelp = new DBHelper(this);
        help = new BhuiyanHelper();
        InnerDetailFlag = "N";
        SelectedKhasra = "";

        MyList = findViewById(R.id.tehApprovalList);

        // Wi-Fi details are read only while online. The IP is kept as the decimal text of the int
        // that getIpAddress returns, not in dotted form.
        if (help.isOnline(getApplicationContext())) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wInfo = wm.getConnectionInfo();

            if (wInfo.getMacAddress() != null) {
                MacAddress = wInfo.getMacAddress();
            }

            if (wInfo.getIpAddress() + "" != "") {
                IPAddress = "" + wm.getConnectionInfo().getIpAddress();
            }
            // Shows the two values joined by a dash.
            Toast.makeText(this, MacAddress + "-" + IPAddress, Toast.LENGTH_SHORT).show();
        }
        else {
            finish();
        }

        // Each known type sets the title, VillageType and ResultType. With any other type, both
        // codes keep whatever static values they already held.
        if (Type != null) {
            // Type "PP"/"N": tapping a row brings up the approve/reject dialog instead of opening
            // the detail screen.
            if (Type.equals("KhasraPrastaw")) {
                setTitle(" नए / लुप्त ख़सरा जोड़ने हेतु अनुमोदन ");
                VillageType = "PP";
                ResultType = "N";
            }

            if (Type.equals("KhasraPravisti")) {
                setTitle(" ख़सरा प्रविस्टी की स्वीकृति  ");
                VillageType = "PL";
                ResultType = "P";
            }

            if (Type.equals("KhasraSansodhan")) {
                setTitle(" ख़सरा संसोधन की स्वीकृति ");
                VillageType = "KS";
                ResultType = "S";
            }

            if (Type.equals("KhasraVilopan")) {
                setTitle(" खसरा विलोपन की स्वीकृति ");
                VillageType = "KV";
                ResultType = "D";
            }
        }

        spnVillage = findViewById(R.id.spn_tehVillage);

        // The first call uses SynchVillage, so the task requests villages for VillageType and
        // UserId and then fills the spinner.
        if (help.isOnline(this)) {
            MethodCalled = "SynchVillage";

            try {
                // Any exception from starting the task is caught and dropped, and the spinner then
                // stays empty.
                new AsyncCallWSTOLocal().execute();
            }
            catch (Exception ex) {
            }
        }
        else {
            // When offline, the snackbar is anchored to the spinner and the activity closes.
            help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Result types P, S and D open the detail screen with the item, the village SRNO as
        // "SRNO", ResultType as "IUFlag" and the user id. Tapping the third row, for example,
        // sends NewKhasraNo.get(2).
        if (ResultType.equals("P") || ResultType.equals("S") || ResultType.equals("D")) {
            SelectedKhasra = NewKhasraNo.get(position);
            Intent intent = new Intent(getApplicationContext(), TehKhasraApproval.class);
            intent.putExtra("KhasraNo", SelectedKhasra);
            intent.putExtra("SRNO", SelectedVillage);
            intent.putExtra("IUFlag", ResultType);
            intent.putExtra("UserId", UserId);
            startActivity(intent);
        }
        else if(ResultType.equals("N")) {
            SelectedKhasra = NewKhasraNo.get(position);
            AlertForAnumodanAswikriti();
        }
    }


    /**
     * The positive button sets ApprovalFlag to "A" and the negative button sets it to "C". Both
     * then run KhasraApproval, and the reply handler reloads the list for the same village. When
     * offline, either button closes the activity.
     */
    private void AlertForAnumodanAswikriti() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setIcon(R.drawable.cgstate);
        alertDialogBuilder.setTitle(" कृपया अपना विकल्प चुनें.. ");
        alertDialogBuilder.setMessage(" सूची से चुने हुये ख़सरा को... ")
                .setPositiveButton(" अनुमोदन करें ", (dialog, which) -> {
                    if (help.isOnline(getApplication())) {
                        MethodCalled = "KhasraApproval";
                        ApprovalFlag = "A";

                        try {
                            new AsyncCallWSTOLocal().execute();
                        }
                        catch (Exception ex) {
                        }
                    }
                    else {
                        help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                })
                .setNegativeButton(" अस्वीकृत करें ", (dialog, which) -> {
                    if (help.isOnline(getApplication())) {
                        MethodCalled = "KhasraApproval";
                        ApprovalFlag = "C";

                        try {
                            new AsyncCallWSTOLocal().execute();
                        }
                        catch (Exception ex) {
                        }
                    }
                    else {
                        help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }).create().show();

    }


    /**
     * Each key is parsed from the reply into its own list. Rows combine NewKhasraNo, userID and
     * EntryDate at the same index, so those lists must be at least as long as NewKhasraNo.
     */
    private void ShowNewKhasraList(String xml) {

        ArrayList<String> Village = help.getJsonOBjValues(xml, "Village");
        ArrayList<String> SRNO = help.getJsonOBjValues(xml, "SRNO");
        NewKhasraNo = help.getJsonOBjValues(xml, "KhasraNo");
        ArrayList<String> userId = help.getJsonOBjValues(xml, "userID");
        ArrayList<String> EntryDate = help.getJsonOBjValues(xml, "EntryDate");

        List<String> array = new ArrayList<String>();
        // Each row shows the item number, the person who entered it and the entry date on separate
        // lines.
        for (int i = 0; i < NewKhasraNo.size(); i++) {
            array.add("ख़सरा नं॰ : " + NewKhasraNo.get(i) + ",\n" + "प्रविष्टिकर्ता : " + userId.get(i) + "\n" + "प्रविष्टि दिनाँक : " + EntryDate.get(i));
        }

        MyList = findViewById(R.id.tehApprovalList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.contactlist,
                R.id.txtContact,
                array);
        MyList.setAdapter(adapter);
        // The activity is the click listener, so taps go to onItemClick, which reads NewKhasraNo
        // by position.
        MyList.setOnItemClickListener(this);
    }

    /**
     * Reads tag-delimited text by splitting on each opening tag and keeping the text before the
     * matching closing tag. For example, "<Village>A</Village>" split on "<Village>" gives ["",
     * "A</Village>"], and piece 1 split on "</Village>" gives "A".
     */
    private void ShowNewKhasraListwithCheckBox(String rowData) {
        String XmlVillage = "<Village>";
        String[] Village = rowData.split(XmlVillage);
        // Each array is one shorter than its split result, because piece 0 is the text before the
        // first tag.
        String[] stdVillage = new String[Village.length - 1];

        String XmlSRNO = "<SRNO>";
        String[] SRNO = rowData.split(XmlSRNO);
        String[] stdSRNO = new String[SRNO.length - 1];

        String XmlKhasraNo = "<KhasraNo>";
        String[] KhasraNo = rowData.split(XmlKhasraNo);
        String[] stdKhasraNo = new String[KhasraNo.length - 1];

        String XmluserID = "<userID>";
        String[] userID = rowData.split(XmluserID);
        String[] stduserID = new String[userID.length - 1];

        String XmlEntryDate = "<EntryDate>";
        String[] EntryDate = rowData.split(XmlEntryDate);
        String[] stdEntryDate = new String[EntryDate.length - 1];

        ArrayList<KhasraDetail> countryList = new ArrayList<KhasraDetail>();
        // The loop starts at 1 to skip that leading piece. It counts Village tags, so every other
        // tag must occur at least as many times or indexing goes out of bounds.
        for (int i = 1; i < Village.length; i++) {
            stdVillage[i - 1] = Village[i].split("</Village>")[0];
            stdSRNO[i - 1] = SRNO[i].split("</SRNO>")[0];
            stdKhasraNo[i - 1] = KhasraNo[i].split("</KhasraNo>")[0];
            stduserID[i - 1] = userID[i].split("</userID>")[0];
            stdEntryDate[i - 1] = EntryDate[i].split("</EntryDate>")[0];

            KhasraDetail KhasraDtl = new KhasraDetail(stdVillage[i - 1], stdSRNO[i - 1], stdKhasraNo[i - 1], stduserID[i - 1], stdEntryDate[i - 1]);
            countryList.add(KhasraDtl);
        }

        KhasraAdapter = new MyKhasraAdapter(this,
                R.layout.listwithcheckbox,
                countryList);

        MyList = findViewById(R.id.tehApprovalList);
        MyList.setAdapter(KhasraAdapter);
        // The empty listener replaces the activity's listener, so a row tap does nothing and items
        // are chosen only through their checkboxes.
        MyList.setOnItemClickListener((parent, view, position, id) -> {
        });
    }

    /**
     * A null reply leaves the list as it was. Rows combine KhasraNo, BasraNo and DOE at the same
     * index.
     */
    private void ShowKhasraPravistiList(String xml) {
        if (xml != null) {
            ArrayList<String> GramKramank = help.getJsonOBjValues(xml, "GramKramank");
            ArrayList<String> VillageName = help.getJsonOBjValues(xml, "VillageName");
            ArrayList<String> BasraNo = help.getJsonOBjValues(xml, "BasraNo");
            ArrayList<String> DOE = help.getJsonOBjValues(xml, "DOE");
            NewKhasraNo = help.getJsonOBjValues(xml, "KhasraNo");

            List<String> array = new ArrayList<String>();
            for (int i = 0; i < NewKhasraNo.size(); i++) {
                array.add("ख़सरा नं॰ : " + NewKhasraNo.get(i) + ",\t " + "बसरा नं ॰ : " + BasraNo.get(i) + ",\n" + "प्रविष्टि दिनाँक : " + DOE.get(i));
            }

            MyList = findViewById(R.id.tehApprovalList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.contactlist,
                    R.id.txtContact,
                    array);
            MyList.setAdapter(adapter);
            MyList.setOnItemClickListener(this);
        }
    }
    /**
     * Builds the same rows as ShowKhasraPravistiList and is reached when ResultType is "S".
     */
    private void ShowKhasraSansodhanList(String xml) {
        if (xml != null) {
            ArrayList<String> GramKramank = help.getJsonOBjValues(xml, "GramKramank");
            ArrayList<String> VillageName = help.getJsonOBjValues(xml, "VillageName");
            ArrayList<String> BasraNo = help.getJsonOBjValues(xml, "BasraNo");
            ArrayList<String> DOE = help.getJsonOBjValues(xml, "DOE");
            NewKhasraNo = help.getJsonOBjValues(xml, "KhasraNo");

            List<String> array = new ArrayList<String>();
            for (int i = 0; i < NewKhasraNo.size(); i++) {
                array.add("ख़सरा नं॰ : " + NewKhasraNo.get(i) + ",\t " + "बसरा नं ॰ : " + BasraNo.get(i) + ",\n" + "प्रविष्टि दिनाँक : " + DOE.get(i));
            }

            MyList = findViewById(R.id.tehApprovalList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.contactlist,
                    R.id.txtContact,
                    array);
            MyList.setAdapter(adapter);
            MyList.setOnItemClickListener(this);
        }
    }
    /**
     * Builds the same rows again and is reached when ResultType is "D".
     */
    private void ShowKhasraVilopanList(String xml) {
        if (xml != null) {
            ArrayList<String> GramKramank = help.getJsonOBjValues(xml, "GramKramank");
            ArrayList<String> VillageName = help.getJsonOBjValues(xml, "VillageName");
            ArrayList<String> BasraNo = help.getJsonOBjValues(xml, "BasraNo");
            ArrayList<String> DOE = help.getJsonOBjValues(xml, "DOE");
            NewKhasraNo = help.getJsonOBjValues(xml, "KhasraNo");

            List<String> array = new ArrayList<String>();
            for (int i = 0; i < NewKhasraNo.size(); i++) {
                array.add("ख़सरा नं॰ : " + NewKhasraNo.get(i) + ",\t " + "बसरा नं ॰ : " + BasraNo.get(i) + ",\n" + "प्रविष्टि दिनाँक : " + DOE.get(i));
            }

            MyList = findViewById(R.id.tehApprovalList);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.contactlist,
                    R.id.txtContact,
                    array);
            MyList.setAdapter(adapter);
            MyList.setOnItemClickListener(this);
        }
    }


    /**
     * The reply text "Error" leaves the spinner without items.
     */
    private void FillVillageSpinner(String xml) {
        if (xml.equals("Error")) {
            return;
        }

        final ArrayList<String> Village = help.getJsonOBjValues(xml, "Village");
        final ArrayList<String> SRNO = help.getJsonOBjValues(xml, "SRNO");

        // The placeholder is inserted at index 0 of both lists so they stay aligned. Spinner
        // position 0 maps to SRNO "0", and position k maps to the reply's village k-1.
        Village.add(0, "- कृपया ग्राम चुनें -");
        SRNO.add(0, "0");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.listlayout, R.id.txtListItem, Village);
        spnVillage.setAdapter(adapter);

        // A spinner reports its first selection after its adapter is set, and that lands on the
        // placeholder and takes the reset branch.
        spnVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedVillage = SRNO.get(position);

                if (!SelectedVillage.equals("0")) {
                    // KhasraPrastaw uses the ShowPravistiPrastawList service. Every other type
                    // uses ShowKhasra, which sends ResultType.
                    if (Type.equals("KhasraPrastaw")) {
                        if (help.isOnline(getApplicationContext())) {
                            MethodCalled = "ShowPravistiPrastawList";
                            try {
                                new AsyncCallWSTOLocal().execute();
                            }
                            catch (Exception ex) {
                            }
                        }
                        else {
                            help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                            finish();
                        }
                    }
                    else {
                        if (help.isOnline(getApplicationContext())) {
                            MethodCalled = "ShowKhasra";
                            try {
                                new AsyncCallWSTOLocal().execute();
                            }
                            catch (Exception ex) {
                            }
                        }
                        else {
                            help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                            finish();
                        }
                    }
                }
                else {
                    // Choosing the placeholder clears the selection and the list, so no tap can
                    // act on rows from the previous village.
                    SelectedKhasra = "";
                    SelectedVillage = "";
                    MyList.setAdapter(null);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Checkbox rows over Country items. The code shows in the text view and the name is the
     * checkbox label.
     */
    private class MyCustomAdapter extends ArrayAdapter<Country> {
        private ArrayList<Country> AprovalList = new ArrayList<>();

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<Country> countryList) {
            super(context, textViewResourceId, countryList);
            // getView reads this copy, not the list the superclass holds.
            this.AprovalList.addAll(countryList);
        }

        private class ViewHolder {
            TextView code;
            CheckBox name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;

            // The click listener is attached once per inflated view. It gets its item from the
            // checkbox tag, which is reset on every bind, so a recycled view always updates the
            // item it currently shows.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listwithcheckbox, null);

                holder = new ViewHolder();
                holder.code = convertView.findViewById(R.id.txtAprovalList);
                holder.name = convertView.findViewById(R.id.chkbox);
                convertView.setTag(holder);

                holder.name.setOnClickListener(v -> {
                    CheckBox cb = (CheckBox) v;
                    Country country = (Country) cb.getTag();
                    Toast.makeText(getApplicationContext(),
                            "Clicked on Checkbox: " + cb.getText() +
                                    " is " + cb.isChecked(),
                            Toast.LENGTH_LONG).show();
                    country.setSelected(cb.isChecked());
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Country country = AprovalList.get(position);
            holder.code.setText(" (" + country.getCode() + ")");
            holder.name.setText(country.getName());
            holder.name.setChecked(country.isSelected());
            // The tag has to be refreshed on each bind for the listener to reach the right item.
            holder.name.setTag(country);

            return convertView;
        }
    }

    /**
     * Checkbox rows over KhasraDetail items. The item number, village, person who entered it and
     * entry date are all packed into the checkbox label.
     */
    private class MyKhasraAdapter extends ArrayAdapter<KhasraDetail> {
        private ArrayList<KhasraDetail> AprovalList = new ArrayList<>();

        public MyKhasraAdapter(Context context, int textViewResourceId,
                               ArrayList<KhasraDetail> KhasraList) {
            super(context, textViewResourceId, KhasraList);
            this.AprovalList.addAll(KhasraList);
        }

        private class ViewHolder {
            TextView code;
            CheckBox name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listwithcheckbox, null);

                holder = new ViewHolder();
                holder.code = convertView.findViewById(R.id.txtAprovalList);
                holder.name = convertView.findViewById(R.id.chkbox);
                convertView.setTag(holder);

                holder.name.setOnClickListener(v -> {
                    CheckBox cb = (CheckBox) v;
                    KhasraDetail country = (KhasraDetail) cb.getTag();
                    country.setSelected(cb.isChecked());
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            KhasraDetail country = AprovalList.get(position);
            holder.name.setText(" ख़सरा न॰ : " + country.getKhasra() + "\n"
                    + " ग्राम : " + country.getVillageName() + "\n"
                    + " प्रविष्टकर्ता : " + country.getUserId() + "\n"
                    + " प्रविष्टि दिनाँक :  " + country.getEntryDate());
            holder.name.setChecked(country.isSelected());
            holder.name.setTag(country);

            return convertView;
        }
    }

    // Calls the web service chosen by MethodCalled and shows its result
    private class AsyncCallWSTOLocal extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Shows a progress dialog for the duration of the call.
            Log.i("Start Process", "onPreExecute " + MethodCalled);
            Pbar = new TransparentProgressDialog(TehApprovalList.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Getting", "Getting Data From Service " + MethodCalled);

            // Requests villages with type=VillageType and UserID=UserId. The namespace and address
            // come from dbHelp.
            if (MethodCalled == "SynchVillage") {
                // Each row of param is a name/value pair for the service.
                String[][] param = new String[2][2];
                param[0][0] = "type";
                param[0][1] = VillageType;

                param[1][0] = "UserID";
                param[1][1] = UserId;

                ServiceResult = help.GetServiceResult("GetVillagePravisti_JS", param, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            }

            // When no village is set, no call is made and ServiceResult keeps its previous value.
            if (MethodCalled == "ShowPravistiPrastawList") {
                if (SelectedVillage != null) {
                    String[][] param = new String[1][2];
                    param[0][0] = "Srno";
                    param[0][1] = SelectedVillage;

                    ServiceResult = help.GetServiceResult("GetKhasraPravistiPratawList_JS", param, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }
            }

            // Sends InnerDetails, Srno and type=ResultType to the list service.
            if (MethodCalled == "ShowKhasra") {
                if (SelectedVillage != null) {
                    String[][] param = new String[3][2];
                    param[0][0] = "InnerDetails";
                    param[0][1] = InnerDetailFlag;

                    param[1][0] = "Srno";
                    param[1][1] = SelectedVillage;

                    param[2][0] = "type";
                    param[2][1] = ResultType;

                    ServiceResult = help.GetServiceResult("GetKhasra_PSVList_JS", param, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());

                }
            }

            // Posts the decision for one item together with the device MAC and IP. Remark is sent
            // empty.
            if (MethodCalled == "KhasraApproval") {
                if (SelectedVillage != null) {
                    String[][] param = new String[7][2];
                    param[0][0] = "Srno";
                    param[0][1] = SelectedVillage;

                    param[1][0] = "UserId";
                    param[1][1] = UserId;

                    param[2][0] = "Flag";
                    param[2][1] = ApprovalFlag;

                    param[3][0] = "MacAddress";
                    param[3][1] = MacAddress;

                    param[4][0] = "IpAddress";
                    param[4][1] = IPAddress;

                    param[5][0] = "Khasra";
                    param[5][1] = SelectedKhasra;

                    param[6][0] = "Remark";
                    param[6][1] = "";

                    ServiceResult = help.GetServiceResult("Swikrit_Aswikrit_New_Khasra_single", param, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            Log.i("Working on Response..", "Working.." + MethodCalled);
            // A null or empty reply skips all routing, and only the dialog is dismissed.
            if (ServiceResult != null && !ServiceResult.equals("")) {
                if (MethodCalled == "SynchVillage") {
                    FillVillageSpinner(ServiceResult);
                }

                if (MethodCalled == "ShowPravistiPrastawList") {
                    ShowNewKhasraList(ServiceResult);
                }

                // ResultType picks the renderer. Type "N" never comes here, because KhasraPrastaw
                // uses the other list service.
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

                // Shows the approval reply as a toast and dismisses this task's dialog before
                // reloading the list.
                if (MethodCalled == "KhasraApproval") {
                    Toast.makeText(TehApprovalList.this, ServiceResult, Toast.LENGTH_SHORT).show();
                    Pbar.dismiss();

                    if (help.isOnline(getApplicationContext())) {
                        MethodCalled = "ShowPravistiPrastawList";
                        // execute runs the new task's onPreExecute right away, which replaces Pbar
                        // with a new dialog. The return skips the dismiss at the end so that the
                        // new dialog stays open.
                        new AsyncCallWSTOLocal().execute();
                        return;
                    }
                    else {
                        help.ErrorSnackBar(spnVillage, "कृपया इंटरनेट से कनेक्ट करें..");
                        finish();
                    }
                }
            }
            // Reached on every path except the reload above, so the dialog from onPreExecute is
            // always closed.
            Pbar.dismiss();
        }
    }


}
