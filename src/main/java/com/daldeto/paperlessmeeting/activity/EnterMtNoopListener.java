/*
 * Emitter listener that ignores every event and its arguments; the stored activity is never
 * touched.
 */
package com.daldeto.paperlessmeeting.activity;

import io.socket.emitter.Emitter;

class EnterMtNoopListener implements Emitter.Listener {

	final EnterMtActivity activity;
	
	EnterMtNoopListener(EnterMtActivity a) {
		activity = a;
	}
	
	@Override
	public void call(Object... args) {
		
	}
	
}
