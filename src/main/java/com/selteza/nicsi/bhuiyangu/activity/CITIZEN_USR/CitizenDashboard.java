package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ContentCardView.ContentAdapterCCRV;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ContentCardView.ContentCardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Citizen home: one card per registered khasra of T_REG_KHASRA. A card opens KhasraDashboard; the
 * buttons open PeopleRegistration to add a khasra or to edit the profile.
 */
public class CitizenDashboard extends AppCompatActivity {
    private final List<ContentCardRecyclerViewItem> KhasraCardList = new ArrayList<>();
    ContentAdapterCCRV adapter;
    DBHelper DBHelp;
    Button btnAddKhasra, btnEditProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_citizen_dashboard);
        DBHelp = new DBHelper(this);

        RecyclerView KhasraList = findViewById(R.id.card_view_recycler_list_KHASRA);
        KhasraList.setLayoutManager(new GridLayoutManager(this, 1));
        // The card's position is the row's Ccode, which the adapter's remove button deletes by.
        adapter = new ContentAdapterCCRV(KhasraCardList, item -> startActivity(new Intent(this, KhasraDashboard.class)
                .putExtra("Vsrno", item.getvsrno())
                .putExtra("KhasraNo", item.getKhasraNo())
                .putExtra("Position", item.getCardPosition())));
        KhasraList.setAdapter(adapter);

        btnAddKhasra = findViewById(R.id.btnAddKhasra);
        btnAddKhasra.setOnClickListener(v -> startActivity(new Intent(this, PeopleRegistration.class).putExtra("For", "ADD_NEW_KHASRA")));
        // After saving, PeopleRegistration opens a new dashboard itself, so this one closes.
        btnEditProfile = findViewById(R.id.btnEditProfile);
        btnEditProfile.setOnClickListener(v -> {
            startActivity(new Intent(this, PeopleRegistration.class).putExtra("For", "EDIT_USER"));
            finish();
        });
    }

    // Reloaded on every return, so a khasra added in PeopleRegistration shows up at once.
    @Override
    protected void onResume() {
        super.onResume();
        KhasraCardList.clear();
        Cursor c = DBHelp.getDataByQuery("Select Ccode,KhasraNo,DistName,TehsilName,VillageName,VillageID from T_REG_KHASRA order by Ccode");
        if (c.moveToFirst()) {
            do {
                KhasraCardList.add(new ContentCardRecyclerViewItem(c.getString(c.getColumnIndex("KhasraNo")), c.getString(c.getColumnIndex("DistName")),
                        c.getString(c.getColumnIndex("TehsilName")), c.getString(c.getColumnIndex("VillageName")),
                        c.getString(c.getColumnIndex("VillageID")), c.getInt(c.getColumnIndex("Ccode"))));
            } while (c.moveToNext());
        }
        c.close();
        adapter.notifyDataSetChanged();
    }
}
