/*
 * Feeds a ListView from a list of string maps, one row per map, filling the five labels of
 * list_five_col_item from the keys First to Fifth. getView reuses a recycled row when one is
 * offered and looks up its labels again on each call. It shades rows by position parity. The list
 * is a public field read on each call, so rows reflect its contents whenever the list is redrawn.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Five-column rows from maps keyed "First" to "Fifth", with alternate rows shaded.
 */
public class ListViewAdaptersFiveCol extends BaseAdapter {

    Activity activity;
    /**
     * These label fields are overwritten on each getView call and hold only the last row bound, so
     * they carry no per-row state.
     */
    TextView txtFirst;
    TextView txtSecond;
    TextView txtThird;
    TextView txtFourth;
    TextView txtFifth;
    public ArrayList<HashMap<String, String>> list;

    public ListViewAdaptersFiveCol(Activity activity, ArrayList<HashMap<String, String>> arraylist) {
        this.activity = activity;
        this.list = arraylist;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        LayoutInflater inflater = activity.getLayoutInflater();
        // A row is inflated only when no recycled view is given; otherwise the recycled row's
        // labels are rewritten below.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_five_col_item, null);
        }
        txtFirst = (TextView) vi.findViewById(R.id.lbl1);
        txtSecond = (TextView) vi.findViewById(R.id.lbl2);
        txtThird = (TextView) vi.findViewById(R.id.lbl3);
        txtFourth = (TextView) vi.findViewById(R.id.lbl4);
        txtFifth = (TextView) vi.findViewById(R.id.lbl5);

        // Even positions are light gray and odd ones transparent: 0 gray, 1 clear, 2 gray. Both
        // branches set a color, so a recycled row does not keep its previous shade.
        if (position % 2 == 1) {
            vi.setBackgroundColor(Color.TRANSPARENT);
        } else {
            vi.setBackgroundColor(Color.LTGRAY);
        }

        HashMap<String, String> FilterList;
        FilterList = list.get(position);

        // A key missing from the map gives null, which TextView shows as empty text.
        txtFirst.setText(FilterList.get("First"));
        txtSecond.setText(FilterList.get("Second"));
        txtThird.setText(FilterList.get("Third"));
        txtFourth.setText(FilterList.get("Fourth"));
        txtFifth.setText(FilterList.get("Fifth"));

        return vi;
    }
}
