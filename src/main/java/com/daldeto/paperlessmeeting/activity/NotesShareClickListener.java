/*
 * Builds a new notes popup menu on each click, with sync-to-server and send-to-email items, and
 * anchors it on the share icon. Taps on its items go to NotesPopupItemListener.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.ActionItem;
import com.daldeto.paperlessmeeting.view.QuickAction;

class NotesShareClickListener implements View.OnClickListener {
	final NotesActivity activity;

	NotesShareClickListener(final NotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 弹出快捷菜单框
		QuickAction quickAction = new QuickAction(activity, 1);

		// 笔记选项
		ActionItem save = new ActionItem(1, "同步到服务器", null);

		// Ids 1 and 3 are the actionIds NotesPopupItemListener switches on; a changed id here
		// needs the same change there.
		save.setSticky(true);
		ActionItem sendMail = new ActionItem(3, "下载至邮箱", null);
		sendMail.setSticky(true);

		quickAction.addItem(save, 0);
		quickAction.addItem(sendMail, 2);

		quickAction.show(activity.shareIconView);

		quickAction.setOnItemClickListener(new NotesPopupItemListener(this, quickAction));

	}
}
