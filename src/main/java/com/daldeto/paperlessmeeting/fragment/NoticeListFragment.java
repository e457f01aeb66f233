/*
 * Shows the notices of the current meeting as a paged list with pull-to-refresh and load-more.
 * Both loads post loginKey and mtId from the application's PreferenceStore, plus a page size of
 * 15, to ApiUrls.msgListHostUrl. loadFirstPage always asks for page 1 and hands the reply to
 * NoticeFirstPageCallback, while onLoadMore advances pageNum and uses NoticeLoadMoreCallback. The
 * adapter receives the notices list once in onCreateView, and the callbacks change that list in
 * place before notifying the adapter.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.NoticeAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.MtNoticeModel;
import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.widget.pagelist.RefreshLoadMoreListView;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeListFragment extends Fragment implements RefreshLoadMoreListView.OnRefreshLoadMoreListener {
    RefreshLoadMoreListView listView;
    /**
     * Total item count reported by the server, from which the load-more callback derives
     * pageCount.
     */
    int pageTotal;
    /**
     * Set from the first-page reply and advanced by onLoadMore. While it is 0, onLoadMore starts
     * at page 1.
     */
    int pageNum;
    NoticeAdapter noticeAdapter;
    List<MtNoticeModel> notices = new ArrayList<>();
    /**
     * Derived page count, 1 until a load-more reply recomputes it; onLoadMore compares pageNum
     * against it.
     */
    int pageCount = 1;
    int pageSize;
    private View rootView;
    private PreferenceStore preferences;
    private TextView emptyText;
    LinearLayout emptyLayout;
    String pageSizeText = "15";

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginKey", preferences.getString("loginKey", ""));
        map.put("pageSize", pageSizeText);
        map.put("mtId", preferences.getString("mtId", ""));
        RequestManager<MtNoticeResult> request = new RequestManager<>();
        request.setOnLoadCompleteListener(new NoticeLoadMoreCallback(NoticeListFragment.this));
        // Example: with pageCount 3 and pageNum 2, the check passes, pageNum becomes 3 and page 3
        // is requested. When the check fails, no request is sent even though the listener is
        // already attached.
        if (pageNum == 0 || pageNum <= pageCount) {
            pageNum++;
            map.put("pageNum", String.valueOf(pageNum));
            request.loadWithDialog(getActivity(), "", ApiUrls.msgListHostUrl, MtNoticeResult.class, map);
        } else {
            listView.setHasMore(false);
        }
    }

    /**
     * 加载通告第一页
     */
    public void loadFirstPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginKey", preferences.getString("loginKey", ""));
        map.put("pageNum", "1");
        map.put("pageSize", pageSizeText);
        map.put("mtId", preferences.getString("mtId", ""));
        RequestManager<MtNoticeResult> request = new RequestManager<>();
        request.setOnLoadCompleteListener(new NoticeFirstPageCallback(NoticeListFragment.this));
        request.loadWithDialog(getActivity(), "", ApiUrls.msgListHostUrl, MtNoticeResult.class, map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
        rootView = inflater.inflate(R.layout.fragment_notice, container, false);
        listView = (RefreshLoadMoreListView) rootView.findViewById(R.id.meeting_list);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyText.setText("当前没有临时通知。祝您工作愉快！");
        noticeAdapter = new NoticeAdapter(getActivity());
        listView.setAdapter(noticeAdapter);
        noticeAdapter.setItems(notices);
        listView.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }
}
