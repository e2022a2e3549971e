package com.calrevia.activity.scj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.scj.bean.SCJ_TopicGroupBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的题目的分组，一行一组：组名和收藏的题目数
 */
public class SCJ_MyTopicGroupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SCJ_TopicGroupBean> groupList;

	public SCJ_MyTopicGroupAdapter(WeakReference<Context> ctx, List<SCJ_TopicGroupBean> groupList) {
		inflater = LayoutInflater.from(ctx.get());
		this.groupList = groupList;
	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scj_mytopic_group_item, null);
			holder = new ViewHolder();
			holder.groupName = (TextView) convertView.findViewById(R.id.scj_mytopic_groupName);
			holder.topicNum = (TextView) convertView.findViewById(R.id.scj_mytopic_topicNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupName.setText(groupList.get(position).getGroupName());
		holder.topicNum.setText(groupList.get(position).getTopicGroupList().size() + "题");
		return convertView;
	}

	class ViewHolder {
		TextView groupName, topicNum;
	}
}
