/*
 * Dismisses the confirm dialog and finishes every activity on the stack. It then starts either the
 * meeting entry screen or the login screen, depending on whether a non-empty classId is stored in
 * the application's user preferences.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.content.Intent;

import com.daldeto.paperlessmeeting.activity.EnterMtActivity;
import com.daldeto.paperlessmeeting.activity.LoginActivity;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.StringUtils;

/**
 * 关闭对话框，结束所有界面后进入会议或登录界面
 */
class EnterMeetingRunnable implements Runnable {
    final SocketApplication application;
    final ConfirmDialog dialog;
    final Activity activity;
    
    EnterMeetingRunnable(SocketApplication application, ConfirmDialog dialog, Activity activity) {
        this.application = application;
        this.dialog = dialog;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        dialog.dismiss();
       
        ActivityStack.getInstance().finishAll();
        
        // classId 不为空时进入会议界面，否则进入登录界面
        Intent intent = null;
        if (!StringUtils.isEmpty(application.userPrefs.getString("classId", ""))) {
            intent = new Intent(activity, EnterMtActivity.class);
        } else {
            intent = new Intent(activity, LoginActivity.class);
        }
        // activity was captured at construction and is among those finishAll may have finished; it
        // is still used as the Context that starts the next screen.
        activity.startActivity(intent);
    }
}
