/*
 * Backs a two-group expandable list: group 0 holds unfinished exams and group 1 finished ones, and
 * each group has its own child layout and view holder. getChildType returns the group position and
 * getChildTypeCount returns 2, so the list only recycles a child view into the same group, which
 * keeps the holder cast in getChildView valid. Each child row shows its bean's string fields.
 * Tapping the row's inner layout starts MNKS_UnFinish or MNKS_Finished and passes the record's
 * tempExamID as "examID". Both lists are kept by reference, so they must not change without the
 * adapter being notified.
 */
package com.calrevia.activity.mnks;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.mnks.bean.MNKS_ExamHistoryFinishedBean;
import com.calrevia.activity.mnks.bean.MNKS_ExamHistoryUnFinishBean;
import com.calrevia.activity.mnks.finished.MNKS_Finished;
import com.calrevia.activity.mnks.unfinish.MNKS_UnFinish;

import java.lang.ref.WeakReference;
import java.util.List;

public class MNKS_ExamHistroyListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;

	private List<MNKS_ExamHistoryUnFinishBean> unFinishList;
	private List<MNKS_ExamHistoryFinishedBean> finishedList;

	/**
	 * Kept weak; the click listeners call ctx.get() at click time to set the intent's target and
	 * to start the activity.
	 */
	private WeakReference<Context> ctx;

	public MNKS_ExamHistroyListAdapter(List<MNKS_ExamHistoryUnFinishBean> unFinishList,
			List<MNKS_ExamHistoryFinishedBean> finishedList, WeakReference<Context> ctx) {
		this.unFinishList = unFinishList;
		this.finishedList = finishedList;
		// The inflater is taken once, from the context as it is at construction.
		this.inflater = LayoutInflater.from(ctx.get());
		this.ctx = ctx;
	}

	/**
	 * Holds the two header text views so a recycled group view skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView mnks_level1_txt;
		TextView mnks_expand_level_des_txt;
	}

	/**
	 * Cached views for an unfinished-exam row; the layout field is the click target.
	 */
	class ViewHolderUnFinish {
		TextView mnks_level2_txt;
		TextView mnks_t_count;
		TextView mnks_f_count;
		TextView mnks_undo_count;
		RelativeLayout mnks_expand_unfinish_layout;
	}

	/**
	 * Same as the unfinished holder, plus the error-count and time-used views that only finished
	 * rows show.
	 */
	class ViewHolderFinished {
		TextView mnks_level2_txt;
		TextView mnks_t_count;
		TextView mnks_f_count;
		TextView mnks_undo_count;
		TextView mnks_error_count;
		TextView mnks_usetime;
		RelativeLayout mnks_expand_finished_layout;
	}

	// 得到子item需要关联的数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Any group other than 0 is served from the finished list; with a group count of 2, that
		// is group 1.
		return (groupPosition == 0) ? unFinishList.get(childPosition) : finishedList.get(childPosition);
	}

	// 得到子item的ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just child positions, so the same id repeats in both groups; hasStableIds
		// returns false to match.
		return childPosition;
	}

	// 设置子item的组件
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		// The branch must agree with getChildType; a view built for one group is only handed back
		// for that same group, so its tag casts to that group's holder.
		if (groupPosition == 0) {// 未完成的考试记录
			ViewHolderUnFinish viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mnks_examhistroy_expand_unfinish_level2, null);
				viewHolder = new ViewHolderUnFinish();
				viewHolder.mnks_level2_txt = convertView
						.findViewById(R.id.mnks_expand_unfinish_level2_txt);
				viewHolder.mnks_t_count = convertView.findViewById(R.id.mnks_expand_unfinish_t_count);
				viewHolder.mnks_f_count = convertView.findViewById(R.id.mnks_expand_unfinish_f_count);
				viewHolder.mnks_undo_count = convertView.findViewById(R.id.mnks_expand_unfinish_undo_count);
				viewHolder.mnks_expand_unfinish_layout = convertView
						.findViewById(R.id.mnks_expand_unfinish_layout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderUnFinish) convertView.getTag();
			}

			// Rows are labelled by begin_date; the counts are shown as the raw strings received
			// from the server.
			viewHolder.mnks_level2_txt.setText(unFinishList.get(childPosition).getBegin_date());
			viewHolder.mnks_f_count.setText(unFinishList.get(childPosition).getF_count());
			viewHolder.mnks_t_count.setText(unFinishList.get(childPosition).getT_count());
			viewHolder.mnks_undo_count.setText(unFinishList.get(childPosition).getUndo_count());

			// The listener is set again on every bind, so a recycled row always opens the record
			// now at this position, not the one it first showed.
			addUnFinishClickListener(viewHolder.mnks_expand_unfinish_layout, childPosition);

		} else {
			ViewHolderFinished viewHolder1 = null; // 已完成的考试记录
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mnks_examhistroy_expand_finished_level2, null);
				viewHolder1 = new ViewHolderFinished();

				viewHolder1.mnks_level2_txt = convertView
						.findViewById(R.id.mnks_expand_finished_level2_txt);
				viewHolder1.mnks_f_count = convertView.findViewById(R.id.mnks_expand_finished_f_count);
				viewHolder1.mnks_t_count = convertView.findViewById(R.id.mnks_expand_finished_t_count);
				viewHolder1.mnks_undo_count = convertView.findViewById(R.id.mnks_expand_finished_undo_count);
				viewHolder1.mnks_error_count = convertView
						.findViewById(R.id.mnks_expand_finished_error_count);
				viewHolder1.mnks_usetime = convertView.findViewById(R.id.mnks_expand_finished_usetime);
				viewHolder1.mnks_expand_finished_layout = convertView
						.findViewById(R.id.mnks_expand_finished_layout);
				convertView.setTag(viewHolder1);
			} else {
				viewHolder1 = (ViewHolderFinished) convertView.getTag();
			}

			viewHolder1.mnks_level2_txt.setText(finishedList.get(childPosition).getBegin_date());
			viewHolder1.mnks_f_count.setText(finishedList.get(childPosition).getF_count());
			viewHolder1.mnks_t_count.setText(finishedList.get(childPosition).getT_count());
			viewHolder1.mnks_undo_count.setText(finishedList.get(childPosition).getUndo_count());
			viewHolder1.mnks_error_count.setText(finishedList.get(childPosition).getT_errorcount());
			// useTime is the duration text computed when the list was parsed; it is only filled
			// for finished records.
			viewHolder1.mnks_usetime.setText(finishedList.get(childPosition).getUseTime());

			addFinishedClickListener(viewHolder1.mnks_expand_finished_layout, childPosition);

		}

		return convertView;
	}

	/**
	 * 添加未完成的考试点击事件监听
	 * 
	 * @param view
	 * @param position
	 */
	private void addUnFinishClickListener(View view, final int position) {
		// The position is captured as final and looked up again at click time, so the list must
		// still hold that index when the row is tapped.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ctx.get(), MNKS_UnFinish.class);
				intent.putExtra("examID", unFinishList.get(position).getTempExamID());
				ctx.get().startActivity(intent);
			}
		});
	}

	/**
	 * 添加已完成的考试点击事件监听
	 * 
	 * @param view
	 * @param position
	 */
	private void addFinishedClickListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ctx.get(), MNKS_Finished.class);
				intent.putExtra("examID", finishedList.get(position).getTempExamID());
				ctx.get().startActivity(intent);
			}
		});
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Group 0 maps to type 0 and group 1 to type 1; both stay below getChildTypeCount's 2.
		return groupPosition;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return (groupPosition == 0) ? unFinishList.size() : finishedList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Headers carry no data object; their text depends only on the group position.
		return null;
	}

	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mnks_examhistroy_expand_level1, null);
			viewHolder = new ViewHolder();
			viewHolder.mnks_level1_txt = convertView.findViewById(R.id.mnks_expand_level1_txt);
			viewHolder.mnks_expand_level_des_txt = convertView
					.findViewById(R.id.mnks_expand_level_des_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Header texts are fixed per group: "未完成" above unfinished exams and "已完成" above finished
		// ones, each with its own hint line.
		if (groupPosition == 0) {
			viewHolder.mnks_level1_txt.setText("未完成");
			viewHolder.mnks_expand_level_des_txt.setText("(点击展开项继续未完成的考试)");
		} else {
			viewHolder.mnks_level1_txt.setText("已完成");
			viewHolder.mnks_expand_level_des_txt.setText("(点击展开查看已完成的考试)");
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// With children not selectable, taps are handled by the listener set on each row's inner
		// layout.
		return false;
	}

}
