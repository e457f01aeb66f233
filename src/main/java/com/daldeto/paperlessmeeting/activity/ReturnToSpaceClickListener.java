/*
 * Dialog button handler for MeetHomeActivity. In order, it dismisses the float menu, releases the
 * activity's resources, opens MtSpaceActivity and finishes the home screen.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ReturnToSpaceClickListener implements
		DialogInterface.OnClickListener {
	final MeetHomeActivity activity;

	ReturnToSpaceClickListener(MeetHomeActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.dismissFloatMenu();

		activity.releaseResources();

		Intent intent = new Intent();
		intent.setClass(activity.me, MtSpaceActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
