/*
 * Socket.IO emitter listener that moves to the UI thread by posting an EnterMtCloseRunnable
 * through the top activity's runOnUiThread.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class EnterMtConnectListener implements Emitter.Listener {

	final EnterMtActivity activity;
	
	EnterMtConnectListener(EnterMtActivity a) {
		super();
		activity = a;
	}
	
	@Override
	public void call(Object... args) {
		
		// With no activity on the stack, the event is dropped.
		if (ActivityStack.getInstance().getTopActivity() != null) {
			ActivityStack.getInstance().getTopActivity().runOnUiThread(new EnterMtCloseRunnable(this));
		}
		
	}

}
