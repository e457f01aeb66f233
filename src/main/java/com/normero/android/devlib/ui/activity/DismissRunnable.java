/*
 * Dismisses the activity's current progress dialog when run, and does nothing if none has been
 * shown yet.
 */
package com.normero.android.devlib.ui.activity;

class DismissRunnable implements Runnable {
	final BaseActivity activity;

	DismissRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mProgressHUD != null) {
			activity.mProgressHUD.dismiss();
		}
	}
}
