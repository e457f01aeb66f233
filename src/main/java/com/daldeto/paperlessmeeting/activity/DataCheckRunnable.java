/*
 * Reads the ended vote's id from the "data" key of the first argument, a JSONObject. If it matches
 * the activity's voteId, the activity reloads its data.
 */
package com.daldeto.paperlessmeeting.activity;

import org.json.JSONObject;

class DataCheckRunnable implements Runnable {
	final ChangeEndVoteListener outer;
	final Object[] args;

	DataCheckRunnable(ChangeEndVoteListener outer, Object[] args) {
		this.outer = outer;
		this.args = args;
	}

	@Override
	public void run() {
		// A missing "data" key leaves endedVoteId empty and only logs the error.
		String endedVoteId = "";
		JSONObject obj = (JSONObject) this.args[0];
		try {
			endedVoteId = obj.getString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (endedVoteId.equals(this.outer.activity.voteId)) {
			this.outer.activity.getData();
		}
	}
}
