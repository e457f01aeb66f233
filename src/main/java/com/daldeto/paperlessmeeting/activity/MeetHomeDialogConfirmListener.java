/*
 * Confirm handler for a meeting home dialog. It checks the two static flags separately, so pushing
 * and projecting can both be stopped in one click.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeDialogConfirmListener implements DialogInterface.OnClickListener {

	final MeetHomeActivity activity;

	MeetHomeDialogConfirmListener(MeetHomeActivity me) {
		super();
		this.activity = me;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (MeetHomeActivity.isPushing) {
			activity.stopShareOnServer();
		}
		if (MeetHomeActivity.isProjecting) {
			activity.sendOperation(2);
		}
	}
}
