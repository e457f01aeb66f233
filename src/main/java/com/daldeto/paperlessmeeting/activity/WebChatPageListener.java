/*
 * Web view callback for the chat screen that ignores progress, title, page-start and resource
 * events. When a page finishes loading, it runs that page's window.init() script.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.view.X5WebView;
import com.tencent.smtt.sdk.WebView;

class WebChatPageListener implements X5WebView.WebCallback {
	final WebChatActivity activity;

	WebChatPageListener(final WebChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onTitleReceived(String title) {

	}

	@Override
	public void onPageStarted2(String url) {

	}

	@Override
	public void onPageFinished2(WebView view, String url) {
		// This runs after every finished load, so a reload calls init again.
		activity.webView.loadUrl("javascript:window.init()");
	}

	@Override
	public void onResourceLoaded(WebView view, String url) {
	}
}
