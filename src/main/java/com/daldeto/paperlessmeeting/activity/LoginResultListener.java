/*
 * Handles the login reply. On code "1" it writes the session values (loginKey, userId, imgUrl,
 * userType, mtId, realName) to the activity's preference store, which the meeting screens later
 * read, then opens MtSpaceActivity and closes the login screen. Any other code shows the server's
 * msg, and a null reply shows a request-failed toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Bundle;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.LoginModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

// 异步请求回调执行
class LoginResultListener implements RequestManager.LoadListener<LoginModel> {
	final LoginActivity activity;

	LoginResultListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onLoadComplete(LoginModel data) {

		if(data != null) {
			if(data.code.equals("1")) {

				// autologin copies the "ischeck" flag and must be written before the password line
				// below, which reads it.
				activity.preferences.setBoolean("autologin", activity.preferences.getBoolean("ischeck", false));

				activity.preferences.setString("loginKey", data.loginKey);
				activity.preferences.setString("userId", data.userId);
				activity.preferences.setString("imgUrl", data.imgUrl);
				activity.preferences.setString("userType", data.userType);
				activity.preferences.setString("mtId", data.mtId);
				activity.preferences.setString("realName", data.name);

				if(!StringUtils.isEmpty(activity.usernameEdit.getText().toString())) {
					activity.preferences.setString("name", activity.usernameEdit.getText().toString());
				}

				if(!StringUtils.isEmpty(activity.passwordEdit.getText().toString())) {
					// The typed password is kept only when autologin is on; otherwise "pwd" is
					// overwritten with an empty string. An empty field leaves the stored value
					// untouched.
					activity.preferences.setString("pwd", activity.preferences.getBoolean("autologin", false)
							? activity.passwordEdit.getText().toString() : "");
				}

				Bundle bundle = new Bundle();
				activity.startActivity(MtSpaceActivity.class, bundle);
				Toaster.showShort(activity.me, "登录成功");
				activity.overridePendingTransition(R.anim.fade, R.anim.hold);
				// Closing the login activity means the back key from MtSpaceActivity does not
				// return to it.
				activity.finish();
			} else {
				Toaster.showShort(activity.me, data.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
