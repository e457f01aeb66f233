/*
 * Dialog button handler that only refreshes the owning UserAuthorityAdapter, so rows are redrawn
 * from the current model and no request is sent.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.DialogInterface;

class DialogRefreshListener implements android.content.DialogInterface.OnClickListener {
	final UserAuthorityAdapter owner;

	DialogRefreshListener(UserAuthorityAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.notifyDataSetChanged();
	}
}
