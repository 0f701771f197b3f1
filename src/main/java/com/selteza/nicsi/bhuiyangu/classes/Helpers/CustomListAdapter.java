package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.R;

/**
 * Menu rows of one icon and one title. imageId is read at the title's position, so it must hold at
 * least as many entries as titles.
 */
public class CustomListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] titles;
    private final Integer[] imageId;

    public CustomListAdapter(Activity context, String[] titles, Integer[] imageId) {
        super(context, R.layout.listwithicon, titles);
        this.context = context;
        this.titles = titles;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.listwithicon, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.item);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
        txtTitle.setText(titles[position]);
        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
