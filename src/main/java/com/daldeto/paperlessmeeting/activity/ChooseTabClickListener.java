package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class ChooseTabClickListener implements View.OnClickListener {
	final ChooseActivity activity;

	ChooseTabClickListener(ChooseActivity a) {
		super();
		activity = a;
	}

	/**
	 * Switches to the second option row and swaps the two tab backgrounds to match.
	 */
	@Override
	public void onClick(View v) {
		activity.footerText.setBackgroundResource(2131230964);
		activity.messageText.setBackgroundResource(2131230962);
		activity.optionRowThree.setVisibility(View.GONE);
		activity.optionRowTwo.setVisibility(View.VISIBLE);
	}
}
