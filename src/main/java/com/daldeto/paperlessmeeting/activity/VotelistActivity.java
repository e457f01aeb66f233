/*
 * Lists the meeting's votes and loads the host's handwritten signature. getData requests the vote
 * list for the stored meeting id and the signature for the stored staff id, and it is called from
 * onCreate, onRestart and onResume. Item clicks and the sign button are handled by listener
 * classes that hold this activity. onActivityResult forwards projection results to
 * MeetHomeActivity and reads the sign extra for SIGN_REQUEST_CODE. With the isDialog extra, the
 * activity uses a dialog theme and a window of 70% by 80% of the screen.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.VoteAdapter4;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.VoteModel;
import com.daldeto.paperlessmeeting.model.VoteResult;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VotelistActivity extends BaseActivity {
	ListView voteList;
	VoteAdapter4 voteAdapter;
	List<VoteModel> allVotes = new ArrayList<VoteModel>();
	List<VoteModel> listedVotes = new ArrayList<VoteModel>();
	private String meetingId;
	private PreferenceStore userPrefs;
	private Button signButton;
	/**
	 * onActivityResult matches this code to read the sign extra.
	 */
	public static int SIGN_REQUEST_CODE = 1002;
	boolean isDialogMode = false;
	/**
	 * Starts empty and is replaced by the sign extra whenever a signature result arrives.
	 */
	String signData = "";

    //从网络上获取数据
	public void getData() {
		// Each call sends two requests, each with its own callback: the vote list with the meeting
		// id and loginKey, and the signature lookup with only staffId.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mtId", meetingId);
		params.put("loginKey", userPrefs.getString("loginKey", ""));
		RequestManager<VoteResult> requestManager = new RequestManager<VoteResult>();
		requestManager.setOnLoadCompleteListener(new VoteListLoadListener(this));
		requestManager.loadWithDialog(me, "", ApiUrls.voteListUrl,
				VoteResult.class, params);
		//加载管理员手签
		HashMap<String, String> eparams = new HashMap<String, String>();
		eparams.put("staffId", userPrefs.getString("staffId", ""));
		RequestManager<BaseModel> eRequest = new RequestManager<BaseModel>();
		eRequest.setOnLoadCompleteListener(new VoteListHostLoadListener(this));
		eRequest.loadWithDialog(me, "", ApiUrls.getHandleSignUrl, BaseModel.class,
				eparams);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Projection results are forwarded only while MeetHomeActivity is on the stack; the sign
		// check below runs regardless of that.
		Activity activity = ActivityStack.getInstance().findActivity(
				MeetHomeActivity.class);
		if (activity != null) {
			MeetHomeActivity home = (MeetHomeActivity) activity;
			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				home.handleProjectionResult(requestCode, resultCode, data);
			}
		}
		
		if (requestCode == SIGN_REQUEST_CODE) {
			// A null data intent leaves signData unchanged.
			if (data != null) {
				signData = data.getStringExtra("sign");
				
				if(!signData.isEmpty()){
					byte[] buffer = Base64.decode(signData, Base64.DEFAULT);
					BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				}	
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is applied before setContentView so the dialog style affects the inflated
		// layout.
		if (getIntent().getBooleanExtra("isDialog", false)) {
			isDialogMode = true;
			setTheme(R.style.CustomDialog);
		}
		
		setContentView(R.layout.activity_votelist);
		
		if(isDialogMode){
			Display display = this.getWindowManager().getDefaultDisplay();  
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();  
            // For example, a 1920x1200 screen gives a 1344x960 window.
            attrs.width = (int) (metrics.widthPixels*0.7);  
            attrs.height = (int) (metrics.heightPixels*0.8);  
            this.getWindow().setAttributes(attrs);
			
		}
		userPrefs = ((GlobalApplication) getApplicationContext()).getStore();
		// meetingId must be set before getData, which sends it as mtId.
		meetingId = userPrefs.getString("mtId", "");
		TitleBar bar = new TitleBar(me);
		bar.setTitle("投票表决");
		signButton = (Button) findViewById(R.id.add);
		// 初始化Adapter组件
		voteAdapter = new VoteAdapter4(me);

		voteList = (ListView) findViewById(R.id.optionlist);
		// 产生数据源
		getData();
		voteList.setOnItemClickListener(new VoteListItemClickListener(this));
		signButton.setOnClickListener(new VoteListSignClickListener(this));
	}

	/**
	 * Android calls onResume after onRestart, so returning to this screen reaches getData from
	 * both methods.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
	}
	
	@Override
	protected void onResume() {
		// At first launch, onCreate and then onResume both call getData, so the list is reloaded
		// each time the screen comes to the front.
		super.onResume();
		getData();
	}

}
