/*
 * Handles the reply to AgendaFragment's sort update: on code 1 it shows a success toast, resets
 * the sort button's label and locks the drag list again; code 0 shows the server message and a
 * null reply shows a failure toast.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SortResultCallback implements RequestManager.LoadListener<BaseModel> {
    private final AgendaFragment fragment;

    SortResultCallback(AgendaFragment agendaFragment) {
        fragment = agendaFragment;
    }

    @Override
    public void onLoadComplete(BaseModel responseObj) {
        if (responseObj != null) {
            if (responseObj.code.equals("1")) {
                Toaster.showShort(fragment.getActivity(), "成功");
                fragment.sortButton.setText("排序");
                fragment.dragListView.setLock(true);
            } else if (responseObj.code.equals("0")) {
                Toaster.showShort(fragment.getActivity(), responseObj.msg);
            }
        } else {
            Toaster.showShort(fragment.getActivity(), "请求失败！");
        }
    }
}
