package com.calrevia.activity.ztzc;

import android.support.v4.app.FragmentActivity;

import com.calrevia.R;

/** 真题自测: the shared jobs of ExamPaperTestCase on the past papers. */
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
}
