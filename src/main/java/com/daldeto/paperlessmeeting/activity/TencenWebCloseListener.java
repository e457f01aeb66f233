/*
 * Finishes TencenWebActivity when the attached view is clicked, closing the screen.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class TencenWebCloseListener implements View.OnClickListener {
	final TencenWebActivity activity;

	TencenWebCloseListener(TencenWebActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
