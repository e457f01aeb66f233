/*
 * Submits the temporary notice typed into NoticeListFragment4's input when the button is tapped,
 * or shows a toast asking for text when the input is empty.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class TempNoticeClickListener implements View.OnClickListener {
	final NoticeListFragment4 owner;

	TempNoticeClickListener(NoticeListFragment4 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmpty(owner.noticeInput.getText().toString())) {
			owner.submitNotice();
		} else {
			Toaster.showShort(owner.getActivity(), "请输入临时通知");
		}
	}
}
