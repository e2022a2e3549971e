/*
 * Paints a default resource as a view's background, then passes the url to the shared
 * AsynImageLoader's load. It supplies two handlers: a target that wraps the bitmap in a
 * BitmapDrawable and sets it as the background, and a callback that forwards to the caller's own.
 * Lookup in memory, on disk and on the network, and delivery on the main thread, are all done by
 * AsynImageLoader.
 */
package com.calrevia.utils.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * As AsynImageLoader, but the image becomes the background of any view.
 */
public class AsynImageLoader_LinearLayout {

	private static AsynImageLoader_LinearLayout instance;
	private Context context;

	public interface ImageCallback {
		public void loadImage(String url, Bitmap bitmap);
	}

	private AsynImageLoader_LinearLayout(Context context) {
		// Keeps only the application context, so the singleton holds no activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized AsynImageLoader_LinearLayout getInstance(Context context) {
		if (instance == null) {
			instance = new AsynImageLoader_LinearLayout(context);
		}
		return instance;
	}

	public void showImageAsyn(final View view, String url, int defaultResId,
			final ImageCallback callback) {
		// Shown at once; when load gets no bitmap it does not call the target, so this background
		// stays.
		view.setBackgroundResource(defaultResId);
		AsynImageLoader.getInstance(context).load(url, new AsynImageLoader.ImageCallback() {
			@Override
			public void loadImage(String url, Bitmap bitmap) {
				// The caller's callback is told even when the bitmap is null.
				callback.loadImage(url, bitmap);
			}
		}, new AsynImageLoader.BitmapTarget() {
			@Override
			public void setBitmap(Bitmap bitmap) {
				view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
			}
		});
	}
}
