/*
 * Handles the service-call list reply for ServiceActivity. Code "1" shows the returned secList and
 * unchecks all six tool boxes; code "0" and null results show toasts.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.CallResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ServiceLoadListener implements RequestManager.LoadListener<CallResult> {
	final ServiceActivity activity;

	ServiceLoadListener(ServiceActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onLoadComplete(CallResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				activity.callModels = result.secList;
				activity.adapter.setItems(activity.callModels);
				activity.waterBox.setChecked(false);
				activity.micBox.setChecked(false);
				activity.penBox.setChecked(false);
				activity.teaBox.setChecked(false);
				activity.paperBox.setChecked(false);
				activity.staffBox.setChecked(false);
				activity.selectedTools = "";
			} else if (result.code.equals("0")) {
				Toaster.showShort(activity.me, result.msg);
			}
		} else {
			Toaster.showShort(activity.me, "请求失败！");
		}

		// selectedTools is emptied on every outcome, failures included, so a failed request also
		// discards the chosen tools.
		activity.selectedTools = "";
	}
}
