/*
 * An Emitter listener for MeetHomeActivity. It posts ProjectionStartRunnable to the top activity's
 * UI thread and ignores args; nothing is posted when ActivityStack has no top activity.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class MeetHomeConnectListener implements Emitter.Listener {
    final MeetHomeActivity meetHomeActivity;

    MeetHomeConnectListener(MeetHomeActivity meetHomeActivity) {
        this.meetHomeActivity = meetHomeActivity;
    }

    @Override
    public void call(final Object... args) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new ProjectionStartRunnable(this));
        }
    }
}
