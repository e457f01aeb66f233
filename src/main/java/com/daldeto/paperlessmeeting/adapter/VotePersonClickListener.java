/*
 * Opens VotePersonActivity for a vote row of a VoteAdapter3. The click reads the id of
 * items[index] at that moment and passes it as the "voteId" extra.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;

import com.daldeto.paperlessmeeting.activity.VotePersonActivity;

/**
 * 打开投票人员页面<br>
 *
 */
class  VotePersonClickListener implements View.OnClickListener {
	final VoteAdapter3 adapter;
	final int index;
	VotePersonClickListener(VoteAdapter3 adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, VotePersonActivity.class);
		intent.putExtra("voteId", adapter.items.get(index).id);
		adapter.activity.startActivity(intent);
	}
}
