/*
 * Reacts to a failed Volley request by closing the activity's progress dialog first and then
 * handing the error to the activity to show.
 */
package com.normero.android.devlib.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {
	final BaseActivity activity;

	ErrorListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.disProgress();
		activity.showMessage(error);
	}
}
