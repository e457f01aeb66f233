/*
 * Handles QuickAction picks from the notice menu: id 1 submits attendance, id 3 opens the
 * reject-reason dialog, and the menu closes after either.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.view.QuickAction;

class NoticeDetailMenuItemListener implements QuickAction.ItemClickListener {

	final NoticeDetailActivity activity;
	final QuickAction menu;
	
	NoticeDetailMenuItemListener(NoticeDetailActivity a, QuickAction m) {
		super();
		activity = a;
		menu = m;
	}
	
	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		
		switch (actionId) {
		
		case 1: // 参加
			
			activity.submitAttend(true);			
			break;
			
		case 3: // 不参加
			
			activity.showRejectReasonDialog();
			break;			
			
		default:
			// Unknown ids return early, leaving the menu open.
			return;
			
		}
		
		menu.dismiss();
		
	}
	
}
