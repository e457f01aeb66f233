/*
 * When it receives a message, shows the ChooseActivity progress dialog with a "entering system"
 * text and then calls register(0) on that activity. The message's contents are ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 描述：登录过程handler
 */
class LoginProgressHandler extends Handler {

    private final ChooseActivity activity;

    LoginProgressHandler(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressDialog.setMessage("正在进入系统，请稍候。。。");
        activity.progressDialog.show();
        // The dialog is shown before register runs, so it is already on screen while registration
        // proceeds.
        activity.register(0);

        super.handleMessage(msg);
    }
}
