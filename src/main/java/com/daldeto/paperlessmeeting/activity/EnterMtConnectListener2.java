/*
 * An Emitter listener for EnterMtActivity. Emitter callbacks can arrive off the main thread, so it
 * posts LoginConnectedTask to the top activity's UI thread and ignores args.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class EnterMtConnectListener2 implements Emitter.Listener {
    final EnterMtActivity enterMtActivity;

    EnterMtConnectListener2(EnterMtActivity enterMtActivity) {
        this.enterMtActivity = enterMtActivity;
    }

    @Override
    public void call(Object... args) {
        // If ActivityStack has no top activity, the event is dropped.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new LoginConnectedTask(this));
        }
    }
}
