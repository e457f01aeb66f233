/*
 * Socket.IO listener that ignores its arguments and, when ActivityStack has a top activity, posts
 * an EnterMtOpenRunnable to that activity's UI thread; with no top activity the event is dropped.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

/**
 * socket监听
*/
class EnterMtSocketListener implements io.socket.emitter.Emitter.Listener {
	final EnterMtActivity activity;
	EnterMtSocketListener(EnterMtActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void call(Object... args) {
		
		if (ActivityStack.getInstance().getTopActivity() != null) {
			ActivityStack.getInstance().getTopActivity().runOnUiThread(new EnterMtOpenRunnable(this));

		}
	}
}
