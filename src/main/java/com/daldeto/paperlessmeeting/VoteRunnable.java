/*
 * Runs on the UI thread to show a pushed vote as a notice. It sets the caption and copies
 * args[0]'s "data" string into noticeText, keeping the old text if the key is missing. It then
 * sets dialogType to 1 and shows the dialog. It reloads the vote list only when the activity
 * captured in VoteCallback is a VotelistActivity, not whatever is on top now.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;

import com.daldeto.paperlessmeeting.activity.VotelistActivity;

import org.json.JSONObject;

class VoteRunnable implements Runnable {
    
    final VoteCallback handler;
    final Object[] args;
    final Activity activity;
    
    VoteRunnable(VoteCallback handler, Object[] args, Activity activity) {
        this.handler = handler;
        this.args = args;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        
        handler.application.noticeCaption = "最新投票";
        JSONObject data = (JSONObject)args[0];

        try {
            handler.application.noticeText = data.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.application.dialogType = 1;
        handler.application.showNoticeDialog();
        if (activity instanceof VotelistActivity) {
            ((VotelistActivity)activity).getData();
        }
    }

}
