/*
 * Shows the meeting notice list in a RefreshLoadMoreListView with pull-to-refresh and paged
 * loading. onRefresh asks for page 1 and MtNoticeRefreshCallback replaces noticeList; onLoadMore
 * asks for the next page and MtNoticeLoadMoreCallback merges it in. Both callbacks write the
 * package-private paging fields, the list and the views directly, and loadNotices reads pageNum
 * and pageCount to decide whether to request more. On resume, a set needRefresh flag marks the
 * tapped notice as read.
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

public class NoticeListFragment2 extends Fragment implements RefreshLoadMoreListView.OnRefreshListener {

    private PreferenceStore prefs;
    private TextView emptyText;

    private View rootView;
    RefreshLoadMoreListView listView;
    private RelativeLayout headerLayout;
    private EditText searchInput;
    private ImageView searchButton;

    LinearLayout emptyView;

    /**
     * Page size as text: sent as the pageSize parameter and parsed by MtNoticeLoadMoreCallback to
     * compute pageCount.
     */
    String pageSizeText = "20";
    int pageCount = 1;
    /**
     * 0 means no page has loaded yet; loadNotices increments it before each request, and
     * MtNoticeRefreshCallback overwrites it with the reply's page number.
     */
    int pageNum = 0;

    List<MtNoticeModel> noticeList = new ArrayList<>();
    NoticeListAdapter adapter;

    int resultTotal;
    int pageSize;

    /**
     * Static, so it can be set without a reference to this fragment; onResume acts on it and
     * clears it.
     */
    public static boolean needRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_notice, container, false);
        prefs = ((GlobalApplication) getActivity().getApplicationContext()).getStore();

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar);
        listView = (RefreshLoadMoreListView) rootView.findViewById(R.id.notice_list);
        searchInput = (EditText) rootView.findViewById(R.id.search_input);
        searchButton = (ImageView) rootView.findViewById(R.id.search_btn);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        emptyText.setText("当前没有通知。祝您工作愉快！");

        // The title bar of the inflated layout is hidden in this fragment.
        headerLayout.setVisibility(View.GONE);

        adapter = new NoticeListAdapter(getActivity(), 1);
        listView.setAdapter(adapter);
        adapter.setItems(noticeList);
        // Makes this fragment receive onRefresh and onLoadMore from the list view.
        listView.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // SessionState.tappedPosition is used as the list index and must be within noticeList, or get
            // throws IndexOutOfBoundsException.
            noticeList.get(SessionState.tappedPosition).hasRead = true;
            adapter.notifyDataSetChanged();
            // Cleared so the read mark is applied once for each time the flag is set.
            needRefresh = false;
        }
    }


    @Override
    public void onRefresh() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("loginKey", prefs.getString("loginKey", ""));
        // Always page 1; the refresh callback then resets pageNum from the reply.
        requestParams.put("pageNum", "1");
        requestParams.put("pageSize", pageSizeText);

        RequestManager<MtNoticeResult> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new MtNoticeRefreshCallback(this));
        requestManager.loadWithDialog(getActivity(), "", ApiUrls.mtMsgNoticeUrl, MtNoticeResult.class, requestParams);
    }


    private void loadNotices() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("loginKey", prefs.getString("loginKey", ""));
        requestParams.put("pageSize", pageSizeText);
        RequestManager<MtNoticeResult> requestManager = new RequestManager<>();

        requestManager.setOnLoadCompleteListener(new MtNoticeLoadMoreCallback(this));

        // With pageNum 0 the check is skipped, so the first load-more always requests page 1;
        // after that, loading stops once pageNum exceeds pageCount, so pageNum 4 with pageCount 3
        // turns off more and sends nothing.
        if (pageNum != 0 && pageNum > pageCount) {
            listView.setHasMore(false);
        } else {
            // Incremented before the request, so pageNum holds the page just asked for.
            pageNum++;
            requestParams.put("pageNum", String.valueOf(pageNum));
            requestManager.loadWithDialog(getActivity(), "", ApiUrls.mtMsgNoticeUrl, MtNoticeResult.class, requestParams);
        }
    }

    @Override
    public void onLoadMore() {
        loadNotices();
    }
}
