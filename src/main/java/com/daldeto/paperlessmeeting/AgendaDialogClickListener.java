/*
 * Handles a click on the notice dialog's button, and acts only when the application's dialogType
 * is 2, bringing the user back to the agenda screen. If an AgendaActivity is on the activity
 * stack, MuPDFActivity screens above it are flagged as finished, every screen above it is closed,
 * and its data is reloaded. Otherwise every screen above MeetHomeActivity is closed and a new
 * AgendaActivity is started from the activity left on top.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.daldeto.paperlessmeeting.activity.AgendaActivity;
import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.normero.android.util.ActivityStack;

/**
 * 议程对话框按钮监听器
 */
class AgendaDialogClickListener implements DialogInterface.OnClickListener {
    final SocketApplication application;
    
    AgendaDialogClickListener(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (application.dialogType == 2) {
            int position = 0;
            Activity agendaAty = ActivityStack.getInstance().findActivity(AgendaActivity.class);
            if (agendaAty != null) {
                // Scans for the first entry whose class is exactly AgendaActivity; position stays
                // 0 if no entry matches.
                for (int i = 0; i < ActivityStack.getInstance().getStack().size(); i++) {
                    if(ActivityStack.getInstance().getStack().get(i).getClass().equals(AgendaActivity.class)) {
                        position = i;
                        break;
                    }
                }
                // 标记议程界面之上的文档界面为已结束
                for (int j = position + 1; j < ActivityStack.getInstance().getStack().size(); j++) {
                    // This is an exact class comparison, so subclasses of MuPDFActivity are not
                    // flagged.
                    if(ActivityStack.getInstance().getStack().get(j).getClass().equals(MuPDFActivity.class)) {
                        ((MuPDFActivity)ActivityStack.getInstance().getStack().get(j)).setIsFinish(true);
                    }
                }
                ActivityStack.getInstance().finishActivitiesAbove(AgendaActivity.class);
               
                ((AgendaActivity) agendaAty).getData();
            }else if (agendaAty == null) {
                // With no agenda screen open, closing everything above home puts the new agenda
                // screen directly on top of MeetHomeActivity.
                ActivityStack.getInstance().finishActivitiesAbove(MeetHomeActivity.class);
                // The activity left on top after that finish is used as the Context to start
                // AgendaActivity, so it must be non-null here.
                Activity homeAty = ActivityStack.getInstance().getTopActivity();
                homeAty.startActivity(new Intent(homeAty, AgendaActivity.class));
            }
            
            
        }
    }
}
