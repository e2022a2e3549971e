package com.calrevia.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.ExitUtils;
import com.calrevia.utils.MD5;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import examserver.ExamServer;

/**
 * Base of the app's tests: the backend replacement is running, the device has its IMEI, IMSI
 * and Wi-Fi MAC, and the app's shared state starts logged out.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

	private static int accounts = 0;

	protected ExamServer server;

	private final Map<Field, Object> cutOff = new HashMap<Field, Object>();

	@Before
	public void setUpDevice() {
		server = TestServer.server;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460000000000001");
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:00:00:01");
		MyApplication.userInfo = null;
		MyApplication.isLogining = false;
		MyApplication.appVersion = null;
		GetAuth.authType = GetAuth.Auth.NO_LOGIN;
		ExitUtils.getInstance().activityList.clear();
	}

	/** Makes the requests to these InterfaceUrl addresses fail, as a lost connection does, until the test ends. */
	protected void cutOff(String... urlFields) throws Exception {
		for (String name : urlFields) {
			Field field = InterfaceUrl.class.getField(name);
			cutOff.put(field, field.get(null));
			field.set(null, ApplicationGlobal.appUrl + "none");
		}
	}

	@After
	public void restoreUrls() throws Exception {
		for (Map.Entry<Field, Object> url : cutOff.entrySet()) {
			url.getKey().set(null, url.getValue());
		}
	}

	/** Lets the main looper run until the condition holds, while requests are answered. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Lets answered requests reach the screens for a moment, for checks that something did not happen. */
	public static void settle() {
		final long until = System.currentTimeMillis() + 500;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > until;
			}
		});
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A new account with the password "123456", made in the server as a registered one. */
	protected String newAccount() throws Exception {
		String account = "user" + (++accounts) + "_" + System.nanoTime();
		String yhId = server.newId();
		server.users.put(yhId, new JSONObject().put("yh_id", yhId).put("account", account)
				.put("password", MD5.Md5("123456")).put("username", "用户" + accounts)
				.put("email", "").put("phone_num", "").put("platform", "").put("platform_id", ""));
		return account;
	}

	/** Logs a new account in through the login screen; its yh_id. */
	protected String login() throws Exception {
		return login(newAccount());
	}

	protected String login(String account) throws Exception {
		ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
		Login login = controller.get();
		((EditText) login.findViewById(R.id.sysmain_login_account)).setText(account);
		((EditText) login.findViewById(R.id.sysmain_login_password)).setText("123456");
		login.findViewById(R.id.sysmain_login_loginBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MyApplication.userInfo != null && GetAuth.authType != GetAuth.Auth.NO_LOGIN;
			}
		});
		controller.pause().stop().destroy();
		return MyApplication.userInfo.getYh_id();
	}

	/** Marks the user paid for the profession, as a confirmed payment would. */
	protected void markPaid(String yhId, String zyId) throws Exception {
		server.orders.add(new JSONObject().put("num", server.newId()).put("yh_id", yhId)
				.put("zy_id", zyId).put("count", "12").put("amount", "0").put("paid", "1"));
	}

	/** The profession chosen in the home screen's menu, as SysMain keeps it. */
	protected void chooseProfession(String zyId, String name) {
		MyApplication.profession_id = zyId;
		MyApplication.profession_name = name;
		SharedPrenfenceUtil sp = new SharedPrenfenceUtil(RuntimeEnvironment.getApplication());
		sp.putStringValue("profession_id", zyId);
		sp.putStringValue("profession_name", name);
		sp.commit();
	}

	/** All the text a view shows, its children's included. */
	public static String textOf(View view) {
		StringBuilder text = new StringBuilder();
		collectText(view, text);
		return text.toString();
	}

	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
