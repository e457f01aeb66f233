/*
 * Listens for a Socket.IO event and posts MeetHomeRefreshRunnable to the top activity's UI thread,
 * which stops a server-side share while one is being pushed.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

//event response
class MeetHomeListener implements Emitter.Listener {
	final MeetHomeActivity activity;
	MeetHomeListener(MeetHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void call(Object... args) {
		// The event arguments are ignored, and the event is dropped when no activity is on the
		// stack.
		if (ActivityStack.getInstance().getTopActivity() != null) {
			ActivityStack.getInstance().getTopActivity().runOnUiThread(new MeetHomeRefreshRunnable(this));
		}
	}
}
