/*
 * Negative-button handler for a meeting home dialog; its onClick does nothing, so no sharing or
 * projection is stopped.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeDialogCancelListener implements DialogInterface.OnClickListener {

	final MeetHomeActivity activity;

	MeetHomeDialogCancelListener(MeetHomeActivity me) {
		super();
		this.activity = me;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
