/*
 * A pager adapter for the past-paper self-test questions, one view per TopicGroupBean; all
 * behaviour comes from ViewListPagerAdapter.
 */
package com.calrevia.activity.ztzc;

import android.view.View;

import com.calrevia.activity._other.ViewListPagerAdapter;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.List;

/**
 * 真题自测的题目翻页，一页一个题组
 */
public class ZTZC_Topic_Adapter extends ViewListPagerAdapter<TopicGroupBean> {

	public ZTZC_Topic_Adapter(List<View> viewList, List<TopicGroupBean> list) {
		super(viewList, list);
	}
}
