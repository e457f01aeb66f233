/*
 * Stand-in for the MuPDF-based summary viewer activity (com.artifex.mupdfdemo.SummaryActivity)
 * that the app starts to show a meeting summary. No renderer is rebuilt: this screen shows the
 * name and the local path of the file it was given.
 */
package com.artifex.mupdfdemo;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normero.android.devlib.ui.activity.BaseActivity;

public class SummaryActivity extends BaseActivity {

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
}
