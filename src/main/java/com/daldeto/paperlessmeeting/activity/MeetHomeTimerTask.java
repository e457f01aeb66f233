/*
 * Each run sends an empty message with what 0 to the activity's mHandler, so the tick is handled
 * on that handler's thread.
 */
package com.daldeto.paperlessmeeting.activity;

import java.util.TimerTask;

/**
 * Sends the meeting timer's tick (what 0) to MeetHomeActivity's TimerHandler.
 */
class MeetHomeTimerTask extends TimerTask {
	final MeetHomeActivity activity;
	MeetHomeTimerTask(MeetHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.mHandler.sendEmptyMessage(0);
	}
}
