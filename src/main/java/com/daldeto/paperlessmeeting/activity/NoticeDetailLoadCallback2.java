/*
 * Shows the server's msg as a short toast when the response code is "1" or "0", a fixed
 * request-failed toast when the response is null, and nothing for any other code.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NoticeDetailLoadCallback2 implements RequestManager.LoadListener<BaseModel> {
	final NoticeDetailActivity activity;
	NoticeDetailLoadCallback2(NoticeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadComplete(BaseModel model) {
		if (model != null) {
			if (model.code.equals("1")) {
				Toaster.showShort(activity.me, model.msg);
			} else if (model.code.equals("0")) {
				Toaster.showShort(activity.me, model.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
