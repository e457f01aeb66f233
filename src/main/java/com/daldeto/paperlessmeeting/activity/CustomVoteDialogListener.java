/*
 * Dialog click listener holding a CustomVoteActivity; its onClick ignores both arguments, so a
 * click changes nothing in the activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class CustomVoteDialogListener implements DialogInterface.OnClickListener {
    final CustomVoteActivity activity;

    CustomVoteDialogListener(CustomVoteActivity customVoteActivity) {
        activity = customVoteActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
