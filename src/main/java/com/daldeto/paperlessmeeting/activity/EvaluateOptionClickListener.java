/*
 * Handles a click on one option checkbox in EvaluateActivity. It updates that option's check state
 * and recomputes which questions have any checked option. It then refreshes the progress footer,
 * the submit button style and the list.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.CheckBox;
import com.daldeto.paperlessmeeting.R;

class EvaluateOptionClickListener implements View.OnClickListener {
	final EvaluateActivity.OptionAdapter adapter;
	final int position;

	EvaluateOptionClickListener(EvaluateActivity.OptionAdapter a, int p) {
		super();
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		boolean isCheck = ((CheckBox) v).isChecked();

		// single choice: clear the other options first
		if (!adapter.multiple && isCheck) {
			for (int i = 0; i < adapter.items.size(); i++) {
				adapter.items.get(i).isCheck = false;
			}
		}

		adapter.items.get(position).isCheck = isCheck;

		// Every question's isCheck is reset and rebuilt from its options, so unchecking the last
		// option of a question makes it unanswered again.
		for (int i = 0; i < adapter.hostActivity.evaluateModels.size(); i++) {
			adapter.hostActivity.evaluateModels.get(i).isCheck = false;
		}

		for (int i = 0; i < adapter.hostActivity.evaluateModels.size(); i++) {
			for (int j = 0; j < adapter.hostActivity.evaluateModels.get(i).options.size(); j++) {
				if (adapter.hostActivity.evaluateModels.get(i).options.get(j).isCheck) {
					adapter.hostActivity.evaluateModels.get(i).isCheck = true;
				}
			}
		}

		int count = 0;
		for (int i = 0; i < adapter.hostActivity.evaluateModels.size(); i++) {
			if (adapter.hostActivity.evaluateModels.get(i).isCheck) {
				count++;
			}
		}

		// The footer count is shown only when showResults is 0. With 5 questions and 3 answered it
		// reads 共5题,已完成3题.
		if (adapter.hostActivity.showResults == 0) {
			adapter.hostActivity.footerText.setText("共"
					+ adapter.hostActivity.evaluateModels.size() + "题,已完成"
					+ count + "题");
		}
		// The submit button turns blue only once every question has at least one checked option.
		if (count < adapter.hostActivity.evaluateModels.size()) {
			adapter.hostActivity.submitButton
					.setBackgroundResource(R.drawable.btn_gray_selector);
		} else {
			adapter.hostActivity.submitButton
					.setBackgroundResource(R.drawable.btn_blue_selector);
		}

		adapter.notifyDataSetChanged();
	}
}
