package com.calrevia.activity.scj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevia.activity.scj.bean.SCJ_NoteGroupBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class SCJ_MyNoteGroupAdapter extends BaseAdapter {

	public SCJ_MyNoteGroupAdapter(WeakReference<Context> ctx, List<SCJ_NoteGroupBean> list) {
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
