/*
 * Handles the reply to StaffOptionAdapter.deleteStaffVote. Code "1" shows the server message and
 * reloads through getData on the adapter's activity, which must be a VotePersonActivity. Code "0"
 * shows the message only, a null reply shows a request-failed toast, and any other code does
 * nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.activity.VotePersonActivity;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class VoteCallback implements RequestManager.LoadListener<BaseModel> {
    final StaffOptionAdapter adapter;

    VoteCallback(StaffOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadComplete(BaseModel baseModel) {
        if (baseModel != null) {
            if (baseModel.code.equals("1")) {
                // The toast is shown before getData, so the message appears even while the list
                // reloads.
                Toaster.showShort(this.adapter.activity, baseModel.msg);
                ((VotePersonActivity)this.adapter.activity).getData();
            } else if (baseModel.code.equals("0")) {
                Toaster.showShort(this.adapter.activity, baseModel.msg);
            }
        } else {
            Toaster.showShort(this.adapter.activity, "请求失败！");
        }
    }
}
