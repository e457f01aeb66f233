/*
 * Click listener that calls confirmRoleChange for its row with action 2, the action that
 * RoleActionDialogListener handles in its projection branch.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UserAuthorityAdapter owner;
	final int position;

	CancelClickListener(UserAuthorityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.confirmRoleChange(position, 2);
	}
}
