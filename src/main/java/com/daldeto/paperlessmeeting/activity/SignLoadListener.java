/*
 * Handles the sign-in data reply for SignActivity. On code "1" it connects the socket once and
 * shows the meeting name and background. It then binds a new SignListAdapter over
 * agendaSignStaffViewList, with the first group expanded.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.adapter.SignListAdapter;
import com.daldeto.paperlessmeeting.model.YcSignResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SignLoadListener implements RequestManager.LoadListener<YcSignResult> {
	final SignActivity activity;

	SignLoadListener(SignActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onLoadComplete(YcSignResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// The socket is set up only while activity.socket is null, so repeated loads reuse
				// one connection and do not register the staff_sign listener again.
				if (activity.socket == null) {
					activity.app = (SocketApplication) activity.getApplication();
					activity.app.connect(result.mtId, result.mtId, activity.preferences.getString("loginKey", ""), 2);
					activity.socket = activity.app.getSocket();
					activity.socket.on("staff_sign", activity.socketListener);
				}
				activity.meetingNameText.setText(result.mtName);
				activity.imageLoader.displayImage(result.backGroundImg, activity.backgroundImage, activity.displayOptions);
				activity.adapter = new SignListAdapter(activity.me,
						result.agendaSignStaffViewList); // 创建Adapter的实例
				activity.adapter.setMtId(result.mtId);
				activity.expandableList.setAdapter(activity.adapter);
				activity.expandableList.expandGroup(0);
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}

	}
}
