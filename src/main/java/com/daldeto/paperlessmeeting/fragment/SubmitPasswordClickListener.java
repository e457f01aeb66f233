/*
 * Submits the fragment's current password pair, kept up to date by the watchers, through
 * changePassword; the button is enabled only when both are non-empty.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class SubmitPasswordClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    SubmitPasswordClickListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.changePassword(settingsFragment.oldPassword, settingsFragment.newPassword);
    }
}
