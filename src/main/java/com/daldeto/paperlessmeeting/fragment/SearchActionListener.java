/*
 * Reacts to the keyboard search action by updating the owning fragment's search state: a non-blank
 * keyword starts a fresh paged search, while a blank one restores the full meeting list.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.normero.android.util.StringUtils;

class SearchActionListener implements TextView.OnEditorActionListener {

  final MeetingListFragment fragment;

  SearchActionListener(MeetingListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // 3 is the IME search action
    if(actionId == 3) {
      this.fragment.clearSearchButton.setVisibility(View.VISIBLE);
      this.fragment.keyword = String.valueOf(view.getText());
      if(!StringUtils.isBlank(this.fragment.keyword)) {
        this.fragment.isSearching = true;
        this.fragment.searchResults.clear();
        // Paging restarts at 0 with emptied results, so a new keyword never appends to an old
        // search.
        this.fragment.searchPageNum = 0;
        this.fragment.loadNextPage();
      } else {
        this.fragment.isSearching = false;
        this.fragment.clearSearchButton.setVisibility(View.GONE);
        this.fragment.meetingAdapter.setItems(this.fragment.meetings);
      }

      // True consumes the search action; other actions return false and keep default handling.
      return true;
    } else {
      return false;
    }
  }
}
