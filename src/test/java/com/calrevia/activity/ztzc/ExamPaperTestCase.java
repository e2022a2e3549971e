/*
 * Runs one set of Robolectric tests against any exam screen that shows a paper list, a topic
 * pager, an answer sheet and a result screen; subclasses give the activity classes, the list's
 * view id, the question bank and the URL field names. The expected answers come from the test
 * server's own question data through topic and answer, so the checks follow whatever that data
 * holds. tapFirstUnit sets activity and openUnit sets pager, and choose, goTo, openAnswerSheet and
 * handIn all read those fields, so one of the two opening helpers must run first. Server replies
 * reach the screens only while the main looper runs, so each action is followed by settle or
 * waitFor.
 */
package com.calrevia.activity.ztzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia._ui.CheckBoxWithImage;
import com.calrevia.activity.GetAuth;
import com.calrevia.support.AppTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs that 真题自测 and 考前冲刺 share, run for each through its own screens: the first unit of
 * the first paper has 13 groups and 14 topics (topics 3 and 4 share a group; 11-14 are
 * multiple choice).
 */
public abstract class ExamPaperTestCase extends AppTestCase {

	/**
	 * The activity that tapFirstUnit builds: it lists the papers and, once a unit is tapped, holds
	 * the topic pager.
	 */
	protected abstract Class<? extends FragmentActivity> container();

	/**
	 * The activity that handIn expects the container to start, and that it then builds from the
	 * started intent.
	 */
	protected abstract Class<? extends FragmentActivity> resultContainer();

	/** The paper list's ExpandableListView. */
	protected abstract int listId();

	/** The bank of the question data: "overyears" or "examsprint". */
	protected abstract String bank();

	/** The InterfaceUrl fields of the paper list, a unit's groups and one topic by its number. */
	protected abstract String listUrl();

	protected abstract String groupsUrl();

	protected abstract String topicByIndexUrl();

	/**
	 * Set by tapFirstUnit and replaced each time a unit is opened; pager is set only by openUnit,
	 * so tests that use tapFirstUnit alone never read it.
	 */
	protected FragmentActivity activity;
	protected ViewPager pager;

	/** Opens the container and taps the first unit of the first paper. */
	protected void openUnit() {
		tapFirstUnit();
		// Polled because the groups come from the server: the pager can be null until the unit's
		// layout is shown, and a count above zero shows the groups have arrived.
		waitFor(() -> {
			pager = (ViewPager) activity.findViewById(R.id.ztzc_topic_ViewPager);
			return pager != null && pager.getAdapter().getCount() > 0;
		});
	}

