/*
 * Displays one image full screen. The title comes from the "sourseName" intent extra, and the
 * image is loaded from the "soursePath" extra into a PhotoView through the inherited imageLoader.
 * Activity results with the projection request code are handed to MeetHomeActivity if it is on
 * ActivityStack.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bm.library.PhotoView;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.util.ActivityStack;

/**
 * 查看图片
*/
public class ShowImageActivity extends BaseActivity {
	private PhotoView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show_image);
		TitleBar titleBar = new TitleBar(me);
		titleBar.titleView.setText(getIntent().getStringExtra("sourseName"));
		photoView = (PhotoView) findViewById(R.id.imageview);
		imageLoader.displayImage(getIntent().getStringExtra("soursePath"), photoView);
		photoView.a();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a MeetHomeActivity on the stack, or with another request code, the result is
		// ignored.
		Activity activity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (activity != null) {
			MeetHomeActivity meetHomeActivity = (MeetHomeActivity) activity;
			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				meetHomeActivity.handleProjectionResult(requestCode, resultCode, data);
			}
		}
	}

}
