/*
 * Fills in AbstractFragmentActivity's hooks with the shared replacement layout and its
 * fReplacement container. Landscape is read from the current configuration, so these screens close
 * themselves when launched in landscape.
 */
package com.normero.android.devlib.ui.activity;

import android.content.res.Configuration;

import com.normero.android.R;

public abstract class BaseFragmentMgrActivity extends AbstractFragmentActivity {
	@Override
	/*
	 * 每个布局中会有一个replacementLayout的RelativeLayout和其中的fReplacement的FrameLayout的外部容器
	 */
	public int getLayoutResId() {
		return R.layout.layout_replacement;
	}

	@Override
	/*
	 * 返回的当前屏幕是否是横向的
	 */
	public boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	/*
	 * 返回ViewGroup容器ID，View就相当于内容
	 */
	public int getContainerId() {
		return R.id.fReplacement;
	}
}
