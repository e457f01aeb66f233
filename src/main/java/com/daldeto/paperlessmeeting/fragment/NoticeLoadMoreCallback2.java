/*
 * Handles the reply to a load-more request from NoticeListFragment3. A successful reply records
 * the total, derives the page count, appends the page, removes duplicates, sorts newest first and
 * ends paging once every record is held. Code "0" and a missing reply only toast and update the
 * empty view, and a missing reply also ends paging. Unlike the refresh callback, it never calls
 * onRefreshComplete.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

import com.daldeto.paperlessmeeting.model.MtNoticeModel;
import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class NoticeLoadMoreCallback2 implements RequestManager.LoadListener<MtNoticeResult> {
	final NoticeListFragment3 fragment;

	NoticeLoadMoreCallback2(NoticeListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadComplete(MtNoticeResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// 记录数 / 每页的记录条数
				fragment.totalCount = result.pageTotal;
				// Ceiling division by the page size: with pageSizeText "20", 45 records give 45/20
				// + 1 = 3 pages, 40 give exactly 2, and 0 give 0.
				if (fragment.totalCount % Integer.valueOf(fragment.pageSizeText) == 0) {
					fragment.totalPages = fragment.totalCount / Integer.valueOf(fragment.pageSizeText);
				} else {
					fragment.totalPages = fragment.totalCount / Integer.valueOf(fragment.pageSizeText) + 1;
				}
				// The page is added to what is already shown; the HashSet pass then removes any
				// notice that arrives twice, and the sort restores the order the set lost.
				fragment.notices.addAll(result.pageList);
				Set<MtNoticeModel> set = new HashSet<MtNoticeModel>(fragment.notices);
				fragment.notices.clear();
				fragment.notices.addAll(set);
				Collections.sort(fragment.notices, new NoticeCreateTimeComparator(this));
				fragment.noticeAdapter.notifyDataSetChanged();
				// This checks against the record total rather than totalPages, so paging ends when
				// the deduplicated list holds pageTotal or more entries.
				if (fragment.notices.size()>=result.pageTotal){
					fragment.noticeListView.setHasMore(false);//添加"没有更多"
				}
				//如果没有相关通知，显示暂无通知
				if (fragment.notices.size() > 0) {
					fragment.emptyLayout.setVisibility(View.GONE);
				} else {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else if (result.code.equals("0")) {
				Toaster.showShort(fragment.getActivity(), result.msg);
				if (fragment.notices.size() > 0) {
					fragment.emptyLayout.setVisibility(View.GONE);
				} else {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			Toaster.showShort(fragment.getActivity(), "请求失败！");
			if (fragment.notices.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
			} else {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			}
			// Only the no-reply path ends paging; a code "0" reply leaves load-more enabled.
			fragment.noticeListView.setHasMore(false);
		}
	}
}
