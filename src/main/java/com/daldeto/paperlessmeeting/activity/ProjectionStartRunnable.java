/*
 * Runs when the host forces a screen projection. Unless a projection is already running, it shows
 * a toast and, on Lollipop or later, asks for screen-capture permission through
 * MediaProjectionManager. The result comes back with REQUEST_CODE_PROJECTION to the top activity's
 * onActivityResult; WebChatActivity and YuhuiqkActivity pass it on to
 * MeetHomeActivity.handleProjectionResult.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

class ProjectionStartRunnable implements Runnable {
	final MeetHomeConnectListener owner;
	ProjectionStartRunnable(MeetHomeConnectListener homeConnectListener) {
		owner = homeConnectListener;
	}
	@Override
	public void run() {
		if(!MeetHomeActivity.isProjecting){
			Toaster.showLong(ActivityStack.getInstance().getTopActivity(), "主持人正强制投影您的屏幕。。。");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
				// shareType is set before the permission prompt, so it is already in place when
				// the result comes back.
				MeetHomeActivity.shareType = 2;
		        owner.meetHomeActivity.projectionManager = (MediaProjectionManager) owner.meetHomeActivity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);  
	            Intent intent      = owner.meetHomeActivity.projectionManager.createScreenCaptureIntent();  
	            // The request is started from whichever activity is on top, so that activity's
	            // onActivityResult receives the result, not necessarily MeetHomeActivity's.
	            ActivityStack.getInstance().getTopActivity().startActivityForResult(intent, MeetHomeActivity.REQUEST_CODE_PROJECTION);  
			} else {
	            Toaster.showLong(ActivityStack.getInstance().getTopActivity(), "安卓版本低，无法进行投影操作。。。。。");
			}
		}
	}
}
