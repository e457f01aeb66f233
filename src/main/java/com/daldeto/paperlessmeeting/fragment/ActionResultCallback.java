/*
 * Handles the reply to a ScreenProjectionFragment request: code "1" shows the server message and
 * reloads the screen info, code "0" only shows the message, any other code does nothing, and a
 * null reply shows a fixed failure message.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ActionResultCallback implements RequestManager.LoadListener<BaseModel> {
    final ScreenProjectionFragment owner;

    ActionResultCallback(ScreenProjectionFragment owner) {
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
