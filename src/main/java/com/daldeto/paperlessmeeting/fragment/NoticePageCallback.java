/*
 * Applies one page of notices fetched by NoticeListFragment4.onLoadMore. On code "1" it recomputes
 * the page count, appends the page to the owner's list, and stops load-more once all items are
 * held. Code "0" shows the server message, and a null reply shows a failure message and stops
 * load-more.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NoticePageCallback implements RequestManager.LoadListener<MtNoticeResult> {
    final NoticeListFragment4 owner;

    NoticePageCallback(NoticeListFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(MtNoticeResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                owner.totalCount = result.pageTotal;
                // pageTotal is used as the item total, and dividing with rounding up gives the
                // page count: 31 items at 15 per page gives 31/15 + 1 = 3, while 30 items gives
                // exactly 2.
                if (owner.totalCount % Integer.valueOf(owner.pageSize).intValue() == 0) {
                    owner.pageCount = owner.totalCount / Integer.valueOf(owner.pageSize).intValue();
                } else {
                    owner.pageCount = (owner.totalCount / Integer.valueOf(owner.pageSize).intValue()) + 1;
                }

                owner.notices.addAll(result.pageList);
                owner.noticeAdapter.setItems(owner.notices);
                if (owner.notices.size() >= result.pageTotal) {
                    owner.listView.setHasMore(false);
                    return;
                }
                return;
            } else if (result.code.equals("0")) {
                Toaster.showShort(owner.getActivity(), result.msg);
            }
            return;
        } else {
            Toaster.showShort(owner.getActivity(), "请求失败！");
        }
        // Reached only for a null reply, because every branch above returns first.
        owner.listView.setHasMore(false);
    }
}
