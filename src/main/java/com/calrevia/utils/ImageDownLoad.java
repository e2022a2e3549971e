/*
 * Holds getImage, which returns null, and a nested Thread subclass whose run is empty.
 */
package com.calrevia.utils;

import android.graphics.Bitmap;

public class ImageDownLoad {

	public Bitmap getImage() {

		return null;
	}

	class download extends Thread {

		@Override
		public void run() {
		}

	}

}
