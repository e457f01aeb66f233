/*
 * Button handler that only dismisses the dialog it was created with and leaves the note untouched.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.view.View;

class NotesDialogDismissListener implements View.OnClickListener {
	final NotesActivity owner;
	final AlertDialog dialog;

	NotesDialogDismissListener(final NotesActivity owner, final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
