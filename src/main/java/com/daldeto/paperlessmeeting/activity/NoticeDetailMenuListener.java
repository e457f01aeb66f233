/*
 * Click handler for the notice detail menu area that opens the attend/reject popup through
 * showMenu.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class NoticeDetailMenuListener implements View.OnClickListener {

	final NoticeDetailActivity activity;
	
	NoticeDetailMenuListener(NoticeDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.showMenu();
	}
	
}
