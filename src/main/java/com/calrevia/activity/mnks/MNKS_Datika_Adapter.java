/*
 * Grid adapter for an answer sheet over ZJLX_Topic_Bean items: each cell shows the topic's ORDER
 * and is coloured datika_right once an option has been chosen, otherwise ededed.
 */
package com.calrevia.activity.mnks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.zjlx.ZJLX_Topic_Bean;

import java.util.List;

public class MNKS_Datika_Adapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	Context ctx;
	List<ZJLX_Topic_Bean> list;

	public MNKS_Datika_Adapter(List<ZJLX_Topic_Bean> list, Context ctx) {
		this.ctx = ctx;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(this.ctx);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	public View getView(int position, View convert, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled view is given; recycled cells reuse the ViewHolder stored
		// in their tag, and text and colour are reset on every call.
		if (convert == null) {
			convert = layoutInflater.inflate(R.layout.ztzc_datika_item, null);
			holder = new ViewHolder();
			holder.btn = convert.findViewById(R.id.datikabtn);

			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		holder.btn.setText(list.get(position).getORDER());
		if(!list.get(position).getChooseOption().equals("")){
			holder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.datika_right));
		}else{
			holder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.ededed));
		}

		return convert;
	}

	class ViewHolder {
		TextView btn;

	}
}
