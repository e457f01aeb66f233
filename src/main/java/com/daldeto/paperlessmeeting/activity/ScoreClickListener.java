/*
 * Click handler that makes ScoreActivity submit its scores. The clicked view itself is ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class ScoreClickListener implements View.OnClickListener {
	final ScoreActivity activity;
	ScoreClickListener(ScoreActivity scoreActivity) {
		activity = scoreActivity;
	}
	@Override
	public void onClick(View v) {
		activity.submitScores();
	}
}
