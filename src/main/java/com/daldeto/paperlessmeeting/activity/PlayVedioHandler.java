/*
 * Main-thread handler for PlayVedioActivity. Message what=1 hides both the top and bottom control
 * bars, and any other what value is ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayVedioHandler extends Handler  {
	final PlayVedioActivity activity;
	PlayVedioHandler(PlayVedioActivity playVedioActivity) {
		activity = playVedioActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.bottomControls.setVisibility(View.GONE);
				activity.topControls.setVisibility(View.GONE);
				break;
		}
	}
}
