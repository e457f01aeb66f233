/*
 * Runs on a worker thread started by Toaster.showShort; it only hands a ShortToastTask, holding
 * this message and context, to the main-thread handler.
 */
package com.normero.android.util;

import android.content.Context;

class ShortToastPoster implements Runnable {

	final String message;
	final Context context;

	ShortToastPoster(String message, Context context) {
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		// The handler is on the main looper, so the task touches the toast's views on the UI
		// thread.
		Toaster.handler.post(new ShortToastTask(this));
	}

}
