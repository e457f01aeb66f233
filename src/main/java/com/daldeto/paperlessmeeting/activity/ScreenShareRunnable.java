/*
 * Runs on the UI thread and sends operation 2 through MeetHomeActivity, but only while its static
 * isProjecting flag is true; otherwise it does nothing.
 */
package com.daldeto.paperlessmeeting.activity;

class ScreenShareRunnable implements Runnable {
	final MeetHomeCallback owner;
	ScreenShareRunnable(MeetHomeCallback meetHomeCallback) {
		owner = meetHomeCallback;
	}
	@Override
	public void run() {
		if(MeetHomeActivity.isProjecting){
			owner.activity.sendOperation(2);
		}
	}
}
