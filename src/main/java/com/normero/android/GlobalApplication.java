/*
 * Sets up process-wide services when the app process starts and hands out a settings store.
 * onCreate records the instance and application context first, then initModules starts Volley and
 * the image loader, which reads that stored context. initStore and getStore lazily pick a store
 * singleton, open it if it reports not ready, and keep it in preferenceStore.
 */
package com.normero.android;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.normero.android.config.store.PreferenceStore;
import com.normero.android.config.store.PropertiesStore;
import com.normero.android.config.store.SharedPrefsStore;
import com.normero.android.request.VolleyManager;
import com.normero.android.util.Logger;

public class GlobalApplication extends Application {
    
    private static Context appContext;
    private static GlobalApplication instance;
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private static int quality = 100;
    public PreferenceStore preferenceStore;
    
    public static Context getAppContext() {
        return appContext;
    }
    
    public static void initImageLoader(Context context) {
        
        // Images load at thread priority 3 and newest requests run first (LIFO). The memory cache
        // keeps one decoded size per URI, and disk cache files get MD5-hashed names.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoaderConfiguration c = config.build();
        ImageLoader.getInstance().init(c);
        
    }
    
    private void initModules() {
        VolleyManager.init(this);
        initImageLoader(appContext);
        Logger.info("----App init create--");
    }
    
    /**
     * 
     * @param type 0 SharedPreferences; otherwise properties
     */
    public PreferenceStore initStore(int type) {
        // Type 0 picks SharedPrefsStore; any other value picks PropertiesStore. Both are
        // singletons, so repeated calls return the same object and only overwrite the field.
        preferenceStore = type == 0 ? SharedPrefsStore.getInstance(this)
                : PropertiesStore.getInstance(this);
        if (!preferenceStore.isReady()) {
            preferenceStore.open();
        }
        return preferenceStore;
    }
    
    public PreferenceStore getStore() {
        // Always asks for type 0, so it never returns the properties store.
        return initStore(0);
    }
    
    @Override
    public void onCreate() {
        
        super.onCreate();
        instance = this;
        
        // Must be set before initModules, because initImageLoader is passed this static context.
        appContext = this.getApplicationContext();
        
        initModules();
    }
    
}
