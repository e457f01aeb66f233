/*
 * Runnable that refreshes MeetHomeActivity's menu badge through updateMyMenuBadge, on whatever
 * thread runs it.
 */
package com.daldeto.paperlessmeeting.activity;

class MeetHomeRefreshRunnable2 implements Runnable {
    final MeetHomeActivity activity;

    MeetHomeRefreshRunnable2(MeetHomeActivity meetHomeActivity) {
        activity = meetHomeActivity;
    }

    @Override
    public void run() {
        this.activity.updateMyMenuBadge();
    }
}
