/*
 * Drives the strategy list and details screens through Robolectric against the backend replacement
 * held in server, with profession 17 chosen before each test. Most tests follow the same path.
 * openList loads the list, and a tile tap records a started intent. open then builds BKGL_Details
 * from that intent and waits for its body text. Assertions read view text, visibility, toasts and
 * the lists server keeps per user. Requests answer asynchronously, so checks after an action wait
 * through waitFor rather than reading at once.
 */
package com.calrevia.activity.bkgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.activity.sysmain.SysMain;
import com.calrevia.support.AppTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BKGLTest extends AppTestCase {

	/**
	 * Runs before each test, so every list and details screen loads the strategies of profession
	 * 17.
	 */
	@Before
	public void chooseProfession() {
		chooseProfession("17", "幼儿园教师资格（综合素质）");
	}

	private ViewPager openList() {
		final BKGL_Container container = Robolectric.buildActivity(BKGL_Container.class).setup().get();
		final ViewPager pager = (ViewPager) container.findViewById(R.id.bkgl_list_ViewPager);
		// Waiting for a child as well as the adapter means getChildAt(0) in the callers has a page
		// to search.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null && pager.getChildCount() > 0;
			}
		});
		return pager;
	}

	/** Taps the tile of the first page at the index and opens the details it asks for. */
	private BKGL_Details openFromList(int tile) {
		ViewPager pager = openList();
		// Tiles are numbered in the depth-first order that tiles finds them. performClick starts
		// BKGL_Details, which Robolectric records instead of launching, so the intent is fetched
		// and built by hand.
		tiles((ViewGroup) pager.getChildAt(0), new ArrayList<View>()).get(tile).performClick();
		return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Walks the view tree depth first and collects both tile layout types; a matched tile's
	 * children are not searched, so nothing inside a tile is counted twice.
	 */
	private static List<View> tiles(ViewGroup group, List<View> found) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof BKGL_big_linearlayout || child instanceof BKGL_label_linearlayout) {
				found.add(child);
			} else if (child instanceof ViewGroup) {
				tiles((ViewGroup) child, found);
			}
		}
		return found;
	}

	private BKGL_Details open(Intent intent) {
		assertEquals(BKGL_Details.class.getName(), intent.getComponent().getClassName());
		final BKGL_Details details = Robolectric.buildActivity(BKGL_Details.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(details, R.id.bkgl_content).length() > 0;
			}
		});
		return details;
	}

	private static String text(BKGL_Details details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	private static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the most recent toast counts; if it already carries this text from an
				// earlier step, the wait ends at once.
				return text.equals(latestToast());
			}
		});
	}

	private static boolean shown(BKGL_Details details, int id) {
		return details.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void strategiesArePagedSixATile() throws Exception {
		ViewPager pager = openList();
		// Eight strategies at six a page give two pages: six tiles on the first and two on the
		// second, the last showing post index 7 of core.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(6, tiles((ViewGroup) pager.getChildAt(0), new ArrayList<View>()).size());
		assertTrue(textOf(pager.getChildAt(0)).contains("幼儿园教师资格证考试全攻略"));
		pager.setCurrentItem(1);
		// Idling the main looper lets the pager attach the second page before getChildAt(1) is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		View second = pager.getChildAt(1);
		assertEquals(2, tiles((ViewGroup) second, new ArrayList<View>()).size());
		assertTrue(textOf(second).contains(server.data("core").getJSONArray("posts").getJSONObject(7).getString("title")));
	}

	@Test
	public void tileOpensTheStrategyWithBodyAndComments() throws Exception {
		// Stores a comment for post 101 in the backend replacement before the details open; tile 0
		// has to be that post for the comment to appear.
		server.kept("", "comment").add(new JSONObject().put("post_id", "101").put("PL_ID", server.newId())
				.put("YH_ID", "1").put("YH_NAME", "张老师").put("PL_NR", "很有帮助").put("PL_DATE", "2026-11-03 10:00"));
		BKGL_Details details = openFromList(0);
		assertTrue(text(details, R.id.bkgl_bt).contains("幼儿园教师资格证考试全攻略"));
		assertTrue(text(details, R.id.bkgl_bt).contains("李老师"));
		assertTrue(text(details, R.id.bkgl_content).contains("先通读教材"));
		// The label is read before loading, and the check below shows it already matched the
		// number of comments the list then holds.
		final String count = text(details, R.id.bkgl_loadComment);

		details.findViewById(R.id.bkgl_loadComment).performClick();
		final ListView comments = (ListView) details.findViewById(R.id.bkgl_commentListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getCount() > 0;
			}
		});
		assertTrue(shown(details, R.id.bkgl_commentLinear));
		// With n listed comments the label must read 查看评论（n）; one comment gives 查看评论（1）.
		assertEquals(count, "查看评论（" + comments.getAdapter().getCount() + "）");
		assertTrue(textOf(comments).contains("很有帮助"));
	}

	@Test
	public void carouselOpensTheStrategyWithTheUsersFavourite() throws Exception {
		String yhId = login();
		final SysMain main = Robolectric.buildActivity(SysMain.class).setup().get();
		final ViewPager carousel = (ViewPager) main.findViewById(R.id.sysmain_pager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return carousel.getAdapter().getCount() > 0;
			}
		});
		// Collecting through the list records the favourite on the server before the carousel is
		// tapped.
		BKGL_Details details = openFromList(0);
		details.findViewById(R.id.bkgl_collect).performClick();
		waitForToast("收藏成功");

		// The carousel's first page leads to the same strategy, so the favourite made above must
		// show there as already collected, still with one kept record.
		carousel.getChildAt(0).performClick();
		details = open(shadowOf(main).getNextStartedActivity());
		assertTrue(text(details, R.id.bkgl_content).contains("先通读教材"));
		// The carousel's posts carry no favourite id: the body's reply gives it.
		assertTrue(shown(details, R.id.bkgl_uncollect));
		assertEquals(1, server.kept(yhId, "strategy").size());
	}

	@Test
	public void commentIsAddedAndListed() throws Exception {
		login();
		BKGL_Details details = openFromList(2);
		// Strips every non-digit from the label, so 查看评论（3） becomes 3.
		int before = Integer.parseInt(text(details, R.id.bkgl_loadComment).replaceAll("\\D", ""));
		((EditText) details.findViewById(R.id.bkgl_commentEdit)).setText("作文要多练");
		details.findViewById(R.id.bkgl_submitcomment).performClick();
		waitForToast("评论成功");
		final ListView comments = (ListView) details.findViewById(R.id.bkgl_commentListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return textOf(comments).contains("作文要多练");
			}
		});
		assertEquals("", text(details, R.id.bkgl_commentEdit));
		assertEquals("查看评论（" + (before + 1) + "）", text(details, R.id.bkgl_loadComment));
		// The list's reply count agrees with the comments.
		assertEquals("查看评论（" + (before + 1) + "）", text(openFromList(2), R.id.bkgl_loadComment));
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		login();
		BKGL_Details details = openFromList(4);
		String before = text(details, R.id.bkgl_loadComment);
		// The input is left empty, so the submit must fail, and the count must be unchanged when
		// the list is opened again.
		details.findViewById(R.id.bkgl_submitcomment).performClick();
		waitForToast("评论失败");
		assertEquals(before, text(openFromList(4), R.id.bkgl_loadComment));
	}

	@Test
	public void strategyIsCollectedAndUncollected() throws Exception {
		String yhId = login();
		BKGL_Details details = openFromList(1);
		assertTrue(shown(details, R.id.bkgl_collect));
		details.findViewById(R.id.bkgl_collect).performClick();
		waitForToast("收藏成功");
		assertTrue(shown(details, R.id.bkgl_uncollect));
		assertFalse(shown(details, R.id.bkgl_collect));
		// Tile 1 is the post with id 102; the server keeps it with its title under the logged-in
		// user.
		JSONObject kept = server.kept(yhId, "strategy").get(0);
		assertEquals("102", kept.getString("id"));
		assertEquals("综合素质作文高分技巧", kept.getString("title"));

		// Reopening loads the state again, so the uncollect button here reflects the server's
		// record rather than the earlier screen.
		details = openFromList(1);
		assertTrue(shown(details, R.id.bkgl_uncollect));
		details.findViewById(R.id.bkgl_uncollect).performClick();
		waitForToast("取消收藏成功");
		assertTrue(shown(details, R.id.bkgl_collect));
		assertEquals(0, server.kept(yhId, "strategy").size());
	}

	@Test
	public void collectingOrCommentingAsksToLogInFirst() throws Exception {
		BKGL_Details details = openFromList(3);
		// Both buttons lead to the same login prompt; each pass checks the prompt and the Login
		// launch on its own.
		for (int button : new int[] { R.id.bkgl_collect, R.id.bkgl_submitcomment }) {
			details.findViewById(button).performClick();
			// Idling lets the dialog fragment's transaction run so findFragmentByTag can see it.
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("login");
			assertTrue(textOf(dialog.getView()).contains("登录后才可以"));
			dialog.getView().findViewById(R.id.dialog_ok).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Login is started for a result, so the intent is taken from that record.
			Intent login = shadowOf(details).getNextStartedActivityForResult().intent;
			assertEquals(Login.class.getName(), login.getComponent().getClassName());
		}
		// Without a login nothing was collected, so the collect button still shows.
		assertTrue(shown(details, R.id.bkgl_collect));
	}

	@Test
	public void strategyIsShared() throws Exception {
		BKGL_Details details = openFromList(0);
		details.findViewById(R.id.bkgl_share).performClick();
		// Item 0 of the share list is the choice whose success toast is awaited below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitForToast("新浪微博分享成功");
	}

	@Test
	public void aFailedListLoadClosesTheLoadingDialog() throws Exception {
		// Makes the list request fail, so the screen's failure path runs.
		cutOff("URL_BKGL_List");
		Robolectric.buildActivity(BKGL_Container.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both checks matter: the latest dialog must be a LoadingDialog, and it must be
				// hidden again after the failure.
				return ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}
}
