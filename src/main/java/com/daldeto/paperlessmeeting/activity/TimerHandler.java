/*
 * For each message with what 0, adds 1000 ms to MeetHomeActivity.elapsedMillis and refreshes its
 * timer text; other codes are ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 计时
*/
class TimerHandler extends Handler {
	final MeetHomeActivity activity;
	TimerHandler(MeetHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.elapsedMillis += 1000;
			activity.updateTimerText();
		}
	}
	
}
