/*
 * Forwards each socket event's arguments to the UI thread of the top activity as a
 * ChatMessageRunnable; with no top activity the event is dropped.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class MeetHomeSocketListener implements Emitter.Listener {

	final MeetHomeActivity activity;

	MeetHomeSocketListener(MeetHomeActivity a) {
		super();
		activity = a;
	}

	@Override
	public void call(Object... args) {
		if (ActivityStack.getInstance().getTopActivity() != null) {

			ActivityStack.getInstance().getTopActivity()
					.runOnUiThread(new ChatMessageRunnable(this, args));
		}
	}

}
