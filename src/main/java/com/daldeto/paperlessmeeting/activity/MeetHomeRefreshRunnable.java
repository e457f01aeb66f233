/*
 * Runs on the UI thread and asks MeetHomeActivity to stop sharing on the server, but only while
 * its static isPushing flag is set.
 */
package com.daldeto.paperlessmeeting.activity;

class MeetHomeRefreshRunnable implements Runnable {
	final MeetHomeListener owner;
	MeetHomeRefreshRunnable(MeetHomeListener listener) {
		owner = listener;
	}
	@Override
	public void run() {
		if(MeetHomeActivity.isPushing){
			owner.activity.stopShareOnServer();
		}
	}
}
