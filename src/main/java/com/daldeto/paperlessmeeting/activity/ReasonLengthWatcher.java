/*
 * Trims the reason to MAX_LENGTH after every edit, then writes the length label.
 */
package com.daldeto.paperlessmeeting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches the reason for not attending: keeps it within MAX_LENGTH characters and shows the
 * current length in lenText, e.g. "12/200".
 */
class ReasonLengthWatcher implements TextWatcher {
	static final int MAX_LENGTH = 200;

	final NoticeDetailActivity activity;
	final TextView lenText;

	ReasonLengthWatcher(NoticeDetailActivity activity, TextView lenText) {
		this.activity = activity;
		this.lenText = lenText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX_LENGTH) {
			// Cutting from index MAX_LENGTH drops only the overflow; a paste reaching 205 loses
			// its last 5. The cut changes the text, so this method runs again, and that pass only
			// sets the label.
			s.delete(MAX_LENGTH, s.length());
		}
		lenText.setText(s.length() + "/" + MAX_LENGTH);
	}
}
