/*
 * Click listener that closes the vote detail screen with finish and does nothing else.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

/**
 * 返回按钮点击：关闭页面
 */
class VotedDetailBackListener implements View.OnClickListener{
	
	final VotedDetailActivity activity;
	
	VotedDetailBackListener(final VotedDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
