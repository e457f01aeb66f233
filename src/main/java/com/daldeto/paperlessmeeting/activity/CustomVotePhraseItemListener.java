/*
 * Handles a tap on a common-phrase item by adding that phrase to the end of the opinion text and
 * then hiding the phrase list.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.AdapterView;

class CustomVotePhraseItemListener implements AdapterView.OnItemClickListener {
	final CustomVoteActivity activity;

	CustomVotePhraseItemListener(final CustomVoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String content = activity.opinionInput.getText().toString();
		// Appends rather than replaces; phrases entries must be Strings.
		content += activity.phrases.get(position);
		activity.opinionInput.setText(content);
		// Hiding the list after each pick means the toggle button must be pressed again to choose
		// another phrase.
		activity.phraseList.setVisibility(View.GONE);
	}
}
