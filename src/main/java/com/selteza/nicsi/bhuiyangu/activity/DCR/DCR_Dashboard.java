/*
 * Shows a four-column menu grid and a two-column grid of counts for the active user. onCreate sets
 * the theme, builds the one-card menu whose tap opens PatwariOTP with the user id, and then starts
 * a background task. The task shows a progress dialog, calls the Get_DASHBOARD_COUNT_JS service
 * off the main thread and stores the reply in ServiceResult. Back on the main thread it closes the
 * dialog and hands the reply to BindDashboardCount unless the reply looks like an error.
 * BindDashboardCount parses the JSON, builds the count cards and attaches their adapter.
 */
package com.selteza.nicsi.bhuiyangu.activity.DCR;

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

public class DCR_Dashboard extends AppCompatActivity {
    private List<CardRecyclerViewItem> carItemList_menu = null;
    /**
     * Filled once by BindDashboardCount; a later call keeps the cards it already holds and only
     * attaches a new adapter to them.
     */
    private List<Cnt_CRV_Item> carItemList_main = null;
    TransparentProgressDialog Pbar;
    DBHelper dbHelp;
    BhuiyanHelper help;
    /**
     * ServiceResult is written in doInBackground and read in onPostExecute; AsyncTask runs the
     * second on the main thread after the first finishes.
     */
    String UserId, ServiceResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper bh = new BhuiyanHelper();
        // Set before setContentView so the theme applies to the inflated layout.
        bh.SetCurrentTheme(this);
        setContentView(R.layout.activity_dcr_dashboard);
        help = new BhuiyanHelper();
        dbHelp = new DBHelper(this);
        // Read once here; the task sends it as the UserID parameter, and the OTP screen receives
        // it as an extra.
        UserId = help.GetActiveUser(this);

        // Must run before the adapter is built below, because that adapter needs the filled list.
        initializeCarItemList_Menu();

