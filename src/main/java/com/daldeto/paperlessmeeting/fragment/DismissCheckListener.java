/*
 * Click handler for a MeetingControlFragment dialog button that closes the dialog and then sets
 * the fragment's meetingSwitch back to checked.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissCheckListener implements View.OnClickListener {
    final MeetingControlFragment fragment;
    final AlertDialog dialog;

    DismissCheckListener(MeetingControlFragment meetingControlFragment, AlertDialog alertDialog) {
        fragment = meetingControlFragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.meetingSwitch.setChecked(true);
    }
}
