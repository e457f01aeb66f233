/*
 * Handles a click on the confirm dialog's negative button. When the builder has a context, it
 * dismisses the builder's last created dialog. It then reports BUTTON_NEGATIVE, with that dialog,
 * to the listener given to setNegativeButton.
 */
package com.daldeto.paperlessmeeting.view;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final ConfirmDialog.Builder builder;

    NegativeClickListener(ConfirmDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {

        if (builder.context != null) {
            builder.dialog.dismiss();
        }
        builder.negativeListener.onClick(builder.dialog,
                android.content.DialogInterface.BUTTON_NEGATIVE);
    }

}
