/*
 * Shows a single-column card list of the citizen's applications; tapping a card pops a toast with
 * that item's application ID. InitializeCardView only creates an empty list, so no cards are
 * shown.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ApplicationCardView.ApplicationCardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ApplicationCardView.ContentAdapterACRV;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStatus extends AppCompatActivity {

    /**
     * Stays null until InitializeCardView runs; it is passed straight to the adapter.
     */
    public List<ApplicationCardRecyclerViewItem> ApplicationCardViewItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BhuiyanHelper Help = new BhuiyanHelper();
        Help.SetCurrentTheme(this);
        setContentView(R.layout.activity_application_status);

        // Must run before the adapter is built, or the adapter would receive null instead of a
        // list.
        InitializeCardView();

        RecyclerView recyclerViewForCardView = findViewById(R.id.card_view_recycler_list_APPLICATIONS);
        // A span count of 1 lays the cards out in a single column.
        GridLayoutManager gridLayoutmanager = new GridLayoutManager(this, 1);
        recyclerViewForCardView.setLayoutManager(gridLayoutmanager);

        ContentAdapterACRV adapter = new ContentAdapterACRV(ApplicationCardViewItem, item -> Toast.makeText(ApplicationStatus.this, item.getAppID() + "", Toast.LENGTH_SHORT).show());
        recyclerViewForCardView.setAdapter(adapter);
    }

    /**
     * Method to Initialize all the card items
     */
    void InitializeCardView() {
        ApplicationCardViewItem = new ArrayList<>();
    }
}
