/*
 * Pages through the caller's list of page views; its item list starts empty, so items can come
 * only from addItem.
 */
package com.calrevia.activity.bkgl;

import android.view.View;

import com.calrevia.activity._other.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略园的翻页，一页最多六篇攻略
 */
public class BKGL_ListViewAdapter extends ViewListPagerAdapter<Object> {

	public BKGL_ListViewAdapter(List<View> viewList) {
		super(viewList, new ArrayList<Object>());
	}
}
