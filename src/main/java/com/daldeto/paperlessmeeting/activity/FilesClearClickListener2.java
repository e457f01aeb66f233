package com.daldeto.paperlessmeeting.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class FilesClearClickListener2 implements View.OnClickListener {
    final FilesActivity activity;
    final AlertDialog dialog;

    FilesClearClickListener2(FilesActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // recipientNames is static, so clearing it drops the selection for every FilesActivity
        // instance.
        FilesActivity.recipientNames.clear();
        dialog.dismiss();
    }
}
