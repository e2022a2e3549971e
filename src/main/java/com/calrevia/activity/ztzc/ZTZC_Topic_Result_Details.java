/*
 * Reuses the KQCC question-detail page unchanged, passing the fragment helper and the question to
 * it.
 */
package com.calrevia.activity.ztzc;

import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.kqcc.KQCC_Topic_Result_Details;
import com.calrevia.bean.zjlx.TopicBean;

/**
 * 真题自测成绩中一道题的详情：与考前冲刺的同一页面。
 */
public class ZTZC_Topic_Result_Details extends KQCC_Topic_Result_Details {

	public ZTZC_Topic_Result_Details(FragmentHelper fh, TopicBean topic) {
		super(fh, topic);
	}
}
