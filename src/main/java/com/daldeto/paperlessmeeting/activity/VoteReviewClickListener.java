/*
 * Dialog button handler that calls CustomVoteActivity.submitVote with "review" when action is 0
 * and with "reject" for any other value.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class VoteReviewClickListener implements DialogInterface.OnClickListener {
	final int action;
	final CustomVoteActivity activity;

	VoteReviewClickListener(CustomVoteActivity a, int action) {
		activity = a;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.submitVote(action == 0 ? "review" : "reject");
	}
}
