/*
 * Base for a main screen that shows a main fragment and, when the layout has a visible detail
 * pane, a detail fragment beside it. onCreate requests the ActionBar, registers a receiver for
 * system-dialog-close broadcasts and calls the Lifecycle onSetUp hook. It then runs onInitData
 * only while the static dataInitialized flag is clear, and builds the layout. Building the layout
 * sets AppConfig.dualPane, which later decides the backgrounds, whether a detail fragment loads,
 * and the ActionBar mode on resume. onDestroy unregisters the receiver, calls onTearDown and
 * clears the flag, so the next creation initializes data again.
 */
package com.normero.android.devlib.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.normero.android.R;
import com.normero.android.config.AppConfig;
import com.normero.android.provider.NameProvider;
import com.normero.android.provider.lifecycle.Lifecycle;
import com.normero.android.util.FeatureFlags;
import com.normero.android.util.ThemeUtils;

/**
 * 主界面(包含menu)
 */
@SuppressLint("NewApi")
public abstract class BaseMainFragmentActivity extends Activity implements
		Lifecycle {

	/**
	 * Static, so it is shared by every instance of every subclass. A second screen created while
	 * another is alive skips onInitData.
	 */
	protected static boolean dataInitialized = false;

	public HomeReceiver homeReceiver = new HomeReceiver();
	public IntentFilter homeFilter = new IntentFilter(
			Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

	public abstract void onInitData();

	public abstract Fragment createMainFragment();

	public abstract Fragment createDetailFragment(int index);

	public abstract String getTitleText();

	public abstract void onHomeKeyPressed();

	public abstract void onRecentAppsPressed();

	public abstract void populateMenu(Menu menu);

	/**
	 * 
	 * 监听Home键和最近任务键
	 */
	public class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// The reason extra tells the home key from the recent-apps key; other reasons and
				// a missing extra are ignored. Home also clears dataInitialized, so the next
				// onCreate runs onInitData again.
				String reason = intent.getStringExtra("reason");
				if (reason != null) {
					if (reason.equals("homekey")) {
						onHomeKeyPressed();
						dataInitialized = false;
					} else if (reason.equals("recentapps")) {
						onRecentAppsPressed();
					}
				}
			}
		}
	}

	/*
	 * MainActivity中替换指定容器id中的Fragment并添加Fragment之间的关系变量
	 */
	private void showDetailFragment(Fragment mFragment) {
		// The detail fragment must implement NameProvider; its name becomes the fragment tag.
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.fragmentDetail, mFragment,
						((NameProvider) mFragment).getName()).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/*
		 * 设定窗口的特征［请求ActionBar］
		 */
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		/*
		 * 注册Home键监听类
		 */
		registerReceiver(homeReceiver, homeFilter);
		/*
		 * 生命周期回调
		 */
		onSetUp();
		/*
		 * 首次创建时回调onFirstLaunch
		 */
		if (!dataInitialized) {
			dataInitialized = true;
			onFirstLaunch();
		}
		// The layout is built after onSetUp and any data initialization, so fragments created
		// there can rely on both.
		initLayout();
	}

	/*
	 * 首次创建时的回调
	 */
	private void onFirstLaunch() {
		/*
		 * 初始化数据
		 */
		onInitData();
	}

	/*
	 * 初始化布局
	 */
	private void initLayout() {
		setContentView(R.layout.layout_main);
		// The main fragment is created before dualPane is recomputed below, so createMainFragment
		// sees the value left by the previous layout.
		loadMainFragment();
		/*
		 * 判断Detail容器是否可见
		 */
		View detailView = findViewById(R.id.fragmentDetail);
		// Only a layout with a visible detail pane sets dualPane. That value decides which views get
		// the background and whether a detail fragment loads.
		AppConfig.dualPane = detailView != null
				&& detailView.getVisibility() == View.VISIBLE;
		/*
		 * 设置Application的背景色，若无背景，背景设空
		 */
		Drawable background = ThemeUtils.getThemeDrawable(this,
				android.R.attr.detailsElementBackground);
		// With the feature disabled, the views below get a null background rather than the theme
		// drawable.
		if (!FeatureFlags.isEnabled()) {
			background = null;
		}
		/*
		 * 设置Fragment和Layout背景色
		 */
		if (AppConfig.dualPane) {
			// In dual-pane mode both fragment frames get the background; in single-pane mode the
			// outer LinearLayout layoutMain does, so each layout variant must have the matching
			// ids.
			FrameLayout fragmentMain = (FrameLayout) findViewById(R.id.fragmentMain);
			fragmentMain.setBackgroundDrawable(background);
			FrameLayout fragmentDetail = (FrameLayout) findViewById(R.id.fragmentDetail);
			fragmentDetail.setBackgroundDrawable(background);
		} else {
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layoutMain);
			mainLayout.setBackgroundDrawable(background);
		}
		/*
		 * 设置ActionBar标题
		 */
		getActionBar().setTitle(getTitleText());
		loadDetailIfVisible();
	}

	private void loadMainFragment() {
		Fragment mFragment = createMainFragment();
		/*
		 * 替换指定容器id中的Fragment实例，并为实例添加一个指定的标记TAG
		 */
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.fragmentMain, mFragment,
						((NameProvider) mFragment).getName()).commit();
	}

	private void loadDetailIfVisible() {
		if (AppConfig.dualPane) {
			// AppConfig.detailIndex picks the detail fragment.
			Fragment mFragment = createDetailFragment(AppConfig.detailIndex);
			showDetailFragment(mFragment);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		populateMenu(menu);
		// Returning true makes the menu that populateMenu filled visible.
		return true;
	}

	@Override
	protected void onDestroy() {
		/*
		 * 注销Home键监听类
		 */
		unregisterReceiver(homeReceiver);
		// onTearDown runs after the receiver is gone, so no home-key callback can arrive during
		// teardown.
		onTearDown();
		dataInitialized = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only single-pane screens are reset to standard navigation on each resume; in dual-pane
		// mode the navigation mode is left as it is.
		if (!AppConfig.dualPane) {
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
	}

}
