/*
 * On click, sends the vote id at the captured index to VoteAdapter3.updateShowResult together with
 * the inverse of the switch's checked state. The clicked view must be a SwitchButton or the cast
 * throws.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

/**
 * 投票结果开关点击监听<br>
 *
 */
class  VoteSwitchOffListener implements View.OnClickListener {
	final VoteAdapter3 adapter;
	final int index;
	VoteSwitchOffListener(VoteAdapter3 adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}
	public void onClick(View v) {
		adapter.updateShowResult(adapter.items.get(index).id, !((SwitchButton) v).isChecked());
	}
}
