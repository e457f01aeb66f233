package com.daldeto.paperlessmeeting.activity;

import android.view.View;

/**
 * Reverses ChatEditorActionListener: showAll back on, filter emptied, icon hidden.
 */
class ChatClearClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatClearClickListener(ChatActivity chat) {
        chatActivity = chat;
    }

    @Override
    public void onClick(View v) {
        chatActivity.searchBox.setText("");
        chatActivity.userAdapter.setShowAll(true);
        chatActivity.userAdapter.getFilter().filter("");
        chatActivity.searchIcon.setVisibility(View.GONE);
    }
}
