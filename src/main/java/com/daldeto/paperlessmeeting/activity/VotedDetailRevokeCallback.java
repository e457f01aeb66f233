/*
 * Handles the reply to revoking a vote in VotedDetailActivity. On code "1" it reloads the detail
 * data through getData. Code "0" shows a revoke-failure toast, a null reply shows a generic error,
 * and any other code does nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class VotedDetailRevokeCallback implements RequestManager.LoadListener<BaseModel> {
    final VotedDetailActivity activity;

    VotedDetailRevokeCallback(VotedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(BaseModel result) {
        if (result != null) {
            if (result.code.equals("1")) {
                activity.getData();
            } else if (result.code.equals("0")) {
                Toaster.showShort(activity.me, "撤销投票失败");
            }
        } else {
            Toaster.showShort(activity.me, "请求失败！");
        }
    }
}
