/*
 * Shows the staff of one meeting in a grid with a search box. Unlike screens that read "mtId" from
 * preferences, it takes the meeting id from the launching intent. onCreate stores that id before
 * getData posts it to mtStaffsUrl with UnSignUserLoadCallback. Search submission and the clear
 * icon are handled by SearchEditorActionListener and SearchClearClickListener.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.UserInfoAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.UnSignUserModel;
import com.daldeto.paperlessmeeting.model.UserInfoModel;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索人员
*/
public class SearchActivity extends BaseActivity {
	EditText searchInput;
	ImageView clearIcon;
	GridView userGrid;
	/**
	 * Package-visible and filled outside this class; it starts empty rather than null.
	 */
	ArrayList<UserInfoModel> users = new ArrayList<UserInfoModel>();
	UserInfoAdapter userAdapter;
	private ArrayList<String> unusedNames = new ArrayList<String>();
	private String meetingId;
	
	private void getData() {
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		// Only mtId is sent here; no loginKey is added.
		nameValuePairs.put("mtId", meetingId);
		RequestManager requestManager = new RequestManager<UnSignUserModel>();
		requestManager.setOnLoadCompleteListener(new UnSignUserLoadCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.mtStaffsUrl, UnSignUserModel.class, nameValuePairs);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		userGrid = (GridView) findViewById(R.id.gv_grid);
		searchInput = (EditText) findViewById(R.id.et_centent);
		clearIcon = (ImageView) findViewById(R.id.iv_img);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("搜索人员"); 
		userAdapter = new UserInfoAdapter(me);
		searchInput.setHint("搜索");
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		clearIcon.setOnClickListener(new SearchClearClickListener(this));
		// getStringExtra yields null when the extra is missing, and that null then goes into the
		// request map.
		meetingId = getIntent().getStringExtra("mtId");
		getData();
	}
}
