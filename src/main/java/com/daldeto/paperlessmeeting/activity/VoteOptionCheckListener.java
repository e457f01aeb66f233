/*
 * Checkbox handler for one row of CustomVoteActivity's option list. It updates the owner's
 * selectedResults string and the items' isCheck flags, then refreshes the adapter.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.CheckBox;

class VoteOptionCheckListener implements View.OnClickListener {
	final CustomVoteActivity.OptionAdapter adapter;
	final int position;

	VoteOptionCheckListener(CustomVoteActivity.OptionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		boolean isChecked = ((CheckBox) arg0).isChecked();

		if (adapter.owner.multiple) {
			if (isChecked) {
				// Multiple choice keeps a comma-led list; starting from "" and checking 7 then 71
				// gives ",7,71".
				adapter.owner.selectedResults += "," + adapter.items.get(position).optionId;
			} else {
				// exactly this id: ",71,7" less 7 is ",71"
				String rest = (adapter.owner.selectedResults + ",").replace(
						"," + adapter.items.get(position).optionId + ",", ",");
				adapter.owner.selectedResults = rest.substring(0, rest.length() - 1);
			}

		} else {
			if (isChecked) {
				// Single choice stores just one id and clears every row; the tapped row is set
				// again below.
				adapter.owner.selectedResults = adapter.items.get(position).optionId;
				for (int i = 0; i < adapter.items.size(); i++) {
					adapter.items.get(i).isCheck = false;
				}
			} else {
				adapter.owner.selectedResults = "";
			}
		}

		adapter.items.get(position).isCheck = isChecked;
		adapter.notifyDataSetChanged();
	}
}
