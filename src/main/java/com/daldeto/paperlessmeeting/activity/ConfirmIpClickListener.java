/*
 * Handles the confirm button on ChooseActivity's server step. An empty entry gets a toast.
 * Otherwise it stores the typed address and rewrites the server URLs from the old address to the
 * new one. It then moves the step marker and option rows from step one to step two and shows a
 * progress dialog while getData loads room information.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;

class ConfirmIpClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ConfirmIpClickListener(ChooseActivity chooseActivity) {
        activity = chooseActivity;
    }

    @Override
    public void onClick(View view) {
        // Only text that is exactly empty is rejected; a value of spaces passes through.
        if (activity.ipInput.getText().toString().equals("")) {
            activity.showToast("ip不能为空！");
            return;
        }
        activity.enteredIp = activity.ipInput.getText().toString();
        ApiUrls apiUrls = activity.serverConfig;
        ApiUrls.replaceInUrls(activity.serverConfig, activity.serverIp, activity.enteredIp);
        // The old serverIp must still be in place for the call above, so it is updated only
        // afterwards.
        activity.serverIp = activity.enteredIp;
        activity.stepOneText.setBackgroundResource(R.drawable.circle_gray);
        activity.stepTwoText.setBackgroundResource(R.drawable.circle_blue);
        activity.optionRowOne.setVisibility(View.GONE);
        activity.optionRowTwo.setVisibility(View.VISIBLE);
        activity.progressDialog.setMessage("正在获取会议室信息，请稍候。。。");
        activity.progressDialog.show();
        activity.getData();
    }
}
