/*
 * Reports the result of sending a note to email: code "1" shows a sent toast, code "0" the
 * server's message, and a null result a request-failed toast; other codes show nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NotesMailResultListener implements RequestManager.LoadListener<BaseModel> {
	final NotesActivity activity;

	NotesMailResultListener(final NotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				Toaster.showShort(activity.me, "已发送至邮箱");
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
