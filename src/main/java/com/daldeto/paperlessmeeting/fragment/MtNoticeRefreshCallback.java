/*
 * Applies each pull-to-refresh reply to NoticeListFragment2 by replacing its noticeList with the
 * returned first page. On code 1 it copies pageTotal, pageNum and pageSize into the fragment,
 * removes duplicates, sorts newest first and notifies the adapter; code 0 and a null reply only
 * show a toast and update the empty view.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.util.Collections;
import java.util.HashSet;

class MtNoticeRefreshCallback implements RequestManager.LoadListener<MtNoticeResult> {
    final NoticeListFragment2 fragment;

    MtNoticeRefreshCallback(NoticeListFragment2 noticeListFragment2) {
        fragment = noticeListFragment2;
    }

    @Override
    public void onLoadComplete(MtNoticeResult responseObj) {
        if (responseObj != null) {
            if (responseObj.code.equals("1")) {
                fragment.resultTotal = responseObj.pageTotal;
                // This sets where the next load-more starts: loadNotices increments pageNum, so a
                // reply with pageNum 1 makes the next request ask for page 2.
                fragment.pageNum = responseObj.pageNum;
                fragment.pageSize = responseObj.pageSize;

                // Cleared first, so a refresh replaces the list instead of adding to pages loaded
                // earlier.
                fragment.noticeList.clear();
                fragment.noticeList.addAll(responseObj.pageList);

                HashSet h = new HashSet(fragment.noticeList);
                fragment.noticeList.clear();
                fragment.noticeList.addAll(h);

                Collections.sort(fragment.noticeList, new RefreshNoticeComparator(this));
                fragment.adapter.notifyDataSetChanged();

                if (fragment.noticeList.size() > 0) {
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            } else if (responseObj.code.equals("0")) {
                Toaster.showShort(fragment.getActivity(), responseObj.msg);
                if (fragment.noticeList.size() > 0) {
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toaster.showShort(fragment.getActivity(), "请求失败！");
            if (fragment.noticeList.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Runs after every branch, failures included, so the list view's refresh state always
        // ends.
        fragment.listView.onRefreshComplete();
    }
}
