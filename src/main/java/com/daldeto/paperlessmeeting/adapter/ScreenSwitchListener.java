/*
 * Click listener for a row's screen-role switch. It reads the SwitchButton state after the click
 * and calls updateScreenRole with forceAfterUpdate false, so on success the callback only stores
 * the role, shows a message and refreshes.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

class ScreenSwitchListener implements View.OnClickListener {
	final UserAuthorityAdapter owner;
	final int position;
	ScreenSwitchListener(UserAuthorityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean checked = (((SwitchButton) v).isChecked());
		// This string is what ScreenRoleCallback stores in screenRole, and "1" is the value
		// RoleActionDialogListener tests for.
		String checkValue = checked ? "0" : "1";
		owner.updateScreenRole(position, checkValue, false);
	}
}
