package com.calrevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrevia.network.HttpDownloader;
import com.calrevia.utils.imageload.ImageFileCache;

import java.io.IOException;
import java.io.InputStream;

public class PicUtil {

	/**
	 * Downloads the image at the url and writes it into the file cache under the same url.
	 */
	public static Bitmap getbitmapAndwrite(String url) throws IOException {
		InputStream input = new HttpDownloader().getInputStreamFromUrl(url);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(input);
		} finally {
			input.close();
		}
		if (bitmap == null) {
			throw new IOException("not an image: " + url);
		}
		ImageFileCache.getInstance().saveBitmap(bitmap, url);
		return bitmap;
	}
}
