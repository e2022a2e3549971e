/*
 * Lists papers by name. MNKS_NameListAdapter inflates and fills the rows, and this subclass only
 * supplies getJuanName as each row's text.
 */
package com.calrevia.activity.mnks.juanList;

import android.content.Context;

import com.calrevia.activity.mnks.bean.MNKS_JuanBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 一个考试库菜单下的试卷列表，一行一个试卷名称
 */
public class MNKS_JuanListAdapter extends MNKS_NameListAdapter<MNKS_JuanBean> {

	public MNKS_JuanListAdapter(List<MNKS_JuanBean> list, WeakReference<Context> ctx) {
		super(list);
	}

	@Override
	String nameOf(MNKS_JuanBean item) {
		return item.getJuanName();
	}
}
