/*
 * Shows a sign-in board. onCreate keeps the screen on, binds the background image, title and
 * expandable list, builds image display options and calls getData, which posts to
 * agendaStaffSignYcUrl with SignLoadListener. socketListener is a SignSocketListener for
 * "staff_sign" events. When socket has been set, onDestroy disconnects through SocketApplication
 * and removes that listener.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.adapter.SignListAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.YcSignResult;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.HashMap;

/**
 * 签到
*/
public class SignActivity extends BaseActivity {
	ImageView backgroundImage;
	TextView meetingNameText;
	ExpandableListView expandableList;
	SignListAdapter adapter;
	DisplayImageOptions displayOptions = null;
	Socket socket;
	public SocketApplication app;
	PreferenceStore preferences;
	/**
	 * Created once per activity, so the instance given to a socket is the same one socket.off
	 * removes later; off matches listeners by identity.
	 */
	public Emitter.Listener socketListener = new SignSocketListener(this);
	
	final void getData() {
		// The map stays empty, so no meeting id or loginKey is sent with this request.
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		RequestManager requestManager = new RequestManager<YcSignResult>();
		requestManager.setOnLoadCompleteListener(new SignLoadListener(this));
		requestManager.loadWithDialog(me, "", ApiUrls.agendaStaffSignYcUrl, YcSignResult.class, nameValuePairs);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yc_sign);
		// The cast requires the app's Application class to be SocketApplication; onDestroy also
		// uses app later.
		app = (SocketApplication) getApplication();
		preferences = app.getStore();
		// Keeps the display awake while this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		backgroundImage = (ImageView) findViewById(R.id.iv_left);
		meetingNameText = (TextView) findViewById(R.id.tv_title);
		expandableList = (ExpandableListView) findViewById(R.id.lv_expend);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Sets the launcher icon for loading, empty and failed images, caching in memory and on
		// disk, exact scaling, RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888, and a 300
		// ms fade-in.
		builder.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300));
		displayOptions = builder.build();
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy, so it happens while the activity is already being torn
		// down. Only a board that loaded has connected the socket.
		if (socket != null) {
			app.disconnect();
			socket.off("staff_sign", socketListener);
		}
	}

}
