/*
 * Refreshes agenda state when run. It reloads an open AgendaActivity's data. Failing that, it
 * shows the agenda badge on MeetHomeActivity. If neither screen is on the activity stack, the
 * update is dropped.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.daldeto.paperlessmeeting.activity.AgendaActivity;
import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.normero.android.util.ActivityStack;

/**
 * 刷新议程
 */
class AgendaRefreshRunnable implements Runnable {
    final ActivityUiDispatcher handler;
    
    AgendaRefreshRunnable(ActivityUiDispatcher handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        // 议程界面存在时刷新数据，否则更新首页的议程标记
        Activity agendaAty = ActivityStack.getInstance().findActivity(AgendaActivity.class);
        if (agendaAty != null) {
            ((AgendaActivity) agendaAty).getData();
        } else {
            Activity homeAty = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
            if (homeAty != null) {
                ((MeetHomeActivity) homeAty).setAgendaBadgeVisible(true);
            }
        }
    }
}
