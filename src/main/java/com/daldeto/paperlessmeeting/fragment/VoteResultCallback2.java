/*
 * Puts a MeetingControlFragment's vote results into its list: on code 1 it replaces voteModels
 * with the reply's list, passes the reply's staffCount to the adapter and sets the adapter on
 * voteList again; code 0 and a null reply only show toasts.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.VoteResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class VoteResultCallback2 implements RequestManager.LoadListener<VoteResult>{
    private final MeetingControlFragment fragment;

    VoteResultCallback2(MeetingControlFragment meetingControlFragment) {
        fragment = meetingControlFragment;
    }

    @Override
    public void onLoadComplete(VoteResult responseObj) {
        if (responseObj != null) {
            if (responseObj.code.equals("1")) {
                // clear() empties the old list object before the field is pointed at the reply's
                // list, so anything else still holding the old list also sees it empty.
                fragment.voteModels.clear();
                fragment.voteModels = responseObj.list;
                fragment.voteAdapter.setStaffCount(responseObj.staffCount);
                fragment.voteAdapter.setItems(fragment.voteModels);
                fragment.voteList.setAdapter(fragment.voteAdapter);
            } else if (responseObj.code.equals("0")) {
                Toaster.showShort(fragment.getActivity(), responseObj.msg);
            }
        } else {
            Toaster.showShort(fragment.getActivity(), "请求失败！");
        }
    }
}
