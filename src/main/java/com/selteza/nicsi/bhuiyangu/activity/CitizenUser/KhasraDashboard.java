/*
 * Shows a three-column grid of cards for one khasra in one village, both taken from the launching
 * Intent, and opens the matching screen when a card is tapped. The report cards start the
 * khasra/khatauni report screen with a report type code. One card opens a web plot report in a
 * browser, and the others open further citizen screens. Each branch finishes this activity after
 * starting its target. The browser card first looks up the old village code in the local database.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.LocalUser.KhasraKhatauniReport;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class KhasraDashboard extends AppCompatActivity {

    String VillageID,KhasraNo,Position;
    DBHelper DBHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khasra_dashboard);

        DBHelp = new DBHelper(this);
        // The village number, khasra number and position all come from the launching Intent. A
        // missing "Vsrno" extra finishes the activity.
        if(getIntent().hasExtra("Vsrno")){
            VillageID = getIntent().getStringExtra("Vsrno");
            KhasraNo = getIntent().getStringExtra("KhasraNo");
            Position = getIntent().getIntExtra("Position",0) + "";

        } else finish();

        // The card list must exist before the adapter is built from it.
        initializeCarItemList();
        RecyclerView recyclerView1 = findViewById(R.id.card_view_recycler_list_Home);
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 3));
        // Dispatch uses each item's getCardPosition value, not its place in the list. Reordering
        // the cards in initializeCarItemList therefore does not change what a tap opens.
        ContentAdapter adapter1 = new ContentAdapter(carItemList, item -> {
                if(item.getCardPosition()==0){
                    Intent intent = new Intent(getApplicationContext(), KhasraKhatauniReport.class);
                    intent.putExtra("villageVal",VillageID);
                    intent.putExtra("SearchVal",KhasraNo);
                    intent.putExtra("ReportType","P2");
                    startActivity(intent);
                    finish();
                }

                if(item.getCardPosition()==1){
                    Intent intent = new Intent(getApplicationContext(), KhasraKhatauniReport.class);
                    intent.putExtra("villageVal",VillageID);
                    intent.putExtra("SearchVal",KhasraNo);
                    intent.putExtra("ReportType","B1");
                    startActivity(intent);
                    finish();
                }
                if(item.getCardPosition()==2){
                    Intent intent = new Intent(getApplicationContext(), KhasraKhatauniReport.class);
                    intent.putExtra("villageVal",VillageID);
                    intent.putExtra("SearchVal",KhasraNo);
                    intent.putExtra("ReportType","P2-B");
                    startActivity(intent);
                    finish();
                }

                if(item.getCardPosition()==3){
                    // Slashes in the plot number become underscores, so khasra "12/3" is sent as
                    // "12_3". The old village code is an empty string when no row matches.
                    Intent browserIntent = new Intent (Intent.ACTION_VIEW , Uri.parse("http://bhunaksha.cg.nic.in/22/plotreportCG.jsp?state=22&giscode="+getOldVillageID()+"&plotno="+KhasraNo.replace('/','_')));
                    startActivity(browserIntent);
                    finish();
                }

                if(item.getCardPosition()==4){
                    Intent intent = new Intent(this, GirdawariVerification.class);
                    startActivity(intent);
                    finish();
                }

            if(item.getCardPosition()==5){
                Intent intent = new Intent(this, MobileAadharUpdate.class);
                startActivity(intent);
                finish();
            }

        });
        recyclerView1.setAdapter(adapter1);

    }

    /**
     * Built lazily and only once. A later call to initializeCarItemList leaves the existing list
     * as it is.
     */
    private List<CardRecyclerViewItem> carItemList = null;

    private void initializeCarItemList() {
        if (carItemList == null) {
            carItemList = new ArrayList<>();
            carItemList.add(new CardRecyclerViewItem("खसरा विवरण (P-II)", R.drawable.khasra, 0));
            carItemList.add(new CardRecyclerViewItem("खतौनी विवरण (B-I)", R.drawable.khataunee, 1));
            // Listed third but dispatched as value 4, which opens the GirdawariVerification
            // screen.
            carItemList.add(new CardRecyclerViewItem("गिरदावरी जांच", R.drawable.verification, 4));
            carItemList.add(new CardRecyclerViewItem("भू-नक्शा", R.drawable.bhunaksha, 3));
            carItemList.add(new CardRecyclerViewItem("मोबाइल / आधार लिंक", R.drawable.aadhar, 5));

        }
    }

    /**
     * Reads VillageID_Old for the current village and khasra from T_REG_KHASRA. Only the first row
     * is used, and no rows gives an empty string. The finally block closes the cursor on both
     * paths.
     */
    private String getOldVillageID(){
        Cursor c;
        c = DBHelp.getDataByQuery("Select VillageID_Old from T_REG_KHASRA where VillageID='"+escapeSql(VillageID)+"' and KhasraNo='"+escapeSql(KhasraNo)+"'");
        try {
            if(c.moveToFirst()){
                return c.getString(0);
            }
            return "";
        } finally {
            c.close();
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value){
        // For example, 12'A becomes 12''A. A null value stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
