/*
 * Keeps one process-wide LruCache of bitmaps keyed by url, sized in bytes from the memory class
 * that ActivityManager reports. For example, a memory class of 64 gives 1024*1024*64/8 = 8,388,608
 * bytes. Once puts go past that, the least recently used entries are evicted.
 */
package com.calrevia.utils.imageload;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory by url, up to an eighth of the app's memory class.
 */
public class ImageMemoryCache {

	private static ImageMemoryCache instance;
	private LruCache<String, Bitmap> cache;

	private ImageMemoryCache(Context context) {
		int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
		cache = new LruCache<String, Bitmap>(1024 * 1024 * memoryClass / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts each bitmap's pixel bytes, so the limit is in bytes rather than in
				// entries; 100 rows of 400 bytes cost 40,000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized ImageMemoryCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageMemoryCache(context.getApplicationContext());
		}
		return instance;
	}

	public Bitmap getBitmapFromCache(String url) {
		return cache.get(url);
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		// Null keys or bitmaps are skipped, since LruCache rejects nulls.
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}
}
