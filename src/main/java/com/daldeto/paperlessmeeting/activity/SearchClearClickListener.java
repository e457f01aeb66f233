/*
 * Resets SearchActivity's user search: it empties searchInput, filters userAdapter with an empty
 * string to bring back the unfiltered list, and hides clearIcon. It does not change adapter
 * selection.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchClearClickListener(SearchActivity search) {
        searchActivity = search;
    }

    @Override
    public void onClick(View viewcolor) {
        searchActivity.searchInput.setText("");
        searchActivity.userAdapter.getFilter().filter("");
        searchActivity.clearIcon.setVisibility(View.GONE);
    }
}