        RecyclerView carRecyclerView_menu = findViewById(R.id.card_view_recycler_list_DCR_Dashboard_menu);
        carRecyclerView_menu.setLayoutManager(new GridLayoutManager(this, 4));
        /*creating our adapter  */
        {
            ContentAdapter.OnItemClickListener listener = (CardRecyclerViewItem item) -> {
                {

                    // Only position 0, the OTP card, opens a screen; any other position does
                    // nothing.
                    if (item.getCardPosition() == 0) {
                        Intent intent = new Intent(DCR_Dashboard.this, PatwariOTP.class);
                        startActivity(intent.putExtra("UserID",UserId));
                    }

                }

            };
            //now adding the adapter to recyclerview
            carRecyclerView_menu.setAdapter(new ContentAdapter(carItemList_menu, listener));
        }
        // Started last, so the menu is in place before the counts arrive.
        new AsyncCallWS_Get_DCR_DASHBOARD_COUNT().execute();
    }


    @Override
    protected void onDestroy() {
        if (Pbar != null) Pbar.dismiss();    // closed with the screen; the answer's dismiss then finds it closed
        super.onDestroy();
    }

    private class AsyncCallWS_Get_DCR_DASHBOARD_COUNT extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute WrongAttemptUserBlock");
            Pbar = new TransparentProgressDialog(DCR_Dashboard.this);
            Pbar.show();
        }

        @Override
        protected Void doInBackground(final Void... params) {

            Log.i("Getting", "Getting Data From Service WrongAttemptUserBlock");

            // One row of name and value: the service receives UserID set to the active user's id.
            String[][] param = new String[1][2];
            param[0][0] = "UserID";
            param[0][1] = UserId;

            // The namespace and address are read from the local database through DBHelper.
            ServiceResult = help.GetServiceResult("Get_DASHBOARD_COUNT_JS", param, dbHelp.Get_WSDL_NAMESPACE(), dbHelp.Get_SOAP_ADDRESS());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB WrongAttemptUserBlock");
            Pbar.dismiss();

            /*Bind the counts only when the service returned no error*/
            if (ServiceResult != null && (!ServiceResult.contains("unexpected") && !ServiceResult.contains("Error"))) {
                // contains is case-sensitive, so the check catches only the exact substrings
                // unexpected and Error; other failure text reaches the parser, which then binds
                // nothing.
                BindDashboardCount(ServiceResult);
            }
        }
    }

    private void initializeCarItemList_Menu()
    {

        if (carItemList_menu == null)
        {

            carItemList_menu = new ArrayList<>();
            // Position 0 is the value the click handler checks.
            carItemList_menu.add(new CardRecyclerViewItem("OTP प्राप्त करें", R.drawable.otpicon,0));
        }
    }

    /**
     * Expects a JSON object with arrays "Table", "Table1" and "Table2" and reads only the first
     * row of each. A reply that is not such JSON (a missing key, an empty array, a connection error's
     * message) binds nothing, and the grid stays empty.
     */
    private void BindDashboardCount(String json)
    {
        try {
            JSONObject jsonObj = new JSONObject(json);

            JSONArray TableArray0 = jsonObj.getJSONArray("Table");
            JSONArray TableArray1 = jsonObj.getJSONArray("Table1");
            JSONArray TableArray2 = jsonObj.getJSONArray("Table2");

            JSONObject json_data0 = TableArray0.getJSONObject(0);
            JSONObject json_data1 = TableArray1.getJSONObject(0);
            JSONObject json_data2 = TableArray2.getJSONObject(0);

            // Completed plus pending; for example, 40 completed and 10 pending give 50, shown on
            // the first card.
            int totalPendingCount = json_data0.getInt("totalMutCompleted")+json_data0.getInt("totalPending");
            // Rounded to a whole percent; 2 of 3 gives 66.67, shown as "67". A zero total gives 0.
            String PercentageOfTotalMutCompleted = String.format("%.0f", json_data0.getDouble("totalReg") == 0 ? 0 : ((json_data0.getDouble("totalMutCompleted") * 100) / json_data0.getDouble("totalReg")));
            // Same rounding as above: 3 signed of 8 gives 37.5, which the format rounds half up to
            // "38".
            String PercentageOfTotalSigned = String.format("%.0f", json_data1.getDouble("totalDSCApplications") == 0 ? 0 : ((json_data1.getDouble("totalSigned") * 100) / json_data1.getDouble("totalDSCApplications")));

            // The guard keeps a second call from adding the cards again, so values from a newer
            // reply do not replace them.
            if (carItemList_main == null) {
                carItemList_main = new ArrayList<>();
                // Positions 0 to 10 follow insertion order. Each value must be an integer string,
                // since Cnt_ContentAdapter parses it for its count-up; the rounded percentages
                // qualify.
                carItemList_main.add(new Cnt_CRV_Item("कुल दर्ज पंजी", "" + totalPendingCount, 0));
                carItemList_main.add(new Cnt_CRV_Item("कुल निराकृत पंजी", json_data0.getString("totalMutCompleted"), 1));
                carItemList_main.add(new Cnt_CRV_Item("कुल अनिराक्रित पंजी", json_data0.getString("totalPending"), 2));
                carItemList_main.add(new Cnt_CRV_Item("कुल पंजी निराकरण प्रतिशत (%)", PercentageOfTotalMutCompleted, 3));

                carItemList_main.add(new Cnt_CRV_Item("कुल आवेदन", json_data1.getString("totalDSCApplications"), 4));
                carItemList_main.add(new Cnt_CRV_Item("कुल हस्ताक्षरित PDF", json_data1.getString("totalSigned"), 5));
                carItemList_main.add(new Cnt_CRV_Item("कुल अहस्ताक्षरित PDF", json_data1.getString("totalUnSigned"), 6));
                carItemList_main.add(new Cnt_CRV_Item("हस्ताक्षरित का प्रतिशत (%)", PercentageOfTotalSigned, 7));

                carItemList_main.add(new Cnt_CRV_Item("कुल \u095eसल प्रविष्टि", json_data2.getString("totalCropEntry"), 8));
                carItemList_main.add(new Cnt_CRV_Item("कुल \u0959री\u095e \u095eसल प्रविष्टि", json_data2.getString("totalKharif"), 9));
                carItemList_main.add(new Cnt_CRV_Item("कुल रबी \u095eसल प्रविष्टि", json_data2.getString("totalRabi"), 10));

            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here skips the grid setup below, so a parse failure leaves the count grid
            // without an adapter.
            return;
        }


        RecyclerView carRecyclerView_main = findViewById(R.id.card_view_recycler_list_DCR_Dashboard_main);

        carRecyclerView_main.setLayoutManager(new GridLayoutManager(this, 2));

        Cnt_ContentAdapter.OnItemClickListener listener = (Cnt_CRV_Item item) -> {
            {
            }
        };
        /*creating our adapter  */

        //now adding the adapter to recyclerview
        carRecyclerView_main.setAdapter(new Cnt_ContentAdapter(carItemList_main, listener));

    }


}
