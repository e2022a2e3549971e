package com.calrevia.activity.mnks.juanList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevia.activity.mnks.bean.MNKS_MenuBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class MNKS_MenuListAdapter extends BaseAdapter {

	public MNKS_MenuListAdapter(List<MNKS_MenuBean> list, WeakReference<Context> ctx) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
