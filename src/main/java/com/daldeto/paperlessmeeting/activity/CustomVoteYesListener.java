package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

/**
 * Veto (否决) asks for confirmation only when an opinion has been entered.
 */
class CustomVoteYesListener implements View.OnClickListener {
	final CustomVoteActivity activity;

	CustomVoteYesListener(final CustomVoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 表示赞成
		if (StringUtils.isEmpty(activity.opinionInput.getText()
				.toString())) {
			Toaster.showShort(activity.me, "请输入意见");
		} else {
			// 1 marks veto; CustomVoteNoListener passes 0 (review).
			activity.showConfirmDialog(1);
		}

	}
}
