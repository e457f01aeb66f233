/*
 * Socket listener that ignores its arguments and posts an AgendaRefreshRunnable to the top
 * activity's UI thread.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.normero.android.util.ActivityStack;

class ActivityUiDispatcher implements io.socket.emitter.Emitter.Listener
{
    final SocketApplication app;

    ActivityUiDispatcher(SocketApplication app)
    {
        this.app = app;
    }

    @Override
    public void call(Object... args)
    {
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // With an empty activity stack the event is dropped.
        if (topActivity != null)
        {
            topActivity.runOnUiThread(new AgendaRefreshRunnable(this));
        }
    }
}
