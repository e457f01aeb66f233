/*
 * Listens for a Socket.IO event and moves the work to the UI thread of the current top activity.
 * There, ScreenShareRunnable reports to the server if a projection is running.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

//event response
class MeetHomeCallback implements Emitter.Listener {
	final MeetHomeActivity activity;
	MeetHomeCallback(MeetHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void call(Object... args) {
		// With no activity on the stack there is no UI thread to post to, so the event is dropped.
		// The event arguments are not used.
		if (ActivityStack.getInstance().getTopActivity() != null) {
			ActivityStack.getInstance().getTopActivity().runOnUiThread(new ScreenShareRunnable(this));
		}
	}
}
