/*
 * Runnable posted by EnterMtSocketListener that logs an open-meeting event under the socket tag
 * and, if an EnterMtActivity is on top of ActivityStack, calls getData on the listener's activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.util.Log;

import com.normero.android.util.ActivityStack;

class EnterMtOpenRunnable implements Runnable {

	final EnterMtSocketListener owner;
	
	EnterMtOpenRunnable(EnterMtSocketListener a) {
		super();
		owner = a;
	}
	
	@Override
	public void run() {

		Log.i("socket", "登录页开启会议");
		
		ActivityStack stack = ActivityStack.getInstance();
		Activity top = stack.getTopActivity();
		
		if (top instanceof EnterMtActivity) {			
			owner.activity.getData();			
		}
		
	}
	
}
