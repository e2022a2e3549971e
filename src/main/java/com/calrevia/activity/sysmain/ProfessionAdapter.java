/*
 * Lists professions by name and highlights the one whose ZY_ID equals the selected ID. setSelectId
 * stores the ID and redraws the list, so the highlight moves.
 */
package com.calrevia.activity.sysmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.Profession_Bean;

import java.util.List;

/**
 * 侧滑菜单中的职业列表，选中的职业高亮。
 */
public class ProfessionAdapter extends BaseAdapter {

	private List<Profession_Bean> list;
	private Context context;
	/**
	 * selectId stays null until setSelectId is called. A null ID matches no row, so nothing is
	 * highlighted at first.
	 */
	private String selectId;

	public ProfessionAdapter(List<Profession_Bean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setSelectId(String zyId) {
		selectId = zyId;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sysmain_profession_item,
					parent, false);
		}
		TextView sysmain_profession_mc = convertView
				.findViewById(R.id.sysmain_profession_mc);
		Profession_Bean bean = list.get(position);
		sysmain_profession_mc.setText(bean.getZY_MC());
		// The selected state and the background are both set on every bind, because a recycled row
		// may still carry another row's highlight.
		boolean selected = bean.getZY_ID().equals(selectId);
		convertView.setSelected(selected);
		convertView.setBackgroundResource(selected ? R.color.selected : R.color.transparent);
		return convertView;
	}
}
