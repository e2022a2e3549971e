/*
 * The launcher activity is found from the package manager's launch intent and built with setup.
 * Polling continues until the profession list has an adapter and the carousel has at least one
 * page. The decor view is then read as text and drawn into an ARGB_8888 bitmap at its laid-out
 * size. The screen qualifier and native graphics mode set the size and make the drawing real.
 */
package com.calrevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calrevia.support.AppTestCase;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the backend replacement, starts the app's launcher activity in Robolectric as
 * the host would, lets it load, prints what the screen shows and saves a picture of the window to
 * target/sysmain.png. Run: mvn -q test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTestCase {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launch component's class name is loaded by reflection, so the test follows whatever
		// activity the manifest marks as launcher; the cast is unchecked because forName returns a
		// plain Class.
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName(launcher.getComponent().getClassName());
		final Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView professions = (ListView) activity.findViewById(R.id.sysmain_professionList);
				ViewPager carousel = (ViewPager) activity.findViewById(R.id.sysmain_pager);
				// Both the profession list and a non-empty carousel are required before the screen
				// is read, since each is filled by its own load.
				return professions.getAdapter() != null && carousel.getAdapter().getCount() > 0;
			}
		});
		settle();
		View window = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName() + " shows:\n" + textOf(window));
		String toast = latestToast();
		if (toast != null) {
			System.out.println("== toast: " + toast);
		}
		// The bitmap takes the decor view's laid-out size, which follows the screen qualifier in
		// @Config.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/sysmain.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: target/sysmain.png");
	}
}
