/*
 * Shows a three-column grid of cards for one khasra, identified by the village ID and khasra
 * number in the launch intent. Tapping a card opens the matching screen and closes this one. The
 * report cards send ReportDetailsB1P2 an address built from the stored registration preferences,
 * plus the village ID, the khasra number and a report type code. The map card looks up an older
 * village ID in the local T_REG_KHASRA table and opens a web map page in a browser. The remaining
 * cards open GirdawariVerification or MobileAadharUpdate.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportDetailsB1P2;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class KhasraDashboard extends AppCompatActivity {
    /**
     * Stays null until initializeCarItemList builds it; the null check there keeps a second call
     * from adding the cards again.
     */
    private List<CardRecyclerViewItem> carItemList = null;
    String VillageID, KhasraNo, Position;
    SharedPreferences REGISTRATION_SF;
    DBHelper DBHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_khasra_dashboard);
        DBHelp = new DBHelper(this);
        REGISTRATION_SF = getSharedPreferences("REGISTRATION", MODE_PRIVATE);

        // Without the "Vsrno" extra the activity is finished, because the cards depend on
        // VillageID and KhasraNo.
        if (getIntent().hasExtra("Vsrno")) {
            VillageID = getIntent().getStringExtra("Vsrno");
            KhasraNo = getIntent().getStringExtra("KhasraNo");
            // Stored as text, so an int extra of 2 becomes "2"; a missing extra gives "0".
            Position = getIntent().getIntExtra("Position", 0) + "";

        } else {
            finish();
        }

        initializeCarItemList();
        RecyclerView khasraOperationCardList = findViewById(R.id.card_view_recycler_list_Home);
        // With three columns, the four cards fill one full row and leave one card on a second row.
        khasraOperationCardList.setLayoutManager(new GridLayoutManager(this, 3));
        // The listener branches on each item's own cardPosition value, not on its place in the
        // grid; the second card shown carries cardPosition 4 and so opens GirdawariVerification.
        khasraOperationCardList.setAdapter(new ContentAdapter(carItemList, position -> {
            if (position.getCardPosition() == 0) {
                Intent ReportIntend = new Intent(getApplicationContext(), ReportDetailsB1P2.class);
                // The address is built from the stored district, tehsil and village, and a missing
                // key becomes an empty part. It begins with a comma, ready to follow other text.
                ReportIntend.putExtra("Address", ", जिला : " + REGISTRATION_SF.getString("RegDist", "") + ", तहसील : " + REGISTRATION_SF.getString("RegTehsil", "") + ", ग्राम : " + REGISTRATION_SF.getString("RegVillage", ""));
                ReportIntend.putExtra("villageVal", VillageID);
                ReportIntend.putExtra("SearchVal", KhasraNo);
                // ReportType tells ReportDetailsB1P2 which report to build: "P2" here, "B1" for
                // position 1 and "P2-B" for position 2.
                ReportIntend.putExtra("ReportType", "P2");
                startActivity(ReportIntend);
                finish();
            }

            if ((position.getCardPosition() == 1)) {
                Intent ReportIntend = new Intent(getApplicationContext(), ReportDetailsB1P2.class);
                ReportIntend.putExtra("Address", ", जिला : " + REGISTRATION_SF.getString("RegDist", "") + ", तहसील : " + REGISTRATION_SF.getString("RegTehsil", "") + ", ग्राम : " + REGISTRATION_SF.getString("RegVillage", ""));
                ReportIntend.putExtra("villageVal", VillageID);
                ReportIntend.putExtra("SearchVal", KhasraNo);
                ReportIntend.putExtra("ReportType", "B1");
                startActivity(ReportIntend);
                finish();
            }
            if ((position.getCardPosition() == 2)) {
                Intent ReportIntend = new Intent(getApplicationContext(), ReportDetailsB1P2.class);
                ReportIntend.putExtra("Address", ", जिला : " + REGISTRATION_SF.getString("RegDist", "") + ", तहसील : " + REGISTRATION_SF.getString("RegTehsil", "") + ", ग्राम : " + REGISTRATION_SF.getString("RegVillage", ""));
                ReportIntend.putExtra("villageVal", VillageID);
                ReportIntend.putExtra("SearchVal", KhasraNo);
                ReportIntend.putExtra("ReportType", "P2-B");
                startActivity(ReportIntend);
                finish();
            }
            if ((position.getCardPosition() == 3)) {
                // The map link needs the old village ID from the local database, and the khasra
                // number with each slash replaced by an underscore, so "12/3" is sent as "12_3".
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bhunaksha.cg.nic.in/22/plotreportCG.jsp?state=22&giscode=" + getOldVillageID() + "&plotno=" + KhasraNo.replace('/', '_')));
                startActivity(browserIntent);
                finish();
            }
            if ((position.getCardPosition() == 4)) {
                startActivity(new Intent(this, GirdawariVerification.class));
                finish();
            }
            if ((position.getCardPosition() == 5)) {
                // MobileAadharUpdate reads this KhasraNo extra back when it sends its request.
                startActivity(new Intent(this, MobileAadharUpdate.class).putExtra("KhasraNo", KhasraNo));
                finish();
            }
        }));
    }

    /**
     * The list order sets the display order. The third argument of each item is the cardPosition
     * that the click listener tests.
     */
    private void initializeCarItemList() {
        if (carItemList == null) {
            carItemList = new ArrayList<>();
            carItemList.add(new CardRecyclerViewItem("खसरा (P-II) / खतौनी (B-I) विवरण ", R.drawable.khasra, 0));
            carItemList.add(new CardRecyclerViewItem("गिरदावरी जांच", R.drawable.verification, 4));
            carItemList.add(new CardRecyclerViewItem("भू-नक्शा", R.drawable.bhunaksha, 3));
            carItemList.add(new CardRecyclerViewItem("मोबाइल / आधार लिंक", R.drawable.aadhar, 5));
        }
    }

    /**
     * Returns VillageID_Old from the first row that matches the current village and khasra; if
     * there is no row, it returns an empty string.
     */
    private String getOldVillageID() {
        String OldVID = "";
        // Quotes are doubled so the values stay inside their SQL literals
        Cursor cursor = DBHelp.getDataByQuery("Select VillageID_Old from T_REG_KHASRA where VillageID='" + String.valueOf(VillageID).replace("'", "''") + "' and KhasraNo='" + String.valueOf(KhasraNo).replace("'", "''") + "'");
        // With no matching row OldVID stays empty, and the map link is sent with an empty giscode.
        if (cursor.moveToFirst()) {
            OldVID = cursor.getString(0);
        }
        cursor.close();
        return OldVID;
    }
}
