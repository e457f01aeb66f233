/*
 * Retry button handler. It cancels what-0 messages still queued on uiHandler before showing
 * ChooseActivity's dialog again.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class ChooseRetryClickListener implements View.OnClickListener {
    final ChooseActivity activity;

    ChooseRetryClickListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uiHandler.removeMessages(0);
        activity.showDialog();
    }
}
