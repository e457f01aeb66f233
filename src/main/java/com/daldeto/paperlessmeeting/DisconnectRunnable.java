/*
 * Runs on the UI thread. It logs the disconnect and shows a short toast over whichever activity is
 * on top when it runs, which need not be the one that posted it.
 */
package com.daldeto.paperlessmeeting;

import android.util.Log;

import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

/**
 * 连接已断开
 */
class DisconnectRunnable implements Runnable {
    final DisconnectCallback callback;
    
    DisconnectRunnable(DisconnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i("socket", "首页已断开");
        Toaster.showShort(ActivityStack.getInstance().getTopActivity(), "断开");
    }
}
