/*
 * Handles the reply to a vote revoke request: success reloads the vote data through getData, code
 * 0 shows a failure toast, and a null reply shows a request-failed toast.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 * 撤销投票请求回调
 */
class CustomVoteRevokeCallback implements RequestManager.LoadListener<BaseModel> {
	
	final CustomVoteActivity activity;
	
	CustomVoteRevokeCallback(final CustomVoteActivity activity){
		this.activity=activity;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if(result!=null){
			// Any code other than 1 or 0 falls through with no action.
			if(result.code.equals("1")){
				activity.getData();
			}else if(result.code.equals("0")){
				Toaster.showShort(activity.me, "撤销投票失败");
			}
		}else{
			Toaster.showShort(activity.me, "请求失败！");
		}
	}

}
