/*
 * Colours the answer-sheet grid with one numbered cell per question: datika_right for a right
 * answer, red for a wrong one, and ededed for an unanswered one or one with no loaded topic. It
 * uses the same trim, numeric sort and comma-free comparison as the result screen's scoring, so
 * the colours agree with the right count.
 */
package com.calrevia.activity.mnks;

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

public class MNKS_Result_Adapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	Context ctx;
	List<TopicBean> list;
	int topicCount;

	public MNKS_Result_Adapter(List<TopicBean> list, int topicCount,
			Context ctx) {
		this.ctx = ctx;
		this.list = list;
		layoutInflater = LayoutInflater.from(ctx);
		this.topicCount = topicCount;
	}

	@Override
	public int getCount() {
		// The cell count comes from topicCount, not from the list, so positions past the list
		// still get a cell.
		return topicCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for any position the list does not cover.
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

	class ViewHolder {
		TextView btn;
	}

	@Override
	public View getView(final int position, View convert, ViewGroup parent) {
		ViewHolder holder;
		if (convert == null) {
			convert = layoutInflater.inflate(R.layout.ztzc_datika_item, null);
			holder = new ViewHolder();
			holder.btn = convert.findViewById(R.id.datikabtn);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		// Labels are one-based: position 0 shows 1.
		holder.btn.setText(String.valueOf(position + 1));
		try {
			// 有选择的题
			if (!list.get(position).getChooseOption().equals("")) {
				// Trims the trailing comma on the shared bean, the same in-place change the result
				// screen makes.
				if (list.get(position).getChooseOption().endsWith(","))
					list.get(position).setChooseOption(
							list.get(position)
									.getChooseOption()
									.substring(
											0,
											list.get(position)
													.getChooseOption().length() - 1));
				String[] chooseArr = list.get(position).getChooseOption()
						.split(",");
				String[] rightArr = list.get(position).getTM_RIGHT_XXID()
						.split(",");
				quick(chooseArr);
				quick(rightArr);
				String choose = "";
				for (int j = 0; j < chooseArr.length; j++) {
					choose = choose + chooseArr[j] + ",";
				}
				String right = "";
				for (int j = 0; j < rightArr.length; j++) {
					right = right + rightArr[j] + ",";
				}
				choose = choose.replaceAll(",", "");
				right = right.replaceAll(",", "");
				if (!choose.equals("") && !right.equals("")
						&& choose.equals(right)) {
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
			// Reached when the position is past the list or an option ID fails to parse, so the
			// cell is shown as unanswered.
			holder.btn.setBackgroundColor(ctx.getResources().getColor(
					R.color.ededed));
		}
		return convert;
	}

	public void quick(String[] str) {
		if (str.length > 0) {
			_quickSort(str, 0, str.length - 1);
		}
	}

	public void _quickSort(String[] list, int low, int high) {
		if (low < high) {
			int middle = getMiddle(list, low, high);
			_quickSort(list, low, middle - 1);
			_quickSort(list, middle + 1, high);
		}
	}

	/**
	 * Same partition as in MNKS_Result: the first element is the pivot and entries are parsed as
	 * ints.
	 */
	public int getMiddle(String[] list, int low, int high) {
		int tmp = Integer.parseInt(list[low]);
		while (low < high) {
			while (low < high && Integer.parseInt(list[high]) >= tmp) {
				high--;
			}
			list[low] = list[high];
			while (low < high && Integer.parseInt(list[low]) < tmp) {
				low++;
			}
			list[high] = list[low];
		}
		list[low] = tmp + "";
		return low;
	}
}
