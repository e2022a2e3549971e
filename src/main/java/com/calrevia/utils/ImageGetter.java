/*
 * Turns image sources from HTML text into Drawables for Html.ImageGetter callers, trying a memory
 * cache, then a file cache, then PicUtil.getbitmapAndwrite. The source is first prefixed with
 * ApplicationGlobal.imgUrl, and that full URL is the key in both caches. Bitmaps found in the file
 * cache or fetched are added to the memory cache, so later lookups stop at the first step. The
 * chosen drawable is then sized against ApplicationGlobal.metrics, and a failure in either stage
 * returns null.
 */
package com.calrevia.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;

import com.calrevia.utils.imageload.ImageFileCache;
import com.calrevia.utils.imageload.ImageMemoryCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageGetter implements Html.ImageGetter{

	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	private String TAG = "ImageGetter";

	/**
	 * Both caches are owned by the caller; this class only reads entries from them and adds
	 * entries to them.
	 */
	public ImageGetter(ImageFileCache fileCache,ImageMemoryCache memoryCache) {
		this.fileCache = fileCache;
		this.memoryCache = memoryCache;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		// Every source gets the prefix, and the prefixed string is what both caches are keyed on.
		source = ApplicationGlobal.imgUrl + source;
		Bitmap cachedBitmap = null;
		// bitmap downloaded from the network when neither cache has it
		Bitmap downloadedBitmap = null;
		Drawable drawable = null;

		Log.i(TAG, "source---?>>>" + source);
		cachedBitmap = memoryCache.getBitmapFromCache(source);

		if (cachedBitmap == null) {
			cachedBitmap = fileCache.getImage(source);
			if (cachedBitmap == null) {
				try {
					downloadedBitmap = PicUtil.getbitmapAndwrite(source);
					drawable = new BitmapDrawable(downloadedBitmap);
					// Cached under the full URL so the next call for this source is served from
					// memory.
					memoryCache.addBitmapToCache(
							source,
							((BitmapDrawable) drawable).getBitmap());
				} catch (Exception e) {
					drawable = null;
				}
			} else {
				drawable = new BitmapDrawable(cachedBitmap);
				// A file-cache hit is copied into memory for repeat lookups.
				memoryCache.addBitmapToCache(source, cachedBitmap);
			}
		} else {
			drawable = new BitmapDrawable(cachedBitmap);
		}

		try {
			// cachedBitmap stays null only on the download path. If the download also failed, the else
			// branch dereferences a null cachedBitmap, and the catch turns that into a null drawable.
			if ((cachedBitmap == null) && (downloadedBitmap != null)) {
				DisplayMetrics dm = ApplicationGlobal.metrics;
				// Oversized images are fitted to the screen width, keeping the aspect ratio. On a
				// 1080 x 1920 screen a 2000 x 1000 bitmap gets bounds 1080 x 540 (1080 * 1000 /
				// 2000, multiplied before dividing so integer math keeps precision). The test
				// looks at either side, so a 500 x 3000 bitmap gets 1080 x 6480.
				if ((downloadedBitmap.getWidth() > dm.widthPixels)
						|| (downloadedBitmap.getHeight() > dm.heightPixels)) {
					drawable.setBounds(0, 0, dm.widthPixels, dm.widthPixels
							* downloadedBitmap.getHeight() / downloadedBitmap.getWidth());
				} else {
					drawable.setBounds(0, 0, downloadedBitmap.getWidth(), downloadedBitmap.getHeight());
				}
			} else {
				DisplayMetrics dm = ApplicationGlobal.metrics;
				if ((cachedBitmap.getWidth() > dm.widthPixels)
						|| (cachedBitmap.getHeight() > dm.heightPixels)) {
					drawable.setBounds(0, 0, dm.widthPixels, dm.widthPixels
							* cachedBitmap.getHeight() / cachedBitmap.getWidth());
				} else {
					drawable.setBounds(0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight());
				}
			}

		} catch (Exception e) {
			drawable = null;
		}

		return drawable;
		
	}
	/**
	 * Runs a GET with a new DefaultHttpClient and returns the response body stream; closing it is
	 * left to the caller.
	 */
	private InputStream fetch(String urlString) throws MalformedURLException,IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();   
        HttpGet request = new HttpGet(urlString);   
        HttpResponse response = httpClient.execute(request);   
        return response.getEntity().getContent();
    }

}
