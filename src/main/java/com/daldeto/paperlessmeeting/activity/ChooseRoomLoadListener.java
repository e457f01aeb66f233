/*
 * Fills ChooseActivity's room spinner from a room list request. It stores the result object in
 * activity.room and builds an ArrayAdapter of room names; any failure dismisses the progress
 * dialog and shows a failure toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.widget.ArrayAdapter;

import com.daldeto.paperlessmeeting.model.RoomResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.util.ArrayList;
import java.util.List;

class ChooseRoomLoadListener implements RequestManager.LoadListener<RoomResult> {
	final ChooseActivity activity;

	ChooseRoomLoadListener(ChooseActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onLoadComplete(RoomResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				activity.room = result.object;
				activity.dismissProgress();
				List<String> data_list = new ArrayList<String>();
				data_list.clear();
				// With isSpace set, "无" takes index 0, so each room sits one position later in the
				// spinner than in roomView: room 0 is at position 1.
				if (activity.settings.getBoolean("isSpace", false)) {
					data_list.add("无");
				}
				for (int i = 0; i < activity.room.roomView.size(); i++) {
					data_list.add(activity.room.roomView.get(i).name);
				}
				// 适配器
				activity.spinnerAdapter = new ArrayAdapter<String>(activity.me,
						android.R.layout.simple_spinner_item, data_list);
				activity.roomSpinner.setSelection(0);
				// 设置下拉列表的风格
				activity.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activity.roomSpinner.setAdapter(activity.spinnerAdapter);
			} else {
				activity.dismissProgress();
				Toaster.showShort(activity.me, "请求失败！");
			}
		} else {
			activity.dismissProgress();
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
