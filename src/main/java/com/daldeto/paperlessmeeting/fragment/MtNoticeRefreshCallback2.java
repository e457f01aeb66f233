/*
 * Handles the reply to a pull-to-refresh on NoticeListFragment3: a successful reply replaces the
 * whole notice list with the returned page and its paging numbers, and every path, whatever the
 * code or a missing reply, ends the list's refresh.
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

class MtNoticeRefreshCallback2 implements RequestManager.LoadListener<MtNoticeResult> {
	final NoticeListFragment3 fragment;

	MtNoticeRefreshCallback2(NoticeListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadComplete(MtNoticeResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// Paging state comes from the reply, so the next load-more asks for pageNum + 1.
				fragment.totalCount = result.pageTotal;
				fragment.currentPage = result.pageNum;
				fragment.pageSize = result.pageSize;
				fragment.notices.clear();
				fragment.notices.addAll(result.pageList);
				// Copying through a HashSet drops entries that are equal under MtNoticeModel's
				// equals/hashCode but loses their order, which is why the sort follows.
				Set<MtNoticeModel> set = new HashSet<MtNoticeModel>(fragment.notices);
				fragment.notices.clear();
				fragment.notices.addAll(set);
				Collections.sort(fragment.notices, new NoticeComparator(this));
				fragment.noticeAdapter.notifyDataSetChanged();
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
		}
		// Reached on every path, including codes other than "1" and "0", so the list view's
		// refresh always completes.
		fragment.noticeListView.onRefreshComplete();
	}
}
