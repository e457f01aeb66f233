/*
 * Resets MeetingListFragment's search when tapped: it empties the input, leaves search mode, shows
 * the full meetings list again and hides the clear button.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {

  final MeetingListFragment fragment;

  ClearSearchListener(MeetingListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.searchInput.setText("");
    this.fragment.isSearching = false;
    this.fragment.meetingAdapter.setItems(this.fragment.meetings);
    this.fragment.clearSearchButton.setVisibility(View.GONE);
  }
}
