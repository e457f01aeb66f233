/*
 * Completion callback for a signature-save request in HandleSignActivity. It logs success on code
 * "1", shows the server message on code "0" and a request-failure toast on null, then finishes the
 * activity in every case.
 */
package com.daldeto.paperlessmeeting.activity;

import android.util.Log;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SignSaveCallback implements RequestManager.LoadListener<BaseModel> {
    final HandleSignActivity activity;
    SignSaveCallback(HandleSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(BaseModel data) {
        if (data != null) {
            if (data.code.equals("1")) {
                Log.i("签名", "保存签名成功2：" + data.msg);
            } else if (data.code.equals("0")) {
                Toaster.showShort(activity.me, data.msg);
            }
        } else {
            Toaster.showShort(activity.me, "请求失败！");
        }
        // Other codes show nothing but still close the screen.
        activity.finish();
    }

}
