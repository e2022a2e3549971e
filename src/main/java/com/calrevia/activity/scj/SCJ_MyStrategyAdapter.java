/*
 * Adapter that shows only each strategy's title in a list row, recycling row views through a
 * ViewHolder stored as the view's tag.
 */
package com.calrevia.activity.scj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.bkgl.BKGL_Bean;

import java.lang.ref.WeakReference;
import java.util.List;

public class SCJ_MyStrategyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BKGL_Bean> bkglList;
    public SCJ_MyStrategyAdapter(WeakReference<Context> ctx,
    		List<BKGL_Bean> groupList)
    {
		// The weak reference is read once to get an inflater, so ctx.get() must be non-null here.
		inflater = LayoutInflater.from(ctx.get());
    	this.bkglList = groupList;
    }
	@Override
	public int getCount() {
		return bkglList.size();
	}

	@Override
	public Object getItem(int position) {
		return bkglList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the row position, not a strategy id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    // New rows are inflated and tagged with their holder, while recycled rows reuse the tagged
	    // holder, so findViewById runs once per row view.
	    if (convertView == null) {
	     	convertView = inflater.inflate(R.layout.scj_mystrategy_item, null);
            holder = new ViewHolder();
            holder.mystrategy_bt = convertView.findViewById(R.id.scj_mystrategy_bt);
			convertView.setTag(holder);
	    }else{
			holder = (ViewHolder)convertView.getTag();
		}  

		holder.mystrategy_bt.setText(bkglList.get(position).getGL_BT());
	
		return convertView;
	}
	
	class ViewHolder {
		TextView mystrategy_bt;
	}
}
