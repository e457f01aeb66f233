/*
 * Handles the logout reply for SettingsFragment. A "1" code closes the current activity and opens
 * the next entry screen, chosen by whether a classId is stored. Other codes show the server
 * message, and a null reply shows a fixed request-failed toast.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.content.Intent;

import com.daldeto.paperlessmeeting.activity.EnterMtActivity;
import com.daldeto.paperlessmeeting.activity.LoginActivity;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class LogoutCallback implements RequestManager.LoadListener<BaseModel> {
    final SettingsFragment settingsFragment;

    LogoutCallback(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onLoadComplete(BaseModel model) {
        if (model != null) {
            if (model.code.equals("1")) {
                // getActivity() is still used after finish(), which only schedules the close.
                settingsFragment.getActivity().finish();

                Intent openLogin;
                // A missing classId reads as "" and so opens LoginActivity; any stored value opens
                // EnterMtActivity instead.
                if (StringUtils.isEmpty(settingsFragment.userSettings.getString("classId", ""))) {
                    openLogin = new Intent(settingsFragment.getActivity(), LoginActivity.class);
                } else {
                    openLogin = new Intent(settingsFragment.getActivity(), EnterMtActivity.class);
                }

                settingsFragment.getActivity().startActivity(openLogin);
            } else {
                Toaster.showShort(settingsFragment.getActivity(), model.msg);
            }
        } else {
            Toaster.showShort(settingsFragment.getActivity(), "请求失败！");
        }
    }
}
