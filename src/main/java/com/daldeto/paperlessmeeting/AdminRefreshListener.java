package com.daldeto.paperlessmeeting;

import com.normero.android.util.ActivityStack;

class AdminRefreshListener implements d.a.c.a_2.a_3
{
    final SocketApplication app;

    AdminRefreshListener(SocketApplication app)
    {
        this.app = app;
    }

    @Override
    public void call(Object... args)
    {
        // Ignores the event when no activity is on top. Otherwise the refresh runs on the main
        // thread.
        if (ActivityStack.getInstance().getTopActivity() != null)
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new AdminRefreshTask(this));
    }
}
