/*
 * Lists the document requests stored locally in the T_PDFPawati table, read through DBHelper when
 * the view is created. Each row becomes one numbered, multi-line text entry with district,
 * village, khasra number, request id, date and report type. Tapping an entry only shows its
 * position in a toast.
 */
package com.selteza.nicsi.bhuiyangu.activity.LocalUser;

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
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class RequestedDocList extends Fragment {

    DBHelper dbhelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbhelp = new DBHelper(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_requested_doc_list, container, false);

        ListView listView = (ListView) v.findViewById(R.id.ReqDocList);

        // Every row is read with no filter or ordering, so entries appear in whatever order the
        // query returns them.
        Cursor cursor = dbhelp.getDataByQuery("Select DistName,VillageName,KhasraNo,ReqID,Date ,Name,Mobile,Email,ReportType from T_PDFPawati");
        // When the table is empty no adapter is set and the list stays blank, though the cursor is
        // still closed below.
        if (cursor.getCount() > 0) {

            String[] FetchedTableData = new String[cursor.getCount()];
            int i = 0;
            cursor.moveToFirst();
            while (i < cursor.getCount()) {
                // Numbering is 1-based for display, so the third row shows as "[ 3 ]", while the
                // toast reports the 0-based position 2.
                FetchedTableData[i] = "[ " + (i + 1) + " ] जिला : " + cursor.getString(cursor.getColumnIndex("DistName")) + "\n";
                FetchedTableData[i] += "ग्राम : " + cursor.getString(cursor.getColumnIndex("VillageName")) + "\n";
                FetchedTableData[i] += "\u0959सरा क्र॰ : " + cursor.getString(cursor.getColumnIndex("KhasraNo")) + "\n";
                FetchedTableData[i] += "अनुरोध क्र॰ : " + cursor.getString(cursor.getColumnIndex("ReqID")) + "\n";
                FetchedTableData[i] += "दिनाँक : " + cursor.getString(cursor.getColumnIndex("Date")) + "\n";
                FetchedTableData[i] += "अनुरोध के लिए : " + cursor.getString(cursor.getColumnIndex("ReportType")) + "\n";
                i = i + 1;
                cursor.moveToNext();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.listlayout, R.id.txtListItem, FetchedTableData);

            listView.setAdapter(adapter);

            listView.setOnItemClickListener((parent, view, position, id) ->
                    Toast.makeText(getActivity(), "Position: " + position, Toast.LENGTH_SHORT).show());
        }

        cursor.close();

        return v;
    }
}
