/*
 * Applies the meeting-materials reply to MeetingInfoFragment. On code "1" it appends the summaries
 * for the info list and rebuilds the expandable files list from the date groups. Every other
 * outcome shows the empty placeholder.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.adapter.AllFilesAdapter;
import com.daldeto.paperlessmeeting.model.AllFilesResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 *获取会议资料列表：
 */
class FilesLoadCallback implements RequestManager.LoadListener<AllFilesResult> {

  final MeetingInfoFragment fragment;

  FilesLoadCallback(MeetingInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadComplete(AllFilesResult result) {
    if(result != null) {
      if(result.code.equals("1")) {
        // Summaries are appended to the existing list, so a repeated load adds to what is already
        // there rather than replacing it.
        this.fragment.summaryList.addAll(result.summaryList);
        this.fragment.infoAdapter.notifyDataSetChanged();
        this.fragment.dateList.clear();
        this.fragment.dateList = result.dateList;
        // A new adapter is built on each load because dateList now refers to the reply's list, not
        // the one any earlier adapter was given.
        this.fragment.expandAdapter = new AllFilesAdapter(this.fragment.getActivity(), this.fragment.dateList);
        this.fragment.filesList.setAdapter(this.fragment.expandAdapter);
        this.fragment.filesList.expandGroup(0);
        if(this.fragment.dateList.size() > 0) {
          // The placeholder depends only on the date groups: with 0 groups it is shown even if
          // summaries arrived.
          this.fragment.emptyLayout.setVisibility(View.GONE);
        } else {
          this.fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
      } else if(result.code.equals("0")) {
        Toaster.showShort(this.fragment.getActivity(), result.msg);
        this.fragment.emptyLayout.setVisibility(View.VISIBLE);
      }
    } else {
      Toaster.showShort(this.fragment.getActivity(), "请求失败！");
      this.fragment.emptyLayout.setVisibility(View.VISIBLE);
    }

  }
}
