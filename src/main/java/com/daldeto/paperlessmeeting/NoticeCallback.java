/*
 * Socket listener for pushed notices. It forwards itself and the event args to a NoticeRunnable on
 * the top activity's UI thread, where the text is read and the dialog is shown. The notice is
 * dropped when no activity is on top.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

/**
 * 推送最新通知
 */
class NoticeCallback implements Emitter.Listener {
    final SocketApplication application;

    NoticeCallback(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void call(Object... args) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new NoticeRunnable(this, args));
        }
    }
}
