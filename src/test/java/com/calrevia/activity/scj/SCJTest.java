/*
 * Robolectric tests of the favourites screens: kept topics, notes, strategies, the error book,
 * their paged detail screens and the note editor. A test usually logs in, which sets yhId, and
 * seeds the test server with send, which runs the app's own AsyncHttpPost on the test thread. It
 * then opens SCJ_Container on a tab found by its tag and waits for that tab's list adapter. From
 * there, openRow starts the activity a row leads to, and openPage shows a page in its pager.
 * Failure tests cut URLs off with cutOff and check the toast and that the loading dialog has
 * closed, through failsWith.
 */
package com.calrevia.activity.scj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.scj.bean.SCJ_NoteBean;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.activity.sysmain.SysMain;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.support.AppTestCase;
import com.calrevia.utils.RequestParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SCJTest extends AppTestCase {

	/**
	 * Set by login in each test that needs it; keepTopic and keepOverTopic send it, so they must
	 * run after login.
	 */
	private String yhId;

	@Before
	public void chooseKindergarten() throws Exception {
		chooseProfession("17", "幼儿园教师资格（综合素质）");
	}

	/** Sends a request as the app does, on this thread; the reply. */
	private static JSONObject send(String url, String... fields) throws Exception {
		// The fields are name and value pairs in turn, so ("a", "1", "b", "2") gives two
		// parameters. An odd count fails at fields[i + 1].
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		for (int i = 0; i < fields.length; i += 2) {
			list.add(new RequestParameter(fields[i], fields[i + 1]));
		}
		// The one-element array lets the callback hand back the reply. The reply is read as soon
		// as run() returns, so this relies on the callback having been called within run().
		final String[] reply = new String[1];
		new AsyncHttpPost(url, list, new RequestResultCallback() {
			public void onSuccess(String result) {
				reply[0] = result;
			}

			public void onFail(Exception e) {
				// Rethrown so a failed seed request fails the test at once instead of leaving the
				// reply null.
				throw new RuntimeException(e);
			}
		}).run();
		return new JSONObject(reply[0]);
	}

	private void keepTopic(String groupId) throws Exception {
		send(InterfaceUrl.URL_ZJLX_CollectZJLX, "storageTopic.TOPICGROUP_ID", groupId, "storageTopic.YH_ID", yhId,
				"storageTopic.ZY_ID", "17");
	}

	private void keepOverTopic(String groupId) throws Exception {
		send(InterfaceUrl.URL_ZTZC_CollectLNZT, "storageOverTopic.OVERTOPICGROUP_ID", groupId,
				"storageOverTopic.YH_ID", yhId, "storageOverTopic.ZY_ID", "17");
	}

	/** The favourites screen on the tab with the tag, once the tab's list is loaded. */
	private SCJ_Container open(String tag, final int listId) {
		// The tab is selected by clicking the view carrying its tag. Its list is filled later by a
		// request, so the wait lasts until the list has an adapter.
		final SCJ_Container container = Robolectric.buildActivity(SCJ_Container.class).setup().get();
		container.getWindow().getDecorView().findViewWithTag(tag).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View list = container.findViewById(listId);
				// The error book is an ExpandableListView, whose adapter is read through
				// getExpandableListAdapter. The other tabs use a plain ListView.
				return list != null && (list instanceof ExpandableListView
						? ((ExpandableListView) list).getExpandableListAdapter() != null
						: ((ListView) list).getAdapter() != null);
			}
		});
		return container;
	}

	private static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is drawn with a null convertView; its text is trimmed, its newlines become
			// spaces, and rows are joined by "|". For example, two groups read "第一节 素质教育的内涵
			// 12题|综合素质全真模拟 2题".
			text.append(i == 0 ? "" : "|").append(textOf(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' '));
		}
		return text.toString();
	}

	/** The activity the click on row i of the list starts, started. */
	private static <T extends Activity> T openRow(Activity from, ListView list, int i, Class<T> type) {
		shadowOf(list).performItemClick(i);
		// The row's click must start an activity of the given type. It is then built from that
		// intent so the row's extras reach it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Taps row i of the container's list and gives the page the pager then shows. */
	private static View openPage(FragmentActivity container, int listId, int i) {
		shadowOf((ListView) container.findViewById(listId)).performItemClick(i);
		// Idling the main looper lets the fragment and pager changes caused by the click take
		// effect before the current item is checked.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) container.findViewById(R.id.scj_topic_ViewPager);
		assertEquals(i, pager.getCurrentItem());
		Object details = container.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The details fragment in content_frame is one of three types, each with its own viewList.
		// Any other fragment fails at the last cast.
		List<View> pages = details instanceof SCJ_TopicDetails ? ((SCJ_TopicDetails) details).viewList
				: details instanceof SCJ_ErrorTopicDetails ? ((SCJ_ErrorTopicDetails) details).viewList
						: ((SCJ_MyNoteDetails) details).viewList;
		return pages.get(i);
	}

	/** The error book's paper at the position (groups and papers counted together), opened. */
	private static SCJ_ErrorTopicContainer openPaper(SCJ_Container container, int position) {
		((ExpandableListView) container.findViewById(R.id.scj_error_topic_listview)).performItemClick(null, position, 0);
		return Robolectric.buildActivity(SCJ_ErrorTopicContainer.class, shadowOf(container).getNextStartedActivity())
				.setup().get();
	}

	private static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the newest toast has exactly this text.
				return text.equals(latestToast());
			}
		});
	}

	/** The first group of the tab opened, on its first page. */
	private <T extends FragmentActivity> T openFirstPage(String tag, int listId, Class<T> type, int rowsId) {
		// Opens the tab, taps its first row and shows the first page of the pager that row starts.
		SCJ_Container container = open(tag, listId);
		T pager = openRow(container, (ListView) container.findViewById(listId), 0, type);
		openPage(pager, rowsId, 0);
		return pager;
	}

	/** Waits for the failure toast; the loading dialog is closed by then. */
	private static void failsWith(String text) {
		waitForToast(text);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clearing the toasts makes the next failsWith wait for a new toast instead of matching
		// this one again.
		ShadowToast.reset();
	}

	@Test
	public void guestIsAskedToLogInFirst() throws Exception {
		// No login here: the favourites button shows the dialog fragment tagged "upgrade", and its
		// OK starts Login.
		final SysMain main = Robolectric.buildActivity(SysMain.class).setup().get();
		main.findViewById(R.id.sysmain_scj).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade");
		assertTrue(textOf(dialog.getView()).contains("在您登录前是无法查看的"));
		dialog.getView().findViewById(R.id.dialog_ok).performClick();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myTopicsListsTheGroupsAndATappedRowOpensThatTopicToUncollect() throws Exception {
		yhId = login();
		// Twelve groups, 5001 to 5012, land in one row of 12. Groups 7201 (sent with menu 7001)
		// and 7202 make the mock-exam row of 2, and 8001 makes the past-paper row of 1.
		for (int i = 1; i <= 12; i++) {
			keepTopic(String.valueOf(5000 + i));
		}
		// a mock exam's group as its exam keeps it, and as the favourites' own page does (no menu)
		send(InterfaceUrl.URL_ZJLX_CollectZJLX, "storageTopic.MENU_ID", "7001", "storageTopic.TOPICGROUP_ID", "7201",
				"storageTopic.YH_ID", yhId, "storageTopic.ZY_ID", "17");
		keepTopic("7202");
		keepOverTopic("8001");
		SCJ_Container container = open("myTopic", R.id.scj_mytopic_listview);
		ListView groups = (ListView) container.findViewById(R.id.scj_mytopic_listview);
		assertEquals("第一节 素质教育的内涵 12题|综合素质全真模拟 2题|历年真题 1题", rows(groups));

		SCJ_MyTopicContainer topics = openRow(container, groups, 0, SCJ_MyTopicContainer.class);
		assertEquals("第一节 素质教育的内涵", ((TextView) topics.findViewById(R.id.header_name)).getText().toString());
		// the eleventh row lies past the pager's first ten pages
		View page = openPage(topics, R.id.scj_mytopic_topic_listview, 11);
		assertTrue(textOf(page).contains("请从素质教育观的角度"));
		topics.findViewById(R.id.scj_quxiaoshoucang).performClick();
		waitForToast("取消收藏成功");
		assertEquals(View.VISIBLE, topics.findViewById(R.id.scj_shoucang).getVisibility());
		assertEquals(13, server.kept(yhId, "topic").size());
		assertTrue(!server.kept(yhId, "topic").toString().contains("\"group_id\":\"5012\""));
	}

	@Test
	public void pastPaperFavouritesOfEveryBankShowUnderTheirOwnGroup() throws Exception {
		yhId = login();
		// Both past-paper groups show under the one past-paper row. Uncollecting page 1 leaves
		// 8001, so page 1 is 6102.
		keepOverTopic("8001");
		keepOverTopic("6102");
		SCJ_Container container = open("myTopic", R.id.scj_mytopic_listview);
		ListView groups = (ListView) container.findViewById(R.id.scj_mytopic_listview);
		assertEquals("历年真题 2题", rows(groups));
		SCJ_MyTopicContainer topics = openRow(container, groups, 0, SCJ_MyTopicContainer.class);
		View page = openPage(topics, R.id.scj_mytopic_topic_listview, 1);
		assertTrue(textOf(page).contains("下列属于教师权利的是"));
		topics.findViewById(R.id.scj_quxiaoshoucang).performClick();
		waitForToast("取消收藏成功");
		assertEquals("8001", server.kept(yhId, "overtopic").get(0).getString("group_id"));
		assertEquals(1, server.kept(yhId, "overtopic").size());
	}

	@Test
	public void anEmptyGroupIsNotOpened() throws Exception {
		yhId = login();
		SCJ_Container container = open("myTopic", R.id.scj_mytopic_listview);
		ListView groups = (ListView) container.findViewById(R.id.scj_mytopic_listview);
		// With nothing kept, the past-paper row still shows with 0. Tapping it gives a toast and
		// starts nothing.
		assertEquals("历年真题 0题", rows(groups));
		shadowOf(groups).performItemClick(0);
		assertEquals("当前收藏历年真题为0，请前去收藏", latestToast());
		assertEquals(null, shadowOf(container).getNextStartedActivity());
	}

	@Test
	public void myNotesOpenTheTappedNoteAndSaveTheOwnNote() throws Exception {
		yhId = login();
		for (int i = 1; i <= 12; i++) {
			// Twelve notes, 5001 to 5012, so page 11 is note 5012 and the own note is saved with
			// bj_id 5012.
			send(InterfaceUrl.URL_FXBJ_CollectNote, "storageNote.NOTE_ID", String.valueOf(5000 + i), "storageNote.YH_ID", yhId);
		}
		SCJ_Container container = open("myNote", R.id.scj_mynote_listview);
		ListView groups = (ListView) container.findViewById(R.id.scj_mynote_listview);
		assertEquals("第一节 素质教育的内涵 12条", rows(groups));
		SCJ_MyNoteContainer notes = openRow(container, groups, 0, SCJ_MyNoteContainer.class);
		View page = openPage(notes, R.id.scj_mynote_note_listview, 11);
		assertTrue(textOf(page).contains("推进素质教育的意义"));

		notes.findViewById(R.id.scj_edit).performClick();
		EditText mine = (EditText) page.findViewById(R.id.scj_note_customNote);
		mine.setText("记住四个要点");
		// the focus the keyboard leaves on the page
		SCJ_MyNoteDetails details = (SCJ_MyNoteDetails) notes.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The page's activity is looked up in the fragment's manager by its index as a string,
		// "11".
		shadowOf((Activity) details.manager.getActivity("11")).setCurrentFocus(mine);
		notes.findViewById(R.id.scj_save).performClick();
		waitForToast("新增自定义笔记成功");
		JSONObject own = server.kept(yhId, "noteCustom").get(0);
		assertEquals("5012", own.getString("bj_id"));
		assertEquals("记住四个要点", own.getString("zdybj_nr"));
	}

	@Test
	public void myStrategiesOpenOneToUncollect() throws Exception {
		yhId = login();
		// Strategy 102 is the only one kept, so uncollecting it leaves none and the collect button
		// shows again.
		send(InterfaceUrl.URL_Collect, "storageStrategy.STRATEGY_ID", "102", "storageStrategy.YH_ID", yhId,
				"storageStrategy.ZY_ID", "17");
		SCJ_Container container = open("myStrategy", R.id.scj_mystrategy_listview);
		ListView list = (ListView) container.findViewById(R.id.scj_mystrategy_listview);
		assertEquals("综合素质作文高分技巧", rows(list));
		SCJ_MyStrategyDetails details = openRow(container, list, 0, SCJ_MyStrategyDetails.class);
		assertTrue(textOf(details.findViewById(R.id.scj_strategy_nr)).length() > 20);
		details.findViewById(R.id.scj_quxiaoshoucang).performClick();
		waitForToast("取消收藏成功");
		assertEquals(View.VISIBLE, details.findViewById(R.id.scj_shoucang).getVisibility());
		assertEquals(0, server.kept(yhId, "strategy").size());
	}

	@Test
	public void errorBookListsMockExamAndPastPaperTopicsAndDeletesTheOpenedOne() throws Exception {
		yhId = login();
		// 7301's answer is B
		send(InterfaceUrl.URL_MNKS_collectErrorTopic, "yh_id", yhId, "zy_id", "17", "content", "7001,7301,73011");
		send(InterfaceUrl.URL_ZTZC_collectErrorTopic, "yh_id", yhId, "zy_id", "17", "content", "3101,71002,710021");
		SCJ_Container container = open("errorTopic", R.id.scj_error_topic_listview);
		ExpandableListView book = (ExpandableListView) container.findViewById(R.id.scj_error_topic_listview);
		assertEquals("模拟考试\n综合素质全真模拟\n1题\n真题自测\n2014年上半年幼儿园《综合素质》真题 一、选择题\n1题\n", textOf(book));
		SCJ_ErrorTopicContainer errors = openPaper(container, 1);
		assertEquals("模拟考试", ((TextView) errors.findViewById(R.id.header_name)).getText().toString());
		ListView list = (ListView) errors.findViewById(R.id.scj_mytopic_topic_listview);
		assertTrue(rows(list).matches(".*教师法.*我的答案：A 正确答案：B"));

		View page = openPage(errors, R.id.scj_mytopic_topic_listview, 0);
		assertTrue(textOf(page).contains("开始施行的时间"));
		errors.findViewById(R.id.scj_quxiaoshoucang).performClick();
		waitForToast("取消收藏成功");
		// Deleting from the error details finishes the screen. Only the past-paper record, type 2,
		// is left.
		assertTrue(errors.isFinishing());
		List<JSONObject> left = server.kept(yhId, "errortopic");
		assertEquals(1, left.size());
		assertEquals("2", left.get(0).getString("type"));
	}

	@Test
	public void pastPaperErrorTopicTappedInTheListIsTheOneDeleted() throws Exception {
		yhId = login();
		// 71002's answer is C, 71001's B
		send(InterfaceUrl.URL_ZTZC_collectErrorTopic, "yh_id", yhId, "zy_id", "17", "content",
				"3101,71002,710021@3101,71001,710013");
		SCJ_Container container = open("errorTopic", R.id.scj_error_topic_listview);
		SCJ_ErrorTopicContainer errors = openPaper(container, 2);
		assertEquals("真题自测", ((TextView) errors.findViewById(R.id.header_name)).getText().toString());
		ListView list = (ListView) errors.findViewById(R.id.scj_mytopic_topic_listview);
		assertTrue(rows(list).matches(".*教师权利.*我的答案：A 正确答案：C\\|.*我的答案：C 正确答案：B"));

		View page = openPage(errors, R.id.scj_mytopic_topic_listview, 1);
		assertTrue(textOf(page).contains("独自坐在角落里"));
		errors.findViewById(R.id.scj_quxiaoshoucang).performClick();
		waitForToast("取消收藏成功");
		List<JSONObject> left = server.kept(yhId, "errortopic");
		assertEquals(1, left.size());
		assertEquals("71002", left.get(0).getJSONObject("topic").getString("ZT_ID"));
	}

	@Test
	public void deletingAnErrorTopicThatIsGoneFails() throws Exception {
		yhId = login();
		send(InterfaceUrl.URL_ZTZC_collectErrorTopic, "yh_id", yhId, "zy_id", "17", "content", "3101,71002,710021");
		SCJ_Container container = open("errorTopic", R.id.scj_error_topic_listview);
		SCJ_ErrorTopicContainer errors = openPaper(container, 2);
		openPage(errors, R.id.scj_mytopic_topic_listview, 0);
		// Emptying the server's records makes the delete fail, so the screen stays open.
		server.kept(yhId, "errortopic").clear();
		errors.findViewById(R.id.scj_quxiaoshoucang).performClick();
		waitForToast("取消收藏失败");
		assertTrue(!errors.isFinishing());
	}

	@Test
	public void editNoteStartedWithANoteAddsThenUpdatesIt() throws Exception {
		yhId = login();
		SCJ_NoteBean note = new SCJ_NoteBean();
		note.setBj_id("5003");
		note.setBj_bt("素质教育的目标");
		// Starting with id -1, the first save adds the note and the second updates it. Only one
		// record is kept, and the editor closes with result code 11.
		note.setZdybj_id("-1");
		note.setZdybj_nr("");
		SCJ_EditNote edit = Robolectric.buildActivity(SCJ_EditNote.class,
				new Intent().putExtra("note", note)).setup().get();
		assertEquals("素质教育的目标", ((TextView) edit.findViewById(R.id.fxbj_editnote_bt)).getText().toString());
		EditText text = (EditText) edit.findViewById(R.id.fxbj_editnote_nr);
		text.setText("培养全面发展的人");
		edit.findViewById(R.id.fxbj_editnote_saveBtn).performClick();
		waitForToast("新增自定义笔记成功");
		text.setText("培养德智体美劳全面发展的人");
		edit.findViewById(R.id.fxbj_editnote_saveBtn).performClick();
		waitForToast("更新自定义笔记成功");
		assertTrue(edit.isFinishing());
		assertEquals(11, shadowOf(edit).getResultCode());
		assertEquals(1, server.kept(yhId, "noteCustom").size());
		assertEquals("培养德智体美劳全面发展的人", server.kept(yhId, "noteCustom").get(0).getString("zdybj_nr"));
	}

	@Test
	public void listsThatFailToLoadCloseTheirDialogAndSaySo() throws Exception {
		yhId = login();
		// The container loads its first tab's list on opening, so that failure comes before any
		// tab is clicked. Each further tab then fails in turn.
		cutOff("URL_SCJ_getTopic", "URL_SCJ_getNote", "URL_SCJ_getStrategy", "URL_SCJ_getErrorTopic");
		SCJ_Container container = Robolectric.buildActivity(SCJ_Container.class).setup().get();
		failsWith("java.lang.Exception: HTTP 404");
		for (String tag : new String[] { "myNote", "myStrategy", "errorTopic" }) {
			container.getWindow().getDecorView().findViewWithTag(tag).performClick();
			failsWith("java.lang.Exception: HTTP 404");
		}
	}

	@Test
	public void leavingTheFavouritesBeforeTheListsArriveIsNoCrash() throws Exception {
		yhId = login();
		send(InterfaceUrl.URL_Collect, "storageStrategy.STRATEGY_ID", "102", "storageStrategy.YH_ID", yhId,
				"storageStrategy.ZY_ID", "17");
		ActivityController<SCJ_Container> controller = Robolectric.buildActivity(SCJ_Container.class).setup();
		// the pool's five threads are kept busy, so the lists' requests are answered only after the user left
		final CountDownLatch leave = new CountDownLatch(1);
		// Requests for the three tabs are queued while every pool thread is blocked. The activity
		// is destroyed before the latch lets them run.
		for (int i = 0; i < 5; i++) {
			DefaultThreadPool.getInstance().execute(new Runnable() {
				public void run() {
					try {
						leave.await();
					} catch (InterruptedException e) {
					}
				}
			});
		}
		for (String tag : new String[] { "myNote", "myStrategy", "errorTopic" }) {
			controller.get().getWindow().getDecorView().findViewWithTag(tag).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
		leave.countDown();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait lasts until every request has finished. settle then runs their
				// callbacks against the destroyed activity, which must not throw.
				return BaseRequest.getBaseRequests().isEmpty();
			}
		});
		settle();
	}

	@Test
	public void ownNoteThatFailsToSaveStaysAsTypedAndCanBeEditedAgain() throws Exception {
		yhId = login();
		// Note 5001 has an own note and 5002 has none, so the same cut-off saves go through the
		// update path on the first page and the add path on the second.
		send(InterfaceUrl.URL_FXBJ_CollectNote, "storageNote.NOTE_ID", "5001", "storageNote.YH_ID", yhId);
		send(InterfaceUrl.URL_FXBJ_CollectNote, "storageNote.NOTE_ID", "5002", "storageNote.YH_ID", yhId);
		send(InterfaceUrl.URL_FXBJ_addCustomNote, "noteCustom.bj_id", "5001", "noteCustom.yh_id", yhId,
				"noteCustom.zdybj_nr", "记住四个要点");
		SCJ_MyNoteContainer notes = openFirstPage("myNote", R.id.scj_mynote_listview, SCJ_MyNoteContainer.class,
				R.id.scj_mynote_note_listview);
		View page = ((SCJ_MyNoteDetails) notes.getSupportFragmentManager().findFragmentById(R.id.content_frame)).viewList.get(0);
		// Cut off only after the page shows the saved own note, so loading still works.
		cutOff("URL_FXBJ_addCustomNote", "URL_FXBJ_updateCustomNote");
		EditText mine = (EditText) page.findViewById(R.id.scj_note_customNote);
		assertEquals("记住四个要点", mine.getText().toString());
		notes.findViewById(R.id.scj_edit).performClick();
		mine.setText("记住");
		notes.findViewById(R.id.scj_save).performClick();
		failsWith("自定义笔记失败");
		notes.findViewById(R.id.scj_edit).performClick();
		// After the failed save, editing again keeps the typed text "记住", with the cursor at its
		// end, 2.
		assertEquals(2, mine.getSelectionEnd());
		notes.findViewById(R.id.scj_save).performClick();
		failsWith("自定义笔记失败");

		// the second note has no own note yet
		notes.findViewById(R.id.scj_nextTopic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		notes.findViewById(R.id.scj_edit).performClick();
		notes.findViewById(R.id.scj_save).performClick();
		failsWith("自定义笔记失败");
		// The server still holds the original own note.
		assertEquals("记住四个要点", server.kept(yhId, "noteCustom").get(0).getString("zdybj_nr"));
	}

	@Test
	public void editNoteThatFailsToSaveSaysSoAndStays() throws Exception {
		yhId = login();
		cutOff("URL_FXBJ_addCustomNote", "URL_FXBJ_updateCustomNote");
		// Id -1 takes the add path and 77 the update path; both fail and the editor stays open.
		for (String id : new String[] { "-1", "77" }) {
			SCJ_NoteBean note = new SCJ_NoteBean();
			note.setBj_id("5003");
			note.setBj_bt("素质教育的目标");
			note.setZdybj_id(id);
			note.setZdybj_nr("");
			SCJ_EditNote edit = Robolectric.buildActivity(SCJ_EditNote.class,
					new Intent().putExtra("note", note)).setup().get();
			((EditText) edit.findViewById(R.id.fxbj_editnote_nr)).setText("培养全面发展的人");
			edit.findViewById(R.id.fxbj_editnote_saveBtn).performClick();
			failsWith("自定义笔记失败");
			assertFalse(edit.isFinishing());
		}
	}

	@Test
	public void collectAndUncollectThatFailSaySoOnEveryPager() throws Exception {
		yhId = login();
		keepTopic("5001");
		keepTopic("5002");
		send(InterfaceUrl.URL_FXBJ_CollectNote, "storageNote.NOTE_ID", "5001", "storageNote.YH_ID", yhId);
		send(InterfaceUrl.URL_FXBJ_CollectNote, "storageNote.NOTE_ID", "5002", "storageNote.YH_ID", yhId);
		// Only collecting is cut off, so uncollecting succeeds and collecting again fails on both
		// pagers.
		cutOff("URL_ZJLX_CollectZJLX", "URL_FXBJ_CollectNote");
		FragmentActivity topics = openFirstPage("myTopic", R.id.scj_mytopic_listview, SCJ_MyTopicContainer.class,
				R.id.scj_mytopic_topic_listview);
		FragmentActivity notes = openFirstPage("myNote", R.id.scj_mynote_listview, SCJ_MyNoteContainer.class,
				R.id.scj_mynote_note_listview);
		for (FragmentActivity pager : new FragmentActivity[] { topics, notes }) {
			pager.findViewById(R.id.scj_quxiaoshoucang).performClick();
			waitForToast("取消收藏成功");
			pager.findViewById(R.id.scj_shoucang).performClick();
			failsWith("收藏失败");
		}
		// Now uncollecting is cut off too; it is tried on the next page, where the topic or note
		// is still kept.
		cutOff("URL_ZJLX_unCollectZJLX", "URL_FXBJ_unCollectNote");
		for (FragmentActivity pager : new FragmentActivity[] { topics, notes }) {
			pager.findViewById(R.id.scj_nextTopic).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			pager.findViewById(R.id.scj_quxiaoshoucang).performClick();
			failsWith("取消收藏失败");
		}
	}

	@Test
	public void errorTopicAndStrategyThatFailToBeDeletedSaySo() throws Exception {
		yhId = login();
		send(InterfaceUrl.URL_ZTZC_collectErrorTopic, "yh_id", yhId, "zy_id", "17", "content", "3101,71002,710021");
		send(InterfaceUrl.URL_Collect, "storageStrategy.STRATEGY_ID", "102", "storageStrategy.YH_ID", yhId,
				"storageStrategy.ZY_ID", "17");
		// The error-book deletes and URL_Collect fail. The strategy's uncollect still succeeds
		// while collecting it fails, and after URL_UnCollect is cut off the uncollect fails as
		// well.
		cutOff("URL_SCJ_deleteErrorOverTopic", "URL_SCJ_deleteErrorTopic", "URL_Collect");
		SCJ_ErrorTopicContainer errors = openPaper(open("errorTopic", R.id.scj_error_topic_listview), 2);
		openPage(errors, R.id.scj_mytopic_topic_listview, 0);
		errors.findViewById(R.id.scj_quxiaoshoucang).performClick();
		failsWith("取消收藏失败");
		assertFalse(errors.isFinishing());

		SCJ_Container container = open("myStrategy", R.id.scj_mystrategy_listview);
		ListView list = (ListView) container.findViewById(R.id.scj_mystrategy_listview);
		SCJ_MyStrategyDetails details = openRow(container, list, 0, SCJ_MyStrategyDetails.class);
		details.findViewById(R.id.scj_quxiaoshoucang).performClick();
		waitForToast("取消收藏成功");
		details.findViewById(R.id.scj_shoucang).performClick();
		failsWith("操作失败");
		cutOff("URL_UnCollect");
		details = openRow(container, list, 0, SCJ_MyStrategyDetails.class);
		details.findViewById(R.id.scj_quxiaoshoucang).performClick();
		failsWith("操作失败");
	}

	@Test
	public void leavingAPagerDestroysItsPagesAndOtherKeysLeaveNothing() throws Exception {
		yhId = login();
		keepTopic("5001");
		send(InterfaceUrl.URL_FXBJ_CollectNote, "storageNote.NOTE_ID", "5001", "storageNote.YH_ID", yhId);
		send(InterfaceUrl.URL_ZTZC_collectErrorTopic, "yh_id", yhId, "zy_id", "17", "content", "3101,71002,710021");
		FragmentActivity topics = openFirstPage("myTopic", R.id.scj_mytopic_listview, SCJ_MyTopicContainer.class,
				R.id.scj_mytopic_topic_listview);
		FragmentActivity notes = openFirstPage("myNote", R.id.scj_mynote_listview, SCJ_MyNoteContainer.class,
				R.id.scj_mynote_note_listview);
		FragmentActivity errors = openPaper(open("errorTopic", R.id.scj_error_topic_listview), 2);
		openPage(errors, R.id.scj_mytopic_topic_listview, 0);

		// A volume key on the notes pager leaves its details fragment in place and does not finish
		// it.
		notes.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(notes.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SCJ_MyNoteDetails);
		assertFalse(notes.isFinishing());

		for (FragmentActivity pager : new FragmentActivity[] { topics, notes, errors }) {
			Object details = pager.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			// Page "0" is the page activity the first tap opened. Going back from each pager must
			// destroy it.
			Activity page = (details instanceof SCJ_TopicDetails ? ((SCJ_TopicDetails) details).manager
					: details instanceof SCJ_ErrorTopicDetails ? ((SCJ_ErrorTopicDetails) details).manager
							: ((SCJ_MyNoteDetails) details).manager).getActivity("0");
			pager.findViewById(R.id.global_backLinear).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(page.isDestroyed());
		}
	}

	@Test
	public void aMultipleChoiceOptionWhoseIdIsPartOfTheRightIdIsNotMarkedRight() throws Exception {
		TopicGroupBean group = new TopicGroupBean();
		group.setTopicType("多项选择题");
		group.setGroupMS("");
		TopicBean topic = new TopicBean();
		topic.setTM_TG("下列属于教师义务的有");
		topic.setTM_SNXH("1");
		topic.setTM_JX("");
		topic.setTM_LSDA("");
		// The right ids "12,13" contain "1" as text. Only the boxes for 12 and 13 may be checked,
		// and the box for 1 must not be.
		topic.setTM_RIGHT_XXID("12,13");
		List<OptionsBean> options = new ArrayList<OptionsBean>();
		for (String id : new String[] { "1", "12", "13" }) {
			OptionsBean option = new OptionsBean();
			option.setXX_ID(id);
			option.setXX_BZ(id);
			option.setXX_NR("选项");
			options.add(option);
		}
		topic.setOptionsList(options);
		List<TopicBean> topicList = new ArrayList<TopicBean>();
		topicList.add(topic);
		group.setTopicList(topicList);
		SCJ_Topic_Details_Item item = Robolectric.buildActivity(SCJ_Topic_Details_Item.class,
				new Intent().putExtra("topic", group)).setup().get();
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		ViewGroup content = (ViewGroup) item.findViewById(R.id.scj_topic_content);
		// Only the CheckBox children of the content view are collected, one per option, in option
		// order.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof CheckBox) {
				boxes.add((CheckBox) content.getChildAt(i));
			}
		}
		assertEquals(3, boxes.size());
		assertFalse(boxes.get(0).isChecked());
		assertTrue(boxes.get(1).isChecked());
		assertTrue(boxes.get(2).isChecked());
	}
}
