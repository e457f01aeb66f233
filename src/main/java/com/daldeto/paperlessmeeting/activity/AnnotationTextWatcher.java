/*
 * After each edit, writes the current text length over 200 into counter, e.g. 37 characters show
 * "37/200"; the text itself is left as typed, and the other two callbacks do nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows how many characters the annotation field holds, out of the field's limit of 200.
 */
class AnnotationTextWatcher implements TextWatcher {
	final FilesActivity activity;

	final TextView counter;

	AnnotationTextWatcher(FilesActivity activity, TextView counter) {
		this.activity = activity;
		this.counter = counter;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The length is read after the change, so a paste or a deleted run shows its new count at
		// once.
		counter.setText(editable.length() + "/200");
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
