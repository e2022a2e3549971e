/*
 * Fills SCJ_GroupAdapter's note-group rows with each group's name and its note count; for example,
 * a group holding 4 notes shows 4条. The context is taken from the weak reference when the adapter
 * is built.
 */
package com.calrevia.activity.scj;

import android.content.Context;

import com.calrevia.R;
import com.calrevia.activity.scj.bean.SCJ_NoteGroupBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的笔记的分组，一行一组：组名和收藏的笔记数
 */
public class SCJ_MyNoteGroupAdapter extends SCJ_GroupAdapter<SCJ_NoteGroupBean> {

	public SCJ_MyNoteGroupAdapter(WeakReference<Context> ctx, List<SCJ_NoteGroupBean> groupList) {
		super(ctx.get(), groupList, R.layout.scj_mynote_group_item, R.id.scj_mynote_groupName,
				R.id.scj_mynote_noteNum);
	}

	@Override
	String nameOf(SCJ_NoteGroupBean group) {
		return group.getGroupName();
	}

	@Override
	String countOf(SCJ_NoteGroupBean group) {
		return group.getNoteList().size() + "条";
	}
}
