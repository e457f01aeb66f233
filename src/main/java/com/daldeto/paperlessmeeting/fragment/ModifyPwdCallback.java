/*
 * Handles the password-change reply for SettingsFragment. On a "1" code it closes the dialog,
 * stores the returned login key and shows the message. It then leaves this activity for the login
 * or meeting entry screen, as LogoutCallback does.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.content.Intent;

import com.daldeto.paperlessmeeting.activity.EnterMtActivity;
import com.daldeto.paperlessmeeting.activity.LoginActivity;
import com.daldeto.paperlessmeeting.model.ModifyPwdModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class ModifyPwdCallback implements RequestManager.LoadListener<ModifyPwdModel> {
    final SettingsFragment settingsFragment;

    ModifyPwdCallback(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onLoadComplete(ModifyPwdModel model) {
        if (model != null) {
            if (model.code.equals("1")) {
                settingsFragment.pwdDialog.dismiss();
                // Replacing "loginKey" here means later logout and changePassword requests, which
                // both read that key, send the value issued with the new password.
                settingsFragment.userSettings.setString("loginKey", model.loginkey);
                Toaster.showShort(settingsFragment.getActivity(), model.msg);

                settingsFragment.getActivity().finish();

                Intent openLogin;
                // An empty or absent classId opens LoginActivity; otherwise EnterMtActivity.
                if (StringUtils.isEmpty(settingsFragment.userSettings.getString("classId", ""))) {
                    openLogin = new Intent(settingsFragment.getActivity(), LoginActivity.class);
                } else {
                    openLogin = new Intent(settingsFragment.getActivity(), EnterMtActivity.class);
                }

                settingsFragment.getActivity().startActivity(openLogin);
            } else {
                // Non-"1" codes leave the dialog open, so the user can retry.
                Toaster.showShort(settingsFragment.getActivity(), model.msg);
            }
        } else {
            Toaster.showShort(settingsFragment.getActivity(), "请求失败！");
        }
    }
}
