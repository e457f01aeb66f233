/*
 * Checks the login form of EnterMtActivity and calls login() only when the password and the person
 * are both present.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class LoginClickListener implements View.OnClickListener {
	final EnterMtActivity activity;
	LoginClickListener(EnterMtActivity enterMtActivity) {
		activity = enterMtActivity;
	}
	@Override
	public void onClick(View v) {
		// A password is required only while its field is visible. TimelyResultCallback hides the
		// field when the meeting skips passwords or the user is preselected.
		if(activity.passwordInput.getVisibility() == View.VISIBLE && StringUtils.isEmpty(activity.passwordInput.getText().toString())) {
			Toaster.showShort(activity.me, "请输入密码");
		} else if(activity.user != null) {
			activity.login();
		} else {
			Toaster.showShort(activity.me, "请选择人员");
		}
	}
}
