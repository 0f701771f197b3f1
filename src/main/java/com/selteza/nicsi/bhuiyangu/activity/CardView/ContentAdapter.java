/*
 * Fills a grid of menu cards, each with a title and an image, and passes the tapped card to one
 * listener. Cards with either of the two titles checked in bind show a Base64 picture kept under
 * ProfilePic in the card's SharedPreferences when one exists. Every other card, and any card
 * without a stored picture, shows its drawable id.
 */
package com.selteza.nicsi.bhuiyangu.activity.CardView;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    private final List<CardRecyclerViewItem> items;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CardRecyclerViewItem item);
    }

    public ContentAdapter(List<CardRecyclerViewItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_card_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardRecyclerViewItem item = items.get(position);
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.card_view_image_title);
            image = itemView.findViewById(R.id.card_view_image);
        }

        /**
         * The title match is exact, so any other spelling takes the drawable path. SF is null for
         * cards made with the drawable-id constructor, which also sends them to the drawable.
         */
        public void bind(CardRecyclerViewItem item, OnItemClickListener listener) {
            name.setText(item.getCardName());
            if (item.getCardName().equals("प्रोफाइल") || item.getCardName().equals("डैशबोर्ड")) {
                SharedPreferences SF = item.getSF();
                // The stored profile picture is a Base64-encoded image
                if (SF != null && SF.getString("ProfilePic", null) != null) {
                    // Base64.decode throws IllegalArgumentException on bad input, and
                    // decodeByteArray returns null if the bytes are not an image, which leaves the
                    // view with no bitmap.
                    byte[] b = Base64.decode(SF.getString("ProfilePic", null).getBytes(), Base64.DEFAULT);
                    Bitmap profilePic = BitmapFactory.decodeByteArray(b, 0, b.length);

                    image.setImageBitmap(profilePic);

                } else
                    image.setImageResource(item.getCardImageId());
            } else
                image.setImageResource(item.getCardImageId());

            // Replaced on every bind, so a recycled holder reports the card it now shows.
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }
}
