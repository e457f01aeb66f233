/*
 * Loads one post-meeting evaluation (its questions and their options) and either collects the
 * user's answers or shows each option's result. getData posts mtId, evaId and loginKey to
 * ApiUrls.evaluateUrl, and EvaluateLoadCallback receives the response; submitEvaluation encodes
 * the checked options of evaluateModels and posts them to ApiUrls.evaluateSubmitUrl.
 * EvaluateAdapter draws one row per question and gives each row its own OptionAdapter. The
 * showResults field, shared by every OptionAdapter, decides whether rows are input checkboxes or
 * read-only result bars.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.EvaluateModel;
import com.daldeto.paperlessmeeting.model.EvaluateResult;
import com.daldeto.paperlessmeeting.model.OptionModel;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.devlib.widget.NestedListView;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateActivity extends BaseActivity {

	/**
	 * 会议id
	 */
	private String meetingId;

	/**
	 * Title from the launching intent's "title" extra, shown in titleView.
	 */
	private String meetingTitle;

	/**
	 * The "evaId" extra from the launching intent, sent with both the load and the submit request.
	 */
	private String evaluationId;

	/**
	 * 是否显示结果
	 */
	int showResults;

	// =====自定义控件和变量=======

	private TextView titleView;

	/**
	 * Question list; its rows come from listAdapter.
	 */
	private NestedListView optionsList;

	EvaluateAdapter listAdapter;

	private PreferenceStore prefs;

	ScrollView scrollView;

	/**
	 * 当前选项适配器
	 */
	private OptionAdapter optionAdapter;

	TextView footerText;

	Button submitButton;

	/**
	 * The questions that submitEvaluation walks; each option's isCheck flag marks what the user
	 * picked.
	 */
	List<EvaluateModel> evaluateModels = new ArrayList<EvaluateModel>();

	/**
	 * Builds "results" as comma-separated "questionId:optionId-optionId" groups. Example: question
	 * 10 with options 1 and 3 checked and question 11 with none: ",10:" then "1-3-", the trailing
	 * dash is cut, giving ",10:1-3"; then ",11:" is appended, and the leading comma is cut at the
	 * end, giving "10:1-3,11:".
	 */
	final void submitEvaluation() {
		String ids = "";
		for (int i = 0; i < evaluateModels.size(); i++) {
			ids += "," + evaluateModels.get(i).id + ":";
			for (int j = 0; j < evaluateModels.get(i).options.size(); j++) {
				if (evaluateModels.get(i).options.get(j).isCheck) {
					ids += evaluateModels.get(i).options.get(j).optionId + "-";
				}
			}
			// Only a dash left by this question's own options can be cut here, because the string
			// ends with ':' when none were checked.
			if (ids.endsWith("-"))
				ids = ids.substring(0, ids.length() - 1);
		}
		if (ids.startsWith(","))
			ids = ids.substring(1, ids.length());

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("mtId", meetingId);
		paramsMap.put("loginKey", prefs.getString("loginKey", ""));
		paramsMap.put("results", ids);
		paramsMap.put("evaId", evaluationId);

		RequestManager<EvaluateResult> requestManager = new RequestManager<EvaluateResult>();
		requestManager
				.setOnLoadCompleteListener(new EvaluateOptionsLoadCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.evaluateSubmitUrl,
				EvaluateResult.class, paramsMap);
	}

	/**
	 * Requests the questions for this meeting and evaluation; EvaluateLoadCallback handles the
	 * parsed EvaluateResult.
	 */
	private void getData() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("mtId", meetingId);
		requestParams.put("evaId", evaluationId);
		requestParams.put("loginKey", prefs.getString("loginKey", ""));

		RequestManager<EvaluateResult> requestManager = new RequestManager<EvaluateResult>();
		requestManager.setOnLoadCompleteListener(new EvaluateLoadCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.evaluateUrl,
				EvaluateResult.class, requestParams);
	}

	/**
	 * Passes a result on to MeetHomeActivity, found through ActivityStack, but only when the
	 * request code is its REQUEST_CODE_PROJECTION; when that activity is not on the stack the
	 * result is dropped.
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

	// ===============主程序========================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);

		listAdapter = new EvaluateAdapter(me);
		prefs = ((GlobalApplication) getApplicationContext()).getStore();
		// The meeting id comes from the preference store ("mtId", saved at login), not from the
		// intent; the evaluation id and title do come from the intent.
		meetingId = prefs.getString("mtId", "");
		evaluationId = getIntent().getStringExtra("evaId");
		meetingTitle = getIntent().getStringExtra("title");
		TitleBar titleBar = new TitleBar(me);
		titleBar.setTitle("会后评价");
		titleView = (TextView) findViewById(R.id.title);
		footerText = (TextView) findViewById(R.id.footer_text);
		scrollView = (ScrollView) findViewById(R.id.tuimail_main);
		optionsList = (NestedListView) findViewById(R.id.options_list);
		optionsList.setAdapter(listAdapter);
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(new EvaluateSubmitClickListener(this));

		titleView.setText(meetingTitle);

		// Requested only after every view and the adapter exist, so the response always has
		// somewhere to be shown.
		getData();
	}

	/**
	 * One row per EvaluateModel: a numbered title marked single or multiple choice, above a nested
	 * list of its options.
	 */
	class EvaluateAdapter extends BaseListAdapter<EvaluateModel> {

		private Activity activity;

		public EvaluateAdapter(Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			EvaluateHolder evaluateHolder = null;
			// Recycled rows keep their holder in the view tag; only a fresh inflation looks the
			// child views up.
			if (convertView != null) {
				evaluateHolder = (EvaluateHolder) convertView.getTag();
			} else {
				evaluateHolder = new EvaluateHolder();
				convertView = activity.getLayoutInflater().inflate(
						R.layout.item_evaluate, null);
				evaluateHolder.titleText = (TextView) convertView
						.findViewById(R.id.tv_title);
				evaluateHolder.optionList = (NestedListView) convertView
						.findViewById(R.id.listview_option);
				convertView.setTag(evaluateHolder);
			}

			String isMulti = "";

			if (items.get(position).multiple) {
				isMulti = " (多选)";
			} else {
				isMulti = " (单选)";
			}

			// The number shown is position + 1, so the first question reads "1、<title> (单选)" or
			// "(多选)".
			evaluateHolder.titleText.setText((position + 1) + "、"
					+ items.get(position).title + isMulti);

			// A new OptionAdapter is made on every bind, so recycled rows never keep another
			// question's options; the outer optionAdapter field ends up pointing at the adapter of
			// the row bound last.
			optionAdapter = new OptionAdapter(activity,
					items.get(position).multiple, items.get(position).options);
			evaluateHolder.optionList.setAdapter(optionAdapter);
			optionAdapter.setItems(items.get(position).options);

			return convertView;
		}

		class EvaluateHolder {

			public TextView titleText;
			public NestedListView optionList;

		}
	}

	/**
	 * 选项适配器
	 */
	class OptionAdapter extends BaseListAdapter<OptionModel> {

		/**
		 * Positions of the option or options with the highest num, filled by the constructor.
		 */
		private List<Integer> topVotedPositions;
		private int maxVotes;
		boolean multiple;
		final EvaluateActivity hostActivity = EvaluateActivity.this;

		/**
		 * Finds the largest num, then records every position that reaches it, so ties are all
		 * kept. Example: nums 3, 5, 5 give maxVotes 5 and positions 1 and 2. An empty list leaves
		 * maxVotes at 0 and the position list empty.
		 */
		public OptionAdapter(Activity activity, boolean multiple,
				List<OptionModel> items) {
			super(activity);
			topVotedPositions = new ArrayList<Integer>();
			this.multiple = multiple;
			if (items.size() > 0) {
				maxVotes = items.get(0).num;
				for (int i = 0; i < items.size(); i++) {
					if (maxVotes < items.get(i).num)
						maxVotes = items.get(i).num;
				}
				for (int j = 0; j < items.size(); j++) {
					if (maxVotes == items.get(j).num)
						topVotedPositions.add(j);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			OptionHolder optionHolder = null;
			if (convertView != null) {
				optionHolder = (OptionHolder) convertView.getTag();
			} else {
				optionHolder = new OptionHolder();
				convertView = hostActivity.getLayoutInflater().inflate(
						R.layout.item_choose_dynamic, null);
				optionHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				optionHolder.barLayout = (LinearLayout) convertView
						.findViewById(R.id.bar_layout);
				optionHolder.votesText = (TextView) convertView
						.findViewById(R.id.num_text);
				optionHolder.percentText = (TextView) convertView
						.findViewById(R.id.percent_text);
				convertView.setTag(optionHolder);
			}

			optionHolder.checkBox.setText(items.get(position).optionDes);

			// With showResults == 1 the row is read-only and shows the server's choice (choosen);
			// otherwise it is an editable checkbox bound to isCheck.
			if (showResults == 1) {// 显示百分比文字
				float percent = Float.valueOf(items.get(position).percent);

				// The percent string is a fraction, rounded to one decimal place: "0.3456" gives
				// 0.3456 × 1000 = 345.6, rounded to 346, divided by 10 = 34.6, shown as "34.6%".
				Float fl = new Float(Math.round(percent * 100 * 10)) / 10;// 保留一位小数

				optionHolder.barLayout.setVisibility(View.VISIBLE);

				optionHolder.votesText.setText(items.get(position).num + "票");
				optionHolder.percentText.setText(fl + "%");

				if (items.get(position).choosen) {//选中
					optionHolder.checkBox.setChecked(true);
					optionHolder.checkBox.setTextColor(Color.parseColor("#3290f2"));
					optionHolder.votesText.setTextColor(Color.parseColor("#3290f2"));
					optionHolder.percentText.setTextColor(Color.parseColor("#3290f2"));
				} else {
					optionHolder.checkBox.setChecked(false);
					optionHolder.checkBox.setTextColor(Color.parseColor("#a0a0a0"));
					optionHolder.votesText.setTextColor(Color.parseColor("#a0a0a0"));
					optionHolder.percentText.setTextColor(Color.parseColor("#a0a0a0"));
				}

				// Both branches set visibility, clickability and the checked state every time,
				// because a recycled row may still carry the other mode's state.
				optionHolder.checkBox.setClickable(false);
			} else {
				optionHolder.barLayout.setVisibility(View.GONE);

				optionHolder.checkBox.setClickable(true);
				optionHolder.checkBox.setChecked(items.get(position).isCheck);
				if (items.get(position).isCheck) {
					optionHolder.checkBox.setTextColor(Color
							.parseColor("#3290f2"));
				} else {
					optionHolder.checkBox.setTextColor(Color
							.parseColor("#a0a0a0"));
				}
			}

			// 设置单多选框的点击事件
			optionHolder.checkBox.setOnClickListener(new EvaluateOptionClickListener(this, position));

			return convertView;
		}

		class OptionHolder {
			public CheckBox checkBox;
			public LinearLayout barLayout;
			public TextView votesText;
			public TextView percentText;
		}

	}
}
