/*
 * Lists khasra numbers, giving each row a crop status icon, a verification report icon and a photo
 * download icon. Three parallel lists are indexed by row position: khasra numbers, photo links and
 * status flags. A flag of "Y" chooses the first branch everywhere. The status decides the row's
 * icon and whether a tap shows a toast or opens the photo link in another app.
 */
package com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteza.nicsi.bhuiyangu.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class CropStatusListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final ArrayList<String> KhasraList,CropStatus,WebLink;

    /**
     * Only KhasraList goes to the superclass, so the row count follows its size. lstWebLink and
     * lstCropStatus must hold at least as many entries, or getView throws
     * IndexOutOfBoundsException.
     */
    public CropStatusListAdapter(Activity context, ArrayList<String> KhasraList, ArrayList<String> lstWebLink, ArrayList<String> lstCropStatus) {

        super(context, R.layout.list_for_crop_status_ctzn, KhasraList);
        this.context = context;
        this.KhasraList = KhasraList;
        this.WebLink = lstWebLink;
        this.CropStatus = lstCropStatus;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // row gets its own views and listeners.
        View rowView = inflater.inflate(R.layout.list_for_crop_status_ctzn, null, true);


        TextView txtKhasraNo = (TextView) rowView.findViewById(R.id.item);
        ImageView ivCropStatus = (ImageView) rowView.findViewById(R.id.imgCropStatus);
        ImageView ivVerificationReport = (ImageView) rowView.findViewById(R.id.imgCropVerification);
        ImageView ivPhotoDownload = (ImageView) rowView.findViewById(R.id.imgPhotoDownload);


        txtKhasraNo.setText(KhasraList.get(position));
        // Only the exact string "Y" gets the ok icon; any other value, including "y", gets the
        // remove icon. A null status entry throws.
        if(CropStatus.get(position).equals("Y")) {
            ivCropStatus.setImageResource(R.drawable.ok);
        }
        else {
            ivCropStatus.setImageResource(R.drawable.remove);
        }
        ivVerificationReport.setImageResource(R.drawable.verificationreport);
        ivPhotoDownload.setImageResource(R.drawable.file);

        ivVerificationReport.setOnClickListener(v -> {
            if(CropStatus.get(position).equals("Y")) {
                Toast.makeText(context, KhasraList.get(position) + " का गिरदावरी चैलेंज करने हेतु रिमार्क प्रविष्ट करें", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(context, "गिरदावरी हेतुं सम्बंधित पटवारी से संपर्क करें!", Toast.LENGTH_SHORT).show();
            }
        });

        ivPhotoDownload.setOnClickListener(v -> {
            if(CropStatus.get(position).equals("Y")) {
                // The link goes out with ACTION_VIEW, so whichever app handles the URI shows the
                // photo.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebLink.get(position)));
                rowView.getContext().startActivity(intent);
            }
            else {
                Toast.makeText(context, "गिरदावरी \u095eोटो हेतुं सम्बंधित पटवारी से संपर्क करें!", Toast.LENGTH_SHORT).show();
            }
        });
        return rowView;

    }

    private class VerifyUrlExist extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(params[0]).openConnection();
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(new URL(params[0]).openConnection())));
                context.startActivity(intent);
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            result.booleanValue();
        }
    }

}
