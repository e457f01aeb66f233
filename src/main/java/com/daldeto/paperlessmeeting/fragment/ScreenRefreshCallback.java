/*
 * Reports the outcome of ending a screen share to ScreenProjectionFragment through toasts.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 * Handles the reply to endScreenShare. A "1" reply also reloads the screen info so the view
 * reflects the ended share.
 */
class ScreenRefreshCallback implements RequestManager.LoadListener<BaseModel> {
    final ScreenProjectionFragment screenFragment;

    ScreenRefreshCallback(ScreenProjectionFragment fragment) {
        screenFragment = fragment;
    }

    @Override
    public void onLoadComplete(BaseModel model) {
        if (model != null) {
            // Only "1" reloads. A "0" code shows the server message, and any other code is ignored
            // silently.
            if (model.code.equals("1")) {
                Toaster.showShort(screenFragment.getActivity(), model.msg);
                screenFragment.loadScreenInfo();
            } else if (model.code.equals("0")) {
                Toaster.showShort(screenFragment.getActivity(), model.msg);
            }
        } else {
            // A null reply shows a fixed request-failed toast and reloads nothing.
            Toaster.showShort(screenFragment.getActivity(), "请求失败！");
        }
    }
}
