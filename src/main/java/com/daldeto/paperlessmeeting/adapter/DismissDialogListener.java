/*
 * Closes the given AlertDialog on click; SignListAdapter attaches it to the pending-agenda hint's
 * confirm button.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final AlertDialog dialog;
	final SignListAdapter owner;

	DismissDialogListener(SignListAdapter owner, final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
