/*
 * Applies a next-page reply of the history meeting list to MeetingListFragment. On code "1" it
 * recomputes totalPages from the item count and appends the page to searchResults or meetings,
 * chosen by isSearching. It turns off load-more once the held list reaches pageTotal. Code "0" and
 * null replies keep the list, and a null reply also turns off load-more. Unlike the first-page
 * callback, it does not call onRefreshComplete.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.model.HismtResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class MeetingLoadMoreCallback implements RequestManager.LoadListener<HismtResult> {
    final MeetingListFragment meetingFragment;

    MeetingLoadMoreCallback(MeetingListFragment fragment) {
        this.meetingFragment = fragment;
    }

    @Override
    public void onLoadComplete(HismtResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                meetingFragment.pageTotal = result.pageTotal;
                // Ceiling division of the item count by the page size. For example, 31 items at 15
                // per page gives 31 % 15 = 1, so 31 / 15 + 1 = 3 pages. 30 items gives exactly 2,
                // and 0 items gives 0.
                if (meetingFragment.pageTotal % Integer.valueOf(meetingFragment.pageSizeText) == 0) {
                    meetingFragment.totalPages = meetingFragment.pageTotal / Integer.valueOf(meetingFragment.pageSizeText);
                } else {
                    meetingFragment.totalPages = meetingFragment.pageTotal / Integer.valueOf(meetingFragment.pageSizeText) + 1;
                }
                if (meetingFragment.isSearching) {
                    meetingFragment.searchResults.addAll(result.pageList);
                    meetingFragment.meetingAdapter.setItems(meetingFragment.searchResults);
                    // Compares the held items with the server's total item count. With 31 items,
                    // the third page of 1 brings the list to 31 and stops further loads.
                    if (meetingFragment.searchResults.size() >= result.pageTotal) {
                        meetingFragment.listView.setHasMore(false);
                    }
                    // Empty search results get a toast here rather than the empty view, which
                    // tracks only meetings.
                    if (meetingFragment.searchResults.size() == 0) {
                        Toaster.showShort(meetingFragment.getActivity(), "未找到搜索会议！");
                    }
                } else {
                    meetingFragment.meetings.addAll(result.pageList);
                    meetingFragment.meetingAdapter.setItems(meetingFragment.meetings);
                    if (meetingFragment.meetings.size() >= result.pageTotal) {
                        meetingFragment.listView.setHasMore(false);
                    }
                    if (meetingFragment.meetings.size() > 0) {
                        meetingFragment.emptyLayout.setVisibility(View.GONE);
                    } else {
                        meetingFragment.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (result.code.equals("0")) {
                Toaster.showShort(meetingFragment.getActivity(), result.msg);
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
            meetingFragment.listView.setHasMore(false);
        }
    }
}
