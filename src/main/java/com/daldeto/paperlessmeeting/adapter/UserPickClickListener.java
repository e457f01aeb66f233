/*
 * Returns the clicked user to the caller. It puts items[index] into an Intent as the Parcelable
 * extra "item", sets RESULT_OK on the adapter's activity and finishes it. The model must be
 * Parcelable or the cast throws.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

class UserPickClickListener implements View.OnClickListener{
	final UserInfoAdapter adapter;
	final int index;
	UserPickClickListener(UserInfoAdapter adapter, int index){
		this.adapter = adapter;
		this.index = index;
	}
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("item", (Parcelable) adapter.items.get(index));
		adapter.activity.setResult(Activity.RESULT_OK, data);
		adapter.activity.finish();
	}

}
