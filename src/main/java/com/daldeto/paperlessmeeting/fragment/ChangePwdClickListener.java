/*
 * Forwards each click to SettingsFragment.showChangePwdDialog, which builds a fresh password
 * dialog with its watchers and submit button.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    ChangePwdClickListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.showChangePwdDialog();
    }
}
