// Stand-in for the SlidingMenu library's SlidingMenu: a small own replacement that slides a menu
// in from the left under the activity's content. attachToActivity moves the activity's content
// into this layout, above a "behind" container that holds the menu set by setMenu.
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
	/** The menu slides in from the left (the only mode of this replacement). */
	public static final int LEFT = 0;
	/** A horizontal drag anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The content slides aside to show the menu (the only style of this replacement). */
	public static final int SLIDING_CONTENT = 1;

	/** Default touch mode: only a drag starting at the left edge opens the menu. */
	private static final int TOUCHMODE_EDGE = 0;
	private static final int EDGE_DP = 24;
	private static final int ANIMATION_MS = 250;

	/** Transforms the canvas the menu is drawn on, by how far the menu is open (0 to 1). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final BehindView behind;
	private final FrameLayout above;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	private final int edgeWidth;

	private int touchMode = TOUCHMODE_EDGE;
	private Drawable shadow;
	private int shadowWidth;
	/** Explicit menu width, or -1 to use the layout width less behindOffset. */
	private int behindWidth = -1;
	private int behindOffset;
	private float fadeDegree;
	private float behindScrollScale;
	private CanvasTransformer transformer;

	private boolean open;
	/** How far the content is moved to the right, in pixels. */
	private float openOffset;
	private ValueAnimator animator;

	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	private boolean canDrag;
	private boolean tapToClose;

	public SlidingMenu(Context context) {
		super(context);
		behind = new BehindView(context);
		behind.setVisibility(INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.LEFT));
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fadePaint.setColor(Color.BLACK);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		edgeWidth = (int) (EDGE_DP * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Only LEFT is supported. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	@SuppressWarnings("deprecation")
	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** The menu leaves this much of the content visible when open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behindWidth = -1;
		requestLayout();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		requestLayout();
	}

	/** How dark the menu is while closed (0 to 1); it brightens as it opens. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		behind.invalidate();
	}

	/** How far the menu itself moves relative to the content (0: the menu stays put). */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		applyOffset(openOffset);
	}

	public void setBehindCanvasTransformer(CanvasTransformer canvasTransformer) {
		transformer = canvasTransformer;
		behind.invalidate();
	}

	/** Inflates the menu layout into the behind container. */
	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	/**
	 * Moves the activity's content view (set by setContentView) into this layout and puts this
	 * layout in its place. Only SLIDING_CONTENT is supported.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("SlidingMenu is already attached");
		}
		ViewGroup content = activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Touches that start on this view do not drag the menu. */
	public void addIgnoredView(View view) {
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	/** Opens the menu with a short slide. */
	public void showMenu() {
		smoothTo(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		behind.getLayoutParams().width = menuWidth(MeasureSpec.getSize(widthMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (animator == null && !dragging) {
			applyOffset(open ? currentMenuWidth() : 0);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == above && shadow != null && shadowWidth > 0 && openOffset > 0) {
			int edge = (int) (above.getLeft() + openOffset);
			shadow.setBounds(edge - shadowWidth, above.getTop(), edge, above.getBottom());
			shadow.draw(canvas);
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev);
			return tapToClose;
		case MotionEvent.ACTION_MOVE:
			return checkStartDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when the down was intercepted, or when no child took it.
			return tapToClose || canDrag;
		case MotionEvent.ACTION_MOVE:
			if (checkStartDrag(ev)) {
				float x = ev.getX();
				float offset = openOffset + x - lastX;
				lastX = x;
				applyOffset(Math.max(0, Math.min(currentMenuWidth(), offset)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				smoothTo(openOffset > currentMenuWidth() / 2f);
			} else if (tapToClose && Math.abs(ev.getX() - downX) <= touchSlop
					&& Math.abs(ev.getY() - downY) <= touchSlop) {
				smoothTo(false);
			}
			endGesture();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				smoothTo(openOffset > currentMenuWidth() / 2f);
			}
			endGesture();
			return true;
		default:
			return true;
		}
	}

	private void startGesture(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		lastX = downX;
		dragging = false;
		boolean onContent = downX >= above.getLeft() + openOffset;
		// While open, a touch on the visible content is taken to close the menu.
		tapToClose = open && onContent;
		boolean ignored = !open && touchesIgnoredView(ev);
		canDrag = !ignored && (open || touchMode == TOUCHMODE_FULLSCREEN || downX <= edgeWidth);
	}

	private void endGesture() {
		dragging = false;
		canDrag = false;
		tapToClose = false;
	}

	/** Starts a drag once the touch has moved far enough sideways in a direction that can move. */
	private boolean checkStartDrag(MotionEvent ev) {
		if (dragging) {
			return true;
		}
		if (!canDrag) {
			return false;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
				&& ((dx > 0 && openOffset < currentMenuWidth()) || (dx < 0 && openOffset > 0))) {
			dragging = true;
			lastX = ev.getX();
			if (animator != null) {
				animator.cancel();
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return dragging;
	}

	private boolean touchesIgnoredView(MotionEvent ev) {
		int[] mine = new int[2];
		int[] theirs = new int[2];
		getLocationInWindow(mine);
		float x = mine[0] + ev.getX();
		float y = mine[1] + ev.getY();
		for (View view : ignoredViews) {
			if (!view.isShown()) {
				continue;
			}
			view.getLocationInWindow(theirs);
			if (x >= theirs[0] && x < theirs[0] + view.getWidth()
					&& y >= theirs[1] && y < theirs[1] + view.getHeight()) {
				return true;
			}
		}
		return false;
	}

	private int menuWidth(int totalWidth) {
		int width = behindWidth >= 0 ? behindWidth : totalWidth - behindOffset;
		return Math.max(0, width);
	}

	private int currentMenuWidth() {
		return menuWidth(getWidth());
	}

	private float percentOpen() {
		int width = currentMenuWidth();
		return width > 0 ? Math.min(1f, openOffset / width) : 0f;
	}

	/** Opens or closes the menu, animated once this layout has a size. */
	private void smoothTo(boolean toOpen) {
		open = toOpen;
		if (animator != null) {
			animator.cancel();
		}
		float target = toOpen ? currentMenuWidth() : 0;
		if (getWidth() == 0 || openOffset == target) {
			applyOffset(target);
			return;
		}
		final ValueAnimator slide = ValueAnimator.ofFloat(openOffset, target);
		slide.setDuration(ANIMATION_MS);
		slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyOffset((Float) animation.getAnimatedValue());
			}
		});
		slide.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (animator == slide) {
					animator = null;
				}
			}
		});
		animator = slide;
		slide.start();
	}

	private void applyOffset(float offset) {
		openOffset = offset;
		above.setTranslationX(offset);
		behind.setTranslationX(-(currentMenuWidth() - offset) * behindScrollScale);
		behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		behind.invalidate();
		invalidate();
	}

	/** Holds the menu; draws it through the canvas transformer and under the fade. */
	private class BehindView extends FrameLayout {
		BehindView(Context context) {
			super(context);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			float percent = percentOpen();
			if (transformer != null) {
				int saved = canvas.save();
				transformer.transformCanvas(canvas, percent);
				super.dispatchDraw(canvas);
				canvas.restoreToCount(saved);
			} else {
				super.dispatchDraw(canvas);
			}
			if (fadeDegree > 0) {
				fadePaint.setAlpha((int) (255 * fadeDegree * (1 - percent)));
				canvas.drawRect(0, 0, getWidth(), getHeight(), fadePaint);
			}
		}
	}
}
