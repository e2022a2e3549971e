/*
 * Binds the shared tests of ExamPaperTestCase to the past-paper screens by naming their
 * activities, list view, bank and URL fields. Two more tests collect and uncollect the open group:
 * a logged-out user is sent to Login, a logged-in one sees the button swap, and failed requests
 * end in a toast with no dialog left.
 */
package com.calrevia.activity.ztzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calrevia.R;
import com.calrevia.activity.sysmain.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 真题自测: the shared jobs of ExamPaperTestCase on the past papers, and collecting a group. */
public class ZtzcTest extends ExamPaperTestCase {

	protected Class<? extends FragmentActivity> container() {
		return ZTZC_Container.class;
	}

	protected Class<? extends FragmentActivity> resultContainer() {
		return ZTZC_Topic_ResultContainer.class;
	}

	protected int listId() {
		return R.id.ztzc_expand;
	}

	protected String bank() {
		return "overyears";
	}

	protected String listUrl() {
		return "URL_ZTZC_overYearList";
	}

	protected String groupsUrl() {
		return "URL_ZTZC_overYearTopic";
	}

	protected String topicByIndexUrl() {
		return "URL_ZTZC_getTopicByIndex";
	}

	@Test
	public void collectingAGroupAsksToLogInFirstAndIsKept() throws Exception {
		openUnit();
		activity.findViewById(R.id.ztzc_shoucang).performClick();
		settle();
		DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame).getChildFragmentManager().findFragmentByTag("upgrade");
		assertTrue(textOf(ask.getView()).contains("登录后才可以收藏"));
		ask.getView().findViewById(R.id.dialog_ok).performClick();
		assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Logs in without leaving the exam: the same activity's collect button is tapped again.
		login();
		activity.findViewById(R.id.ztzc_shoucang).performClick();
		waitFor(() -> "收藏成功".equals(latestToast()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ztzc_quxiaoshoucang).getVisibility());
		// Opened again, the unit shows the group collected.
		openUnit();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ztzc_quxiaoshoucang).getVisibility());
		activity.findViewById(R.id.ztzc_quxiaoshoucang).performClick();
		waitFor(() -> "取消收藏成功".equals(latestToast()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ztzc_shoucang).getVisibility());
	}

	@Test
	public void collectingOrUncollectingThatFailsClosesTheDialogWithAToast() throws Exception {
		login();
		openUnit();
		activity.findViewById(R.id.ztzc_shoucang).performClick();
		waitFor(() -> "收藏成功".equals(latestToast()));
		// Both requests fail from here on; the group is still collected, so the uncollect tap
		// fails first.
		cutOff("URL_ZTZC_CollectLNZT", "URL_ZTZC_unCollectLNZT");
		activity.findViewById(R.id.ztzc_quxiaoshoucang).performClick();
		waitFor(() -> "取消收藏失败".equals(latestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Moves to the second group, never collected, so the collect button is the one offered.
		goTo(1);
		activity.findViewById(R.id.ztzc_shoucang).performClick();
		waitFor(() -> "收藏失败".equals(latestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
