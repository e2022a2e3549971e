/*
 * Pages through review notes, one view per note, with each page's note kept at the same index of
 * the caller's list.
 */
package com.calrevia.activity.fxbj;

import android.view.View;

import com.calrevia.activity._other.ViewListPagerAdapter;
import com.calrevia.bean.fxbj.FXBJ_Note_Bean;

import java.util.List;

/**
 * 复习笔记翻页，一页一条笔记
 */
public class FXBJ_Note_Adapter extends ViewListPagerAdapter<FXBJ_Note_Bean> {

	public FXBJ_Note_Adapter(List<View> viewList, List<FXBJ_Note_Bean> list) {
		super(viewList, list);
	}
}
