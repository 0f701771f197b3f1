/*
 * A page of the land-use correction screen that edits fallow, cultivable, net-sown and
 * tree-planting areas kept in the host activity's shared LANDUSEARR table, reading and writing
 * column 1 of fixed rows. When the view is built, the reset handler is clicked once so the fields
 * show the table's current values. Save refuses to proceed while any field is blank; otherwise it
 * copies seven fields back into the table and moves the host's pager to page 1. This page only
 * updates the in-memory table and sends nothing itself.
 */
package com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.PATWARI_USR.Sanshodhan.SanshodhanBhumiUpyog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

public class PadatBoyaSuddhaVriksh extends Fragment {

    Button btn_Save_Padti_Suddha_Boya,btn_Reset;
    /**
     * Nine fields are shown, but only seven map to table rows; PadatBhumi and More_to_5 are
     * display-only and never written back.
     */
    EditText txt_LANDUSE_PadatBhumi
            ,txt_LANDUSE_More_to_5
            ,txt_LANDUSE_ChaluPadti
            ,txt_LANDUSE_2_5_Padti

            ,txt_LANDUSE_TurantKrishiYogya
            ,txt_LANDUSE_KuchSudharBaadKrishiYogya
            ,txt_LANDUSE_KrishiAnupyukta

            ,txt_LANDUSE_SudhdhaBoya
            ,txt_LANDUSE_VrikshaRopan;


