/*
 * Turns a list of string maps into rows for a list view, with each row showing the values under
 * "First", "Second" and "Third" in a header, a title and a details label. The four constructors
 * each take a different screen but store it as a plain Activity, which getView uses for the
 * inflater and the theme. getView builds a new row on every call and styles it from the header
 * text. Three exact marker strings each get a fixed colour scheme. Any other non-empty header gets
 * the theme's primary colour, and an empty header keeps the layout's defaults.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.BANK_USR.MortgageChange;
import com.selteza.nicsi.bhuiyangu.activity.LocalUser.OwnerList;
import com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.ReportDetailsB1P2;
import com.selteza.nicsi.bhuiyangu.activity.NZL_DIV.NDPlotDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapterDetails extends BaseAdapter {
    /**
     * Typed as the base Activity so that rows can be built the same way whichever constructor was
     * used.
     */
    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    /**
     * Reassigned on each getView call, so these hold only the labels of the most recently built
     * row and carry nothing between rows.
     */
    TextView lblHeader;
    TextView lblTitle;
    TextView lblDetails;

    public ListViewAdapterDetails(ReportDetailsB1P2 activity, ArrayList<HashMap<String, String>> secList) {
        this.activity = activity;
        this.list = secList;
    }

    public ListViewAdapterDetails(NDPlotDetails activity, ArrayList<HashMap<String, String>> secList) {
        this.activity = activity;
        this.list = secList;
    }

    public ListViewAdapterDetails(OwnerList activity, ArrayList<HashMap<String, String>> secList) {
        this.activity = activity;
        this.list = secList;
    }

    public ListViewAdapterDetails(MortgageChange activity, ArrayList<HashMap<String, String>> secList) {

        this.activity = activity;
        this.list = secList;
    }

    @Override
    public int getCount() {
        // The list is read live on each call, so callers that change the public list see new
        // counts and items. A null list passed to a constructor makes this throw.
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

        // convertView is ignored and a fresh row is inflated each time. Because the root is null,
        // layout parameters on the layout's root element are not applied.
        View v = activity.getLayoutInflater().inflate(R.layout.layout_list_details, null);
        lblHeader = (TextView) v.findViewById(R.id.lblHeader);
        lblTitle = (TextView) v.findViewById(R.id.lblTitle);
        lblDetails = (TextView) v.findViewById(R.id.lblDetais);

        HashMap<String, String> FilterList = new HashMap<String, String>();
        // The map allocated above is replaced by the row's own map. A missing key gives null,
        // which a TextView shows as empty text.
        FilterList = list.get(position);

        lblHeader.setText(FilterList.get("First"));
        lblTitle.setText(FilterList.get("Second"));
        lblDetails.setText(FilterList.get("Third"));

        // The match must be exact, including spacing, so a marker with extra or missing spaces
        // falls through to the generic styling below.
        if (lblHeader.getText().toString().equals("** नया ऋण प्रविष्ट करें  **")) {
            lblHeader.setTextColor(Color.WHITE);
            lblHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            lblHeader.setTextSize(20);
            v.setBackgroundColor(Color.RED);
        } else if (lblHeader.getText().toString().equals("** अन्य बैंक बंधक **")) {
            lblHeader.setTextColor(Color.WHITE);
            lblHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            v.setBackgroundColor(Color.BLACK);


            // Only this marker row gets padding; the other two markers keep the layout's padding.
            v.setPadding(5, 5, 5, 5);
        } else if (lblHeader.getText().toString().equals("** बंधक मुक्त करें **")) {
            lblHeader.setTextColor(Color.WHITE);
            lblHeader.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            v.setBackgroundColor(Color.GREEN);
            lblHeader.setTextSize(20);
        } else {


            // An empty header leaves the row with the layout's own background, so spacer-like rows
            // stay unstyled.
            if (!lblHeader.getText().toString().isEmpty()) {
                lblHeader.setTextColor(Color.WHITE);
                lblHeader.setGravity(4);

                TypedValue primary = new TypedValue();
                // With resolveRefs true, the colour value itself lands in primary.data and can be
                // used directly as a background colour.
                activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
                v.setBackgroundColor(primary.data);
            }
        }
        return v;
    }
}
