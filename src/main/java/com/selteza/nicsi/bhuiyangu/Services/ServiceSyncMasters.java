/*
 * Loads master data from the file MastersSync.txt into the local database. It clears the village
 * and tehsil tables, then a worker thread walks the rows every half second. For each row it posts
 * an insert into T_Village to the handler, which shares one name/value array and the
 * progressStatus counter with the worker. After the last row the service stops itself, and
 * onDestroy dismisses the dialog and shows a completion toast.
 */
package com.selteza.nicsi.bhuiyangu.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.HelperClass;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.MyQuery;

public class ServiceSyncMasters extends Service {
    /**
     * Index of the next row to post; the worker thread advances it after each post.
     */
    private  int progressStatus = 0;
    /**
     * Bound to the thread that builds the service, so posted inserts run there, not on the worker.
     */
    private Handler handler = new Handler();
    DBHelper dbHelp;
    HelperClass help;
    TransparentProgressDialog Pbar;
    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbHelp=new DBHelper(getApplicationContext());
        help=new HelperClass();
        Toast.makeText(this, "Masters Sync Started..", Toast.LENGTH_LONG).show();
        Pbar = new TransparentProgressDialog(this);
        Insert_Masters_FromFileToTable();

        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Pbar.dismiss();
        Toast.makeText(this, "Masters Sync Completed..", Toast.LENGTH_LONG).show();
    }
    // Rows are separated by '$' and columns by '#'
    private void Insert_Masters_FromFileToTable()
    {
        String text = new MyQuery(getApplicationContext()).ReadFromFile("MastersSync.txt");
        // With no '#' anywhere, for example empty text, nothing is deleted and only the error
        // toast appears.
        if (text.contains("#")) {
            final String[] VillRows = text.split("\\$");
            // Column 0 holds the table's column names; column 1 is overwritten for each row before
            // InsertRecord.
            final String[][] ParaVill = new String[5][2];
            ParaVill[0][0] = "villcdname";
            ParaVill[1][0] = "halka";
            ParaVill[2][0] = "tehsilno";
            ParaVill[3][0] = "distno";
            ParaVill[4][0] = "vsrno";
            if (VillRows.length > 0) {
                dbHelp.DeleteByQuery("Delete from T_Village;");
                // Resets the autoincrement counter so new rows number from 1 again.
                dbHelp.DeleteByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_Village';");
                dbHelp.DeleteByQuery("Delete from T_Tehsil;");
                dbHelp.DeleteByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_Tehsil';");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (progressStatus < VillRows.length) {
                        // The posted Runnable runs later, after progressStatus may have moved on,
                        // so the index is captured here.
                        final int rowIndex = progressStatus;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, "A#B#C#D#E" puts A into villcdname through E into
                                // vsrno, in order.
                                String[] CellSplit = VillRows[rowIndex].split("#");
                                ParaVill[0][1] = CellSplit[0];
                                ParaVill[1][1] = CellSplit[1];
                                ParaVill[2][1] = CellSplit[2];
                                ParaVill[3][1] = CellSplit[3];
                                ParaVill[4][1] = CellSplit[4];
                                dbHelp.InsertRecord("T_Village", ParaVill);
                            }
                        });
                        try {
                            // Rows are posted 500 ms apart, so 120 rows take about a minute.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus++;
                    }
                    stopSelf();
                }
            }).start();
        }
        else
        {
            Toast.makeText(this, "Error To Sync Please Try After Sometimes", Toast.LENGTH_SHORT).show();
        }
    }
}
