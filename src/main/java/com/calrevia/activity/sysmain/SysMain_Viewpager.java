/*
 * Builds the home-page carousel: initialize inflates the layout, connects the pager to an adapter
 * and loads the first list through invalidate. The adapter is built over the shared pages and
 * beans lists, so invalidate clears those same lists before refilling them. Each bean adds one
 * page and one dot, so dot index i always matches page i, and the page-change listener and
 * showPoint keep the current dot highlighted.
 */
package com.calrevia.activity.sysmain;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevia.R;
import com.calrevia.activity._other.ViewListPagerAdapter;
import com.calrevia.activity.bkgl.BKGL_big_linearlayout;
import com.calrevia.activity.bkgl.BKGL_label_linearlayout;
import com.calrevia.bean.bkgl.BKGL_Bean;
import com.slidingmenu.lib.SlidingMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播：每页一篇精选攻略，有封面的用大图块，没有的用文字块，下方圆点标出当前页。
 */
public class SysMain_Viewpager {

	/**
	 * Weak reference to the context; invalidate does nothing once the context has been collected.
	 */
	private WeakReference<Context> ctx;
	private ViewPager sysmain_pager;
	private LinearLayout sysmain_pager_point;
	private List<View> pages = new ArrayList<View>();
	private List<BKGL_Bean> beans = new ArrayList<BKGL_Bean>();
	/**
	 * The adapter is built over pages and beans, so clearing those lists in invalidate also
	 * empties the adapter.
	 */
	private ViewListPagerAdapter<BKGL_Bean> adapter = new ViewListPagerAdapter<BKGL_Bean>(pages, beans);

	public View initialize(WeakReference<Context> ctx, SlidingMenu menu, List<BKGL_Bean> list) {
		this.ctx = ctx;
		View view = LayoutInflater.from(ctx.get()).inflate(R.layout.sysmain_viewpager, null);
		sysmain_pager = view.findViewById(R.id.sysmain_pager);
		sysmain_pager_point = view.findViewById(R.id.sysmain_pager_point);
		sysmain_pager.setAdapter(adapter);
		sysmain_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoint(position);
			}
		});
		invalidate(list);
		return view;
	}

	/**
	 * Needs initialize to have run first, because ctx and sysmain_pager_point are set there. A
	 * null list leaves an empty pager with no dots.
	 */
	public void invalidate(List<BKGL_Bean> list) {
		Context context = ctx.get();
		if (context == null) {
			return;
		}
		pages.clear();
		beans.clear();
		// The dots are rebuilt together with the pages so their count stays equal to the page
		// count.
		sysmain_pager_point.removeAllViews();
		if (list != null) {
			for (BKGL_Bean bean : list) {
				// A cover that is null or "" counts as missing, and the bean gets the text block
				// instead.
				if (bean.getGL_cover() != null && !bean.getGL_cover().equals("")) {
					adapter.addItem(new BKGL_big_linearlayout(context, bean), bean);
				} else {
					adapter.addItem(new BKGL_label_linearlayout(context, bean, true), bean);
				}
				ImageView point = new ImageView(context);
				point.setPadding(5, 5, 5, 5);
				sysmain_pager_point.addView(point);
			}
		}
		adapter.notifyDataSetChanged();
		sysmain_pager.setCurrentItem(0);
		// Selects page 0 directly, since setCurrentItem(0) may not fire onPageSelected when the
		// pager is already on page 0; with no beans the loop in showPoint has nothing to mark.
		showPoint(0);
	}

	private void showPoint(int position) {
		for (int i = 0; i < sysmain_pager_point.getChildCount(); i++) {
			((ImageView) sysmain_pager_point.getChildAt(i))
					.setImageResource(i == position ? R.drawable.page_now : R.drawable.page);
		}
	}
}
