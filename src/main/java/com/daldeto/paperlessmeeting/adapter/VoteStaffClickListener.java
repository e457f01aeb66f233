package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

/**
 * Passes the staffId of the item at the position captured at bind time to deleteStaffVote.
 */
class VoteStaffClickListener implements View.OnClickListener {

    final StaffOptionAdapter adapter;
    final int position;

    VoteStaffClickListener(StaffOptionAdapter adapter, int position) {
        this.adapter     = adapter;
        this.position    = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.deleteStaffVote(this.adapter.items.get(position).staffId);
    }
}
