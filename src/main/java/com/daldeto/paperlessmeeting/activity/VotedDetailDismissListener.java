/*
 * View click handler that only closes the given AlertDialog. The activity reference is stored but
 * not read here.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.view.View;

class VotedDetailDismissListener implements View.OnClickListener {
    final VotedDetailActivity activity;
    final AlertDialog dialog;

    VotedDetailDismissListener(VotedDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
