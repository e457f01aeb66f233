package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class VotedDetailClickListener2 implements View.OnClickListener {
	final VotedDetailActivity activity;

	VotedDetailClickListener2(VotedDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each click revokes the vote through the activity.
	 */
	public void onClick(View view) {
		this.activity.revokeVote();
	}
}
