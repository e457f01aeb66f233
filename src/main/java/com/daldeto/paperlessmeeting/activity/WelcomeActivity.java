/*
 * Splash screen that shows one welcome image and then, through getTargetActivity, opens
 * EnterMtActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.devlib.ui.activity.SplashLandscapeActivity;

import java.util.List;

public class WelcomeActivity extends SplashLandscapeActivity{
	@Override
	protected void addSplashItems(List<SplashItem> adList) {
		adList.add(new SplashItem(R.drawable.welcome, 3000, 0.3f, true));
	}

	@Override
	protected Class<?> getTargetActivity() {
		return EnterMtActivity.class;
	}
}
