/*
 * Tests the mock-exam flow: the menu and paper lists, starting an exam, answering, collecting, the
 * answer sheet, the member-only groups, and the handling of failed requests. MNKS_ExamHistoryTest
 * shares its static helpers. paperIntent and startExam go from the container to a started exam
 * pager, page and option find a topic's view and one of its options by text, and choose and
 * openAnswerSheet act on them. Lists, pages and toasts appear only after the stub server answers,
 * so the checks wait for them through waitFor. Membership is granted by markPaid, then
 * GetAuth.getAuth, then a wait until GetAuth.authType becomes LOGIN_AUTH.
 */
package com.calrevia.activity.mnks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.mnks.bean.MNKS_JuanBean;
import com.calrevia.support.AppTestCase;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MNKSTest extends AppTestCase {

	@Before
	public void chooseProfession() {
		// Every test here runs with profession 17 already chosen; the menus and papers used below
		// belong to it.
		chooseProfession("17", "幼儿园教师资格（综合素质）");
	}

	static ListView waitForList(final ListView list) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A non-null adapter with no rows is not enough, because the callers click row
				// positions.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}

	/** The intent that the paper's row of the first menu starts. */
	static Intent paperIntent(int paper) {
		MNKS_Container container = Robolectric.buildActivity(MNKS_Container.class).setup().get();
		shadowOf(waitForList((ListView) container.findViewById(R.id.mnks_menuList))).performItemClick(0);
		// Lets the work posted by the menu click run, so the paper list and its adapter exist
		// before they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(waitForList((ListView) container.findViewById(R.id.mnks_juanList))).performItemClick(paper);
		// Returns the intent without starting the exam, so a caller can cut off requests before
		// building MNKS_NewExam from it.
		return shadowOf(container).getNextStartedActivity();
	}

	/** Starts the paper of the first menu and waits for its first pages. */
	static ViewPager startExam(int paper) {
		MNKS_NewExam exam = Robolectric.buildActivity(MNKS_NewExam.class, paperIntent(paper)).setup().get();
		return waitForPages((ViewPager) exam.findViewById(R.id.mnks_newexam_topic_ViewPager), 1);
	}

	static ViewPager waitForPages(final ViewPager pager, final int count) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for at least count pages, since a later load may already have added more.
				return pager.getAdapter() != null && pager.getAdapter().getCount() >= count;
			}
		});
		return pager;
	}

	/** The shown page that holds the topic with the number. */
	static View page(ViewPager pager, int topic) {
		// Setting the current item to itself and idling makes the pager attach the pages around it
		// before its children are searched; only attached pages are found.
		pager.setCurrentItem(pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The number is matched after a line break or at the very start, so topic 1 does not
			// match a text that holds "11. ".
			if (textOf(pager.getChildAt(i)).contains("\n" + topic + ". ") || textOf(pager.getChildAt(i)).startsWith(topic + ". ")) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page with topic " + topic);
	}

	/** The option of the topic's page with the label. */
	static CompoundButton option(View page, String label) {
		// A depth-first search in which the first CompoundButton whose text starts with the label
		// and a dot wins; it returns null when the tree holds no such button.
		if (page instanceof CompoundButton && ((TextView) page).getText().toString().startsWith(label + ".")) {
			return (CompoundButton) page;
		}
		if (page instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
				CompoundButton found = option(((ViewGroup) page).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Picks the option of topic n (1 to 12), which is alone in the group at position n - 1. */
	static void choose(ViewPager pager, int n, String label) {
		// Without smooth scrolling the page becomes current at once, which page relies on.
		pager.setCurrentItem(n - 1, false);
		option(page(pager, n), label).performClick();
	}

	static AdapterView<?> openAnswerSheet(ViewPager pager) {
		pager.getRootView().findViewById(R.id.mnks_newexam_datika).performClick();
		return (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.ztzc_datika_gridview);
	}

	static int colourOf(AdapterView<?> grid, int position) {
		// Each cell is built anew with no recycled view; its background must be a ColorDrawable or
		// the cast fails.
		return ((ColorDrawable) grid.getAdapter().getView(position, null, grid).getBackground()).getColor();
	}

	static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(latestToast());
			}
		});
	}

	static void waitForClosed(final Dialog dialog) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
	}

	/** Lets a logged-in user's profession become a paid one. */
	void becomeMember(String yhId) throws Exception {
		// markPaid changes the server's record; GetAuth.getAuth then fetches it, and the wait ends
		// once the app holds LOGIN_AUTH.
		markPaid(yhId, "17");
		GetAuth.getAuth(yhId, "17");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_AUTH;
			}
		});
	}

	static JSONObject latestExam(List<JSONObject> exams) {
		return exams.get(exams.size() - 1);
	}

	@Test
	public void menusAndTheirPapersAreListed() throws Exception {
		MNKS_Container container = Robolectric.buildActivity(MNKS_Container.class).setup().get();
		ListView menus = waitForList((ListView) container.findViewById(R.id.mnks_menuList));
		// Two menus are listed and the second text checked must be absent from them; row 1 of the
		// paper list then starts MNKS_NewExam with paper 7102 of menu 7001.
		assertEquals(2, menus.getAdapter().getCount());
		assertTrue(textOf(menus).contains("综合素质全真模拟"));
		assertFalse(textOf(menus).contains("保教知识与能力"));
		shadowOf(menus).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView papers = waitForList((ListView) container.findViewById(R.id.mnks_juanList));
		assertEquals(2, papers.getAdapter().getCount());
		assertTrue(textOf(papers).contains("综合素质模拟试卷（二）"));
		shadowOf(papers).performItemClick(1);
		Intent next = shadowOf(container).getNextStartedActivity();
		assertEquals(MNKS_NewExam.class.getName(), next.getComponent().getClassName());
		assertEquals("7102", ((MNKS_JuanBean) next.getSerializableExtra("juan")).getJuanID());
		assertEquals("7001", next.getStringExtra("menu_id"));
	}

	@Test
	public void newExamShowsItsFirstPageAndCountsDown() throws Exception {
		ViewPager pager = startExam(0);
		final TextView timer = (TextView) pager.getRootView().findViewById(R.id.global_timer);
		assertEquals(View.VISIBLE, timer.getVisibility());
		assertEquals(10, pager.getAdapter().getCount());
		String first = textOf(page(pager, 1));
		assertTrue(first.contains("单项选择题题型"));
		assertTrue(first.contains("1. 《中华人民共和国教师法》开始施行的时间是"));
		assertTrue(first.contains("B. 1994年"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The pattern only matches readings in the 119th minute, so it shows the countdown
				// has started and gone below 120 minutes.
				return timer.getText().toString().matches("119:[0-5][0-9]");
			}
		});
		JSONObject exam = latestExam(server.kept("", "exam"));
		assertEquals("", exam.getString("yh_id"));
	}

	@Test
	public void answerReachesTheServer() throws Exception {
		String yhId = login();
		ViewPager pager = startExam(0);
		final JSONObject exam = latestExam(server.kept("", "exam"));
		assertEquals(yhId, exam.getString("yh_id"));
		choose(pager, 1, "C");
		choose(pager, 2, "C");
		// Answers reach the kept exam record after the clicks return, one per chosen topic, so the
		// test waits for both before reading the value stored for topic 7301.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return exam.getJSONObject("answers").length() == 2;
			}
		});
		assertEquals("73013", exam.getJSONObject("answers").getString("7301"));
	}

	@Test
	public void groupIsCollectedAndUncollected() throws Exception {
		String yhId = login();
		View exam = startExam(0).getRootView();
		exam.findViewById(R.id.mnks_newexam_shoucang).performClick();
		waitForToast("收藏成功");
		assertEquals(View.VISIBLE, exam.findViewById(R.id.mnks_newexam_quxiaoshoucang).getVisibility());
		// The collected record names the shown group 7201 and the exam's menu 7001.
		JSONObject kept = server.kept(yhId, "topic").get(0);
		assertEquals("7201", kept.getString("group_id"));
		assertEquals("7001", kept.getString("menu_id"));

		// A second start of the same paper reads the collected state back from the server, so it
		// offers only the uncollect button.
		exam = startExam(0).getRootView();
		assertEquals(View.GONE, exam.findViewById(R.id.mnks_newexam_shoucang).getVisibility());
		exam.findViewById(R.id.mnks_newexam_quxiaoshoucang).performClick();
		waitForToast("取消收藏成功");
		assertEquals(View.VISIBLE, exam.findViewById(R.id.mnks_newexam_shoucang).getVisibility());
		assertEquals(0, server.kept(yhId, "topic").size());
	}

	@Test
	public void onlyMembersGetTheGroupsAfterTheFirstTen() throws Exception {
		String yhId = login();
		final ViewPager pager = startExam(0);
		pager.setCurrentItem(8);
		// For a member, moving to item 8 loads the next groups; for a non-member the count stays
		// at ten.
		settle();
		assertEquals(10, pager.getAdapter().getCount());
		// pushing past the last page offers membership
		pager.setCurrentItem(9, false);
		// Three 40-pixel drags to the left past the last page open the dialog offering membership;
		// its OK starts Recharge for a result.
		pager.beginFakeDrag();
		for (int i = 0; i < 3; i++) {
			pager.fakeDragBy(-40);
		}
		pager.endFakeDrag();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(textOf(dialog).contains("加入宝典会员"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		MNKS_NewExam exam = (MNKS_NewExam) pager.getContext();
		ShadowActivity.IntentForResult join = shadowOf(exam).getNextStartedActivityForResult();
		assertEquals(Recharge.class.getName(), join.intent.getComponent().getClassName());

		markPaid(yhId, "17");
		GetAuth.getAuth(yhId, "17");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_AUTH;
			}
		});
		// Returning RESULT_OK to the exam after membership is granted, plus half a second of
		// main-looper time, loads the groups up to 14 pages.
		shadowOf(exam).receiveResult(join.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitForPages(pager, 14);
		pager.setCurrentItem(13, false);
		// Item 13 holds topic 16, so at least one of the later groups holds more than one topic.
		String last = textOf(page(pager, 16));
		assertTrue(last.contains("材料：李老师每天下班后"));
		assertTrue(last.contains("16. 李老师的做法说明教师职业"));
	}

	@Test
	public void answerSheetJumpsToATopic() throws Exception {
		String yhId = login();
		final ViewPager pager = startExam(0);
		choose(pager, 1, "B");
		AdapterView<?> sheet = openAnswerSheet(pager);
		// The sheet has one cell per topic, 16 in all: topic 1, answered right, has the
		// right-answer colour, topic 2, unanswered, has the plain colour, and topic 13, at
		// position 12 beyond the loaded pages, is grey.
		assertEquals(16, sheet.getAdapter().getCount());
		assertEquals(pager.getResources().getColor(R.color.datika_right), colourOf(sheet, 0));
		assertEquals(pager.getResources().getColor(R.color.ededed), colourOf(sheet, 1));
		assertEquals(Color.GRAY, colourOf(sheet, 12));
		// Cell 4 is topic 5, alone on page 4, so the pager jumps to item 4.
		sheet.performItemClick(null, 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, pager.getCurrentItem());
		// topic 15 is in the 14th group: the server gives it to members only
		openAnswerSheet(pager).performItemClick(null, 14, 14);
		settle();
		// For a non-member, the jump to cell 14 loads nothing and the pager keeps its ten pages.
		assertEquals(10, pager.getAdapter().getCount());

		markPaid(yhId, "17");
		GetAuth.getAuth(yhId, "17");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_AUTH;
			}
		});
		final ViewPager member = startExam(0);
		openAnswerSheet(member).performItemClick(null, 14, 14);
		waitForPages(member, 14);
		settle();
		// As a member, the same jump loads up to 14 pages and lands on item 13, the 14th group,
		// which shows topic 15.
		assertEquals(13, member.getCurrentItem());
		assertTrue(textOf(page(member, 15)).contains("15. 李老师的行为主要体现了"));
	}

	@Test
	public void menusAndPapersThatFailToLoadCloseTheLoadingDialog() throws Exception {
		// With the paper list cut off, the loading dialog opened by the menu click must still
		// close; after that the menu list itself is cut off.
		cutOff("URL_MNKS_getJuanList");
		MNKS_Container container = Robolectric.buildActivity(MNKS_Container.class).setup().get();
		shadowOf(waitForList((ListView) container.findViewById(R.id.mnks_menuList))).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		waitForClosed(ShadowDialog.getLatestDialog());

		cutOff("URL_MNKS_getMenuList");
		Robolectric.buildActivity(MNKS_Container.class).setup();
		waitForClosed(ShadowDialog.getLatestDialog());
	}

	@Test
	public void examPagesThatFailToLoadCloseTheDialogAndNothingIsHandedIn() throws Exception {
		Intent paper = paperIntent(0);
		cutOff("URL_MNKS_CreateNewExam");
		MNKS_NewExam exam = Robolectric.buildActivity(MNKS_NewExam.class, paper).setup().get();
		// An exam that failed to load has nothing to hand in, so the hand-in button starts no
		// result screen.
		waitForClosed(ShadowDialog.getLatestDialog());
		exam.findViewById(R.id.mnks_newexam_jiaojuan).performClick();
		assertEquals(null, shadowOf(exam).getNextStartedActivity());
	}

	@Test
	public void failedCollectAndUncollectAreShown() throws Exception {
		login();
		ViewPager pager = startExam(0);
		pager.getRootView().findViewById(R.id.mnks_newexam_shoucang).performClick();
		waitForToast("收藏成功");
		// The collect works while the requests still reach the server; only after that are both
		// cut off.
		cutOff("URL_ZJLX_CollectZJLX", "URL_ZJLX_unCollectZJLX");
		uncollectAndCollectFail(pager);
	}

	/** With the shown group collected and the requests cut off, uncollect it, then collect the next one. */
	static void uncollectAndCollectFail(ViewPager pager) {
		View exam = pager.getRootView();
		exam.findViewById(R.id.mnks_newexam_quxiaoshoucang).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		waitForToast("取消收藏失败");
		// The failure toast alone is not enough: the loading dialog shown for the request must be
		// closed too.
		assertFalse(loading.isShowing());
		pager.setCurrentItem(1);
		exam.findViewById(R.id.mnks_newexam_shoucang).performClick();
		waitForToast("收藏失败");
		assertFalse(loading.isShowing());
	}

	@Test
	public void aJumpToALoadedPageStaysWhenMorePagesLoad() throws Exception {
		String yhId = login();
		ViewPager pager = startExam(0);
		// Membership is granted after the first ten pages are already shown, so the next load is
		// made for a member.
		becomeMember(yhId);
		jumpThenLoadMore(pager);
	}

	/** A member's jump to the loaded page 4, then a swipe to page 8, which loads the next groups. */
	static void jumpThenLoadMore(ViewPager pager) {
		openAnswerSheet(pager).performItemClick(null, 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, pager.getCurrentItem());
		// The swipe to item 8 loads groups up to 14 pages; the pager must still show item 8 once
		// they are added.
		pager.setCurrentItem(8);
		waitForPages(pager, 14);
		settle();
		assertEquals(8, pager.getCurrentItem());
	}
}
