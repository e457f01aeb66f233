/*
 * Confirm handler for a MeetHomeActivity dialog. It stops server-side sharing when isPushing is
 * set and sends operation 2 when isProjecting is set; the two static flags are checked separately,
 * so both actions can run.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeDialogConfirmListener2 implements DialogInterface.OnClickListener {
    final MeetHomeActivity activity;

    MeetHomeDialogConfirmListener2(MeetHomeActivity meetHomeActivity) {
        activity = meetHomeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (MeetHomeActivity.isPushing) {
            activity.stopShareOnServer();
        }
        if (MeetHomeActivity.isProjecting) {
            activity.sendOperation(2);
        }
    }
}
