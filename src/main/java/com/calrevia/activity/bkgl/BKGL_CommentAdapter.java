/*
 * Feeds the comment list of the article screen, one row per comment showing its content, author
 * name and date. The list is held by reference, so the owner refills that same list and then calls
 * notifyDataSetChanged.
 */
package com.calrevia.activity.bkgl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.bkgl.BKGL_Comment;

import java.util.List;

/**
 * 攻略详情下的评论列表：内容、评论人、时间。
 */
public class BKGL_CommentAdapter extends BaseAdapter {

	private List<BKGL_Comment> list;
	private Context context;

	public BKGL_CommentAdapter(List<BKGL_Comment> list, Context context) {
		this.list = list;
		this.context = context;
	}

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
		// Rows are recycled: a row is inflated only when none is offered, and it is not attached
		// to the parent, because the ListView attaches it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bkgl_comment_item, parent, false);
		}
		BKGL_Comment comment = list.get(position);
		((TextView) convertView.findViewById(R.id.bkgl_comment_nr)).setText(comment.getPL_NR());
		((TextView) convertView.findViewById(R.id.bkgl_comment_name)).setText(comment.getYH_NAME());
		((TextView) convertView.findViewById(R.id.bkgl_comment_date)).setText(comment.getPL_DATE());
		return convertView;
	}
}
