/*
 * Fills a grid of count cards from a list of Cnt_CRV_Item, each showing a title and a number that
 * counts up from zero. Each bound card reports clicks to the one listener given at construction.
 * The list is held, not copied, so later changes to it show only after the adapter is notified.
 */
package com.selteza.nicsi.bhuiyangu.activity.CardView;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;

import java.util.List;

public class Cnt_ContentAdapter extends RecyclerView.Adapter<Cnt_ContentAdapter.ViewHolder> {
    private final List<Cnt_CRV_Item> items;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
         void onItemClick(Cnt_CRV_Item item);
    }

    public Cnt_ContentAdapter(List<Cnt_CRV_Item> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dcr_crv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Cnt_CRV_Item item = items.get(position);
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Title, Details;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.crv_Title);
            Details = itemView.findViewById(R.id.crv_Details);
        }

        /**
         * Integer.parseInt throws NumberFormatException here if the item's value is not an integer
         * string. The animator runs for 1000 ms and writes each frame's value, so a value of 42
         * shows 0, then rising numbers, and ends at 42.
         */
        public void bind(Cnt_CRV_Item item, OnItemClickListener listener) {
            Title.setText(item.getTitle());

            /*For Changing Value In The TextView*/
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Integer.parseInt(item.getDetails()));
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(animation -> Details.setText(animation.getAnimatedValue().toString()));
            valueAnimator.start();

            // Set again on every bind so a recycled holder reports the item it now shows.
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }
}
