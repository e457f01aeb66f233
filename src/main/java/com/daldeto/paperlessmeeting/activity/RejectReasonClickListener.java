/*
 * Confirm handler for the dialog asking why the user will not attend: it copies the typed text to
 * NoticeDetailActivity.rejectReason and, only when that text is non-empty, calls
 * submitAttend(false) and closes the dialog.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

/**
 * 不参会输入理由
*/
class RejectReasonClickListener implements View.OnClickListener {
	final NoticeDetailActivity activity;
	final EditText reasonInput;
	final AlertDialog dialog;
	RejectReasonClickListener(NoticeDetailActivity activity, EditText reasonInput, AlertDialog dialog) {
		this.activity = activity;
		this.reasonInput = reasonInput;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// rejectReason is overwritten before the check, so an empty entry also clears any earlier
		// reason.
		activity.rejectReason = reasonInput.getText().toString();
		// On empty input the dialog stays open and a prompt toast is shown, so the user can type a
		// reason.
		if (StringUtils.isEmpty(activity.rejectReason)) {
			Toaster.showShort(activity.me, "请输入原因");
		} else {
			activity.submitAttend(false);
			dialog.dismiss();
		}
	}
	
}
