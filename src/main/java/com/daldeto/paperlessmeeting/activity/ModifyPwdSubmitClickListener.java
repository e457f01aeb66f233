/*
 * Submit handler that passes the activity's current oldPassword and newPassword to changePassword,
 * with no checks made here.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class ModifyPwdSubmitClickListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    ModifyPwdSubmitClickListener(ModifyPwdActivity modifyPwdActivity) {
        activity = modifyPwdActivity;
    }

    @Override
    public void onClick(View view) {
        activity.changePassword(activity.oldPassword, activity.newPassword);
    }
}
