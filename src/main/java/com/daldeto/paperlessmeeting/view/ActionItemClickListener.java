/*
 * Click handler for one QuickAction item. It reports the item's position and id to the popup's
 * item listener, then uses position to look up the item's sticky flag.
 */
package com.daldeto.paperlessmeeting.view;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
	final int position;
	final int id;
	final QuickAction owner;

	ActionItemClickListener(QuickAction owner, int position, int id) {
		this.owner = owner;
		this.position = position;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// The item listener runs before any dismissal.
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(owner, position, id);
		}

		if (!owner.getItem(position).isSticky()) {
			// The flag is set before dismiss() so it is already true while dismissing. Sticky
			// items keep the popup open.
			owner.dismissHandled = true;
			owner.dismiss();
		}
	}

}
