/*
 * Shows a meeting's notice list with pull-to-refresh and paged loading, plus a text box for
 * posting a new notice. Every request takes loginKey and mtId from the application's preference
 * store, which onCreateView loads, so no request may run before the view is created. onLoadMore
 * advances the paging state (currentPage), and NoticePageCallback fills in pageCount, totalCount
 * and notices when each page arrives.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.NoticeAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.MtNoticeModel;
import com.daldeto.paperlessmeeting.model.MtNoticeResult;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.devlib.widget.pagelist.RefreshLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeListFragment4 extends Fragment implements RefreshLoadMoreListView.OnRefreshListener {
    private View rootView;
    private PreferenceStore session;
    EditText noticeInput;
    private Button sendButton;

    RefreshLoadMoreListView listView;
    NoticeAdapter noticeAdapter;
    List<MtNoticeModel> notices = new ArrayList<>();

    /**
     * Last page number requested by onLoadMore; 0 means no page has been asked for yet.
     */
    int currentPage = 0;
    int replyPageSize;
    /**
     * Page count reported through NoticePageCallback; it stays 1 until the first page reply
     * arrives.
     */
    int pageCount = 1;
    int totalCount;

    /**
     * Page size sent to the server as text; NoticePageCallback parses it back to an int to compute
     * pageCount.
     */
    String pageSize = "15";

    /**
     * Sends the text typed in noticeInput as the notice title, with mtId and userId from the
     * session.
     */
    final void submitNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginKey", this.session.getString("loginKey", ""));
        // The typed text is sent unchecked, so an empty box sends an empty title.
        params.put("title", this.noticeInput.getText().toString());
        params.put("mtId", this.session.getString("mtId", ""));
        params.put("userId", this.session.getString("userId", ""));
        RequestManager requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new TempNoticeCallback(this));
        requestManager.loadWithDialog(getActivity(), "", ApiUrls.addMsgUrl, BaseModel.class, params);
    }

    final void loadNotices() {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginKey", this.session.getString("loginKey", ""));
        // Always asks for page 1 with the same page size, whatever currentPage is; the reply goes
        // to VoteListLoadCallback, not NoticePageCallback.
        params.put("pageNum", "1");
        params.put("pageSize", this.pageSize);
        params.put("mtId", this.session.getString("mtId", ""));
        RequestManager requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new VoteListLoadCallback(this));
        requestManager.loadWithDialog(getActivity(), "", ApiUrls.msgListHostUrl, MtNoticeResult.class, params);
    }

    @Override
    public void onLoadMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginKey", this.session.getString("loginKey", ""));
        params.put("pageSize", this.pageSize);
        params.put("mtId", this.session.getString("mtId", ""));
        RequestManager requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new NoticePageCallback(this));
        // Request the next page until the known page count is passed
        if (this.currentPage == 0 || this.currentPage <= this.pageCount) {
            // Trace with pageCount 2: successive calls ask for pages 1, 2 and 3, because the test
            // still passes at currentPage 2; the next call finds 3 > 2 and stops.
            int i = this.currentPage + 1;
            this.currentPage = i;
            params.put("pageNum", String.valueOf(i));
            requestManager.loadWithDialog(getActivity(), "", ApiUrls.msgListHostUrl, MtNoticeResult.class, params);
            return;
        }
        // No request is made on this path, so the list is told there is nothing more and stops
        // offering load-more.
        this.listView.setHasMore(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come first, since every request method reads loginKey and mtId from this store.
        this.session = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
        this.rootView = inflater.inflate(R.layout.fragment_notice_host, container, false);
        this.listView = (RefreshLoadMoreListView) this.rootView.findViewById(R.id.listview);
        this.noticeInput = (EditText) this.rootView.findViewById(R.id.et_notice);
        this.sendButton = (Button) this.rootView.findViewById(R.id.btn_send);
        this.noticeAdapter = new NoticeAdapter(getActivity());
        this.listView.setAdapter(this.noticeAdapter);
        this.listView.setOnRefreshListener(this);
        // The keyboard's editor action and the send button each get their own listener, and each
        // listener holds this fragment.
        this.noticeInput.setOnEditorActionListener(new TempNoticeEditorActionListener(this));
        this.sendButton.setOnClickListener(new TempNoticeClickListener(this));
        return this.rootView;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads page 1 only and leaves currentPage and the notices list as they are.
        loadNotices();
    }
}
