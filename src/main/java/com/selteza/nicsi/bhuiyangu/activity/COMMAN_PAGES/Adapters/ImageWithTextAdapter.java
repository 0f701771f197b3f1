/*
 * Shows a list whose rows pair an icon with a label, taking both from two arrays at the same
 * index. The name array goes to the superclass, so it sets the row count, and the image array must
 * be at least as long or getView throws ArrayIndexOutOfBoundsException.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteza.nicsi.bhuiyangu.R;

public class ImageWithTextAdapter extends ArrayAdapter {
    /**
     * Overwritten on each getView call, so these hold only the views of the row built last.
     */
    ImageView imageView;
    TextView textView;

    Integer[] imageSrc;
    String[] itemName;

    public ImageWithTextAdapter(Context context, int resource, String[] itemName, Integer[] imageSrc) {
        super(context, resource, itemName);

        this.itemName = itemName;
        this.imageSrc = imageSrc;
    }

    public int getCount(){
        return super.getCount();
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view;
        view= inflater.inflate(R.layout.listwithicon, null);

        imageView = view.findViewById(R.id.icon);
        textView =  view.findViewById(R.id.item);

        imageView.setImageResource( imageSrc[position]);

        textView.setText(itemName[position]);

        return view;

    }
}
