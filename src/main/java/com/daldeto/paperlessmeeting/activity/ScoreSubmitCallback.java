/*
 * Handles the reply to a score submission. Code "1" shows the server message and closes
 * ScoreActivity, code "0" shows the message and leaves the screen open, and a null reply shows a
 * fixed failure toast.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ScoreSubmitCallback implements RequestManager.LoadListener<BaseModel> {
    final ScoreActivity scoreActivity;

    ScoreSubmitCallback(ScoreActivity scoreActivity) {
        this.scoreActivity = scoreActivity;
    }

    @Override
    public void onLoadComplete(BaseModel baseModel) {
        if (baseModel != null) {
            if (baseModel.code.equals("1")) {
                Toaster.showShort(this.scoreActivity.me, baseModel.msg);
                scoreActivity.finish();
            } else if (baseModel.code.equals("0")) {
                Toaster.showShort(this.scoreActivity.me, baseModel.msg);
            }
        } else {
            Toaster.showShort(this.scoreActivity.me, "请求失败！");
        }
    }
}
