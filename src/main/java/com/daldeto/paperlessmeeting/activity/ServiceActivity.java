/*
 * Lets a participant request meeting services by ticking six item boxes, and lists earlier
 * requests for the meeting id read from preferences. onCreate creates the adapter before initViews
 * attaches it to the list, then fetches the list from callListUrl, and finally binds click
 * listeners. The submit button checks that at least one box is ticked, then sends the ticked item
 * names to callUrl as one comma-separated string. The tv_kong text refetches the list. Results
 * that come back with the projection request code are forwarded to MeetHomeActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.CallListAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.CallModel;
import com.daldeto.paperlessmeeting.model.CallResult;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.devlib.widget.NestedListView;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会议服务
*/
public class ServiceActivity extends BaseActivity implements View.OnClickListener {
	CheckBox waterBox;
	CheckBox micBox;
	CheckBox penBox;
	CheckBox teaBox;
	CheckBox paperBox;
	CheckBox staffBox;
	private Button submitButton;
	private TextView refreshText;
	private NestedListView toolList;
	CallListAdapter adapter;
	private PreferenceStore preferences;
	private String meetingId;
	/**
	 * Comma-joined item names built by submitTools and sent as the "tools" field.
	 */
	String selectedTools = "";
	List<CallModel> callModels = new ArrayList<CallModel>();
	
	private void bindListeners() {
		waterBox.setOnClickListener(this);
		micBox.setOnClickListener(this);
		penBox.setOnClickListener(this);
		teaBox.setOnClickListener(this);
		paperBox.setOnClickListener(this);
		staffBox.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		refreshText.setOnClickListener(this);
	}
	
	private void initViews() {
		TitleBar titleBar = new TitleBar(me);
		titleBar.setTitle("会议服务");
		waterBox = (CheckBox) findViewById(R.id.cb_water);
		micBox = (CheckBox) findViewById(R.id.cb_mic);
		penBox = (CheckBox) findViewById(R.id.cb_pen);
		teaBox = (CheckBox) findViewById(R.id.cb_tea);
		paperBox = (CheckBox) findViewById(R.id.cb_paper);
		staffBox = (CheckBox) findViewById(R.id.cb_ms);
		submitButton = (Button) findViewById(R.id.btn_submit);
		refreshText = (TextView) findViewById(R.id.tv_kong);
		toolList = (NestedListView) findViewById(R.id.lv_list);
		toolList.setAdapter(adapter);
	}
	
	private void submitTools() {
		if (waterBox.isChecked()) {
			selectedTools += "白开水,";
		}
		if (micBox.isChecked()) {
			selectedTools += "麦克风,";
		}
		if (penBox.isChecked()) {
			selectedTools += "签字笔,";
		}
		if (teaBox.isChecked()) {
			selectedTools += "茶,";
		}
		if (paperBox.isChecked()) {
			selectedTools += "白纸,";
		}
		if (staffBox.isChecked()) {
			selectedTools += "服务员,";
		}
		// Drops the trailing comma: starting from empty, ticking water and tea gives "白开水,茶," and
		// then "白开水,茶". An empty string here would make substring(0, -1) throw.
		selectedTools = selectedTools.substring(0, selectedTools.length()-1);
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("mtId", meetingId);  
		nameValuePairs.put("loginKey", preferences.getString("loginKey", ""));
		nameValuePairs.put("tools", selectedTools);
		RequestManager requestManager = new RequestManager<CallResult>();
		requestManager.setOnLoadCompleteListener(new ServiceLoadListener(this));
		requestManager.loadWithDialog(me, "", ApiUrls.callUrl, CallResult.class, nameValuePairs);
	}
	
	private void getData() {
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("mtId", meetingId);  
		nameValuePairs.put("loginKey", preferences.getString("loginKey", ""));
		RequestManager requestManager = new RequestManager<CallResult>();
		requestManager.setOnLoadCompleteListener(new ServiceCallLoadCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.callListUrl, CallResult.class, nameValuePairs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		preferences = ((GlobalApplication) this.getApplicationContext()).getStore();  
		meetingId = preferences.getString("mtId", "");
		// Must come before initViews, which passes adapter to setAdapter.
		adapter = new CallListAdapter(me);
		initViews();
		getData();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		// Checkbox clicks reach this method too but match no case, so they only toggle their own
		// box.
		switch (v.getId()) {
		case R.id.btn_submit:
			// Guards submitTools: with no box ticked the user gets a prompt and no request is
			// sent.
			if (!waterBox.isChecked() && !paperBox.isChecked() && !micBox.isChecked() && !penBox.isChecked() && !teaBox.isChecked() && !staffBox.isChecked()) {
				Toaster.showLong(me, "请选择所需服务");
				return;
			}
			submitTools();
			break;
		case R.id.tv_kong:
			getData();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards only to a MeetHomeActivity still on ActivityStack and only for
		// REQUEST_CODE_PROJECTION; any other result is dropped.
		Activity activity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (activity != null) {
			MeetHomeActivity meetHomeActivity = (MeetHomeActivity) activity;
			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				meetHomeActivity.handleProjectionResult(requestCode, resultCode, data);
			}
		}
	}
}
