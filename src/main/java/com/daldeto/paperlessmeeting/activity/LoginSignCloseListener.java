/*
 * Click handler that closes the sign-in screen by finishing the activity it was created with.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class LoginSignCloseListener implements View.OnClickListener {
	final LoginSignActivity activity;

	LoginSignCloseListener(final LoginSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
