/*
 * Keeps SettingsFragment.newPassword in step with the new-password field and re-checks the confirm
 * button after each edit, sharing its rule with OldPasswordWatcher.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.util.StringUtils;

class NewPasswordWatcher implements TextWatcher {
    final SettingsFragment settingsFragment;

    NewPasswordWatcher(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        settingsFragment.newPassword = s.toString();
        // The button is enabled only when both stored values are non-empty, so each field is
        // checked against the other's last text. For example, old "abc" with new "" disables it,
        // and typing "x" here then enables it.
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
