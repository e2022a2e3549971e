package com.calrevia.activity.mnks.juanList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;

import java.util.List;

/**
 * 考试库菜单和试卷列表共用：一行一个名称（mnks_juan_listview_item）
 */
abstract class MNKS_NameListAdapter<T> extends BaseAdapter {
	private List<T> list;

	MNKS_NameListAdapter(List<T> list) {
		// The rows are inflated from the list's own context, so a reply that comes after the
		// fragment has been left does not need the activity.
		this.list = list;
	}

	abstract String nameOf(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mnks_juan_listview_item, null);
		}
		((TextView) convertView.findViewById(R.id.mnks_juan_item)).setText(nameOf(list.get(position)));
		return convertView;
	}
}
