/*
 * Handles a click on the confirm dialog's positive button. It dismisses the builder's last created
 * dialog first, then passes that dialog and BUTTON_POSITIVE to the listener given to
 * setPositiveButton.
 */
package com.daldeto.paperlessmeeting.view;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final ConfirmDialog.Builder builder;

    PositiveClickListener(ConfirmDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
        builder.positiveListener.onClick(builder.dialog,
                android.content.DialogInterface.BUTTON_POSITIVE);
    }

}
