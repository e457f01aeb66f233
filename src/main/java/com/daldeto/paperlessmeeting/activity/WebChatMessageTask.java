/*
 * Runs on the UI thread for each web chat event. If a WebChatActivity is open, the event's JSON
 * payload goes to its pushMessage; otherwise the "意见" item in MeetHomeActivity's float menu gets
 * the badge "1".
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;

import com.normero.android.util.ActivityStack;

import org.json.JSONObject;

class WebChatMessageTask implements Runnable {
    final Object[]args;
    final MeetHomeWebChatListener listener;

    WebChatMessageTask(MeetHomeWebChatListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override
    public void run() {
        // args[0] is cast before the branch, so any payload that is not a JSONObject throws
        // ClassCastException on either path.
        JSONObject object = (JSONObject) args[0];
        Activity webChatActivity = ActivityStack.getInstance().findActivity(WebChatActivity.class);
        if (webChatActivity == null) {
            // 主界面菜单显示意见
            for (int i = 0; i < listener.meetHomeActivity.menuItems.size(); i++) {
                // The badge is set to "1", not a count, so it stays "1" however many messages
                // arrive.
                if (listener.meetHomeActivity.menuItems.get(i).getTitle().equals("意见")) listener.meetHomeActivity.menuItems.get(i).setBadge("1");
            }
            // setItems is called again so floatMenu redraws with the new badge.
            listener.meetHomeActivity.floatMenu.setItems(listener.meetHomeActivity.menuItems);
        } else {
            ((WebChatActivity) webChatActivity).pushMessage(object);
        }
    }
}
