/*
 * Maps SplashActivity's hooks onto two abstract ones: onInit fixes the orientation to landscape,
 * setupPages asks the subclass for its SplashItem list and appends it after any pages already
 * present, and getNextActivity forwards to getTargetActivity.
 */
package com.normero.android.devlib.ui.activity;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SplashActivity in landscape: subclasses add their items and name the activity that follows.
 */
public abstract class SplashLandscapeActivity extends SplashActivity {

	/**
	 * Only passes its arguments to SplashPage's constructor, so subclasses can fill a list typed
	 * to this class.
	 */
	protected class SplashItem extends SplashPage {
		public SplashItem(int imageRes, int duration, float startAlpha,
				boolean fullScreen) {
			super(imageRes, duration, startAlpha, fullScreen);
		}
	}

	protected abstract void addSplashItems(List<SplashItem> items);

	protected abstract Class<?> getTargetActivity();

	@Override
	protected void onInit() {
		orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	@Override
	protected void setupPages(List<SplashPage> pages) {
		List<SplashItem> items = new ArrayList<SplashItem>();
		// The items go into a separate typed list first because List<SplashPage> cannot be passed
		// where List<SplashItem> is expected.
		addSplashItems(items);
		pages.addAll(items);
	}

	@Override
	protected Class<?> getNextActivity() {
		return getTargetActivity();
	}
}
