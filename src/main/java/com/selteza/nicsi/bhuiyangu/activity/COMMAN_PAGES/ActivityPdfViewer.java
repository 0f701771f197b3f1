/*
 * Downloads the PDF named by the "PDFURL" extra to a fixed file in the app cache on a background
 * task, then renders each page into its own ImageView stacked in PdfPages. The progress dialog
 * covers the download; onPostExecute dismisses it and picks between rendering and failing on the
 * Downloaded flag, which only the background step sets. Rendering runs on the UI thread after the
 * download, so the file is complete by the time it is opened.
 */
package com.selteza.nicsi.bhuiyangu.activity.COMMAN_PAGES;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the PDF named by the "PDFURL" extra into the cache and shows its pages one below the
 * other. A failed download or an unreadable file shows a toast and closes the screen.
 */
public class ActivityPdfViewer extends AppCompatActivity {
    TransparentProgressDialog PDialog;
    LinearLayout PdfPages;
    /**
     * Always the same cache file, so each download overwrites the previous report.
     */
    File PdfFile;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that order,
     * so the read sees the final value.
     */
    boolean Downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BhuiyanHelper().SetCurrentTheme(this);
        setContentView(R.layout.activity_pdf_viewer);
        PdfPages = findViewById(R.id.PdfPages);
        PdfFile = new File(getCacheDir(), "report.pdf");
        new AsyncCallDownloadPdf().execute();
    }

    private class AsyncCallDownloadPdf extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            PDialog = new TransparentProgressDialog(ActivityPdfViewer.this);
            PDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A missing extra gives a null URL string, which throws here and leaves Downloaded
                // false.
                HttpURLConnection con = (HttpURLConnection) new URL(getIntent().getStringExtra("PDFURL")).openConnection();
                // Any status other than 200 leaves the file untouched and Downloaded false, which
                // ends in the failure toast.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Both streams are closed even when the copy throws; Downloaded is then never
                    // set, so a partial file is not shown.
                    try (InputStream in = con.getInputStream(); FileOutputStream out = new FileOutputStream(PdfFile)) {
                        byte[] buf = new byte[8192];
                        // read returns -1 at end of stream; with a non-empty buffer it blocks
                        // until at least one byte is read, so the loop ends only at the end of the
                        // data.
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    Downloaded = true;
                }
                con.disconnect();
            } catch (Exception e) {
                // Errors are only logged here; the user sees them as the failure toast in
                // onPostExecute.
                Log.e("Response", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before either branch so that the dialog never outlives the screen on
            // finish.
            PDialog.dismiss();
            if (Downloaded) {
                ShowPages();
            } else {
                Toast.makeText(ActivityPdfViewer.this, "रिपोर्ट डाउनलोड नहीं हो सकी, कृपया पुनः प्रयास करें", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    // Each page is drawn at the screen's width, keeping its proportions.
    private void ShowPages() {
        // Both resources are closed in reverse order, the renderer before the file descriptor it
        // reads from.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(PdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            // PdfRenderer allows one open page at a time; the inner try closes each page before
            // the next one is opened.
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height is width times page height over page width in integer arithmetic,
                    // e.g. a 1080-pixel screen and a 595x842 page give 1080*842/595 = 1528.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // PdfRenderer draws onto the bitmap as it is, so without the white fill a page
                    // with no background of its own would appear transparent.
                    bitmap.eraseColor(Color.WHITE);
                    // With no clip and no transform, the page is scaled to fill the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView img = new ImageView(this);
                    // Lets the view take the bitmap's proportions instead of stretching it to the
                    // layout's height.
                    img.setAdjustViewBounds(true);
                    img.setImageBitmap(bitmap);
                    PdfPages.addView(img);
                }
            }
        } catch (Exception e) {
            // Pages already added stay on screen only until finish takes effect.
            Toast.makeText(this, "रिपोर्ट खोली नहीं जा सकी", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
