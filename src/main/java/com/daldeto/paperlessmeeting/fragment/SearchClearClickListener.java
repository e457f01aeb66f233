package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

/**
 * Leaves search mode. The input is emptied, the full meeting list is restored and the clear
 * button is hidden.
 */
class SearchClearClickListener implements View.OnClickListener {
	final SearchMeetingFragment owner;

	SearchClearClickListener(SearchMeetingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.searchInput.setText("");
		owner.isSearching = false;
		owner.meetingAdapter.setItems(owner.meetings);
		owner.clearSearchButton.setVisibility(View.GONE);
	}
}
