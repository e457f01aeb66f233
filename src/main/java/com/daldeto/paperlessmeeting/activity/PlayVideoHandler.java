/*
 * Handler for PlayVedioActivity. A message whose what is 0 triggers updateProgress; any other
 * message is ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Handler;
import android.os.Message;

class PlayVideoHandler extends Handler {
    final PlayVedioActivity activity;
    PlayVideoHandler(PlayVedioActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.updateProgress();
        }
    }
}
