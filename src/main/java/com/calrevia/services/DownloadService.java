/*
 * Downloads an APK update in the background, shows its progress in an ongoing notification, and
 * then replaces that notification with one that opens the installer. onCreate builds the
 * notification, reads the download URL stored under "versionUrl", starts DownUtil on it and calls
 * getProgress. A Timer then polls the completion rate once a second on its own thread and sends
 * message codes to handler, which redraws the notification on the thread that created the service.
 * The fields progress, notification and fileName are shared by onCreate, the timer and handler,
 * and onDestroy cancels the notification by the same ID.
 */
package com.calrevia.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.calrevia.R;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.DownUtil;
import com.calrevia.utils.SharedPrenfenceUtil;
import com.calrevia.utils.StringUtil;
import com.calrevia.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载更新服务
 * 
 */

public class DownloadService extends Service {

	/**
	 * One ID is used for the progress, completion and cancel calls, so each notify replaces the
	 * same notification instead of adding another.
	 */
	private final int notification_ID = 1111;
	private DownUtil downUtil;
	/**
	 * Whole percentage written by the timer thread and read by handler when it redraws.
	 */
	private int progress = 0;
	private String fileName;
	/**
	 * The message codes handled by handler's switch.
	 */
	private final int downloading = 1;
	private final int downComplete = 2;
	/**
	 * Maximum given to the progress bar; since progress is a percentage, 100 fills the bar.
	 */
	private int max = 100;

	private NotificationManager notificationManager;
	private Notification notification;

	@Override
	public void onCreate() {
		super.onCreate();
		String appName = "MCMSMobile.apk";//下载的apk的名字
		// basePath ends with a separator, so the APK sits directly in the external storage root;
		// FileProvider is later given this same path.
		fileName = ApplicationGlobal.basePath + appName;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download,"维系工作平台版本更新",System.currentTimeMillis());
		notification.tickerText = "维系工作平台版本更新";
		// 设置Notification的不可清除标志
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// The layout sys_download supplies the progress bar, icon and text views whose ids handler
		// updates.
		notification.contentView = new RemoteViews(getPackageName(), R.layout.sys_download);
		notification.contentView.setProgressBar(R.id.pbSchedule, 100, 0, false);	//进度条
		notification.contentView.setImageViewResource(R.id.ivIcon,android.R.drawable.stat_sys_download);
		notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notification.contentView.setTextViewText(R.id.tvSchedule, "当前进度：" + progress + "%");
		
		
		
		// The notification is shown before the URL is checked, so with no stored URL it stays at
		// 0% and no download starts.
		notificationManager.notify(notification_ID, notification);
		// The URL must already be saved in preferences; the empty default skips the download.
		String urlStr = new SharedPrenfenceUtil(DownloadService.this).getStringValue("versionUrl", "");
		if (StringUtil.isNotEmpty(urlStr)) {
			try {
				downUtil = new DownUtil(urlStr, fileName, 1);
				downUtil.download();
				// Polling starts only after download() returns without throwing.
				getProgress();
			} catch (IOException e) {
				// On failure the service asks the system to stop itself, and the message is shown
				// as a toast through ShowMsg.
				Intent intent = new Intent(DownloadService.this,DownloadService.class);
				stopService(intent); //停止后台更新服务
				ShowMsg(e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Intent intent = new Intent(DownloadService.this,DownloadService.class);
				stopService(intent); //停止后台更新服务
				ShowMsg("下载Apk失败");
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancel(notification_ID); //当服务停止的时候去掉notification提示
	}

	/**
	 * 获得下载进度，以及下载完成后的显示
	 */
	private void getProgress() {
		// Timer runs the task on a background thread, so results go to handler as messages instead
		// of touching the notification here.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				
				
				double completeRate = downUtil.getCompleteRate(); 
				// Truncates the rate, e.g. 0.999 gives 99, so the timer keeps running until the
				// rate reaches 1.0.
				progress = (int) (completeRate * 100);
				handler.sendEmptyMessage(downloading); //下载中
				// downloading is sent before this check, so the last tick first draws 100% and
				// then sends the completion message; cancel stops any further ticks.
				if (progress >= 100) {
					timer.cancel();
					handler.sendEmptyMessage(downComplete);//下载完成
				}
			}
		}, 0, 1000); // 每秒中获取一次进度
	}

	/**
	 * Built during field initialization, this Handler uses the looper of the thread that creates
	 * the service and handles both message cases there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case downloading:
				notification.contentView.setProgressBar(R.id.pbSchedule, max,
						progress, false);
				notification.contentView.setImageViewResource(R.id.ivIcon,android.R.drawable.stat_sys_download);
				notification.contentView.setTextViewText(R.id.tvSchedule,
						"当前进度：" + progress + "%");
				
				notificationManager.notify(notification_ID, notification);
				break;
			case downComplete:
				// The authority must match a FileProvider declared for the app, and fileName must
				// lie under a path it exposes, or getUriForFile throws.
				Uri uri = FileProvider.getUriForFile(DownloadService.this, "com.calrevia.fileprovider", new File(fileName));
				Intent installIntent = new Intent(Intent.ACTION_VIEW,uri);
				installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
				// Lets the installer read the content URI.
				installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				installIntent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");

				PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0,installIntent, 0);
				// The new notification has no FLAG_ONGOING_EVENT, so it can be dismissed, and
				// tapping it fires installIntent.
				notification = new Notification.Builder(DownloadService.this).setSmallIcon(android.R.drawable.stat_sys_download_done).setTicker("维系工作平台更新完成")
						.setContentTitle("安装软件").setContentText("下载完毕,点击执行安装").setContentIntent(pendingIntent).build();
				notificationManager.notify(notification_ID, notification);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 发一条消息在ui线程显示
	 * 
	 * @param msg
	 */
	private void ShowMsg(final String msg) {
		// ShowMsg may be called off the main thread, so the toast is posted to the main looper.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showShortToast(getApplicationContext(), msg);
			}
		});
	}
}
