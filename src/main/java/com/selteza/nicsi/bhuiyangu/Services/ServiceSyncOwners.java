/*
 * Rebuilds T_OwnerMaster from AllOwnerSync.txt. BhuiyanHelper pulls eight value lists out of the
 * text under keys A to H, and entry i of every list becomes one row. The table is emptied and its
 * autoincrement counter reset. A background thread then posts one insert to the handler every 400
 * ms and stops the service after posting the last one. onDestroy shows a completion toast.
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

import java.util.ArrayList;

public class ServiceSyncOwners extends Service {
    DBHelper dbHelp;
    BhuiyanHelper help;
    /**
     * Position of the next owner record to post, advanced only by the background thread after each
     * post.
     */
    private int progressStatus = 0;
    /**
     * Created with the service on the main thread, so the posted inserts run there one after
     * another.
     */
    Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbHelp = new DBHelper(this.getApplicationContext());
        help = new BhuiyanHelper();
        Toast.makeText(this, "Owner Master Sync Started..", Toast.LENGTH_LONG).show();
        Insert_Owners_FromFileToTable();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Owner Master Sync Completed..", Toast.LENGTH_LONG).show();
    }

    private void Insert_Owners_FromFileToTable() {
        MyQuery myQuery = new MyQuery(getApplicationContext());
        String dt = myQuery.ReadFromFile("AllOwnerSync.txt");
        // Text without key A is treated as an error: a toast shows, the service stops, and the
        // table is left unchanged.
        if (dt.contains("A")) {
            dbHelp.DeleteByQuery("Delete from T_OwnerMaster;");
            dbHelp.UpdateRecordByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_OwnerMaster';");

            ArrayList<String> OwnerDetails = help.getJsonOBjValues(dt, "A");
            ArrayList<String> Area = help.getJsonOBjValues(dt, "B");
            ArrayList<String> LANDTYPE = help.getJsonOBjValues(dt, "C");
            ArrayList<String> OWNERTYPE = help.getJsonOBjValues(dt, "D");
            ArrayList<String> OID = help.getJsonOBjValues(dt, "E");
            ArrayList<String> KhasraNo = help.getJsonOBjValues(dt, "F");
            ArrayList<String> BasraNo = help.getJsonOBjValues(dt, "G");
            ArrayList<String> LAST_UPDATED_ON = help.getJsonOBjValues(dt, "H");

            // No owner entries means no thread and no inserts, although the table has already been
            // emptied.
            if (OwnerDetails.size() > 0) {
                // One array of column/value pairs reused by each posted task. Each task sets all
                // nine values just before its insert, so nothing carries over from the previous
                // row.
                String pdata[][] = new String[9][2];
                pdata[0][0] = "OwnerDetails";
                pdata[1][0] = "Area";
                pdata[2][0] = "LANDTYPE";
                pdata[3][0] = "OWNERTYPE";
                pdata[4][0] = "OID";
                pdata[5][0] = "KhasraNo";
                pdata[6][0] = "BasraNo";
                pdata[7][0] = "isSynch";
                pdata[8][0] = "GSRNO";
                new Thread(() -> {
                    while (progressStatus < OwnerDetails.size()) {
                        // Captured before the increment, so the posted task reads this record's
                        // index and not a later one.
                        final int idx = progressStatus;
                        handler.post(() -> {
                            pdata[0][1] = OwnerDetails.get(idx);
                            pdata[1][1] = Area.get(idx);
                            pdata[2][1] = LANDTYPE.get(idx);
                            pdata[3][1] = OWNERTYPE.get(idx);
                            pdata[4][1] = OID.get(idx);
                            pdata[5][1] = KhasraNo.get(idx);
                            pdata[6][1] = BasraNo.get(idx);
                            pdata[7][1] = "Y";
                            // The H list, LAST_UPDATED_ON, is written to the GSRNO column.
                            pdata[8][1] = LAST_UPDATED_ON.get(idx);
                            dbHelp.InsertRecord("T_OwnerMaster", pdata);
                        });
                        try {
                            // At 400 ms per record, 150 records take about a minute to post.
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus++;
                    }
                    // The completion toast in onDestroy follows this call.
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
