package com.calrevia.activity._other;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pager adapter of the screens that page through views: one page per view of the caller's
 * list, with the item it shows kept at the same index of the caller's other list.
 */
public class ViewListPagerAdapter<T> extends PagerAdapter {

	private List<View> viewList;
	private List<T> itemList;

	public ViewListPagerAdapter(List<View> viewList, List<T> itemList) {
		this.viewList = viewList;
		this.itemList = itemList;
	}

	public void addItem(View view, T item) {
		viewList.add(view);
		itemList.add(item);
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		int index = viewList.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
