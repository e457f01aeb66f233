/*
 * Handles a click by finishing the Activity held by the given TitleBar, read directly from its
 * activity field.
 */
package com.daldeto.paperlessmeeting.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final TitleBar titleBar;

	FinishClickListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		titleBar.activity.finish();
	}

}
