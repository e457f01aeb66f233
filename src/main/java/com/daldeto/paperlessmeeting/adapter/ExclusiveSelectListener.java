/*
 * Click listener that makes tp exclusive across the list. If another row already holds tp it shows
 * a warning. Otherwise it asks confirmRoleChange for action 1.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

class ExclusiveSelectListener implements View.OnClickListener {
	final UserAuthorityAdapter owner;
	final int position;
	ExclusiveSelectListener(UserAuthorityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean screenAlreadyTaken = false;
		// The scan checks every row, including the clicked one, for tp.
		for (int i = 0; i < owner.items.size(); i++) {
			if (owner.items.get(i).tp) screenAlreadyTaken = true;
		}
		// Only a different row holding tp blocks the click; a row that holds tp itself goes on, so
		// its hold can be ended.
		if (screenAlreadyTaken && !owner.items.get(position).tp) {
			//提示已经存在独占人员
			owner.showBusyWarning();
			return;
		}
		owner.confirmRoleChange(position, 1);
	}
}
