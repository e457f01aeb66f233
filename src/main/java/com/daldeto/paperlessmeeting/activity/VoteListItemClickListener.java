package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen for a tapped vote in the filtered vote list.
 */
class VoteListItemClickListener implements AdapterView.OnItemClickListener {
	final VotelistActivity activity;

	VoteListItemClickListener(final VotelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detail;
		// Position indexes listedVotes, the list handed to the adapter, not allVotes. optionStop
		// must be non-null; "C" opens the custom vote screen and anything else opens the voted
		// detail screen.
		if(activity.listedVotes.get(position).optionStop.equals("C")){
			detail = new Intent(activity.me,
					CustomVoteActivity.class);
		}else{
			detail = new Intent(activity.me,
					VotedDetailActivity.class);
		}
		if(activity.isDialogMode){
			detail.putExtra("isDialog",true);
		}
		detail.putExtra("id", activity.listedVotes.get(position).id);
		detail.putExtra("hasVoted",
				activity.listedVotes.get(position).hasVoted);
		detail.putExtra("end", activity.listedVotes.get(position).end);
		detail.putExtra("anonymity",
				activity.listedVotes.get(position).anonymity);
		// Passes the stored signature along so the next screen can use it.
		detail.putExtra("sign", activity.signData);
		activity.startActivity(detail);
	}
}
