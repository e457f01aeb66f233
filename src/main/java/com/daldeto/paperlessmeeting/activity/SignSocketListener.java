/*
 * Posts a SignRefreshRunnable to the top activity's UI thread for each socket event, ignoring the
 * event arguments; nothing happens when no activity is on top.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class SignSocketListener implements Emitter.Listener {

	final SignActivity activity;

	SignSocketListener(SignActivity a) {
		super();
		activity = a;
	}

	@Override
	public void call(Object... args) {
		if (ActivityStack.getInstance().getTopActivity() != null) {

			ActivityStack.getInstance().getTopActivity()
					.runOnUiThread(new SignRefreshRunnable(this));
		}
	}

}
