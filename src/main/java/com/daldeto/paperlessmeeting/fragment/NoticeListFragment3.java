/*
 * Shows the meeting's notices in a pull-to-refresh, load-more list. onRefresh asks for page one
 * and MtNoticeRefreshCallback2 replaces the list; onLoadMore advances currentPage and
 * NoticeLoadMoreCallback2 appends the page, computes totalPages and turns off load-more once all
 * records are held. Both callbacks edit notices in place and only call notifyDataSetChanged, so
 * the list object handed to the adapter in onCreateView must not be replaced. onResume applies a
 * read mark requested through the static needMarkRead flag.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.NoticeListAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.MtNoticeModel;
import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.widget.pagelist.RefreshLoadMoreListView;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//通知查询
public class NoticeListFragment3 extends Fragment implements RefreshLoadMoreListView.OnRefreshLoadMoreListener {
	private View rootView;
	private RelativeLayout searchLayout;
	/**
	 * Package-visible, like noticeAdapter, emptyLayout, notices and the paging fields, because the
	 * two callbacks read and write them directly.
	 */
	RefreshLoadMoreListView noticeListView;
	NoticeListAdapter noticeAdapter;
	private EditText searchEdit;
	private ImageView clearIcon;
	LinearLayout emptyLayout;
	private TextView emptyText;
	private PreferenceStore prefs;
	/**
	 * Shared by both callbacks; deduplicated and re-sorted after every successful reply.
	 */
	List<MtNoticeModel> notices = new ArrayList<MtNoticeModel>();
	/**
	 * pageSize is copied from refresh replies only; the load-more page count uses pageSizeText
	 * instead.
	 */
	int totalCount, pageSize; //总共的记录条数
	/**
	 * Starting at 0 makes the first load-more ask for page 1; a refresh resets it to the reply's
	 * pageNum.
	 */
	int currentPage = 0; //当前页码
	/**
	 * Recomputed only by NoticeLoadMoreCallback2, as totalCount divided by pageSizeText rounded
	 * up.
	 */
	int totalPages = 1; //一共多少页
	/**
	 * Sent as pageSize on every request and parsed as an int for the page count, so it must stay
	 * numeric and non-zero.
	 */
	String pageSizeText = "20"; //每一页数
	/**
	 * When set, onResume marks the notice at index SessionState.tappedPosition as read and then clears the
	 * flag. That index must lie inside notices.
	 */
	public static boolean needMarkRead = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_notice2, container, false);
		prefs = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);
		noticeListView = (RefreshLoadMoreListView) rootView.findViewById(R.id.noticeListView);
		searchEdit = (EditText) rootView.findViewById(R.id.searchInput);
		clearIcon = (ImageView) rootView.findViewById(R.id.clearIcon);
		emptyText = (TextView) rootView.findViewById(R.id.emptyText);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		emptyText.setText("当前没有通知。祝您工作愉快！");
		// The search bar is hidden and nothing is requested here; the list fills only when
		// onRefresh or onLoadMore runs.
		searchLayout.setVisibility(View.GONE);
		noticeAdapter = new NoticeListAdapter(getActivity(), 0);
		noticeListView.setAdapter(noticeAdapter);
		// setItems receives the notices field, which the callbacks later change in place.
		noticeAdapter.setItems(notices);
		noticeListView.setOnRefreshListener(this);
		return rootView;
	}

	@Override
	public void onRefresh() {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("loginKey", prefs.getString("loginKey", ""));
		// Always page 1; the callback then sets currentPage from the reply.
		parms.put("pageNum", "1");
		parms.put("pageSize", pageSizeText);
		parms.put("mtId", prefs.getString("mtId", ""));
		RequestManager<MtNoticeResult> manager = new RequestManager<MtNoticeResult>();
		manager.setOnLoadCompleteListener(new MtNoticeRefreshCallback2(this));
		manager.loadWithDialog(getActivity(), "", ApiUrls.mtMsgUrl, MtNoticeResult.class, parms);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needMarkRead) {
			// The flag is cleared after use so later resumes do not repeat the mark.
			notices.get(SessionState.tappedPosition).hasRead = true;
			noticeAdapter.notifyDataSetChanged();
			needMarkRead = false;
		}
	}

	@Override
	public void onLoadMore() {
		loadNoticePage();
	}

	//加载Notice数据
	private void loadNoticePage() {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("loginKey", prefs.getString("loginKey", ""));
		parms.put("pageSize", pageSizeText);
		parms.put("mtId", prefs.getString("mtId", ""));
		RequestManager<MtNoticeResult> manager = new RequestManager<MtNoticeResult>();
		manager.setOnLoadCompleteListener(new NoticeLoadMoreCallback2(this));
		// The guard trips only once currentPage has passed totalPages. With 45 records (totalPages
		// 3), calls send pages 1, 2, 3 and 4, and only the fifth call reaches setHasMore(false)
		// here; the callback also turns it off once notices reaches pageTotal.
		if (currentPage != 0 && currentPage > totalPages) {
			noticeListView.setHasMore(false);
		} else {
			// Pre-increment: currentPage already holds the requested page when the request goes
			// out.
			parms.put("pageNum", String.valueOf(++currentPage ));
			manager.loadWithDialog(getActivity(), "", ApiUrls.mtMsgUrl, MtNoticeResult.class, parms);
		}

	}
}
