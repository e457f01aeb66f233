/*
 * Exit confirmation for MeetHomeActivity. It closes the float menu, releases resources, stops
 * BackgroudService and finishes the activity, in that order.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cylavik.smartpublisher.BackgroudService;

class MeetHomeExitListener2 implements DialogInterface.OnClickListener {
    final MeetHomeActivity activity;

    MeetHomeExitListener2(MeetHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissFloatMenu();
        activity.releaseResources();
        Intent intent = new Intent(activity.me, BackgroudService.class);
        // The stop is sent unconditionally. If the service is not running, Android's stopService
        // simply returns false.
        activity.stopService(intent);
        activity.finish();
    }
}
