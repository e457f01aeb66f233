/*
 * Keeps SettingsFragment.oldPassword in step with the old-password field and re-evaluates the
 * confirm button after every edit, using the same rule as NewPasswordWatcher.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.util.StringUtils;

class OldPasswordWatcher implements TextWatcher {
    final SettingsFragment settingsFragment;

    OldPasswordWatcher(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        settingsFragment.oldPassword = s.toString();
        // Clearing this field disables the button even if a new password is typed. When disabled
        // the button turns gray; when enabled it gets the save_select background drawable back.
        if (StringUtils.isEmpty(settingsFragment.oldPassword)
                || StringUtils.isEmpty(settingsFragment.newPassword)) {
            settingsFragment.confirmButton.setEnabled(false);
            settingsFragment.confirmButton.setBackgroundColor(Color.GRAY);
        } else {
            settingsFragment.confirmButton.setEnabled(true);
            settingsFragment.confirmButton.setBackgroundResource(R.drawable.save_select);
        }
    }
}
