/*
 * Handles a score list response delivered through DialogRequestManager for ScoreActivity. On code
 * "1" it keeps the returned models, builds a new ScoreAdapter over them and attaches it to the
 * expandable scoreList. It then opens the first group if there is one.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.adapter.ScoreAdapter;
import com.daldeto.paperlessmeeting.model.ScoreResult;
import com.normero.android.request.DialogRequestManager;
import com.normero.android.util.Toaster;

class ScoreLoadCallback implements DialogRequestManager.DialogLoadListener<ScoreResult> {
    final ScoreActivity scoreActivity;

    ScoreLoadCallback(ScoreActivity scoreActivity) {
        this.scoreActivity = scoreActivity;
    }

    @Override
    public void onLoadComplete(ScoreResult scoreResult) {
        if (scoreResult != null) {
            if (scoreResult.code.equals("1")) {
                scoreActivity.scoreModels = scoreResult.object;
                // A fresh adapter is built on each successful load instead of updating the
                // previous one.
                scoreActivity.adapter = new ScoreAdapter(this.scoreActivity.me, this.scoreActivity.scoreModels);
                scoreActivity.scoreList.setAdapter(this.scoreActivity.adapter);
                // Only the first group is opened; with zero models nothing is expanded.
                if (this.scoreActivity.scoreModels.size() > 0) {
                    scoreActivity.scoreList.expandGroup(0);
                }
            } else if (scoreResult.code.equals("0")) {
                Toaster.showShort(scoreActivity.me, scoreResult.msg);
            }

        } else {
            Toaster.showShort(scoreActivity.me, "请求失败！");
        }
    }
}
