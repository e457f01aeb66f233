/*
 * Shows a paged list of meeting sign-in records in a RefreshLoadMoreListView. onRefresh goes
 * through loadFirstPage, which resets pageNum to 1 and sends the reply to SignPageRefreshCallback;
 * onLoadMore requests the next page and SignListCallback appends it. Both requests send mtId and
 * loginKey from the PreferenceStore, the fixed type value and the page size, and the callbacks
 * write the package-private paging fields and signList directly.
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

public class SignListFragment2 extends Fragment implements RefreshLoadMoreListView.OnRefreshListener {

    private PreferenceStore prefs;
    private TextView titleView;
    /**
     * Captured in onCreate and passed to the adapter and the request dialogs; SignListCallback
     * also uses it for toasts.
     */
    Activity activity;
    SignInAdapter adapter;

    private View rootView;
    RefreshLoadMoreListView listView;

    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = null;

    String siteMap;

    int resultTotal;

    int pageCount = 1;
    /**
     * 0 until the first page loads; loadFirstPage sets it to 1 and onLoadMore increments it before
     * each request.
     */
    int pageNum = 0;

    /**
     * Sent as the pageSize parameter and parsed by SignListCallback to compute pageCount.
     */
    String pageSize = "10";
    List<SignModel> signList = new ArrayList<>();

    /**
     * Sent as the type parameter with both requests.
     */
    private String signType = "1";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_sign, container, false);
        titleView = (TextView) rootView.findViewById(R.id.title);
        listView = (RefreshLoadMoreListView) rootView.findViewById(R.id.notice_list);
        prefs = ((GlobalApplication) getActivity().getApplicationContext()).getStore();

        adapter = new SignInAdapter(activity);
        adapter.setItems(signList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadFirstPage() {
        // Reset before the parameters are built, so a refresh always asks for page 1 and the next
        // load-more asks for page 2.
        pageNum = 1;

        HashMap<String, String> params = new HashMap<>();
        params.put("mtId", prefs.getString("mtId", ""));
        params.put("type", signType);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", pageSize);
        params.put("loginKey", prefs.getString("loginKey", ""));

        RequestManager<SignResult> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new SignPageRefreshCallback(this));
        requestManager.loadWithDialog(activity, "", ApiUrls.mtSignedUrl, SignResult.class, params);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mtId", prefs.getString("mtId", ""));
        params.put("pageSize", pageSize);
        params.put("type", signType);
        params.put("loginKey", prefs.getString("loginKey", ""));

        RequestManager<SignResult> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new SignListCallback(this));

        // Same guard as the notice list: pageNum 0 always loads page 1, and once pageNum is above
        // pageCount, loading more is turned off and no request is sent.
        if (pageNum != 0 && pageNum > pageCount) {
            listView.setHasMore(false);
        } else {
            pageNum++;
            params.put("pageNum", String.valueOf(pageNum));
            requestManager.loadWithDialog(activity, "", ApiUrls.mtSignedUrl, SignResult.class, params);
        }
    }
}
