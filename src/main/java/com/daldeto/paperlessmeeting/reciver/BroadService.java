/*
 * A started, not bound, service whose lifetime bounds the receiver. onCreate registers one
 * WpsEventReceiver for six editor broadcast actions, and onDestroy unregisters it.
 */
package com.daldeto.paperlessmeeting.reciver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Started by the file screens while a document may be open in WPS: listens for the WPS save,
 * close and key broadcasts through WpsEventReceiver for as long as it runs.
 */
public class BroadService extends Service {

    WpsEventReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; only starting and stopping the service control it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so repeated starts do not register the receiver
        // twice.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kingsoft.writer.back.key.down");
        filter.addAction("cn.wps.moffice.file.close");
        filter.addAction("com.kingsoft.writer.home.key.down");
        filter.addAction("cn.wps.moffice.broadcast.AfterClosed");
        filter.addAction("cn.wps.moffice.file.save");
        filter.addAction("cn.wps.moffice.broadcast.AfterSaved");
        receiver = new WpsEventReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
