/*
 * Drives the note tree and note pages through Robolectric against the backend replacement in
 * server, with profession 17 chosen before each test. open waits for the chapter tree. openSection
 * taps row 1 to expand the first chapter and row 2 to open its first section. notes waits until
 * the note pager holds an exact page count and returns the FXBJ_Note fragment in content_frame.
 * Clicks go through click, which idles the main looper so their follow-up work runs. Server
 * replies arrive later, so results are awaited with waitFor, waitForToast or settle.
 */
package com.calrevia.activity.fxbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.bean.fxbj.FXBJ_CustomNote;
import com.calrevia.bean.fxbj.FXBJ_Note_Bean;
import com.calrevia.support.AppTestCase;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FXBJTest extends AppTestCase {

	/**
	 * Title of the first section under 第一章; the header and the kept favourite's name must both
	 * equal it.
	 */
	private static final String SECTION = "第一节 素质教育的内涵";

	@Before
	public void chooseKindergarten() {
		chooseProfession("17", "幼儿园教师资格（综合素质）");
	}

	private FXBJ_Container open() {
		final FXBJ_Container container = Robolectric.buildActivity(FXBJ_Container.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tree(container).getAdapter() != null;
			}
		});
		return container;
	}

	private static ListView tree(FXBJ_Container container) {
		return (ListView) container.findViewById(R.id.fxbj_expand);
	}

	/** The tree's rows as the adapter draws them. */
	private static String rows(ListView tree) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			// Each row is drawn afresh through getView, trimmed and joined with |, giving strings
			// such as 职业理念|第一章 教育观.
			text.append(i == 0 ? "" : "|").append(textOf(tree.getAdapter().getView(i, null, tree)).trim());
		}
		return text.toString();
	}

	/** Opens 第一章, then its first section, and waits for the notes of the first page. */
	private FXBJ_Note openSection(FXBJ_Container container) {
		// Row indexes follow the tree's state: row 1 is 第一章 while only the first module is open,
		// and once it expands, row 2 is its first section, whose first load holds 10 notes.
		shadowOf(tree(container)).performItemClick(1);
		shadowOf(tree(container)).performItemClick(2);
		return notes(container, 10);
	}

	private FXBJ_Note notes(final FXBJ_Container container, final int count) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewPager pager = pager(container);
				// The pager exists only after a section opens, so it may be null while the tree
				// shows; matching the exact count also waits out later page loads.
				return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == count;
			}
		});
		return (FXBJ_Note) container.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static ViewPager pager(FXBJ_Container container) {
		return (ViewPager) container.findViewById(R.id.fxbj_note_ViewPager);
	}

	private static View page(FXBJ_Note note) {
		// The current page's view, taken from the fragment's own list at the pager's current
		// index.
		return note.viewList.get(((ViewPager) note.getView().findViewById(R.id.fxbj_note_ViewPager)).getCurrentItem());
	}

	private static String header(FXBJ_Container container) {
		return ((TextView) container.findViewById(R.id.header_name)).getText().toString();
	}

	private static void click(FXBJ_Container container, int id) {
		container.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(latestToast());
			}
		});
	}

	/** Drags the pager on past its last page, as a finger does. */
	private static View dragPastTheEnd(ViewPager pager) {
		// Three drags of -40 pixels push 120 pixels leftward from the last page, which the pager
		// cannot follow. The window of the latest alert dialog is then returned so its text and
		// buttons can be read.
		pager.beginFakeDrag();
		for (int i = 0; i < 3; i++) {
			pager.fakeDragBy(-40);
		}
		pager.endFakeDrag();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
	}

	@Test
	public void treeExpandsAChapterAndASectionPagesThroughItsNotes() {
		FXBJ_Container container = open();
		ListView tree = tree(container);
		// the first module opens by itself
		assertEquals("职业理念|第一章 教育观|第二章 儿童观|教育法律法规", rows(tree));
		// Tapping 第一章 inserts its two sections below it.
		shadowOf(tree).performItemClick(1);
		assertEquals("职业理念|第一章 教育观|" + SECTION + "|第二节 素质教育的实施|第二章 儿童观|教育法律法规",
				rows(tree));
		shadowOf(tree).performItemClick(2);
		FXBJ_Note note = notes(container, 10);
		assertEquals(SECTION, header(container));
		assertTrue(textOf(page(note)).contains("素质教育的提出"));

		// The next and previous buttons move the pager one page each, checked by index and by page
		// text.
		click(container, R.id.fxbj_note_next);
		assertEquals(1, pager(container).getCurrentItem());
		assertTrue(textOf(page(note)).contains("素质教育的含义"));
		click(container, R.id.fxbj_note_last);
		assertEquals(0, pager(container).getCurrentItem());

		// Going back leaves the notes for the tree and restores the list header.
		click(container, R.id.global_backLinear);
		assertEquals("复习笔记", header(container));
		assertTrue(tree(container).isShown());
	}

	@Test
	public void collectingAsksToLogInFirstThenCollectsAndUncollects() throws Exception {
		FXBJ_Container container = open();
		FXBJ_Note note = openSection(container);
		click(container, R.id.fxbj_note_shoucang);
		// The prompt lives in the note fragment's child manager under the tag upgrade, not in the
		// activity's manager.
		DialogFragment dialog = (DialogFragment) note.getChildFragmentManager().findFragmentByTag("upgrade");
		assertTrue(textOf(dialog.getView()).contains("登录后才可以收藏"));
		dialog.getView().findViewById(R.id.dialog_ok).performClick();
		// The tap only starts Login; the test then logs in through the helper rather than through
		// that screen.
		assertEquals(Login.class.getName(), shadowOf(container).getNextStartedActivity().getComponent().getClassName());

		String yhId = login();
		// Same button, now logged in: the collect goes through and the two buttons swap.
		click(container, R.id.fxbj_note_shoucang);
		waitForToast("收藏成功");
		assertEquals(View.VISIBLE, container.findViewById(R.id.fxbj_note_quxiaoshoucang).getVisibility());
		List<JSONObject> kept = server.kept(yhId, "note");
		assertEquals(1, kept.size());
		assertEquals("素质教育的提出", kept.get(0).getString("bj_bt"));
		assertEquals(SECTION, kept.get(0).getString("name"));

		click(container, R.id.fxbj_note_quxiaoshoucang);
		waitForToast("取消收藏成功");
		assertEquals(View.VISIBLE, container.findViewById(R.id.fxbj_note_shoucang).getVisibility());
		// The same list object is checked again, so the test expects server.kept to return the
		// live list that the uncollect empties.
		assertEquals(0, kept.size());
	}

	@Test
	public void ownNoteIsWrittenThenUpdatedAndShownAgain() throws Exception {
		String yhId = login();
		FXBJ_Container container = open();
		FXBJ_Note note = openSection(container);
		EditText mine = (EditText) page(note).findViewById(R.id.fxbj_customNote);
		// The own-note field stays read-only until 编辑 is tapped, and again after a save.
		assertFalse(mine.isEnabled());
		click(container, R.id.fxbj_note_edit);
		assertTrue(mine.isEnabled());
		// Robolectric's activities report no focus of their own; on a device 编辑 leaves the field focused
		shadowOf((Activity) note.manager.getActivity("0")).setCurrentFocus(mine);
		mine.setText("记住两个重点");
		// The page had no own note, so this save adds one, as its toast shows; the second save on
		// the page takes the update path.
		click(container, R.id.fxbj_note_save);
		waitForToast("新增自定义笔记成功");
		assertFalse(mine.isEnabled());

		click(container, R.id.fxbj_note_edit);
		mine.setText("记住两个重点一个核心");
		click(container, R.id.fxbj_note_save);
		waitForToast("更新自定义笔记成功");
		List<JSONObject> own = server.kept(yhId, "noteCustom");
		// Only one stored own note after an add and an update: the update replaced the text rather
		// than adding a record.
		assertEquals(1, own.size());
		assertEquals("记住两个重点一个核心", own.get(0).getString("zdybj_nr"));

		// A fresh container and section still show the updated text, so it came back from the
		// server.
		FXBJ_Note again = openSection(open());
		assertEquals("记住两个重点一个核心",
				((EditText) page(again).findViewById(R.id.fxbj_customNote)).getText().toString());
	}

	@Test
	public void paidMemberLoadsTheNextPageNearTheEnd() throws Exception {
		String account = newAccount();
		// Finds the new account's user record by account name and marks it paid for profession 17.
		for (JSONObject user : server.users.values()) {
			if (user.getString("account").equals(account)) {
				markPaid(user.getString("yh_id"), "17");
			}
		}
		login(account);
		// Waits for the asynchronous authorisation before the notes open, so their paging sees the
		// paid state.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_AUTH;
			}
		});
		FXBJ_Container container = open();
		FXBJ_Note note = openSection(container);
		// Index 7 is not close enough to the end: after settling there are still 10 pages.
		pager(container).setCurrentItem(7);
		settle();
		assertEquals(10, note.viewList.size());
		// Index 8, two before the end of 10, triggers the next page load, which brings the count
		// to 13, with 小结 on index 12.
		pager(container).setCurrentItem(8);
		notes(container, 13);
		assertTrue(textOf(note.viewList.get(12)).contains("小结"));
	}

	@Test
	public void pastTheLastFreePageAStrangerIsAskedToLogInAndAUserToJoin() throws Exception {
		FXBJ_Container container = open();
		FXBJ_Note note = openSection(container);
		// Jumps to the last of the 10 free pages without animation.
		pager(container).setCurrentItem(9, false);
		settle();
		// Someone not logged in who drags past the end is asked to log in, and OK starts Login.
		View dialog = dragPastTheEnd(pager(container));
		assertTrue(textOf(dialog).contains("您还未登录，登录后继续操作"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertEquals(Login.class.getName(), shadowOf(container).getNextStartedActivity().getComponent().getClassName());

		login();
		settle();
		assertEquals(10, note.viewList.size());
		dialog = dragPastTheEnd(pager(container));
		// A logged-in user who has not paid is offered membership instead, OK opens Recharge for
		// profession 17, and neither prompt adds pages.
		assertTrue(textOf(dialog).contains("加入宝典会员，高效复习，无忧通关！"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		Intent join = shadowOf(container).getNextStartedActivity();
		assertEquals(Recharge.class.getName(), join.getComponent().getClassName());
		assertEquals("17", join.getStringExtra("professionID"));
		assertEquals(10, note.viewList.size());
	}

	@Test
	public void editNoteStartedWithANoteSavesIt() throws Exception {
		String yhId = login();
		FXBJ_Note_Bean bean = new FXBJ_Note_Bean();
		bean.setBJ_ID("5002");
		bean.setBJ_BT("素质教育的含义");
		bean.setBJ_NR("以全面提高全体学生的基本素质为根本目的");
		FXBJ_CustomNote custom = new FXBJ_CustomNote();
		// With an id of -1 the first save is an add, and with empty own text the editor shows the
		// note's body instead.
		custom.setZDYBJ_ID("-1");
		custom.setZDYBJ_NR("");
		bean.setCustomNote(custom);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FXBJ_EditNote.class).putExtra("note", bean);
		FXBJ_EditNote edit = Robolectric.buildActivity(FXBJ_EditNote.class, intent).setup().get();
		assertEquals("我的笔记", ((TextView) edit.findViewById(R.id.header_name)).getText().toString());
		EditText text = (EditText) edit.findViewById(R.id.fxbj_editnote_nr);
		assertEquals("以全面提高全体学生的基本素质为根本目的", text.getText().toString());

		text.setText("根本目的：提高全体学生的基本素质");
		// The first save adds the own note for note 5002; the second save on the same screen takes
		// the update path.
		edit.findViewById(R.id.fxbj_editnote_saveBtn).performClick();
		waitForToast("新增自定义笔记成功");
		assertEquals("5002", server.kept(yhId, "noteCustom").get(0).getString("bj_id"));

		text.setText("根本目的：全面提高全体学生的基本素质");
		edit.findViewById(R.id.fxbj_editnote_saveBtn).performClick();
		waitForToast("更新自定义笔记成功");
		// The update closes the editor: it finishes with result code 11 and returns the bean with
		// the new own text in the note extra.
		assertTrue(edit.isFinishing());
		assertEquals(11, shadowOf(edit).getResultCode());
		FXBJ_Note_Bean saved = (FXBJ_Note_Bean) shadowOf(edit).getResultIntent().getSerializableExtra("note");
		assertEquals("根本目的：全面提高全体学生的基本素质", saved.getCustomNote().getZDYBJ_NR());
		assertEquals("根本目的：全面提高全体学生的基本素质",
				server.kept(yhId, "noteCustom").get(0).getString("zdybj_nr"));
	}

	@Test
	public void failedLoadsCloseTheLoadingDialog() throws Exception {
		// Cuts the chapter request, so the tree's loading dialog has to close on the failure path.
		cutOff("URL_FXBJ_getChapter");
		Robolectric.buildActivity(FXBJ_Container.class).setup();
		waitFor(loadingClosed());
		// Restores the request urls before the second case, so only the note list fails.
		restoreUrls();

		cutOff("URL_FXBJ_NoteList");
		FXBJ_Container container = open();
		// Same taps as openSection, but no page count is awaited because the note list request
		// fails.
		shadowOf(tree(container)).performItemClick(1);
		shadowOf(tree(container)).performItemClick(2);
		waitFor(loadingClosed());
	}

	@Test
	public void failedCollectAndUncollectCloseTheDialogAndSaySo() throws Exception {
		login();
		FXBJ_Container container = open();
		openSection(container);
		click(container, R.id.fxbj_note_shoucang);
		waitForToast("收藏成功");
		// Collecting has already worked once; now both favourite requests fail.
		cutOff("URL_FXBJ_CollectNote", "URL_FXBJ_unCollectNote");
		click(container, R.id.fxbj_note_quxiaoshoucang);
		waitForToast("取消收藏失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Moves to the next note, which is not collected, so the collect request is the one that
		// fails.
		click(container, R.id.fxbj_note_next);
		click(container, R.id.fxbj_note_shoucang);
		waitForToast("收藏失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedSavesOfTheOwnNoteCloseTheDialogAndSaySo() throws Exception {
		login();
		FXBJ_Container container = open();
		FXBJ_Note note = openSection(container);
		EditText mine = (EditText) page(note).findViewById(R.id.fxbj_customNote);
		click(container, R.id.fxbj_note_edit);
		shadowOf((Activity) note.manager.getActivity("0")).setCurrentFocus(mine);
		mine.setText("记住两个重点");
		click(container, R.id.fxbj_note_save);
		waitForToast("新增自定义笔记成功");
		// Once the first own note exists, both save requests are cut, so the update fails.
		cutOff("URL_FXBJ_addCustomNote", "URL_FXBJ_updateCustomNote");
		click(container, R.id.fxbj_note_edit);
		mine.setText("记住两个重点一个核心");
		click(container, R.id.fxbj_note_save);
		waitForToast("自定义笔记失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Clears the toasts so the next wait needs a new failure toast, not the one still latest
		// from the update.
		ShadowToast.reset();
		click(container, R.id.fxbj_note_next);
		mine = (EditText) page(note).findViewById(R.id.fxbj_customNote);
		click(container, R.id.fxbj_note_edit);
		// Page 1's activity is the one given focus, matching the new current page.
		shadowOf((Activity) note.manager.getActivity("1")).setCurrentFocus(mine);
		mine.setText("素质教育的含义");
		click(container, R.id.fxbj_note_save);
		waitForToast("自定义笔记失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		for (String id : new String[] { "-1", "1" }) { // 我的笔记: a new note, then an update
			FXBJ_Note_Bean bean = new FXBJ_Note_Bean();
			bean.setBJ_ID("5002");
			bean.setBJ_BT("素质教育的含义");
			bean.setBJ_NR("以全面提高全体学生的基本素质为根本目的");
			FXBJ_CustomNote custom = new FXBJ_CustomNote();
			custom.setZDYBJ_ID(id);
			custom.setZDYBJ_NR("");
			bean.setCustomNote(custom);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FXBJ_EditNote.class).putExtra("note", bean);
			FXBJ_EditNote edit = Robolectric.buildActivity(FXBJ_EditNote.class, intent).setup().get();
			// Reset after the editor opens, so only the save's toast can end the wait.
			ShadowToast.reset();
			edit.findViewById(R.id.fxbj_editnote_saveBtn).performClick();
			waitForToast("自定义笔记失败");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	private static Callable<Boolean> loadingClosed() {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Both are needed: no dialog, or one of another type, fails instanceof, and a
				// LoadingDialog still showing keeps the wait going.
				return ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing();
			}
		};
	}
}
