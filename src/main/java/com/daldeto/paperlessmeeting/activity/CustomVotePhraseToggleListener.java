/*
 * Toggles the common-phrase list on the custom vote screen. A visible list is hidden, and a hidden
 * list is shown only when phrases exist; otherwise a toast says there are none.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class CustomVotePhraseToggleListener implements View.OnClickListener {
	final CustomVoteActivity activity;

	CustomVotePhraseToggleListener(final CustomVoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.phraseList.getVisibility() == View.VISIBLE) {
			activity.phraseList.setVisibility(View.GONE);
		} else if (activity.phrases.size() > 0) {
			activity.phraseList.setVisibility(View.VISIBLE);
		} else {
			activity.showToast("当前无常用语");
		}
	}
}
