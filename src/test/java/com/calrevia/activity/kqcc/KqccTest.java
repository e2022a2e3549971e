/*
 * Runs ExamPaperTestCase's shared tests against the sprint screens, supplying their activity
 * classes, list view id, bank name and the names of the three requests.
 */
package com.calrevia.activity.kqcc;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.calrevia.R;
import com.calrevia.activity.ztzc.ExamPaperTestCase;

import org.junit.Test;

/** 考前冲刺: the shared jobs of ExamPaperTestCase on the sprint papers, and the move to the next page. */
public class KqccTest extends ExamPaperTestCase {

	protected Class<? extends FragmentActivity> container() {
		return KQCC_Container.class;
	}

	protected Class<? extends FragmentActivity> resultContainer() {
		return KQCC_Topic_ResultContainer.class;
	}

	protected int listId() {
		return R.id.kqcc_expand;
	}

	protected String bank() {
		return "examsprint";
	}

	protected String listUrl() {
		return "URL_KQCC_getAllExamSprintByZyid";
	}

	protected String groupsUrl() {
		return "URL_KQCC_getExamSprintTopicDetailByZtdyId";
	}

	protected String topicByIndexUrl() {
		return "URL_KQCC_getExamSprintTopicByTopicIndex";
	}

	@Test
	public void answeringEveryTopicOfAPageMovesToTheNext() throws Exception {
		openUnit();
		goTo(2);
		choose(3, 0);
		assertEquals(2, pager.getCurrentItem());
		choose(4, 0);
		assertEquals(3, pager.getCurrentItem());
	}
}
