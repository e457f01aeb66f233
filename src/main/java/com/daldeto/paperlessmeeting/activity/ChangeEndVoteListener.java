/*
 * Listens for the socket's change_end_vote event and, when ActivityStack has a top activity,
 * passes the event arguments to a DataCheckRunnable on that activity's UI thread.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class ChangeEndVoteListener implements Emitter.Listener {
    final CustomVoteActivity activity;
    ChangeEndVoteListener(CustomVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... arg0) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new DataCheckRunnable(this, arg0));
        }
    }
}
