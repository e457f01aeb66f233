/*
 * Lists the user's meetings and lets the user filter them by keyword. loadMeetings sends loginKey,
 * plus the keyword when isSearching is set. SearchMeetingCallback puts the reply into either
 * meetings or searchResults, depending on that same flag, and hands it to the shared adapter. The
 * list reloads on every onResume, so returning to this screen refreshes it.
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
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.MeetingListAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.MeetingEntity;
import com.daldeto.paperlessmeeting.model.MymtResult;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchMeetingFragment extends Fragment {
    private View rootView;
    private PreferenceStore prefs;

    private ListView listView;
    LinearLayout emptyLayout;
    private TextView emptyText;
    EditText searchInput;
    ImageView clearSearchButton;
    /**
     * Search text sent as the search parameter; it is read only while isSearching is true.
     */
    String keyword;

    MeetingListAdapter meetingAdapter;
    List<MeetingEntity> meetings = new ArrayList<>();
    /**
     * Kept apart from meetings so that search results never overwrite the full list held in
     * meetings.
     */
    List<MeetingEntity> searchResults = new ArrayList<>();
    /**
     * Decides both whether loadMeetings sends a keyword and which list the callback fills. It must
     * stay the same between request and reply, or the reply goes into the other list.
     */
    boolean isSearching;

    private void bindSearchEvents() {
        this.searchInput.setHint("搜索我的会议");
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.clearSearchButton.setOnClickListener(new SearchClearClickListener(this));
    }

    final void loadMeetings() {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginKey", this.prefs.getString("loginKey", ""));
        if (this.isSearching) {
            params.put("search", this.keyword);
        }
        RequestManager requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new SearchMeetingCallback(this));
        requestManager.loadWithDialog(getActivity(), "", ApiUrls.myMtsUrl, MymtResult.class, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search_meeting, container, false);
        // The preference store must be set here, before onResume calls loadMeetings, which reads
        // loginKey from it.
        this.prefs = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
        this.listView = (ListView) this.rootView.findViewById(R.id.listview_mymt);
        this.searchInput = (EditText) this.rootView.findViewById(R.id.et_search);
        this.clearSearchButton = (ImageView) this.rootView.findViewById(R.id.iv_clear);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.empty_text);
        this.emptyLayout = (LinearLayout) this.rootView.findViewById(R.id.empty);
        this.emptyText.setText("当前没有会议。祝您工作愉快！");
        this.meetingAdapter = new MeetingListAdapter(getActivity());
        this.listView.setAdapter(this.meetingAdapter);
        // Attached only after the search box and clear button have been looked up above.
        bindSearchEvents();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMeetings();
    }
}
