/*
 * Click listener that closes the given NoticeDetailActivity, calling its finish whenever the bound
 * view is tapped.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final NoticeDetailActivity activity;
	FinishClickListener(NoticeDetailActivity a) {
		activity=a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
