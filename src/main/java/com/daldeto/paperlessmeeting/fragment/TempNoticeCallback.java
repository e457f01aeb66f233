/*
 * Handles the reply to submitting a temporary notice in NoticeListFragment4: success reloads the
 * notices and empties the input, codes "1" and "0" both toast the server message, other codes do
 * nothing, and a missing reply toasts a failure.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class TempNoticeCallback implements RequestManager.LoadListener<BaseModel> {
	final NoticeListFragment4 owner;

	TempNoticeCallback(NoticeListFragment4 owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				//提交临时通知成功后重新加载通知数据
				owner.loadNotices();
				owner.noticeInput.setText(""); //清空输入
			} else if (!result.code.equals("0")) {
				return;
			}
			Toaster.showShort(owner.getActivity(), result.msg);
		} else {
			Toaster.showShort(owner.getActivity(), "请求失败！");
		}
	}
}
