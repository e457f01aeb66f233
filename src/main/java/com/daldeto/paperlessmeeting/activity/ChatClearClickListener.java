/*
 * Resets ChatActivity's user search by acting directly on its searchBox, userAdapter and clearIcon
 * fields; filtering with an empty string brings back the full user list.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

/**
 * Reverses ChatEditorActionListener: selection tracking back on, filter emptied, icon hidden.
 */
class ChatClearClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatClearClickListener(ChatActivity chat) {
        chatActivity = chat;
    }

    @Override
    public void onClick(View v) {
        chatActivity.searchBox.setText("");
        // Selection tracking is re-enabled before the empty filter is applied, so it is already on
        // when the unfiltered list comes back.
        chatActivity.userAdapter.setEnabled(true);
        chatActivity.userAdapter.getFilter().filter("");
        chatActivity.clearIcon.setVisibility(View.GONE);
    }
}
