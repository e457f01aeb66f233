/*
 * Handles the server reply to clearing a row's tp flag in UserAuthorityAdapter. Code "1" clears tp
 * and code "0" shows the server message, and both then refresh. A null reply refreshes and shows a
 * failure toast.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class DeselectCallback  implements RequestManager.LoadListener<BaseModel> {
	final UserAuthorityAdapter owner;
	final int position;

	DeselectCallback(UserAuthorityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				owner.items.get(position).tp = false;
			} else if (result.code.equals("0")) {
				Toaster.showShort(owner.activity, result.msg);
			} else {
				// Any other code returns here, so nothing changes and the list is not refreshed.
				return;
			}
			owner.notifyDataSetChanged();
		} else {
			owner.notifyDataSetChanged();
			Toaster.showShort(owner.activity, "请求失败！");
		}
	}
}
