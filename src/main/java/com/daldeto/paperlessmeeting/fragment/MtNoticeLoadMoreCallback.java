/*
 * Merges each load-more reply into NoticeListFragment2's noticeList and refreshes its views. On
 * code 1 it recomputes the page count, appends the page, removes duplicates, sorts newest first
 * and notifies the adapter; code 0 and a null reply only show a toast. Those three outcomes each
 * end by showing the empty view when the list is empty and hiding it otherwise.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.util.Collections;
import java.util.HashSet;

class MtNoticeLoadMoreCallback implements RequestManager.LoadListener<MtNoticeResult> {
    final NoticeListFragment2 fragment;

    MtNoticeLoadMoreCallback(NoticeListFragment2 noticeListFragment2) {
        fragment = noticeListFragment2;
    }

    @Override
    public void onLoadComplete(MtNoticeResult responseObj) {
        if (responseObj != null) {
            if (responseObj.code.equals("1")) {
                fragment.resultTotal = responseObj.pageTotal;

                // pageTotal divided by the page size, rounded up: with pageSizeText 20, a
                // pageTotal of 40 gives 2 pages and 45 gives 3; loadNotices checks pageNum against
                // this.
                if (fragment.resultTotal % Integer.valueOf(fragment.pageSizeText) == 0) {
                    fragment.pageCount = fragment.resultTotal / Integer.valueOf(fragment.pageSizeText);
                } else {
                    fragment.pageCount = fragment.resultTotal / Integer.valueOf(fragment.pageSizeText) + 1;
                }

                fragment.noticeList.addAll(responseObj.pageList);

                // Copying through a HashSet drops items that MtNoticeModel's equals and hashCode
                // treat as equal, but it loses the list order, which is why the sort follows.
                HashSet h = new HashSet(fragment.noticeList);
                fragment.noticeList.clear();
                fragment.noticeList.addAll(h);

                Collections.sort(fragment.noticeList, new LoadMoreNoticeComparator(this));
                fragment.adapter.notifyDataSetChanged();

                // Here pageTotal is compared against the item count; once the list holds at least
                // that many, the list view stops offering more.
                if (fragment.noticeList.size() >= responseObj.pageTotal) {
                    fragment.listView.setHasMore(false);
                }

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

            // A null reply also turns off loading more.
            fragment.listView.setHasMore(false);
        }

    }
}
