/*
 * Click listener for a vote switch that sends the item's id with the opposite of the switch's
 * checked state to VoteAdapter3.updateVoteType.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

class VoteSwitchListener implements View.OnClickListener {
	final VoteAdapter3 owner;
	final int position;
	VoteSwitchListener(VoteAdapter3 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean checked = (((SwitchButton) v).isChecked());
		// The item's id is passed rather than its position, and the value sent is the negation of
		// isChecked as read after the click.
		owner.updateVoteType(owner.items.get(position).id, !checked);
	}
}
