/*
 * Guards the chat send action: when the input box is empty it shows a prompt toast; otherwise it
 * calls ChatActivity.sendMessage.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatSendClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        // The text is read from inputBox at click time, not cached.
        if (StringUtils.isEmpty(chatActivity.inputBox.getText().toString())) {
            Toaster.showShort(this.chatActivity, "请输入内容");
        } else {
            this.chatActivity.sendMessage();
        }
    }
}
