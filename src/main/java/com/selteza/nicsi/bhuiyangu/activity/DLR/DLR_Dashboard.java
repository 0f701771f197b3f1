/*
 * Shows a dashboard of counts for the active user. onCreate builds a one-card menu grid, then
 * starts an AsyncTask that calls the Get_DASHBOARD_COUNT_JS SOAP service with the user id on a
 * background thread. The raw reply is left in the ServiceResult field. onPostExecute, back on the
 * UI thread, dismisses the progress dialog and passes the reply to BindDashboardCount, which
 * parses three JSON tables into eleven count cards shown in a two-column grid. The progress dialog
 * field is shared between the task and onDestroy, which dismisses it if it exists.
 */
package com.selteza.nicsi.bhuiyangu.activity.DLR;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.Cnt_CRV_Item;
import com.selteza.nicsi.bhuiyangu.activity.CardView.Cnt_ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Screens.PatwariOTP;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLR_Dashboard extends AppCompatActivity {
    /**
     * Cards for the count grid; this stays null until the first reply that gets as far as building
     * cards.
     */
    private List<Cnt_CRV_Item> carItemList_main = null;
    private List<CardRecyclerViewItem> carItemList_menu = null;
    /**
     * Raw service reply, written by doInBackground and read by onPostExecute.
     */
    String ServiceResult;
    String UserId;

    TransparentProgressDialog Pbar;

    BhuiyanHelper help;
    DBHelper dbHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper helper = new BhuiyanHelper();
        helper.SetCurrentTheme(DLR_Dashboard.this);
        setContentView(R.layout.activity_dlr_dashboard);
        help = new BhuiyanHelper();
        dbHelp = new DBHelper(this);
        // The active user id is read once here; it is both sent to the count service and passed to
        // the OTP screen as the UserID extra.
        UserId = help.GetActiveUser(this);

        initializeCarItemList_Menu();
        RecyclerView recyclerView = findViewById(R.id.card_view_recycler_list_DCR_Dashboard_menu);
        recyclerView.setLayoutManager(new GridLayoutManager(DLR_Dashboard.this, 4));
        // Only the card at position 0, the single menu card, opens PatwariOTP; any other position
        // does nothing.
        ContentAdapter adapter = new ContentAdapter(carItemList_menu, cardItem -> {
            if (cardItem.getCardPosition() == 0)
                startActivity(new Intent(DLR_Dashboard.this, PatwariOTP.class).putExtra("UserID", UserId));
        });
        recyclerView.setAdapter(adapter);

        // The count request starts only after the menu grid is set up; its result fills the second
        // grid later.
        new AsyncCallWS_Get_DLR_DASHBOARD_COUNT().execute();
    }

    @Override
    protected void onDestroy() {
        // Pbar is created only in onPreExecute, so it is null if the task never started;
        // dismissing here keeps the dialog from outliving the activity.
        if (Pbar != null) Pbar.dismiss();
        super.onDestroy();
    }

    /**
     * Expects a JSON object with arrays Table, Table1 and Table2 and reads only the first row of
     * each. A missing key, an empty array or a missing field throws JSONException, which is
     * printed and returns before the grid is bound.
     */
    private void BindDashboardCount(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            JSONArray jArrayArea = jsonObj.getJSONArray("Table"); // Mutation Dashboard data
            JSONArray jArrayPdf = jsonObj.getJSONArray("Table1"); // Signed PDF dashboard data
            JSONArray jArrayCrop = jsonObj.getJSONArray("Table2"); // Crop Dashboard Data

            JSONObject c_mutation = jArrayArea.getJSONObject(0);
            JSONObject c_registry = jArrayPdf.getJSONObject(0);
            JSONObject c_crop = jArrayCrop.getJSONObject(0);

            // Total entries are completed plus pending; for example 30 completed and 10 pending
            // gives 40.
            int m_totTenanCount = (c_mutation.getInt("totalMutCompleted")) + (c_mutation.getInt("totalPending"));
            // Completion percent is rounded to a whole number, and a zero total gives 0 instead of
            // a division by zero; 30 of 40 gives 30 * 100.0 / 40 = 75.0, formatted as "75".
            String m_completedPer = String.format("%.0f", m_totTenanCount == 0 ? 0 : ((c_mutation.getDouble("totalMutCompleted")) * 100.0 / (m_totTenanCount)));

            // Signed share of DSC applications, with the same zero guard and rounding; 7 signed of
            // 9 applications gives 77.78, shown as "78".
            String r_australiaPdf = String.format("%.0f", c_registry.getDouble("totalDSCApplications") == 0 ? 0 : ((c_registry.getDouble("totalSigned")) * 100.0 / (c_registry.getDouble("totalDSCApplications"))));

            // Cards are built only when the list is still null, so a later call would rebind the
            // values from the first parse.
            if (carItemList_main == null) {
                carItemList_main = new ArrayList<>();
                // The numbers 0 to 10 are card positions: the first four come from the mutation
                // table, the next four from Table1, and the last three from Table2.
                carItemList_main.add(new Cnt_CRV_Item("कुल दर्ज पंजी", "" + m_totTenanCount, 0));
                carItemList_main.add(new Cnt_CRV_Item("कुल निराकृत पंजी", c_mutation.getString("totalMutCompleted"), 1));
                carItemList_main.add(new Cnt_CRV_Item("कुल अनिराक्रित पंजी", c_mutation.getString("totalPending"), 2));
                carItemList_main.add(new Cnt_CRV_Item("कुल पंजी निराकरण प्रतिशत (%)", m_completedPer, 3));

                carItemList_main.add(new Cnt_CRV_Item("कुल आवेदन", c_registry.getString("totalDSCApplications"), 4));
                carItemList_main.add(new Cnt_CRV_Item("कुल हस्ताक्षरित PDF", c_registry.getString("totalSigned"), 5));
                carItemList_main.add(new Cnt_CRV_Item("कुल अहस्ताक्षरित PDF", c_registry.getString("totalUnSigned"), 6));
                carItemList_main.add(new Cnt_CRV_Item("हस्ताक्षरित का प्रतिशत (%)", r_australiaPdf, 7));

                carItemList_main.add(new Cnt_CRV_Item("\u0915\u0941\u0932 \u095e\u0938\u0932 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f\u093f", c_crop.getString("totalCropEntry"), 8));
                carItemList_main.add(new Cnt_CRV_Item("\u0915\u0941\u0932 \u0959\u0930\u0940\u095e \u095e\u0938\u0932 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f\u093f", c_crop.getString("totalKharif"), 9));
                carItemList_main.add(new Cnt_CRV_Item("\u0915\u0941\u0932 \u0930\u092c\u0940 \u095e\u0938\u0932 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f\u093f", c_crop.getString("totalRabi"), 10));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Binding sits outside the try, so it runs only when parsing succeeded.
        RecyclerView recyclerView = findViewById(R.id.card_view_recycler_list_DCR_Dashboard_main);
        recyclerView.setLayoutManager(new GridLayoutManager(DLR_Dashboard.this, 2));
        Cnt_ContentAdapter adapter = new Cnt_ContentAdapter(carItemList_main, cardItem -> cardItem.getPosition());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the menu list once; its single card carries position 0, which the click handler in
     * onCreate checks.
     */
    private void initializeCarItemList_Menu() {
        if (carItemList_menu == null) {
            carItemList_menu = new ArrayList<>();
            carItemList_menu.add(new CardRecyclerViewItem("OTP प्राप्त करें", R.drawable.otpicon, 0));
        }
    }

    /**
     * Runs the count request off the UI thread; onPreExecute and onPostExecute run on the UI
     * thread before and after it.
     */
    private class AsyncCallWS_Get_DLR_DASHBOARD_COUNT extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute " + "WrongAttemptUserBlock");
            Pbar = new TransparentProgressDialog(DLR_Dashboard.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("Getting", "Getting Data From Service " + "WrongAttemptUserBlock");
            // SOAP parameters are name/value rows; the only row carries the user id.
            String p[][] = new String[1][2];
            p[0][0] = "UserID";
            p[0][1] = UserId;

            // GetServiceResult gets the method name, the parameters, and the namespace and address
            // read from the local database.
            ServiceResult = help.GetServiceResult("Get_DASHBOARD_COUNT_JS", p, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB " + "WrongAttemptUserBlock");
            Pbar.dismiss();
            // A reply that is null or contains "unexpected" or "Error" is treated as a failure and
            // leaves the count grid empty.
            if (ServiceResult != null && !(ServiceResult.contains("unexpected") || ServiceResult.contains("Error")))
                BindDashboardCount(ServiceResult);
        }
    }
}
