/*
 * Cancel button listener for VotedDetailActivity dialogs. Its onClick is empty, so clicking
 * submits no vote.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class VotedDetailCancelListener implements DialogInterface.OnClickListener {
    final VotedDetailActivity activity;

    VotedDetailCancelListener(VotedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
