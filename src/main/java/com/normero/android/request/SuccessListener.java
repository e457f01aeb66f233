/*
 * Volley success callback for RequestManager: hands the parsed response to the owner's load
 * listener, then dismisses any loading dialog.
 */
package com.normero.android.request;

import com.android.volley.Response;

class SuccessListener implements Response.Listener {
	RequestManager owner;
	
	SuccessListener(RequestManager owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(Object response) {
		if (owner.loadListener != null)
			owner.loadListener.onLoadComplete(response);
		if (owner.loadingDialog != null)
			owner.loadingDialog.dismiss();
	}

}
