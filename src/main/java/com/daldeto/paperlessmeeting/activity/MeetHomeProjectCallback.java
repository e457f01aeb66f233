/*
 * Applies the server's answer to a projection start or stop request from MeetHomeActivity. On code
 * "1" any open AdminActivity showing ScreenProjectionFragment is told to reload first. State 1
 * then marks projection as running: it retitles the float menu entry and sets the shared flags
 * shareType and isProjecting. Unless a screen push is already active, it also starts
 * BackgroudService with the projection grant and an RTMP address. State 2 reverses this and stops
 * the service only when no push remains. Code "0" and null replies only show a toast on the top
 * activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cylavik.smartpublisher.BackgroudService;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.daldeto.paperlessmeeting.model.TyModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class MeetHomeProjectCallback implements RequestManager.LoadListener<TyModel> {
    final MeetHomeActivity activity;
    /**
     * 1 starts projection and 2 stops it. Other values still refresh AdminActivity, but nothing
     * else changes.
     */
    final int state;

    MeetHomeProjectCallback(MeetHomeActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onLoadComplete(TyModel result) {
        if (result != null) {
            Log.i("投影", result.code);
            Log.i("投影", String.valueOf(result.object));
            if (result.code.equals("1")) {
                // The activity stack is searched at reply time, so the refresh happens only if an
                // AdminActivity is alive at that moment.
                Activity top = ActivityStack.getInstance().findActivity(
                        AdminActivity.class);

                if (top != null) {
                    AdminActivity admin = (AdminActivity) top;
                    if (admin.getCurrentFragment() instanceof ScreenProjectionFragment) {
                        ((ScreenProjectionFragment) (admin.getCurrentFragment()))
                                .loadScreenInfo();
                    }
                }
                switch (state) {
                    case 1:
                        // Every item titled 投影 is renamed. setItems then re-applies the whole list
                        // so the float menu shows the new title.
                        for (int i = 0; i < activity.menuItems.size(); i++) {
                            if (activity.menuItems.get(i).getTitle().equals("投影")) {
                                activity.menuItems.get(i).setTitle("投影中");
                            }
                        }
                        activity.floatMenu.setItems(activity.menuItems);

                        if (activity.debugMode) {
                            activity.layoutHidden.setVisibility(View.VISIBLE);
                        }

                        MeetHomeActivity.shareType = 2;
                        MeetHomeActivity.isProjecting = true;

                        // When isPushing is set, the service has already been started for the
                        // screen push, so no second start is sent.
                        if (!MeetHomeActivity.isPushing) {
                            // An empty object falls back to the stored userId. For example,
                            // rtmpUrl followed by that userId, or by nothing if none is stored. A
                            // non-empty object is appended instead and also saved as tyNum.
                            if (result.object.isEmpty()) {
                                activity.publishUrl = ApiUrls.rtmpUrl
                                        + activity.userPrefs.getString("userId",
                                        "");
                            } else {
                                activity.publishUrl = ApiUrls.rtmpUrl
                                        + result.object;
                                activity.userPrefs.setString("tyNum",
                                        result.object);
                            }

                            // The service gets the activity's projection grant (resultCode and
                            // projectionData) together with the publish address just built.
                            Intent intent = new Intent(activity.me,
                                    BackgroudService.class);
                            intent.putExtra("resultCode",
                                    activity.resultCode);
                            intent.putExtra("data",
                                    activity.projectionData);
                            intent.putExtra("publishURL",
                                    activity.publishUrl);
                            activity.startService(intent);
                        }
                        break;

                    case 2:
                        // tyNum is overwritten with whatever object holds, even an empty string.
                        // The start path saves it only when it is non-empty.
                        activity.userPrefs.setString("tyNum", result.object);

                        for (int i = 0; i < activity.menuItems.size(); i++) {
                            if (activity.menuItems.get(i).getTitle().equals("投影中")) {
                                activity.menuItems.get(i).setTitle("投影");
                            }
                        }
                        activity.floatMenu.setItems(activity.menuItems);

                        MeetHomeActivity.shareType = 2;
                        MeetHomeActivity.isProjecting = false;

                        // The service is stopped only when no push still relies on it.
                        // layoutHidden is hidden only while debugMode is set.
                        if (!MeetHomeActivity.isPushing) {
                            if (activity.debugMode) {
                                activity.layoutHidden.setVisibility(View.GONE);
                            }

                            Intent intent = new Intent(activity.me,
                                    BackgroudService.class);
                            activity.stopService(intent);
                        }
                        // The toast targets the current top activity rather than MeetHomeActivity,
                        // so it appears on whichever screen is in front.
                        Toaster.showShort(ActivityStack.getInstance()
                                .getTopActivity(), "投影结束");
                        break;
                }
            } else if (result.code.equals("0")) {
                Toaster.showShort(ActivityStack.getInstance().getTopActivity(),
                        result.msg);
            }
        } else {
            Toaster.showShort(ActivityStack.getInstance().getTopActivity(),
                    "请求失败！");
        }
    }
}
