/*
 * Shows a list of string maps as three-column rows for GairKrishiPrayojan, with the values under
 * "First", "Second" and "Third" in the three labels. The inflater comes from the host's
 * getActivity(), and recycled rows are reused instead of being inflated again. Rows alternate
 * background by position, and the public list is read live on every call.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments.GairKrishiPrayojan;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdaptersGKB extends BaseAdapter {

    GairKrishiPrayojan activity;
    TextView txtFirst;
    TextView txtSecond;
    TextView txtThird;
    public ArrayList<HashMap<String, String>> list;

    public ListViewAdaptersGKB(GairKrishiPrayojan activity, ArrayList<HashMap<String, String>> arraylist) {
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

        LayoutInflater inflater = activity.getActivity().getLayoutInflater();
        // Both branches look up the same three labels; a recycled row only skips inflation. The
        // label fields end up pointing at the current row's views.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.threecollayout, null);
            txtFirst = (TextView) vi.findViewById(R.id.lblKramank);
            txtSecond = (TextView) vi.findViewById(R.id.lblName);
            txtThird = (TextView) vi.findViewById(R.id.lblarea);
        }
        else
        {
            txtFirst = (TextView) vi.findViewById(R.id.lblKramank);
            txtSecond = (TextView) vi.findViewById(R.id.lblName);
            txtThird = (TextView) vi.findViewById(R.id.lblarea);
        }


        // The colour is set on every call so that a recycled row does not keep its previous
        // colour. For example, position 0 gets light gray, 1 is transparent, and 2 is light gray
        // again.
        if (position % 2 == 1) {
            vi.setBackgroundColor(Color.TRANSPARENT);
        } else {
            vi.setBackgroundColor(Color.LTGRAY);
        }

        HashMap<String, String> FilterList;
        FilterList = list.get(position);

        // A key missing from the map yields null, which leaves that label empty.
        txtFirst.setText(FilterList.get("First"));
        txtSecond.setText(FilterList.get("Second"));
        txtThird.setText(FilterList.get("Third"));

        return vi;
    }
}
