/*
 * Gives a MeetingControlFragment request a toast-only result: the server's msg for code 1 or 0, a
 * fixed failure text for a null reply, and nothing for other codes.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ToastCallbackJ implements RequestManager.LoadListener<BaseModel> {
    private final MeetingControlFragment fragment;

    ToastCallbackJ(MeetingControlFragment meetingControlFragment) {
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
