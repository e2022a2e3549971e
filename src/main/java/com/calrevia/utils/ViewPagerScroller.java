/*
 * Routes both startScroll overloads to the five-argument form with the stored duration, so
 * setDurationTime only affects scrolls started after it.
 */
package com.calrevia.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the set duration, for a ViewPager's page changes.
 */
public class ViewPagerScroller extends Scroller {

	/**
	 * In milliseconds; stays 250 until setDurationTime changes it.
	 */
	private int durationTime = 250;

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setDurationTime(int durationTime) {
		this.durationTime = durationTime;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, durationTime);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration the caller passes is ignored in favour of durationTime, so timing a
		// ViewPager works out for itself has no effect.
		super.startScroll(startX, startY, dx, dy, durationTime);
	}
}
