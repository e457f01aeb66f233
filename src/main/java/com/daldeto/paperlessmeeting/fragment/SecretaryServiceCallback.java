/*
 * Applies the secretary service list reply. A "1" code clears the service badges on the meeting
 * home and admin screens and shows the returned calls. A "0" code shows the server message, and a
 * null reply shows a fixed failure toast.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.daldeto.paperlessmeeting.model.AdminServiceResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class SecretaryServiceCallback implements RequestManager.LoadListener<AdminServiceResult> {
    final SecretaryServiceFragment secretaryFragment;

    SecretaryServiceCallback(SecretaryServiceFragment fragment) {
        secretaryFragment = fragment;
    }

    @Override
    public void onLoadComplete(AdminServiceResult adminResult) {
        if (adminResult != null) {
            // The casts assume that MeetHomeActivity is on the activity stack and that
            // AdminActivity hosts this fragment.
            if (adminResult.code.equals("1")) {
                ((MeetHomeActivity) ActivityStack.getInstance()
                        .findActivity(MeetHomeActivity.class)).setServiceBadge(false);
                ((AdminActivity) secretaryFragment.getActivity()).updateBadge(false);
                // The fragment's list is replaced by the reply's object, and resetting the adapter
                // makes the list view redraw with it.
                secretaryFragment.serviceCalls = adminResult.object;
                secretaryFragment.adapter.setItems(secretaryFragment.serviceCalls);
                secretaryFragment.listView.setAdapter(secretaryFragment.adapter);
            } else if (adminResult.code.equals("0")) {
                Toaster.showShort(secretaryFragment.getActivity(), adminResult.msg);
            }
        } else {
            Toaster.showShort(secretaryFragment.getActivity(), "请求失败！");
        }

    }

}
