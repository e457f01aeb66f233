/*
 * Handles the reply to a sign-in submission. Code "1" opens the meeting home screen and finishes
 * this activity so that Back does not return to it; code "0" shows the server message.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.os.Bundle;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class LoginSignResultListener implements RequestManager.LoadListener<BaseModel> {
	final LoginSignActivity activity;

	LoginSignResultListener(final LoginSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// The bundle is empty, so the home screen receives no extras.
				Bundle bundle = new Bundle();
				Intent fbpara = new Intent(activity.me, MeetHomeActivity.class);
				fbpara.putExtras(bundle);
				activity.startActivity(fbpara);
				activity.finish();
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
