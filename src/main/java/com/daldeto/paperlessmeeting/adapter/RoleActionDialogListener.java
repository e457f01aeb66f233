/*
 * Runs the confirmed role action for one UserAuthorityAdapter row. Action 2 works on ty and
 * projectionRole, and any other action works on tp and screenRole. Each branch ends a forced
 * session that is already on. Otherwise it first grants role "1" with forceAfterUpdate true, which
 * lets the role callback start the session, or it starts the session at once if the role is
 * already "1".
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.DialogInterface;

class RoleActionDialogListener implements DialogInterface.OnClickListener {
	final  int action;
	final UserAuthorityAdapter owner;
	final  int position;
	RoleActionDialogListener(UserAuthorityAdapter owner, int action, int position) {
		this.owner = owner;
		this.action = action;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (action == 2) {
			if (owner.items.get(position).ty) {
				owner.endForceProjection(position);
			} else if (!owner.items.get(position).projectionRole.equals("1")) {
				owner.updateProjectionRole(position, "1", true);
			} else {
				owner.startForceProjection(position);
			}
		} else {
			if (owner.items.get(position).tp) {
				owner.endForceScreen(position);
			} else if (!owner.items.get(position).screenRole.equals("1")) {
				owner.updateScreenRole(position, "1", true);
			} else
				owner.startForceScreen(position);
		}
	}
}
