/*
 * Handles ServiceActivity's call list response. On code "1" it stores secList in callModels and
 * gives it to the existing adapter. Code "0" shows the server message, other codes do nothing, and
 * a null response shows a fixed failure toast.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.CallResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ServiceCallLoadCallback implements RequestManager.LoadListener<CallResult> {
    final ServiceActivity serviceActivity;

    ServiceCallLoadCallback(ServiceActivity serviceActivity) {
        this.serviceActivity = serviceActivity;
    }

    @Override
    public void onLoadComplete(CallResult callResult) {
        if (callResult != null) {
            if (callResult.code.equals("1")) {
                // callModels is replaced by the response's list, not merged with earlier results.
                serviceActivity.callModels = callResult.secList;
                serviceActivity.adapter.setItems(serviceActivity.callModels);
            } else if (callResult.code.equals("0")) {
                Toaster.showShort(serviceActivity.me, callResult.msg);
            }
        } else {
            Toaster.showShort(serviceActivity.me, "请求失败！");
        }
    }
}
