/*
 * Base activity that shows one fragment inside a layout supplied by a subclass, with an ActionBar
 * whose home button closes the screen. onCreate requests the ActionBar feature before the content
 * is set and finishes at once if the subclass reports landscape. Otherwise it inflates the layout,
 * adds a global-layout listener that forwards to onLayoutReady, styles the ActionBar and loads the
 * fragment. The layout must contain a RelativeLayout with id layoutReplacement, and the fragment
 * from createFragment must implement NameProvider.
 */
package com.normero.android.devlib.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import com.normero.android.R;
import com.normero.android.provider.NameProvider;
import com.normero.android.util.FeatureFlags;
import com.normero.android.util.ThemeUtils;

@SuppressLint("NewApi")
public abstract class AbstractFragmentActivity extends Activity implements
		ViewTreeObserver.OnGlobalLayoutListener {

	protected ActionBar actionBar;

	public abstract int getLayoutResId();

	public abstract boolean isLandscape();

	public abstract int getActionBarIconResId();

	public abstract int getContainerId();

	public abstract Fragment createFragment();

	protected void onLayoutReady() {
	}

	protected RelativeLayout replacementLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/*
		 * 设定窗口的特征［请求ActionBar］
		 */
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		if (isLandscape()) {
			/*
			 * 直接结束窗口
			 */
			finish();
			// Returning here skips inflation and fragment loading, so none of the layout hooks run
			// for a landscape launch.
			return;
		}
		setContentView(getLayoutResId());
		replacementLayout = (RelativeLayout) findViewById(R.id.layoutReplacement);
		/*
		 * 布局观察树添加OnGlobalLayout回调监听
		 */
		replacementLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The theme's details background is used only while FeatureFlags is enabled; otherwise the
		// background is cleared.
		replacementLayout
				.setBackgroundDrawable(FeatureFlags.isEnabled() ? ThemeUtils
						.getThemeDrawable(this,
								android.R.attr.detailsElementBackground)
						: null);
		actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setIcon(getActionBarIconResId());
			actionBar.setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		loadFragment();
	}

	/*
	 * 载入Fragment
	 */
	public void loadFragment() {
		// The fragment's NameProvider name becomes its tag; a fragment without that interface
		// fails the cast.
		Fragment fragment = createFragment();
		/*
		 * 替换指定容器id中的Fragment实例，并为实例添加一个指定的标记TAG
		 */
		getFragmentManager().beginTransaction()
				.replace(getContainerId(), fragment,
						((NameProvider) fragment).getName()).commit();
	}

	/*
	 * 监听回调方法
	 */
	@Override
	public void onGlobalLayout() {
		// The listener added in onCreate is not removed here, so this hook can run on every layout
		// pass, not just the first.
		onLayoutReady();
	}

	/*
	 * 当ActionBar选项按钮点击时回调
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		/*
		 * home is clicked!
		 */
		case android.R.id.home:
			/*
			 * 结束窗口
			 */
			finish();
			break;
		}
		// After finishing on home, the event still goes to the base class, whose return value is
		// passed back.
		return super.onOptionsItemSelected(item);
	}

}
