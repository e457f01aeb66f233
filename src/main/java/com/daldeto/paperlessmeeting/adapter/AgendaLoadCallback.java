/*
 * Handles the server's reply to an agenda state change. Code "1" calls getData on the adapter's
 * activity, which must be an AgendaActivity or the cast fails. Code "0" shows the server message,
 * a null reply shows a request-failed toast, and any other code does nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.activity.AgendaActivity;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class AgendaLoadCallback implements RequestManager.LoadListener<BaseModel> {
    final AgendaAdapter agendaAdapter;

    AgendaLoadCallback(AgendaAdapter adapter) {
        this.agendaAdapter = adapter;
    }

    @Override
    public void onLoadComplete(BaseModel data) {
        if (data != null) {
            // code must be non-null here, since equals is called on it directly.
            if (data.code.equals("1")) {
                ((AgendaActivity)this.agendaAdapter.activity).getData();
            } else if (data.code.equals("0")) {
                Toaster.showShort(this.agendaAdapter.activity, data.msg);
            }
        } else {
            Toaster.showShort(this.agendaAdapter.activity, "请求失败！");
        }
    };
}
