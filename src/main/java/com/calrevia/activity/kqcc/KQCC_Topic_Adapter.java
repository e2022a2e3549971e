/*
 * Pages one view per sprint topic group. All paging comes from ViewListPagerAdapter, which
 * receives the view and bean lists unchanged.
 */
package com.calrevia.activity.kqcc;

import android.view.View;

import com.calrevia.activity._other.ViewListPagerAdapter;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.util.List;

/**
 * 考前冲刺的题目翻页，一页一个题组
 */
public class KQCC_Topic_Adapter extends ViewListPagerAdapter<TopicGroupBean> {

	public KQCC_Topic_Adapter(List<View> viewList, List<TopicGroupBean> list) {
		super(viewList, list);
	}
}
