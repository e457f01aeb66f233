/*
 * Forwards each click to SettingsFragment.logout, which posts the stored loginKey and hands the
 * reply to LogoutCallback.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    LogoutClickListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.logout();
    }
}
