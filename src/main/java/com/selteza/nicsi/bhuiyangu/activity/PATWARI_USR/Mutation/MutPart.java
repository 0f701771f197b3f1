/*
 * Lets the user split one main khasra into a given number of new khasras, enter an area for each,
 * save them to the local database, and go on to the MutFinal screen. onCreate reads the main
 * khasra details from Intent extras, maps MutType to two flags and starts AsyncCallWS, which asks
 * a SOAP service for the new khasra numbers. onPostExecute passes the response to
 * GenerateNewKhasraWithArea, which fills the parallel lists, inserts T_Mutation and
 * T_After_Mutation rows and refreshes the list. MyListAdapter shows those lists and writes edited
 * areas back into arrNewArea. The save button checks that the areas add up to the main area,
 * updates the rows and flags, and asks for confirmation only when every new khasra has a
 * T_MutAadesh row.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Mutation;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MutPart extends AppCompatActivity {
    BhuiyanHelper help;
    DBHelper DBhelp;
    ListView MutDetailList;
    /**
     * These four lists are parallel: index i in each refers to the same new part.
     * arrNewKhasraCcode holds the Ccode read back after each T_After_Mutation insert, and
     * SaveNewAreaOfKhasra uses it to find the row for index i.
     */
    ArrayList<String> arrNewKhasra, arrNewArea, arrNewKhasraCcode, arrNaksha;
    Button btnSaveMutExapand;
    TextView txt_mut_OldDetails;
    /**
     * ResetFlag is empty on the first generation and becomes "RESET" after a failed area check,
     * which stops GenerateNewKhasraWithArea from inserting rows a second time. MutTypeFlag is sent
     * to the service, and MutTypeBasraFlag is passed on to MutFinal.
     */
    String UserId, Msrno, MKhasra, MArea, MBasra, MLandType, MDharnaDhikar, NewKhasraCount, ResetFlag = "", MutType, MutReason, MutNo, MutTypeFlag = "", MutTypeBasraFlag = "", OID, MVillageName;
    /**
     * ServiceResult keeps the raw response of the last call, so a reset can rebuild the lists
     * without calling the service again.
     */
    String ServiceResult, MethodCalled;
    TransparentProgressDialog PDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_mut_part);
        help = new BhuiyanHelper();
        DBhelp = new DBHelper(this);
        // Without any extras the activity closes at once.
        if (getIntent().getExtras() != null) {
            NewKhasraCount = getIntent().getStringExtra("NewKhasrePart");
            MKhasra = getIntent().getStringExtra("MainKhasra");
            MBasra = getIntent().getStringExtra("MainBasra");
            MArea = getIntent().getStringExtra("MainArea");
            MLandType = getIntent().getStringExtra("MainLandType");
            MDharnaDhikar = getIntent().getStringExtra("MainDharnadhikar");
            UserId = getIntent().getStringExtra("UserId");
            MutNo = getIntent().getStringExtra("MutNo");
            MutReason = getIntent().getStringExtra("MutReason");
            MutType = getIntent().getStringExtra("MutType");
            Msrno = getIntent().getStringExtra("Srno");
            MVillageName = getIntent().getStringExtra("SVillageName");
            OID = getIntent().getStringExtra("OID");

            arrNewKhasra = new ArrayList<String>();
            arrNewArea = new ArrayList<String>();
            arrNewKhasraCcode = new ArrayList<String>();
            arrNaksha = new ArrayList<String>();

            txt_mut_OldDetails = (TextView) findViewById(R.id.txt_mut_OldDetails);
            txt_mut_OldDetails.setText("\u092e\u0942\u0932 \u0959\u0938\u0930\u093e : " + MKhasra + ", \u0915\u0941\u0932 \u0930\u0915\u092c\u093e : " + MArea + " (\u0939\u0947\u0970)");
            // Mapping: INPART gives A/A, PART gives B/B and COMPLETE gives F/P. Any other text
            // leaves both flags empty, and the empty MutTypeFlag is then sent to the service as
            // is.
            if (MutType.equals("INPART"))
            {
                MutTypeFlag = "A";
                MutTypeBasraFlag = "A";
            }
            if (MutType.equals("PART"))
            {
                MutTypeFlag = "B";
                MutTypeBasraFlag = "B";
            }
            if (MutType.equals("COMPLETE"))
            {
                MutTypeFlag = "F";
                MutTypeBasraFlag = "P";
            }

            // finish() only schedules the close, so the adapter and button setup below still runs
            // when a required extra is empty.
            if (NewKhasraCount.equals("") || MKhasra.equals("") || Msrno.equals("") || MutType.equals("") || UserId.equals(""))
                finish();
            else {
                // Both doInBackground and onPostExecute check MethodCalled to decide what to do,
                // so it must be set before execute().
                MethodCalled = "GenerateNewKhasre";
                try {
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } catch (Exception ex) {
                }
            }

            // The adapter starts with empty lists. Rows appear only after onPostExecute has filled
            // them and called notifyDataSetChanged.
            MyListAdapter adapter = new MyListAdapter();
            MutDetailList = (ListView) findViewById(R.id.MutDetailList);
            MutDetailList.setAdapter(adapter);

            btnSaveMutExapand = (Button) findViewById(R.id.btn_Save_mut_Expand);
            btnSaveMutExapand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order is: area total check, save areas, set AreaFlag, then the aadesh
                    // check. AreaFlag is therefore set even when some new khasra still has no
                    // aadesh entry and the warning is shown.
                    if (IsTotalAreaOK()) {
                        if (SaveNewAreaOfKhasra()) {
                            DBhelp.UpdateRecordByQuery("Update T_Mutation_Flag set AreaFlag='Y' where MutNumber='" + sqlLiteral(MutNo) + "'");
                            if (isCompleteAadesh()) {
                                DBhelp.UpdateRecordByQuery("Update T_Mutation_Flag set AadeshFlag='Y' where MutNumber='" + sqlLiteral(MutNo) + "'");
                                MutationConfirmDialog();
                            } else {
                                help.WarnSnackBar(btnSaveMutExapand, "\u0928\u093e\u092e\u093e\u0902\u0924\u0930\u0923 \u0906\u0926\u0947\u0936 \u0915\u0940 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0938\u092d\u0940 \u0928\u0935\u0940\u0928 \u0916\u0938\u0930\u094b\u0902 \u092e\u0947 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902..");
                            }
                        } else {
                            help.ErrorSnackBar(btnSaveMutExapand, "\u0930\u0915\u092c\u093e \u092e\u0947 \u092a\u0930\u093f\u0935\u0930\u094d\u0924\u0928 \u092a\u0942\u0930\u094d\u0923 \u0938\u0941\u0930\u0915\u094d\u0937\u093f\u0924 \u0928\u0939\u0940\u0902 \u0915\u093f\u092f\u093e \u0917\u092f\u093e..");
                        }
                    } else {
                        help.ErrorSnackBar(btnSaveMutExapand, "\u0928\u092f\u0947 \u0916\u0938\u0930\u094b\u0902 \u092e\u0947 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u093f\u092f\u093e \u0917\u092f\u093e \u0915\u094d\u0937\u0947\u0924\u094d\u0930\u092b\u0932 (\u0930\u0915\u092c\u093e) \u0915\u0941\u0932 \u0915\u094d\u0937\u0947\u0924\u094d\u0930\u092b\u0932 (\u0930\u0915\u092c\u093e) \u0915\u0947 \u0938\u092e\u0924\u0941\u0932\u094d\u092f \u0928\u0939\u0940\u0902 \u0939\u0948 \u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u0935\u093f\u0937\u094d\u091f \u0915\u0930\u0947\u0902.. ");
                        // On a mismatch the typed areas are thrown away and rebuilt as equal
                        // shares from the cached ServiceResult. arrNewKhasraCcode is not cleared,
                        // so its entries still line up by index with the rebuilt lists, which come
                        // back in the same record order.
                        ResetFlag = "RESET";
                        arrNewKhasra.clear();
                        arrNewArea.clear();
                        arrNaksha.clear();
                        GenerateNewKhasraWithArea(ServiceResult);

                    }

                }
            });
        } else
            finish();
    }

    /**
     * Doubling each single quote lets the value sit inside a quoted SQL literal. A null input
     * returns null, which string concatenation turns into the text "null".
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs one T_MutAadesh query per new khasra and returns true only when every khasra has at
     * least one matching row. For example, with 3 khasras of which 2 have rows, counter ends at 2
     * and the result is false. An empty list also gives false.
     */
    private boolean isCompleteAadesh() {
        boolean foundsts = false;
        int counter = 0;
        for (int i = 0; i < arrNewKhasra.size(); i++) {
            Cursor cur = DBhelp.getDataByQuery("Select * from T_MutAadesh where MutNo='" + sqlLiteral(MutNo) + "' and KhasraNo='" + sqlLiteral(arrNewKhasra.get(i)) + "'");
            if (cur.getCount() > 0) {
                counter++;
                if (counter == arrNewKhasra.size())
                    foundsts = true;
            }
            cur.close();
        }
        return foundsts;
    }

    /**
     * "No" only closes the dialog. "Yes" finishes this screen through the superclass back action
     * and opens MutFinal. Note that MutTypeBasraFlag goes into the extra named "MutTypeFlag".
     */
    private void MutationConfirmDialog() {
        new AlertDialog.Builder(MutPart.this)
                .setTitle("\u0928\u093e\u092e\u093e\u0902\u0924\u0930\u0923 \u0938\u0941\u0928\u093f\u0936\u094d\u091a\u093f\u0924 \u0915\u0930\u0947\u0902?")
                .setMessage("\u0915\u094d\u092f\u093e \u0906\u092a \u0928\u093e\u092e\u093e\u0902\u0924\u0930\u0923 \u0938\u0941\u0930\u0915\u094d\u0937\u093f\u0924 \u0915\u0930\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u0948?")
                .setIcon(R.drawable.checked)
                .setNegativeButton("\u0928\u0939\u0940\u0902", null)
                .setPositiveButton("\u0939\u093e\u0901", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MutPart.super.onBackPressed();

                        Intent intent = new Intent(MutPart.this, MutFinal.class);
                        intent.putExtra("UserId", UserId);
                        intent.putExtra("Srno", Msrno);
                        intent.putExtra("MainKhasra", MKhasra);
                        intent.putExtra("OwnerType", MDharnaDhikar);
                        intent.putExtra("OID", OID);
                        intent.putExtra("MutTypeFlag", MutTypeBasraFlag);
                        intent.putExtra("MutReason", MutReason);
                        startActivity(intent);
                        finish();
                    }
                }).create().show();
    }

    /**
     * With one part, the main khasra and its full area are reused with naksha "Y", and the
     * response is not read. With more parts, each new khasra from the response gets an equal share
     * of MArea.
     */
    private void GenerateNewKhasraWithArea(String xmlresponse) {
        int newpart = Integer.parseInt(NewKhasraCount);
        if (newpart == 1) {
            arrNewKhasra.add(MKhasra);
            arrNewArea.add(MArea);
            arrNaksha.add("Y");


            boolean khasrapresent = false;
            if (ResetFlag.equals("")) {
                // InsertMutationDetails returns false only if building or inserting the row
                // throws, and in that case the part row is skipped.
                khasrapresent = InsertMutationDetails();
                if (khasrapresent)//Mutation details are inserted in local DB
                {
                    InsertAfterMutationPartDetails(0);
                }

            }

        } else {
            // Worked example: MArea "1.5" with 4 parts gives 0.375, whose text is exactly 5
            // characters, so it is kept whole. MArea "1.0" with 3 parts gives
            // "0.3333333333333333", which is cut to "0.333". Three parts of 0.333 add up to 0.999,
            // so IsTotalAreaOK fails until the user edits the areas.
            Double Area = Double.parseDouble(MArea) / newpart;
            // The NewKhasra and Naksha values are read separately from the response. The Naksha
            // list must have at least as many entries as NewKhasra, or records1.get(i) throws.
            if (xmlresponse != null && xmlresponse.contains("NewKhasra")) {
                ArrayList<String> records = help.getJsonOBjValues(xmlresponse, "NewKhasra");
                ArrayList<String> records1 = help.getJsonOBjValues(xmlresponse, "Naksha");
                // Only a response with two or more new khasras fills the lists. Zero or one record
                // leaves the list empty.
                if (records.size() > 1) {
                    for (int i = 0; i < records.size(); i++) {

                        arrNewKhasra.add(records.get(i));
                        arrNaksha.add(records1.get(i));
                        // Each part starts with an equal share of the main area, cut to 5 characters
                        if (Area.toString().length() < 5) {
                            int limit = Area.toString().length();
                            arrNewArea.add(Area.toString().substring(0, limit));
                        } else
                            arrNewArea.add(Area.toString().substring(0, 5));

                        if (ResetFlag.equals("")) {
                            // The T_Mutation row is written once per MutNo: the first part inserts
                            // it, and later parts, or a later visit, find it already there and
                            // only add their T_After_Mutation row.
                            if (!IsMutationDetailExist()) {
                                boolean khasrapresent = InsertMutationDetails();
                                if (khasrapresent)//Mutation details are inserted in local DB
                                {
                                    InsertAfterMutationPartDetails(i);
                                }
                            } else
                                InsertAfterMutationPartDetails(i);
                        }
                    }
                }
            }
        }
        if (ResetFlag.equals(""))
            ;
        ((BaseAdapter) MutDetailList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Runs one UPDATE per index, matching the row by the Ccode taken from arrNewKhasraCcode. The
     * Ccode is placed in the query unquoted, so it is treated as a number. arrNewKhasraCcode needs
     * an entry for every index, or get(i) throws. The result is true once the loop has run for
     * every index.
     */
    private boolean SaveNewAreaOfKhasra() {
        boolean value = false;
        Integer counter = 0;
        for (int i = 0; i < arrNewKhasra.size(); i++) {
            DBhelp.UpdateRecordByQuery("Update T_After_Mutation set NewArea='" + arrNewArea.get(i).replace("'", "''") + "' where Ccode=" + arrNewKhasraCcode.get(i));
            counter++;
        }

        if (counter == arrNewKhasra.size())
            value = true;
        return value;
    }

    /**
     * The cursor is closed on both paths before the result is returned.
     */
    private boolean IsMutationDetailExist() {
        Cursor cur = DBhelp.getDataByQuery("Select * from T_Mutation where MutNumber='" + sqlLiteral(MutNo) + "'");
        if (cur.getCount() > 0) {
            cur.close();
            return true;
        } else {
            cur.close();
            return false;
        }
    }

    /**
     * The values are built as column-name and value pairs for DBhelp.InsertRecord. MoolFlag is "Y"
     * when the main khasra has no "/", for example "125" gives Y and "125/2" gives N. CompleteFlag
     * always starts as "N".
     */
    private Boolean InsertMutationDetails() {
        try {
            String MoolFlag = "N";
            if (!MKhasra.contains("/"))
                MoolFlag = "Y";


            String[][] MyTable = new String[15][2];

            MyTable[0][0] = "Userid";
            MyTable[0][1] = UserId;

            MyTable[1][0] = "Vsrno";
            MyTable[1][1] = Msrno;

            MyTable[2][0] = "MutNumber";
            MyTable[2][1] = MutNo;

            MyTable[3][0] = "MainKhasra";
            MyTable[3][1] = MKhasra;

            MyTable[4][0] = "MainArea";
            MyTable[4][1] = MArea;

            MyTable[5][0] = "MainBasra";
            MyTable[5][1] = MBasra;

            MyTable[6][0] = "Landtype";
            MyTable[6][1] = MLandType;

            MyTable[7][0] = "OwnerType";
            MyTable[7][1] = MDharnaDhikar;

            MyTable[8][0] = "OwnerCode";
            MyTable[8][1] = OID;

            MyTable[9][0] = "MutReason";
            MyTable[9][1] = MutReason;

            MyTable[10][0] = "MutType";
            MyTable[10][1] = MutType;

            MyTable[11][0] = "MutPart";
            MyTable[11][1] = NewKhasraCount;

            MyTable[12][0] = "CompleteFlag";
            MyTable[12][1] = "N";

            MyTable[13][0] = "VillageName";
            MyTable[13][1] = MVillageName;

            MyTable[14][0] = "MoolFlag";
            MyTable[14][1] = MoolFlag;

            DBhelp.InsertRecord("T_Mutation", MyTable);

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Inserts one part row, then reads max(Ccode) for this MutNo and appends it. This assumes the
     * new row has the largest Ccode for the mutation, and calls must come in index order so that
     * arrNewKhasraCcode lines up with arrNewKhasra.
     */
    private void InsertAfterMutationPartDetails(int i) {
        String[][] MyTable = new String[6][2];

        MyTable[0][0] = "MutNumber";
        MyTable[0][1] = MutNo;

        MyTable[1][0] = "NewKhasra";
        MyTable[1][1] = arrNewKhasra.get(i);

        MyTable[2][0] = "NewArea";
        MyTable[2][1] = arrNewArea.get(i);

        MyTable[3][0] = "NewLandtype";
        MyTable[3][1] = MLandType;

        MyTable[4][0] = "NewOwnerType";
        MyTable[4][1] = MDharnaDhikar;

        MyTable[5][0] = "CompleteFlag";
        MyTable[5][1] = "N";
        DBhelp.InsertRecord("T_After_Mutation", MyTable);
        Cursor cur = DBhelp.getWritableDatabase().rawQuery("Select max(Ccode) from T_After_Mutation where MutNumber=?", new String[]{MutNo});
        cur.moveToFirst();
        arrNewKhasraCcode.add(cur.getString(0));
        cur.close();
    }

    /**
     * Blank entries count as zero, and non-numeric text throws NumberFormatException. The totals
     * are compared as exact decimal values, so 0.5+0.25+0.25 matches 1.0 but 0.333×3 does not.
     */
    private boolean IsTotalAreaOK() {
        // Each entry goes through Double and then BigDecimal.valueOf, which uses Double.toString,
        // so "0.50" and "0.5" give the same value. compareTo ignores scale, so 1.0 equals 1. With
        // no entries the total is zero, which matches only a zero main area.
        Boolean foundsts = false;
        BigDecimal AreaTotal = BigDecimal.ZERO;
        for (int i = 0; i < arrNewArea.size(); i++) {
            if (!(arrNewArea.get(i).equals("")))
                AreaTotal = AreaTotal.add(BigDecimal.valueOf(Double.parseDouble(arrNewArea.get(i))));
        }
        if (AreaTotal.compareTo(BigDecimal.valueOf(Double.parseDouble(MArea))) == 0)
            foundsts = true;
        return foundsts;
    }

    /**
     * Every method indexes straight into the parallel lists, so they must all have the same length
     * whenever the list redraws.
     */
    private class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            return (arrNewKhasra != null && arrNewKhasra.size() != 0) ? arrNewKhasra.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return arrNewKhasra.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int ref, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A TextWatcher is added only when a view is first inflated. It reads holder.ref when
            // the text changes, so a recycled row writes to the index it currently shows.
            if (view == null) {
                holder = new ViewHolder();

                view = getLayoutInflater().inflate(R.layout.listwithedittext, null);

                holder.textView1 = (TextView) view
                        .findViewById(R.id.mut_lv_tv_Khasra);
                holder.textView2 = (TextView) view
                        .findViewById(R.id.mut_lv_tv_Details);

                holder.editText1 = (EditText) view
                        .findViewById(R.id.mut_lv_et_Area);
                holder.NakshaY = (ImageView) view.findViewById(R.id.NakshaY);
                holder.NakshaN = (ImageView) view.findViewById(R.id.NakshaN);

                holder.editText1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        arrNewArea.set(holder.ref, editable.toString().trim());
                    }
                });

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // ref must be updated before setText below: setText fires the watcher, and with the
            // new ref it writes the same value back to the right index. With the old ref it would
            // overwrite another part's area.
            holder.ref = ref;

            // A null or non-"Y" naksha value shows the NakshaN image.
            if (arrNaksha.get(holder.ref) != null) {
                if (arrNaksha.get(holder.ref).equals("Y")) {
                    holder.NakshaY.setVisibility(View.VISIBLE);
                    holder.NakshaN.setVisibility(View.INVISIBLE);
                } else {
                    holder.NakshaN.setVisibility(View.VISIBLE);
                    holder.NakshaY.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.NakshaN.setVisibility(View.VISIBLE);
                holder.NakshaY.setVisibility(View.INVISIBLE);
            }
            holder.textView1.setText(arrNewKhasra.get(ref));
            holder.editText1.setText(arrNewArea.get(ref));

            // The listener is replaced on every bind and reads holder.ref at click time. When the
            // naksha is not "Y" a toast is shown, but MutAadeshEntry still opens, with all new
            // khasra numbers and the selected one.
            holder.textView2.setOnClickListener((view1) -> {
                if (!arrNaksha.get(holder.ref).equals("Y"))
                    Toast.makeText(MutPart.this, "\u0905\u092d\u093f\u0932\u0947\u0916 \u0926\u0941\u0930\u0941\u0938\u094d\u0924\u0940 \u0915\u0947 \u0932\u093f\u090f \u092a\u094d\u0930\u0938\u094d\u0924\u093e\u0935\u093f\u0924 \u092d\u093e\u0917\u094b\u0902 \u0915\u093e \u092d\u0942-\u0928\u0915\u094d\u0936\u093e \u092e\u0947 \u092c\u091f\u093e\u0902\u0915\u0928 \u0915\u0930\u0947..", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(getApplicationContext(), MutAadeshEntry.class);
                intent.putExtra("ArrKhasraNo", arrNewKhasra.toArray(new String[0]));
                intent.putExtra("MutNo", MutNo);
                intent.putExtra("Skhasra", arrNewKhasra.get(holder.ref));
                intent.putExtra("Srno", Msrno);
                intent.putExtra("MutReason", MutReason);
                startActivity(intent);


            });
            return view;
        }

        private class ViewHolder {
            /**
             * ref is the list position the row is currently bound to, and both listeners read it.
             */
            int ref;
            TextView textView1, textView2;
            EditText editText1;
            ImageView NakshaN, NakshaY;
        }
    }

    /**
     * The progress dialog is shown on the UI thread before the call, the SOAP call runs in the
     * background, and the result is handled back on the UI thread, where the lists and adapter can
     * be changed.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("Response", "onPreExecute");
            PDialog = new TransparentProgressDialog(MutPart.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Response", "doInBackground");

            if (MethodCalled == "GenerateNewKhasre") {
                // Four request parameters: the Srno, the main khasra number, the mapped
                // MutTypeFlag and the number of new parts.
                String[][] MyTable = new String[4][2];

                MyTable[0][0] = "Srno";
                MyTable[0][1] = Msrno;

                MyTable[1][0] = "khasrano";
                MyTable[1][1] = MKhasra;

                MyTable[2][0] = "MutType";
                MyTable[2][1] = MutTypeFlag;

                MyTable[3][0] = "Part";
                MyTable[3][1] = NewKhasraCount;

                // The response is stored in the shared field rather than returned, so that
                // onPostExecute and a later reset can both read it.
                ServiceResult = help.GetServiceResult("Get_NewKhasreForMutation_JS", MyTable, DBhelp.Get_WSDL_NAMESPACE(), DBhelp.Get_SOAP_ADDRESS());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Response", "onPostExecute");
            // A null result skips generation and leaves the list empty. The progress dialog is
            // dismissed either way.
            if (ServiceResult != null && ServiceResult != "") {
                if (MethodCalled == "GenerateNewKhasre")
                    GenerateNewKhasraWithArea(ServiceResult);
            }
            PDialog.dismiss();
        }
    }

}
