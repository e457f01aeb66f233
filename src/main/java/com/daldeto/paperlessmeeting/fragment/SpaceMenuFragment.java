/*
 * Tab menu for the meeting-management screen. Checking one of six radio buttons creates a new
 * fragment for that tab, recolours the buttons through highlightTab and replaces whatever is in
 * R.id.function_detail. onCreateView checks the search tab, so the screen opens on
 * SearchMeetingFragment. Every switch creates a fresh fragment, so no tab keeps its state between
 * visits.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldeto.paperlessmeeting.R;

/**
 * 会议管理（分割屏幕Fragment)
 */
public class SpaceMenuFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
  /**
   * Looked up once in onCreateView; every case of onCheckedChanged passes all six buttons to
   * highlightTab.
   */
  private RadioGroup tabGroup;
  private RadioButton searchTabButton;
  private RadioButton listTabButton;
  private RadioButton infoTabButton;
  private RadioButton applyTabButton;
  private RadioButton countTabButton;
  private RadioButton settingsTabButton;

  public SpaceMenuFragment() {
  }

  /**
   * The first argument gets the selected colours and the other five are reset. Callers must pass
   * the chosen tab first; the remaining five can come in any order.
   */
  private void highlightTab(RadioButton selected, RadioButton other1, RadioButton other2, RadioButton other3,
      RadioButton other4, RadioButton other5) {
    int selectedText = Color.rgb(255, 255, 255);
    int normalText = Color.rgb(51, 51, 51);
    int selectedBackground = Color.rgb(48, 149, 242);
    int normalBackground = Color.rgb(255, 255, 255);
    selected.setTextColor(selectedText);
    other1.setTextColor(normalText);
    other2.setTextColor(normalText);
    other3.setTextColor(normalText);
    other4.setTextColor(normalText);
    other5.setTextColor(normalText);
    selected.setBackgroundColor(selectedBackground);
    other1.setBackgroundColor(normalBackground);
    other2.setBackgroundColor(normalBackground);
    other3.setBackgroundColor(normalBackground);
    other4.setBackgroundColor(normalBackground);
    other5.setBackgroundColor(normalBackground);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
      Fragment fragment = null;

    // Each case pairs a fragment with its own button. Adding a tab means adding a case and also
    // passing the new button to highlightTab in every other case.
    switch(checkedId) {
      case R.id.tab_list:
          fragment = new MeetingListFragment();
          this.highlightTab(this.listTabButton, this.searchTabButton, this.infoTabButton, this.applyTabButton, this.countTabButton, this.settingsTabButton);
          break;
      case R.id.tab_info:
          fragment = new MeetingInfoFragment();
          this.highlightTab(this.infoTabButton, this.listTabButton, this.searchTabButton, this.applyTabButton, this.countTabButton, this.settingsTabButton);
          break;
      case R.id.tab_apply:
          fragment = new ApplyTabFragment();
          highlightTab(this.applyTabButton, listTabButton, this.searchTabButton, this.infoTabButton, this.countTabButton, this.settingsTabButton);
          break;
      case R.id.tab_settings:
        fragment = new SettingsFragment();
        highlightTab(this.settingsTabButton, this.listTabButton, this.searchTabButton, this.infoTabButton, this.applyTabButton, this.countTabButton);
        break;
      case R.id.tab_count:
          fragment = new MeetingCountFragment();
          this.highlightTab(this.countTabButton, this.listTabButton, this.searchTabButton, this.infoTabButton, this.applyTabButton, this.settingsTabButton);
          break;
      case R.id.tab_search:
          fragment = new SearchMeetingFragment();
          this.highlightTab(this.searchTabButton, this.listTabButton, this.infoTabButton, this.applyTabButton, this.countTabButton, this.settingsTabButton);
          break;
    }

    // The replaced fragment is removed rather than kept, because the transaction is not added to
    // the back stack.
    this.getFragmentManager().beginTransaction().replace(R.id.function_detail, fragment).commit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout must contain tab_panel and all six tab ids; a missing id would leave a null
    // button for highlightTab.
    View view = inflater.inflate(R.layout.fragment_meeting_space, container, false);
    this.tabGroup = (RadioGroup)view.findViewById(R.id.tab_panel);
    this.searchTabButton = (RadioButton)view.findViewById(R.id.tab_search);
    this.listTabButton = (RadioButton)view.findViewById(R.id.tab_list);
    this.infoTabButton = (RadioButton)view.findViewById(R.id.tab_info);
    this.applyTabButton = (RadioButton)view.findViewById(R.id.tab_apply);
    this.countTabButton = (RadioButton)view.findViewById(R.id.tab_count);
    this.settingsTabButton = (RadioButton)view.findViewById(R.id.tab_settings);
    // The listener is registered before setChecked(true) so that checking the search tab can run
    // onCheckedChanged and show its fragment on first display.
    this.tabGroup.setOnCheckedChangeListener(this);
    this.searchTabButton.setChecked(true);
    return view;
  }
}
