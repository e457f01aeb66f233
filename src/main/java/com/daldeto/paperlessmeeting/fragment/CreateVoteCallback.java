/*
 * Handles the server reply to VoteFragment.createVote. It toasts the server message, and on code
 * "1" it also reloads the vote list through getData. A null reply gets a "request failed" toast
 * instead.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class CreateVoteCallback implements RequestManager.LoadListener<BaseModel> {

  final VoteFragment fragment;

  CreateVoteCallback(VoteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadComplete(BaseModel model) {
    if(model != null) {
      // A reply whose code is neither "1" nor "0" is ignored without any message.
      if(model.code.equals("1")) {
        Toaster.showShort(this.fragment.getActivity(), model.msg);
        this.fragment.getData();
      } else if(model.code.equals("0")) {
        Toaster.showShort(this.fragment.getActivity(), model.msg);
      }
    } else {
      Toaster.showShort(this.fragment.getActivity(), "请求失败！");
    }

  }
}
