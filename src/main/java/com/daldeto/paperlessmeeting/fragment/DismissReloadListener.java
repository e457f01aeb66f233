/*
 * Click handler for a MeetingControlFragment dialog button that closes the dialog and then calls
 * the fragment's toggleMeetingState.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissReloadListener implements View.OnClickListener {
    final MeetingControlFragment fragment;
    final AlertDialog dialog;

    DismissReloadListener(MeetingControlFragment meetingControlFragment, AlertDialog alertDialog) {
        fragment = meetingControlFragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.toggleMeetingState();
    }
}
