/*
 * Acts on the notes popup menu choice. Action 1 syncs the note to the server, and action 3 opens
 * the confirmation for sending it to email.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.view.QuickAction;

class NotesPopupItemListener implements QuickAction.ItemClickListener {
	final NotesShareClickListener owner;
	final QuickAction quickAction;

	NotesPopupItemListener(final NotesShareClickListener owner, final QuickAction quickAction) {
		this.owner = owner;
		this.quickAction = quickAction;
	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		switch (actionId) {
		case 1:
			// 上传服务器
			owner.activity.saveNote();
			break;

		case 3:
			// 发送到邮箱
			owner.activity.showDownloadConfirmDialog();
			break;

		// Unknown action ids return early and leave the popup open; only handled ids reach the
		// dismiss below.
		default:
			return;
		}
		quickAction.dismiss();
	}
}
