/*
 * Exercises the chapter-practice screens, ZJLX_Container and ZJLX_Topic_Details, under Robolectric
 * with native graphics. Views are laid out and drawn into real bitmaps, so the right and wrong
 * marks are checked by pixel colour. Most tests go through open, which picks profession 17 and
 * builds the container up to its chapter list, then through practise, which taps the first section
 * and makes the window visible so the topic pager lays out its pages. The controller field holds
 * the current container so that leave can destroy it and a later open starts afresh. Tests use
 * this to check state kept on the device or on the server. Membership, login, favourites and the
 * saved position are set up and read through the AppTestCase test server.
 */
package com.calrevia.activity.zjlx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.activity.fxbj.FXBJ_Note;
import com.calrevia._ui.CheckBoxWithImage;
import com.calrevia._ui.RadioWithImage;
import com.calrevia._ui.imagezoom.ImageZoom;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.activity.sysmain.SysMain;
import com.calrevia.bean.fxbj.FXBJ_Menu;
import com.calrevia.support.AppTestCase;
import com.calrevia.utils.ApplicationGlobal;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * NATIVE graphics is what lets drawn read real pixels and lets TextView layouts return usable
 * offsets for the image tap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZJLXTest extends AppTestCase {

	/**
	 * Compared with == against ARGB_8888 pixels, so each must equal exactly a colour a mark draws;
	 * a blended edge pixel does not count.
	 */
	private static final int RIGHT = 0xFF2E7D32;
	private static final int ERROR = 0xFFD32F2F;

	/**
	 * Holds the last container built by open or by failedLoadsCloseTheLoadingDialog. leave,
	 * practise and every controller.get() use it, so it must be set before they run.
	 */
	private ActivityController<ZJLX_Container> controller;

	/**
	 * The container with its chapter list loaded, not yet shown: the list's rows are fxbj's
	 * DetaiTreeAdapter, so the window is laid out (practise) only once practice covers the list.
	 */
	private ZJLX_Container open() {
		// Profession 17 decides which chapters and sections are served; the tests look for those
		// names.
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		ApplicationGlobal.metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics(); // as SysMain sets it
		controller = Robolectric.buildActivity(ZJLX_Container.class).create().start().resume();
		final ZJLX_Container container = controller.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) container.findViewById(R.id.zjlx_expand);
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return container;
	}

	/**
	 * Clicks the first row whose FXBJ_Menu name equals the name exactly. The count is read again
	 * each pass, and a missing name fails the test.
	 */
	private void tapRow(ZJLX_Container container, String name) {
		ListView list = (ListView) container.findViewById(R.id.zjlx_expand);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((FXBJ_Menu) list.getAdapter().getItem(i)).getMenu_mc().equals(name)) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Opens the section 素质教育的内涵 from the list and shows the practice pager. */
	private ViewPager practise(final ZJLX_Container container) {
		tapRow(container, "第一节 素质教育的内涵");
		// Holds until the pager exists and has pages. Only then is the window made visible and
		// pending work settled, so the pages have positions before page() compares them.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewPager pager = (ViewPager) container.findViewById(R.id.zjlx_topic_ViewPager);
				return pager != null && pager.getAdapter().getCount() > 0;
			}
		});
		controller.visible();
		settle();
		return (ViewPager) container.findViewById(R.id.zjlx_topic_ViewPager);
	}

	private ViewPager practise() {
		return practise(open());
	}

	/**
	 * The shown page is the child whose left edge equals the scroll offset of the pager. With page
	 * width W, setCurrentItem(8, false) scrolls to 8W, and the child laid out at 8W is returned.
	 * If no child matches, the test fails.
	 */
	private static View page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no current page");
	}

	/**
	 * tv_total shows the current position over the total, such as 1/13.
	 */
	private static String total(ZJLX_Container container) {
		return ((TextView) container.findViewById(R.id.tv_total)).getText().toString();
	}

	@Test
	public void treeOpensASection() {
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		SysMain main = Robolectric.buildActivity(SysMain.class).setup().get();
		main.findViewById(R.id.sysmain_zjlx).performClick();
		assertEquals(ZJLX_Container.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ZJLX_Container container = open();
		assertEquals("章节练习", ((TextView) container.findViewById(R.id.header_name)).getText().toString());
		ListView list = (ListView) container.findViewById(R.id.zjlx_expand);
		assertEquals(4, list.getAdapter().getCount()); // the first chapter is open
		tapRow(container, "第二章 教育法律法规");
		assertEquals(5, list.getAdapter().getCount());
		// The section tapped by practise is still a row after the second chapter opens, or tapRow
		// would fail.
		ViewPager pager = practise(container);
		assertEquals("第一节 素质教育的内涵", ((TextView) container.findViewById(R.id.header_name)).getText().toString());
		// The total counts all 13 topics, even when the pager holds fewer pages, as in
		// nonMembersPractiseTheFirstPageOnly.
		assertEquals("1/13", total(container));
		String text = textOf(page(pager));
		assertTrue(text, text.contains("单项选择题题型") && text.contains("1. 素质教育的核心是"));
	}

	@Test
	public void singleChoiceMarksTheAnswerAndShowsItsExplanation() {
		View page = page(practise());
		// views walks the page depth-first, so the options of the first topic come first, in order
		// A, B, C.
		List<RadioWithImage> options = views(page, RadioWithImage.class);
		options.get(0).performClick(); // A; the right one is B
		// Answering marks the chosen wrong option with ERROR and the right one with RIGHT, leaves
		// the others unmarked, and reveals only that topic's explanation.
		assertTrue(drawn(options.get(0), ERROR));
		assertTrue(drawn(options.get(1), RIGHT));
		assertFalse(drawn(options.get(2), RIGHT) || drawn(options.get(2), ERROR));
		String text = textOf(page);
		assertTrue(text, text.contains("答案：B") && text.contains("解析：素质教育以培养学生的创新精神和实践能力为重点"));
		assertFalse(text, text.contains("解析：素质教育以提高国民素质为根本宗旨")); // the other topic of the page
	}

	@Test
	public void multipleChoiceMarksEachTickedBox() {
		ViewPager pager = practise();
		// Item 8 is the ninth page, which holds the multiple-choice group.
		pager.setCurrentItem(8, false);
		settle();
		View page = page(pager);
		assertTrue(textOf(page).contains("多项选择题题型"));
		List<CheckBoxWithImage> boxes = views(page, CheckBoxWithImage.class);
		boxes.get(3).performClick(); // D is wrong, A right
		boxes.get(0).performClick();
		assertTrue(drawn(boxes.get(3), ERROR));
		assertTrue(drawn(boxes.get(0), RIGHT));
		assertFalse(drawn(boxes.get(1), RIGHT));
		// Unticking D must clear its mark. Ticking boxes never shows the answer line, unlike
		// answering a single choice.
		boxes.get(3).performClick();
		assertFalse(drawn(boxes.get(3), ERROR));
		assertFalse(textOf(page).contains("答案："));
	}

	@Test
	public void explanationsShowAllOfThePage() {
		View page = page(practise());
		// zjlx_jx must reveal the answer and explanation of every topic on the page, including one
		// not answered.
		controller.get().findViewById(R.id.zjlx_jx).performClick();
		String text = textOf(page);
		assertTrue(text, text.contains("答案：B") && text.contains("解析：素质教育以培养学生的创新精神和实践能力为重点"));
		assertTrue(text, text.contains("答案：A") && text.contains("解析：素质教育以提高国民素质为根本宗旨"));
	}

	@Test
	public void tappingAnImageInAQuestionOpensImageZoom() {
		ViewPager pager = practise();
		// Page 1 holds a stem with an image. The loop keeps the last TextView that contains the
		// figure prompt.
		pager.setCurrentItem(1, false);
		settle();
		TextView stem = null;
		for (TextView each : views(page(pager), TextView.class)) {
			if (each.getText().toString().contains("观察下图")) {
				stem = each;
			}
		}
		Spanned text = (Spanned) stem.getText();
		ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
		assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth()); // the served picture
		Layout layout = stem.getLayout();
		// The tap point comes from the text layout: x is the horizontal position of the span start
		// plus 20 pixels, which lands inside the image, and y is the middle of its line. Both are
		// shifted by the total padding of the TextView. For example, a line from 40 to 200 with
		// top padding 8 gives y = 8 + (40 + 200) / 2 = 128, using integer division.
		int offset = text.getSpanStart(image);
		int line = layout.getLineForOffset(offset);
		float x = stem.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 20;
		float y = stem.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2;
		// A DOWN then an UP at the same point 10 ms apart make a tap. It must start ImageZoom with
		// the full image URL as path.
		stem.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		stem.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		Intent zoom = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ImageZoom.class.getName(), zoom.getComponent().getClassName());
		assertEquals(ApplicationGlobal.imgUrl + "zjlx_fig1.png", zoom.getStringExtra("path"));
	}

	@Test
	public void collectAndUncollectAGroup() throws Exception {
		practise();
		ZJLX_Container container = controller.get();
		container.findViewById(R.id.zjlx_shoucang).performClick();
		// The prompt dialog is shown through the looper, so the looper is idled before the latest
		// dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录后才可以收藏"));
		// Its OK button sends the logged-out user to Login.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(Login.class.getName(), shadowOf(container).getNextStartedActivity().getComponent().getClassName());

		// login returns the yh_id of the signed-in account, which is used to read that user's
		// favourites on the server.
		String yhId = login();
		container.findViewById(R.id.zjlx_shoucang).performClick();
		waitFor(toastIs("收藏成功"));
		// The collect and uncollect buttons swap visibility, and the server entry records group
		// 5001 under menu 17010101.
		assertEquals(View.VISIBLE, container.findViewById(R.id.zjlx_quxiaoshoucang).getVisibility());
		assertEquals(View.GONE, container.findViewById(R.id.zjlx_shoucang).getVisibility());
		assertEquals("5001", server.kept(yhId, "topic").get(0).getString("group_id"));
		assertEquals("17010101", server.kept(yhId, "topic").get(0).getString("menu_id"));

		leave();
		container = open();
		practise(container); // the server reports the favourite
		assertEquals(View.VISIBLE, container.findViewById(R.id.zjlx_quxiaoshoucang).getVisibility());
		container.findViewById(R.id.zjlx_quxiaoshoucang).performClick();
		waitFor(toastIs("取消收藏成功"));
		assertEquals(View.VISIBLE, container.findViewById(R.id.zjlx_shoucang).getVisibility());
		// Uncollecting must remove the server entry entirely, not only swap the buttons.
		assertTrue(server.kept(yhId, "topic").isEmpty());
	}

	@Test
	public void pastExamTopicsOfTheSectionAreShownAndCollected() throws Exception {
		practise();
		final ZJLX_Container container = controller.get();
		// This button opens the past-exam topics of the section in a second pager. The served data
		// gives it exactly two pages.
		container.findViewById(R.id.zjlx_zhangjiezhenti).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewPager pager = (ViewPager) container.findViewById(R.id.zjlx_overtopic_note_ViewPager);
				return pager != null && pager.getAdapter().getCount() == 2;
			}
		});
		settle();
		View page = page((ViewPager) container.findViewById(R.id.zjlx_overtopic_note_ViewPager));
		String text = textOf(page);
		assertTrue(text, text.contains("1. 素质教育的重点是培养学生的") && text.contains("解析：2013年下半年真题"));
		assertTrue(views(page, RadioWithImage.class).get(0).isChecked()); // A, the right answer

		// Collecting while logged out must show the login prompt first, as it does for practice
		// topics.
		container.findViewById(R.id.zjlx_overtopic_note_shoucang).performClick();
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录后才可以收藏"));
		String yhId = login();
		container.findViewById(R.id.zjlx_overtopic_note_shoucang).performClick();
		waitFor(toastIs("收藏成功"));
		// Past-exam favourites are kept under overtopic, apart from topic.
		assertEquals("8001", server.kept(yhId, "overtopic").get(0).getString("group_id"));
		assertEquals(View.VISIBLE, container.findViewById(R.id.zjlx_overtopic_note_quxiaoshoucang).getVisibility());

		container.findViewById(R.id.global_backLinear).performClick(); // back to practice, with its title
		settle();
		assertEquals("第一节 素质教育的内涵", ((TextView) container.findViewById(R.id.header_name)).getText().toString());
		assertTrue(container.findViewById(R.id.zjlx_topic_ViewPager).isShown());
		// A second back from practice must ask to confirm giving up the practice.
		container.findViewById(R.id.global_backLinear).performClick();
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定放弃练习"));
	}

	@Test
	public void aPaidMemberLoadsTheNextPage() throws Exception {
		// member must run before practise so that authType is already LOGIN_AUTH when the pager
		// fills.
		member();
		ViewPager pager = practise();
		// A member also starts with 10 pages. Reaching item 8 makes the container load the rest,
		// for 13 in all.
		assertEquals(10, pager.getAdapter().getCount());
		pager.setCurrentItem(8, false);
		waitFor(pagesAre(pager, 13));
		pager.setCurrentItem(12, false);
		settle();
		assertEquals("13/13", total(controller.get()));
		assertTrue(textOf(page(pager)).contains("材料：某幼儿园为迎接检查"));
	}

	@Test
	public void practiceResumesAtTheSavedGroup() throws Exception {
		// The position is checked three ways: on the server after leave, on the device at the next
		// practise, and from the server once the device value is set to 0.
		String yhId = member();
		ViewPager pager = practise();
		pager.setCurrentItem(8, false);
		waitFor(pagesAre(pager, 13));
		pager.setCurrentItem(10, false);
		// Leaving saves the position, and positionIs holds until exactly one server entry has
		// index 10.
		leave();
		waitFor(positionIs(yhId, 10));

		pager = practise(); // from the position kept on the device
		assertEquals("11/13", total(controller.get()));
		assertTrue(textOf(page(pager)).contains("下列属于应试教育表现的有"));
		leave();

		SharedPrenfenceUtil sp = new SharedPrenfenceUtil(RuntimeEnvironment.getApplication());
		sp.putIntValue("17_31_17010101", 0); // another device: the position comes from the server
		sp.commit();
		practise();
		assertEquals("11/13", total(controller.get()));
	}

	@Test
	public void notesOfTheSectionOpenAndBackReturnsToPractice() {
		practise();
		ZJLX_Container container = controller.get();
		// zjlx_lookNote puts FXBJ_Note into content_frame, and back must restore the practice
		// title and pager.
		container.findViewById(R.id.zjlx_lookNote).performClick();
		settle();
		assertTrue(container.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FXBJ_Note);
		assertTrue(textOf(container.findViewById(R.id.content_frame)).contains("素质教育的提出"));
		container.findViewById(R.id.global_backLinear).performClick();
		settle();
		assertEquals("第一节 素质教育的内涵", ((TextView) container.findViewById(R.id.header_name)).getText().toString());
		assertTrue(container.findViewById(R.id.zjlx_topic_ViewPager).isShown());
	}

	@Test
	public void nonMembersPractiseTheFirstPageOnly() throws Exception {
		ViewPager pager = practise();
		// Item 9 is the last of the 10 pages a non-member gets, and reaching it shows no dialog
		// yet.
		pager.setCurrentItem(9, false);
		settle();
		assertEquals(10, pager.getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Only dragging past the last page asks a logged-out user to log in.
		dragPastTheEnd(pager);
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未登录，登录后继续操作"));
		leave();

		// a member's position beyond the first page does not open more to a non-member
		login();
		SharedPrenfenceUtil sp = new SharedPrenfenceUtil(RuntimeEnvironment.getApplication());
		// A saved position of 15 lies past the first page. The pager still holds 10 pages and
		// shows 10/13, so the position is held to the last page allowed.
		sp.putIntValue("17_31_17010101", 15);
		sp.commit();
		pager = practise();
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals("10/13", total(controller.get()));
		dragPastTheEnd(pager);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// A logged-in non-member is offered membership instead, and its OK button opens Recharge
		// for profession 17.
		assertTrue(textOf(dialog).contains("加入宝典会员"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		Intent join = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Recharge.class.getName(), join.getComponent().getClassName());
		assertEquals("17", join.getStringExtra("professionID"));
	}

	@Test
	public void failedLoadsCloseTheLoadingDialog() throws Exception {
		// Three loads are cut in turn, each from a fresh container, and each cut is undone with
		// restoreUrls before the next.
		cutOff("URL_ZJLX_getChapter");
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		// The container is built directly rather than through open, because open waits for a
		// chapter list that never arrives here.
		controller = Robolectric.buildActivity(ZJLX_Container.class).create().start().resume();
		waitFor(loadingClosed());
		leave();
		restoreUrls();

		cutOff("URL_ZJLX_TopicList");
		ZJLX_Container container = open();
		tapRow(container, "第一节 素质教育的内涵");
		waitFor(loadingClosed());
		// A failed topic list must show zjlx_noTopicAlert as well as close the loading dialog.
		assertEquals(View.VISIBLE, container.findViewById(R.id.zjlx_noTopicAlert).getVisibility());
		leave();
		restoreUrls();

		cutOff("URL_ZJLX_overTopic");
		practise();
		controller.get().findViewById(R.id.zjlx_zhangjiezhenti).performClick();
		waitFor(loadingClosed());
	}

	@Test
	public void failedCollectAndUncollectCloseTheDialogAndSaySo() throws Exception {
		ViewPager pager = practise();
		ZJLX_Container container = controller.get();
		login();
		container.findViewById(R.id.zjlx_shoucang).performClick();
		waitFor(toastIs("收藏成功"));
		// Cut only after a successful collect, so the uncollect button is showing and its request
		// fails. Page 1 then offers a new collect, which fails too.
		cutOff("URL_ZJLX_CollectZJLX", "URL_ZJLX_unCollectZJLX");
		container.findViewById(R.id.zjlx_quxiaoshoucang).performClick();
		waitFor(toastIs("取消收藏失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		pager.setCurrentItem(1, false);
		settle();
		container.findViewById(R.id.zjlx_shoucang).performClick();
		waitFor(toastIs("收藏失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedCollectAndUncollectOfPastExamTopicsCloseTheDialogAndSaySo() throws Exception {
		practise();
		final ZJLX_Container container = controller.get();
		login();
		container.findViewById(R.id.zjlx_zhangjiezhenti).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewPager pager = (ViewPager) container.findViewById(R.id.zjlx_overtopic_note_ViewPager);
				return pager != null && pager.getAdapter().getCount() == 2;
			}
		});
		container.findViewById(R.id.zjlx_overtopic_note_shoucang).performClick();
		waitFor(toastIs("收藏成功"));
		// The same order as above, but the cut URLs are the past-exam collect and uncollect.
		cutOff("URL_ZTZC_CollectLNZT", "URL_ZTZC_unCollectLNZT");
		container.findViewById(R.id.zjlx_overtopic_note_quxiaoshoucang).performClick();
		waitFor(toastIs("取消收藏失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		((ViewPager) container.findViewById(R.id.zjlx_overtopic_note_ViewPager)).setCurrentItem(1, false);
		settle();
		container.findViewById(R.id.zjlx_overtopic_note_shoucang).performClick();
		waitFor(toastIs("收藏失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aMultipleChoiceAnswerIsMatchedByWholeOptionIds() {
		// A hand-built topic whose right answer id is 12, with options 1 and 12. Matching by
		// substring would also take option 1, since 12 contains 1, and the answer would read A and
		// B. Whole ids give B alone, followed by a newline.
		TopicBean topic = new TopicBean();
		topic.setTM_TG("下列说法正确的是（　）。");
		topic.setTM_SNXH("1");
		topic.setTM_JX("");
		topic.setTM_LSDA("");
		topic.setTM_RIGHT_XXID("12");
		List<OptionsBean> options = new ArrayList<OptionsBean>();
		for (String id : new String[] { "1", "12" }) {
			OptionsBean option = new OptionsBean();
			option.setXX_ID(id);
			option.setXX_BZ(id.equals("1") ? "A" : "B");
			option.setXX_NR("选项" + id);
			options.add(option);
		}
		topic.setOptionsList(options);
		TopicGroupBean group = new TopicGroupBean();
		group.setTopicType("多项选择题");
		group.setGroupMS("");
		List<TopicBean> topics = new ArrayList<TopicBean>();
		topics.add(topic);
		group.setTopicList(topics);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZJLX_Topic_Details.class).putExtra("topic", group);
		ZJLX_Topic_Details details = Robolectric.buildActivity(ZJLX_Topic_Details.class, intent).setup().get();
		// showJX is called directly, so the answer is shown without any option being clicked.
		details.showJX();
		String text = textOf(details.getWindow().getDecorView());
		assertTrue(text, text.contains("答案：B\n"));
	}

	/**
	 * True only once the latest dialog is a LoadingDialog that has been dismissed. Any other
	 * dialog shown later makes it false.
	 */
	private static Callable<Boolean> loadingClosed() {
		return new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing();
			}
		};
	}

	/** Leaves 章节练习; the next practise() opens it anew. */
	private void leave() {
		// Runs the rest of the lifecycle up to destroy, then settle lets work posted during
		// teardown run, such as saving the position read by positionIs.
		controller.pause().stop().destroy();
		settle();
	}

	/**
	 * Makes a fresh account a paid member of profession 17: it finds the account's yh_id on the
	 * server, records a paid order, logs in and holds until authType is LOGIN_AUTH. If no user
	 * matches, yhId stays null and is passed on as null.
	 */
	private String member() throws Exception {
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		String account = newAccount();
		String yhId = null;
		for (JSONObject user : server.users.values()) {
			if (user.getString("account").equals(account)) {
				yhId = user.getString("yh_id");
			}
		}
		markPaid(yhId, "17");
		login(account);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_AUTH;
			}
		});
		return yhId;
	}

	/**
	 * Four fake drags of -60 pixels move the content 240 pixels toward the next page, beyond the
	 * last one.
	 */
	private static void dragPastTheEnd(ViewPager pager) {
		pager.beginFakeDrag();
		for (int i = 0; i < 4; i++) {
			pager.fakeDragBy(-60);
		}
		pager.endFakeDrag();
		settle();
	}

	/**
	 * Compared with equals on the latest toast, so the whole text must match.
	 */
	private static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(latestToast());
			}
		};
	}

	private static Callable<Boolean> pagesAre(final ViewPager pager, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() == count;
			}
		};
	}

	/**
	 * True only when the server keeps exactly one position entry for the user and its index
	 * matches; a second entry makes it false.
	 */
	private Callable<Boolean> positionIs(final String yhId, final int index) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				List<JSONObject> kept = server.kept(yhId, "position");
				return kept.size() == 1 && kept.get(0).getInt("index") == index;
			}
		};
	}

	/**
	 * Depth-first, parent before children, in child order. The root itself is included when it
	 * matches.
	 */
	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Whether the view, drawn, shows a pixel of the colour (the right and wrong marks). */
	private static boolean drawn(View view, int colour) {
		// Draws into a bitmap the size of the view, so the view must be laid out; createBitmap
		// throws for a width or height of 0. The scan stops at the first exact match.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int pixel : pixels) {
			if (pixel == colour) {
				return true;
			}
		}
		return false;
	}
}
