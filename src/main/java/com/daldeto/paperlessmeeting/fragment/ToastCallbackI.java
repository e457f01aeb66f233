/*
 * Reports the outcome of a MeetingControlFragment request only as a toast: codes 1 and 0 both show
 * the server's msg, a null reply shows a fixed failure message, and any other code shows nothing.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ToastCallbackI implements RequestManager.LoadListener<BaseModel> {
    private final MeetingControlFragment fragment;

    ToastCallbackI(MeetingControlFragment meetingControlFragment) {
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
