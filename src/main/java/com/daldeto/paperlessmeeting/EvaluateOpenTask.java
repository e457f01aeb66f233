/*
 * Runs on the UI thread to bring the evaluation list forward: an EvaluateListActivity already in
 * the stack is uncovered by finishing the activities above it, otherwise a new one is started from
 * the captured activity.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.content.Intent;

import com.daldeto.paperlessmeeting.activity.EvaluateListActivity;
import com.normero.android.util.ActivityStack;

class EvaluateOpenTask implements Runnable
{
    final EvaluateEventListener listener;
    final Activity activity;

    EvaluateOpenTask(EvaluateEventListener listener, Activity activity)
    {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Reuses the existing instance rather than starting a second one.
        if (ActivityStack.getInstance().findActivity(EvaluateListActivity.class) != null)
        {
            ActivityStack.getInstance().finishActivitiesAbove(EvaluateListActivity.class);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this.activity, EvaluateListActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
