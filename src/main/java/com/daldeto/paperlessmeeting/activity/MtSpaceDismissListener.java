/*
 * Dialog click handler whose onClick is empty, so a click takes no action on MtSpaceActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MtSpaceDismissListener implements DialogInterface.OnClickListener {
	final MtSpaceActivity activity;

	MtSpaceDismissListener(MtSpaceActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {}
}
