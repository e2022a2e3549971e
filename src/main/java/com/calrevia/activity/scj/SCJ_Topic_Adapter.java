/*
 * Pages one view per saved or wrong topic group. All paging is done by ViewListPagerAdapter on the
 * lists passed in.
 */
package com.calrevia.activity.scj;

import android.view.View;

import com.calrevia.activity._other.ViewListPagerAdapter;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.List;

/**
 * 收藏的题目和错题的翻页，一页一个题组
 */
public class SCJ_Topic_Adapter extends ViewListPagerAdapter<TopicGroupBean> {

	public SCJ_Topic_Adapter(List<View> viewList, List<TopicGroupBean> list) {
		super(viewList, list);
	}
}
