/*
 * Socket listener for the meeting-closed event. Each event posts a CloseMeetingRunnable to the top
 * activity's UI thread, so the notice is shown there. With no activity on the stack, the event is
 * dropped.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

/**
 * 关闭会议
 */
class CloseMeetingCallback implements Emitter.Listener {
    final SocketApplication application;
    
    CloseMeetingCallback(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void call(Object... args) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(activity != null) {
            activity.runOnUiThread(new CloseMeetingRunnable(this));
        }
    }
}
