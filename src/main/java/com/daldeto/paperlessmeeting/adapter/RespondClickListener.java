/*
 * Click listener on a row's response status that submits a response only for items not yet
 * answered.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

class RespondClickListener implements View.OnClickListener {
	final AdminServiceAdapter owner;
	final int position;
	RespondClickListener(AdminServiceAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Answered rows do nothing here, which stops a second request for the same item.
		if (!owner.items.get(position).resonposeType) {
			owner.submitResponse(position);
		}

	}
}
