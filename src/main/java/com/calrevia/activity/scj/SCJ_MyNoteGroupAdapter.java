package com.calrevia.activity.scj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.scj.bean.SCJ_NoteGroupBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的笔记的分组，一行一组：组名和收藏的笔记数
 */
public class SCJ_MyNoteGroupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SCJ_NoteGroupBean> groupList;

	public SCJ_MyNoteGroupAdapter(WeakReference<Context> ctx, List<SCJ_NoteGroupBean> groupList) {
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
			convertView = inflater.inflate(R.layout.scj_mynote_group_item, null);
			holder = new ViewHolder();
			holder.groupName = (TextView) convertView.findViewById(R.id.scj_mynote_groupName);
			holder.noteNum = (TextView) convertView.findViewById(R.id.scj_mynote_noteNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupName.setText(groupList.get(position).getGroupName());
		holder.noteNum.setText(groupList.get(position).getNoteList().size() + "条");
		return convertView;
	}

	class ViewHolder {
		TextView groupName, noteNum;
	}
}
