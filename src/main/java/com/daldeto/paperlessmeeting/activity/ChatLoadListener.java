/*
 * Handles a chat history page reply for ChatActivity. Code "1" records pageTotal and prepends the
 * page's messages, code "0" shows the server message, and a null result shows a failure toast;
 * pull-refresh is stopped in every case.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.ChatListResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ChatLoadListener implements RequestManager.LoadListener<ChatListResult> {
	final ChatActivity activity;

	ChatLoadListener(ChatActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onLoadComplete(ChatListResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				activity.totalCount = result.pageTotal;
				for (int i = 0; i < result.pageList.size(); i++) {
					// Each item is inserted at index 0, so the page order is reversed: a page [a,
					// b, c] ends up as c, b, a ahead of the existing messages.
					activity.messages.add(0, result.pageList.get(i));
				}
				activity.messageAdapter.setItems(activity.messages);
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity, result.msg);
			}
		} else {
			Toaster.showShort(activity, "请求失败！");
		}
		activity.chatListView.stopRefresh();
		activity.chatListView.stopRefresh();
	}
}
