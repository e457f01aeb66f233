/*
 * Handles the reply to a follow request on MeetHomeActivity. A code "1" result with exsistSrs
 * false only shows the server message. Otherwise the saved userId is compared with lecturerId. The
 * lecturer marks 同屏 as active, sets shareType and isPushing, refreshes an open
 * ScreenProjectionFragment and asks for screen-capture consent. Any other user opens SmartPlayer
 * on srsInputUrl. Code "0" and null results show toasts.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.View;

import com.cylavik.smartplayer.SmartPlayer;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.daldeto.paperlessmeeting.model.ScreenModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class MeetHomeFollowListener implements RequestManager.LoadListener<ScreenModel> {
	final MeetHomeActivity activity;

	MeetHomeFollowListener(MeetHomeActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onLoadComplete(ScreenModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// With exsistSrs false the method stops after the toast, leaving menu titles and
				// the static flags unchanged.
				if (!result.exsistSrs) {
					Toaster.showShort(activity.me, result.msg);
					return;
				}

				// This user is the lecturer, so publishing restarts as in MeetHomeScreenListener,
				// once the screen-capture consent is given, followed by a toast.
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

					// shareType and isPushing are static on MeetHomeActivity, so these flags are
					// shared with MeetHomeScreenListener and any other reader.
					MeetHomeActivity.shareType = 1;
					MeetHomeActivity.isPushing = true;
					Activity topActivity = ActivityStack.getInstance()
							.findActivity(AdminActivity.class);
					// The projection panel is refreshed only if AdminActivity is on the stack and
					// currently shows ScreenProjectionFragment.
					if (topActivity != null) {
						AdminActivity adminActivity = (AdminActivity) topActivity;
						if (adminActivity.getCurrentFragment() instanceof ScreenProjectionFragment) {
							((ScreenProjectionFragment) adminActivity
									.getCurrentFragment()).loadScreenInfo();
						}
					}
					activity.publishUrl = result.srsInputUrl;
					// The publisher needs a fresh screen-capture consent: handleProjectionResult
					// starts BackgroudService with it, as when the lecturer enters the meeting.
					activity.projectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
					activity.startActivityForResult(activity.projectionManager.createScreenCaptureIntent(),
							MeetHomeActivity.REQUEST_CODE_PROJECTION);
					Toaster.showShort(activity.me, "您当前正在分享屏幕！");
				} else {
					// Any other user becomes a viewer: 跟随 is renamed, layoutHidden is hidden,
					// isFollowingShare is set, and the float menu is dismissed.
					for (int i = 0; i < activity.menuItems.size(); i++) {
						if (activity.menuItems.get(i).getTitle().equals("跟随")) {
							activity.menuItems.get(i).setTitle("跟随中");
						}
					}
					if (activity.debugMode) {
						activity.layoutHidden.setVisibility(View.GONE);
					}
					MeetHomeActivity.isFollowingShare = true;
					// The player is launched from whatever activity is on top rather than from
					// MeetHomeActivity, so it opens over the current screen.
					Intent castIntent = new Intent(ActivityStack.getInstance()
							.getTopActivity(), SmartPlayer.class);
					castIntent.putExtra("playUrl", result.srsInputUrl);
					ActivityStack.getInstance().getTopActivity()
							.startActivity(castIntent);
					activity.dismissFloatMenu();

				}
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
