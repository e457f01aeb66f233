/*
 * Runs on the UI thread after EnterMtDisconnectListener posts it. It logs under the tag "socket"
 * and shows a short toast on the activity that is on top when it runs.
 */
package com.daldeto.paperlessmeeting.activity;

import android.util.Log;

import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class LoginDisconnectedTask implements Runnable {
    final EnterMtDisconnectListener disconnectListener;

    LoginDisconnectedTask(EnterMtDisconnectListener disconnectListener) {
        this.disconnectListener = disconnectListener;
    }

    @Override
    public void run() {
        Log.i("socket", "登录页已断开");
        // The top activity is fetched at run time, which may differ from the one that was on top
        // when the task was posted.
        Toaster.showShort(ActivityStack.getInstance().getTopActivity(), "断开");
    }
}
