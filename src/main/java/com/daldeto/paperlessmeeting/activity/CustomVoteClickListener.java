/*
 * Fetches, on a tap, who voted for each option of the activity's current vote and shows the answer
 * in a dialog. onClick posts voteId and the stored loginKey to ApiUrls.voteResultUrl and registers
 * this same object as the load listener, so onLoadComplete receives the parsed VotePersonResult. A
 * null result or a code other than "1" only shows a toast; otherwise each option becomes one text
 * row in a list inside a closable dialog.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.StringAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.VotePersonModel;
import com.daldeto.paperlessmeeting.model.VotePersonResult;
import com.normero.android.GlobalApplication;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 自定义投票点击事件: 查看投票人员, each option with the names of those who chose it (voteResultUrl)
class CustomVoteClickListener implements View.OnClickListener, RequestManager.LoadListener<VotePersonResult> {
	final CustomVoteActivity activity;

	CustomVoteClickListener(CustomVoteActivity customVoteActivity) {
		activity = customVoteActivity;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("voteId", activity.voteId);
		// loginKey is the value LoginResultListener stores after a successful sign-in; an empty
		// string is sent when none is stored.
		params.put("loginKey", ((GlobalApplication) activity.getApplicationContext()).getStore().getString("loginKey", ""));
		RequestManager<VotePersonResult> request = new RequestManager<VotePersonResult>();
		request.setOnLoadCompleteListener(this);
		request.loadWithDialog(activity.me, "", ApiUrls.voteResultUrl, VotePersonResult.class, params);
	}

	@Override
	public void onLoadComplete(VotePersonResult model) {
		if (model == null) {
			Toaster.showShort(activity.me, "请求失败！");
		} else if (!model.code.equals("1")) {
			Toaster.showShort(activity.me, model.msg);
		} else {
			List<String> rows = new ArrayList<String>();
			for (VotePersonModel option : model.voteResults) {
				// A row is the option name, a full-width colon, then the voters joined by "、",
				// e.g. option A with voters X and Y gives "A：X、Y"; a null staffName leaves nothing
				// after the colon.
				rows.add(option.name + "：" + (option.staffName == null ? "" : TextUtils.join("、", option.staffName)));
			}
			View view = activity.getLayoutInflater().inflate(R.layout.win_custom_vote_result, null);
			StringAdapter adapter = new StringAdapter(activity.me);
			adapter.setItems(rows);
			((ListView) view.findViewById(R.id.option_voters)).setAdapter(adapter);
			final AlertDialog dialog = new AlertDialog.Builder(activity.me, R.style.Dialog).create();
			dialog.setView(view);
			// The dialog closes either on a touch outside it or through the close view wired
			// below, which captures the final dialog reference.
			dialog.setCanceledOnTouchOutside(true);
			view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}
