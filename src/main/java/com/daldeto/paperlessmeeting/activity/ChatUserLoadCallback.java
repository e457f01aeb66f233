/*
 * Handles the chat user list response. On code "1" it stores the users, resets the message state
 * and selects the first user as the receiver before loading that conversation.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.ChatUserResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ChatUserLoadCallback implements RequestManager.LoadListener<ChatUserResult> {
    final ChatActivity chatActivity;

    ChatUserLoadCallback(ChatActivity chat) {
        chatActivity = chat;
    }

    @Override
    public void onLoadComplete(ChatUserResult chatUserResult) {
        if (chatUserResult != null) {
            // A non-null result whose code is not "1" is ignored without any toast.
            if (chatUserResult.code.equals("1")) {
                this.chatActivity.users = chatUserResult.chatUsers;
                this.chatActivity.userAdapter.setItems(this.chatActivity.users);
                this.chatActivity.userAdapter.setItems(this.chatActivity.users);
                // Row 0 is marked checked even when the list is empty; the selected flag and the
                // receiver are set only when a user exists.
                this.chatActivity.userListView.setItemChecked(0, true);
                // lastMessageId "0" and an emptied messages list reset the conversation state
                // before loadMessages runs for the new receiver.
                this.chatActivity.lastMessageId = "0";
                this.chatActivity.messages.clear();
                // With no users, receiverId and receiverName keep their previous values and no
                // messages are loaded.
                if (this.chatActivity.users.size() > 0) {
                    this.chatActivity.users.get(0).selected = true;
                    this.chatActivity.userAdapter.notifyDataSetChanged();
                    this.chatActivity.receiverId = this.chatActivity.users.get(0).userId;
                    this.chatActivity.receiverName = this.chatActivity.users.get(0).name;
                    this.chatActivity.loadMessages();
                }
            }
        } else {
            Toaster.showShort(this.chatActivity, "请求失败！");
        }
    }
}
