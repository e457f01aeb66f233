/*
 * Gives the chat user list single selection. Tapping a row that is not yet selected clears every
 * item's selected flag, marks this one, resets its unread count, sets it as the ChatActivity
 * receiver and refreshes the list. Tapping the selected row again does nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

import com.daldeto.paperlessmeeting.activity.ChatActivity;

class ChatUserClickListener implements View.OnClickListener {
	final ChatUserAdapter adapter;
	final int position;

	ChatUserClickListener(ChatUserAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.items.get(position).selected) {
			for (int i = 0; i < adapter.items.size(); i++) {
				adapter.items.get(i).selected = false;
			}

			// selectedPosition is updated only while the adapter is enabled, but the item's flags
			// change either way.
			if (adapter.enabled) {
				adapter.selectedPosition = position;
			}
			adapter.items.get(position).selected = true;
			adapter.items.get(position).unread = 0;
			((ChatActivity) adapter.activity).setReceiver(adapter.items.get(position).userId, adapter.items.get(position).name);
			adapter.notifyDataSetChanged();
		}
	}
}
