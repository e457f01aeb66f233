/*
 * Handles the agenda list reply for AgendaFragment. On code "1" it builds a new DragAdapter from
 * result.listContent and attaches it to the fragment's dragListView. On code "0" it shows the
 * server message, and a null reply shows a fixed failure toast.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.AgendaResult;
import com.daldeto.paperlessmeeting.view.draglistview.DragAdapter;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class AgendaLoadCallback implements RequestManager.LoadListener<AgendaResult> {
    final AgendaFragment agendaFragment;

    AgendaLoadCallback(AgendaFragment fragment) {
        this.agendaFragment = fragment;
    }

    @Override
    public void onLoadComplete(AgendaResult result) {
        // Codes other than "1" and "0" fall through silently and leave the list as it was.
        if (result != null) {
            if (result.code.equals("1")) {
                // Each success replaces the adapter rather than updating it, so nothing from
                // earlier replies is kept.
                agendaFragment.adapter = new DragAdapter(agendaFragment.getActivity(), result.listContent);
                agendaFragment.dragListView.setAdapter(agendaFragment.adapter);
            } else if (result.code.equals("0")) {
                Toaster.showShort(agendaFragment.getActivity(), result.msg);
            }
        } else {
            Toaster.showShort(agendaFragment.getActivity(), "请求失败！");
        }
    }
}
