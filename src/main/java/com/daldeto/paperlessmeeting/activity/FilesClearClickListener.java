/*
 * Empties the EditText it was built with whenever the attached view is clicked.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.EditText;

class FilesClearClickListener implements View.OnClickListener {
	final FilesActivity activity;
	final EditText editText;

	FilesClearClickListener(FilesActivity a, EditText e) {
		super();
		activity = a;
		editText = e;
	}

	@Override
	public void onClick(View v) {
		editText.setText("");
	}
}
