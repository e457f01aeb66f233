/*
 * Forwards a socket event's arguments to VotedDetailSocketRunnable on the UI thread of the top
 * activity in ActivityStack. When there is no top activity, the event is dropped.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class VotedDetailSocketListener implements Emitter.Listener {
    final VotedDetailActivity activity;

    VotedDetailSocketListener(VotedDetailActivity votedDetailActivity) {
        activity = votedDetailActivity;
    }

    @Override
    public void call(Object... objArr) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new VotedDetailSocketRunnable(this, objArr));
        }
    }
}
