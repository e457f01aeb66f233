/*
 * Keeps decoded bitmaps in a size-bounded LRU map keyed by URL and serves them to Volley's
 * ImageLoader. Entries are weighed in kilobytes, so maxSize is a kilobyte budget. Before
 * Honeycomb, evicted bitmaps are also recycled.
 */
package com.normero.android.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片缓存LruCache
 */
public class ImageLruCache extends LruCache<String, Bitmap> implements
		ImageLoader.ImageCache {

	public ImageLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String key, Bitmap value) {
		put(key, value);
	}

	private boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * size 应该返回每个条目的大小（KB）
	 */
	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Row bytes times height gives the pixel buffer size. For example, a 100x100 ARGB_8888
		// bitmap is 400*100/1024 = 39 KB. Integer division means bitmaps under 1 KB weigh 0.
		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		if (isHoneycombOrLater()) {
			super.entryRemoved(evicted, key, oldValue, newValue);
		} else {
			// Only removals made to free space recycle. An explicit remove or a replacing put
			// leaves the old bitmap alone.
			if (evicted) {
				// 低版本系统上手动回收被移除的图片
				if (oldValue != null && !oldValue.isRecycled()) {
					oldValue.recycle();
				}
			}
		}
	}

}
