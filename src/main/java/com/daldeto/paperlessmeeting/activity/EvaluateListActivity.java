/*
 * Lists the evaluations of the meeting whose id was stored as "mtId". getData posts mtId and
 * loginKey to ApiUrls.evaluateListUrl; EvaluateListLoadListener handles the VoteResult, and
 * EvaluateItemClickListener handles taps on the list. The request runs again in onRestart, so the
 * list is fetched anew each time the user comes back to this screen.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.VoteAdapter;
import com.daldeto.paperlessmeeting.model.VoteModel;
import com.daldeto.paperlessmeeting.model.VoteResult;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateListActivity extends BaseActivity {

	/**
	 * 会议id
	 */
	private String meetingId;
	/**
	 * Rows of the evaluation list, held in the same VoteModel type the vote screens use.
	 */
	List<VoteModel> evaluationList = new ArrayList<VoteModel>();
	private PreferenceStore prefs;
	VoteAdapter evaluationAdapter;
	ListView listView;

	private void getData() {

		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("mtId", meetingId);
		requestParams.put("loginKey", prefs.getString("loginKey", ""));

		RequestManager<VoteResult> requestManager = new RequestManager<VoteResult>();

		requestManager.setOnLoadCompleteListener(new EvaluateListLoadListener(
				this));
		requestManager.loadWithDialog(me, "", ApiUrls.evaluateListUrl,
				VoteResult.class, requestParams);
	}

	/**
	 * Forwards only MeetHomeActivity's projection request result to that activity, if it is on the
	 * ActivityStack; any other result is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = ActivityStack.getInstance().findActivity(
				MeetHomeActivity.class);

		if (activity != null) {
			MeetHomeActivity activity2 = (MeetHomeActivity) activity;

			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				activity2.handleProjectionResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_list);

		prefs = ((GlobalApplication) getApplicationContext()).getStore();
		meetingId = prefs.getString("mtId", "");
		// 设置标题
		TitleBar titleBar = new TitleBar(me);
		titleBar.setTitle("评价");

		// The adapter is created here, but this method never attaches it to listView.
		evaluationAdapter = new VoteAdapter(me);
		listView = (ListView) findViewById(R.id.vote_list);

		getData();

		listView.setOnItemClickListener(new EvaluateItemClickListener(this));
	}

	/**
	 * Runs when the activity comes back from the stopped state, e.g. after an evaluation opened
	 * from this list is closed, so changes made there show without a manual reload.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
	}

}
