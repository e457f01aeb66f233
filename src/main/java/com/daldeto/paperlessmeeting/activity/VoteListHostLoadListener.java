/*
 * Receives the user's stored signature for the vote list. On code "1" a non-empty msg becomes the
 * activity's signData, which the sign and item click listeners pass on as the "sign" extra.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

// 获取签名
class VoteListHostLoadListener implements RequestManager.LoadListener<BaseModel> {
	final VotelistActivity activity;

	VoteListHostLoadListener(final VotelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {

				// msg must be non-null here; an empty msg keeps the earlier signData.
				if (!result.msg.isEmpty()) {
					activity.signData = result.msg;
				}
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
