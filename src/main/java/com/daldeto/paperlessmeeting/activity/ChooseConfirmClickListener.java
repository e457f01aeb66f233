package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class ChooseConfirmClickListener implements View.OnClickListener {
	final ChooseActivity activity;
	final AlertDialog dialog;

	ChooseConfirmClickListener(ChooseActivity a, AlertDialog d) {
		super();
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmpty(activity.seatInput.getText().toString())) {
			// A seat number above maxSeatNo is rejected and the dialog stays open. Equal is
			// accepted: with maxSeatNo 40, "41" is refused and "40" is saved.
			if (Integer.valueOf(activity.seatInput.getText().toString()) > activity.maxSeatNo) {
				Toaster.showShort(
						activity.me,
						"输入座位已超过该会议室最大座位号，请重新输入");
			} else {
				// Both branches store ip, classId and seat in the same order. An empty input
				// stores an empty seat.
				dialog.dismiss();
				activity.settings.setString("ip", activity.enteredIp);
				activity.settings.setString("classId", activity.selectedRoomId);
				activity.settings.setString("seat",
						activity.seatInput.getText().toString());
				// classId was just written from selectedRoomId, so this choice depends on
				// selectedRoomId. If it is empty, loadJudge runs; otherwise EnterMtActivity opens
				// and this screen finishes.
				if (StringUtils.isEmpty(activity.settings.getString("classId", ""))) {
					activity.progressDialog.setMessage("正在进入系统，请稍候。。。");
					activity.progressDialog.show();
					activity.loadJudge();
				} else {
					Intent intent = new Intent(activity.me, EnterMtActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		} else {
			dialog.dismiss();
			activity.settings.setString("ip", activity.enteredIp);
			activity.settings.setString("classId", activity.selectedRoomId);
			activity.settings.setString("seat", activity.seatInput.getText()
					.toString());
			if (StringUtils.isEmpty(activity.settings.getString("classId", ""))) {
				activity.progressDialog.setMessage("正在进入系统，请稍候。。。");
				activity.progressDialog.show();
				activity.loadJudge();
			} else {
				Intent intent = new Intent(activity.me, EnterMtActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
