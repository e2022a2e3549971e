/*
 * Pages one view per saved note. ViewListPagerAdapter does all the paging, with the two lists
 * passed straight through.
 */
package com.calrevia.activity.scj;

import android.view.View;

import com.calrevia.activity._other.ViewListPagerAdapter;
import com.calrevia.activity.scj.bean.SCJ_NoteBean;

import java.util.List;

/**
 * 收藏的笔记翻页，一页一条笔记
 */
public class SCJ_MyNote_Adapter extends ViewListPagerAdapter<SCJ_NoteBean> {

	public SCJ_MyNote_Adapter(List<View> viewList, List<SCJ_NoteBean> list) {
		super(viewList, list);
	}
}
