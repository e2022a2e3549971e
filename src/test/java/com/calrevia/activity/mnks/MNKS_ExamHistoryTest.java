/*
 * Tests the exam-history tab of the mock-exam container and the two screens it opens:
 * MNKS_UnFinish resumes an exam and MNKS_Finished reviews one. Exams are made by answeredExam
 * through MNKSTest's static helpers. A test marks an exam finished by putting finished and
 * submit_date into the exam record the stub server kept, and the history then reports it that way.
 * history opens the tab and waits for its adapter; openRow clicks one of its rows and returns the
 * intent that the click started, and each screen is built from that intent.
 */
package com.calrevia.activity.mnks;

import static com.calrevia.activity.mnks.MNKSTest.choose;
import static com.calrevia.activity.mnks.MNKSTest.latestExam;
import static com.calrevia.activity.mnks.MNKSTest.jumpThenLoadMore;
import static com.calrevia.activity.mnks.MNKSTest.option;
import static com.calrevia.activity.mnks.MNKSTest.page;
import static com.calrevia.activity.mnks.MNKSTest.startExam;
import static com.calrevia.activity.mnks.MNKSTest.uncollectAndCollectFail;
import static com.calrevia.activity.mnks.MNKSTest.waitForClosed;
import static com.calrevia.activity.mnks.MNKSTest.waitForPages;
import static com.calrevia.activity.mnks.MNKSTest.waitForToast;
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calrevia.R;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity.mnks.bean.MNKS_ExamBean;
import com.calrevia.activity.mnks.finished.MNKS_Finished;
import com.calrevia.activity.mnks.unfinish.MNKS_UnFinish;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.support.AppTestCase;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MNKS_ExamHistoryTest extends AppTestCase {

	private MNKS_Container container;

	@Before
	public void chooseProfession() {
		chooseProfession("17", "幼儿园教师资格（综合素质）");
	}

	private void openHistoryTab() {
		container = Robolectric.buildActivity(MNKS_Container.class).setup().get();
		// The tab button is found by its tag from the root view of the content frame; idling
		// afterwards lets the switch it starts run.
		container.findViewById(R.id.content_frame).getRootView().findViewWithTag("examHistory").performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ExpandableListAdapter history() {
		openHistoryTab();
		final ExpandableListView list = (ExpandableListView) container.findViewById(R.id.mnks_examhistroy_expand);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is set only once the history answer arrives.
				return list.getExpandableListAdapter() != null;
			}
		});
		return list.getExpandableListAdapter();
	}

	/** Opens the exam of the history's row: group 0 unfinished, 1 finished. */
	private Intent openRow(int group, int row) {
		ExpandableListAdapter adapter = history();
		// Passing null as the recycled view and the parent makes the adapter build a fresh row,
		// whose click starts the exam screen.
		View view = adapter.getChildView(group, row, false, null, null);
		view.performClick();
		return shadowOf(container).getNextStartedActivity();
	}

	/** A logged-in user's exam of the first paper with topic 1 answered right and topic 2 wrong. */
	private JSONObject answeredExam() throws Exception {
		ViewPager pager = startExam(0);
		final JSONObject exam = latestExam(server.kept("", "exam"));
		choose(pager, 1, "B");
		choose(pager, 2, "A");
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return exam.getJSONObject("answers").length() == 2;
			}
		});
		return exam;
	}

	@Test
	public void historyTabAsksToLogInFirst() throws Exception {
		openHistoryTab();
		// Without a login, the tab shows a dialog fragment tagged login instead of the list; its
		// OK starts Login, and the history list is never added.
		DialogFragment dialog = (DialogFragment) container.getSupportFragmentManager().findFragmentByTag("login");
		assertTrue(textOf(dialog.getView()).contains("登录后才可以查看考试记录"));
		dialog.getView().findViewById(R.id.dialog_ok).performClick();
		assertEquals(Login.class.getName(), shadowOf(container).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, container.findViewById(R.id.mnks_examhistroy_expand));
	}

	@Test
	public void historyListsUnfinishedAndFinishedExams() throws Exception {
		login();
		JSONObject unfinished = answeredExam();
		JSONObject finished = answeredExam();
		// Editing the kept record directly marks the second exam finished with a 125-second run,
		// from 10:00:00 to 10:02:05.
		finished.put("finished", "1").put("begin_date", "2026-12-01 10:00:00").put("submit_date", "2026-12-01 10:02:05");
		ExpandableListAdapter adapter = history();
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		assertTrue(textOf(adapter.getGroupView(0, false, null, null)).contains("未完成"));
		String row = textOf(adapter.getChildView(0, 0, false, null, null));
		assertTrue(row.contains(unfinished.getString("begin_date")));
		// Of 16 topics two are answered, one of them right, so the score is 1 and 14 are
		// unanswered; the finished row shows the one wrong answer and 125 seconds as 2 minutes 5
		// seconds.
		assertTrue(row.contains("总题数：\n16\n  得分：\n1\n  未答：\n14"));
		row = textOf(adapter.getChildView(1, 0, false, null, null));
		assertTrue(row.contains("2026-12-01 10:00:00"));
		assertTrue(row.contains("答错：\n1\n  用时：\n2分5秒"));
	}

	@Test
	public void unfinishedExamResumesWithItsAnswersAndIsHandedIn() throws Exception {
		String yhId = login();
		final JSONObject exam = answeredExam();
		Intent next = openRow(0, 0);
		assertEquals(MNKS_UnFinish.class.getName(), next.getComponent().getClassName());
		MNKS_UnFinish resumed = Robolectric.buildActivity(MNKS_UnFinish.class, next).setup().get();
		ViewPager pager = waitForPages((ViewPager) resumed.findViewById(R.id.mnks_newexam_topic_ViewPager), 10);
		// The resumed pages restore the saved answers: topic 1's B is checked and A is not.
		assertTrue(option(page(pager, 1), "B").isChecked());
		assertFalse(option(page(pager, 1), "A").isChecked());
		choose(pager, 3, "B");
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return exam.getJSONObject("answers").length() == 3;
			}
		});
		// Answering topic 3 on the resumed exam adds a third answer to the same server record.
		assertEquals("73032", exam.getJSONObject("answers").getString("7303"));

		resumed.findViewById(R.id.mnks_newexam_jiaojuan).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Topics are still unanswered, so hand-in first asks for confirmation; OK starts the
		// result screen with the exam's id and its 16 topics.
		assertTrue(textOf(dialog).contains("您还没有答完所有的题目"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		next = shadowOf(resumed).getNextStartedActivity();
		assertEquals(MNKS_ResultContainer.class.getName(), next.getComponent().getClassName());
		assertEquals(exam.getString("exam_id"), ((MNKS_ExamBean) next.getSerializableExtra("examBean")).getExamID());
		assertEquals(16, next.getIntExtra("topicCount", 0));

		MNKS_ResultContainer result = Robolectric.buildActivity(MNKS_ResultContainer.class, next).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The result screen submits the exam, and the server record then shows it finished
				// with f_count 2.
				return exam.getString("finished").equals("1");
			}
		});
		assertEquals("2", exam.getString("f_count"));
		// the resumed topics carry their menu, which the error book keeps
		result.findViewById(R.id.mnks_topic_result_collectErrorTopic).performClick();
		waitForToast("错题收藏成功");
		JSONObject wrong = server.kept(yhId, "errortopic").get(0);
		assertEquals("7001", wrong.getString("menu_id"));
		// The error book entry is topic 7302, the wrong answer to topic 2 from answeredExam.
		assertEquals("7302", wrong.getJSONObject("topic").getString("TM_ID"));
	}

	@Test
	public void finishedExamIsReviewed() throws Exception {
		login();
		JSONObject exam = answeredExam();
		// Setting submit_date equal to begin_date marks the exam finished with no elapsed time.
		exam.put("finished", "1").put("submit_date", exam.getString("begin_date"));
		Intent next = openRow(1, 0);
		assertEquals(MNKS_Finished.class.getName(), next.getComponent().getClassName());
		MNKS_Finished review = Robolectric.buildActivity(MNKS_Finished.class, next).setup().get();
		ViewPager pager = waitForPages((ViewPager) review.findViewById(R.id.mnks_newexam_topic_ViewPager), 10);
		// Review shows no hand-in button and locks the options: topic 2 keeps the chosen A, option
		// C cannot be pressed, and the answer and analysis are shown.
		assertEquals(View.GONE, review.findViewById(R.id.mnks_newexam_jiaojuan).getVisibility());
		pager.setCurrentItem(1);
		View second = page(pager, 2);
		assertTrue(option(second, "A").isChecked());
		assertFalse(option(second, "C").isEnabled());
		assertTrue(textOf(second).contains("答案：C"));
		assertTrue(textOf(second).contains("解析：未成年人是指未满十八周岁的公民。"));
	}

	@Test
	public void historyThatFailsToLoadClosesTheDialog() throws Exception {
		login();
		cutOff("URL_MNKS_HistoryList");
		openHistoryTab();
		waitForClosed(ShadowDialog.getLatestDialog());
	}

	@Test
	public void resumedAndReviewedExamsThatFailToLoadCloseTheDialog() throws Exception {
		login();
		answeredExam();
		JSONObject done = answeredExam();
		done.put("finished", "1").put("submit_date", done.getString("begin_date"));
		// Both intents are taken while requests still work; the topic-list request is cut off only
		// afterwards, so each screen fails during its own load.
		Intent unfinished = openRow(0, 0);
		Intent finished = openRow(1, 0);
		cutOff("URL_MNKS_GetHistroyExamTopicList");
		Robolectric.buildActivity(MNKS_UnFinish.class, unfinished).setup();
		waitForClosed(ShadowDialog.getLatestDialog());
		Robolectric.buildActivity(MNKS_Finished.class, finished).setup();
		waitForClosed(ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedCollectAndUncollectOfAResumedExamAreShown() throws Exception {
		login();
		answeredExam();
		MNKS_UnFinish resumed = Robolectric.buildActivity(MNKS_UnFinish.class, openRow(0, 0)).setup().get();
		ViewPager pager = waitForPages((ViewPager) resumed.findViewById(R.id.mnks_newexam_topic_ViewPager), 10);
		resumed.findViewById(R.id.mnks_newexam_shoucang).performClick();
		waitForToast("收藏成功");
		// Collecting first succeeds on the resumed exam; the shared helper then checks that
		// failing requests close the loading dialog on this screen too.
		cutOff("URL_ZJLX_CollectZJLX", "URL_ZJLX_unCollectZJLX");
		uncollectAndCollectFail(pager);
	}

	@Test
	public void aJumpToALoadedPageStaysWhenMorePagesLoad() throws Exception {
		String yhId = login();
		answeredExam();
		JSONObject done = answeredExam();
		done.put("finished", "1").put("submit_date", done.getString("begin_date"));
		// Membership is granted before either screen is opened, so both load as a member's.
		markPaid(yhId, "17");
		GetAuth.getAuth(yhId, "17");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GetAuth.authType == GetAuth.Auth.LOGIN_AUTH;
			}
		});
		Intent unfinished = openRow(0, 0);
		Intent finished = openRow(1, 0);
		for (Activity exam : new Activity[] { Robolectric.buildActivity(MNKS_UnFinish.class, unfinished).setup().get(),
				Robolectric.buildActivity(MNKS_Finished.class, finished).setup().get() }) {
			// Each screen first shows ten pages and then runs the same jump-and-load check as the
			// new exam in MNKSTest.
			jumpThenLoadMore(waitForPages((ViewPager) exam.findViewById(R.id.mnks_newexam_topic_ViewPager), 10));
		}
	}
}
