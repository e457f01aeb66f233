/*
 * On click, sends the vote id at the captured index to VoteAdapter3.updateVoteStatus together with
 * the switch's checked state, not inverted. The clicked view must be a SwitchButton or the cast
 * throws.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

/**
 * 投票开关点击监听<br>
 *
 */
class  VoteSwitchOnListener implements View.OnClickListener {
	final VoteAdapter3 adapter;
	final int index;
	VoteSwitchOnListener(VoteAdapter3 adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}
	public void onClick(View v) {
		adapter.updateVoteStatus(adapter.items.get(index).id, ((SwitchButton) v).isChecked());
	}
}
