/*
 * Backs a ListView of khasra rows. Each row shows its total area and khasra number, plus an
 * editable area field and a delete button. The row data lives in a static list shared through the
 * class, so each constructor call replaces it for all code that uses the class. A TextWatcher
 * writes edits in the text field back to the matching EditModel, and delete removes the model and
 * refreshes the list.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.nicsi.bhuiyangu.R;

import java.util.ArrayList;

@SuppressWarnings({"ALL"})
public class CustomeAdapter  extends BaseAdapter {
  // Static, so each new adapter overwrites the list seen by every other instance and by any code
  // reading CustomeAdapter.editModelArrayList.
  public static ArrayList<EditModel> editModelArrayList;
    ListView  lst;
    private final Context context;

    public CustomeAdapter(Context context, ArrayList<EditModel> editModelArrayList) {

        this.context = context;
        this.editModelArrayList = editModelArrayList;
    }

    @Override
    public int getViewTypeCount() {

        // Because getItemViewType returns the position, every row has its own view type. A
        // recycled view is therefore handed back only for the position it was built for; with 5
        // rows there are 5 view types.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
    @Override
    public int getCount() {
        return editModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return editModelArrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            view = inflater.inflate(R.layout.lv_item, null, true);
            holder.txtTotArea = (EditText) view.findViewById(R.id.txtTotArea);
            holder.lblTotArea = (TextView) view.findViewById(R.id.lblTotArea);
            holder.lblKhasra = (TextView) view.findViewById(R.id.lblKhasra);
            holder.btnDelete = (ImageButton) view.findViewById(R.id.btnDelete);

            view.setTag(holder);

        }  else
            holder = (ViewHolder) view.getTag();


        // Setting the text here fires any watchers already attached to this EditText, and they
        // write the same value back to the model.
        holder.txtTotArea.setText(editModelArrayList.get(position).get_txtAreaValue());
        holder.lblTotArea.setText("कुल रकबा : "+editModelArrayList.get(position).get_lblAreaValue());
        holder.lblKhasra.setText("\u0959सरा क्र : "+editModelArrayList.get(position).get_lblKhasraValue());

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check only guards the empty list. position is the one captured when the
                // row was bound; the list is bound again after each removal, so it stays current.
                if(editModelArrayList.size()>0){
                    Toast.makeText(context, ""+position, Toast.LENGTH_SHORT).show();
                    editModelArrayList.remove(position);
                    notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(context, "लिस्ट मे कोई भी \u0959सरा मौजूद नहीं है..", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // A new watcher is added on each bind, so a reused view collects several. Each one writes
        // the current text into the model at its captured position.
        holder.txtTotArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                editModelArrayList.get(position).set_txtAreaValue(holder.txtTotArea.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable cs) {
            }
        });

        return view;
    }


    private class ViewHolder {
        protected EditText txtTotArea;
        protected TextView lblTotArea;
        protected TextView lblKhasra;
        protected ImageButton btnDelete;

    }
}
