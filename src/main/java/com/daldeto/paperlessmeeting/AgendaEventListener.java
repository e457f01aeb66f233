/*
 * Socket listener that posts an AgendaOpenTask to the top activity's UI thread, handing it that
 * activity to start screens from.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.normero.android.util.ActivityStack;

class AgendaEventListener implements io.socket.emitter.Emitter.Listener
{
    final SocketApplication app;

    AgendaEventListener(SocketApplication app)
    {
        this.app = app;
    }

    @Override
    public void call(Object... args)
    {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // With an empty activity stack the event is dropped.
        if (activity != null)
        {
            activity.runOnUiThread(new AgendaOpenTask(this, activity));
        }
    }
}
