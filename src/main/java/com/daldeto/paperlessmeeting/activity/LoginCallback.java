/*
 * Handles the login request's reply for EnterMtActivity. On code "1" it disconnects the socket,
 * saves the session fields to the store, opens MeetHomeActivity and finishes. On a null body or
 * any other code it shows a toast and resets the slide-to-login bar.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;

import com.daldeto.paperlessmeeting.model.LoginModel;
import com.normero.android.request.RequestManager.LoadListener;
import com.normero.android.util.Toaster;

class LoginCallback implements LoadListener<LoginModel> {
	final EnterMtActivity activity;
	LoginCallback(EnterMtActivity enterMtActivity) {
		activity = enterMtActivity;
	}
	@Override
	public void onLoadComplete(LoginModel body) {
		// A null body means the request itself failed, as opposed to a reply the server refused.
		if (body == null) {
			Toaster.showShort(activity.me, "请求失败！");
		} else {
			if (body.code.equals("1")) {
				activity.disconnectSocket();
				// The stored loginKey and mtId are read back later; WebChatActivity, for example,
				// builds its page URL from them.
				activity.store.setString("loginKey", body.loginKey);
				activity.store.setString("mtId", activity.mtId);
				activity.store.setString("realName", body.name);
				activity.store.setString("userId", body.userId);
				activity.store.setString("userType", body.userType);
				activity.store.setString("imgUrl", body.imgUrl);
				Intent intent = new Intent(activity, MeetHomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
				// The early return skips the slider reset below, which is needed only while this
				// activity stays open.
				return;
			} else {
				Toaster.showShort(activity.me, body.msg);
			}
		}
		// Moves the slider back to its start and restores the thumb, so the user can drag again
		// after a failed attempt.
		activity.seekBar.setProgress(0);
		activity.seekBar.setThumb(activity.thumbDrawable);
		activity.seekBar.setThumbOffset(0);
		activity.slideHintView.setText("向右拖动登录");
	}
}
