/*
 * Stand-in for the MuPDF document viewer activity (com.artifex.mupdfdemo.MuPDFActivity) that the
 * app starts to show a downloaded document. No renderer is rebuilt: this screen shows the name
 * and the local path of the file it was given, and keeps the members the app calls.
 */
package com.artifex.mupdfdemo;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normero.android.devlib.ui.activity.BaseActivity;

public class MuPDFActivity extends BaseActivity {

	/** Set by the app when it closes this screen itself. */
	boolean isFinish;

	TextView nameText;

	TextView pathText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		nameText = new TextView(this);
		pathText = new TextView(this);
		nameText.setText(getIntent().getStringExtra("FILE_NAME"));
		pathText.setText(getIntent().getStringExtra("FILE_PATH"));
		layout.addView(nameText);
		layout.addView(pathText);
		setContentView(layout);
	}

	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}
}
