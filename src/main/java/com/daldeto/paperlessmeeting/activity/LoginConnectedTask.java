/*
 * Runs on the UI thread after EnterMtConnectListener2 posts it. It logs under the tag "socket" and
 * shows a short toast on whichever activity is on top at that moment.
 */
package com.daldeto.paperlessmeeting.activity;

import android.util.Log;

import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class LoginConnectedTask implements Runnable {
    final EnterMtConnectListener2 connectListener;

    LoginConnectedTask(EnterMtConnectListener2 connectListener2) {
        connectListener = connectListener2;
    }

    @Override
    public void run() {
        Log.i("socket", "登录页已连接");
        // The top activity is looked up again when the task runs, not when it was posted.
        Toaster.showShort(ActivityStack.getInstance().getTopActivity(), "已连接");
    }
}
