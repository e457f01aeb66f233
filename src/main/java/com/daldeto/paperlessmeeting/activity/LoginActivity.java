/*
 * Login screen. onCreate reads the app's preference store and the installed version code. When a
 * saved server ip differs from the host in ApiUrls.baseApiUrl, it swaps the saved ip into the API
 * URLs before building the views. initViews prefills username and password from preferences, shows
 * a stored background image or the startup drawable, and wires the login button and the auto-login
 * checkbox. A login click runs validateInput and then doLogin, which posts the credentials and
 * version to ApiUrls.loginUrl and hands the LoginModel reply to LoginResultListener. Sync is
 * switched off in SyncManager every time the screen is created.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.manager.SyncManager;
import com.daldeto.paperlessmeeting.model.LoginModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * Host part parsed out of ApiUrls.baseApiUrl in onCreate; stays empty if that URL does not
	 * match the http pattern used there.
	 */
	private String currentIp = "";

	/**
	 * 当前版本号
	 */
	private String versionCode;
	/**
	 * 当前版本名称
	 */
	private String versionName;
	/**
	 * 正在登陆
	 */
	private String loadingMessage;

	
	EditText usernameEdit;

	EditText passwordEdit;

	
	Button loginButton;
	
	CheckBox autoLoginCheck;
	
	/**
	 * 根布局
	 */
	private RelativeLayout rootLayout;
	private ImageView backgroundView;
	
	
	private TextView titleView;
	private TextView subtitleView;
	private TextView footerView;

	/**
	 * Application-wide store taken from GlobalApplication in onCreate; it must be set before the
	 * ip check and initViews read the saved name, password, background, footer and autologin
	 * values.
	 */
	PreferenceStore preferences;

	private ApiUrls serverConfig;
	
	private List<Long> loadedIds = new ArrayList<Long>();
	
	/**
	 * Built in onCreate before initViews runs, so the background load in initViews gets the
	 * finished options; null until then.
	 */
	private DisplayImageOptions imageOptions = null;
	/**
	 * 登陆校验
	 */
	private boolean validateInput() {
		// Checks the username first, so with both fields empty only the username toast appears;
		// any failure returns false and no request is sent.
		if(StringUtils.isEmpty(usernameEdit.getText().toString())) {
			Toaster.showShort(me, "用户名不能为空！");
			return false;
		}
		if(StringUtils.isEmpty(passwordEdit.getText().toString())) {
			Toaster.showShort(me, "密码不能为空！");
			return false;
		}

		return true;
	}

	/**
	 * 初始化UI
	 */
	public void initViews() {
		// Dialog text that doLogin shows while the login request runs.
		loadingMessage = "正在登录...";
		// 找到各ui并初始化
		rootLayout = (RelativeLayout)findViewById(R.id.activity_default_root);
		backgroundView = (ImageView)findViewById(R.id.background);
		titleView = (TextView)findViewById(R.id.title);
		footerView = (TextView)findViewById(R.id.footer);
		subtitleView = (TextView)findViewById(R.id.subtitle);
		usernameEdit = (EditText)findViewById(R.id.username);
		passwordEdit = (EditText)findViewById(R.id.password);
		loginButton = (Button)findViewById(R.id.login);
		autoLoginCheck = (CheckBox)findViewById(R.id.remember);
		
		// Both fields fall back to empty text when nothing was stored.
		usernameEdit.setText(preferences.getString("name", ""));
		passwordEdit.setText(preferences.getString("pwd", ""));
		// With a stored background URL the image loader fetches it using imageOptions, with the
		// startup drawable shown while loading or on failure; otherwise the startup drawable is
		// set directly.
		if (!StringUtils.isEmpty(preferences.getString("backgroundImg", ""))) {
			imageLoader.displayImage(preferences.getString("backgroundImg", ""), backgroundView, imageOptions);
		} else {
			backgroundView.setBackgroundResource(R.drawable.startup);
		}
		
		// createFromAsset needs the font file to be packaged under assets/fonts.
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/hycxjt.ttf");
		titleView.setTypeface(typeFace);
		titleView.setText("智能会议系统");

		if (StringUtils.isEmpty(preferences.getString("footer", ""))) {
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.GONE);
			footerView.setText(Html.fromHtml(preferences.getString(
					"footer", "")));
		}
		// 设置登陆按钮监听
		loginButton.setOnClickListener(this);
		// The listener is attached before setChecked, so restoring the saved autologin flag fires
		// RememberCheckListener whenever it changes the box's state.
		autoLoginCheck.setOnCheckedChangeListener(new RememberCheckListener(this));
		autoLoginCheck.setChecked(preferences.getBoolean("autologin", Boolean.valueOf(false)));
	}

	/**
	 * 登陆接口校验,获取相应的信息
	 */
	public void doLogin() {

		// Request body is loginName, password and version; version is null if the package lookup
		// in onCreate failed.
		HashMap<String, String> _map = new HashMap<String, String>();
		_map.put("loginName", usernameEdit.getText().toString());
		_map.put("password", passwordEdit.getText().toString());
		_map.put("version", versionCode);

		RequestManager<LoginModel> rm = new RequestManager<LoginModel>();
		rm.setOnLoadCompleteListener(new LoginResultListener(this));
		// Goes to ApiUrls.loginUrl, whose host may already have been replaced in onCreate; the
		// parsed LoginModel is handed to LoginResultListener.
		rm.loadWithDialog(me, loadingMessage, ApiUrls.loginUrl, LoginModel.class, _map);
	}

	/**
	 * 登陆点击事件
	 */
	@Override
	public void onClick(View arg0) {
		// Only the login button is registered here, and the id check keeps any other view from
		// starting a login.
		if (arg0.getId() == R.id.login) {
			if (validateInput())
				doLogin();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Must be loaded before the ip comparison below and before initViews reads from it.
		preferences = ((GlobalApplication) getApplicationContext()).getStore();

		// Keeps the screen on while this activity is visible; the soft keyboard starts hidden and
		// pans the window instead of resizing it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 获取当前的版本号
		PackageManager manager = getPackageManager();
		try {
			// Flags 0 asks only for basic package info; on NameNotFoundException both version
			// fields stay null.
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			/**获取当前版本号*/
			versionCode = String.valueOf(info.versionCode);
			/**获取当前版本名称*/
			versionName = String.valueOf(info.versionName); 
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// Background options: startup drawable while loading, for an empty URI and on failure,
		// cached in memory and on disk, decoded as RGB_565 and faded in over 300 ms.
		DisplayImageOptions.Builder options_builder = new DisplayImageOptions.Builder();
		options_builder.showImageOnLoading(R.drawable.startup);
		options_builder.showImageForEmptyUri(R.drawable.startup);
		options_builder.showImageOnFail(R.drawable.startup);
		options_builder.resetViewBeforeLoading(true);
		options_builder.cacheInMemory(true);
		options_builder.cacheOnDisk(true);
		options_builder.imageScaleType(ImageScaleType.EXACTLY);
		options_builder.bitmapConfig(Bitmap.Config.RGB_565);
		options_builder.considerExifParams(true);
		options_builder.displayer(new FadeInBitmapDisplayer(300));
		imageOptions = options_builder.build();
		

		/* 保存当前ip */
		// $当前ip:端口$
		Pattern p = Pattern.compile("http://(.*?):.*?");
		Matcher m = p.matcher(ApiUrls.baseApiUrl);
		if (m.matches()) {
			this.currentIp = m.group(1);
		}

		/* 将接口管理中的ip更换成服务器 */
		if (!preferences.getString("ip", "").equals("")
				&& !preferences.getString("ip", "").equals(currentIp)) {
			ApiUrls.replaceInUrls(serverConfig, currentIp,
					preferences.getString("ip", ""));
		}
		

		// Views are set up only after the URLs are final and imageOptions is built.
		initViews();
		disableSync();
	}
	
	private void disableSync() {
		// Turns syncing off in the shared SyncManager instance.
		SyncManager.getInstance().setSyncEnabled(false);

	}
}
