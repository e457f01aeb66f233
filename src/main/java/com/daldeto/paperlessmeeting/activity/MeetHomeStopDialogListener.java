package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeStopDialogListener implements DialogInterface.OnClickListener {
    final MeetHomeActivity activity;

    MeetHomeStopDialogListener(MeetHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both checks run on their own, so an active push and an active projection are both
        // stopped. State 2 is the stop path of sendOperation.
        if (MeetHomeActivity.isPushing) {
            activity.stopShareOnServer();
        }

        if (MeetHomeActivity.isProjecting) {
            activity.sendOperation(2);
        }
    }
}
