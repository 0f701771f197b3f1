/*
 * Reloads the district table from DistMastersSync.txt, whose records are separated by '$' and
 * whose fields are separated by '#'. onStartCommand reads the file, empties T_Districts and resets
 * its autoincrement counter. A background thread then posts one insert per record to the handler
 * and stops the service once every record is posted. onDestroy clears the Dist_Sync flag in the
 * VERIFY_MASTER_SYNC preferences and shows a completion toast.
 */
package com.selteza.nicsi.bhuiyangu.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.MyQuery;

public class ServiceDistMaster extends Service {
    DBHelper dbhelp;
    /**
     * The handler is created with the service on the main thread, so every posted insert runs
     * there, one at a time.
     */
    Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbhelp = new DBHelper(this);
        Toast.makeText(this, "Dist Master Sync Started..", Toast.LENGTH_LONG).show();
        Insert_Masters_FromFileToTable();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSharedPreferences("VERIFY_MASTER_SYNC", MODE_PRIVATE).edit().putBoolean("Dist_Sync", false).apply();
        Toast.makeText(this, "District Sync Completed", Toast.LENGTH_LONG).show();
    }

    private void Insert_Masters_FromFileToTable() {
        MyQuery myQuery = new MyQuery(getApplicationContext());
        String fileData = myQuery.ReadFromFile("DistMastersSync.txt");

        // With no '#' the file holds no usable record, so the table is left as it is and only an
        // error toast shows.
        if (fileData.contains("#")) {
            String item[] = fileData.split("\\$");
            // Column-name/value pairs for InsertRecord, with one array reused by every posted
            // task. Each task overwrites both values just before its own insert, and the tasks run
            // in turn on one thread.
            String vals[][] = new String[2][2];
            vals[0][0] = "DistId";
            vals[1][0] = "DistName";
            if (item.length > 0) {
                dbhelp.DeleteByQuery("Delete from T_Districts;");
                dbhelp.UpdateRecordByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_Districts';");
            }
            new Thread(() -> {
                for (int i = 0; i < item.length; i++) {
                    int finalI = i;
                    // Inserts run on the handler's thread, one record per posted task
                    handler.post(() -> {
                        Log.d("Progress", finalI + " - " + item.length);
                        // Each record needs at least two fields. "12#Name" gives DistId 12 and
                        // DistName "Name"; extra fields are ignored, and a record with fewer is skipped.
                        String inserItem[] = item[finalI].split("#", -1);
                        if (inserItem.length < vals.length) {
                            return;
                        }
                        vals[0][1] = inserItem[0];
                        vals[1][1] = inserItem[1];
                        dbhelp.InsertRecord("T_Districts", vals);
                    });
                }
                stopSelf();
            }).start();

        } else {
            Toast.makeText(this, "Error To Sync Dist Please Try After Sometimes", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
