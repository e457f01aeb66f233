/*
 * Loads a page of notices into NoticeListFragment4: success replaces the list and paging numbers
 * with the reply's, code "0" toasts the message, a missing reply toasts a failure, and the list's
 * refresh always completes.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class VoteListLoadCallback implements RequestManager.LoadListener<MtNoticeResult> {
	final NoticeListFragment4 owner;

	VoteListLoadCallback(NoticeListFragment4 owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadComplete(MtNoticeResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				owner.totalCount = result.pageTotal;
				owner.currentPage = result.pageNum;
				// replyPageSize takes the reply's pageSize.
				owner.replyPageSize = result.pageSize;
				owner.notices.clear();
				owner.notices.addAll(result.pageList);
				// setItems hands the list back to the adapter; unlike NoticeListFragment3's
				// callbacks, no deduplication or sorting is done, so the server's order is kept.
				owner.noticeAdapter.setItems(owner.notices);
			} else if (result.code.equals("0")) {
				Toaster.showShort(owner.getActivity(), result.msg);
			}
		} else {
			Toaster.showShort(owner.getActivity(), "请求失败！");
		}
		owner.listView.onRefreshComplete();
	}
}
