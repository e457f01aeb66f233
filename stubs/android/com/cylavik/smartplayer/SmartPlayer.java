// Stands in for the video SDK's player screen (native RTMP playback): it shows and keeps the URL it was asked to play.
package com.cylavik.smartplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.util.ActivityStack;

/**
 * Started with the extra "playUrl"; found on the ActivityStack and finished to stop following.
 * A screen-capture consent asked while it is on top comes back here and goes on to
 * MeetHomeActivity, as the app's own screens pass it on.
 */
public class SmartPlayer extends BaseActivity {

	/** The last URL this screen was asked to play. */
	public static String playUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playUrl = getIntent().getStringExtra("playUrl");
		TextView urlText = new TextView(this);
		urlText.setText(playUrl);
		setContentView(urlText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity home = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (home != null && requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
			((MeetHomeActivity) home).handleProjectionResult(requestCode, resultCode, data);
		}
	}
}
