/*
 * Base for support-library FragmentActivity screens. It hides the title bar, keeps each instance
 * in the shared ActivityStack from create to destroy, and plays the right-slide animation whenever
 * the screen finishes. The pause and resume overrides add nothing.
 */
package com.normero.android.devlib.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.normero.android.R;
import com.normero.android.util.ActivityStack;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().finishActivity(this);
		super.onDestroy();

	}

	@Override
	@SuppressLint("NewApi")
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
