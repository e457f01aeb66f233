/*
 * Handles a dialog button for PlayVedioActivity by closing the dialog and putting the player
 * screen into its stopped display state.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

import com.daldeto.paperlessmeeting.R;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final PlayVedioActivity activity;
	DismissDialogListener(PlayVedioActivity playVedioActivity) {
		activity = playVedioActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The playing flag is cleared and the button is reset to the play image together, so the
		// flag and the icon agree.
		activity.playing = false;
		activity.playButton.setImageResource(R.drawable.bkg_button_play);
	}
}
