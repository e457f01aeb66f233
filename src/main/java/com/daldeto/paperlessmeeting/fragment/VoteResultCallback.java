/*
 * Loads vote results into VoteFragment. A "1" code replaces its votes and refreshes the list, and
 * "0" toasts the server message. Other codes do nothing, and a null reply shows a failure toast.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.VoteResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class VoteResultCallback implements RequestManager.LoadListener<VoteResult> {
    final VoteFragment voteFragment;

    VoteResultCallback(VoteFragment fragment) {
        voteFragment = fragment;
    }

    @Override
    public void onLoadComplete(VoteResult voteResult) {
        if (voteResult != null) {
            if (voteResult.code.equals("1")) {
                // The old list object is emptied before the field points at the reply's list, so
                // anything still holding the old list sees it empty.
                voteFragment.votes.clear();
                voteFragment.votes = voteResult.list;
                voteFragment.voteAdapter.setStaffCount(voteResult.staffCount);
                voteFragment.voteAdapter.setItems(voteFragment.votes);
                voteFragment.voteList.setAdapter(voteFragment.voteAdapter);
            } else if (voteResult.code.equals("0")) {
                Toaster.showShort(voteFragment.getActivity(), voteResult.msg);
            }
        } else {
            Toaster.showShort(voteFragment.getActivity(), "请求失败！");
        }

    }
}
