package com.calrevia.utils.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.calrevia.network.DefaultThreadPool;
import com.calrevia.utils.PicUtil;

/**
 * Shows an image from a url in an ImageView: the default image first, then the bitmap from the
 * memory cache, the file cache or the network, loaded off the main thread.
 */
public class AsynImageLoader {

	private static AsynImageLoader instance;
	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void loadImage(String url, Bitmap bitmap);
	}

	interface BitmapTarget {
		void setBitmap(Bitmap bitmap);
	}

	private AsynImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AsynImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsynImageLoader(context);
		}
		return instance;
	}

	public void showImageAsyn(final ImageView imageView, String url, int defaultResId,
			ImageCallback callback) {
		imageView.setImageResource(defaultResId);
		load(url, callback, new BitmapTarget() {
			@Override
			public void setBitmap(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * Looks the url up in memory, then on disk, then on the network; the target gets the bitmap
	 * and the callback is told on the main thread, with null when the image could not be had.
	 */
	void load(final String url, final ImageCallback callback, final BitmapTarget target) {
		final ImageMemoryCache memoryCache = ImageMemoryCache.getInstance(context);
		Bitmap cached = memoryCache.getBitmapFromCache(url);
		if (cached != null) {
			target.setBitmap(cached);
			callback.loadImage(url, cached);
			return;
		}
		DefaultThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ImageFileCache.getInstance().getImage(url);
				if (bitmap == null) {
					try {
						bitmap = PicUtil.getbitmapAndwrite(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				memoryCache.addBitmapToCache(url, bitmap);
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							target.setBitmap(result);
						}
						callback.loadImage(url, result);
					}
				});
			}
		});
	}
}
