/*
 * Timer task that posts a zero progress to PlayVedioActivity, then polls the playing flag once a
 * second and ends as soon as the flag becomes true.
 */
package com.daldeto.paperlessmeeting.activity;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {
	final PlayVedioActivity activity;
	PlayTimerTask(PlayVedioActivity playVedioActivity) {
		activity = playVedioActivity;
	}
	@Override
	public void run() {
		activity.postProgress(0);
		while (true) {
			try {
				// An interrupted sleep is swallowed, and the flag is simply checked again.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			if (activity.playing) {
				break;
			}
		}
	}
}
