/*
 * Filters the staff grid as the search text changes and shows the clear button only while there is
 * text. The matches are collected into the activity's matchedStaff list, and the select-all state
 * lives in FilesActivity's static fields.
 */
package com.daldeto.paperlessmeeting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class SearchTextWatcher implements TextWatcher {
	final FilesActivity activity;

	final ImageView clearButton;

	final EditText searchInput;

	SearchTextWatcher(FilesActivity activity, ImageView clearButton, EditText searchInput) {
		this.activity = activity;
		this.clearButton = clearButton;
		this.searchInput = searchInput;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// An empty query restores the full staff list. It unticks select-all if fewer staff are
		// recipients than are listed.
		if (editable.length() == 0) {
			this.clearButton.setVisibility(View.GONE);
			this.activity.gridAdapter.setItems(this.activity.staffList);
			if ((FilesActivity.recipientNames.size() < this.activity.staffList.size()) && (FilesActivity.selectAllBox.isChecked())) {
				FilesActivity.selectAllBox.setChecked(false);
			}
			return;
		}
		this.clearButton.setVisibility(View.VISIBLE);
		// Cleared on every change so matches from the previous query do not accumulate.
		this.activity.matchedStaff.clear();
		for (int i = 0; i < this.activity.staffList.size(); i++) {
			// The match is a case-sensitive substring test: "Li" matches "Lina" but not "lina",
			// and matching entries keep staffList order.
			if (this.activity.staffList.get(i).name.contains(this.searchInput.getText().toString())) {
				this.activity.matchedStaff.add(this.activity.staffList.get(i));
			}
		}
		this.activity.gridAdapter.setItems(this.activity.matchedStaff);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
