/*
 * Shows an indeterminate, cancelable loading dialog with the given message and stores it in the
 * activity's mProgressHUD, which is where DismissRunnable later looks for it to dismiss it.
 */
package com.normero.android.devlib.ui.activity;

import com.normero.android.devlib.widget.LoadingDialog;

class ProgressRunnable implements Runnable {
	final BaseActivity activity;
	final String message;

	ProgressRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.mProgressHUD = LoadingDialog.show(activity, message, true,
				true, null);
	}
}
