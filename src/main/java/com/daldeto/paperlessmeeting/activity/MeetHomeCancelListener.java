/*
 * Dialog click handler that does nothing for any button; the activity reference is only stored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeCancelListener implements DialogInterface.OnClickListener {

	final MeetHomeActivity activity;
	
	MeetHomeCancelListener(MeetHomeActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
