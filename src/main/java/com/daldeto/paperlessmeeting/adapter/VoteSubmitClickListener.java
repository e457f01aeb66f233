package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

/**
 * 投屏按钮点击监听<br>
 *
 */
class  VoteSubmitClickListener implements View.OnClickListener {
	final VoteAdapter2 adapter;
	final int index;
	VoteSubmitClickListener(VoteAdapter2 adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}
	/**
	 * Projects to the screen the vote at the row position captured when the view was bound.
	 */
	public void onClick(View v) {
		adapter.projectVoteToScreen(index);
	}
}
