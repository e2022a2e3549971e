/*
 * Colours the result grid's numbered cells by correctness. Answers are compared as sets of
 * comma-separated option ids. Matching answers use the datika_right colour and wrong ones red.
 * Unanswered questions, and positions the list cannot supply, use the ededed colour.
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

import java.util.Arrays;
import java.util.List;

public class KQCC_Result_Adapter extends BaseAdapter {
	List<TopicBean> list;
	LayoutInflater layoutInflater;
	Context ctx;
	int topicCount;
	public KQCC_Result_Adapter(List<TopicBean> list,  int topicCount,Context ctx) {
		this.ctx = ctx;
		this.list = list;
		layoutInflater = LayoutInflater.from(ctx);
		this.topicCount = topicCount;
	}

	@Override
	public int getCount() {
		// Supplied by the caller and may exceed the list size; extra cells are handled by the
		// catch in getView.
		return topicCount;
	}

	@Override
	public Object getItem(int position) {
		Object o = null;
		try {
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
		if (convert == null) {
			convert = layoutInflater.inflate(R.layout.ztzc_datika_item, null);
			holder = new ViewHolder();
			holder.btn = convert.findViewById(R.id.datikabtn);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		// Set before the try so that a cell whose data fails still shows its number.
		holder.btn.setText((position + 1) + "");
		try {
			if (!list.get(position).getChooseOption().equals("")) {
				// 多选题按选项集合比较，与选择的先后无关（同KQCC_Topic_Result的计分）
				String[] chooseArr = list.get(position).getChooseOption().split(",");
				String[] rightArr = list.get(position).getTM_RIGHT_XXID().split(",");
				// Sorting makes option order irrelevant: chosen "B,A" and right "A,B" both become
				// [A, B] and match. A repeated choice such as "A,A" against "A" still differs,
				// because the array lengths differ.
				Arrays.sort(chooseArr);
				Arrays.sort(rightArr);
				if (Arrays.equals(chooseArr, rightArr)) {
					holder.btn.setBackgroundColor(ctx.getResources().getColor(
							R.color.datika_right));
				} else {
					holder.btn.setBackgroundColor(Color.RED);
				}
			} else {
				holder.btn.setBackgroundColor(ctx.getResources().getColor(
						R.color.ededed));
			}
		} catch (Exception e) {
			// Out-of-range positions, or a null chosen or right answer, land here and are drawn as
			// unanswered.
			holder.btn.setBackgroundColor(ctx.getResources()
					.getColor(R.color.ededed));
		}
		return convert;
	}

	class ViewHolder {
		TextView btn;
	}
}
