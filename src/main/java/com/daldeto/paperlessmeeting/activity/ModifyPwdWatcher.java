/*
 * Watches the new-password field of ModifyPwdActivity and stores each edit in newPassword. The
 * submit button is enabled with a blue background only when both oldPassword and newPassword are
 * non-empty; otherwise it is disabled and grey.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.util.StringUtils;

class ModifyPwdWatcher implements TextWatcher {
    final ModifyPwdActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
        activity.newPassword = s.toString();
        // oldPassword is read as the activity last stored it; this watcher only updates
        // newPassword.
        if (StringUtils.isEmpty(activity.oldPassword)
                || StringUtils.isEmpty(activity.newPassword)) {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundColor(Color.GRAY);
        } else {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setBackgroundResource(R.drawable.bg_btn_blue);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    ModifyPwdWatcher(final ModifyPwdActivity modifypwdactivity) {
        activity = modifypwdactivity;
    }
}
