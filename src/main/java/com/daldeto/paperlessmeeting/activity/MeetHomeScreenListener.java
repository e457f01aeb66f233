/*
 * Handles the reply to a screen-share request on MeetHomeActivity and starts publishing through
 * BackgroudService. With exsistSrs false this user starts sharing. With exsistSrs true, sharing
 * starts only if the saved userId matches lecturerId, and any other user gets a toast. Starting
 * means marking 同屏 as 同屏中, setting the static isPushing and shareType, refreshing an open
 * ScreenProjectionFragment, and passing resultCode, projectionData and srsInputUrl to the service.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylavik.smartpublisher.BackgroudService;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.daldeto.paperlessmeeting.model.ScreenModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class MeetHomeScreenListener implements RequestManager.LoadListener<ScreenModel> {
	final MeetHomeActivity activity;

	MeetHomeScreenListener(MeetHomeActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onLoadComplete(ScreenModel result) {
		if (result != null) {
			if (result.code.equals("1")) {

				if (!result.exsistSrs) {
					for (int i = 0; i < activity.menuItems.size(); i++) {
						if (activity.menuItems.get(i).getTitle().equals("同屏")) {
							activity.menuItems.get(i).setTitle("同屏中");
						}
					}
					// Only this branch pushes the renamed items back into floatMenu. The lecturer
					// branch below changes the titles without calling setItems.
					activity.floatMenu.setItems(activity.menuItems);
					// layoutHidden is shown only while debugMode is true.
					if (activity.debugMode) {
						activity.layoutHidden.setVisibility(View.VISIBLE);
					}
					MeetHomeActivity.isPushing = true;
					MeetHomeActivity.shareType = 1;
					// If isProjecting is already true, the flags are still set, but no panel
					// refresh or service start happens, so the service is not started again.
					if (MeetHomeActivity.isProjecting) {
						return;
					}
					Activity topActivity = ActivityStack.getInstance()
							.findActivity(AdminActivity.class);
					if (topActivity != null) {
						AdminActivity adminActivity = (AdminActivity) topActivity;
						if (adminActivity.getCurrentFragment() instanceof ScreenProjectionFragment) {
							((ScreenProjectionFragment) adminActivity
									.getCurrentFragment()).loadScreenInfo();
						}
					}
					activity.publishUrl = result.srsInputUrl;
					Intent intent = new Intent(activity.me,
							BackgroudService.class);
					// resultCode and projectionData must already hold a screen-capture consent
					// result, because this listener, unlike MeetHomeFollowListener, does not
					// request one.
					intent.putExtra("resultCode", activity.resultCode);
					intent.putExtra("data", activity.projectionData);
					intent.putExtra("publishURL", activity.publishUrl);
					activity.startService(intent);
				} else {
					// A missing saved userId becomes an empty string, which matches only an empty
					// lecturerId.
					if (activity.userPrefs.getString("userId", "").equals(
							result.lecturerId)) {
						for (int i = 0; i < activity.menuItems.size(); i++) {
							if (activity.menuItems.get(i).getTitle().equals("同屏")) {
								activity.menuItems.get(i).setTitle("同屏中");
							}
						}
						if (activity.debugMode) {
							activity.layoutHidden.setVisibility(View.VISIBLE);
						}
						MeetHomeActivity.shareType = 1;
						MeetHomeActivity.isPushing = true;
						Activity topActivity = ActivityStack.getInstance()
								.findActivity(AdminActivity.class);
						if (topActivity != null) {
							AdminActivity adminActivity = (AdminActivity) topActivity;
							if (adminActivity.getCurrentFragment() instanceof ScreenProjectionFragment) {
								((ScreenProjectionFragment) adminActivity
										.getCurrentFragment())
										.loadScreenInfo();
							}
						}
						activity.publishUrl = result.srsInputUrl;
						Intent intent = new Intent(activity.me,
								BackgroudService.class);
						intent.putExtra("resultCode", activity.resultCode);
						intent.putExtra("data", activity.projectionData);
						intent.putExtra("publishURL", activity.publishUrl);
						activity.startService(intent);
					} else {
						Toaster.showShort(activity.me, "当前有人正在进行屏幕分享");
					}
				}

			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
