/*
 * Shows a paged list of past meetings with pull-to-refresh, load-more and a keyword search.
 * onRefresh resets both page counters to 1 and requests page 1 through MeetingFirstPageCallback.
 * onLoadMore advances the counter of the active mode and requests the next page through
 * MeetingLoadMoreCallback, which appends results and updates totalPages. Both requests go to
 * ApiUrls.hisMtsUrl with loginKey from the application's PreferenceStore and a page size of 15,
 * and they add the search keyword when isSearching is set. The callbacks and search listeners read
 * and write the package-private fields directly, so these fields are the screen's shared state.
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
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.MeetingListAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.HismtResult;
import com.daldeto.paperlessmeeting.model.MeetingEntity;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.widget.pagelist.RefreshLoadMoreListView;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingListFragment extends Fragment implements RefreshLoadMoreListView.OnRefreshLoadMoreListener {

    /**
     * Sent as the "search" parameter, and only while isSearching is true.
     */
    String keyword;
    RefreshLoadMoreListView listView;
    EditText searchInput;
    ImageView clearSearchButton;
    /**
     * Holds the server's total item count, not a page count; the load-more callback derives
     * totalPages from it.
     */
    int pageTotal;
    int pageSize;
    LinearLayout emptyLayout;
    MeetingListAdapter meetingAdapter;
    List<MeetingEntity> meetings = new ArrayList<>();
    List<MeetingEntity> searchResults = new ArrayList<>();
    /**
     * Sent as pageSize and also parsed with Integer.valueOf by the load-more callback to compute
     * totalPages, so it must stay a positive integer string.
     */
    String pageSizeText = "15";
    int totalPages = 1;    //当前页总数
    /**
     * pageNum and searchPageNum are counted separately, so searching does not move the position in
     * the full list; loadFirstPage sets both to 1.
     */
    private int pageNum = 0;
    int searchPageNum = 0;
    boolean isSearching;
    private View rootView;
    private PreferenceStore preferences;
    private TextView emptyText;


    /**
     * Must run after onCreateView has found the views, since it dereferences listView, searchInput
     * and clearSearchButton.
     */
    private void bindListeners() {
        listView.setOnRefreshListener(this);
        searchInput.setHint("搜索历史会议");
        searchInput.setOnEditorActionListener(new SearchActionListener(this));
        clearSearchButton.setOnClickListener(new ClearSearchListener(this));
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginKey", preferences.getString("loginKey", ""));
        map.put("pageSize", pageSizeText);
        if (isSearching) {
            map.put("search", keyword);
        }
        RequestManager<HismtResult> request = new RequestManager<>();
        request.setOnLoadCompleteListener(new MeetingLoadMoreCallback(this));
        // Example: with totalPages 3 and a counter of 2, the check passes, the counter becomes 3
        // and page 3 is requested. With a counter of 4, setHasMore(false) is called instead and no
        // request is sent.
        if (isSearching) {
            if (searchPageNum == 1 || searchPageNum <= totalPages) {
                searchPageNum++;
                map.put("pageNum", String.valueOf(searchPageNum));
                request.loadWithDialog(getActivity(), "", ApiUrls.hisMtsUrl, HismtResult.class, map);
            } else {
                listView.setHasMore(false);
            }
        } else {
            if (pageNum == 0 || pageNum <= totalPages) {
                pageNum++;
                map.put("pageNum", String.valueOf(pageNum));
                request.loadWithDialog(getActivity(), "", ApiUrls.hisMtsUrl, HismtResult.class, map);
            } else {
                listView.setHasMore(false);
            }
        }
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        pageNum = 1;
        searchPageNum = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("loginKey", preferences.getString("loginKey", ""));
        map.put("pageNum", "1");
        map.put("pageSize", pageSizeText);
        if (isSearching) {
            map.put("search", keyword);
        }
        RequestManager<HismtResult> request = new RequestManager<>();
        request.setOnLoadCompleteListener(new MeetingFirstPageCallback(MeetingListFragment.this));
        request.loadWithDialog(getActivity(), "", ApiUrls.hisMtsUrl, HismtResult.class, map);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_meeting_list, container, false);
        // Both loaders read loginKey from this store, so it must be set before any refresh or
        // load-more.
        preferences = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
        listView = (RefreshLoadMoreListView) rootView.findViewById(R.id.meeting_list);
        searchInput = (EditText) rootView.findViewById(R.id.meeting_input);
        clearSearchButton = (ImageView) rootView.findViewById(R.id.meeting_search);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyText.setText("没有历史会议。祝您工作愉快！");
        meetingAdapter = new MeetingListAdapter(getActivity());
        listView.setAdapter(meetingAdapter);

        bindListeners();
        return rootView;
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }
}
