/*
 * Fills SCJ_GroupAdapter's topic-group rows with each group's name and the number of topic groups
 * it holds; for example, 3 topic groups show 3题. The context comes from the weak reference.
 */
package com.calrevia.activity.scj;

import android.content.Context;

import com.calrevia.R;
import com.calrevia.activity.scj.bean.SCJ_TopicGroupBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的题目的分组，一行一组：组名和收藏的题目数
 */
public class SCJ_MyTopicGroupAdapter extends SCJ_GroupAdapter<SCJ_TopicGroupBean> {

	public SCJ_MyTopicGroupAdapter(WeakReference<Context> ctx, List<SCJ_TopicGroupBean> groupList) {
		super(ctx.get(), groupList, R.layout.scj_mytopic_group_item, R.id.scj_mytopic_groupName,
				R.id.scj_mytopic_topicNum);
	}

	@Override
	String nameOf(SCJ_TopicGroupBean group) {
		return group.getGroupName();
	}

	@Override
	String countOf(SCJ_TopicGroupBean group) {
		return group.getTopicGroupList().size() + "题";
	}
}
