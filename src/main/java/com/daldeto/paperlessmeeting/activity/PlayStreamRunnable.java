/*
 * Handles one share event on the UI thread. It reads a stream URL from the event's first argument
 * and refreshes the projection screen if AdminActivity is showing it. It then marks
 * MeetHomeActivity as following a share, opens SmartPlayer on that URL and closes the home
 * screen's float menu.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;

import com.cylavik.smartplayer.SmartPlayer;
import com.daldeto.paperlessmeeting.fragment.ScreenProjectionFragment;
import com.normero.android.util.ActivityStack;

import org.json.JSONObject;

class PlayStreamRunnable implements Runnable{
    final MeetEventListener parent;
    final Object[] args;
    PlayStreamRunnable(MeetEventListener target, Object[] args){
        this.parent=target;
        this.args=args;
    }

    @Override
    public void run() {
        // args[0] must be a JSONObject, or this cast throws ClassCastException.
        JSONObject obj = (JSONObject) args[0];
        String streamUrl = "";
        // If "data" is missing, the exception is printed and the player is still launched, with an
        // empty playUrl.
        try {
            streamUrl = obj.getString("data");
        }catch (Exception e){
            e.printStackTrace();
        }
        Activity activity = ActivityStack.getInstance().findActivity(AdminActivity.class);
        if(activity!=null){
            AdminActivity admin = (AdminActivity) activity;
            if(admin.getCurrentFragment() instanceof ScreenProjectionFragment){
                ScreenProjectionFragment fragment = (ScreenProjectionFragment) admin.getCurrentFragment();
                fragment.loadScreenInfo();
            }
        }
        // This static flag is shared by every MeetHomeActivity and is set before the player
        // starts.
        MeetHomeActivity.isFollowingShare = true;

        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), SmartPlayer.class);
        intent.putExtra("playUrl",streamUrl);
        ActivityStack.getInstance().getTopActivity().startActivity(intent);

        parent.activity.dismissFloatMenu();
    }
}
