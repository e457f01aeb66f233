/*
 * Runs on the UI thread. It logs the close under the "socket" tag and asks the application,
 * reached through the callback, to show the meeting-closed notice.
 */
package com.daldeto.paperlessmeeting;

import android.util.Log;

/**
 * 关闭会议
 */
class CloseMeetingRunnable implements Runnable {
    final CloseMeetingCallback handler;
    
    CloseMeetingRunnable(CloseMeetingCallback handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        Log.i("socket", "首页关闭会议");
        handler.application.showMeetingClosedNotice();
    }
}
