/*
 * Drives the sign-in screens end to end under Robolectric, against the test server of AppTestCase.
 * Login, Register and the SysMain home screen are built as real activities, then fields are typed
 * and buttons clicked. The tests check result codes, toasts and the static MyApplication.userInfo.
 * Robolectric only records a started activity, so a flow across two screens builds each one itself
 * and passes the result of one to the other with receiveResult. Static state such as
 * MyApplication.userInfo, GetAuth.authType and the shared preferences carries from one step to the
 * next, so several tests clear userInfo by hand to act as a fresh start.
 */
package com.calrevia.activity.sysmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.GetAuth;
import com.calrevia.base.MyApplication;
import com.calrevia.platformlogin.QQ;
import com.calrevia.support.AppTestCase;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

	/**
	 * setup runs create, start, resume and visible, so the views exist and their click listeners
	 * are attached before a test types into them.
	 */
	private Login openLogin() {
		return Robolectric.buildActivity(Login.class).setup().get();
	}

	/**
	 * Replaces the whole text of the view with the given id, which must be an EditText in that
	 * activity or the cast or the call fails.
	 */
	private void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * In these tests a successful login or registration ends with the activity finishing, so
	 * isFinishing tells that the result code and result intent are set. A refused request leaves
	 * the condition false.
	 */
	private void waitForResult(final Activity activity) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/**
	 * Holds until MyApplication.isLogining is false and the profession list has an adapter. Any
	 * automatic login begun at launch has then ended before the test reads userInfo or the menu.
	 */
	private SysMain startHome() {
		final SysMain main = Robolectric.buildActivity(SysMain.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !MyApplication.isLogining
						&& ((android.widget.ListView) main.findViewById(R.id.sysmain_professionList)).getAdapter() != null;
			}
		});
		return main;
	}

	/**
	 * Requires the logged-out block to be GONE, not merely INVISIBLE, and the name label to equal
	 * the name exactly.
	 */
	private boolean menuShowsUser(SysMain main, String name) {
		return main.findViewById(R.id.sysmain_islogin).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.sysmain_unlogin).getVisibility() == View.GONE
				&& name.equals(((TextView) main.findViewById(R.id.sysmain_login_username)).getText().toString());
	}

	@Test
	public void loginReturnsToTheHomeScreenWhichShowsTheUser() throws Exception {
		// In these tests the account from newAccount signs in with the password 123456.
		String account = newAccount();
		SysMain main = startHome();
		main.findViewById(R.id.sysmain_login).performClick();
		// The home screen starts Login for a result. The request is kept so that its intent can be
		// handed back in receiveResult below.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), request.intent.getComponent().getClassName());

		// The started intent is only recorded, so the test builds its own Login to play the screen
		// that SysMain asked for.
		Login login = openLogin();
		type(login, R.id.sysmain_login_account, account);
		type(login, R.id.sysmain_login_password, "123456");
		login.findViewById(R.id.sysmain_login_loginBtn).performClick();
		waitForResult(login);
		// 21 is the code Login returns after a sign-in succeeds, and the same code is passed to
		// SysMain below.
		assertEquals(21, shadowOf(login).getResultCode());
		assertEquals("登录成功", latestToast());
		assertEquals(account, MyApplication.userInfo.getAccount());

		// After receiving code 21, the home menu must show the name now held in
		// MyApplication.userInfo, so the expected name is read from there rather than written out.
		shadowOf(main).receiveResult(request.intent, 21, null);
		assertTrue(menuShowsUser(main, MyApplication.userInfo.getUsername()));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		Login login = openLogin();
		type(login, R.id.sysmain_login_account, newAccount());
		// 654321 is not the password of the new account, so the server refuses it. userInfo stays
		// null and Login stays open for another try.
		type(login, R.id.sysmain_login_password, "654321");
		login.findViewById(R.id.sysmain_login_loginBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "账号或密码错误".equals(latestToast());
			}
		});
		assertNull(MyApplication.userInfo);
		assertTrue(!login.isFinishing());
	}

	@Test
	public void registerThenLogInWithTheNewAccount() throws Exception {
		// System.nanoTime makes the account unique on the shared server, so the registration is
		// not refused as already taken.
		String account = "new" + System.nanoTime();
		Login login = openLogin();
		login.findViewById(R.id.sysmain_register).performClick();
		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(Register.class.getName(), request.intent.getComponent().getClassName());

		Register register = Robolectric.buildActivity(Register.class).setup().get();
		type(register, R.id.register_account, account);
		type(register, R.id.register_password, "secret1");
		type(register, R.id.register_confirmPassword, "secret1");
		type(register, R.id.register_username, "新用户");
		register.findViewById(R.id.sysmain_registerBtn).performClick();
		waitForResult(register);
		// 199 is the code Register returns on success. Its result intent is what fills the account
		// field of Login below.
		assertEquals(199, shadowOf(register).getResultCode());

		shadowOf(login).receiveResult(request.intent, 199, shadowOf(register).getResultIntent());
		assertEquals(account, ((EditText) login.findViewById(R.id.sysmain_login_account)).getText().toString());
		// No password is typed here, so this login depends on what the registration result put
		// into Login.
		login.findViewById(R.id.sysmain_login_loginBtn).performClick();
		waitForResult(login);
		assertEquals("新用户", MyApplication.userInfo.getUsername());
	}

	@Test
	public void registerRefusesAnAccountThatExists() throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// demo already exists on the test server, so the first click ends on the refusal toast
		// with Register still open.
		type(register, R.id.register_account, "demo");
		type(register, R.id.register_password, "123456");
		type(register, R.id.register_confirmPassword, "123456");
		register.findViewById(R.id.sysmain_registerBtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "该账号已被注册".equals(latestToast());
			}
		});
		assertTrue(!register.isFinishing());

		type(register, R.id.register_account, "other" + System.nanoTime());
		// The confirmation now differs from the password. latestToast is read right after the
		// click with no wait, so the mismatch is caught before any request is made.
		type(register, R.id.register_confirmPassword, "1234567");
		register.findViewById(R.id.sysmain_registerBtn).performClick();
		assertEquals("两次输入的密码不一致", latestToast());
	}

	@Test
	public void nextStartLogsInByItselfAndLogoutStopsThat() throws Exception {
		String account = newAccount();
		Login login = openLogin();
		type(login, R.id.sysmain_login_account, account);
		type(login, R.id.sysmain_login_password, "123456");
		login.findViewById(R.id.sysmain_login_loginBtn).performClick();
		waitForResult(login);
		String name = MyApplication.userInfo.getUsername();
		// Clearing userInfo acts as a fresh start. Only what the login above left saved can sign
		// the account in again at startHome.
		MyApplication.userInfo = null;

		SysMain main = startHome();
		assertEquals(account, MyApplication.userInfo.getAccount());
		assertTrue(menuShowsUser(main, name));

		// Nothing is awaited after the click, so logout must clear userInfo, set authType to
		// NO_LOGIN and show the logged-out block at once.
		main.findViewById(R.id.sysmain_login_logout).performClick();
		assertNull(MyApplication.userInfo);
		assertEquals(GetAuth.Auth.NO_LOGIN, GetAuth.authType);
		assertEquals(View.VISIBLE, main.findViewById(R.id.sysmain_unlogin).getVisibility());
		// A further home screen plus settle gives any automatic login its chance to run. userInfo
		// staying null shows that logout also stopped the next start from signing in.
		startHome();
		settle();
		assertNull(MyApplication.userInfo);
	}

	@Test
	public void qqSignInLogsInThroughTheServer() throws Exception {
		Login login = openLogin();
		// The QQ button needs no typing. The open id of the QQ token must end up in the
		// preferences under platform_id.
		login.findViewById(R.id.sysmain_login_qq).performClick();
		waitForResult(login);
		assertEquals(21, shadowOf(login).getResultCode());
		assertEquals("QQ", MyApplication.userInfo.getPlatform());
		assertEquals(QQ.mQQAuth.getQQToken().getOpenId(),
				new SharedPrenfenceUtil(login).getStringValue("platform_id", ""));
	}

	@Test
	public void aLoginThatCannotReachTheServerSaysSo() throws Exception {
		// Both the account login and the platform login are cut, so each button below meets a
		// failed request.
		cutOff("URL_Login", "URL_PlatFormLogin");
		Login login = openLogin();
		type(login, R.id.sysmain_login_account, newAccount());
		type(login, R.id.sysmain_login_password, "123456");
		login.findViewById(R.id.sysmain_login_loginBtn).performClick();
		waitFor(() -> "登录失败，请重试".equals(latestToast()));
		// Clearing the toasts stops the first failure toast from satisfying the second wait.
		ShadowToast.reset();
		login.findViewById(R.id.sysmain_login_qq).performClick();
		waitFor(() -> "登录失败，请重试".equals(latestToast()));
		// The latest dialog, shown around the request, must be closed again, and Login must stay
		// open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void anAutoLoginThatCannotReachTheServerLetsTheHomeScreenWork() throws Exception {
		cutOff("URL_Login", "URL_PlatFormLogin");
		// With the URLs cut, saved credentials make the start attempt a login that fails. The
		// toast must carry the HTTP 404 text, and the home screen must still finish loading.
		SharedPrenfenceUtil sp = new SharedPrenfenceUtil(RuntimeEnvironment.getApplication());
		sp.putStringValue("exam_account", "demo");
		sp.putStringValue("exam_password", "123456");
		sp.commit();
		startHome();
		waitFor(() -> latestToast() != null && latestToast().contains("HTTP 404"));
		ShadowToast.reset();
		// is_platform_login set to 1 sends the second start down the platform-login path, which
		// must fail the same way and leave userInfo null.
		sp.putStringValue("is_platform_login", "1");
		sp.commit();
		startHome();
		waitFor(() -> latestToast() != null && latestToast().contains("HTTP 404"));
		assertNull(MyApplication.userInfo);
	}

	@Test
	public void renrenSignInLogsInAgainOnTheNextStart() throws Exception {
		Login login = openLogin();
		// Unlike the QQ test, this one also checks the next start: userInfo is cleared, and the
		// home screen must sign the same yh_id in again.
		login.findViewById(R.id.sysmain_login_renren).performClick();
		waitForResult(login);
		assertEquals(21, shadowOf(login).getResultCode());
		assertEquals("Renren", MyApplication.userInfo.getPlatform());
		String yhId = MyApplication.userInfo.getYh_id();
		String name = MyApplication.userInfo.getUsername();
		MyApplication.userInfo = null;

		SysMain main = startHome();
		assertEquals(yhId, MyApplication.userInfo.getYh_id());
		assertTrue(menuShowsUser(main, name));
	}

	@Test
	public void membershipFollowsPaidOrdersOnly() throws Exception {
		// Profession 17 is the one whose membership is checked. A fresh login with no paid order
		// must reach LOGIN_NO_AUTH.
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		login();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_NO_AUTH;
			}
		});
		// settle after the wait checks that authType stays at LOGIN_NO_AUTH once pending work has
		// run.
		settle();
		assertEquals(GetAuth.Auth.LOGIN_NO_AUTH, GetAuth.authType);

		String account = newAccount();
		// Scans all server users for the record of the new account and records a paid order for
		// profession 17 before signing in as that account.
		for (JSONObject user : server.users.values()) {
			if (user.getString("account").equals(account)) {
				markPaid(user.getString("yh_id"), "17");
			}
		}
		// With the paid order in place, the same login must reach LOGIN_AUTH.
		login(account);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_AUTH;
			}
		});
	}
}
