/*
 * Application base that, when the process starts, keeps itself and its application context in
 * static fields and then sets up Volley, the Universal Image Loader and the Tencent X5 web engine.
 * Preference storage is picked by a type code: 0 gives shared preferences, any other value a
 * properties-file store, opened if not yet ready. getStore always asks for type 0.
 */
package com.daldeto.paperlessmeeting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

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

		// Images are cached on disk in the library's cache directory with no size limit, each file
		// named by an MD5 hash of its URI.
		File cacheDir = StorageUtils.getCacheDirectory(context);

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// Priority 3 is below Java's normal priority of 5, and the memory cache keeps only one
		// decoded size per image.
		config.threadPriority(3).denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());

		config.diskCache(new UnlimitedDiskCache(cacheDir));
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		ImageLoaderConfiguration configuration = config.build();
		ImageLoader.getInstance().init(configuration);
	}

	private void initServices() {
		VolleyManager.init(this);
		// Reads the static appContext2, so onCreate must assign it before this runs.
		initImageLoader(appContext2);
		Logger.info("----App init create--");

		QbSdk.PreInitCallback cb=new X5InitCallback(this);
		QbSdk.initX5Environment(getApplicationContext(), cb);
	}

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
		// Each call re-runs initStore(0), replacing backend with the shared-preferences store even
		// if another type was chosen earlier.
		return initStore(0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance2 = this;
		appContext2 = getApplicationContext();

		initServices();
	}
}
