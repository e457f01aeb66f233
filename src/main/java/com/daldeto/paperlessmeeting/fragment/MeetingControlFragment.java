/*
 * Builds the meeting control panel from stored preferences and turns each tap into a server
 * request. onCreateView reads "mtState", "isShadow", "isVote" and "isPingjia" to set the switch
 * and decide which sections show, wires every control to onClick, then calls getData for the vote
 * list. onClick sends a tap on the meeting switch down one of two paths: a closed meeting is
 * opened at once by toggleMeetingState, while an open one first goes through showEndMeetingDialog.
 * The open/closed state is changed only by MtStateToggleCallback after the server accepts, so a
 * rejected or failed request leaves meetingOpen and the stored "mtState" as they were.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.VoteAdapter2;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.VoteModel;
import com.daldeto.paperlessmeeting.model.VoteResult;
import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.widget.NestedListView;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Meeting control screen with a switch that opens or closes the meeting, buttons that send UI
 * commands, big-screen display modes, the vote list and collapsible sections. Fields that are not
 * private are read and written by the callback and listener classes in this package.
 */
public class MeetingControlFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private Button agendaButton;
	private Button voteButton;
	private Button fileButton;
	private Button evaluateButton;
	/**
	 * Open/closed state, seeded from the stored "mtState" flag and flipped only by
	 * MtStateToggleCallback on a code "1" reply; onClick reads it to choose between opening
	 * directly and asking for confirmation first.
	 */
	boolean meetingOpen;
	SwitchButton meetingSwitch;
	TextView stateText;
	/**
	 * Assigned only when the end-meeting dialog is built; toggleMeetingState reads it only while
	 * meetingOpen is true, which is the only state in which onClick shows that dialog.
	 */
	private CheckBox cleanCheckBox;
	PreferenceStore prefs;
	private Button optionAButton;
	private Button optionBButton;
	private Button optionDButton;
	private RelativeLayout uiSwitchToggleLayout;
	private RelativeLayout bigScreenToggleLayout;
	private LinearLayout uiSwitchListLayout;
	private ImageView uiSwitchArrowView;
	private LinearLayout bigScreenListLayout;
	private ImageView bigScreenArrowView;
	private RelativeLayout voteToggleLayout;
	private ImageView voteArrowView;
	NestedListView voteList;
	VoteAdapter2 voteAdapter;
	List<VoteModel> voteModels = new ArrayList<VoteModel>();
	private RelativeLayout voteContainer;
	private LinearLayout shadowLayout;
	private RelativeLayout evaluateLayout;
	private TextView roomInfoButton;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// prefs must be set first: the flags below and every request method, including getData at
		// the end, read from it.
		prefs = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
		rootView = inflater.inflate(R.layout.fragment_meeting_control, container, false);
		agendaButton = (Button) rootView.findViewById(R.id.agendaButton);
		voteButton = (Button) rootView.findViewById(R.id.voteButton);
		fileButton = (Button) rootView.findViewById(R.id.fileButton);
		evaluateButton = (Button) rootView.findViewById(R.id.evaluateButton);
		meetingSwitch = (SwitchButton) rootView.findViewById(R.id.meetingSwitch);
		stateText = (TextView) rootView.findViewById(R.id.stateText);
		optionAButton = (Button) rootView.findViewById(R.id.optionAButton);
		optionBButton = (Button) rootView.findViewById(R.id.optionBButton);
		optionDButton = (Button) rootView.findViewById(R.id.optionDButton);
		// The UI-switch section is bound to the file* ids and the big-screen section to the
		// assess* ids.
		uiSwitchToggleLayout = (RelativeLayout) rootView.findViewById(R.id.fileToggleLayout);
		uiSwitchListLayout = (LinearLayout) rootView.findViewById(R.id.fileListLayout);
		uiSwitchArrowView = (ImageView) rootView.findViewById(R.id.fileArrowView);
		bigScreenToggleLayout = (RelativeLayout) rootView.findViewById(R.id.assessToggleLayout);
		bigScreenListLayout = (LinearLayout) rootView.findViewById(R.id.assessListLayout);
		bigScreenArrowView = (ImageView) rootView.findViewById(R.id.assessArrowView);
		voteToggleLayout = (RelativeLayout) rootView.findViewById(R.id.voteToggleLayout);
		voteArrowView = (ImageView) rootView.findViewById(R.id.voteArrowView);
		voteList = (NestedListView) rootView.findViewById(R.id.voteList);
		evaluateLayout = (RelativeLayout) rootView.findViewById(R.id.evaluateLayout);
		voteContainer = (RelativeLayout) rootView.findViewById(R.id.voteContainer);
		roomInfoButton = (TextView) rootView.findViewById(R.id.roomInfoButton);
		shadowLayout = (LinearLayout) rootView.findViewById(R.id.shadowLayout);
		// A missing key reads as false, so with no stored state the switch starts unchecked and
		// shows the closed label.
		meetingOpen = prefs.getBoolean("mtState", false);
		boolean isShadow = prefs.getBoolean("isShadow", false);
		// The shadow block is only ever hidden here; when isShadow is true it keeps whatever
		// visibility the layout gives it.
		if(!isShadow){
			shadowLayout.setVisibility(View.GONE);
		}
		if (meetingOpen) {
			meetingSwitch.setChecked(true);
			stateText.setText("开启");
		} else {
			meetingSwitch.setChecked(false);
			stateText.setText("关闭");
		}
		// isVote shows or hides the vote container and its toggle header together, so the list
		// cannot be expanded while the section is hidden.
		boolean voteOrQuestionnaire = prefs.getBoolean("isVote", false);
		if (voteOrQuestionnaire) {
			voteContainer.setVisibility(View.VISIBLE);
			voteToggleLayout.setVisibility(View.VISIBLE);
		} else {
			voteContainer.setVisibility(View.GONE);
			voteToggleLayout.setVisibility(View.GONE);
		}
		boolean pingjia = prefs.getBoolean("isPingjia", false);
		if (pingjia) {
			evaluateLayout.setVisibility(View.VISIBLE);
		} else {
			evaluateLayout.setVisibility(View.GONE);
		}
		voteAdapter = new VoteAdapter2(getActivity());
		meetingSwitch.setOnClickListener(this);
		agendaButton.setOnClickListener(this);
		voteButton.setOnClickListener(this);
		fileButton.setOnClickListener(this);
		evaluateButton.setOnClickListener(this);
		optionAButton.setOnClickListener(this);
		optionBButton.setOnClickListener(this);
		optionDButton.setOnClickListener(this);
		uiSwitchToggleLayout.setOnClickListener(this);
		bigScreenToggleLayout.setOnClickListener(this);
		voteToggleLayout.setOnClickListener(this);
		roomInfoButton.setOnClickListener(this);
		// Runs on every view creation, so recreating the view requests the vote list again.
		getData();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.agendaButton:
				submitMeetingAction("mtAgenda");
				break;
			case R. id.meetingSwitch:
				// Opening needs no confirmation; closing goes through the dialog, whose buttons
				// take over from here.
				if (!meetingOpen) {
					toggleMeetingState();
				} else {
					showEndMeetingDialog();
				}
				break;
			case R.id.evaluateButton:
				submitMeetingAction("mtEvaluate");
				break;
			case R.id.fileButton:
				submitMeetingAction("mtFile");
				break;
			case R.id.voteButton:
				submitMeetingAction("mtVote");
				break;
			// The three display-mode buttons differ only in the letter sent as "parms".
			case R.id.optionAButton:
				showOnBigScreen("a");
				break;
			case R.id.optionBButton:
				showOnBigScreen("b");
				break;
			case R.id.optionDButton:
				showOnBigScreen("d");
				break;
			// Each header toggles its list between GONE and VISIBLE and swaps the arrow to match;
			// any state other than GONE, including INVISIBLE, counts as expanded and is collapsed.
			case R.id.fileToggleLayout:
				if (uiSwitchListLayout.getVisibility() == View.GONE){
					uiSwitchListLayout.setVisibility(View.VISIBLE);
					uiSwitchArrowView.setImageResource(R.drawable.arrow_block);
				} else {
					uiSwitchListLayout.setVisibility(View.GONE);
					uiSwitchArrowView.setImageResource(R.drawable.arrow_right);
				}
				break;
			case R.id.assessToggleLayout:
				if (bigScreenListLayout.getVisibility() == View.GONE){
					bigScreenListLayout.setVisibility(View.VISIBLE);
					bigScreenArrowView.setImageResource(R.drawable.arrow_block);
				} else {
					bigScreenListLayout.setVisibility(View.GONE);
					bigScreenArrowView.setImageResource(R.drawable.arrow_right);
				}
				break;
			case R.id.voteToggleLayout:
				if (voteList.getVisibility() == View.GONE){
					voteList.setVisibility(View.VISIBLE);
					voteArrowView.setImageResource(R.drawable.arrow_block);
				} else {
					voteList.setVisibility(View.GONE);
					voteArrowView.setImageResource(R.drawable.arrow_right);
				}
				break;
			case R.id.roomInfoButton:
				loadRoomInfo();
				break;
		}
	}

	/**
	 * Sends the big-screen display mode ("a", "b" or "d") for the current meeting and room. A
	 * missing mtId or roomId is sent as an empty string.
	 */
	private void showOnBigScreen(String displayMode) {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("mtId", prefs.getString("mtId", ""));
		parms.put("parms", displayMode);
		parms.put("roomId", prefs.getString("roomId", ""));
		RequestManager<BaseModel> manager = new RequestManager<BaseModel>();
		manager.setOnLoadCompleteListener(new ToastCallbackJ(this));
		manager.loadWithDialog(getActivity(), "", ApiUrls.projectionInfoWebUrl, BaseModel.class, parms);
	}

	//打开或关闭会议状态
	final void toggleMeetingState() {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("loginKey", prefs.getString("loginKey", ""));
		parms.put("mtId", prefs.getString("mtId", ""));
		// "release" asks for the opposite of the current state: a closed meeting sends "true", an
		// open one sends "false".
		parms.put("release", String.valueOf(!meetingOpen));
		parms.put("userId", prefs.getString("userId", ""));
		// The && keeps cleanCheckBox untouched while the meeting is closed, when it may still be
		// null; clearing ("1") is requested only when closing with the box ticked.
		if (meetingOpen && cleanCheckBox.isChecked()) {
			parms.put("iscleaer", "1"); //1 清除 0不清除
		} else {
			parms.put("iscleaer", "0");
		}
		RequestManager<BaseModel> manager = new RequestManager<BaseModel>();
		// Nothing changes locally here; MtStateToggleCallback applies the new state only if the
		// server reports success.
		manager.setOnLoadCompleteListener(new MtStateToggleCallback(this));
		manager.loadWithDialog(getActivity(), "", ApiUrls.changeMtTypeUrl, BaseModel.class, parms);
	}

	//提交动作
	private void submitMeetingAction(String action) {
		// Sends one of the action strings from onClick ("mtAgenda", "mtVote", "mtFile" or
		// "mtEvaluate") as "parm", together with the stored meeting and user ids.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("mtId", prefs.getString("mtId", ""));
		parms.put("userId", prefs.getString("userId", ""));
		parms.put("parm", action);
		RequestManager<BaseModel> manager = new RequestManager<BaseModel>();
		manager.setOnLoadCompleteListener(new VoteToastCallback(this));
		manager.loadWithDialog(getActivity(), "", ApiUrls.uiSwitchUrl, BaseModel.class, parms);
	}

	//加载会场信息
	private void loadRoomInfo() {
		// Unlike the other requests, only the room id is sent.
		HashMap<String, String> parms = new HashMap<>();
		parms.put("roomId", prefs.getString("roomId", ""));
		RequestManager<BaseModel> manager = new RequestManager<>();
		manager.setOnLoadCompleteListener(new ToastCallbackI(this));
		manager.loadWithDialog(getActivity(), "", ApiUrls.projectionShowMediaUrl, BaseModel.class, parms);
	}

	//关闭会议确认弹窗
	private void showEndMeetingDialog() {
		LayoutInflater flater = getActivity().getLayoutInflater();
		View view = flater.inflate(R.layout.menu_end_meeting_prompt, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
		final AlertDialog dialog = builder.create();
		dialog.setView(view);
		// show() runs before the window content is replaced, because AlertDialog installs its own
		// content when first shown, which would override an earlier setContentView.
		dialog.show();
		// With cancelling off, back presses and outside taps do not close the dialog.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.menu_end_meeting_prompt);
		// Lookups go through the window so they find the views created by setContentView, not the
		// copy passed to setView.
		TextView text = (TextView) window.findViewById(R.id.text);
		Button confirmButton = (Button) window.findViewById(R.id.confirmButton);
		Button cancelButton = (Button) window.findViewById(R.id.cancelButton);
		// Kept in the field so toggleMeetingState can read whether data should be cleared when the
		// close request goes out.
		cleanCheckBox = (CheckBox) window.findViewById(R.id.cleanCheckBox);
		text.setText("会议结束，其他人将退出此会议，您确认结束吗？");
		// Both listeners receive this fragment and the dialog itself.
		confirmButton.setOnClickListener(new DismissReloadListener(this, dialog));
		cancelButton.setOnClickListener(new DismissCheckListener(this, dialog));
	}

		//获取投票列表数据
	public void getData() {
		// Requests the vote list for the stored meeting; VoteResultCallback2 receives the
		// VoteResult.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("mtId", prefs.getString("mtId", ""));
		parms.put("loginKey", prefs.getString("loginKey", ""));
		RequestManager<VoteResult> manager = new RequestManager<VoteResult>();
		manager.setOnLoadCompleteListener(new VoteResultCallback2(this));
		manager.loadWithDialog(getActivity(), "", ApiUrls.voteListUrl, VoteResult.class, parms);
	}

}
