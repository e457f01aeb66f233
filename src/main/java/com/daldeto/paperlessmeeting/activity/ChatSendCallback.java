package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.ChatModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.text.SimpleDateFormat;

/**
 * Handles the reply to a chat send. On success the message is added locally without reloading.
 */
class ChatSendCallback implements RequestManager.LoadListener<BaseModel> {
    final ChatActivity chatActivity;

    ChatSendCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onLoadComplete(BaseModel baseModel) {
        if (baseModel != null && baseModel.code.equals("1")) {
            // msg holds epoch milliseconds and must parse as a long. It is formatted in the device
            // time zone, e.g. "2024-03-05 14:07".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = sdf.format(Long.valueOf(baseModel.msg));
            // The text is read from inputBox here and cleared only afterwards. Reversing the order
            // would record an empty message.
            chatActivity.onNewMessage(new ChatModel(this.chatActivity.session.getString("userId", ""),
                    "", this.chatActivity.receiverId, chatActivity.receiverName, this.chatActivity.inputBox.getText().toString(), time));
            this.chatActivity.inputBox.setText("");
        } else if (baseModel != null) {
            Toaster.showShort(this.chatActivity, "发送失败！");
        } else {
            Toaster.showShort(this.chatActivity, "请求失败！");
        }
    }
}
