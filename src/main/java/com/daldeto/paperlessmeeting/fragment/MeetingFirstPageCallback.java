/*
 * Applies a first-page reply of the history meeting list to MeetingListFragment and ends the
 * pull-to-refresh state for every reply. On code "1" it stores pageTotal and pageSize and replaces
 * either searchResults or meetings, chosen by isSearching. It then points the shared
 * meetingAdapter at that list. The empty view follows only the size of meetings, so in search mode
 * a success leaves it as it was.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.model.HismtResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class MeetingFirstPageCallback implements RequestManager.LoadListener<HismtResult> {
    final MeetingListFragment meetingFragment;

    MeetingFirstPageCallback(MeetingListFragment fragment) {
        this.meetingFragment = fragment;
    }

    @Override
    public void onLoadComplete(HismtResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                meetingFragment.pageTotal = result.pageTotal;
                meetingFragment.pageSize = result.pageSize;
                // Clearing before addAll makes a refresh replace the list, while the load-more
                // callback appends to these same lists.
                if (meetingFragment.isSearching) {
                    meetingFragment.searchResults.clear();
                    meetingFragment.searchResults.addAll(result.pageList);
                    meetingFragment.meetingAdapter.setItems(meetingFragment.searchResults);
                } else {
                    meetingFragment.meetings.clear();
                    meetingFragment.meetings.addAll(result.pageList);
                    meetingFragment.meetingAdapter.setItems(meetingFragment.meetings);
                    if (meetingFragment.meetings.size() > 0) {
                        meetingFragment.emptyLayout.setVisibility(View.GONE);
                    } else {
                        meetingFragment.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (result.code.equals("0")) {
                Toaster.showShort(meetingFragment.getActivity(), result.msg);
                // Failure and null replies keep the current list and only recheck meetings to
                // decide whether the empty view shows.
                if (meetingFragment.meetings.size() > 0) {
                    meetingFragment.emptyLayout.setVisibility(View.GONE);
                } else {
                    meetingFragment.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toaster.showShort(meetingFragment.getActivity(), "请求失败！");
            if (meetingFragment.meetings.size() > 0) {
                meetingFragment.emptyLayout.setVisibility(View.GONE);
            } else {
                meetingFragment.emptyLayout.setVisibility(View.VISIBLE);
            }

        }
        // Runs on every path, including null replies and unknown codes, so the refresh indicator
        // is closed after each reply.
        meetingFragment.listView.onRefreshComplete();
    }
}
