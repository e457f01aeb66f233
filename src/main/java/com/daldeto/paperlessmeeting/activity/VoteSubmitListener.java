/*
 * Submit handler for CustomVoteActivity. When selectedResults is non-empty it calls submitVote
 * with an empty powerBtn; otherwise it shows a toast asking the user to make a selection.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class VoteSubmitListener implements View.OnClickListener {
    final CustomVoteActivity activity;
    VoteSubmitListener(CustomVoteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(activity.selectedResults)) {
            activity.submitVote("");

        } else {
            Toaster.showShort(activity.me, "请选择");
        }

    }

}
