/*
 * Opens ImageZoom with a path extra naming cover2.png under ApplicationGlobal.imgUrl. It waits
 * until the photo view holds a bitmap 480 pixels wide, then checks one pixel's colour to confirm
 * the decoded image is the served one.
 */
package com.calrevia._ui.imagezoom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calrevia.R;
import com.calrevia.support.AppTestCase;
import com.calrevia.utils.ApplicationGlobal;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes decoded bitmaps keep their real sizes and pixels, which the width and
 * getPixel checks depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageZoomTest extends AppTestCase {

	@Test
	public void showsTheImageAtThePath() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoom.class);
		intent.putExtra("path", ApplicationGlobal.imgUrl + "cover2.png");
		ImageZoom zoom = Robolectric.buildActivity(ImageZoom.class, intent).setup().get();
		final ImageView image = (ImageView) zoom.findViewById(R.id.iv_photo);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends only when a BitmapDrawable of that width appears; a drawable of
				// another type or size keeps it polling.
				return image.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 480;
			}
		});
		// the served picture is a solid orange
		assertEquals(0xFFD8883B, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10));
	}
}
