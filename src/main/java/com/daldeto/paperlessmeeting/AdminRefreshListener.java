/*
 * Socket listener that ignores its arguments and runs an AdminRefreshTask on the top activity's UI
 * thread.
 */
package com.daldeto.paperlessmeeting;

import com.normero.android.util.ActivityStack;

class AdminRefreshListener implements io.socket.emitter.Emitter.Listener
{
    final SocketApplication app;

    AdminRefreshListener(SocketApplication app)
    {
        this.app = app;
    }

    @Override
    public void call(Object... args)
    {
        // With an empty activity stack the event is dropped.
        if (ActivityStack.getInstance().getTopActivity() != null)
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new AdminRefreshTask(this));
    }
}
