/*
 * Runs on the UI thread to bring the vote list forward: a VotelistActivity already in the stack is
 * uncovered by finishing the activities above it, otherwise a new one is started from the captured
 * activity.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.content.Intent;

import com.daldeto.paperlessmeeting.activity.VotelistActivity;
import com.normero.android.util.ActivityStack;

class VotelistOpenTask implements Runnable
{
    final VotelistEventListener listener;
    final Activity activity;

    VotelistOpenTask(VotelistEventListener listener, Activity activity)
    {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Reuses the existing instance rather than starting a second one.
        if (ActivityStack.getInstance().findActivity(VotelistActivity.class) != null)
        {
            ActivityStack.getInstance().finishActivitiesAbove(VotelistActivity.class);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this.activity, VotelistActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
