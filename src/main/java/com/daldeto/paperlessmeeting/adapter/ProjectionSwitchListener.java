package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;

/**
 * Projection counterpart of ScreenSwitchListener, with the same mapping: checked sends "0" and
 * unchecked sends "1", with forceAfterUpdate false.
 */
class ProjectionSwitchListener implements View.OnClickListener {
	final UserAuthorityAdapter owner;
	final int position;
	ProjectionSwitchListener(UserAuthorityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean checked = (((SwitchButton) v).isChecked());
		String checkValue = checked ? "0" : "1";
		owner.updateProjectionRole(position, checkValue, false);
	}
}
