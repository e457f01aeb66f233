/*
 * Click handler that closes the custom vote screen by finishing the activity it was created with.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class CustomVoteCloseListener implements View.OnClickListener {
	final CustomVoteActivity activity;

	CustomVoteCloseListener(final CustomVoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
