/*
 * Feeds the error book's two-level expandable list. Each group row shows an ErrorTopicGroup's
 * name. Each child row shows one paper from that group's topic group list, with its total number
 * of wrong questions. Counts are recomputed every time a child row is bound, and IDs are plain
 * positions declared unstable.
 */
package com.calrevia.activity.scj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.scj.bean.SCJ_TopicGroupBean;
import com.calrevia.bean.scj.ErrorTopicGroup;
import com.calrevia.bean.zjlx.TopicGroupBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 错题本：一级为模拟考试、真题自测，二级为其下的各试卷（名称和错题数）
 */
public class SCJ_ErrorTopicAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<ErrorTopicGroup> list;

	public SCJ_ErrorTopicAdapter(WeakReference<Context> ctx, List<ErrorTopicGroup> list) {
		// The context is read from the weak reference only once, here, so it must still be alive
		// when the adapter is built.
		inflater = LayoutInflater.from(ctx.get());
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getTopicGroupList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getTopicGroupList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scj_errortopic_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.scj_errorTopic_group_label)).setText(list.get(groupPosition)
				.getGroupName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scj_errortopic_child_item, null);
		}
		// A child's count sums the topics of every topic group inside it. For example, groups of 2
		// and 3 topics give 5题.
		SCJ_TopicGroupBean child = list.get(groupPosition).getTopicGroupList().get(childPosition);
		int count = 0;
		for (TopicGroupBean group : child.getTopicGroupList()) {
			count += group.getTopicList().size();
		}
		((TextView) convertView.findViewById(R.id.scj_errorTopic_child_label)).setText(child.getGroupName());
		((TextView) convertView.findViewById(R.id.scj_errorTopic_child_topicCount)).setText(count + "题");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets taps on a paper row reach the list's child click listener.
		return true;
	}
}
