/*
 * A page of the same land-use correction screen for forest, scrub and pasture areas, kept in rows
 * 35, 36 and 55–58 of the host's shared LANDUSEARR table. onCreate sets up the helper, the host
 * reference and a DBHelper. This has to come first, because onCreateView then clicks reset, which
 * reads the table through the host. Save checks that every field is non-blank and copies the
 * values into the table. It then starts an AsyncTask that sends the whole table to the
 * "SaveLandUseDetail" service behind a progress dialog and shows any non-empty reply.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.SanshodhanBhumiUpyog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class VanCharagaah extends Fragment {

    Button btn_Reset, btn_LANDUSE_SaveVanCharagaah;
    EditText txt_LANDUSE_Van
            ,txt_LANDUSE_ChhoteJhadJungle
            ,txt_LANDUSE_BadeJhadJungle

            ,txt_LANDUSE_AarakshitVan
            ,txt_LANDUSE_SanrakshitVan
            ,txt_LANDUSE_AvargikritVan

            ,txt_LANDUSE_CharagaahBhumi;

    SanshodhanBhumiUpyog LANDUSEACT;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the dialog is always owned by the
     * task currently running.
     */
    TransparentProgressDialog Pbar;
    BhuiyanHelper help;
    DBHelper DBHelp;
    /**
     * Written by doInBackground on a worker thread and read in onPostExecute on the main thread.
     * AsyncTask orders these two calls, so the read sees the write.
     */
    String ServiceResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        help = new BhuiyanHelper();
        LANDUSEACT = (SanshodhanBhumiUpyog)getActivity();
        // DBHelper is given the application context, which supplies the service namespace and
        // address used by the save task.
        DBHelp = new DBHelper(LANDUSEACT.getApplicationContext());
        help.SetCurrentTheme(LANDUSEACT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_van_charagaah, container, false);

        txt_LANDUSE_Van            = (EditText)v.findViewById(R.id.txt_LANDUSE_Van);
        txt_LANDUSE_ChhoteJhadJungle= (EditText)v.findViewById(R.id.txt_LANDUSE_ChhoteJhadJungle);
        txt_LANDUSE_BadeJhadJungle  = (EditText)v.findViewById(R.id.txt_LANDUSE_BadeJhadJungle);

        txt_LANDUSE_AarakshitVan    = (EditText)v.findViewById(R.id.txt_LANDUSE_AarakshitVan);
        txt_LANDUSE_SanrakshitVan   = (EditText)v.findViewById(R.id.txt_LANDUSE_SanrakshitVan);
        txt_LANDUSE_AvargikritVan   = (EditText)v.findViewById(R.id.txt_LANDUSE_AvargikritVan);

        txt_LANDUSE_CharagaahBhumi  = (EditText)v.findViewById(R.id.txt_LANDUSE_CharagaahBhumi);

        btn_LANDUSE_SaveVanCharagaah= (Button) v.findViewById(R.id.btn_LANDUSE_SaveVanCharagaah);
        btn_Reset                   = (Button) v.findViewById(R.id.btn_Reset);

        btn_LANDUSE_SaveVanCharagaah.setOnClickListener(SaveVanClick);
        btn_Reset.setOnClickListener(ResetClick);
        // Fills the fields from the table as soon as the view exists, using the host that onCreate
        // already set.
        btn_Reset.performClick();

        return v;
    }

    private View.OnClickListener SaveVanClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any one blank field blocks the save. In that case neither the table nor the service
            // is touched.
            if(isEmpty(txt_LANDUSE_Van)
                    ||isEmpty(txt_LANDUSE_ChhoteJhadJungle)
                    ||isEmpty(txt_LANDUSE_BadeJhadJungle)
                    ||isEmpty(txt_LANDUSE_SanrakshitVan)
                    ||isEmpty(txt_LANDUSE_AvargikritVan)
                    ||isEmpty(txt_LANDUSE_CharagaahBhumi)
                    ||isEmpty(txt_LANDUSE_AarakshitVan)){
                help.WarnSnackBar(btn_LANDUSE_SaveVanCharagaah,"सभी जानकारी प्रविष्ट करें");

            }else{

                ADDTOARR();

                // A new task object is built on every save, because an AsyncTask instance can be
                // executed only once.
                new AsyncCallWS_SaveLandUseDetail().execute();
            }

        }
    };

    private class AsyncCallWS_SaveLandUseDetail extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.i("Start Process", "onPreExecute SaveLandUseDetail");
            // getView() is non-null here because the save click came from this fragment's own
            // view.
            Pbar = new TransparentProgressDialog(getView().getContext());
            Pbar.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("Getting", "Getting Data From Service SaveLandUseDetail");
            // The whole table is passed, not just this page's rows, so values already saved by
            // other pages (such as the fallow page) go out in the same call.
            ServiceResult = help.GetServiceResult("SaveLandUseDetail",LANDUSEACT.LANDUSEARR,DBHelp.Get_WSDL_NAMESPACE(),DBHelp.Get_SOAP_ADDRESS());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("Inserting", "Inserting In Local DB SaveLandUseDetail");

            // A null or empty reply shows nothing. The dialog is still dismissed below either way.
            if (ServiceResult != null && !ServiceResult.equals("")) {

                // The host and its pager, not this page: the page may have been left, and its view
                // taken off the pager, by the time the reply comes.
                help.SuccessSnackBar(LANDUSEACT.mViewPager,ServiceResult);
                // The same reply text is also shown as a short toast on the host.
                Toast.makeText(LANDUSEACT, "" + ServiceResult, Toast.LENGTH_SHORT).show();
            }
            Pbar.dismiss();
        }
    }

    private boolean isEmpty(EditText editText){
        return editText.getText().toString().trim().length() == 0;
    }

    private View.OnClickListener ResetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            txt_LANDUSE_Van.setHint("0.00");
            txt_LANDUSE_Van.setText("0.00");

            // Van is fixed at "0.00" and disabled, so it always passes the blank check and is
            // never copied to the table.
            txt_LANDUSE_Van.setEnabled(false);

            txt_LANDUSE_ChhoteJhadJungle.setHint("0.00");
            txt_LANDUSE_BadeJhadJungle.setHint("0.00");
            txt_LANDUSE_AarakshitVan.setHint("0.00");
            txt_LANDUSE_SanrakshitVan.setHint("0.00");
            txt_LANDUSE_AvargikritVan.setHint("0.00");
            txt_LANDUSE_CharagaahBhumi.setHint("0.00");

            // Rows are read here in the same mapping ADDTOARR writes: 35, 55, 56, 57, 58, 36.
            txt_LANDUSE_ChhoteJhadJungle.setText(LANDUSEACT.LANDUSEARR[35][1]);
            txt_LANDUSE_BadeJhadJungle.setText(LANDUSEACT.LANDUSEARR[55][1]);
            txt_LANDUSE_AarakshitVan.setText(LANDUSEACT.LANDUSEARR[56][1]);
            txt_LANDUSE_SanrakshitVan.setText(LANDUSEACT.LANDUSEARR[57][1]);
            txt_LANDUSE_AvargikritVan.setText(LANDUSEACT.LANDUSEARR[58][1]);
            txt_LANDUSE_CharagaahBhumi.setText(LANDUSEACT.LANDUSEARR[36][1]);

        }
    };

    private void ADDTOARR() {
        // Values are stored trimmed and not checked as numbers; whatever text was entered goes
        // into the table and later to the service.
        LANDUSEACT.LANDUSEARR[35][1] = txt_LANDUSE_ChhoteJhadJungle.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[55][1] = txt_LANDUSE_BadeJhadJungle.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[56][1] = txt_LANDUSE_AarakshitVan.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[57][1] = txt_LANDUSE_SanrakshitVan.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[58][1] = txt_LANDUSE_AvargikritVan.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[36][1] = txt_LANDUSE_CharagaahBhumi.getText().toString().trim();
    }

    // Sums all numeric land-use areas from index 7 on and compares with the total area
    private Boolean CALCULATEAREA(){
        Double TOTAL_AREA = 0.0;
        // Rows 0 to 6 are skipped. Any cell that does not parse as a double, such as "" or "abc",
        // adds nothing to the sum.
        for(int i =7;i<LANDUSEACT.LANDUSEARR.length;i++){
            if(tryParseDouble(LANDUSEACT.LANDUSEARR[i][1])){
                TOTAL_AREA+= Double.parseDouble(LANDUSEACT.LANDUSEARR[i][1]);
            }
        }
        // TotArea.equals receives a boxed Double, so for a Double TotArea it matches only on an
        // exact value. For example, rows of 0.1 and 0.2 sum to 0.30000000000000004, which is not
        // equal to 0.3.
        return LANDUSEACT.TotArea.equals(TOTAL_AREA);
    }

    /**
     * The parse result is thrown away; only a NumberFormatException is treated as "not a number".
     * Surrounding whitespace and forms like "1e2" are accepted by Double.parseDouble.
     */
    boolean tryParseDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
