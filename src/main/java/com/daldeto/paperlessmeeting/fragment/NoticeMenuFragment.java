/*
 * Tab bar for the notice area. A check change on the RadioGroup chooses the fragment for the
 * R.id.function_detail container, and highlightTab recolours the three buttons. Only the notice
 * tab has a fragment, NoticeListFragment. Checking that tab in onCreateView is what loads the
 * initial content.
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
 *消息通知(切换按钮栏)
 */
public class NoticeMenuFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
  private RadioGroup tabGroup;
  private RadioButton firstTabButton;
  private RadioButton secondTabButton;
  private RadioButton noticeTabButton;

  public NoticeMenuFragment() {
  }

  /**
   * The first argument gets the selected text and background colours and the other two are reset,
   * so callers must pass the chosen button first.
   */
  private void highlightTab(RadioButton selected, RadioButton other, RadioButton another) {
    int selectedText = Color.rgb(255, 255, 255);
    int normalText = Color.rgb(51, 51, 51);
    int selectedBackground = Color.rgb(196, 223, 253);
    int normalBackground = Color.rgb(236, 245, 255);
    selected.setTextColor(selectedText);
    other.setTextColor(normalText);
    another.setTextColor(normalText);
    selected.setBackgroundColor(selectedBackground);
    other.setBackgroundColor(normalBackground);
    another.setBackgroundColor(normalBackground);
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
      // Stays null for the first and second tabs; the null check below then skips the transaction,
      // and the highlighting is left unchanged.
      Fragment fragment = null;
    switch(checkedId) {
      case R.id.tab_notice:
          fragment = new NoticeListFragment();
          highlightTab(this.noticeTabButton, this.firstTabButton, this.secondTabButton);
          break;
    }

    if (fragment != null) {
      // replace removes whatever fragment is in the container; nothing is added to the back stack.
      this.getFragmentManager().beginTransaction().replace(R.id.function_detail, fragment).commit();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notice_menu, container, false);
    this.tabGroup = (RadioGroup)view.findViewById(R.id.tab_panel);
    this.firstTabButton = (RadioButton)view.findViewById(R.id.tab_first);
    this.secondTabButton = (RadioButton)view.findViewById(R.id.tab_second);
    this.noticeTabButton = (RadioButton)view.findViewById(R.id.tab_notice);
    // The listener is registered before setChecked(true) so that, if the notice tab was not
    // already checked, this call runs onCheckedChanged and loads its fragment.
    this.tabGroup.setOnCheckedChangeListener(this);
    this.noticeTabButton.setChecked(true);
    return view;
  }
}
