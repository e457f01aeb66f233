package com.daldeto.paperlessmeeting.activity;

import android.view.View;

// 自定义投票点击事件
class CustomVoteClickListener implements View.OnClickListener {
	final CustomVoteActivity activity;

	CustomVoteClickListener(CustomVoteActivity customVoteActivity) {
		activity = customVoteActivity;
	}

	@Override
	public void onClick(View v) {
	}
}
