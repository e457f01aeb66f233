/*
 * Hosts the internal chat page in an X5WebView. onCreate sets the title bar, enables cookies
 * (including third-party cookies on Lollipop and later), registers a bridge object as
 * "androidface", and loads a URL built from the loginKey and mtId stored at login. pushMessage
 * passes a JSON message to the page's window.newMsg, and screen-capture results that land here are
 * forwarded to MeetHomeActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.daldeto.paperlessmeeting.view.X5WebView;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.util.ActivityStack;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.json.JSONObject;

public class WebChatActivity extends BaseActivity{
	X5WebView webView;
	private PreferenceStore prefs;
	
	private void initCookies()
	{   
        // createInstance runs before getInstance, which is the order the sync manager needs.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * JsBridge declares no methods, so the page sees an "androidface" object with nothing callable
	 * on it.
	 */
	public class JsBridge
	{
	}
	
	public void pushMessage(JSONObject message) {
		// The JSONObject's text becomes the literal call argument; for example {"a":1} gives
		// javascript:window.newMsg({"a":1}).
		webView.loadUrl("javascript:window.newMsg(" + message + ")");

	}
	
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// The projection permission request can start from this activity while it is on top, so
    	// its result is handed to MeetHomeActivity if that activity is still on the stack. Other
    	// request codes are ignored.
    	Activity activity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (activity != null) {
			MeetHomeActivity homeActivity = (MeetHomeActivity) activity;
			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION)
				homeActivity.handleProjectionResult(requestCode, resultCode, data);
		}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_chat);
		webView = (X5WebView) findViewById(R.id.webView);
		prefs = ((GlobalApplication)getApplicationContext()).getStore();

		TitleBar titleBar = new TitleBar(me);
		titleBar.setTitle("内部沟通");
		titleBar.backLayout.setOnClickListener(new WebChatCloseListener(this));
		
		initCookies();
		webView.addJavascriptInterface(new JsBridge(), "androidface");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
			// Per-view third-party cookie control exists only from Lollipop.
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);  
        } 
		webView.setOnWebCallback(new WebChatPageListener(this));
		
		// For example, loginKey "k" and mtId "m" give socketHickyUrl followed by
		// "?loginKey=k&mtId=m". Missing values become empty strings.
		String url = ApiUrls.socketHickyUrl + "?loginKey="
				+ prefs.getString("loginKey", "") + "&mtId="
				+ prefs.getString("mtId", "");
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
}
