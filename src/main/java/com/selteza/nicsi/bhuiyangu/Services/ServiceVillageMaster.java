/*
 * Reloads T_Village from VilageMastersSync.txt, with records separated by '$' and fields by '#'.
 * The table is emptied and its autoincrement counter reset. A background thread then posts every
 * record to the handler with no pause and stops the service after the last post. onDestroy clears
 * the Village_Sync flag in the VERIFY_MASTER_SYNC preferences and shows a completion toast.
 */
package com.selteza.nicsi.bhuiyangu.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.MyQuery;

public class ServiceVillageMaster extends Service {
    DBHelper dbHelp;
    BhuiyanHelper help;
    /**
     * Bound to the main thread, where the service is created, so every insert runs there in
     * posting order.
     */
    Handler handler = new Handler();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbHelp = new DBHelper(this.getApplicationContext());
        help = new BhuiyanHelper();
        Toast.makeText(this,"Village Masters Sync Started..",Toast.LENGTH_LONG).show();
        Insert_Masters_FromFileToTable();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSharedPreferences("VERIFY_MASTER_SYNC", MODE_PRIVATE).edit().putBoolean("Village_Sync", false).apply();
        Toast.makeText(this,"Village Masters Sync Completed..",Toast.LENGTH_LONG).show();
    }
    private void Insert_Masters_FromFileToTable() {
        MyQuery myQuery = new MyQuery(getApplicationContext());
        String dt = myQuery.ReadFromFile("VilageMastersSync.txt");
        // Without '#' there is no record, so an error toast shows and T_Village keeps its rows.
        if (dt.contains("#")) {
            String villages[] = dt.split("\\$");
            // Five column/value pairs shared by all posted tasks, with field i of a record going
            // to column i. "Name#4#2#1#3" gives villcdname Name, vsrno 4, halka 2, tehsilno 1 and
            // distno 3.
            String vals[][] = new String[5][2];
            vals[0][0] = "villcdname";
            vals[1][0] = "vsrno";
            vals[2][0] = "halka";
            vals[3][0] = "tehsilno";
            vals[4][0] = "distno";
            if (villages.length > 0) {
                dbHelp.DeleteByQuery("Delete from T_Village;");
                dbHelp.DeleteByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_Village';");
            }

            new Thread(() -> {

                for (int i = 0; i < villages.length; i++) {
                    // Effectively final copy of the index for the lambda.
                    int finalI = i;
                    handler.post(() -> {
                        Log.d("Progress", finalI + " - " + villages.length);
                        String inserItem[] = villages[finalI].split("#", -1);
                        // Needs at least five fields per record. A trailing empty field is kept;
                        // a record with fewer fields is skipped.
                        if (inserItem.length < vals.length) {
                            return;
                        }
                        for (int i1 = 0; i1 < vals.length; i1++) {
                            vals[i1][1] = inserItem[i1];
                        }
                        dbHelp.InsertRecord("T_Village", vals);
                    });
                    try {
                        // A zero-length sleep adds no delay, so all records are queued on the
                        // handler almost at once.
                        Thread.sleep(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                this.stopSelf();
            }).start();

        } else {
            Toast.makeText(this, "Error To Sync Village Please Try After Sometimes", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
