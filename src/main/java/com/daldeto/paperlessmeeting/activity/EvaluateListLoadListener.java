package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.VoteResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class EvaluateListLoadListener implements RequestManager.LoadListener<VoteResult> {
	final EvaluateListActivity activity;

	EvaluateListLoadListener(EvaluateListActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onLoadComplete(VoteResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// clear() empties the old list object before evaluationList is pointed at result.list.
				// Any other holder of the old list sees it empty.
				activity.evaluationList.clear();

				activity.evaluationList = result.list;
				activity.evaluationAdapter.setTotalCount(result.staffCount);
				activity.evaluationAdapter.setItems(activity.evaluationList);
				activity.listView.setAdapter(activity.evaluationAdapter);
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
