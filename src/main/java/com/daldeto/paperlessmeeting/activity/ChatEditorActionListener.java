package com.daldeto.paperlessmeeting.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Search box handler for the chat user list.
 */
class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final ChatActivity chatActivity;

    ChatEditorActionListener(ChatActivity chat) {
        chatActivity = chat;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            chatActivity.clearIcon.setVisibility(View.VISIBLE);
            // Selection tracking is turned off before filtering, since positions then index the filter
            // result. ChatClearClickListener turns it back on.
            chatActivity.userAdapter.setEnabled(false);
            chatActivity.userAdapter.getFilter().filter(String.valueOf(v.getText()));
            return true;
        }
        return false;
    }
}
