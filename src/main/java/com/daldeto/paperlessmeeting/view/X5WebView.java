/*
 * Extends the Tencent X5 WebView. It enables JavaScript and DOM storage, disables caching, and
 * installs its own page and chrome clients. Those inner clients forward page start, resource load,
 * page finish, progress and title events to an optional WebCallback registered with
 * setOnWebCallback. The setWebViewClient overload that takes a platform
 * android.webkit.WebViewClient is overridden to do nothing, so such clients are ignored.
 */
package com.daldeto.paperlessmeeting.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

	private boolean show = true;
	private WebCallback callback;// onProgress etc
	private Context context;

	public X5WebView(Context context) {
		super(context);
	}

	public X5WebView(Context context, AttributeSet attr) {
		// Looks up the platform's webViewStyle attribute id and uses it as the default style.
		this(context, attr, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
	}

	public X5WebView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Filter Edit Mode
		if (!isInEditMode()) {
			saveContext(context);
		}

		WebSettings webSetting = this.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// PageClient is not an android.webkit.WebViewClient, so this call resolves to the
		// inherited X5 overload, not the empty override in this class.
		setWebViewClient(new PageClient());
		setWebChromeClient(new ChromeClient());

	}

	private void saveContext(Context context2) {
		context = context2;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 注册事件·通知ActivityLayer
	 * 
	 * @param callback
	 */
	public void setOnWebCallback(WebCallback callback) {
		this.callback = callback;
	}

	// 系统WebViewClient不做处理
	public void setWebViewClient(WebViewClient client) {

	}

	public class PageClient extends com.tencent.smtt.sdk.WebViewClient {

		@Override
		public void onLoadResource(WebView arg0, String arg1) {
			super.onLoadResource(arg0, arg1);
			if (callback != null)
				callback.onResourceLoaded(arg0, arg1);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Measures the view with UNSPECIFIED size in both dimensions once the page finishes,
			// before the callback runs.
			view.measure(
					MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED), MeasureSpec
							.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (callback != null)
				callback.onPageFinished2(view, url);
		}

		@Override
		public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
			if (callback != null)
				callback.onPageStarted2(arg1);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Below Android O, the URL is loaded into this view explicitly and true is returned.
			// From O on, false lets the view load it itself.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				view.loadUrl(url);
				return true;
			} else {
				return false;
			}
		}

	}

	public class ChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView arg0, int arg1) {
			super.onProgressChanged(arg0, arg1);
			// The progress value from the chrome client is forwarded unchanged.
			if (callback != null)
				callback.onProgress(arg1);
		}

		@Override
		public void onReceivedTitle(WebView arg0, String arg1) {
			super.onReceivedTitle(arg0, arg1);
			if (callback != null)
				callback.onTitleReceived(arg1);
		}

	}

	/**
	 * Load Content Callback
	 * 
	 * 
	 */
	public interface WebCallback {

		void onPageFinished2(WebView arg0, String arg1);

		void onPageStarted2(String arg1);

		void onProgress(int arg1);

		void onResourceLoaded(WebView arg0, String arg1);

		void onTitleReceived(String arg1);
	}

	/**
	 * 设置显示标记
	 * 
	 * @param visibility
	 */
	public void setShow(boolean visibility) {
		this.show = visibility;
	}

}
