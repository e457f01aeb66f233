/*
 * Click listener for a MeetHomeActivity dialog. Its body is empty, so choosing this button
 * triggers nothing beyond the dialog's own handling.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;

class MeetHomeDialogListener implements DialogInterface.OnClickListener {
    final MeetHomeActivity activity;

    MeetHomeDialogListener(MeetHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
