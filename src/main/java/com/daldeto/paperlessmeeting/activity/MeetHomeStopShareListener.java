/*
 * An Emitter listener for MeetHomeActivity. It posts ScreenShareStopTask to the UI thread of the
 * current top activity, and ignores args.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class MeetHomeStopShareListener implements Emitter.Listener {
    final MeetHomeActivity meetHomeActivity;

    MeetHomeStopShareListener(MeetHomeActivity meetHomeActivity) {
        this.meetHomeActivity = meetHomeActivity;
    }

    @Override
    public void call(final Object... args) {
        // Without a top activity, the stop event is dropped.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new ScreenShareStopTask(this));
        }
    }
}
