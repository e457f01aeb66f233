/*
 * Volley error callback for RequestManager: reports the failure to the owner's load listener as a
 * null result, then dismisses any loading dialog.
 */
package com.normero.android.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {
	RequestManager owner;
	
	ErrorListener(RequestManager owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(owner.loadListener != null)
			owner.loadListener.onLoadComplete(null);
		if(owner.loadingDialog != null)
			owner.loadingDialog.dismiss();
	}

}
