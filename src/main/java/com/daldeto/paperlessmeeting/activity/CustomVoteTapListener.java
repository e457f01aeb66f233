/*
 * Click listener that hands the tap to the owning CustomVoteActivity's cancelVote.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class CustomVoteTapListener implements View.OnClickListener {
	final CustomVoteActivity activity;

	CustomVoteTapListener(CustomVoteActivity customVoteActivity) {
		activity = customVoteActivity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelVote();
	}
}
