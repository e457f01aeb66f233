package com.daldeto.paperlessmeeting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import c.d.a.b.g_2;

import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.config.store.PropertiesStore;
import com.normero.android.config.store.SharedPrefsStore;
import com.normero.android.request.VolleyManager;
import com.normero.android.util.Logger;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

@SuppressLint("NewApi")
public class CustomizedApplication extends GlobalApplication
{
	private static CustomizedApplication instance2;
	private static Context appContext2;
	public PreferenceStore backend;
	/* 图片保存格式 */
	private static Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.PNG;
	private static int imageQuality = 100;

	/**
	 * 图片加载配置信息
	 */
	public static void initImageLoader(Context context) {

		File cacheDir = c.d.a.c.g.a(context);

		g_2.a_2 config = new g_2.a_2(context);
		config.a(3).b();
		config.a(new c.d.a.a.a.b.c_2());

		config.a(new c.d.a.a.a.a.b_2(cacheDir));
		config.a(c.d.a.b.a.g.LIFO);
		config.c();

		g_2 configuration = config.a();
		c.d.a.b.e_2.a().a(configuration);
	}

	private void initServices() {
		VolleyManager.init(this);
		initImageLoader(appContext2);
		Logger.info("----App init create--");

		QbSdk.PreInitCallback cb=new X5InitCallback(this);
		QbSdk.initX5Environment(getApplicationContext(), cb);
	}

	/**
	 * Type 0 selects shared preferences, and any other value selects the properties-file store.
	 * The store is opened only when it is not already ready.
	 */
	@Override
	public PreferenceStore initStore(int type) {
		switch (type) {
		case 0:
			backend = SharedPrefsStore.getInstance(this); // 初始化存储类型为shareprefs
			break;

		default:
			backend = PropertiesStore.getInstance(this);// 初始化存储类型为文件
			break;
		}
		if (!backend.isReady()) {
			backend.open();
		}
		return backend;
	}

	@Override
	public PreferenceStore getStore() {
		// Every call goes through initStore(0), so backend is reassigned to the shared-preferences
		// store each time.
		return initStore(0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These are set before initServices because it passes appContext2 to initImageLoader.
		// Reversing the order would pass null.
		instance2 = this;
		appContext2 = getApplicationContext();

		initServices();
	}
}
