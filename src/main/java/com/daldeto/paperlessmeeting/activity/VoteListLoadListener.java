package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.VoteModel;
import com.daldeto.paperlessmeeting.model.VoteResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 * Loads the vote list and shows only the votes whose type flag is true.
 */
class VoteListLoadListener implements RequestManager.LoadListener<VoteResult> {
	final VotelistActivity activity;

	VoteListLoadListener(final VotelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(VoteResult result) {
		if (result != null) {
			if (result.code.equals("1")) {
				// The old list is emptied before allVotes is pointed at the new result list.
				this.activity.allVotes.clear();
				this.activity.allVotes = result.list;

				// listedVotes is rebuilt in place, e.g. type flags true,false,true keep items 0
				// and 2 as positions 0 and 1. Item clicks index this list.
				this.activity.listedVotes.clear();
				for (int i = 0; i < this.activity.allVotes.size(); i++) {
					if (this.activity.allVotes.get(i).type) {
						this.activity.listedVotes
								.add(this.activity.allVotes.get(i));
					}
				}
				this.activity.voteAdapter.setStaffCount(result.staffCount);
				this.activity.voteAdapter.setItems(this.activity.listedVotes);
				// The adapter is set again after each load.
				this.activity.voteList.setAdapter(this.activity.voteAdapter);

			} else if (result.code.equals("0")) {
				Toaster.showShort(this.activity.me, result.msg);
			}
		} else {
			Toaster.showShort(this.activity.me, "请求失败！");
		}
	}
}
