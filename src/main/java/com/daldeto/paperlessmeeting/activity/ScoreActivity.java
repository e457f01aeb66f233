/*
 * Loads the scoring items of the meeting whose id is stored under "mtId" in the app's
 * PreferenceStore, and sends the user's scores back. onCreate must read the store and mtId before
 * getData, because getData puts loginKey and mtId into the request to scoreListUrl, whose result
 * goes to ScoreLoadCallback. submitScores flattens every option of every ScoreModel into one JSON
 * array and posts it to saveOptionsScoreUrl with ScoreSubmitCallback.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.ScoreAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.ScoreModel;
import com.daldeto.paperlessmeeting.model.ScoreResult;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.DialogRequestManager;
import com.normero.android.request.RequestManager;

import java.util.HashMap;
import java.util.List;

/**
 * 评分
*/
public class ScoreActivity extends BaseActivity {
	
	ExpandableListView scoreList;
	private Button submitButton;
	private PreferenceStore preferences;
	private String meetingId;
	/**
	 * Stays null until set outside this class, and submitScores returns without a request while it
	 * is null.
	 */
	List<ScoreModel> scoreModels;
	ScoreAdapter adapter;
	
	final void submitScores() {
		if (scoreModels == null) {
			return;
		}
		JSONArray scoreArray = new JSONArray();
		for (int i=0; i<scoreModels.size(); i++) {
			for (int j=0; j<scoreModels.get(i).options.size(); j++) {
				JSONObject scoreItem = new JSONObject();
				scoreItem.put("id", scoreModels.get(i).options.get(j).id);
				int score = scoreModels.get(i).options.get(j).score;
				// An option still at -1 is sent as 0; for example, options scored 4 and -1 yield
				// [{"id":a,"score":4},{"id":b,"score":0}].
				if (score == -1) {
					score = 0;
				}
				scoreItem.put("score", score);
				scoreArray.add(scoreItem);
			}
		}
		// The whole array travels as one string in the "options" form field, alongside loginKey
		// and mtId.
		String jsonString = JSON.toJSONString(scoreArray);
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("loginKey", preferences.getString("loginKey", "")); 
		nameValuePairs.put("mtId", meetingId);
		nameValuePairs.put("options", jsonString);
		RequestManager requestManager = new RequestManager<BaseModel>();
		requestManager.setOnLoadCompleteListener(new ScoreSubmitCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.saveOptionsScoreUrl, BaseModel.class, nameValuePairs);
		
	}
	
	private void getData() {
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("loginKey", preferences.getString("loginKey", "")); 
		nameValuePairs.put("mtId", meetingId);
		DialogRequestManager requestManager = new DialogRequestManager<ScoreResult>();
		requestManager.setOnLoadCompleteListener(new ScoreLoadCallback(ScoreActivity.this));
		requestManager.loadWithDialog(me, "", ApiUrls.scoreListUrl, ScoreResult.class, nameValuePairs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		preferences = ((GlobalApplication) this.getApplicationContext()).getStore();  
		meetingId = preferences.getString("mtId", "");
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("评分"); 
		scoreList = (ExpandableListView) findViewById(R.id.lv_expend);
		submitButton = (Button) findViewById(R.id.btn_left);
		getData();
		submitButton.setOnClickListener(new ScoreClickListener(this));
	}
}
