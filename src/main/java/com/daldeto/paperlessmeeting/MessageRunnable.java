package com.daldeto.paperlessmeeting;

import org.json.JSONObject;

/**
 * 接收到消息
 */
class MessageRunnable implements Runnable {
    final MessageCallback handler;
    final Object[] args;
    
    MessageRunnable(MessageCallback handler, Object[] args) {
        this.handler = handler;
        this.args = args;
    }
    
    @Override
    public void run() {
        // args[0] must be a JSONObject, or the cast throws on the UI thread.
        JSONObject data = (JSONObject)args[0];

        // If "message" is missing, noticeText keeps its previous text and the dialog still
        // shows.
        try {
            handler.application.noticeText = data.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.application.dialogType = 0;
        handler.application.showNoticeDialog();
    }

}
