// Stands in for the video SDK's player screen (native RTMP playback): it shows and keeps the URL it was asked to play.
package com.cylavik.smartplayer;

import android.os.Bundle;
import android.widget.TextView;

import com.normero.android.devlib.ui.activity.BaseActivity;

/**
 * Started with the extra "playUrl"; found on the ActivityStack and finished to stop following.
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
}
