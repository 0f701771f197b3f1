/*
 * Shows a list of ContentCardRecyclerViewItem objects as cards and lets the user remove a card's
 * stored row. For each row, bind copies five text values from the item into the card and sets a
 * click on the whole card. That click reports the item to the OnItemClickListener and only then
 * arms the remove icon. The remove icon deletes rows in T_REG_KHASRA whose Ccode equals the item's
 * card position and hides the card. Positions of 1 or lower are refused with a toast.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ContentCardView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.util.List;

public class ContentAdapterCCRV extends RecyclerView.Adapter<ContentAdapterCCRV.ViewHolder> {

    /**
     * This is the caller's list, held by reference. onBindViewHolder and getItemCount read it
     * directly, so any change the caller makes to the list must be followed by the matching
     * adapter notification.
     */
    private final List<ContentCardRecyclerViewItem> items;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ContentCardRecyclerViewItem item);

    }

    public ContentAdapterCCRV(List<ContentCardRecyclerViewItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_card_view_item_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentCardRecyclerViewItem item = items.get(position);
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the six child views once per inflated card and reuses them on every rebind of a
     * recycled holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView Vsrno;
        private final TextView name, Dist, Tehsil, Vilage;
        ImageView imgRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.card_view_Name);
            Dist = itemView.findViewById(R.id.card_view_Dist);
            Tehsil = itemView.findViewById(R.id.card_view_Tehsil);
            Vilage = itemView.findViewById(R.id.card_view_Village);
            Vsrno = itemView.findViewById(R.id.card_view_vsrno);
            imgRemove = itemView.findViewById(R.id.card_view_imgRemove);
        }

        public void bind(ContentCardRecyclerViewItem item, OnItemClickListener listener) {
            name.setText(item.getKhasraNo());
            Dist.setText(item.getDistName());
            Tehsil.setText(item.getTehName());
            Vilage.setText(item.getVillName());
            Vsrno.setText(item.getvsrno());
            // A recycled holder may still be hidden by an earlier removal, so each bind makes the
            // card visible again.
            itemView.setVisibility(View.VISIBLE);
            // Drops the remove handler left from the previously bound item. Without this, a
            // recycled card could delete the old item's row before the new card is ever clicked.
            imgRemove.setOnClickListener(null);
            itemView.setOnClickListener(v -> {
                listener.onItemClick(item);

                // The remove button is only armed once the card has been clicked
                imgRemove.setOnClickListener(view -> {
                    // Example: a card with position 3 deletes the rows with Ccode=3 and hides
                    // itself. A card with position 1 only shows the toast. The SQL also excludes
                    // Ccode 1 on its own.
                    if (item.getCardPosition() > 1) {
                        DBHelper dbHelper = new DBHelper(imgRemove.getContext());
                        String qry = "Delete from T_REG_KHASRA where Ccode<>1 and Ccode=" + item.getCardPosition();
                        dbHelper.DeleteByQuery(qry);

                        // Only the view is hidden. The items list is left unchanged, so
                        // getItemCount still counts the removed card.
                        itemView.setVisibility(View.GONE);
                    } else
                        Toast.makeText(imgRemove.getContext(), "आपके प्रोफाइल में एक \u0959सरा होना अनिवार्य है!", Toast.LENGTH_SHORT).show();
                });
            });


        }
    }
}
