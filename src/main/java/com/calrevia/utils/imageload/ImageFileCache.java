package com.calrevia.utils.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmaps kept on disk by url, under the app's folder of the external storage.
 */
public class ImageFileCache {

	private static ImageFileCache instance;

	public static synchronized ImageFileCache getInstance() {
		if (instance == null) {
			instance = new ImageFileCache();
		}
		return instance;
	}

	private File fileOf(String url) {
		return new File(ApplicationGlobal.basePath + "exam_images", MD5.Md5(url));
	}

	/**
	 * The stored image of the url, or null when there is none.
	 */
	public Bitmap getImage(String url) {
		File file = fileOf(url);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public void saveBitmap(Bitmap bitmap, String url) {
		File file = fileOf(url);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream output = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
