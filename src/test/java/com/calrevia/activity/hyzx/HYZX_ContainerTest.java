/*
 * Drives the member-centre screen in Robolectric and follows each of its rows into the screen it
 * starts. open builds the container. openRow clicks a row, checks which activity class the next
 * started intent names, and builds that activity from the same intent, so its extras reach it. The
 * static MyApplication.appVersion is shared with the home screen: it is cleared before each test,
 * and a test that builds SysMain waits for that screen's version check before looking at the
 * upgrade screens.
 */
package com.calrevia.activity.hyzx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.sysmain.SysMain;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.support.AppTestCase;
import com.calrevia.utils.ApplicationGlobal;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class HYZX_ContainerTest extends AppTestCase {

	@Before
	public void noVersionYet() {
		// The field is static, so a version found by an earlier test in the same run would
		// otherwise make the container show a new version from the start.
		MyApplication.appVersion = null;
	}

	private HYZX_Container open() {
		return Robolectric.buildActivity(HYZX_Container.class).setup().get();
	}

	/** Clicks the row and starts the screen it opens. */
	private <T extends android.app.Activity> T openRow(HYZX_Container hyzx, int row, Class<T> screen) {
		hyzx.findViewById(row).performClick();
		Intent next = shadowOf(hyzx).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void memberCentreShowsLoginAndTheVersionTheHomeScreenFinds() throws Exception {
		final HYZX_Container hyzx = open();
		assertEquals(View.VISIBLE, hyzx.findViewById(R.id.hyzx_login).getVisibility());
		assertEquals(View.GONE, hyzx.findViewById(R.id.hyzx_account).getVisibility());
		// Before any version check, the installed 1.0 is shown with the no-new-version mark, and
		// the upgrade row only toasts and starts nothing.
		assertEquals("1.0", text(hyzx, R.id.hyzx_appVersion));
		assertEquals(View.VISIBLE, hyzx.findViewById(R.id.hyzx_noNewVersion).getVisibility());
		hyzx.findViewById(R.id.hyzx_upgradApp).performClick();
		assertEquals("已经是最新版本", latestToast());
		assertEquals(null, shadowOf(hyzx).getNextStartedActivity());

		// The home screen's version check finds 1.1 and tells the open member centre.
		Robolectric.buildActivity(SysMain.class).setup();
		// The update reaches the already open container without any further call from the test, so
		// the test waits for the visibility change instead of asserting at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hyzx.findViewById(R.id.hyzx_haveNewVersion).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, hyzx.findViewById(R.id.hyzx_noNewVersion).getVisibility());
		openRow(hyzx, R.id.hyzx_upgradApp, UpgradeApp.class);
	}

	@Test
	public void accountAndMemberScreensOfALoggedInUser() throws Exception {
		String account = newAccount();
		String yhId = login(account);
		HYZX_Container hyzx = open();
		assertEquals(View.GONE, hyzx.findViewById(R.id.hyzx_login).getVisibility());
		HYZX_Account screen = openRow(hyzx, R.id.hyzx_account, HYZX_Account.class);
		assertEquals(account, text(screen, R.id.account_account));

		// No membership until an order is paid.
		HYZX_Member member = openMember(hyzx);
		assertEquals("0", text(member, R.id.member_integral));
		assertEquals(View.VISIBLE, member.findViewById(R.id.memberAuth_noAuth).getVisibility());

		// Paying for profession 17 gives one membership row, for that profession, and raises the
		// points from 0 to 60.
		markPaid(yhId, "17");
		member = openMember(hyzx);
		ListView list = (ListView) member.findViewById(R.id.memberAuth_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(textOf(list.getAdapter().getView(0, null, list)).contains("幼儿园教师资格（综合素质）"));
		assertEquals("60", text(member, R.id.member_integral));
		assertEquals(View.GONE, member.findViewById(R.id.memberAuth_noAuth).getVisibility());
	}

	private HYZX_Member openMember(HYZX_Container hyzx) {
		final HYZX_Member member = openRow(hyzx, R.id.hyzx_member, HYZX_Member.class);
		// The member screen fills its list after setup, so its adapter stays null until the answer
		// arrives; each call reopens the row, so the screen loads the current state again.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) member.findViewById(R.id.memberAuth_listview)).getAdapter() != null;
			}
		});
		return member;
	}

	@Test
	public void helpShowsTheServersPageAndAboutTheVersion() throws Exception {
		HYZX_Container hyzx = open();
		HYZX_Help help = openRow(hyzx, R.id.hyzx_help, HYZX_Help.class);
		WebView page = (WebView) help.findViewById(R.id.about_webview);
		// Only the URL handed to the web view is compared; no page content is checked.
		assertEquals(InterfaceUrl.URL_Help, shadowOf(page).getLastLoadedUrl());
		HYZX_About about = openRow(hyzx, R.id.hyzx_about, HYZX_About.class);
		assertEquals("1.0", text(about, R.id.upgrade_version));
	}

	@Test
	public void upgradeDownloadsTheApkAndOffersToInstallIt() throws Exception {
		Robolectric.buildActivity(SysMain.class).setup();
		// UpgradeApp is built only after the home screen's check has set the shared version, which
		// it then shows as 1.1.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MyApplication.appVersion != null;
			}
		});
		final UpgradeApp upgrade = Robolectric.buildActivity(UpgradeApp.class).setup().get();
		assertEquals("1.1", text(upgrade, R.id.upgrade_version));
		upgrade.findViewById(R.id.upgrade_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return upgrade.findViewById(R.id.upgrade_install).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, upgrade.findViewById(R.id.upgrade_btn).getVisibility());
		// After the download the install view replaces the button, and the file saved under
		// ApplicationGlobal.basePath must match the stub server's file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/examserver/files/exam.apk").toPath()),
				Files.readAllBytes(new File(ApplicationGlobal.basePath + "%65%78%61%6d.apk").toPath()));
	}

	@Test
	public void homeMenuItemAndHomeFooterIconOpenTheHomeScreen() throws Exception {
		HYZX_Container hyzx = open();
		// No menu is inflated; the handler gets a fake item with id Menu.FIRST directly.
		hyzx.onMenuItemClick(new RoboMenuItem(Menu.FIRST));
		assertEquals(SysMain.class.getName(), shadowOf(hyzx).getNextStartedActivity().getComponent().getClassName());
		Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
		View home = new View(recharge);
		// Only the tag is set on the plain view, and that is enough for switchFooterIcon to open
		// SysMain.
		home.setTag("shouye");
		recharge.switchFooterIcon(home);
		assertEquals(SysMain.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
	}
}
