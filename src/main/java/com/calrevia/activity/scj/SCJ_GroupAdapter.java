/*
 * Shared row binding for grouped favourites. A subclass supplies the row layout, the name and
 * count view IDs, and the two texts through nameOf and countOf. This class inflates each row,
 * caches its views in a ViewHolder and binds each position.
 */
package com.calrevia.activity.scj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 我的题目和我的笔记的分组共用：一行一组，组名和收藏的条数
 */
abstract class SCJ_GroupAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	private List<T> groupList;
	/**
	 * These resource IDs are given once by the subclass. Every row uses this single layout, so any
	 * recycled view carries this adapter's holder in its tag.
	 */
	private int layout, nameId, countId;

	SCJ_GroupAdapter(Context ctx, List<T> groupList, int layout, int nameId, int countId) {
		inflater = LayoutInflater.from(ctx);
		this.groupList = groupList;
		this.layout = layout;
		this.nameId = nameId;
		this.countId = countId;
	}

	abstract String nameOf(T group);

	abstract String countOf(T group);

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
			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.groupName = convertView.findViewById(nameId);
			holder.count = convertView.findViewById(countId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupName.setText(nameOf(groupList.get(position)));
		holder.count.setText(countOf(groupList.get(position)));
		return convertView;
	}

	class ViewHolder {
		TextView groupName, count;
	}
}
