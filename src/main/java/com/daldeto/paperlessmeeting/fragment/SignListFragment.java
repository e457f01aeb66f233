/*
 * Shows the sign-in records of the current meeting as a paged list with pull-to-refresh and
 * load-more. Both loads post loginKey and mtId from the application's PreferenceStore, the type in
 * signType and a page size of 20 to ApiUrls.mtSignedUrl. loadFirstPage resets pageNum to 1 and
 * uses SignListFirstPageCallback, while onLoadMore advances pageNum and uses
 * SignListLoadMoreCallback. The callbacks write totalCount, totalPages, siteMap and signs
 * directly, and getSiteMap returns the last siteMap received.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.SignInAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.SignModel;
import com.daldeto.paperlessmeeting.model.SignResult;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.widget.pagelist.RefreshLoadMoreListView;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SignListFragment extends Fragment implements RefreshLoadMoreListView.OnRefreshLoadMoreListener {

    RefreshLoadMoreListView listView;
    SignInAdapter adapter;
    int totalCount;
    /**
     * The callbacks derive this from totalCount by ceiling division. It starts at 1, so load-more
     * is allowed before any reply.
     */
    int totalPages = 1;
    int pageNum = 0;
    /**
     * Parsed with Integer.valueOf by both callbacks to derive totalPages, so it must stay a
     * positive integer string.
     */
    String pageSizeText = "20";
    String siteMap;
    List<SignModel> signs = new ArrayList<>();
    /**
     * Set in onCreate and used as the context for requests, toasts and the adapter, so the loaders
     * and onCreateView rely on onCreate having run first.
     */
    Activity activity;
    private View rootView;
    private PreferenceStore preferences;
    private DisplayImageOptions imageOptions = null;
    private TextView titleText;
    /**
     * Sent as the type parameter; within this class it only ever holds "0".
     */
    private String signType = "0";

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        pageNum = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("loginKey", preferences.getString("loginKey", ""));
        map.put("mtId", preferences.getString("mtId", ""));
        map.put("type", signType);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", pageSizeText);
        RequestManager<SignResult> request = new RequestManager<>();
        request.setOnLoadCompleteListener(new SignListFirstPageCallback(SignListFragment.this));
        request.loadWithDialog(activity, "", ApiUrls.mtSignedUrl, SignResult.class, map);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mtId", preferences.getString("mtId", ""));
        map.put("pageSize", pageSizeText);
        map.put("type", signType);
        map.put("loginKey", preferences.getString("loginKey", ""));
        RequestManager<SignResult> request = new RequestManager<>();
        request.setOnLoadCompleteListener(new SignListLoadMoreCallback(SignListFragment.this));
        // Example: with totalPages 2 and pageNum 1, the check passes, pageNum becomes 2 and page 2
        // is requested. Otherwise setHasMore(false) stops load-more without sending a request.
        if (pageNum == 0 || pageNum <= totalPages) {
            pageNum++;
            map.put("pageNum", String.valueOf(pageNum));
            request.loadWithDialog(activity, "", ApiUrls.mtSignedUrl, SignResult.class, map);
        } else {
            listView.setHasMore(false);
        }
    }

    public String getSiteMap() {
        return siteMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign, container, false);
        titleText = (TextView) rootView.findViewById(R.id.meeting_name);
        listView = (RefreshLoadMoreListView) rootView.findViewById(R.id.meeting_list);
        preferences = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
        adapter = new SignInAdapter(activity);
        adapter.setItems(signs);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(SignListFragment.this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }
}
