/*
 * Click handler that closes the chat screen by finishing the activity it was created with.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class WebChatCloseListener implements View.OnClickListener {
	final WebChatActivity activity;

	WebChatCloseListener(final WebChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
