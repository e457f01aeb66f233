package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AgendaFragment owner;

    RetryClickListener(AgendaFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click sends a next-agenda request, whatever state the fragment is in.
        owner.sendNextAgenda();
    }
}
