/*
 * Applies the first page of meeting notices to NoticeListFragment. On code "1" it copies
 * pageTotal, pageNum and pageSize from the reply, replaces notices and notifies the adapter, which
 * already holds that same list from onCreateView. Success, code "0" and null replies each set the
 * empty view from the size of notices, and every reply ends the refresh.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NoticeFirstPageCallback implements RequestManager.LoadListener<MtNoticeResult> {
    final NoticeListFragment noticeFragment;

    NoticeFirstPageCallback(NoticeListFragment fragment) {
        this.noticeFragment = fragment;
    }

    @Override
    public void onLoadComplete(MtNoticeResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                noticeFragment.pageTotal = result.pageTotal;
                // pageNum is taken from the server here, so onLoadMore continues from the page the
                // server says it returned.
                noticeFragment.pageNum = result.pageNum;
                noticeFragment.pageSize = result.pageSize;
                // Using clear then addAll keeps the same list object the adapter was given, so
                // notifyDataSetChanged is enough to redraw.
                noticeFragment.notices.clear();
                noticeFragment.notices.addAll(result.pageList);
                noticeFragment.noticeAdapter.notifyDataSetChanged();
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
        }
        noticeFragment.listView.onRefreshComplete();
    }
}
