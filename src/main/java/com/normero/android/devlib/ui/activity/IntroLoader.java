/*
 * Posts one empty message to the splash activity's handler and then stops the message loop of the
 * thread it runs on, so that looper runs no further tasks after this one.
 */
package com.normero.android.devlib.ui.activity;

import android.os.Looper;

/**
 * Runs on the intro_bg thread and reports the preparation as done (message 1), so the splash
 * navigates once its pages have played (message 16).
 */
class IntroLoader implements Runnable {
	final SplashActivity activity;

	IntroLoader(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
		// The intro_bg thread has no further work.
		Looper.myLooper().quit();
	}
}
