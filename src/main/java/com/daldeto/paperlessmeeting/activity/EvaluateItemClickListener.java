package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EvaluateItemClickListener implements AdapterView.OnItemClickListener {
	final EvaluateListActivity activity;

	EvaluateItemClickListener(EvaluateListActivity a) {
		super();
		activity = a;
	}

	/**
	 * Opens EvaluateActivity for the clicked entry. The position indexes evaluationList directly, so
	 * evaluationList must be in the same order the list shows.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.me, EvaluateActivity.class);
		intent.putExtra("title", activity.evaluationList.get(position).title);
		intent.putExtra("evaId", activity.evaluationList.get(position).id);
		activity.startActivity(intent);
	}
}