    SanshodhanBhumiUpyog LANDUSEACT;
    BhuiyanHelper help;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_padat_boya_suddha_vriksh, container, false);
        help = new BhuiyanHelper();
        // Casting means this fragment can only be hosted by SanshodhanBhumiUpyog; any other host
        // fails here with a ClassCastException.
        LANDUSEACT = (SanshodhanBhumiUpyog)getActivity();
        help.SetCurrentTheme(LANDUSEACT);

        txt_LANDUSE_PadatBhumi =  v.findViewById(R.id.txt_LANDUSE_PadatBhumi);
        txt_LANDUSE_ChaluPadti =  v.findViewById(R.id.txt_LANDUSE_ChaluPadti);
        txt_LANDUSE_2_5_Padti  =  v.findViewById(R.id.txt_LANDUSE_2_5_Padti);

        txt_LANDUSE_More_to_5  =  v.findViewById(R.id.txt_LANDUSE_More_to_5);

        txt_LANDUSE_TurantKrishiYogya               =  v.findViewById(R.id.txt_LANDUSE_TurantKrishiYogya);
        txt_LANDUSE_KuchSudharBaadKrishiYogya       =  v.findViewById(R.id.txt_LANDUSE_KuchSudharBaadKrishiYogya);
        txt_LANDUSE_KrishiAnupyukta                 =  v.findViewById(R.id.txt_LANDUSE_KrishiAnupyukta);
        txt_LANDUSE_SudhdhaBoya                     =  v.findViewById(R.id.txt_LANDUSE_SudhdhaBoya);
        txt_LANDUSE_VrikshaRopan                    =  v.findViewById(R.id.txt_LANDUSE_VrikshaRopan);

        btn_Save_Padti_Suddha_Boya =  v.findViewById(R.id.btn_Save_Padti_Suddha_Boya);
        btn_Reset =  v.findViewById(R.id.btn_Reset);

        btn_Save_Padti_Suddha_Boya.setOnClickListener(SaveClick);
        btn_Reset.setOnClickListener(ResetClick);
        // Runs ResetClick right away, so the fields start from the values stored in the table
        // rather than from the layout's defaults.
        btn_Reset.performClick();

        return v;
    }


    /**
     * Whitespace-only text counts as empty: "  " trims to length 0. The content is not checked to
     * be a number, so "abc" passes.
     */
    private boolean isEmpty(EditText editText){
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * The rows written here must match the rows ResetClick reads (38, 39, 42, 43, 44, 49, 34).
     * Otherwise a reset would show different values from those that were saved.
     */
    private void ADDTOARR() {
        LANDUSEACT.LANDUSEARR[38][1] = txt_LANDUSE_ChaluPadti.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[39][1] = txt_LANDUSE_2_5_Padti.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[42][1] = txt_LANDUSE_TurantKrishiYogya.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[43][1] = txt_LANDUSE_KuchSudharBaadKrishiYogya.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[44][1] = txt_LANDUSE_KrishiAnupyukta.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[49][1] = txt_LANDUSE_SudhdhaBoya.getText().toString().trim();
        LANDUSEACT.LANDUSEARR[34][1] = txt_LANDUSE_VrikshaRopan.getText().toString().trim();
    }

    private View.OnClickListener ResetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two locked fields are set to "0.00" and disabled. They therefore always pass the
            // blank check in SaveClick and cannot be edited.
            txt_LANDUSE_PadatBhumi.setHint("0.00");
            txt_LANDUSE_PadatBhumi.setEnabled(false);
            txt_LANDUSE_PadatBhumi.setText("0.00");

            txt_LANDUSE_More_to_5.setHint("0.00");
            txt_LANDUSE_More_to_5.setEnabled(false);
            txt_LANDUSE_More_to_5.setText("0.00");

            txt_LANDUSE_ChaluPadti.setHint("0.00");
            txt_LANDUSE_2_5_Padti.setHint("0.00");
            txt_LANDUSE_TurantKrishiYogya.setHint("0.00");
            txt_LANDUSE_KuchSudharBaadKrishiYogya.setHint("0.00");
            txt_LANDUSE_KrishiAnupyukta.setHint("0.00");
            txt_LANDUSE_SudhdhaBoya.setHint("0.00");
            txt_LANDUSE_VrikshaRopan.setHint("0.00");

            // Each editable field is filled from its table row. The "0.00" hint shows only when
            // the stored value is empty.
            txt_LANDUSE_ChaluPadti.setText(LANDUSEACT.LANDUSEARR[38][1]);
            txt_LANDUSE_2_5_Padti.setText(LANDUSEACT.LANDUSEARR[39][1]);
            txt_LANDUSE_TurantKrishiYogya.setText(LANDUSEACT.LANDUSEARR[42][1]);
            txt_LANDUSE_KuchSudharBaadKrishiYogya.setText(LANDUSEACT.LANDUSEARR[43][1]);
            txt_LANDUSE_KrishiAnupyukta.setText(LANDUSEACT.LANDUSEARR[44][1]);
            txt_LANDUSE_SudhdhaBoya.setText(LANDUSEACT.LANDUSEARR[49][1]);
            txt_LANDUSE_VrikshaRopan.setText(LANDUSEACT.LANDUSEARR[34][1]);
        }
    };

    private View.OnClickListener SaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If any of the nine fields is blank, the save is blocked with a warning and the table
            // is left unchanged.
            if(isEmpty(txt_LANDUSE_PadatBhumi)
                    ||isEmpty(txt_LANDUSE_ChaluPadti)
                    ||isEmpty(txt_LANDUSE_2_5_Padti)
                    ||isEmpty(txt_LANDUSE_More_to_5)
                    ||isEmpty(txt_LANDUSE_TurantKrishiYogya)
                    ||isEmpty(txt_LANDUSE_KuchSudharBaadKrishiYogya)
                    ||isEmpty(txt_LANDUSE_KrishiAnupyukta)
                    ||isEmpty(txt_LANDUSE_SudhdhaBoya)
                    ||isEmpty(txt_LANDUSE_VrikshaRopan)) {
                help.WarnSnackBar(btn_Save_Padti_Suddha_Boya,"पूर्ण जानकारी प्रविष्ट करें");
            }else{
                ADDTOARR();
                help.SuccessSnackBar(btn_Save_Padti_Suddha_Boya,"पड़ती / शुद्ध बोया / वृक्ष सुरक्षित किया गया..");
                // After saving, the host's pager switches to the page at index 1.
                LANDUSEACT.mViewPager.setCurrentItem(1);
            }

        }
    };

}
