/*
 * Cancel-button handler for the reject-reason dialog: it only dismisses the dialog, so nothing is
 * submitted and rejectReason is left as it was.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.view.View;

class NoticeDetailDismissListener implements View.OnClickListener {

	final NoticeDetailActivity activity;
	final AlertDialog dialog;
	
	NoticeDetailDismissListener(NoticeDetailActivity a, AlertDialog d) {
		activity = a;
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
