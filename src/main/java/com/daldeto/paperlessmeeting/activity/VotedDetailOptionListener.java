/*
 * Dialog button listener that submits a vote through VotedDetailActivity. Option 0 sends "review"
 * and every other value sends "reject".
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class VotedDetailOptionListener implements DialogInterface.OnClickListener {
    final VotedDetailActivity activity;
    final int option;

    VotedDetailOptionListener(VotedDetailActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is ignored. The choice is fixed when the listener is built.
        if (option == 0) {
            activity.submitVote("review");
        } else {
            activity.submitVote("reject");
        }
    }
}
