/*
 * Shows application cards in a RecyclerView, inflating one card layout per row and filling its
 * text views from an ApplicationCardRecyclerViewItem. The adapter indexes into the list it was
 * given. Each ViewHolder looks up its nine views once and rebinds them whenever a row is recycled.
 * Taps on a row go to the OnItemClickListener supplied with the list.
 */
package com.selteza.nicsi.bhuiyangu.activity.CitizenUser.ApplicationCardView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;

import java.util.List;

public class ContentAdapterACRV extends RecyclerView.Adapter<ContentAdapterACRV.ViewHolder> {

    /**
     * The list is kept by reference, not copied. Any change to it must be followed by a notify
     * call on the adapter before the rows update.
     */
    private final List<ApplicationCardRecyclerViewItem> items;
    private final OnItemClickListener listener;

    public ContentAdapterACRV(List<ApplicationCardRecyclerViewItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own width and height parameters apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_application_card_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ApplicationCardRecyclerViewItem item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView Appid;
        private final TextView AppCount;
        private final TextView NonAppCount;
        private final TextView RegDate;
        private final TextView Status;
        private final TextView AprDate;
        private final TextView Area;
        private final TextView Khasra;
        private final TextView Applicationtype;

        public ViewHolder(View itemView) {
            super(itemView);
            Appid =  itemView.findViewById(R.id.cv_AppID);
            AppCount =  itemView.findViewById(R.id.cv_Applicant);
            NonAppCount =  itemView.findViewById(R.id.cv_NonApplicant);
            RegDate = itemView.findViewById(R.id.cv_RegDate);
            Status = itemView.findViewById(R.id.cv_Status);
            AprDate = itemView.findViewById(R.id.cv_ApproveDate);
            Khasra = itemView.findViewById(R.id.cv_Khasra);
            Area = itemView.findViewById(R.id.cv_Area);
            Applicationtype = itemView.findViewById(R.id.cv_ApplicationType);
        }

        /**
         * Every text view is set on each bind, because a recycled holder otherwise keeps showing
         * the previous item's text.
         */
        public void bind(final ApplicationCardRecyclerViewItem item, final OnItemClickListener listener) {
            Appid.setText("आवेदन क्र. : "+item.getAppID());
            RegDate.setText("पंजीयन दिनाँक : "+item.getRegDate());
            // An app ID containing "PA" anywhere, for example "PA123", gets the first set of party
            // labels and case type. Any other ID gets the second set. The app ID must be non-null
            // here.
            if(item.getAppID().contains("PA")){
                AppCount.setText("आवेदक : "+item.getAppCount()+"\t");
                NonAppCount.setText("अनावेदक : "+item.getNonAppCount()+"\t");
                Applicationtype.setText("आवेदन प्रकार : राजस्व प्रकरण");
            } else {
                AppCount.setText("वर्तमान भूस्वामी : "+item.getAppCount()+"\t");
                NonAppCount.setText("प्रस्तावित भूस्वामी : "+item.getNonAppCount()+"\t");
                Applicationtype.setText("आवेदन प्रकार : नामांतरण प्रविष्टि");
            }

            Khasra.setText("\u0959सरा क्र. : "+item.getKhasra());
            Area.setText("क्षेत्रफल : "+item.getArea());
            AprDate.setText("स्वीकृत दिनाँक : "+item.getAprDate());
            Status.setText("आवेदन स्तिथि : "+item.getStatus()+"\t");


            // Each bind replaces the old listener, so a tap reports the item currently bound
            // rather than the one the holder first showed.
            itemView.setOnClickListener(v -> {
                listener.onItemClick(item);
                Appid.setOnClickListener(view -> itemView.performClick());
            });
        }
    }
}
