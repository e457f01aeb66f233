/*
 * Handles the reply to ending a screen push from MeetHomeActivity. On code "1" it renames the
 * float menu entry back, clears isPushing and sets shareType to 1. It stops BackgroudService only
 * if no projection still uses it. It then refreshes an open ScreenProjectionFragment in
 * AdminActivity and shows a toast. Code "0" and null replies only show a toast on the top
 * activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylavik.smartpublisher.BackgroudService;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class MeetHomeSyncCallback implements RequestManager.LoadListener<BaseModel> {
    final MeetHomeActivity activity;

    MeetHomeSyncCallback(MeetHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(BaseModel result) {
        if (result != null) {
            if (result.code.equals("1")) {
                // Each 同屏中 item goes back to 同屏, and the full list is re-applied through setItems
                // so the menu redraws.
                for (int i = 0; i < activity.menuItems.size(); i++) {
                    if (activity.menuItems.get(i).getTitle().equals("同屏中")) {
                        activity.menuItems.get(i).setTitle("同屏");
                    }
                }
                activity.floatMenu.setItems(activity.menuItems);

                MeetHomeActivity.shareType = 1;
                MeetHomeActivity.isPushing = false;
                // Projection runs through the same service, so it is stopped only when
                // isProjecting is false. MeetHomeProjectCallback checks isPushing the same way
                // before stopping it.
                if (!MeetHomeActivity.isProjecting) {
                    if (activity.debugMode) {
                        activity.layoutHidden.setVisibility(View.GONE);
                    }

                    Intent intent = new Intent(activity.me,
                            BackgroudService.class);
                    activity.stopService(intent);
                }

                // The reload happens only if AdminActivity is on the stack and its current
                // fragment is ScreenProjectionFragment. Otherwise nothing is refreshed.
                Activity top = ActivityStack.getInstance().findActivity(
                        AdminActivity.class);

                if (top != null) {
                    AdminActivity admin = (AdminActivity) top;
                    if (admin.getCurrentFragment() instanceof ScreenProjectionFragment) {
                        ((ScreenProjectionFragment) (admin.getCurrentFragment()))
                                .loadScreenInfo();
                    }
                }
                Toaster.showShort(ActivityStack.getInstance().getTopActivity(),
                        "屏幕分享结束");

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
