/*
 * An Emitter listener for MeetHomeActivity. It moves the event onto the top activity's UI thread
 * by posting ScreenShareStartTask, and ignores args.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class MeetHomeShareListener implements Emitter.Listener {
    final MeetHomeActivity meetHomeActivity;

    MeetHomeShareListener(MeetHomeActivity meetHomeActivity) {
        this.meetHomeActivity = meetHomeActivity;
    }

    @Override
    public void call(final Object... args) {
        // If no activity is on top, the share event is dropped.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new ScreenShareStartTask(this));
        }
    }
}
