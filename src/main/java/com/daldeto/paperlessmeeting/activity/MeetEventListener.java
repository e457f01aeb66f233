/*
 * Socket.IO listener for MeetHomeActivity. Each event it receives is handed, with its arguments,
 * to a PlayStreamRunnable posted on the UI thread of the activity currently on top of
 * ActivityStack.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class MeetEventListener implements Emitter.Listener {
    final MeetHomeActivity activity;
    MeetEventListener(MeetHomeActivity activity){
        this.activity=activity;
    }
    @Override
    public void call(final Object... args) {
        // When no activity is on top, the event is dropped and nothing runs.
        if(ActivityStack.getInstance().getTopActivity()!=null){
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new PlayStreamRunnable(this,args));
        }
    }

}
