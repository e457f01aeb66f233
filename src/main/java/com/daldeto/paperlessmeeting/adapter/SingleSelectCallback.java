/*
 * Handles the server reply to giving one row the exclusive tp flag. On code "1" it clears tp
 * everywhere, sets it on the chosen row, refreshes and shows the message. Code "0" and a null
 * reply refresh and show a message.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SingleSelectCallback implements RequestManager.LoadListener<BaseModel>{
	final UserAuthorityAdapter owner;
	final int position;

	SingleSelectCallback(UserAuthorityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// Clearing every row first keeps at most one tp; for example, if row 0 holds tp
				// and row 2 succeeds, only row 2 ends up true.
				for (int i = 0; i < owner.items.size(); i++) {
					owner.items.get(i).tp = false;
				}
				owner.items.get(position).tp = true;
				owner.notifyDataSetChanged();
				Toaster.showShort(owner.activity, result.msg);
			} else if (result.code.equals("0")) {
				// The model is untouched, and the refresh redraws rows from it.
				owner.notifyDataSetChanged();
				Toaster.showShort(owner.activity, result.msg);
			}
		} else {
			owner.notifyDataSetChanged();
			Toaster.showShort(owner.activity, "请求失败！");
		}
	}
}
