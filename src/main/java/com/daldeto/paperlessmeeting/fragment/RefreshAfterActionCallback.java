/*
 * Reports the result of a ScreenProjectionFragment action. On code "1" it shows the server message
 * and calls loadScreenInfo to refresh the screen, and on "0" it shows only the message. Other
 * codes are ignored, and a null reply shows a failure message.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class RefreshAfterActionCallback implements RequestManager.LoadListener<BaseModel> {
    final ScreenProjectionFragment owner;

    RefreshAfterActionCallback(ScreenProjectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(BaseModel result) {
        if (result != null) {
            if (result.code.equals("1")) {
                Toaster.showShort(this.owner.getActivity(), result.msg);
                this.owner.loadScreenInfo();
            } else if (result.code.equals("0")) {
                Toaster.showShort(this.owner.getActivity(), result.msg);
            }
        } else {
            Toaster.showShort(this.owner.getActivity(), "请求失败！");
        }
    }
}
