/*
 * Re-runs SignActivity.getData on the UI thread when a sign event arrives through
 * SignSocketListener.
 */
package com.daldeto.paperlessmeeting.activity;

class SignRefreshRunnable implements Runnable {

	final SignSocketListener owner;

	SignRefreshRunnable(SignSocketListener o) {
		super();
		owner = o;
	}

	@Override
	public void run() {
		owner.activity.getData();
	}
}
