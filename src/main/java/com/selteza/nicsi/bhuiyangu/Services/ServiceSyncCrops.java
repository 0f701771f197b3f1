/*
 * Rebuilds the crop detail data from AllCropSync.txt. BhuiyanHelper pulls eight value lists out of
 * the file text under keys A to H, and entry i of each list forms row i of T_CropDetail.
 * T_CropKhasraDetail and T_CropDetail are emptied and their autoincrement counters reset first. A
 * background thread then posts one insert to the handler every half second and stops the service
 * when all are posted. onDestroy shows a completion toast.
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

public class ServiceSyncCrops extends Service {
    DBHelper dbHelp;
    BhuiyanHelper help;
    /**
     * Index of the next record to post; only the background thread advances it.
     */
    private int progressStatus = 0;
    /**
     * Bound to the main thread, where the service is created, so the inserts run there in posting
     * order.
     */
    Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbHelp = new DBHelper(this.getApplicationContext());
        help = new BhuiyanHelper();
        Toast.makeText(this, "Crop Detail Sync Started..", Toast.LENGTH_LONG).show();
        Insert_Crops_FromFileToTable();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Crop Detail Sync Completed..", Toast.LENGTH_LONG).show();
    }

    private void Insert_Crops_FromFileToTable() {
        MyQuery myQuery = new MyQuery(getApplicationContext());
        String dt = myQuery.ReadFromFile("AllCropSync.txt");

        // Text without key A is treated as an error: a toast shows, the service stops, and neither
        // table is touched.
        if (dt.contains("A")) {
            dbHelp.DeleteByQuery("Delete from T_CropKhasraDetail;");
            dbHelp.UpdateRecordByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_CropKhasraDetail';");

            dbHelp.DeleteByQuery("Delete from T_CropDetail;");
            dbHelp.UpdateRecordByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_CropDetail';");

            ArrayList<String> KhasraNo = help.getJsonOBjValues(dt, "A");
            ArrayList<String> BasraNo = help.getJsonOBjValues(dt, "B");
            ArrayList<String> Cseason = help.getJsonOBjValues(dt, "C");
            ArrayList<String> Cyear = help.getJsonOBjValues(dt, "D");
            ArrayList<String> CropCode = help.getJsonOBjValues(dt, "E");
            ArrayList<String> Area = help.getJsonOBjValues(dt, "F");
            ArrayList<String> Isirrigated = help.getJsonOBjValues(dt, "G");
            ArrayList<String> LAST_UPDATED_ON = help.getJsonOBjValues(dt, "H");

            // With no khasra numbers no thread starts, and both tables stay empty after the
            // deletes above.
            if (!KhasraNo.isEmpty()) {
                // Nine column/value pairs reused by every posted task; isSynch is always given "Y"
                // and the other eight come from the lists at the same index.
                String pdata[][] = new String[9][2];
                pdata[0][0] = "KhasraNo";
                pdata[1][0] = "Csrno";
                pdata[2][0] = "Cseason";
                pdata[3][0] = "Cyear";
                pdata[4][0] = "CropCode";
                pdata[5][0] = "Area";
                pdata[6][0] = "Isirrigated";
                pdata[7][0] = "isSynch";
                pdata[8][0] = "LAST_UPDATED_ON";
                new Thread(() -> {
                    while (progressStatus < KhasraNo.size()) {
                        // The posted task reads the index captured here, before the increment
                        final int index = progressStatus;
                        handler.post(() -> {
                            pdata[0][1] = KhasraNo.get(index);
                            // The B list fills the Csrno column.
                            pdata[1][1] = BasraNo.get(index);
                            pdata[2][1] = Cseason.get(index);
                            pdata[3][1] = Cyear.get(index);
                            pdata[4][1] = CropCode.get(index);
                            pdata[5][1] = Area.get(index);
                            pdata[6][1] = Isirrigated.get(index);
                            pdata[7][1] = "Y";
                            pdata[8][1] = LAST_UPDATED_ON.get(index);
                            dbHelp.InsertRecord("T_CropDetail", pdata);
                        });
                        try {
                            // Paces the posting at one record per 500 ms, so 120 records take
                            // about a minute before stopSelf runs.
                            Thread.sleep(500);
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
