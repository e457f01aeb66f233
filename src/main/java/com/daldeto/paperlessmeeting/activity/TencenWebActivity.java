/*
 * Opens the page given by the "tencenPath" extra in an X5WebView from the Tencent X5 SDK. onCreate
 * turns cookies on, and from Lollipop on also third-party cookies for the view. It registers an
 * empty JavaScript object named "androidface" and a TencentWebCallback before loadUrl, so both are
 * in place when the page starts. The title bar's back area is wired to TencenWebCloseListener, and
 * projection results go to MeetHomeActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.daldeto.paperlessmeeting.view.X5WebView;
import com.normero.android.GlobalApplication;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.util.ActivityStack;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * 腾讯会议
*/
public class TencenWebActivity extends BaseActivity {
	X5WebView webView;
	private String url;
	private PreferenceStore preferences;
	ProgressBar progressBar;
	
	
	private void syncCookies() {
		// createInstance must run before CookieSyncManager.getInstance, which needs an existing
		// instance.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * Has no methods, so the page sees an androidface object with nothing to call.
	 */
	public class AndroidFaceInterface {

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_tencen);
		webView = (X5WebView) findViewById(R.id.wv_wv);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		preferences = ((GlobalApplication) this.getApplicationContext()).getStore();
		// getExtras() is null when the activity is started without extras, so callers must supply
		// "tencenPath".
		url = this.getIntent().getExtras().getString("tencenPath");
		TitleBar titleBar = new TitleBar(me);
		titleBar.setTitle("腾讯会议");
		titleBar.backLayout.setOnClickListener(new TencenWebCloseListener(TencenWebActivity.this));
		syncCookies();
		webView.addJavascriptInterface(new AndroidFaceInterface(), "androidface");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		webView.setOnWebCallback(new TencentWebCallback(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (activity != null) {
			MeetHomeActivity meetHomeActivity = (MeetHomeActivity) activity;
			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				meetHomeActivity.handleProjectionResult(requestCode, resultCode, data);
			}
		}
	}
}
