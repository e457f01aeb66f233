/*
 * Socket listener for pushed votes. It captures the current top activity and passes it, along with
 * the args, to a VoteRunnable on that activity's UI thread, so the runnable can refresh the list
 * if that activity is the vote list.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

/**
 * 推送最新投票
 */
class VoteCallback implements Emitter.Listener {
    final SocketApplication application;

    VoteCallback(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void call(Object... args) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(new VoteRunnable(this, args, activity));
        }
    }
}
