/*
 * Sign-in screen that loads meeting info and sends the sign-in. onCreate builds image display
 * options, binds the views, and calls getData at once. getData fetches meeting info for the stored
 * mtId and loginKey from ApiUrls.signFrontInfoUrl and hands the LoginSignModel reply to
 * LoginSignLoadListener. The confirm button is bound to LoginSignSubmitListener, and a tap on the
 * container layout goes to LoginSignCloseListener. submitLogin posts the same two keys to
 * ApiUrls.mtSignUrl, with LoginSignResultListener handling the BaseModel reply. Both requests
 * depend on mtId and loginKey already being in the application preference store.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.LoginSignModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;

/**
 * 登录签到Activity，登录后，用户需要进行签到
 */
public class LoginSignActivity extends BaseActivity {

	/**
	 * Taken from GlobalApplication at the start of onCreate; getData and submitLogin read mtId and
	 * loginKey from it.
	 */
	private PreferenceStore preferences;
	TextView hostNameView;
	TextView startTimeView;
	TextView subtitleView;
	private LinearLayout containerLayout;
	ImageView backgroundView;
	TextView titleView;
	TextView meetingNameView;
	private TextView tipView;
	TextView welcomeView;
	private Button confirmButton;
	/**
	 * Display options with the launcher icon as loading, empty-URI and failure image; assigned in
	 * onCreate.
	 */
	DisplayImageOptions imageOptions = null;

	/**
	 * 签到
	 */
	public void submitLogin() {
		HashMap<String, String> _map = new HashMap<String, String>();
		// Missing keys are sent as empty strings rather than left out of the request.
		_map.put("mtId", preferences.getString("mtId", ""));
		_map.put("loginKey", preferences.getString("loginKey", ""));
		RequestManager<BaseModel> rm = new RequestManager<BaseModel>();
		rm.setOnLoadCompleteListener(new LoginSignResultListener(this));
		// Shows the request dialog with an empty message; the BaseModel reply goes to
		// LoginSignResultListener.
		rm.loadWithDialog(me, "", ApiUrls.mtSignUrl, BaseModel.class,
				_map);
	}

	/**
	 * 获取信息
	 */
	public void getData() {
		HashMap<String, String> _map = new HashMap<String, String>();
		_map.put("mtId", preferences.getString("mtId", ""));
		_map.put("loginKey", preferences.getString("loginKey", ""));
		RequestManager<LoginSignModel> rm = new RequestManager<LoginSignModel>();
		// The parsed LoginSignModel, or whatever RequestManager passes when the load fails, goes
		// to LoginSignLoadListener.
		rm.setOnLoadCompleteListener(new LoginSignLoadListener(this));
		rm.loadWithDialog(me, "", ApiUrls.signFrontInfoUrl,
				LoginSignModel.class, _map);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_sign);

		preferences = ((GlobalApplication) getApplicationContext()).getStore();

		// Keeps the screen on while this activity is showing.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		DisplayImageOptions.Builder options_builder = new DisplayImageOptions.Builder();
		options_builder.showImageOnLoading(R.drawable.ic_launcher);
		options_builder.showImageForEmptyUri(R.drawable.ic_launcher);
		options_builder.showImageOnFail(R.drawable.ic_launcher);
		options_builder.resetViewBeforeLoading(true);
		options_builder.cacheInMemory(true);
		options_builder.cacheOnDisk(true);
		options_builder.imageScaleType(ImageScaleType.EXACTLY);
		options_builder.bitmapConfig(Bitmap.Config.RGB_565);
		options_builder.considerExifParams(true);
		options_builder.displayer(new FadeInBitmapDisplayer(300));
		imageOptions = options_builder.build();

		// View ids do not follow the field names: subtitleView is R.id.name, meetingNameView
		// R.id.date, welcomeView R.id.room, startTimeView R.id.status and hostNameView R.id.time,
		// so code filling them has to go by the fields, not the ids.
		backgroundView = (ImageView) this.findViewById(R.id.background);
		containerLayout = (LinearLayout) this.findViewById(R.id.containerLay);
		titleView = (TextView) this.findViewById(R.id.title);
		subtitleView=(TextView)this.findViewById(R.id.name);
		meetingNameView = (TextView) this.findViewById(R.id.date);
		tipView = (TextView) this.findViewById(R.id.tip);
		welcomeView = (TextView) this.findViewById(R.id.room);
		startTimeView=(TextView)this.findViewById(R.id.status);
		hostNameView=(TextView)this.findViewById(R.id.time);

		confirmButton = (Button) this.findViewById(R.id.confirm);

		// The request starts after every view it may fill has been found, but before the click
		// listeners below are attached.
		getData();// 调用接口获取信息
		
		containerLayout.setOnClickListener(new LoginSignCloseListener(this));
		confirmButton.setOnClickListener(new LoginSignSubmitListener(this));
		DisplayImageOptions.Builder options_builder1 = new DisplayImageOptions.Builder();
		options_builder1.showImageOnLoading(R.drawable.ic_launcher);
		options_builder1.showImageForEmptyUri(R.drawable.ic_launcher);
		options_builder1.showImageOnFail(R.drawable.ic_launcher);
		options_builder1.resetViewBeforeLoading(true);
		options_builder1.cacheInMemory(true);
		options_builder1.cacheOnDisk(true);
		options_builder1.imageScaleType(ImageScaleType.EXACTLY);
		options_builder1.bitmapConfig(Bitmap.Config.RGB_565);
		options_builder1.considerExifParams(true);
		options_builder1.displayer(new FadeInBitmapDisplayer(300));
		imageOptions = options_builder1.build();

	}

}
