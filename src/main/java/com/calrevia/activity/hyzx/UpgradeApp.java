/*
 * Downloads the new app package named by the shared version record and installs it. A button tap
 * starts upgrade() on a worker thread, which builds the download URL and calls downLoadFile.
 * downLoadFile writes the package under ApplicationGlobal.basePath and posts percentage text to
 * mHandler as it goes. When the download returns, message 1 makes the handler switch buttons and
 * call openFile. openFile only starts the system installer if hasSameSignature finds the package
 * signed like the installed app. finishFile is the state shared between the worker thread, the
 * handler and the install button.
 */
package com.calrevia.activity.hyzx;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.utils.ApplicationGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * 应用升级界面
 */
public class UpgradeApp extends RootBaseFragmentActivity implements View.OnClickListener{
	
	private TextView upgrade_description;
	private TextView upgrade_version;
	private Button upgrade_btn;
	private Button upgrade_install;
	
	/**
	 * Written by the download thread just before it posts message 1, so the handler and the
	 * install button read the finished file.
	 */
	private File finishFile;
	
	/**
	 * Created as a field with no Looper argument, so it binds to the thread building the activity
	 * and its messages run on the UI thread. Message 1 means the download returned; message 2
	 * carries progress text such as "42%" in obj.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				upgrade_btn.setVisibility(View.GONE);
				upgrade_install.setVisibility(View.VISIBLE);
				openFile(finishFile);
				break;
			case 2:
				upgrade_btn.setText((msg.obj).toString());
				break;
			}
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgradeapp);
		setHeaderName("版本更新",this);
		upgrade_description = findViewById(R.id.upgrade_description);
		// The version description is HTML and is rendered through Html.fromHtml rather than shown
		// as raw markup.
		upgrade_description.setText(Html.fromHtml(MyApplication.appVersion.getApp_des()));
		upgrade_version = findViewById(R.id.upgrade_version);
		upgrade_version.setText(MyApplication.appVersion.getApp_version());
		upgrade_btn=findViewById(R.id.upgrade_btn);
		upgrade_btn.setOnClickListener(this);
		upgrade_install=findViewById(R.id.upgrade_install);
		upgrade_install.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			finish();
			break;
		case R.id.upgrade_btn:
			// Disabled before starting so further taps cannot launch a second download thread.
			upgrade_btn.setEnabled(false);
			//开始升级操作
			upgrade();
			break;
		case R.id.upgrade_install:
			openFile(finishFile);
			break;
		}
	}
	
	private void upgrade(){
		new Thread() {
			public void run() {
				String appUrl = MyApplication.appVersion.getApp_url();
				String tempFileType = appUrl.substring(appUrl.lastIndexOf("."),appUrl.length());
				String tempFileName = appUrl.substring(appUrl.lastIndexOf("/") + 1, appUrl.lastIndexOf("."));
				String tempUrl = appUrl.substring(0, appUrl.lastIndexOf("/") + 1);
				// 下载过程中会弹出 Toast，需要当前线程有 Looper
				Looper.prepare();
				// downLoadFile catches its own IO errors, so message 1 is sent whatever the
				// download outcome.
				finishFile = downLoadFile(tempUrl,tempFileName, tempFileType);
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	protected File downLoadFile(String httpUrl,String fileNames,String fileType) {	
		// The same encoded name is used both as the last URL segment and as the local file name,
		// joined with the original extension.
		String fileName = chineseToHexString(fileNames)+fileType;
		
		// mkdir creates only the last directory level of basePath.
		File tmpFile = new File(ApplicationGlobal.basePath);
		if (!tmpFile.exists()) {
			tmpFile.mkdir(); }
		final File file = new File(ApplicationGlobal.basePath + fileName);
		try {
			URL url = new URL(httpUrl + fileName);
			try {
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				conn.connect();
				double count = 0;
				int fileSize = conn.getContentLength();
				int downLoadSize = 0;
				int lastProgress=0;
				// FileOutputStream has already created or truncated the local file, so an error
				// status leaves an empty file behind.
				if (conn.getResponseCode() >= 400) {
					Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT).show();
				} else {
					// The loop ends when read returns -1 at end of stream.
					while (count <= 100) {
						if (is!= null) {
							int numRead = is.read(buf);
							if (numRead <= 0) {
								break;
							} else {
								fos.write(buf, 0, numRead);
								downLoadSize += numRead;
								// Worked example: 12800 of 51200 bytes gives 25; a message is sent
								// only when the whole percentage rises, so the button updates at
								// most about a hundred times.
								int progress = downLoadSize * 100 / fileSize;
								if(progress>lastProgress){
									Message msg = new Message();
									msg.what = 2;
									msg.obj = (progress+"%");
									mHandler.sendMessage(msg);
									lastProgress=progress;
								}
							}
						} else {
							break;
						}
					}
				}
				conn.disconnect();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The same path is returned whether or not the download succeeded.
		return file;
	}

	/**
	 * Refuses to install a package whose signature differs, then asks the system to open the file
	 * with the APK MIME type; NEW_TASK lets the installer start in its own task.
	 */
	private void openFile(File file) {
		Log.i("OpenFile", file.getName());
		if (!hasSameSignature(file)) {
			Toast.makeText(this, "安装包校验失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		// 这个方法就是将获得到的type类型赋给这个intent
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	/**
	 * Returns true only when the archive's signature array equals the installed app's, element by
	 * element in order. Missing archive info, missing signatures or any exception all yield false.
	 */
	private boolean hasSameSignature(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| own.signatures == null) {
				return false;
			}
			return Arrays.equals(archive.signatures, own.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Percent-encodes every byte of the string in the platform default charset. Example: "ab"
	 * gives bytes 0x61 and 0x62, then "61 62 ", then "61%62%", and finally "%61%62". Null or empty
	 * input returns "".
	 */
	public String chineseToHexString(String _sInfo) {
		Toast.makeText(UpgradeApp.this, _sInfo, Toast.LENGTH_LONG).show();		
		if (_sInfo != null && _sInfo.length() > 0) {
			byte[] bytInfo = _sInfo.getBytes();
			StringBuffer sbTmp = new StringBuffer();
			for (int i = 0; i < bytInfo.length; i++) {
				// Adding 256 and taking the remainder turns a signed byte into 0..255; for example
				// -28 becomes 228 and then "e4". Integer.toHexString adds no leading zero, so 0x0A
				// becomes "a".
				sbTmp.append(Integer.toHexString((bytInfo[i] + 256) % 256) + " ");
			}
			String tempSb = sbTmp.toString().replace(" ", "%");
			// Drops the trailing '%' left by the last space and adds the leading one.
			return "%"+tempSb.substring(0,tempSb.lastIndexOf("%"));
		} else {
			return "";
		}
	}
	
}
