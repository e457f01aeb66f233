/*
 * Click handler that shows a prompt toast when the opinion is empty, and otherwise opens
 * VotedDetailActivity's confirmation dialog with flag 1.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class SubmitOpinionListener implements View.OnClickListener {
    final VotedDetailActivity activity;
    SubmitOpinionListener(VotedDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(activity.opinionEdit.getText().toString())) {
            Toaster.showShort(activity.me, "请输入意见");
        } else {
                activity.showConfirmDialog(1);
        }
    }
}
