/*
 * Reloads T_General from GeneralSync.txt, whose records are separated by '$' and whose fields are
 * separated by '#'. The table is emptied and its autoincrement counter reset, both through
 * DeleteByQuery. A background thread then posts one record to the handler every 400 ms; the
 * handler splits and inserts it. The service stops once the last record is posted, and onDestroy
 * shows a completion toast.
 */
package com.selteza.nicsi.bhuiyangu.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.MyQuery;

public class ServiceSynchGeneral extends Service {
    DBHelper dbHelp;
    BhuiyanHelper help;
    /**
     * Index of the next record to post; the background thread advances it after each post.
     */
    private int progressStatus = 0;
    /**
     * Created with the service, so the posted inserts run on the main thread in posting order.
     */
    Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbHelp = new DBHelper(this.getApplicationContext());
        help = new BhuiyanHelper();
        Toast.makeText(this, "General Master Sync Started..", Toast.LENGTH_LONG).show();
        Insert_General_FromFileToTable();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "General Master Sync Completed..", Toast.LENGTH_LONG).show();
    }

    private void Insert_General_FromFileToTable() {
        MyQuery myQuery = new MyQuery(getApplicationContext());
        String dt = myQuery.ReadFromFile("GeneralSync.txt");
        // A file with no '#' holds no record, so an error toast shows and the service stops with
        // T_General untouched.
        if (dt.contains("#")) {
            String data[] = dt.split("\\$");
            if (data.length >= 1) {
                dbHelp.DeleteByQuery("Delete from T_General;");
                dbHelp.DeleteByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_General';");

                // Five column/value pairs shared by all posted tasks. Each task fills all five
                // before inserting, and the tasks run in turn on one thread.
                String pdata[][] = new String[5][2];
                pdata[0][0] = "KhasraNo";
                pdata[1][0] = "BasraNo";
                pdata[2][0] = "GAREA";
                pdata[3][0] = "OWNERTYPE";
                pdata[4][0] = "GSRNO";
                new Thread(() -> {
                    while (progressStatus < data.length) {
                        // Captured before progressStatus moves on, so each posted task splits its
                        // own record.
                        final int index = progressStatus;
                        handler.post(() -> {
                            // A record needs five fields. "12#3#0.5#1#7" gives KhasraNo 12,
                            // BasraNo 3, GAREA 0.5, OWNERTYPE 1, GSRNO 7. Trailing empty fields
                            // are kept, and a record with fewer fields is skipped.
                            String gData[] = data[index].split("#", -1);
                            if (gData.length < 5) return;
                            pdata[0][1] = gData[0];
                            pdata[1][1] = gData[1];
                            pdata[2][1] = gData[2];
                            pdata[3][1] = gData[3];
                            pdata[4][1] = gData[4];
                            dbHelp.InsertRecord("T_General", pdata);
                        });
                        try {
                            // Paces the posting at 400 ms per record: 50 records take about 20
                            // seconds.
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus++;
                    }
                    this.stopSelf();
                }).start();
            }
        } else {
            Toast.makeText(this, "Error To Sync Please Try After Sometimes", Toast.LENGTH_SHORT).show();
            this.stopSelf();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
