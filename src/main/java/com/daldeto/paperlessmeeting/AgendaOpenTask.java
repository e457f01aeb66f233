/*
 * Runs on the UI thread to bring the agenda screen forward: an AgendaActivity already in the stack
 * is uncovered by finishing the activities above it, otherwise a new one is started from the
 * captured activity.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.content.Intent;

import com.daldeto.paperlessmeeting.activity.AgendaActivity;
import com.normero.android.util.ActivityStack;

class AgendaOpenTask implements Runnable
{
    final AgendaEventListener listener;
    final Activity activity;

    AgendaOpenTask(AgendaEventListener listener, Activity activity)
    {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Reuses the existing instance rather than starting a second one.
        if (ActivityStack.getInstance().findActivity(AgendaActivity.class) != null)
        {
            ActivityStack.getInstance().finishActivitiesAbove(AgendaActivity.class);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this.activity, AgendaActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
