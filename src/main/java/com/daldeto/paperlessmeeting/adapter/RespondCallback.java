/*
 * Handles the server reply to a secretary response. On code "1" it shows the message, marks the
 * item answered and refreshes, so the row shows the answered label and its taps are ignored. Code
 * "0" shows only the message.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class RespondCallback implements  RequestManager.LoadListener<BaseModel>{
	final AdminServiceAdapter owner;
	final int position;
	RespondCallback(AdminServiceAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				Toaster.showShort(owner.activity, result.msg);
				owner.items.get(position).resonposeType = true;
				owner.notifyDataSetChanged();
			} else if (result.code.equals("0")) {
				// The item stays unanswered, so the user can tap again to retry.
				Toaster.showShort(owner.activity, result.msg);
			}
		} else {
			Toaster.showShort(owner.activity, "请求失败！");
		}
	}
}
