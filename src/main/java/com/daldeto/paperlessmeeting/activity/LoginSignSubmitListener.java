/*
 * Submit button handler that passes the sign-in on to the activity's submitLogin method.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class LoginSignSubmitListener implements View.OnClickListener {
	final LoginSignActivity activity;

	LoginSignSubmitListener(final LoginSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 提交
		activity.submitLogin();
	}
}
