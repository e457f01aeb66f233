package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.ImageView;

class FilesSelectAllClickListener implements View.OnClickListener {
	final FilesActivity activity;
	final ImageView clearButton;

	FilesSelectAllClickListener(FilesActivity a, ImageView image) {
		super();
		activity = a;
		clearButton = image;
	}

	@Override
	public void onClick(View v) {
		// recipientNames is rebuilt on every click, so names never pile up across clicks.
		FilesActivity.recipientNames.clear();
		// While clearButton is visible, only staff who also appear in matchedStaff take the
		// select-all state. Names are then gathered from every selected staff member.
		if (clearButton.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < activity.matchedStaff.size(); i++) {
				for (int j = 0; j < activity.staffList.size(); j++) {
					if (activity.matchedStaff.get(i).staffId
							.equals(activity.staffList.get(j).staffId)) {
						activity.staffList.get(j).isSelect = FilesActivity.selectAllBox
								.isChecked();
					}
				}
			}
			for (int i = 0; i < activity.staffList.size(); i++) {
				if (activity.staffList.get(i).isSelect) {
					FilesActivity.recipientNames.add(activity.staffList.get(i).name);
				}
			}
		} else {
			// Otherwise every staff member takes the select-all state, and names are added only
			// when it is checked.
			for (int i = 0; i < activity.staffList.size(); i++) {
				activity.staffList.get(i).isSelect = FilesActivity.selectAllBox.isChecked();
			}
			if (FilesActivity.selectAllBox.isChecked()) {
				for (int i = 0; i < activity.staffList.size(); i++) {
					FilesActivity.recipientNames.add(activity.staffList.get(i).name);
				}
			}
		}
		// Shows selected over total. For example, 3 chosen out of 12 staff reads "3/12".
		FilesActivity.countText.setText("转发给以下与会人员：" + FilesActivity.recipientNames.size() + "/"
				+ (activity.staffList.size()));
		FilesActivity.recipientNameAdapter.notifyDataSetChanged();
		activity.gridAdapter.notifyDataSetChanged();
	}
}
