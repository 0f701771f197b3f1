/*
 * Reloads T_Tehsil from TehsilMastersSync.txt, with records separated by '$' and fields by '#'.
 * The table is emptied and its autoincrement counter reset. A background thread then posts one
 * record to the handler every 200 ms and stops the service after the last post. onDestroy clears
 * the Tehsil_Sync flag in the VERIFY_MASTER_SYNC preferences and shows a completion toast.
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

public class ServiceTehsilMaster extends Service {
    DBHelper dbhelp;
    /**
     * Created with the service on the main thread, so the inserts run there one at a time.
     */
    Handler handler = new Handler();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbhelp = new DBHelper(this);
        Toast.makeText(this, "Tehsil Master Sync Started..", Toast.LENGTH_LONG).show();
        Insert_Masters_FromFileToTable();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSharedPreferences("VERIFY_MASTER_SYNC", MODE_PRIVATE).edit().putBoolean("Tehsil_Sync", false).apply();
        Toast.makeText(this, "Tehsil Sync Completed", Toast.LENGTH_LONG).show();
    }
    private void Insert_Masters_FromFileToTable() {
        MyQuery myQuery = new MyQuery(getApplicationContext());
        String fileData = myQuery.ReadFromFile("TehsilMastersSync.txt");

        // Without '#' there is no record, so only an error toast shows and the table keeps its
        // rows.
        if (fileData.contains("#")) {
            String item[] = fileData.split("\\$");
            // Three column/value pairs reused by every insert. The loop below fills them in column
            // order, so field 0 is TehsilName, field 1 TehsilNo and field 2 DistNo.
            String vals[][] = new String[3][2];
            vals[0][0] = "TehsilName";
            vals[1][0] = "TehsilNo";
            vals[2][0] = "DistNo";
            if (item.length > 0) {
                dbhelp.DeleteByQuery("Delete from T_Tehsil;");
                dbhelp.UpdateRecordByQuery("Update SQLITE_SEQUENCE set seq=0 WHERE NAME = 'T_Tehsil';");
            }
            new Thread(() -> {
                for (int i = 0; i < item.length; i++) {
                    // Copy of the loop index, since the lambda can capture only an effectively
                    // final value.
                    int finalI = i;
                    handler.post(() -> {
                        Log.d("Progress", finalI + " - " + item.length);
                        String inserItem[] = item[finalI].split("#", -1);
                        // Copies the first three fields. Extra fields are ignored; records with
                        // fewer are skipped, and a trailing empty field is kept as empty.
                        if (inserItem.length < vals.length) {
                            return;
                        }
                        for (int i1 = 0; i1 < vals.length; i1++) {
                            vals[i1][1] = inserItem[i1];
                        }
                        dbhelp.InsertRecord("T_Tehsil", vals);
                    });
                    try {
                        // At 200 ms per record, 300 tehsils take about a minute to post.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                stopSelf();
            }).start();

        } else {
            Toast.makeText(this, "Error To Sync Tehsil Please Try After Sometimes", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
