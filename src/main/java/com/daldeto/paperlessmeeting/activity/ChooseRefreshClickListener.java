/*
 * Refresh button handler. It removes any pending what-0 messages from uiHandler so a queued one
 * cannot fire, then reopens ChooseActivity's dialog.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class ChooseRefreshClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ChooseRefreshClickListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uiHandler.removeMessages(0);
        activity.showDialog();
    }
}
