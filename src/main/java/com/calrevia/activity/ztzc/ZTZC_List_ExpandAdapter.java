/*
 * Feeds an expandable list with papers as groups and each paper's units as children. The count and
 * item methods read straight from the list given to the constructor. Group and child rows both go
 * through row(), which inflates a layout once and keeps the title TextView in a ViewHolder tag for
 * reuse. Ids are plain positions, which is why hasStableIds returns false.
 */
package com.calrevia.activity.ztzc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.ztzc.LNZT_Bean;

import java.util.List;

/**
 * 试卷列表：一组一份试卷，组下是它的单元（真题自测与考前冲刺共用）
 */
public class ZTZC_List_ExpandAdapter extends BaseExpandableListAdapter {
	private List<LNZT_Bean> list;
	private LayoutInflater inflater;

	public ZTZC_List_ExpandAdapter(List<LNZT_Bean> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Caches the title view so a recycled row does not call findViewById again.
	 */
	class ViewHolder {
		TextView title;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Needs getUnits() to be non-null for every paper; a paper with no units has to give an
		// empty list.
		return list.get(groupPosition).getUnits().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getUnits().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since only the child position is used.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(convertView, R.layout.ztzc_list_item, R.id.lnzt_item_title, list.get(groupPosition).getLNZT_BT());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return row(convertView, R.layout.ztzc_list_childitem, R.id.lnzt_childitem_title,
				list.get(groupPosition).getUnits().get(childPosition).getZTDY_MC());
	}

	/**
	 * On a recycled convertView the holder from its first inflation is reused, so the layout and
	 * titleId passed in are only used for a new row.
	 */
	private View row(View convertView, int layout, int titleId, String title) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(titleId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(title);
		return convertView;
	}

	// 单元可点，点击由列表的OnChildClickListener打开该单元
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
