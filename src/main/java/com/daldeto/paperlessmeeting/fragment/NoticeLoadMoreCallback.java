/*
 * Appends a next page of notices to NoticeListFragment and keeps its paging state. On code "1" it
 * recomputes pageCount from the item count, appends the page and turns off load-more once notices
 * reaches pageTotal. Code "0" and null replies keep the list and set the empty view from its size,
 * and a null reply also turns off load-more. No path here ends the refresh state.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NoticeLoadMoreCallback implements RequestManager.LoadListener<MtNoticeResult> {
    final NoticeListFragment noticeFragment;

    NoticeLoadMoreCallback(NoticeListFragment fragment) {
        this.noticeFragment = fragment;
    }

    @Override
    public void onLoadComplete(MtNoticeResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                noticeFragment.pageTotal = result.pageTotal;
                // Ceiling division using pageSizeText "15": 16 items gives 16 % 15 = 1, so 16 / 15
                // + 1 = 2 pages, while 15 items gives exactly 1.
                if (noticeFragment.pageTotal % Integer.valueOf(noticeFragment.pageSizeText) == 0) {
                    noticeFragment.pageCount = noticeFragment.pageTotal / Integer.valueOf(noticeFragment.pageSizeText);
                } else {
                    noticeFragment.pageCount = noticeFragment.pageTotal / Integer.valueOf(noticeFragment.pageSizeText) + 1;
                }
                noticeFragment.notices.addAll(result.pageList);
                noticeFragment.noticeAdapter.notifyDataSetChanged();
                // Uses the item count rather than pageCount. With 16 items, the second page of 1
                // brings notices to 16 and stops loading.
                if (noticeFragment.notices.size() >= result.pageTotal) {
                    noticeFragment.listView.setHasMore(false);
                }
                if (noticeFragment.notices.size() > 0) {
                    noticeFragment.emptyLayout.setVisibility(View.GONE);
                } else {
                    noticeFragment.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else if (result.code.equals("0")) {
                Toaster.showShort(noticeFragment.getActivity(), result.msg);
                if (noticeFragment.notices.size() > 0) {
                    noticeFragment.emptyLayout.setVisibility(View.GONE);
                } else {
                    noticeFragment.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toaster.showShort(noticeFragment.getActivity(), "请求失败！");
            if (noticeFragment.notices.size() > 0) {
                noticeFragment.emptyLayout.setVisibility(View.GONE);
            } else {
                noticeFragment.emptyLayout.setVisibility(View.VISIBLE);
            }
            noticeFragment.listView.setHasMore(false);
        }
    }
}
