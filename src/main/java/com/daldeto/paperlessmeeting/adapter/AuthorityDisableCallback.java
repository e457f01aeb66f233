/*
 * Handles the server reply to a request that turns off a row's ty flag in UserAuthorityAdapter.
 * Code "1" clears ty and refreshes, code "0" refreshes and shows the server message, and a null
 * reply refreshes and shows a failure toast.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class AuthorityDisableCallback implements RequestManager.LoadListener<BaseModel>{
	final UserAuthorityAdapter owner;
	final int position;
	AuthorityDisableCallback(UserAuthorityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				owner.items.get(position).ty = false;
				owner.notifyDataSetChanged();
			} else if (result.code.equals("0")) {
				// Refreshing on failure redraws the row from the unchanged model, so the view
				// matches ty again.
				owner.notifyDataSetChanged();
				Toaster.showShort(owner.activity, result.msg);
			}
		} else {
			owner.notifyDataSetChanged();
			Toaster.showShort(owner.activity, "请求失败！");
		}
	}
}
