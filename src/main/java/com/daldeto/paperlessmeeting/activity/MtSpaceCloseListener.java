/*
 * Dialog click handler that finishes the owning MtSpaceActivity whichever button is pressed.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MtSpaceCloseListener implements DialogInterface.OnClickListener {
	final MtSpaceActivity activity;

	MtSpaceCloseListener(MtSpaceActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
