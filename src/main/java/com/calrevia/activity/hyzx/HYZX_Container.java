/*
 * Shows the member-center menu: a login row or an account row depending on whether a user is
 * logged in, plus entries for membership, upgrade, help and about. onResume redraws the login rows
 * each time the screen returns. refreshVersion compares the installed version name with
 * MyApplication.appVersion, once at creation and again whenever an APP_VERSION broadcast arrives.
 */
package com.calrevia.activity.hyzx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragmentActivity;
import com.calrevia.base.String4Broad;
import com.calrevia.utils.AppInfo;
import com.calrevia.utils.ToastUtil;

/**
 * 会员中心：登录或账户、我的会员、版本更新、使用帮助、关于我们
 */
public class HYZX_Container extends RootBaseFragmentActivity implements View.OnClickListener {

	private View hyzx_login, hyzx_account, hyzx_newVersion_img, hyzx_noNewVersion, hyzx_haveNewVersion;
	private CheckAppVersionBroadCast checkAppVersionBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hyzx_main);
		setHeaderName("会员中心", this);
		hyzx_login = findViewById(R.id.hyzx_login);
		hyzx_login.setOnClickListener(this);
		hyzx_account = findViewById(R.id.hyzx_account);
		hyzx_account.setOnClickListener(this);
		findViewById(R.id.hyzx_member).setOnClickListener(this);
		findViewById(R.id.hyzx_upgradApp).setOnClickListener(this);
		findViewById(R.id.hyzx_help).setOnClickListener(this);
		findViewById(R.id.hyzx_about).setOnClickListener(this);
		((TextView) findViewById(R.id.hyzx_appVersion)).setText(AppInfo.getAppVersionName(this));
		hyzx_newVersion_img = findViewById(R.id.hyzx_newVersion_img);
		hyzx_noNewVersion = findViewById(R.id.hyzx_noNewVersion);
		hyzx_haveNewVersion = findViewById(R.id.hyzx_haveNewVersion);
		refreshVersion();

		checkAppVersionBroadCast = new CheckAppVersionBroadCast();
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or the
		// receiver keeps this activity alive after it is destroyed.
		registerReceiver(checkAppVersionBroadCast, new IntentFilter(String4Broad.APP_VERSION));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than in onCreate, so returning from Login shows the
		// account row.
		boolean isLogin = MyApplication.userInfo != null;
		hyzx_login.setVisibility(isLogin ? View.GONE : View.VISIBLE);
		hyzx_account.setVisibility(isLogin ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(checkAppVersionBroadCast);
	}

	/** 是否有比当前版本新的版本 */
	private boolean hasNewVersion() {
		// Any difference counts as new, not only a higher version: installed 1.2 against a server
		// 1.3 or 1.1 both give true, and a null appVersion gives false.
		return MyApplication.appVersion != null
				&& !AppInfo.getAppVersionName(this).equals(MyApplication.appVersion.getApp_version());
	}

	private void refreshVersion() {
		boolean hasNew = hasNewVersion();
		// The badge and the new-version label show together; otherwise the no-new-version label
		// shows.
		hyzx_newVersion_img.setVisibility(hasNew ? View.VISIBLE : View.GONE);
		hyzx_haveNewVersion.setVisibility(hasNew ? View.VISIBLE : View.GONE);
		hyzx_noNewVersion.setVisibility(hasNew ? View.GONE : View.VISIBLE);
	}

	class CheckAppVersionBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's contents are not read; it only triggers a re-check against
			// MyApplication.appVersion.
			refreshVersion();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.global_backLinear:
			finish();
			break;
		case R.id.hyzx_login:
			startActivity(new Intent(this, Login.class));
			break;
		case R.id.hyzx_account:
			startActivity(new Intent(this, HYZX_Account.class));
			break;
		case R.id.hyzx_member:
			// Membership needs a logged-in user, so without one a toast is shown and Login opens
			// instead.
			if (MyApplication.userInfo == null) {
				ToastUtil.showShortToast(getApplicationContext(), "请先登录");
				startActivity(new Intent(this, Login.class));
			} else {
				startActivity(new Intent(this, HYZX_Member.class));
			}
			break;
		case R.id.hyzx_upgradApp:
			// Uses the same comparison as the badge and label.
			if (hasNewVersion()) {
				startActivity(new Intent(this, UpgradeApp.class));
			} else {
				ToastUtil.showShortToast(getApplicationContext(), "已经是最新版本");
			}
			break;
		case R.id.hyzx_help:
			startActivity(new Intent(this, HYZX_Help.class));
			break;
		case R.id.hyzx_about:
			startActivity(new Intent(this, HYZX_About.class));
			break;
		}
	}
}
