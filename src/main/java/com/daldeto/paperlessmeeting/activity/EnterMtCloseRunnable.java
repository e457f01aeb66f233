/*
 * On the UI thread, asks the owning listener's EnterMtActivity to reload its data when a
 * close-meeting socket event arrives and an EnterMtActivity is on top of ActivityStack.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.util.Log;

import com.normero.android.util.ActivityStack;

class EnterMtCloseRunnable implements Runnable {

	final EnterMtConnectListener owner;
	
	EnterMtCloseRunnable(EnterMtConnectListener a) {
		super();
		owner = a;
	}
	
	@Override
	public void run() {

		Log.i("socket", "登录页关闭会议");
		
		ActivityStack stack = ActivityStack.getInstance();
		Activity top = stack.getTopActivity();
		
		// Only the top activity's type is checked; getData goes to owner.activity, not to top.
		if (top instanceof EnterMtActivity) {
			owner.activity.getData();
		}
		
	}
	
}
