/*
 * Handles the judge reply for ChooseActivity. On code "1" it saves the background image, title,
 * subtitle and footer into settings, opens LoginActivity and finishes the current screen. Any
 * other code hides the progress indicator and shows a failure toast. A null reply is ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;

import com.daldeto.paperlessmeeting.model.JudgeModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ChooseLoginCallback implements RequestManager.LoadListener<JudgeModel> {
    final ChooseActivity activity;

    ChooseLoginCallback(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(JudgeModel object) {
        if (object != null) {
            if (object.code.equals("1")) {
                activity.dismissProgress();
                // All four values are written before startActivity and finish, so they are already
                // stored when the login screen starts.
                activity.settings.setString("backgroundImg",
                        object.object.backGroundImage);
                activity.settings.setString("title", object.object.title);
                activity.settings.setString("subTitle", object.object.subTitle);
                activity.settings.setString("footer", object.object.footer);
                Intent intent = new Intent(activity.me, LoginActivity.class);
                activity.startActivity(intent);
                // Calling finish after startActivity removes this screen from the back stack, so
                // Back from login does not return to it.
                activity.finish();
            } else {
                activity.dismissProgress();
                Toaster.showShort(activity.me, "请求失败！");
            }
        }
    }
}
