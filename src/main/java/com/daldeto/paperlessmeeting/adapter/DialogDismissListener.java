/*
 * Click handler that closes the dialog it was built with. MeetingListAdapter attaches it to the
 * countdown dialog's confirm button.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final MeetingListAdapter owner;

    final AlertDialog dialog;

    DialogDismissListener(MeetingListAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
