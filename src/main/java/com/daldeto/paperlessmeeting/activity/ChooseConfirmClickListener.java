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
		if (!StringUtils.isEmpty(activity.nameInput.getText().toString())) {
			// A seat number above retryCount is rejected and the dialog stays open. Equal is
			// accepted: with retryCount 40, "41" is refused and "40" is saved.
			if (Integer.valueOf(activity.nameInput.getText().toString()) > activity.retryCount) {
				Toaster.showShort(
						activity.me,
						"输入座位已超过该会议室最大座位号，请重新输入");
			} else {
				// Both branches store ip, classId and seat in the same order. An empty input
				// stores an empty seat.
				dialog.dismiss();
				activity.settings.setString("ip", activity.roomId);
				activity.settings.setString("classId", activity.savedAddress);
				activity.settings.setString("seat",
						activity.nameInput.getText().toString());
				// classId was just written from savedAddress, so this choice depends on
				// savedAddress. If it is empty, loadJudge runs; otherwise EnterMtActivity opens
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
			activity.settings.setString("ip", activity.roomId);
			activity.settings.setString("classId", activity.savedAddress);
			activity.settings.setString("seat", activity.nameInput.getText()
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
