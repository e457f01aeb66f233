/*
 * A dialog button listener that takes no action, so pressing that button changes no state.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final SettingsFragment owner;

    DialogCancelListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
