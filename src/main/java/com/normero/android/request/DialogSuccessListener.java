/*
 * Volley success callback for DialogRequestManager: passes the parsed response to the owner's load
 * listener, then dismisses any loading dialog.
 */
package com.normero.android.request;

import com.android.volley.Response;

class DialogSuccessListener implements Response.Listener {
	DialogRequestManager owner;
	
	DialogSuccessListener(DialogRequestManager owner){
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
