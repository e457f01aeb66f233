/*
 * Dialog button handler that leaves the meeting home screen: it closes the floating menu and
 * releases resources before finishing the activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeExitListener implements DialogInterface.OnClickListener {

	final MeetHomeActivity activity;
	
	MeetHomeExitListener(MeetHomeActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.dismissFloatMenu();
		activity.releaseResources();
        activity.finish();
		
	}
	
}
