/*
 * Runs on the UI thread when MeetHomeStopShareListener fires and winds down screen sharing. First,
 * an open AdminActivity showing ScreenProjectionFragment has its screen info reloaded. Then, if
 * this device was pushing, the push flag is cleared, BackgroudService is stopped unless projection
 * is running, the "同屏中" menu item is renamed back to "同屏" and a toast is shown. Finally
 * isFollowingShare is cleared and any open SmartPlayer is closed.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylavik.smartplayer.SmartPlayer;
import com.cylavik.smartpublisher.BackgroudService;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class ScreenShareStopTask implements Runnable {
    final MeetHomeStopShareListener stopShareListener;

    ScreenShareStopTask(MeetHomeStopShareListener stopShareListener) {
        this.stopShareListener = stopShareListener;
    }

    @Override
    public void run() {
        // findActivity yields null when no AdminActivity is on the stack, and the refresh is then
        // skipped.
        Activity adminActivity = ActivityStack.getInstance().findActivity(AdminActivity.class);
        if (adminActivity != null) {
            AdminActivity currentAdminActivity = (AdminActivity) adminActivity;
            if (currentAdminActivity.getCurrentFragment() instanceof ScreenProjectionFragment) {
                ((ScreenProjectionFragment) currentAdminActivity.getCurrentFragment()).loadScreenInfo();
            }
        }
        if (MeetHomeActivity.isPushing) {
            // shareType goes back to 1, the same value ScreenShareStartTask sets.
            MeetHomeActivity.shareType = 1;
            MeetHomeActivity.isPushing = false;
            // While isProjecting is true, BackgroudService keeps running; only the push state ends
            // here.
            if (!MeetHomeActivity.isProjecting) {
                Intent intent = new Intent(stopShareListener.meetHomeActivity.me, BackgroudService.class);
                stopShareListener.meetHomeActivity.stopService(intent);
                // layoutHidden is hidden only in debugMode, and only together with stopping the
                // service.
                if (stopShareListener.meetHomeActivity.debugMode) {
                    stopShareListener.meetHomeActivity.layoutHidden.setVisibility(View.GONE);
                }
            }
            // Every item titled "同屏中" is renamed, then the whole list is handed back to floatMenu
            // so the change shows.
            for (int i = 0; i < stopShareListener.meetHomeActivity.menuItems.size(); i++) {
                if (stopShareListener.meetHomeActivity.menuItems.get(i).getTitle().equals("同屏中")) {
                    stopShareListener.meetHomeActivity.menuItems.get(i).setTitle("同屏");
                }
            }
            MeetHomeActivity meetHomeActivity = stopShareListener.meetHomeActivity;
            meetHomeActivity.floatMenu.setItems(meetHomeActivity.menuItems);
            Toaster.showShort(ActivityStack.getInstance().getTopActivity(), "屏幕分享结束");
        }
        // isFollowingShare is cleared whether or not this device was pushing.
        MeetHomeActivity.isFollowingShare = false;
        // A SmartPlayer on the stack is finished with its own toast, which can appear in addition
        // to the push-ended toast.
        Activity playerActivity = ActivityStack.getInstance().findActivity(SmartPlayer.class);
        if (playerActivity != null) {
            Toaster.showShort(ActivityStack.getInstance().getTopActivity(), "屏幕分享已结束");
            playerActivity.finish();
        }
    }
}
