/*
 * A pager adapter for the chapter practice questions, one view per TopicGroupBean; all behaviour
 * comes from ViewListPagerAdapter.
 */
package com.calrevia.activity.zjlx;

import android.view.View;

import com.calrevia.activity._other.ViewListPagerAdapter;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.List;

/**
 * 章节练习（及模拟考试）的题目翻页，一页一个题组
 */
public class ZJLX_Topic_Adapter extends ViewListPagerAdapter<TopicGroupBean> {

	public ZJLX_Topic_Adapter(List<View> viewList, List<TopicGroupBean> list) {
		super(viewList, list);
	}
}
