/*
 * Runs on the UI thread to bring the files screen forward: a FilesActivity already in the stack is
 * uncovered by finishing the activities above it, otherwise a new one is started from the captured
 * activity.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.content.Intent;

import com.daldeto.paperlessmeeting.activity.FilesActivity;
import com.normero.android.util.ActivityStack;

class FilesOpenTask implements Runnable
{
    final FilesEventListener listener;
    final Activity activity;

    FilesOpenTask(FilesEventListener listener, Activity activity)
    {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Reuses the existing instance rather than starting a second one.
        if (ActivityStack.getInstance().findActivity(FilesActivity.class) != null)
        {
            ActivityStack.getInstance().finishActivitiesAbove(FilesActivity.class);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this.activity, FilesActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
