/*
 * Runnable that logs a connected message under the tag socket and shows a short connected toast
 * over the top activity.
 */
package com.daldeto.paperlessmeeting;

import android.util.Log;

import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class HomeConnectedTask implements Runnable
{
    final ConnectCallback callback;

    HomeConnectedTask(ConnectCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The lookup result is unused; the toast goes to whatever activity is on top.
        ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
        Log.i("socket", "首页已连接");
        Toaster.showShort(ActivityStack.getInstance().getTopActivity(), "已连接");
    }
}
