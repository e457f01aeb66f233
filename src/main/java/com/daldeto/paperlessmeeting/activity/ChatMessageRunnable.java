/*
 * Runs on the UI thread for a socket chat event and parses the event's "data" field into a
 * ChatModel. If ChatActivity is open, the model goes to it; if ChatActivity is not on the activity
 * stack, the "意见" item of MeetHomeActivity's float menu gets a badge instead.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;

import com.daldeto.paperlessmeeting.model.ChatModel;
import com.normero.android.util.ActivityStack;

import org.json.JSONObject;

class ChatMessageRunnable implements Runnable {
	final MeetHomeSocketListener owner;
	final Object[] args;
	ChatMessageRunnable(MeetHomeSocketListener o, Object[] a) {
		super();
		owner = o;
		args = a;
	}
	@Override
	public void run() {
		JSONObject object = (JSONObject)args[0];
		ChatModel model = null;
		try {
			model = com.alibaba.fastjson.JSON.parseObject(object.getString("data"),
					ChatModel.class);
		} catch (Exception e) {
			// A parse failure leaves model null, so no message is delivered. The badge is still
			// set when ChatActivity is absent.
			e.printStackTrace();
		}
		Activity topActivity = ActivityStack.getInstance()
				.findActivity(ChatActivity.class);
		if (topActivity == null) {
			for (int i = 0; i < owner.activity.menuItems.size(); i++) {
				if (owner.activity.menuItems.get(i).getTitle().equals("意见")) {
					owner.activity.menuItems.get(i).setBadge("1");
				}
			}
			owner.activity.floatMenu.setItems(owner.activity.menuItems);
			
		} else {
			if (model != null) {
				((ChatActivity) topActivity).onNewMessage(model);
			}
		}
	}
}
