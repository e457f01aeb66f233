/*
 * Screen for managing the staff of one vote. It reads voteId from the launching intent, binds a
 * StaffOptionAdapter carrying that id to the option list, and requests the staff options for the
 * vote. The reply goes to VotePersonResultCallback, which is given this activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.StaffOptionAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.StaffOptionsResult;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;

import java.util.HashMap;

public class VotePersonActivity extends BaseActivity{
	TextView resultText, titleText;
	private ListView voterList;
	StaffOptionAdapter voterAdapter;
	private String voteId;

	public void getData(){
		HashMap<String, String> params = new HashMap<String, String>();
        // voteId is the only parameter sent, so it must be read from the intent before this call,
        // as onCreate does.
        params.put("voteId", voteId);
		RequestManager<StaffOptionsResult> repoRequest = new RequestManager<StaffOptionsResult>();
		repoRequest
				.setOnLoadCompleteListener(new VotePersonResultCallback(this));
		repoRequest.loadWithDialog(me, "",
				ApiUrls.voteResultManageListUrl,StaffOptionsResult.class,
				params);
		
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
        
		resultText = (TextView) findViewById(R.id.nameText);
		titleText = (TextView) findViewById(android.support.coreui.R.id.title);
		voterList = (ListView) findViewById(R.id.optionlist);

		TitleBar bar = new TitleBar(this);
		bar.setTitle("投票人员管理");
        
		// voteId is null if the extra is absent; it is read before both the adapter and getData
		// use it.
		voteId = getIntent().getStringExtra("voteId");
		
		voterAdapter = new StaffOptionAdapter(me);
		voterAdapter.setVoteId(voteId);
		voterList.setAdapter(voterAdapter);
        getData();
	}
}
