/*
 * Feeds the answer sheet grid with one cell per position up to the caller's count, numbered from
 * 1. Each cell takes the datika_right colour when its question has a chosen option and the ededed
 * colour when it has none. Positions with no matching question fall back to gray.
 */
package com.calrevia.activity.kqcc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.zjlx.TopicBean;

import java.util.List;

public class KQCC_Datika_Adapter extends BaseAdapter {
	List<TopicBean> list;
	LayoutInflater layoutInflater;
	Context ctx;
	int count;
	public KQCC_Datika_Adapter(List<TopicBean> list, Context ctx,int count) {
		this.ctx = ctx;
		this.list = list;
		layoutInflater = LayoutInflater.from(ctx);
		this.count = count;
	}

	@Override
	public int getCount() {
		// The caller's count may exceed the list size; positions beyond the list are drawn by the
		// catch branch of getView.
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object o = null;
		try {
			// Out-of-range positions return null instead of throwing.
			o = list.get(position);
		} catch (Exception e) {
		}
		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		ViewHolder holder;
		// Reuses a recycled cell's holder to skip repeated findViewById calls.
		if (convert == null) {
			convert = layoutInflater.inflate(R.layout.ztzc_datika_item, null);
			holder = new ViewHolder();
			holder.btn = convert.findViewById(R.id.datikabtn);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		try {
			holder.btn.setText((position + 1) + "");
			// A non-empty chosen option marks the question as answered. A position past the list
			// end or a null option throws and lands in the catch branch.
			if (!list.get(position).getChooseOption().equals("")) {
				holder.btn.setBackgroundColor(ctx.getResources().getColor(
						R.color.datika_right));
			} else {
				holder.btn.setBackgroundColor(ctx.getResources().getColor(
						R.color.ededed));
			}
		} catch (Exception e) {
			holder.btn.setText((position + 1) + "");
			holder.btn.setBackgroundColor(Color.GRAY);
		}
		return convert;
	}

	class ViewHolder {
		TextView btn;
	}
}
