/*
 * Handles the registration check for ChooseActivity. A result is accepted only when its permission
 * equals a hash built from appKey and a salt; after that, either checkModule(type) runs or
 * EnterMtActivity opens directly.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;

import com.daldeto.paperlessmeeting.model.RegisterModel;
import com.daldeto.paperlessmeeting.util.AppKeyProvider;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class ChooseRegisterListener implements RequestManager.LoadListener<RegisterModel> {
	final ChooseActivity activity;
	final int type;

	ChooseRegisterListener(ChooseActivity a, int t) {
		super();
		activity = a;
		type = t;
	}

	@Override
	public void onLoadComplete(RegisterModel result) {
		if (result != null) {
			// the server's permission must match the locally computed key
			String expected = AppKeyProvider.hash(activity.appKey + "license.example@" + AppKeyProvider.getSalt());
			if (result.permission != null
					&& result.permission.equals(expected)) {
				// checkModule runs when no classId is saved or type is 1. Otherwise the saved room
				// lets the flow go straight to the meeting screen and finish this activity.
				if (StringUtils.isEmpty(activity.settings.getString("classId", ""))
						|| type == 1) {
					activity.checkModule(type);
				} else {
					activity.dismissProgress();
					Intent intent = new Intent(activity.me, EnterMtActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				activity.dismissProgress();
				activity.showToast(result.msg);
			}
		} else {
			activity.dismissProgress();
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
