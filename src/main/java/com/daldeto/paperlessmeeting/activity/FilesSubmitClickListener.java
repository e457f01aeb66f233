/*
 * Submit button of the recipient dialog in FilesActivity. It submits the selection and closes the
 * dialog, or prompts the user when nobody is picked.
 */
package com.daldeto.paperlessmeeting.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.normero.android.util.Toaster;

class FilesSubmitClickListener implements View.OnClickListener {
    final FilesActivity activity;
    final AlertDialog dialog;

    FilesSubmitClickListener(FilesActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open until recipientNames holds at least one recipient.
        if (FilesActivity.recipientNames.size() > 0) {
            activity.submitFileSelection();
            dialog.dismiss();
        } else {
            Toaster.showShort(activity.me, "请选择接收人员");
        }
    }
}
