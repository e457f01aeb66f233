/*
 * An Emitter listener for EnterMtActivity. It posts LoginDisconnectedTask to the top activity's UI
 * thread, since emitter callbacks can arrive off the main thread, and it ignores args.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class EnterMtDisconnectListener implements Emitter.Listener {
    final EnterMtActivity enterMtActivity;

    EnterMtDisconnectListener(EnterMtActivity enterMtActivity) {
        this.enterMtActivity = enterMtActivity;
    }

    @Override
    public void call(final Object... args) {
        // If there is no top activity, nothing is posted and the event is lost.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new LoginDisconnectedTask(this));
        }
    }
}
