/*
 * Writes the statistics reply into MeetingCountFragment. The total and daily counts go to the text
 * views and the progress bar, and the per-type list goes to the grid adapter.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.MtCountModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 *查询个人参会统计
 */
class MtCountCallback implements RequestManager.LoadListener<MtCountModel> {

  final MeetingCountFragment fragment;

  MtCountCallback(MeetingCountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadComplete(MtCountModel model) {
    if(model != null) {
      if(model.code.equals("1")) {
        // The total becomes every ring's maximum: with 10 meetings in total, a type with 4 fills
        // 4/10 of its ring.
        this.fragment.adapter.setMaxCount(model.counts);
        this.fragment.adapter.setItems(model.mtCountList);
        this.fragment.countsText.setText("" + model.counts);
        this.fragment.dayCountText.setText("" + model.countsDay);
        // The day bar has a fixed maximum of 365, so a countsDay of 73 fills a fifth of it.
        this.fragment.progress.setMax(365);
        this.fragment.progress.setProgress(model.countsDay);
      } else if(model.code.equals("0")) {
        Toaster.showShort(this.fragment.getActivity(), model.msg);
      }
    } else {
      Toaster.showShort(this.fragment.getActivity(), "请求失败！");
    }

  }
}
