/*
 * Shows the result of a MeetingControlFragment vote request as a toast: the server's msg when the
 * code is 1 or 0, a fixed failure text when the reply is null, and nothing for any other code.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class VoteToastCallback implements RequestManager.LoadListener<BaseModel>{
    private final MeetingControlFragment fragment;

    VoteToastCallback(MeetingControlFragment meetingControlFragment) {
        fragment = meetingControlFragment;
    }

    @Override
    public void onLoadComplete(BaseModel responseObj) {
        if (responseObj != null) {
            if (responseObj.code.equals("1") || responseObj.code.equals("0")) {
                Toaster.showShort(fragment.getActivity(), responseObj.msg);
            }
        } else {
            Toaster.showShort(fragment.getActivity(), "请求失败！");
        }
    }
}
