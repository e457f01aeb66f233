/*
 * Runs on the UI thread when MeetHomeShareListener fires. Unless a push is already running, it
 * warns the user. On Android 5.0 and later it sets shareType to 1, stores the
 * MediaProjectionManager on the activity and starts the system screen-capture consent screen;
 * older versions get a toast instead.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Context;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class ScreenShareStartTask implements Runnable {
    final MeetHomeShareListener meetHomeListener;

    ScreenShareStartTask(MeetHomeShareListener meetHomeListener) {
        this.meetHomeListener = meetHomeListener;
    }

    @Override
    public void run() {
        // When isPushing is already true, the event is ignored and no toast is shown.
        if (!MeetHomeActivity.isPushing) {
            Toaster.showLong(ActivityStack.getInstance().getTopActivity(), "主持人正强制分享您的屏幕。。。");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0以上支持录屏
                MeetHomeActivity.shareType = 1;
                MeetHomeActivity meetHomeActivity = meetHomeListener.meetHomeActivity;
                meetHomeListener.meetHomeActivity.projectionManager = (MediaProjectionManager) meetHomeActivity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // The result arrives in the top activity's onActivityResult under
                // REQUEST_CODE_PROJECTION, and that activity may not be meetHomeActivity.
                ActivityStack.getInstance().getTopActivity().startActivityForResult(meetHomeListener.meetHomeActivity.projectionManager.createScreenCaptureIntent(), MeetHomeActivity.REQUEST_CODE_PROJECTION);
            } else {
                Toaster.showLong(ActivityStack.getInstance().getTopActivity(), "安卓版本低，无法进行屏幕分享。。。。。");
            }
        }
    }
}
