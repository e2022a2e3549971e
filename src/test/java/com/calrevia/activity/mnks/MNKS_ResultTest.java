/*
 * Robolectric tests of handing in a mock exam and of the result screen that follows. Each test
 * starts a paper through the MNKSTest helpers, answers some topics, hands in, and builds the
 * result activity from the intent the exam started. The checks cover the score, the grid colours,
 * the topic details, the error book, and the loading dialog closing when a request fails. The
 * pager and result fields are shared by the helpers, so a test must call startExam before handIn
 * and handInEarly before text.
 */
package com.calrevia.activity.mnks;

import static com.calrevia.activity.mnks.MNKSTest.choose;
import static com.calrevia.activity.mnks.MNKSTest.colourOf;
import static com.calrevia.activity.mnks.MNKSTest.latestExam;
import static com.calrevia.activity.mnks.MNKSTest.option;
import static com.calrevia.activity.mnks.MNKSTest.page;
import static com.calrevia.activity.mnks.MNKSTest.startExam;
import static com.calrevia.activity.mnks.MNKSTest.waitForClosed;
import static com.calrevia.activity.mnks.MNKSTest.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.calrevia.R;
import com.calrevia.activity.GetAuth;
import com.calrevia.support.AppTestCase;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The second paper of the first menu has four topics, one a group. */
public class MNKS_ResultTest extends AppTestCase {

	/**
	 * Set from startExam by each test; handIn and handInEarly reach the exam's root view and its
	 * activity through it.
	 */
	private ViewPager pager;
	/**
	 * Set only by handInEarly, so text and the view lookups on the result screen work only after
	 * it has run.
	 */
	private MNKS_ResultContainer result;

	@Before
	public void chooseProfession() {
		chooseProfession("17", "幼儿园教师资格（综合素质）");
	}

	/**
	 * Hands in through the exam's button. With topics left unanswered this raises the warning
	 * dialog; with all answered it starts the result screen at once, as the first test shows.
	 */
	private void handIn() {
		pager.getRootView().findViewById(R.id.mnks_newexam_jiaojuan).performClick();
	}

	/** Hands in through the warning and opens the result screen. */
	private AdapterView<?> handInEarly() {
		handIn();
		// Assumes a topic is still unanswered, so the latest dialog is the warning and its OK
		// confirms the early hand-in.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// Building the activity from the exam's own started intent passes its extras, such as
		// topicCount and paper_id, on as the app would.
		result = Robolectric.buildActivity(MNKS_ResultContainer.class, shadowOf((MNKS_NewExam) pager.getContext())
				.getNextStartedActivity()).setup().get();
		return (AdapterView<?>) result.findViewById(R.id.result_gridview);
	}

	private String text(int id) {
		// Trimmed so the number and time fields compare as bare values.
		return textOf(result.findViewById(id)).trim();
	}

	@Test
	public void handingInWarnsWhileTopicsAreUnanswered() throws Exception {
		// The second paper has four topics, so answering three leaves one open and handing in must
		// warn.
		pager = startExam(1);
		choose(pager, 1, "B");
		choose(pager, 2, "A");
		choose(pager, 3, "B");
		handIn();
		assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有答完所有的题目，是否现在就交卷？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		MNKS_NewExam exam = (MNKS_NewExam) pager.getContext();
		// Cancelling the warning starts nothing.
		assertEquals(null, shadowOf(exam).getNextStartedActivity());

		choose(pager, 4, "B");
		handIn();
		// all answered: the result opens without asking
		Intent next = shadowOf(exam).getNextStartedActivity();
		assertEquals(MNKS_ResultContainer.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("topicCount", 0));
		// The extra is an int, so it is turned into a string to compare with the exam_id the
		// server kept for the latest exam.
		assertEquals(latestExam(server.kept("", "exam")).getString("exam_id"), String.valueOf(next.getIntExtra("paper_id", 0)));
	}

	@Test
	public void resultShowsTheScoreTheTimeAndTheGrid() throws Exception {
		pager = startExam(1);
		// B on topic 1 is right and A on topic 2 is wrong. The grid shows this as the right colour
		// at cell 0, red at cell 1 and the neutral colour at the unanswered cell 2.
		choose(pager, 1, "B");
		choose(pager, 2, "A");
		AdapterView<?> grid = handInEarly();
		assertEquals("1", text(R.id.mnks_topic_result_rightNum));
		assertEquals("1", text(R.id.mnks_topic_result_rightNum_1));
		assertEquals("4", text(R.id.mnks_topic_result_allNum));
		// The time taken varies, so only its form, digits followed by the seconds unit, is
		// checked.
		assertTrue(text(R.id.useTime).matches("\\d+秒"));
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(result.getResources().getColor(R.color.datika_right), colourOf(grid, 0));
		assertEquals(Color.RED, colourOf(grid, 1));
		assertEquals(result.getResources().getColor(R.color.ededed), colourOf(grid, 2));
	}

