/*
 * Routes the meeting-room check for ChooseActivity. The reply's object sets the isSpace flag in
 * settings, and mode then picks the next step. In mode 0, a missing room stops with a prompt and
 * the dialog, and a set room goes on to loadJudge. Any other mode always goes to loadRoom.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.HasModule;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ChooseSpaceCallback implements RequestManager.LoadListener<HasModule> {
    final ChooseActivity activity;
    final int mode;

    ChooseSpaceCallback(ChooseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onLoadComplete(HasModule object) {
        if (object != null) {
            // Only the exact string "0" means no room is set. Any other value counts as set.
            if (object.object.equals("0")) {
                activity.settings.setBoolean("isSpace", false);
                if (mode == 0) {
                    activity.dismissProgress();
                    Toaster.showShort(activity.me, "请先设置会议室!");
                    activity.showDialog();
                    return;
                }
            } else {
                activity.settings.setBoolean("isSpace", true);
                if (mode == 0) {
                    activity.loadJudge();
                    return;
                }
            }
            activity.loadRoom();
        } else {
            activity.dismissProgress();
            Toaster.showShort(activity.me, "请求失败！");
        }
    }
}
