/*
 * Forwards each click to VoteFragment.showCreateDialog; the listener holds no state of its own.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class VoteStartClickListener implements View.OnClickListener {
    final VoteFragment voteFragment;

    VoteStartClickListener(VoteFragment fragment) {
        voteFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        voteFragment.showCreateDialog();
    }
}
