/*
 * Shows the user's meeting materials as two collapsible sections: a list of meeting summaries and
 * an expandable list of files grouped by date. onCreateView wires the views and calls getData, and
 * FilesLoadCallback fills summaryList, dateList and both adapters from the reply. The two header
 * toggles act like an accordion, so opening one section closes the other. onResume marks the last
 * tapped summary as confirmed whenever needsRefresh has been set.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.AllFilesAdapter;
import com.daldeto.paperlessmeeting.adapter.MtInfoAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.AllFilesModel;
import com.daldeto.paperlessmeeting.model.AllFilesResult;
import com.daldeto.paperlessmeeting.model.MtInfoModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的会议资料
 */
public class MeetingInfoFragment extends Fragment implements View.OnClickListener {
  private View rootView;
  private TextView emptyText;
  private PreferenceStore prefs;
  private RelativeLayout groupToggle;
  private RelativeLayout listToggle;
  private ImageView groupArrow;
  private ImageView listArrow;
  private ListView infoList;
  /**
   * These are package-private so FilesLoadCallback can update them directly.
   */
  LinearLayout emptyLayout;
  MtInfoAdapter infoAdapter;
  ExpandableListView filesList;
  AllFilesAdapter expandAdapter;
  /**
   * Static, so it can be set without a reference to this fragment and is shared by all instances;
   * onResume resets it after applying it.
   */
  public static boolean needsRefresh;
  /**
   * FilesLoadCallback replaces this list with the reply's list, whereas summaryList is only ever
   * appended to.
   */
  List<AllFilesModel> dateList = new ArrayList();
  List<MtInfoModel> summaryList = new ArrayList();

  public MeetingInfoFragment() {
  }

  private void getData() {
    HashMap params = new HashMap();
    params.put("loginKey", this.prefs.getString("loginKey", ""));
    RequestManager request = new RequestManager();
    request.setOnLoadCompleteListener(new FilesLoadCallback(this));
    request.loadWithDialog(this.getActivity(), "", ApiUrls.allFilesUrl, AllFilesResult.class, params);
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()) {
      case R.id.list_toggle:
        // Any state other than GONE counts as open here, so an INVISIBLE files list is also
        // collapsed by a tap.
        if(this.filesList.getVisibility() != View.GONE) {
          this.filesList.setVisibility(View.GONE);
          this.listArrow.setImageResource(R.drawable.arrow_right);
        } else {
          // Opening the files list hides the summary list and resets its arrow, so at most one
          // section is open through these toggles.
          this.filesList.setVisibility(View.VISIBLE);
          this.infoList.setVisibility(View.GONE);
          this.listArrow.setImageResource(R.drawable.arrow_down);
          this.groupArrow.setImageResource(R.drawable.arrow_right);
          return;
        }

        // This return ends the case; without it control would fall into the group_toggle case and
        // also toggle the summary list.
        return;
      case R.id.group_toggle:
        // The summary header tests for GONE directly, the mirror image of the files header's
        // check.
        if(this.infoList.getVisibility() == View.GONE) {
          this.infoList.setVisibility(View.VISIBLE);
          this.filesList.setVisibility(View.GONE);
          this.groupArrow.setImageResource(R.drawable.arrow_down);
          this.listArrow.setImageResource(R.drawable.arrow_right);
        } else {
          this.infoList.setVisibility(View.GONE);
          this.groupArrow.setImageResource(R.drawable.arrow_right);
        }
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(R.layout.fragment_meeting_info, container, false);
    this.prefs = ((GlobalApplication)this.getActivity().getApplicationContext()).getStore();
    this.emptyText = (TextView)this.rootView.findViewById(R.id.general_empty_hint);
    this.emptyLayout = (LinearLayout)this.rootView.findViewById(R.id.general_empty);
    this.emptyText.setText("暂无会议资料。祝您工作愉快！");
    this.groupToggle = (RelativeLayout)this.rootView.findViewById(R.id.group_toggle);
    this.groupArrow = (ImageView)this.rootView.findViewById(R.id.group_arrow);
    this.infoList = (ListView)this.rootView.findViewById(R.id.info_list);
    this.listToggle = (RelativeLayout)this.rootView.findViewById(R.id.list_toggle);
    this.filesList = (ExpandableListView)this.rootView.findViewById(R.id.list_files);
    this.listArrow = (ImageView)this.rootView.findViewById(R.id.list_arrow);
    this.infoAdapter = new MtInfoAdapter(this.getActivity());
    this.infoList.setAdapter(this.infoAdapter);
    // The adapter gets the still-empty summaryList before the request goes out; the callback fills
    // it later and calls notifyDataSetChanged.
    this.infoAdapter.setItems(this.summaryList);
    this.getData();
    this.groupToggle.setOnClickListener(this);
    this.listToggle.setOnClickListener(this);
    return this.rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    if(needsRefresh) {
      // The summary at SessionState.tappedPosition is flagged as confirmed locally and redrawn,
      // without reloading anything from the server.
      this.summaryList.get(SessionState.tappedPosition).hasConfirmed = true;
      this.infoAdapter.notifyDataSetChanged();
      needsRefresh = false;
    }

  }
}
