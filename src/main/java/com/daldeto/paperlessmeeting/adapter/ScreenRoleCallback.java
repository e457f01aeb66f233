package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 * Stores the new screenRole only when the server replies "1".
 */
class ScreenRoleCallback implements RequestManager.LoadListener<BaseModel>{
	final UserAuthorityAdapter owner;
	final  int position;
	final String role;
	final boolean forceAfterUpdate;
	ScreenRoleCallback(UserAuthorityAdapter owner, int position, String role, boolean forceAfterUpdate) {
		this.owner = owner;
		this.position = position;
		this.role = role;
		this.forceAfterUpdate = forceAfterUpdate;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				owner.items.get(position).screenRole = role;
				// forceAfterUpdate is true when this update is the first step of a role-change dialog, which
				// then goes on to startForceScreen instead of showing a message.
				if (forceAfterUpdate) {
					owner.startForceScreen(position);
				} else {
					Toaster.showShort(owner.activity, result.msg);
					owner.notifyDataSetChanged();
				}
			} else if (result.code.equals("0")) {
				owner.notifyDataSetChanged();
				Toaster.showShort(owner.activity, result.msg);
			}
		} else {
			owner.notifyDataSetChanged();
			Toaster.showShort(owner.activity, "请求失败！");
		}
	}
}
