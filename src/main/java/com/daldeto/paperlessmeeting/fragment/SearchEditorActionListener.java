/*
 * Runs a meeting search when the keyboard's search key is pressed in SearchMeetingFragment's
 * input: a non-empty keyword clears old results and loads matches, and an empty one returns to the
 * full list. Other editor actions return false and so are left unhandled.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.normero.android.util.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchMeetingFragment owner;

	SearchEditorActionListener(SearchMeetingFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// The clear button is shown first and hidden again below if the keyword turns out to
			// be empty.
			owner.clearSearchButton.setVisibility(View.VISIBLE);
			owner.keyword = String.valueOf(v.getText());
			if (!StringUtils.isEmpty(owner.keyword)) {
				owner.isSearching = true;
				owner.searchResults.clear();
				owner.loadMeetings();
			} else {
				owner.isSearching = false;
				owner.clearSearchButton.setVisibility(View.GONE);
				owner.meetingAdapter.setItems(owner.meetings);
			}
			return true;
		}
		return false;
	}
}
