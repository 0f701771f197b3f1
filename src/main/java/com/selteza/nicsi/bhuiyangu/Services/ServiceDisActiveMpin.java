/*
 * Deletes every row of T_Login when started, then stops itself straight away. When the service is
 * destroyed, a toast tells the user that the user ID or password has changed and that another must
 * be used.
 */
package com.selteza.nicsi.bhuiyangu.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

public class ServiceDisActiveMpin extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DBHelper dbhelp = new DBHelper(getApplicationContext());
        String query = "Delete from T_Login";
        dbhelp.DeleteByQuery(query);
        Log.d("ServiceDisActiveMpin", " Service Start");
        // Stopping inside onStartCommand limits the service to this one delete; onDestroy then
        // shows the toast.
        this.stopSelf();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ServiceDisActiveMpin", "Service END");
        Toast.makeText(this, "USERID / PASSWORD Changed please try another USERID / PASSWORD", Toast.LENGTH_SHORT).show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
