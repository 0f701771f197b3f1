/*
 * Presents a three-card grid menu and, when no PIN is stored, offers to save a login PIN. Card
 * positions 0 and 1 open the entry and report screens, and position 2 only shows a warning
 * snackbar. The back press goes through a logout confirmation; on yes, it restarts at Home in a
 * fresh task.
 */
package com.selteza.nicsi.bhuiyangu.activity.GIRDAWARI_JAANCH_USR;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CardView.CardRecyclerViewItem;
import com.selteza.nicsi.bhuiyangu.activity.CardView.ContentAdapter;
import com.selteza.nicsi.bhuiyangu.activity.Home;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityGirdawariOption extends AppCompatActivity {
    private List<CardRecyclerViewItem> carItemList = null;
    BhuiyanHelper Help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhuiyanHelper helper = new BhuiyanHelper();
        helper.SetCurrentTheme(ActivityGirdawariOption.this);
        setContentView(R.layout.activity_girdawari_option);

        Help = new BhuiyanHelper();
        initializeCarItemList();
        RecyclerView recyclerView = findViewById(R.id.card_view_recycler_list_Girdawari);

        recyclerView.setLayoutManager(new GridLayoutManager(ActivityGirdawariOption.this, 3));
        // Each if is checked on its own. The positions match the list built in
        // initializeCarItemList, so reordering that list changes which screen each card opens.
        ContentAdapter adapter = new ContentAdapter(carItemList, cardItem -> {
            if (cardItem.getCardPosition() == 0)
                startActivity(new Intent(ActivityGirdawariOption.this, GirdawariJaanchPravishti.class));
            if (cardItem.getCardPosition() == 1)
                startActivity(new Intent(ActivityGirdawariOption.this, GirdawariJaanchReport.class));
            if (cardItem.getCardPosition() == 2)
                Help.WarnSnackBar(recyclerView, "Please Contact To Administrator");
        });
        recyclerView.setAdapter(adapter);

        // A null PIN is taken as first use. The dialog cannot be cancelled, so the user must
        // either save or skip.
        if (Help.GetUserPIN(this) == null)
            AlertForMPIN();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always asks for logout confirmation first.
        LogoutDialog();
    }

    /**
     * Inflates the PIN layout into a dialog. Pressing Save with a blank or whitespace-only entry
     * returns without storing anything, and the dialog still closes because AlertDialog buttons
     * dismiss it by default.
     */
    private void AlertForMPIN() {
        View v = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.layout_setmpin, null);
        final EditText txtNewPIN = v.findViewById(R.id.txtNewMpin);

        AlertDialog alrtDlg = new AlertDialog.Builder(ActivityGirdawariOption.this).setView(v)
                .setTitle("PIN Generation...").setMessage("[ Please Save MPIN for Future Login ]")
                .setIcon(R.drawable.bhuiyan).setCancelable(false)
                .setPositiveButton("Save", (dialog, which) -> {
                    if (txtNewPIN.getText().toString().trim().isEmpty())
                        return;
                    // The PIN is saved trimmed, so leading or trailing spaces are not part of it.
                    Help.SetUserPIN(this, txtNewPIN.getText().toString().trim());
                    Toast.makeText(this, "अगली बार लॉगिन के लिए यह पिन याद रखें : [ " + txtNewPIN.getText().toString() + " ]", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Not Interested, Skip", (dialog, which) -> dialog.dismiss())
                .create();
        alrtDlg.show();
    }

    private void LogoutDialog() {
        new AlertDialog.Builder(this).setTitle("Login Exit?").setMessage("क्या आप लॉग आउट होना चाहते है?")
                .setIcon(R.drawable.logout).setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // super.onBackPressed runs first. Home then starts with NEW_TASK and
                    // CLEAR_TASK, which clears the back stack so back from Home cannot return
                    // here.
                    super.onBackPressed();
                    Intent i = new Intent(getApplicationContext(), Home.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                })
                .create()
                .show();
    }

    /**
     * Positions 0, 1 and 2 are the values the click handler in onCreate compares against.
     */
    private void initializeCarItemList() {
        if (carItemList == null) {
            carItemList = new ArrayList<>();
            carItemList.add(new CardRecyclerViewItem("\u095e\u0938\u0932 \u091c\u093e\u0902\u091a \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f\u093f", R.drawable.verification, 0));
            carItemList.add(new CardRecyclerViewItem("\u095e\u0938\u0932 \u091c\u093e\u0902\u091a \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f\u093f \u0930\u093f\u092a\u094b\u0930\u094d\u091f", R.drawable.verificationreport, 1));
            carItemList.add(new CardRecyclerViewItem("पासवर्ड परिवर्तन", R.drawable.login, 2));
        }
    }
}
