/*
 * Button handler that calls the notes activity's email method and then dismisses the dialog it was
 * created with.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.view.View;

class NotesEmailListener implements View.OnClickListener {
	final NotesActivity owner;
	final AlertDialog dialog;

	NotesEmailListener(final NotesActivity owner, final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.email();
		dialog.dismiss();
	}
}
