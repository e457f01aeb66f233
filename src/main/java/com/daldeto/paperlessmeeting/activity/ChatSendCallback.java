/*
 * Handles the server reply to sending a chat message from ChatActivity. The constructor captures
 * the typed text, so the callback must be created when the send starts. On success the reply's msg
 * is read as a timestamp and formatted, and the message is added to the conversation through
 * onNewMessage.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.ChatModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.text.SimpleDateFormat;

class ChatSendCallback implements RequestManager.LoadListener<BaseModel> {
    final ChatActivity chatActivity;
    private final String sentText;

    ChatSendCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
        // Because the text is captured here, later edits to inputBox do not change what is
        // recorded as sent.
        this.sentText = chatActivity.inputBox.getText().toString();
    }

    @Override
    public void onLoadComplete(BaseModel baseModel) {
        if (baseModel != null && baseModel.code.equals("1")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // On success msg holds epoch milliseconds. SimpleDateFormat renders them in the
            // device's default time zone to minute precision, and a msg that is not a number makes
            // Long.valueOf throw NumberFormatException.
            String time = sdf.format(Long.valueOf(baseModel.msg));
            // The text was read from inputBox when the send began. The box is cleared only if it
            // still holds that text.
            chatActivity.onNewMessage(new ChatModel(this.chatActivity.session.getString("userId", ""),
                    "", this.chatActivity.receiverId, chatActivity.receiverName, sentText, time));
            if (sentText.equals(this.chatActivity.inputBox.getText().toString())) {
                this.chatActivity.inputBox.setText("");
            }
        } else if (baseModel != null) {
            Toaster.showShort(this.chatActivity, "发送失败！");
        } else {
            Toaster.showShort(this.chatActivity, "请求失败！");
        }
    }
}
