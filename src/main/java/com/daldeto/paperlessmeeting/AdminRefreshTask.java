package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.daldeto.paperlessmeeting.activity.AdminActivity;
import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.daldeto.paperlessmeeting.fragment.SecretaryServiceFragment;
import com.normero.android.util.ActivityStack;

/**
 * Reloads the secretary-service list if it is showing. Otherwise it marks the service badge on the
 * home screen.
 */
class AdminRefreshTask implements Runnable
{
    final AdminRefreshListener listener;

    AdminRefreshTask(AdminRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        Activity admin = ActivityStack.getInstance().findActivity(AdminActivity.class);
        if (admin != null)
        {
            // An AdminActivity showing any other fragment falls through to the badge update.
            if (((AdminActivity) admin).getCurrentFragment() instanceof SecretaryServiceFragment)
            {
                ((SecretaryServiceFragment) ((AdminActivity) admin).getCurrentFragment()).getData();
                return;
            }
        }
        // Otherwise flag the service badge on the home screen, if it is in the stack
        Activity home = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
        if (home != null)
        {
            ((MeetHomeActivity) home).setServiceBadge(true);
        }
    }
}
