/*
 * Tabbed notice screen with a title bar; its only other job is to pass screen-projection results
 * on to a running MeetHomeActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.util.ActivityStack;
import com.normero.android.devlib.ui.activity.BaseFragmentActivity;

// 消息通知
public class NoticeActivity extends BaseFragmentActivity {

	/**
	 * Results for any other request code are dropped, as are all results when no MeetHomeActivity
	 * is on the stack; super is not called.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Activity hostActivity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (hostActivity != null) {

			MeetHomeActivity homeActivity = (MeetHomeActivity) hostActivity;

			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				homeActivity.handleProjectionResult(requestCode, resultCode, data);
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_tabs);
		
		new TitleBar(this).setTitle("消息通知");
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
}
