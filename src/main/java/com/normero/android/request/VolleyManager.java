/*
 * Holds the app's single Volley request queue and an image loader backed by an in-memory LRU
 * cache. init must run before addRequest, because addRequest uses the queue directly. cancelAll
 * tolerates a queue that has not been created yet.
 */
package com.normero.android.request;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.normero.android.GlobalApplication;
import com.normero.android.cache.ImageLruCache;

public class VolleyManager {
	private static RequestQueue requestQueue;

	private static DiskBasedCache diskCache;

	private static ImageLoader imageLoader;

	private static ImageLruCache memoryCache;

	// a third of the app's memory class, in bytes
	private static final int maxCacheSize = 1024*1024*
			((ActivityManager)GlobalApplication.getAppContext()
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass()/3;
	
	private static final ColorDrawable placeholderDrawable = new ColorDrawable(android.R.color.transparent);
	
	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		// Volley.newRequestQueue builds its queue on a DiskBasedCache, which is why this cast
		// succeeds.
		diskCache = (DiskBasedCache) requestQueue.getCache();
		memoryCache = new ImageLruCache(maxCacheSize);
		imageLoader = new ImageLoader(requestQueue, memoryCache);
	}
	

	public static void addRequest(Request<?> request, Object tag) {
		// A null tag leaves the request untagged, so cancelAll cannot reach it.
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

	/**
	 * Cancels every queued or in-flight request that carries this tag; before init it does
	 * nothing.
	 */
	public static void cancelAll(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
