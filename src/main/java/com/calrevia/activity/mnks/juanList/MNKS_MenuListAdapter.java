/*
 * Lists exam menus by name. MNKS_NameListAdapter inflates and fills the rows, and this subclass
 * only supplies getMenuName as each row's text.
 */
package com.calrevia.activity.mnks.juanList;

import android.content.Context;

import com.calrevia.activity.mnks.bean.MNKS_MenuBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 考试库菜单列表，一行一个菜单名称
 */
public class MNKS_MenuListAdapter extends MNKS_NameListAdapter<MNKS_MenuBean> {

	public MNKS_MenuListAdapter(List<MNKS_MenuBean> list, WeakReference<Context> ctx) {
		super(list);
	}

	@Override
	String nameOf(MNKS_MenuBean item) {
		return item.getMenuName();
	}
}
