/*
 * Dialog click listener for MeetHomeActivity whose onClick is empty, so pressing that button calls
 * nothing in the activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeNoOpDialogListener implements DialogInterface.OnClickListener {
    final MeetHomeActivity activity;

    MeetHomeNoOpDialogListener(MeetHomeActivity meetHomeActivity) {
        activity = meetHomeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
