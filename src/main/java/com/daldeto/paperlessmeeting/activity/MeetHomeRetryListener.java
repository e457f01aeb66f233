/*
 * Dialog button handler that, whichever button is pressed, only asks MeetHomeActivity to show its
 * exit confirmation dialog.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeRetryListener implements DialogInterface.OnClickListener {

	final MeetHomeActivity activity;
	
	MeetHomeRetryListener(MeetHomeActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showExitConfirmDialog();
	}
	
}
