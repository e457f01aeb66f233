/*
 * Connects X5WebView page events to TencenWebActivity. Loading progress drives the progress bar.
 * When a page finishes, the bar is hidden and the page's window.init() is called. Resource, start,
 * and title events are ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.view.X5WebView;
import com.tencent.smtt.sdk.WebView;

class TencentWebCallback implements X5WebView.WebCallback {
    final TencenWebActivity activity;

    TencentWebCallback(TencenWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int currentProgress) {
        activity.progressBar.setProgress(currentProgress);
    }

    @Override
    public void onResourceLoaded(WebView view, String url) {

    }

    @Override
    public void onPageStarted2(String url) {

    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        // Running this from onPageFinished2 means the call is made only after the page has loaded.
        activity.webView.loadUrl("javascript:window.init()");
    }

    @Override
    public void onTitleReceived(String title) {

    }
}
