/*
 * Shows a list of application cards in a RecyclerView. Each row is inflated from one layout, its
 * view holder finds nine text views once, and bind fills them with Hindi labels plus the item's
 * values. The adapter keeps the caller's list by reference along with the listener given to the
 * constructor, and passes a tapped item back through OnItemClickListener.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.ApplicationCardView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.nicsi.bhuiyangu.R;

import java.util.List;

public class ContentAdapterACRV extends RecyclerView.Adapter<ContentAdapterACRV.ViewHolder> {
    private final List<ApplicationCardRecyclerViewItem> items;
    private final OnItemClickListener listener;

    /**
     * The list is stored, not copied, so changes the caller makes to it appear only after this
     * adapter is notified.
     */
    public ContentAdapterACRV(List<ApplicationCardRecyclerViewItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_application_card_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ApplicationCardRecyclerViewItem item = items.get(position);
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView Appid, AppCount, NonAppCount, RegDate, Status, AprDate,Khasra,Area,Applicationtype;

        public ViewHolder(View itemView) {
            super(itemView);
            Appid = itemView.findViewById(R.id.cv_AppID);
            AppCount = itemView.findViewById(R.id.cv_Applicant);
            NonAppCount = itemView.findViewById(R.id.cv_NonApplicant);
            RegDate = itemView.findViewById(R.id.cv_RegDate);
            Status = itemView.findViewById(R.id.cv_Status);
            AprDate = itemView.findViewById(R.id.cv_ApproveDate);
            Khasra = itemView.findViewById(R.id.cv_Khasra);
            Area = itemView.findViewById(R.id.cv_Area);
            Applicationtype = itemView.findViewById(R.id.cv_ApplicationType);

        }

        /**
         * The ID decides the card type. An ID containing "PA" gets applicant and non-applicant
         * labels and the revenue-case type; any other ID gets current-owner and proposed-owner
         * labels and the mutation-entry type. A null ID throws from contains.
         */
        public void bind(ApplicationCardRecyclerViewItem item, final OnItemClickListener listener) {
            Appid.setText("आवेदन क्र. : " + item.getAppID());
            RegDate.setText("पंजीयन दिनाँक : "+item.getRegDate());
            if (item.getAppID().contains("PA")){
                AppCount.setText("आवेदक : "+ item.getAppCount()+"\t");
                NonAppCount.setText("अनावेदक : "+ item.getNonAppCount()+"\t");
                Applicationtype.setText("आवेदन प्रकार : राजस्व प्रकरण");
            }
            else{
                AppCount.setText("वर्तमान भूस्वामी : "+ item.getAppCount()+"\t");
                NonAppCount.setText("प्रस्तावित भूस्वामी : "+ item.getNonAppCount()+"\t");
                Applicationtype.setText("आवेदन प्रकार : नामांतरण प्रविष्टि");
            }

            Khasra.setText("\u0959सरा क्र. : " + item.getKhasra());
            Area.setText("क्षेत्रफल : "+item.getArea());
            AprDate.setText("स्वीकृत दिनाँक : "+item.getAprDate());
            Status.setText("आवेदन स्तिथि : "+ item.getStatus()+"\t");
            // Each bind replaces the row's listener, so a recycled row reports its current item.
            // The ID text forwards its own clicks to the row only after the row itself has been
            // clicked once.
            itemView.setOnClickListener(v -> {
                        listener.onItemClick(item);
                        Appid.setOnClickListener(v1 -> itemView.performClick());
                    }
            );
        }

    }
        public interface OnItemClickListener {
        void onItemClick(ApplicationCardRecyclerViewItem item);
    }
}
