/*
 * Opens the signature screen with the current signData and waits for its result under
 * SIGN_REQUEST_CODE; HandleSignActivity returns the signature as the "sign" extra.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.view.View;

class VoteListSignClickListener implements View.OnClickListener {
	final VotelistActivity activity;

	VoteListSignClickListener(final VotelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent sign = new Intent(activity.me, HandleSignActivity.class);
		sign.putExtra("sign", activity.signData);
		activity.startActivityForResult(sign, VotelistActivity.SIGN_REQUEST_CODE);
	}
}
