package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class BaseResultCallback implements RequestManager.LoadListener<BaseModel> {
    final AgendaFragment owner;

    BaseResultCallback(AgendaFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadComplete(BaseModel result) {
        if (result != null) {
            // Success and failure both just show the server message. Any other code is silent, and
            // a null reply shows a generic failure message.
            if (result.code.equals("1") || result.code.equals("0")) {
                Toaster.showShort(owner.getActivity(), result.msg);
            }
        } else {
            Toaster.showShort(owner.getActivity(), "请求失败！");
        }
    }
}
