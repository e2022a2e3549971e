/*
 * Adapter for the answer-card grid. It reports count cells whatever the list size and colours each
 * numbered cell by whether its question has a chosen option.
 */
package com.calrevia.activity.ztzc;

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

public class ZTZC_Datika_Adapter extends BaseAdapter {
	List<TopicBean> list;
	Context ctx;
	LayoutInflater layoutInflater;
	public ZTZC_Datika_Adapter(List<TopicBean> topicList,Context ctx,int count){
		this.ctx = ctx;
		this.list = topicList;
		layoutInflater = LayoutInflater.from(ctx);
		this.count = count;
	}
	int count;
	@Override
	public int getCount() {
		// This count may exceed list.size(). For the extra positions getItem returns null and
		// getView paints the cell gray.
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		try {
			object = list.get(position);
		} catch (Exception e) { }
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder stored in the view tag lets recycled cells skip the findViewById lookup.
		ViewHolder holder = null;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.ztzc_datika_item, null);
			holder = new ViewHolder();
			holder.btn = convertView.findViewById(R.id.datikabtn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			holder.btn.setText(position+1+"");
			// A non-empty chosen option marks the question as answered; an empty one gets the
			// unanswered colour.
			if(!list.get(position).getChooseOption().equals("")){
				holder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.datika_right));
			}else{
				holder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.ededed));
			}
		} catch (Exception e) {
			//这里是出现了下标越界是填充为 未作答 的背景色
			holder.btn.setText(position+1+"");
			holder.btn.setBackgroundColor(Color.GRAY);
		}
		return convertView;
	}
	class ViewHolder{
		TextView btn;
	}

}
