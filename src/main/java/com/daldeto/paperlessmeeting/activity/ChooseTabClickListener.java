/*
 * Returns ChooseActivity's step indicator to step two on click: step two turns blue, step three
 * turns gray, and option row two replaces row three.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import com.daldeto.paperlessmeeting.R;

class ChooseTabClickListener implements View.OnClickListener {
	final ChooseActivity activity;

	ChooseTabClickListener(ChooseActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.stepThreeText.setBackgroundResource(R.drawable.circle_gray);
		activity.stepTwoText.setBackgroundResource(R.drawable.circle_blue);
		activity.optionRowThree.setVisibility(View.GONE);
		activity.optionRowTwo.setVisibility(View.VISIBLE);
	}
}
