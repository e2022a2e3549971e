/*
 * Binds each opened membership to one row showing the profession name and the open and expiry
 * dates, and reuses rows through a ViewHolder kept in each view's tag.
 */
package com.calrevia.activity.hyzx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.hyzx.MemberAuthBean;

import java.util.List;

/**
 * 已开通会员的职业：职业名称、开通日期、到期日期
 */
public class HYZX_Member_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The list is kept as given. The count, the items and the rows all read this same list.
	 */
	private List<MemberAuthBean> authList;

	public HYZX_Member_Adapter(Context context, List<MemberAuthBean> authList) {
		inflater = LayoutInflater.from(context);
		this.authList = authList;
	}

	@Override
	public int getCount() {
		return authList.size();
	}

	@Override
	public Object getItem(int position) {
		return authList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse. In that case member_item is
		// inflated once and its three TextViews are cached in the tag, so a recycled row skips
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.member_item, null);
			holder = new ViewHolder();
			holder.professionName = convertView.findViewById(R.id.member_professionName);
			holder.timeDes = convertView.findViewById(R.id.member_timeDes);
			holder.overTime = convertView.findViewById(R.id.member_overTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MemberAuthBean auth = authList.get(position);
		// The dates appear exactly as the bean returns them, after fixed labels. The profession
		// name comes from the bean's nested profession object.
		holder.professionName.setText(auth.getProfession().getZY_MC());
		holder.timeDes.setText("开通日期：" + auth.getOpenTime());
		holder.overTime.setText("到期日期：" + auth.getOverTime());
		return convertView;
	}

	class ViewHolder {
		TextView professionName, timeDes, overTime;
	}
}
