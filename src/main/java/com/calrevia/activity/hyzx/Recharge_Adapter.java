/*
 * Lists recharge plans in two row layouts. A plan whose monthCount is the string "0" gets the
 * no-time layout with points and price. Any other plan gets the month layout with month count,
 * points and price.
 */
package com.calrevia.activity.hyzx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.recharge.RechargeBean;

import java.util.List;

/**
 * 充值套餐列表：有期限的套餐用 recharge_item，不限时的（monthCount 为 "0"）用 recharge_notime_item
 */
public class Recharge_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RechargeBean> rechargeList;

	public Recharge_Adapter(Context context, List<RechargeBean> rechargeList) {
		inflater = LayoutInflater.from(context);
		this.rechargeList = rechargeList;
	}

	@Override
	public int getCount() {
		return rechargeList.size();
	}

	@Override
	public Object getItem(int position) {
		return rechargeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the ListView hand back only a recycled row of the same layout.
		// getView relies on this when it reuses a holder.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The result must stay within 0 to getViewTypeCount()-1. For example, a monthCount of "0"
		// gives 1 and "6" gives 0.
		return "0".equals(rechargeList.get(position).getMonthCount()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen only when a row is first created. A recycled row keeps the
			// layout it was inflated with, which matches its type.
			if (getItemViewType(position) == 1) {
				convertView = inflater.inflate(R.layout.recharge_notime_item, null);
				holder.jifen = (TextView) convertView.findViewById(R.id.recharge_no_time_jifen);
				holder.price = (TextView) convertView.findViewById(R.id.recharge_no_time_price);
			} else {
				convertView = inflater.inflate(R.layout.recharge_item, null);
				holder.monthCount = (TextView) convertView.findViewById(R.id.recharge_monthCount);
				holder.jifen = (TextView) convertView.findViewById(R.id.recharge_jifen);
				holder.price = (TextView) convertView.findViewById(R.id.recharge_price);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeBean bean = rechargeList.get(position);
		// Only month-layout holders have monthCount set, so this null check tells the two layouts
		// apart. For example, "6" is shown as 6个月.
		if (holder.monthCount != null) {
			holder.monthCount.setText(bean.getMonthCount() + "个月");
		}
		holder.jifen.setText(bean.getJifen());
		holder.price.setText(bean.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView monthCount, jifen, price;
	}
}
