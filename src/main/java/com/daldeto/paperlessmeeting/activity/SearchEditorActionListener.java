/*
 * Runs the userAdapter filter with the typed text when the keyboard's search action fires in
 * SearchActivity. It also shows clearIcon so SearchClearClickListener can undo the search.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity searchActivity;

    SearchEditorActionListener(SearchActivity search) {
        searchActivity = search;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchActivity.clearIcon.setVisibility(View.VISIBLE);
            searchActivity.userAdapter.getFilter().filter(String.valueOf(v.getText()));
            // Returning true consumes the search action; returning false for other actions leaves
            // them to the system's default handling.
            return true;
        }
        return false;
    }
}
