/*
 * Saves the checkbox state under the "ischeck" key of LoginActivity's preferences each time it
 * changes: true when checked, false when cleared.
 */
package com.daldeto.paperlessmeeting.activity;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;
    RememberCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferences.setBoolean("ischeck", isChecked);
    }
}
