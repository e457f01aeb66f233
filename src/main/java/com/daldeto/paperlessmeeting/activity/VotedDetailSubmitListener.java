/*
 * Requires a non-empty opinion before submitting: an empty field gives a toast, while any other
 * text opens the activity's confirm dialog with argument 0.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

// 提交按钮的单击事件
class VotedDetailSubmitListener implements View.OnClickListener {
	final VotedDetailActivity activity;

	VotedDetailSubmitListener(VotedDetailActivity votedDetailActivity) {
		activity = votedDetailActivity;
	}

	@Override
	public void onClick(View v) {
		if(StringUtils.isEmpty(activity.opinionEdit.getText().toString())){
			Toaster.showShort(activity.me,"请输入意见");
		} else {
			activity.showConfirmDialog(0);
		}
	}
}
