/*
 * Adapter that shows each note of one group as a row with its title and the user's own note text.
 * When that text is empty it shows a dark-gray prompt instead. Rows are reused through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.calrevia.activity.scj;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.activity.scj.bean.SCJ_NoteBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class SCJ_MyNoteChildAdapter extends BaseAdapter{

	private List<SCJ_NoteBean> noteList;
	private LayoutInflater inflater;
	
	/**
	 * The context is read once to get an inflater; the weak reference itself is not stored.
	 */
	public SCJ_MyNoteChildAdapter(WeakReference<Context> ctx, List<SCJ_NoteBean> noteList) {
		inflater = LayoutInflater.from(ctx.get());
		this.noteList = noteList;
	}
	
	@Override
	public int getCount() {
		return noteList.size();
	}

	@Override
	public Object getItem(int position) {
		return noteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions; no stable ids from the notes are used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// 检查 convertView是否有缓存
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scj_mynote_note_item, null);
			holder = new ViewHolder();

			holder.NoteName = convertView.findViewById(R.id.scj_mynote_noteName);
			holder.myNote = convertView.findViewById(R.id.scj_mynote_mynote);
			
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		
		holder.NoteName.setText(noteList.get(position).getBj_bt());
		
		// Requires a non-null zdybj_nr; notes built by SCJ_MyNote's parser always set it from the
		// JSON string.
		if(noteList.get(position).getZdybj_nr().equals("")){
			holder.myNote.setText("赶快添加属于你自己的笔记吧！");
			holder.myNote.setTextColor(Color.DKGRAY);
		}else{
			holder.myNote.setText(noteList.get(position).getZdybj_nr());
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView NoteName;//笔记名称
		TextView myNote;//我的笔记	
	}
}
