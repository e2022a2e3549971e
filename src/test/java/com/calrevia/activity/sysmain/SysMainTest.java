/*
 * Checks the SysMain home screen under Robolectric against the AppTestCase test server. It covers
 * the profession menu and the carousel filled at start, the version badge, the forced-update
 * dialog, keeping the chosen profession across starts, and what a tile does with or without a
 * profession. Each test goes through start, which holds until both the profession list and the
 * carousel pager have content, so no assertion reads a half-filled screen. Some tests change
 * server data, preferences or connectivity first, before start runs.
 */
package com.calrevia.activity.sysmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.bkgl.BKGL_Container;
import com.calrevia.activity.hyzx.UpgradeApp;
import com.calrevia.base.MyApplication;
import com.calrevia.support.AppTestCase;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SysMainTest extends AppTestCase {

	/**
	 * Both conditions must hold together: the list having an adapter does not by itself mean the
	 * carousel has pages.
	 */
	private SysMain start() {
		final SysMain main = Robolectric.buildActivity(SysMain.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.sysmain_professionList);
				ViewPager pager = (ViewPager) main.findViewById(R.id.sysmain_pager);
				return list.getAdapter() != null && pager.getAdapter().getCount() > 0;
			}
		});
		return main;
	}

	@Test
	public void startFillsTheMenuAndTheCarouselAndChecksTheVersion() throws Exception {
		final SysMain main = start();
		// The version answer is awaited on its own, so the badge is read only once
		// MyApplication.appVersion is set.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MyApplication.appVersion != null;
			}
		});
		ListView list = (ListView) main.findViewById(R.id.sysmain_professionList);
		// The test server serves 2 professions and 3 carousel pages. The pager text must include
		// the title of one served strategy.
		assertEquals(2, list.getAdapter().getCount());
		ViewPager pager = (ViewPager) main.findViewById(R.id.sysmain_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(textOf(pager).contains("幼儿园教师资格证考试全攻略"));
		// The server's version 1.1 is newer than the app's 1.0: the member centre shows the badge.
		assertEquals(View.VISIBLE, main.findViewById(R.id.sysmain_huiyuan_newmessage).getVisibility());
	}

	@Test
	public void carouselTileOpensTheStrategy() throws Exception {
		SysMain main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.sysmain_pager);
		// Clicking the first pager child must open BKGL_Details with the strategy bean as the
		// serializable extra bkgl_bean.
		pager.getChildAt(0).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("com.calrevia.activity.bkgl.BKGL_Details", next.getComponent().getClassName());
		assertTrue(next.getSerializableExtra("bkgl_bean") != null);
	}

	@Test
	public void forcedUpdateAsksToUpgrade() throws Exception {
		// Changes the shared server data in place. The finally block puts isForce back to 0 so
		// later tests see a normal version answer again.
		JSONObject version = server.data("core").getJSONObject("version");
		version.put("isForce", "1");
		try {
			SysMain main = start();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// The dialog comes after the version answer, so the wait needs it showing, not
					// only created.
					return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
				}
			});
			View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertTrue(textOf(dialog).contains("更新提示"));
			// The OK button of the update dialog must start UpgradeApp.
			dialog.findViewById(R.id.dialog_ok).performClick();
			assertEquals(UpgradeApp.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			version.put("isForce", "0");
		}
	}

	@Test
	public void choosingAProfessionSetsBothLabelsAndIsKept() throws Exception {
		SysMain main = start();
		ListView list = (ListView) main.findViewById(R.id.sysmain_professionList);
		// Row 1 is the second profession, id 18. The header label, the second label and
		// MyApplication.profession_id must all follow the choice.
		shadowOf(list).performItemClick(1);
		String name = "幼儿园教师资格（保教知识与能力）";
		assertEquals(name, ((TextView) main.findViewById(R.id.sysmain_professionName)).getText().toString());
		assertEquals(name, ((TextView) main.findViewById(R.id.sysmain_disProfessionName)).getText().toString());
		assertEquals("18", MyApplication.profession_id);

		// A new start must show the same name, so the choice outlives the first activity.
		SysMain next = start();
		assertEquals(name, ((TextView) next.findViewById(R.id.sysmain_professionName)).getText().toString());
	}

	@Test
	public void tileBeforeAProfessionAsksToChooseOne() throws Exception {
		// An empty profession_id counts as no profession chosen when a tile is clicked.
		MyApplication.profession_id = "";
		SysMain main = start();
		main.findViewById(R.id.sysmain_bkgl).performClick();
		// The prompt is a DialogFragment, which is added asynchronously, so the main looper is
		// idled before it is looked up under the tag upgrade.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade");
		assertTrue(textOf(dialog.getView()).contains("需要您先选择职业"));
		dialog.getView().findViewById(R.id.dialog_ok).performClick();
		// Confirming the prompt must not start any activity.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void savedAccountWithoutPasswordDoesNotBlockTheTiles() throws Exception {
		// A saved account with an empty password must not hold the tiles back. With profession 17
		// chosen, the tile opens BKGL_Container directly.
		SharedPrenfenceUtil sp = new SharedPrenfenceUtil(RuntimeEnvironment.getApplication());
		sp.putStringValue("exam_account", "demo");
		sp.putStringValue("exam_password", "");
		sp.commit();
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		SysMain main = start();
		main.findViewById(R.id.sysmain_bkgl).performClick();
		assertEquals(BKGL_Container.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeStartsOnADeviceWithoutAMobileRadio() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile network info is removed and Wi-Fi is reported connected, so a lookup of
		// TYPE_MOBILE gets null, and start must still fill the carousel.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SysMain main = start();
		assertTrue(textOf(main.findViewById(R.id.sysmain_pager)).contains("幼儿园教师资格证考试全攻略"));
	}
}
