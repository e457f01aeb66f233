package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

/**
 * Review (复议), like veto, needs a non-empty opinion first.
 */
class CustomVoteNoListener implements View.OnClickListener {
	final CustomVoteActivity activity;

	CustomVoteNoListener(final CustomVoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(activity.opinionInput.getText()
				.toString())) {
			Toaster.showShort(activity.me, "请输入意见");
		} else {
			// 0 marks review (复议), paired with 1 (veto) in CustomVoteYesListener.
			activity.showConfirmDialog(0);
		}
	}
}
