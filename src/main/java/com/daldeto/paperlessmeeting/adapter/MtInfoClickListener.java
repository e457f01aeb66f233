package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

import com.daldeto.paperlessmeeting.b.SessionState;

class MtInfoClickListener implements View.OnClickListener {
    final MtInfoAdapter owner;
    final int position;

    MtInfoClickListener(MtInfoAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tapped row's position is stored in SessionState.tappedPosition before the summary is
        // requested.
        SessionState.tappedPosition = position;
        owner.requestSummary(owner.items.get(position).mtId);
    }
}
