/*
 * Opens SearchActivity for the current meeting and passes mtId, which TimelyResultCallback sets
 * once the meeting info arrives.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final EnterMtActivity activity;
	SearchClickListener(EnterMtActivity enterMtActivity) {
		activity = enterMtActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.me, SearchActivity.class);
		intent.putExtra("mtId", activity.mtId);
		// Request code 0 sends SearchActivity's result back to EnterMtActivity's onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
