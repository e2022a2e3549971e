/*
 * Checks that DownloadService, once created, fetches the file named by the versionUrl preference
 * while its notification goes from ongoing to the install one. The test points basePath at
 * external storage, waits on notification 1111, then checks the install intent's content URI and
 * APK MIME type and compares the saved file byte for byte with the server's stub.
 */
package com.calrevia.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.calrevia.support.AppTestCase;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class DownloadServiceTest extends AppTestCase {

	@Test
	public void startedWithAVersionUrlDownloadsTheFileWithItsNotification() throws Exception {
		SharedPrenfenceUtil sp = new SharedPrenfenceUtil(RuntimeEnvironment.getApplication());
		// The test server serves exam.apk from stubs/examserver/files, the file the last assertion
		// compares against.
		sp.putStringValue("versionUrl", ApplicationGlobal.ServletUrl + "exam.apk");
		sp.commit();
		// The app keeps its files on the external storage of the device it runs on, as a phone has it.
		ApplicationGlobal.basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		// Creates the directory so the service has somewhere to write MCMSMobile.apk.
		new File(ApplicationGlobal.basePath).mkdirs();
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The flags must equal FLAG_ONGOING_EVENT exactly while the download runs.
		assertEquals(Notification.FLAG_ONGOING_EVENT, shadowOf(manager).getNotification(1111).flags);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "安装软件".equals(shadowOf(manager).getNotification(1111).extras.getString(Notification.EXTRA_TITLE));
			}
		});
		// The install intent is read from the notification's PendingIntent, the one it would fire.
		Intent install = shadowOf(shadowOf(manager).getNotification(1111).contentIntent).getSavedIntent();
		assertEquals("content", install.getData().getScheme());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/examserver/files/exam.apk").toPath()),
				Files.readAllBytes(new File(ApplicationGlobal.basePath + "MCMSMobile.apk").toPath()));
		// Destroying the service ends the test with no service left running.
		service.destroy();
	}
}
