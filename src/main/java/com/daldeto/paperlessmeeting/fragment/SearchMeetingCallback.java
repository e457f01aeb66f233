/*
 * Fills SearchMeetingFragment's meeting list from a server reply. During a search, the results
 * replace searchResults and the empty view is left alone. Otherwise they replace meetings, and the
 * empty view is hidden only when that list is non-empty. Error code "0" and a null reply show a
 * message and the empty view, and any other code changes nothing.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.widget.LinearLayout;

import com.daldeto.paperlessmeeting.model.MymtResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SearchMeetingCallback implements RequestManager.LoadListener<MymtResult> {
    final SearchMeetingFragment owner;

    SearchMeetingCallback(SearchMeetingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(MymtResult result) {
        LinearLayout linearLayout;

        // 0 and 8 are View.VISIBLE and View.GONE, so the empty view stays visible unless a
        // non-empty meeting list arrives.
        int visibility = 0;
        if (result != null) {
            if (result.code.equals("1")) {
                if (this.owner.isSearching) {
                    this.owner.searchResults.clear();
                    this.owner.searchResults.addAll(result.mtList);
                    // An empty search shows a toast but still passes the empty list to the
                    // adapter, which clears what was shown.
                    if (this.owner.searchResults.size() == 0) {
                        Toaster.showShort(this.owner.getActivity(), "未找到搜索的会议！");
                    }
                    this.owner.meetingAdapter.setItems(this.owner.searchResults);
                    return;
                }
                this.owner.meetings.clear();
                this.owner.meetings.addAll(result.mtList);
                this.owner.meetingAdapter.setItems(this.owner.meetings);
                linearLayout = this.owner.emptyLayout;
                if (this.owner.meetings.size() > 0) {
                    visibility = 8;
                }
            } else {
                if (!result.code.equals("0")) {
                    return;
                }
                Toaster.showShort(this.owner.getActivity(), result.msg);
                linearLayout = this.owner.emptyLayout;
            }
        } else {
            Toaster.showShort(this.owner.getActivity(), "请求失败！");
            linearLayout = this.owner.emptyLayout;
        }
        linearLayout.setVisibility(visibility);
    }
}
