/*
 * Starts SignActivity from EnterMtActivity on each click, with no extras; SignActivity fetches its
 * own data.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.view.View;

class SignEntryClickListener implements View.OnClickListener {
	final EnterMtActivity activity;
	SignEntryClickListener(EnterMtActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.me, SignActivity.class);
		activity.startActivity(intent);
	}
}
