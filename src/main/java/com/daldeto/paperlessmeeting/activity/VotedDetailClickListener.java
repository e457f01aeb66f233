/*
 * Click listener that calls showResultDialog on its VotedDetailActivity, whatever view was
 * clicked.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class VotedDetailClickListener implements View.OnClickListener {
    final VotedDetailActivity activity;

    VotedDetailClickListener(final VotedDetailActivity voteddetailactivity) {
        activity = voteddetailactivity;
    }

    @Override
    public void onClick(final View view) {
        activity.showResultDialog();
    }
}
