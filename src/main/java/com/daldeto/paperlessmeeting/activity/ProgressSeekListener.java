/*
 * Connects the playback seek bar to PlayVedioActivity's media player. While the user drags,
 * seeking is true and the starting position is kept in pendingSeek. On release, the player seeks
 * to the bar's position.
 */
package com.daldeto.paperlessmeeting.activity;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final PlayVedioActivity activity;
	ProgressSeekListener(PlayVedioActivity playVedioActivity) {
		activity = playVedioActivity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.pendingSeek = seekBar.getProgress();
		activity.seeking = true;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		//处理跟踪停止时候的信息
		activity.savedPosition = seekBar.getProgress();
		// The bar's progress goes straight to MediaPlayer.seekTo, which takes milliseconds, so the
		// bar's values are treated as milliseconds.
		activity.mediaPlayer.seekTo(activity.savedPosition);
		activity.seeking = false;
	}
}
