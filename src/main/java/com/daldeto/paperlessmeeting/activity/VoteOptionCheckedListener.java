/*
 * Stores, in activity.results, the option id that matches the radio button the user checks on the
 * vote detail screen.
 */
package com.daldeto.paperlessmeeting.activity;

import android.widget.RadioGroup;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.util.Toaster;

class VoteOptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final VotedDetailActivity activity;

    VoteOptionCheckedListener(VotedDetailActivity votedDetailActivity) {
        activity = votedDetailActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // voteEnded holds the loaded end flag, so after the vote ends a change only shows a
        // toast and results stays unchanged.
        if (activity.voteEnded) {
            Toaster.showShort(activity.me, "投票尚未开始或已结束，请稍候...");
            return;
        }
        // optionFour maps to agree, optionFive to abstain and optionSix to oppose. Any other id,
        // including -1 when the group is cleared, leaves results as it was.
        switch (i) {
            case R.id.optionFive:
                activity.results = activity.abstainOptionId;
                return;
            case R.id.optionFour:
                activity.results = activity.agreeOptionId;
                return;
            case R.id.optionSix:
                activity.results = activity.opposeOptionId;
                return;
            default:
                return;
        }
    }
}
