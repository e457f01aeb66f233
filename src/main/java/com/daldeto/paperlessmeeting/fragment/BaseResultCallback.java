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
            // Success and failure both show the server message; success also reloads the list,
            // whose states the next agenda changed. Any other code is silent, and a null reply
            // shows a generic failure message.
            if (result.code.equals("1") || result.code.equals("0")) {
                Toaster.showShort(owner.getActivity(), result.msg);
            }
            if (result.code.equals("1")) {
                owner.getData();
            }
        } else {
            Toaster.showShort(owner.getActivity(), "请求失败！");
        }
    }
}
