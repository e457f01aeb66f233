/*
 * Hosts the admin screen of a meeting as a tab bar of radio buttons, where each selection swaps a
 * new fragment into R.id.fragment_place. onCreate binds the tabs and shortcut buttons and
 * registers this activity as the group's listener. It then checks the agenda tab, which runs
 * onCheckedChanged and loads AgendaFragment. After that it hides each feature's tab and button
 * whose flag in the shared PreferenceStore is false. Activity results with the projection request
 * code are handed to the MeetHomeActivity found on the ActivityStack.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylavik.smartplayer.ExternalSignalFragment;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.fragment.AgendaFragment;
import com.daldeto.paperlessmeeting.fragment.MeetingControlFragment;
import com.daldeto.paperlessmeeting.fragment.NoticeListFragment4;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.daldeto.paperlessmeeting.fragment.SecretaryServiceFragment;
import com.daldeto.paperlessmeeting.fragment.VoteFragment;
import com.daldeto.paperlessmeeting.view.TextViewAsBadgeControl;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseFragmentActivity;
import com.normero.android.util.ActivityStack;

public class AdminActivity extends BaseFragmentActivity implements
        RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    private RadioButton projectionTab;
    private RadioButton noticeTab;
    private RadioButton voteTab;
    private RadioButton meetingTab;
    private RadioButton serviceTab;
    private Button serviceButton;
    private Button serviceButton2;
    private Button screenButton;
    private Button noticeButton;
    private Button voteButton;
    private Button voteButton2;
    private Button signalButton;
    private RadioButton signalTab;
    private RadioButton controlTab;
    /**
     * Replaced by a new instance on every recognised tab change and stays null until the first
     * check in onCreate; exposed so other code can see which fragment is shown.
     */
    public Fragment currentFragment = null;
    public TextViewAsBadgeControl badgeControl;
    /**
     * Taken from the isServiceShow extra; when true, onCreate shows the service badge.
     */
    private boolean serviceShown = false;
    private PreferenceStore prefs;

    /**
     * Paints btn1 as selected (white text on light blue) and the other six as unselected (dark
     * grey text on a paler blue). Callers pass the chosen tab first and the rest in any order, so
     * all seven tabs must be passed each time or a stale style can remain.
     */
    private void setTabStyle(RadioButton btn1, RadioButton btn2,
                             RadioButton btn3, RadioButton btn4, RadioButton btn5,
                             RadioButton btn6, RadioButton btn7) {
        int selectedColor = Color.rgb(255, 255, 255);
        int unSelectedColor = Color.rgb(51, 51, 51);
        int selectedBg = Color.rgb(196, 223, 253);
        int unSelectedBg = Color.rgb(236, 245, 255);

        btn1.setTextColor(selectedColor);
        btn2.setTextColor(unSelectedColor);
        btn3.setTextColor(unSelectedColor);
        btn4.setTextColor(unSelectedColor);
        btn5.setTextColor(unSelectedColor);
        btn6.setTextColor(unSelectedColor);
        btn7.setTextColor(unSelectedColor);
        btn1.setBackgroundColor(selectedBg);
        btn2.setBackgroundColor(unSelectedBg);
        btn3.setBackgroundColor(unSelectedBg);
        btn4.setBackgroundColor(unSelectedBg);
        btn5.setBackgroundColor(unSelectedBg);
        btn6.setBackgroundColor(unSelectedBg);
        btn7.setBackgroundColor(unSelectedBg);
    }

    /**
     * Sets a count of 1 to show the badge or 0 to clear it, then pins it to serviceButton.
     */
    public void updateBadge(boolean show) {
        badgeControl.setBadgeCount(show ? 1 : 0);
        badgeControl.setBackground(getResources().getDrawable(
                R.drawable.bag_card));
        badgeControl.setTargetView(serviceButton);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Only MeetHomeActivity handles results here. If it is not on the stack, or the code is not
     * REQUEST_CODE_PROJECTION, the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityStack instance = ActivityStack.getInstance();
        Activity activity = instance.findActivity(MeetHomeActivity.class);
        if (activity != null) {
            MeetHomeActivity h = (MeetHomeActivity) activity;
            if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
                h.handleProjectionResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case builds a fresh fragment, so a tab's state is not kept when the user leaves it
        // and comes back.
        switch (checkedId) {
            case R.id.tab_screen_projection:
                currentFragment = new ScreenProjectionFragment();
                setTabStyle(projectionTab, noticeTab, voteTab, meetingTab,
                        serviceTab, controlTab, signalTab);
                break;
            case R.id.tab_meeting_content:
                currentFragment = new AgendaFragment();
                setTabStyle(meetingTab, projectionTab, noticeTab, voteTab,
                        serviceTab, controlTab, signalTab);
                break;
            case R.id.tab_service:
                currentFragment = new SecretaryServiceFragment();
                setTabStyle(serviceTab, meetingTab, projectionTab, noticeTab,
                        voteTab, controlTab, signalTab);
                // Opening the service tab clears the badge count.
                badgeControl.setBadgeCount(0);
                break;
            case R.id.tab_vote:
                currentFragment = new VoteFragment();
                setTabStyle(voteTab, noticeTab, projectionTab, meetingTab,
                        serviceTab, controlTab, signalTab);

                break;
            case R.id.tab_notice_list:
                currentFragment = new NoticeListFragment4();
                setTabStyle(noticeTab, projectionTab, voteTab, meetingTab,
                        serviceTab, controlTab, signalTab);
                break;
            case R.id.tab_meeting_control:
                currentFragment = new MeetingControlFragment();
                setTabStyle(controlTab, voteTab, noticeTab, projectionTab,
                        serviceTab, meetingTab, signalTab);
                break;
            case R.id.tab_meeting_signal:
                currentFragment = new ExternalSignalFragment();
                setTabStyle(signalTab, controlTab, voteTab, noticeTab,
                        projectionTab, serviceTab, meetingTab);
                break;
            // An unknown id leaves currentFragment unchanged, and the replace below then uses it
            // as it stands.
            default:
                break;
        }

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever fragment occupies fragment_place, and commit schedules the
        // change rather than running it at once.
        transaction.replace(R.id.fragment_place, currentFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView; Android throws if content
        // already exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.admin_view);
        new TitleBar(this).setTitle("会议管理");
        Intent intent = this.getIntent();
        serviceShown = intent.getBooleanExtra("isServiceShow", false);
        // Created before the flag checks because updateBadge at the end of onCreate relies on it.
        badgeControl = new TextViewAsBadgeControl(this);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        projectionTab = (RadioButton) findViewById(R.id.tab_screen_projection);
        noticeTab = (RadioButton) findViewById(R.id.tab_notice_list);
        voteTab = (RadioButton) findViewById(R.id.tab_vote);
        meetingTab = (RadioButton) findViewById(R.id.tab_meeting_content);
        serviceTab = (RadioButton) findViewById(R.id.tab_service);
        controlTab = (RadioButton) findViewById(R.id.tab_meeting_control);
        signalTab = (RadioButton) findViewById(R.id.tab_meeting_signal);

        serviceButton = (Button) findViewById(R.id.admin_service_btn);
        serviceButton2 = (Button) findViewById(R.id.admin_service_btn2);
        screenButton = (Button) findViewById(R.id.admin_screen_btn);
        noticeButton = (Button) findViewById(R.id.admin_notice_btn);
        voteButton = (Button) findViewById(R.id.admin_vote_btn);
        voteButton2 = (Button) findViewById(R.id.admin_vote_btn2);
        signalButton = (Button) findViewById(R.id.admin_signal_btn);
        // The listener is registered before setChecked so that checking the agenda tab fires
        // onCheckedChanged and loads the first fragment.
        tabGroup.setOnCheckedChangeListener(this);
        meetingTab.setChecked(true);

        prefs = ((GlobalApplication) getApplicationContext()).getStore();
        // Projection stays visible when either isScreen or isShadow is true. Otherwise both its
        // tab and screenButton are hidden. Every flag here defaults to false, so a missing key
        // hides that feature.
        if (prefs.getBoolean("isScreen", false) || prefs.getBoolean("isShadow", false)) {
            projectionTab.setVisibility(View.VISIBLE);
        } else {
            projectionTab.setVisibility(View.GONE);
            screenButton.setVisibility(View.GONE);
        }
        // Each flag below that is false or missing hides both the tab and its shortcut button.
        if (!prefs.getBoolean("isFuwu", false)) {
            serviceTab.setVisibility(View.GONE);
            serviceButton.setVisibility(View.GONE);
        }
        if (!prefs.getBoolean("isVote", false)) {
            voteTab.setVisibility(View.GONE);
            voteButton.setVisibility(View.GONE);
        }
        if (!prefs.getBoolean("isXinhao", false)) {
            signalTab.setVisibility(View.GONE);
            signalButton.setVisibility(View.GONE);
        }
        if (!prefs.getBoolean("isNotice", false)) {
            noticeTab.setVisibility(View.GONE);
            noticeButton.setVisibility(View.GONE);
        }

        // The badge is only turned on here; when serviceShown is false it is never touched at
        // start.
        if (serviceShown) {
            updateBadge(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
