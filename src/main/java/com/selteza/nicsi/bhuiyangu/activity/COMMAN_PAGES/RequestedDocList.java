/*
 * Reads the locally stored document requests from the T_PDFPawati table through DBHelper and shows
 * each row as a numbered, multi-line text item in a ListView. All reading and formatting happens
 * synchronously in onCreateView on the UI thread. It relies on the DBHelper that onCreate creates
 * beforehand.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class RequestedDocList extends Fragment {
    DBHelper dbhelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BhuiyanHelper bh = new BhuiyanHelper();
        bh.SetCurrentTheme(this.getContext());
        dbhelp = new DBHelper(this.getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_requested_doc_list, container, false);
        ListView reqList = (ListView) rootView.findViewById(R.id.ReqDocList);
        // Columns are later looked up by name, so the aliases in this query must match the
        // getColumnIndex calls below.
        Cursor cur = dbhelp.getDataByQuery("Select DistName,VillageName,KhasraNo,ReqID,Date ,Name,Mobile,Email,ReportType from T_PDFPawati");
        // When the table is empty, no adapter is set, and the cursor is still closed at the end.
        if (cur.getCount() > 0) {
            String[] str = new String[cur.getCount()];
            // The cursor must be positioned on the first row before reading. The loop then
            // advances it once per item, so row i is labelled i+1; for example, the third row
            // shows "[ 3 ]".
            cur.moveToFirst();
            for (int i = 0; i < cur.getCount(); i++) {
                String cellValue="[ "+(i+1)+" ] " +"जिला : "+cur.getString(cur.getColumnIndex("DistName"))+"\n";

                cellValue+="ग्राम : "+cur.getString(cur.getColumnIndex("VillageName"))+"\n";

                cellValue+="\u0959सरा क्र\u0970 : "+cur.getString(cur.getColumnIndex("KhasraNo"))+"\n";
                cellValue+="अनुरोध क्र\u0970 : "+cur.getString(cur.getColumnIndex("ReqID"))+"\n";
                cellValue+="दिनाँक : "+cur.getString(cur.getColumnIndex("Date"))+"\n";
                cellValue+="अनुरोध के लिए : "+cur.getString(cur.getColumnIndex("ReportType"))+"\n";

                str[i] = cellValue;
                cur.moveToNext();
            }
            ArrayAdapter arr = new ArrayAdapter(this.getContext(), R.layout.listlayout,
                    R.id.txtListItem, str);
            reqList.setAdapter(arr);

            // The toast shows the zero-based position, so tapping the first row shows "Position:
            // 0".
            reqList.setOnItemClickListener((parent, viewClick, position, id) -> {
                Toast.makeText(getActivity(), "Position: " + position,
                        Toast.LENGTH_SHORT).show();
            });
        }
        // The cursor can be closed here because the adapter holds only the copied strings, not the
        // cursor.
        cur.close();
        return rootView;
    }
}
