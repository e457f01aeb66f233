/*
 * Click listener for vote submission: it calls submitVote with an empty string when
 * activity.results is non-empty, and otherwise toasts a prompt to choose.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

/**
 * 投票提交按钮点击：已选择时提交，否则提示选择
 */
class VotedDetailSubmitListener2 implements View.OnClickListener {
	
	final VotedDetailActivity activity;
	
	VotedDetailSubmitListener2(final VotedDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		if(!StringUtils.isEmpty(activity.results)){
			activity.submitVote("");
		}else{
			Toaster.showShort(activity.me, "请选择");
		}
	}

}
