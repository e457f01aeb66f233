/*
 * Fills the sign-in screen from the server's meeting details. On code "1" it sets the title,
 * subtitle, welcome, start-time and host labels and the meeting name, and loads the background
 * image through the activity's image loader.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.LoginSignModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class LoginSignLoadListener implements RequestManager.LoadListener<LoginSignModel> {
	final LoginSignActivity activity;

	LoginSignLoadListener(final LoginSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(LoginSignModel result) {
		if (result != null) {
			// code must be non-null here; any code other than "1" or "0" leaves the screen
			// unchanged with no toast.
			if (result.code.equals("1")) {
				// 议题
				activity.titleView.setText(result.title);

				// 副题
				activity.subtitleView.setText(result.subHead);

				// 欢迎语
				activity.welcomeView.setText(result.welCome);

				// 开始时间
				activity.startTimeView.setText("会议开始时间：" + result.startDatetime);

				// 主持人
				activity.hostNameView.setText("主持人：" + result.mtHostName);

				// The meeting name goes into meetingNameView.
				activity.meetingNameView.setText(result.name);

				// 背景图片

				activity.imageLoader.displayImage(result.backGroundImg,
						activity.backgroundView, activity.imageOptions);

			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			// A null result means the request produced no model, so only a generic failure toast
			// is shown.
			Toaster.showShort(activity.me, "请求失败！");
		}

	}
}
