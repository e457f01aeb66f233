package com.daldeto.paperlessmeeting;

import org.json.JSONObject;

/**
 * Shows a pushed notice with dialogType 1. If "data" is missing, the caption still changes but
 * noticeText keeps its old text.
 */
class NoticeRunnable implements Runnable {
    final NoticeCallback handler;
    final Object[] args;
    
    NoticeRunnable(NoticeCallback handler, Object[] args) {
        this.handler = handler;
        this.args = args;
    }
    
    @Override
    public void run() {

        handler.application.noticeCaption = "最新通知";
        // args[0] must be a JSONObject, or the cast throws on the UI thread.
        JSONObject data = (JSONObject)args[0];

        try {
            handler.application.noticeText = data.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.application.dialogType = 1;
        handler.application.showNoticeDialog();
    }

}