	@Test
	public void aGridCellOpensItsTopicAndFetchesATopicNeverLoaded() throws Exception {
		// The first paper is started as a logged-in user marked paid for profession 17, and its
		// grid has 16 cells.
		String yhId = login();
		markPaid(yhId, "17");
		pager = startExam(0);
		choose(pager, 2, "A");
		AdapterView<?> grid = handInEarly();
		assertEquals(16, grid.getAdapter().getCount());
		// Position 1 is topic 2, answered A. Its details show the user's choice A against the
		// right choice C.
		grid.performItemClick(null, 1, 1);
		settle();
		assertTrue(text(R.id.mnks_result_details_topic_tg).contains("未成年人保护法"));
		assertEquals("A", text(R.id.mnks_result_details_yourchoose_txt));
		assertEquals("C", text(R.id.mnks_result_details_rightchoose_txt));
		// Going back closes the details, so the next tap opens a fresh view.
		result.findViewById(R.id.global_backLinear).performClick();
		settle();
		// topic 15 was never loaded: it is fetched by its number
		grid.performItemClick(null, 14, 14);
		// The never-loaded topic arrives by an asynchronous request, so the test waits until the
		// details view exists.
		waitFor(() -> result.findViewById(R.id.mnks_result_details_topic_tg) != null);
		assertTrue(text(R.id.mnks_result_details_topic_tg).contains("材料：李老师每天下班后"));
		assertTrue(text(R.id.mnks_result_details_topic_tg).contains("李老师的行为主要体现了"));
		assertEquals("B", text(R.id.mnks_result_details_rightchoose_txt));
	}

	@Test
	public void wrongAnswersGoToTheErrorBook() throws Exception {
		String yhId = login();
		pager = startExam(1);
		choose(pager, 1, "B");
		choose(pager, 2, "A");
		handInEarly();
		// Only topic 2 was answered wrong, so collecting keeps exactly one record.
		result.findViewById(R.id.mnks_topic_result_collectErrorTopic).performClick();
		waitForToast("错题收藏成功");
		assertEquals(1, server.kept(yhId, "errortopic").size());
		JSONObject wrong = server.kept(yhId, "errortopic").get(0);
		// The record ties the wrong answer to menu 7001, topic 7318 and its chosen option id 73181
		// (A). The topic's storErrorTopic_id equals the record's own id.
		assertEquals("1", wrong.getString("type"));
		assertEquals("7001", wrong.getString("menu_id"));
		assertEquals("综合素质全真模拟", wrong.getString("name"));
		assertEquals("7318", wrong.getJSONObject("topic").getString("TM_ID"));
		assertEquals("73181", wrong.getJSONObject("topic").getString("TM_ERROR_XXID"));
		assertEquals(wrong.getString("id"), wrong.getJSONObject("topic").getString("storErrorTopic_id"));
	}

	/** The answer the server keeps for the topic of the exam. */
	private void waitForAnswer(final JSONObject exam, final String tmId, final String chosen) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The server keeps a topic's answer as option ids, each followed by a comma, so a
				// match means the last click was uploaded.
				return chosen.equals(exam.getJSONObject("answers").optString(tmId));
			}
		});
	}

	@Test
	public void aMultiChoiceTopicIsUploadedAndItsRightOptionsAreShown() throws Exception {
		// topic 7318 (the second one) made a multi-choice topic of ten options, J right: the id
		// of A ("73181") is the start of the id of J ("731810")
		JSONObject group = null;
		// Finds group 7216 in the server's data. Its first topic is the one changed here.
		JSONArray groups = server.data("mnks").getJSONArray("groups");
		for (int i = 0; i < groups.length(); i++) {
			if (groups.getJSONObject(i).getString("groupid").equals("7216")) {
				group = groups.getJSONObject(i);
			}
		}
		// The original type, options and answer are kept so the finally block can put them back
		// even when an assertion fails.
		JSONObject topic = group.getJSONArray("topics").getJSONObject(0);
		String type = group.getString("topictype");
		Object options = topic.get("options");
		String answer = topic.getString("answer");
		group.put("topictype", "多项选择题");
		topic.put("options", new JSONArray("[\"一\",\"二\",\"三\",\"四\",\"五\",\"六\",\"七\",\"八\",\"九\",\"十\"]"));
		topic.put("answer", "J");
		try {
			pager = startExam(1);
			JSONObject exam = latestExam(server.kept("", "exam"));
			// Moves the pager to the second topic before its options are clicked.
			pager.setCurrentItem(1, false);
			option(page(pager, 2), "J").performClick();
			// The ids follow the click order: J gives "731810,", adding B appends "73182,", and
			// tapping B again removes it.
			waitForAnswer(exam, "7318", "731810,");
			option(page(pager, 2), "B").performClick();
			waitForAnswer(exam, "7318", "731810,73182,");
			option(page(pager, 2), "B").performClick();
			waitForAnswer(exam, "7318", "731810,");
			// Showing the analysis puts the answer line on the page.
			pager.getRootView().findViewById(R.id.mnks_newexam_jx).performClick();
			assertTrue(textOf(page(pager, 2)).contains("答案：J\n"));

			AdapterView<?> grid = handInEarly();
			// With only J chosen, the multi-choice topic is the one right answer.
			assertEquals("1", text(R.id.mnks_topic_result_rightNum));
			grid.performItemClick(null, 1, 1);
			settle();
			assertEquals("J", text(R.id.mnks_result_details_yourchoose_txt));
			assertEquals("J", text(R.id.mnks_result_details_rightchoose_txt));
		} finally {
			group.put("topictype", type);
			topic.put("options", options);
			topic.put("answer", answer);
		}
	}

	@Test
	public void failedTopicFetchAndErrorBookCollectCloseTheDialog() throws Exception {
		login();
		pager = startExam(0);
		choose(pager, 2, "A");
		AdapterView<?> grid = handInEarly();
		// Cut off after the result screen is open, so only the topic fetch and the error-book
		// collect fail.
		cutOff("URL_MNKS_getTopicByIndex", "URL_MNKS_collectErrorTopic");
		// topic 15 was never loaded
		grid.performItemClick(null, 14, 14);
		// The loading dialog the fetch opened must close on failure. The later collect failure
		// must leave it closed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitForClosed(loading);
		result.findViewById(R.id.mnks_topic_result_collectErrorTopic).performClick();
		waitForToast("错题收藏失败，请重试");
		assertFalse(loading.isShowing());
	}
}