	protected void tapFirstUnit() {
		// Set before the activity is built so the profession is already in place when setup()
		// creates and resumes the container.
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		activity = Robolectric.buildActivity(container()).setup().get();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(listId());
		// More than one child means the first paper's row and at least one row below it are laid
		// out; position 1, the row right after the first paper's, is tapped as its first unit.
		waitFor(() -> list.getChildCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
	}

	protected String loginAsMember() throws Exception {
		String yhId = login();
		// The paid order is added after login, so getAuth is called again to fetch the auth with
		// that order in place, and the wait ends once the new value has reached authType.
		markPaid(yhId, "17");
		GetAuth.getAuth(yhId, "17");
		waitFor(() -> GetAuth.authType == GetAuth.Auth.LOGIN_AUTH);
		return yhId;
	}

	/** The topic with the number n (1-based) of the unit, as the server holds it. */
	protected JSONObject topic(int n) throws Exception {
		// Walks data "ztzc", the bank's first paper, its first unit and its topics; n - 1 turns
		// the 1-based number into the array index, so topic(14) reads index 13. The option-id test
		// changes the data through this same call and puts it back in its finally block.
		return server.data("ztzc").getJSONArray(bank()).getJSONObject(0).getJSONArray("units").getJSONObject(0)
				.getJSONArray("topics").getJSONObject(n - 1);
	}

	/** The labels of the right options of topic n, as "A,C". */
	protected String answer(int n) throws Exception {
		// Collects the labels in option order, comma-separated: with IS_TRUE "1", "0", "1", "0" on
		// A to D the result is "A,C"; a topic with no right option gives "".
		String labels = "";
		JSONArray options = topic(n).getJSONArray("optionsList");
		for (int i = 0; i < options.length(); i++) {
			if (options.getJSONObject(i).getString("IS_TRUE").equals("1")) {
				labels += (labels.isEmpty() ? "" : ",") + options.getJSONObject(i).getString("ZTXX_BZ");
			}
		}
		return labels;
	}

	/** Taps option i (0 = A) of topic n on the pages the pager holds. */
	protected void choose(int n, int i) throws Exception {
		JSONObject option = topic(n).getJSONArray("optionsList").getJSONObject(i);
		// An option shows as its label, ". " and its content, for example "A. " followed by
		// ZTXX_NR. Only views inside the pager are searched, so the topic's page must be laid out,
		// which is why the tests call goTo(9) before choosing topic 11.
		View found = viewWithText(pager, option.getString("ZTXX_BZ") + ". " + option.getString("ZTXX_NR"));
		assertTrue(found != null);
		found.performClick();
		settle();
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose text equals the
	 * given one, or null when none does.
	 */
	private static View viewWithText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		// The instanceof check sits in the loop condition, so a plain view skips the loop and
		// falls through to null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected void goTo(int page) {
		pager.setCurrentItem(page);
		// Lets the page change, and any loading it sets off, run before the caller checks the
		// pager.
		settle();
	}

	protected AdapterView<?> openAnswerSheet() {
		activity.findViewById(R.id.ztzc_datika).performClick();
		// The sheet opens as a dialog, so its grid is looked up in the latest dialog rather than
		// in the activity.
		return (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.ztzc_datika_gridview);
	}

	protected static void tap(AdapterView<?> grid, int position) {
		// Passes no view and uses the position as the id too, so the item click handler receives a
		// null view.
		grid.performItemClick(null, position, position);
	}

	protected static int colourOf(AdapterView<?> grid, int position) {
		// Asks the adapter for a fresh cell view instead of reading a laid-out child, so any
		// position can be checked; the cast holds only while a cell's background is a plain
		// colour.
		return ((ColorDrawable) grid.getAdapter().getView(position, null, grid).getBackground()).getColor();
	}

	protected int colour(int id) {
		return activity.getResources().getColor(id);
	}

	protected static String textOfDialog() {
		// Reads the whole decor view, so the title, message and buttons are all in the text.
		return textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Hands in through the warning and opens the result screen the exam starts. */
	protected FragmentActivity handIn() {
		activity.findViewById(R.id.ztzc_jiaojuan).performClick();
		// Every test that hands in leaves some of the 14 topics unanswered, so this warning is
		// expected each time before the confirm button.
		assertTrue(textOfDialog().contains("您还没有答完所有的题目，是否现在就交卷？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// Robolectric does not start the next activity itself: the started intent is read and the
		// result activity is built from it so that its extras reach it.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(resultContainer().getName(), next.getComponent().getClassName());
		FragmentActivity result = Robolectric.buildActivity(resultContainer(), next).setup().get();
		settle();
		return result;
	}

	@Test
	public void listShowsThePapersAndAUnitOpensWithTheCountdown() throws Exception {
		openUnit();
		assertEquals("一、选择题", ((TextView) activity.findViewById(R.id.header_name)).getText().toString());
		// A user who is not a member gets the first page of groups.
		assertEquals(10, pager.getAdapter().getCount());
		assertTrue(textOf(pager).contains(topic(1).getString("TM_TG")));
		final TextView timer = (TextView) activity.findViewById(R.id.global_timer);
		assertEquals(View.VISIBLE, timer.getVisibility());
		// The timer's text changes only while the looper runs, so it is polled; any text in the
		// 119th minute passes.
		waitFor(() -> timer.getText().toString().startsWith("119:"));
	}

	@Test
	public void answersShowOnTheAnswerSheetWhichJumpsToATopic() throws Exception {
		openUnit();
		choose(1, 1);
		// Page 9 is the tenth group and holds topic 11: topics 3 and 4 share a group, so topic n
		// above 4 sits at page n - 2, here 11 - 2 = 9.
		goTo(9);
		choose(11, 0);
		choose(11, 2);
		AdapterView<?> sheet = openAnswerSheet();
		// The sheet has a cell for each of the 14 topics though only 10 groups are loaded.
		assertEquals(14, sheet.getAdapter().getCount());
		// On the sheet an answered topic gets datika_right whether or not its choice is right:
		// topic 11 has only A and C ticked here.
		assertEquals(colour(R.color.datika_right), colourOf(sheet, 0));
		assertEquals(colour(R.color.ededed), colourOf(sheet, 1));
		assertEquals(colour(R.color.datika_right), colourOf(sheet, 10));
		// Topic 12 is in a group not loaded yet.
		assertEquals(Color.GRAY, colourOf(sheet, 11));
		// Topic 5 is in the fourth group: topics 3 and 4 share one.
		tap(sheet, 4);
		settle();
		// Topic 5 gives page 5 - 2 = 3.
		assertEquals(3, pager.getCurrentItem());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theSheetLoadsTheGroupOfATopicNotLoadedYet() throws Exception {
		loginAsMember();
		openUnit();
		// Position 13 is topic 14, in a group beyond the first page; the pager grows to all 13
		// groups and shows page 14 - 2 = 12.
		tap(openAnswerSheet(), 13);
		waitFor(() -> pager.getAdapter().getCount() == 13);
		settle();
		assertEquals(12, pager.getCurrentItem());
		assertTrue(textOf(pager).contains(topic(14).getString("TM_TG")));
	}

	@Test
	public void aMemberLoadsMoreNearTheEndAndStaysThereAfterASheetJump() throws Exception {
		loginAsMember();
		openUnit();
		// Jumping by the sheet first checks that such a jump does not disturb loading the rest;
		// page 8 is the ninth of the ten loaded pages, near enough the end to load more.
		tap(openAnswerSheet(), 4);
		settle();
		goTo(8);
		waitFor(() -> pager.getAdapter().getCount() == 13);
		settle();
		// The pager must stay on page 8 when the three extra groups are appended.
		assertEquals(8, pager.getCurrentItem());
	}

	@Test
	public void aUserWhoIsNotAMemberGetsTheFirstPageOnly() throws Exception {
		login();
		openUnit();
		// Page 9 is the last of the first ten; a user who is not a member gets no further groups
		// there.
		goTo(9);
		assertEquals(10, pager.getAdapter().getCount());
	}

	@Test
	public void handingInWarnsThenTheGridShowsRightWrongAndUnanswered() throws Exception {
		openUnit();
		// Topic 1 answered B (right) and topic 2 answered A (wrong), as the result grid's colours
		// below show.
		choose(1, 1);
		choose(2, 0);
		goTo(9);
		// Right, picked in another order than the answer's.
		choose(11, 2);
		choose(11, 0);
		choose(11, 1);
		FragmentActivity result = handIn();
		// Two right: topic 1 and topic 11, whose three ticks match its answer in any order.
		assertEquals("2", ((TextView) result.findViewById(R.id.mnks_topic_result_rightNum)).getText().toString());
		assertEquals("14", ((TextView) result.findViewById(R.id.mnks_topic_result_allNum)).getText().toString());
		AdapterView<?> grid = (AdapterView<?>) result.findViewById(R.id.result_gridview);
		assertEquals(14, grid.getAdapter().getCount());
		assertEquals(colour(R.color.datika_right), colourOf(grid, 0));
		// Topic 2's wrong choice turns red, while topic 3, never answered, keeps ededed.
		assertEquals(Color.RED, colourOf(grid, 1));
		assertEquals(colour(R.color.ededed), colourOf(grid, 2));
		assertEquals(colour(R.color.datika_right), colourOf(grid, 10));
	}

	@Test
	public void aGridCellOpensThatTopicsDetails() throws Exception {
		openUnit();
		choose(2, 0);
		final FragmentActivity result = handIn();
		AdapterView<?> grid = (AdapterView<?>) result.findViewById(R.id.result_gridview);
		tap(grid, 1);
		settle();
		assertTrue(textOf(result.findViewById(R.id.mnks_result_details_topic_tg)).contains(topic(2).getString("TM_TG")));
		// Topic 2 was answered with A, and answer(2) gives the right labels from the server data
		// for comparison.
		assertEquals("A", textOf(result.findViewById(R.id.mnks_result_details_yourchoose_txt)).trim());
		assertEquals(answer(2), textOf(result.findViewById(R.id.mnks_result_details_rightchoose_txt)).trim());
		result.findViewById(R.id.global_backLinear).performClick();
		settle();
		// Topic 13 was never loaded: it is fetched by its number.
		tap(grid, 12);
		// The details view is polled for because topic 13's data has to come back from the server
		// first.
		waitFor(() -> result.findViewById(R.id.mnks_result_details_topic_tg) != null);
		assertTrue(textOf(result.findViewById(R.id.mnks_result_details_topic_tg)).contains(topic(13).getString("TM_TG")));
		assertEquals(answer(13), textOf(result.findViewById(R.id.mnks_result_details_rightchoose_txt)).trim());
	}

	@Test
	public void theWrongAnswersGoToTheErrorBook() throws Exception {
		// A logged-in account is needed because the server keeps the wrong answers under the
		// user's yh_id.
		String yhId = login();
		openUnit();
		choose(1, 1);
		choose(2, 0);
		FragmentActivity result = handIn();
		result.findViewById(R.id.mnks_topic_result_collectErrorTopic).performClick();
		waitFor(() -> "错题收藏成功".equals(latestToast()));
		// Only topic 2 was wrong (topic 1's B is right), so exactly one record is kept.
		assertEquals(1, server.kept(yhId, "errortopic").size());
		JSONObject wrong = server.kept(yhId, "errortopic").get(0).getJSONObject("topic");
		assertEquals(topic(2).getString("TM_ID"), wrong.getString("ZT_ID"));
		// ERROR_XXID must be the id of option A, index 0, the one chosen.
		assertEquals(topic(2).getJSONArray("optionsList").getJSONObject(0).getString("ZTXX_ID"),
				wrong.getString("ERROR_XXID"));
	}

	@Test
	public void otherKeysThanBackLeaveTheExamAlone() throws Exception {
		openUnit();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		settle();
		// A volume key leaves no dialog showing, while back opens the dialog that asks to give up.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertTrue(textOfDialog().contains("确定放弃答题？"));
	}

	@Test
	public void aListThatFailsToLoadLeavesNoLoadingDialog() throws Exception {
		// The list URL field is replaced before the container is built, so its first request
		// already fails.
		cutOff(listUrl());
		chooseProfession("17", "幼儿园教师资格（综合素质）");
		activity = Robolectric.buildActivity(container()).setup().get();
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aUnitThatFailsToLoadShowsTheNoticeAndCanBeHandedIn() throws Exception {
		cutOff(groupsUrl());
		// tapFirstUnit is used instead of openUnit, whose wait for a filled pager would never end
		// here.
		tapFirstUnit();
		waitFor(() -> activity.findViewById(R.id.ztzc_noTopicAlert) != null
				&& activity.findViewById(R.id.ztzc_noTopicAlert).getVisibility() == View.VISIBLE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.ztzc_jiaojuan).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(resultContainer().getName(), next.getComponent().getClassName());
		// getIntExtra falls back to -1, so 0 shows the extra was put and its value is 0.
		assertEquals(0, next.getIntExtra("time", -1));
	}

	@Test
	public void theResultScreenClosesItsDialogWhenARequestFails() throws Exception {
		login();
		openUnit();
		choose(2, 0);
		FragmentActivity result = handIn();
		// Cut only after hand-in, so the result screen itself loaded; both the topic fetch and the
		// error-book request then fail.
		cutOff(topicByIndexUrl(), "URL_ZTZC_collectErrorTopic");
		// Topic 13 was never loaded: it is fetched by its number.
		tap((AdapterView<?>) result.findViewById(R.id.result_gridview), 12);
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		result.findViewById(R.id.mnks_topic_result_collectErrorTopic).performClick();
		waitFor(() -> "错题收藏失败，请重试".equals(latestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void optionIdsInsideOtherIdsAreMatchedWhole() throws Exception {
		// Topic 11 (right A, B and C) gets the ids 2, 12, 3 and 1.
		JSONArray options = topic(11).getJSONArray("optionsList");
		String right = topic(11).getString("TM_RIGHT_XXID");
		// A, B, C and D get 2, 12, 3 and 1, and the right ids become "2,12,3": D's "1" lies inside
		// "12", so only matching whole ids keeps D from counting as right.
		String[] ids = { "2", "12", "3", "1" };
		for (int i = 0; i < ids.length; i++) {
			String id = options.getJSONObject(i).getString("ZTXX_ID");
			options.getJSONObject(i).put("ZTXX_ID", ids[i]);
			// The old id is kept in the same slot so the finally block can put each one back.
			ids[i] = id;
		}
		topic(11).put("TM_RIGHT_XXID", "2,12,3");
		try {
			openUnit();
			goTo(9);
			choose(11, 0);
			choose(11, 1);
			choose(11, 2);
			// A is unticked and ticked again.
			choose(11, 0);
			// The second tap of A ticks it again, so the final choice is A, B and C.
			choose(11, 0);
			JSONObject d = options.getJSONObject(3);
			assertFalse(((CheckBoxWithImage) viewWithText(pager, "D. " + d.getString("ZTXX_NR"))).isRight());
			// ztzc_jx shows the analysis, which gives the answer as labels.
			activity.findViewById(R.id.ztzc_jx).performClick();
			assertTrue(textOf(pager).contains("答案：A,B,C"));
			FragmentActivity result = handIn();
			// Only topic 11 was answered, so one right topic means all three ids matched.
			assertEquals("1", ((TextView) result.findViewById(R.id.mnks_topic_result_rightNum)).getText().toString());
			tap((AdapterView<?>) result.findViewById(R.id.result_gridview), 10);
			settle();
			assertEquals("A,B,C", textOf(result.findViewById(R.id.mnks_result_details_yourchoose_txt)).trim());
			assertEquals("A,B,C", textOf(result.findViewById(R.id.mnks_result_details_rightchoose_txt)).trim());
		} finally {
			// Restores the ids and the right answer so later tests see the server data unchanged.
			for (int i = 0; i < ids.length; i++) {
				options.getJSONObject(i).put("ZTXX_ID", ids[i]);
			}
			topic(11).put("TM_RIGHT_XXID", right);
		}
	}
}
