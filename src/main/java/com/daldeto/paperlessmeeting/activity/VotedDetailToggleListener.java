/*
 * Toggles the common-phrase list: a visible list is hidden. A hidden list opens only when tipList
 * has entries; otherwise a toast says there are none.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class VotedDetailToggleListener implements View.OnClickListener {
	final VotedDetailActivity activity;

	VotedDetailToggleListener(VotedDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.phraseList.getVisibility() == View.VISIBLE) {
			this.activity.phraseList.setVisibility(View.GONE);
			return;
		}
		if (this.activity.tipList.size() <= 0) {
			this.activity.showToast("当前无常用语");
			return;
		}
		this.activity.phraseList.setVisibility(View.VISIBLE);
	}
}
